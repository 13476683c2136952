/*
 * Pages a list of image sources through a ViewPager, one inflated image layout per page.
 * instantiateItem inflates the page and passes its image view and that page's source to the
 * application's loadImage, with the loader drawable as placeholder. It then adds the page to the
 * container and returns the page view itself as the page key. Because the key is the view,
 * isViewFromObject only needs an equality test and destroyItem can remove the key directly. The
 * page count follows the size of the list whenever the pager asks for it.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;

import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {


    private ArrayList<String> IMAGES;
    private LayoutInflater inflater;
    private Context context;


    public SlidingImage_Adapter(Context context, ArrayList<String> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

        FoodyBuddyApplication.getInstance().loadImage(imageView, IMAGES.get(position), R.drawable.loader);

        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no pager state, and restoreState above accepts whatever it is given
        // and drops it.
        return null;
    }

}
