/*
 * Supplies a fixed pair of header pages, both inflated from products_header_item_layout. Page 0 is
 * a smart scan card and page 1 is an add-categories card. Texts come from BaseActivity.getFTString
 * with a string resource as the fallback, and taps open other screens through Navigator. Each page
 * view is built in instantiateItem, added to the container and returned as its own key.
 * isViewFromObject matches that key by identity and destroyItem removes the view.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.responses.MenuItemSmartScanInfo;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

public class MenuItemsHeaderPagerAdapter extends PagerAdapter {

    /**
     * Fetched once in the constructor from the context's layout inflater service and reused for
     * both pages.
     */
    private final LayoutInflater mLayoutInflater;
    private Context context;
    private Fragment fragment = null;
    private MenuItemSmartScanInfo menuItemSmartScanInfo;

    /**
     * The context is later cast to BaseActivity for every text lookup, so it must be one.
     */
    public MenuItemsHeaderPagerAdapter(Context context, MenuItemSmartScanInfo menuItemSmartScanInfo) {
        this.context = context;
        this.menuItemSmartScanInfo = menuItemSmartScanInfo;
        this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void onSmartScanClicked(View view) {
        new Navigator(context).gotoToolSmartScan(1);
    }

    private void onProductsInfoClicked(View view) {
        new Navigator(context).gotoFreeToolsSmartScanProductsInfoActivity();
    }

    private void onLearnHowClicked(View view){
        new Navigator(context).gotoFreeToolsFTUE(false,"MENU_ITEM_CATEGORY");
    }

    /**
     * Any failure while removing the page view is logged, not rethrown.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            container.removeView((View) object);
        } catch (Exception ex) {
            CustomLog.e("pagerAdapter DestroyItem:", ex.toString());
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is not attached to the container during inflation; it is added explicitly
        // before returning.
        View itemView = mLayoutInflater.inflate(R.layout.products_header_item_layout, container, false);

        LinearLayout smartScanAvailableLayout = itemView.findViewById(R.id.smartScanAvailableLayout);
        LinearLayout smartScanLayout = itemView.findViewById(R.id.smartScanLayout);
        TextView titleText = itemView.findViewById(R.id.title_text);
        TextView smartScanDishesCountText = itemView.findViewById(R.id.smartScanDishesCount);
        TextView viewAllSmartScanText = itemView.findViewById(R.id.viewAllSmartScanDishes);
        TextView headerText = itemView.findViewById(R.id.header_text);
        TextView msgText = itemView.findViewById(R.id.msg_text);
        TextView viewReportText = itemView.findViewById(R.id.view_report);
        LinearLayout categoriesLayout = itemView.findViewById(R.id.categoriesLayout);
        TextView addCategoriesText = itemView.findViewById(R.id.add_categories_text);
        TextView addCategoriesMsgText = itemView.findViewById(R.id.add_categories_msg);
        TextView learnHowText = itemView.findViewById(R.id.learn_how);

        // Position 0 shows the smart scan section. Every other position, which here means only 1,
        // shows the categories section.
        if (position == 0) {
            smartScanLayout.setVisibility(View.VISIBLE);
            categoriesLayout.setVisibility(View.GONE);
            titleText.setText(((BaseActivity) context).getFTString("smart_scan", R.string.smart_scan));
            viewAllSmartScanText.setText(((BaseActivity) context).getFTString("view_all", R.string.view_all));
            headerText.setText(((BaseActivity) context).getFTString("smart_scan_porducts_header", R.string.smart_scan_porducts_header));
            // The format string is filled with the number of orders required from the smart scan
            // info.
            msgText.setText(String.format(((BaseActivity) context).getFTString("smart_scan_porducts_header_msg", R.string.smart_scan_porducts_header_msg), menuItemSmartScanInfo.getOrdersRequired()));
            smartScanAvailableLayout.setOnClickListener(v -> onSmartScanClicked(v));

            // Example: 5 enabled items show the available row with the count filled in and hide
            // the report link. A value of 0 or below hides the row and shows the sample-report
            // link instead.
            if (menuItemSmartScanInfo.getSmartScanEnabledMenuItems() > 0) {
                smartScanDishesCountText.setText(String.format(((BaseActivity) context).getFTString("smart_scan_available_for_s_dishes", R.string.smart_scan_available_for_s_dishes), menuItemSmartScanInfo.getSmartScanEnabledMenuItems()));
                viewReportText.setVisibility(View.GONE);
                smartScanAvailableLayout.setVisibility(View.VISIBLE);
            } else {
                smartScanAvailableLayout.setVisibility(View.GONE);
                viewReportText.setVisibility(View.VISIBLE);
            }
            // Text and click listener are set whatever the link's visibility, so they are ready
            // when it is shown.
            viewReportText.setText(((BaseActivity) context).getFTString("view_sample_smart_scan_report", R.string.view_sample_smart_scan_report));
            viewReportText.setOnClickListener(v -> onProductsInfoClicked(v));
        } else {
            smartScanLayout.setVisibility(View.GONE);
            categoriesLayout.setVisibility(View.VISIBLE);
            addCategoriesText.setText(((BaseActivity) context).getFTString("add_categories", R.string.add_categories));
            addCategoriesMsgText.setText(((BaseActivity) context).getFTString("add_categories_msg", R.string.add_categories_msg));
            learnHowText.setText(((BaseActivity) context).getFTString("learn_how", R.string.learn_how));
            learnHowText.setOnClickListener(v->onLearnHowClicked(v));
        }

        // The pager needs the page added to the container here. The same view is returned as the
        // key object.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public int getCount() {
        // Always two pages, matching the two branches in instantiateItem.
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

}
