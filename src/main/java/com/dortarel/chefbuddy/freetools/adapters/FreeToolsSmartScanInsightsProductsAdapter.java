/*
 * Lists menu items from a milestone response as tappable rows, each showing a fixed product icon,
 * item name, current order count and a formatted "orders completed" line. Tapping a row sends the
 * item's id, as text, to the Navigator to open the product details screen. Binding casts the
 * constructor's Context to BaseActivity to read text through getFTString, so any other context
 * type fails at bind time.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.responses.MenuItemsNearSmartScanMilestone;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FreeToolsSmartScanInsightsProductsAdapter extends RecyclerView.Adapter<FreeToolsSmartScanInsightsProductsAdapter.ViewHolder> {

    private ArrayList<MenuItemsNearSmartScanMilestone> dataList;
    private Context context;

    public FreeToolsSmartScanInsightsProductsAdapter(ArrayList<MenuItemsNearSmartScanMilestone> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

        // Held in a final local so the click lambda keeps this exact item even after the holder is
        // reused.
        final MenuItemsNearSmartScanMilestone menuItemsNearSmartScanMilestone = dataList.get(i);

        // Every row gets the same product icon; nothing from the item chooses the image.
        viewHolder.insightsImg.setImageResource(R.drawable.product_smart_scan_icon);
        viewHolder.name.setText(menuItemsNearSmartScanMilestone.getName());



        // The click listener covers the whole row layout and is reset on each bind, so a recycled
        // row opens its current item.
        viewHolder.insightsItemLayout.setOnClickListener(view -> onProductItemClicked(menuItemsNearSmartScanMilestone, view));
        // The count is turned into text by concatenation, so setText never treats it as a resource
        // id.
        viewHolder.noOfOrders.setText(menuItemsNearSmartScanMilestone.getOrderCount() + "");
        // The text from getFTString is a format string whose placeholder receives the item's
        // required order count. Any context that is not a BaseActivity makes this cast fail.
        viewHolder.noOfRequiredOrders.setText(String.format(((BaseActivity) context).getFTString("s_orders_completed", R.string.s_orders_completed), menuItemsNearSmartScanMilestone.getOrdersRequired()));
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // This layout is shared with the buyer insights adapter, so both holders look up the same
        // view ids.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.free_tools_smart_scan_and_insights_item, viewGroup, false);
        return new ViewHolder(view);
    }

    private void onProductItemClicked(MenuItemsNearSmartScanMilestone menuItemsNearSmartScanMilestone, View view) {

        Navigator navigator = new Navigator(context);
        // The item id is converted to a string by concatenation before being passed to the
        // Navigator.
        navigator.gotoFreeToolsSmartScanProductDetailsActivity(menuItemsNearSmartScanMilestone.getId() + "");
    }


    /**
     * Looks up the row's views once per inflated layout so onBindViewHolder can fill them
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView  insightsImg;
        private TextView         name, noOfOrders, noOfRequiredOrders;
        private ImageView        rightArrowIcon;
        private RelativeLayout   insightsItemLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            insightsItemLayout       =    itemView.findViewById(R.id.insightsItemLayout);
            insightsImg              =    itemView.findViewById(R.id.insights_img);
            name                     =    itemView.findViewById(R.id.name);
            noOfOrders               =    itemView.findViewById(R.id.noOfOrders);
            noOfRequiredOrders       =    itemView.findViewById(R.id.noOfRequiredOrders);
            rightArrowIcon           =    itemView.findViewById(R.id.right_arrow_icon);

        }
    }
}
