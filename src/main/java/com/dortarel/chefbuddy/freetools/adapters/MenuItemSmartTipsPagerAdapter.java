/*
 * A two-page ViewPager adapter that builds each smart-tip page as a plain inflated view rather
 * than a fragment. instantiateItem inflates the page, adds it to the container and returns the
 * view itself as the page key. isViewFromObject matches pages by identity, and destroyItem removes
 * the view again. Page 0 shows the first tip and its "learn how" link opens the MENU_ITEM_CATEGORY
 * walkthrough; any other position shows the second tip and opens MENU_ITEM_VARIANTS.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

public class MenuItemSmartTipsPagerAdapter extends PagerAdapter {

    /**
     * Taken from the context's system service once, in the constructor, and reused for every page.
     */
    private final LayoutInflater mLayoutInflater;
    private Fragment fragment=null;
    private String tip1String;
    private String tip2String;
    private Context context;

    public MenuItemSmartTipsPagerAdapter(Context context, String tip1String, String tip2String) {
        this.tip1String = tip1String;
        this.tip2String = tip2String;
        this.context = context;

        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void openCategoryFtue(View view){
        Navigator navigator = new Navigator(context);
        navigator.gotoFreeToolsFTUE(false,"MENU_ITEM_CATEGORY");
    }

    private void openVariantsFtue(View view){
        Navigator navigator = new Navigator(context);
        navigator.gotoFreeToolsFTUE(false,"MENU_ITEM_VARIANTS");
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Exceptions from removing the page are logged rather than thrown.
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            CustomLog.e("pagerAdapter DestroyItem:", e.toString());
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false; the view is added to the container explicitly further down.
        View viewLayout = mLayoutInflater.inflate(R.layout.menu_item_smart_tip_fragment_layout, container, false);
        TextView titleText = viewLayout.findViewById(R.id.title_text);
        TextView tipText = viewLayout.findViewById(R.id.tip_text);
        TextView learnHowText = viewLayout.findViewById(R.id.learn_how_text);

        // Requires the context to be a BaseActivity, or the cast throws.
        titleText.setText(((BaseActivity)context).getFTString("smart_tip", R.string.smart_tip));
        learnHowText.setText(((BaseActivity)context).getFTString("learn_how", R.string.learn_how));
        // Only position 0 is treated specially; with getCount fixed at 2, position 1 is the
        // variants page.
        if (position==0){
            tipText.setText(tip1String);
            learnHowText.setOnClickListener(v -> openCategoryFtue(v));
        }
        else{
            tipText.setText(tip2String);
            learnHowText.setOnClickListener(v -> openVariantsFtue(v));
        }


        // The page must be in the container before it is returned, because the ViewPager only
        // shows views added here.
        container.addView(viewLayout);

        return viewLayout;
    }



    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the inflated view itself as the key object.
        return view==object;
    }
}
