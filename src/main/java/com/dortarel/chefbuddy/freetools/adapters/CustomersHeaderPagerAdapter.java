/*
 * Supplies the two pages of a customers header pager, both built from one layout whose sections
 * are shown or hidden by position. instantiateItem inflates the layout and fills it by position:
 * page 0 gets the smart scan section, and any other position gets the transaction history and
 * share link section. It then adds the view to the container and returns it as the page key, and
 * destroyItem removes it again. The counts and the share URL are fixed at construction and read
 * each time a page is built. Taps open smart scan screens through Navigator or copy the share link
 * to the clipboard, and every label comes from the BaseActivity's getFTString.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.responses.MenuItemSmartScanInfo;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

public class CustomersHeaderPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Obtained once from the context's system service and reused for every page.
     */
    private final LayoutInflater mLayoutInflater;
    private Fragment fragment = null;
    private String shareUrl;
    /**
     * count fills the smart scan message, and smartScanEnabledBuyers decides whether the
     * smart-scan-available section or the sample report link is shown.
     */
    private int count;
    private int smartScanEnabledBuyers;

    private MenuItemSmartScanInfo menuItemSmartScanInfo;

    public CustomersHeaderPagerAdapter(Context context, String shareUrl, int count, int smartScanEnabledBuyers) {
        this.context = context;
        this.shareUrl = shareUrl;
        this.count = count;
        this.smartScanEnabledBuyers = smartScanEnabledBuyers;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Fixed at two pages: position 0 is smart scan and position 1 is transaction history.
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // An identity check is enough, because instantiateItem returns the page view itself as its
        // key object.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // A failure to remove the view is logged and not rethrown.
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            CustomLog.e("pagerAdapter DestroyItem:", e.toString());
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = mLayoutInflater.inflate(R.layout.customers_header_item_layout, container, false);

        LinearLayout smartScanLayout  = v.findViewById(R.id.smartScanLayout);
        TextView titleText = v.findViewById(R.id.title_text);
        TextView msgText = v.findViewById(R.id.msg_text);
        TextView viewReportText = v.findViewById(R.id.view_report);

        LinearLayout smartScanAvailableLayout = v.findViewById(R.id.smartScanAvailableLayout);
        TextView smartScanCustomersCount = v.findViewById(R.id.smartScanCustomersCount);
        TextView viewAllSmartScanCustomers = v.findViewById(R.id.viewAllSmartScanCustomers);

        LinearLayout transactionHistoryLayout  = v.findViewById(R.id.transactionHistoryLayout);
        TextView transactionHistoryText = v.findViewById(R.id.transactionHistoryText);
        TextView transactionHistoryMsg = v.findViewById(R.id.transactionHistoryMsg);

        RelativeLayout copyLayout  = v.findViewById(R.id.copyLayout);
        TextView shareLink = v.findViewById(R.id.shareLink);
        TextView copyIcon = v.findViewById(R.id.copy_icon);

        viewAllSmartScanCustomers.setText(((BaseActivity) context).getFTString("view_all", R.string.view_all));

        if(position == 0) {
            smartScanLayout.setVisibility(View.VISIBLE);
            transactionHistoryLayout.setVisibility(View.GONE);

            titleText.setText(((BaseActivity) context).getFTString("smart_scan", R.string.smart_scan));
            // If formatting the message throws, the exception is dropped and the text keeps
            // whatever the layout gave it.
            try {
                msgText.setText(String.format(((BaseActivity) context).getFTString("gain_deeper_insights_customers", R.string.gain_deeper_insights_customers), count));
            } catch(Exception e) {

            }

            // For example, 5 enabled buyers show the available section with its count and a tap
            // that opens smart scan, and they hide the sample report link; with 0 buyers the link
            // is shown instead.
            if(smartScanEnabledBuyers > 0) {
                smartScanAvailableLayout.setVisibility(View.VISIBLE);
                smartScanAvailableLayout.setOnClickListener(view -> openSmartScan(view));
                smartScanCustomersCount.setText(String.format(((BaseActivity) context).getFTString("smart_scan_available_for_s_customers", R.string.smart_scan_available_for_s_customers), smartScanEnabledBuyers));
                viewReportText.setVisibility(View.GONE);
            } else {
                viewReportText.setVisibility(View.VISIBLE);
                smartScanAvailableLayout.setVisibility(View.GONE);
            }

            // The report link's text and tap are set in both branches, including when the link is
            // hidden.
            viewReportText.setText(((BaseActivity) context).getFTString("view_sample_smart_scan_report", R.string.view_sample_smart_scan_report));
            viewReportText.setOnClickListener(view -> openSampleSmartScanReport(view));

        } else {
            smartScanLayout.setVisibility(View.GONE);
            transactionHistoryLayout.setVisibility(View.VISIBLE);

            shareLink.setText(shareUrl);
            transactionHistoryText.setText(((BaseActivity) context).getFTString("transaction_history", R.string.transaction_history));
            transactionHistoryMsg.setText(((BaseActivity) context).getFTString("share_link_with_your_buyers", R.string.share_link_with_your_buyers));
            copyIcon.setText(((BaseActivity) context).getFTString("copy", R.string.copy));

            copyLayout.setOnClickListener(view -> copyShareLink(view));

        }
        // The page attaches itself to the container here, as the pager expects instantiateItem to
        // do.
        container.addView(v);
        return v;
    }

    private void openSmartScan(View view) {
        Navigator navigator = new Navigator(context);
        navigator.gotoToolSmartScan(0);
    }

    private void openSampleSmartScanReport(View view) {
        Navigator navigator = new Navigator(context);
        navigator.gotoFreeToolsCustomersSampleSmartScanReportActivity();
    }

    /**
     * Puts shareUrl on the clipboard as a plain-text clip labelled "storeLink" and confirms with a
     * short toast.
     */
    private void copyShareLink(View view) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("storeLink", shareUrl);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, ((BaseActivity) context).getFTString("buyer_share_link_copied", R.string.buyer_share_link_copied), Toast.LENGTH_SHORT).show();
    }
}
