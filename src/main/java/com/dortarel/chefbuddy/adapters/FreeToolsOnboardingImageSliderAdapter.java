package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dortarel.chefbuddy.R;

/**
 * View-based pager showing three fixed onboarding images. No fragments are involved.
 */
public class FreeToolsOnboardingImageSliderAdapter extends PagerAdapter {


    private Context context;
    private LayoutInflater inflater;

    public FreeToolsOnboardingImageSliderAdapter(Context context) {
        this.context=context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Must match the cases 0 to 2 in instantiateItem. Any other position gets an inflated page
        // with no image set.
        return 3;  //Number of Views you want to display
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so equality with the
        // view identifies the page.
        return view.equals(object);
    }

    /**
     * Creates the page for the given position. The adapter is responsible for
     * adding the view to the container given here, although it only must ensure
     * this is done by the time it returns from
     * {@link #finishUpdate(ViewGroup)}.
     *
     * @param position Position index within this adapter's data set
     */

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // attachToRoot is false because the view is added to the container explicitly below.
        View view = inflater.inflate(R.layout.onboarding_image_layout, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        switch (position) {
            case 0:
                try{
                    imageView.setImageResource(R.drawable.chef_buddy_onboard_1);
                }catch (Exception e){

                }

                break;
            case 1:
                try{
                    imageView.setImageResource(R.drawable.chef_buddy_onboard_2);
                }catch (Exception e){

                }
                break;
            case 2:
                try {
                    imageView.setImageResource(R.drawable.chef_buddy_onboard_3);
                }catch (Exception ex){

                }
                break;
        }

        // The view must be in the container before returning, as the pager expects.
        container.addView(view,0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem added.
        container.removeView((View) object);
    }


    @Override
    public Parcelable saveState() {
        // Nothing is saved, because every page can be rebuilt from its position alone.
        return null;
    }
    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

}
