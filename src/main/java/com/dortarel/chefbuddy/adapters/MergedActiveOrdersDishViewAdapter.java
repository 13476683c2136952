/*
 * Shows one row per merged active dish order, with the dish name, serving count and a veg or
 * non-veg icon, and lets each row expand into a nested list of buyer details fetched on demand.
 * Tapping the view-details area calls showDishDetails, which picks one of two network requests by
 * order type and stores the Retrofit Call as the nested RecyclerView's tag. The callbacks touch
 * the row only while the tag still holds that same call, so a recycled holder ignores responses
 * meant for an earlier bind. onBindViewHolder resets the tag, nested adapter and visibilities, so
 * every bound row starts collapsed. The start and end dates given to the constructor go into every
 * details request.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.MergedActiveDishOrder;
import com.dortarel.chefbuddy.retrofit.pojo.MergedActiveOrderDishViewDetailsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.MergedActiveOrderFreeToolDishDetailsResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DummyBadgeData;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MergedActiveOrdersDishViewAdapter extends RecyclerView.Adapter<MergedActiveOrdersDishViewAdapter.ViewHolder> {

    /**
     * Held by reference and read by position; getItemCount reports its size, so the caller must
     * call a notify method after changing it.
     */
    private List<MergedActiveDishOrder> dataList;
    private Context context;
    /**
     * startDate and endDate are sent unchanged in both kinds of details request.
     */
    private String startDate;
    private String endDate;
    /**
     * Supplies the access token for both requests and the user id for the free-tool request.
     */
    private Preferences preferences;


    /**
     * The context must be a BaseActivity, because the ViewHolder and both failure callbacks cast
     * it to read localized strings.
     */
    public MergedActiveOrdersDishViewAdapter(List<MergedActiveDishOrder> dataList, Context context, String startDate, String endDate) {
        this.dataList = dataList;
        this.context = context;
        this.startDate = startDate;
        this.endDate = endDate;
        preferences = new Preferences(context);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.merged_active_orders_dish_view_item_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.dishNameText.setText(dataList.get(position).getDishName());
        holder.dishViewServingCount.setText(String.valueOf(dataList.get(position).getQuantity()));

        // An isVeg of 0 selects the non-veg icon, and any other value, such as 1, selects the veg
        // icon.
        if (dataList.get(position).getIsVeg() == 0)
            holder.dishViewVegNonVegIcon.setImageResource(R.drawable.non_veg_icon);

        else
            holder.dishViewVegNonVegIcon.setImageResource(R.drawable.veg_icon_image);

        holder.detailsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Clearing the tag means a request still running from an earlier bind of this holder fails
        // the tag check in its callback and leaves the row alone.
        holder.detailsRecyclerView.setTag(null);
        // Dropping the nested adapter keeps a recycled row from showing the buyers of the dish it
        // held before.
        holder.detailsRecyclerView.setAdapter(null);
        holder.detailsRecyclerView.setVisibility(View.GONE);
        holder.hideDetailsLayout.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.viewDetailsLayout.setVisibility(View.VISIBLE);


        // The lambda captures the position from this bind, and showDishDetails uses it to read the
        // order type and dish id.
        holder.viewDetailsLayout.setOnClickListener(view -> {
            showDishDetails(holder, position, view);
        });

        // Hiding only changes visibility and keeps the loaded nested adapter, but pressing view
        // details again sends a fresh request and replaces the tag.
        holder.hideDetailsLayout.setOnClickListener(view -> {
            holder.hideDetailsLayout.setVisibility(View.GONE);
            holder.detailsRecyclerView.setVisibility(View.GONE);
            holder.viewDetailsLayout.setVisibility(View.VISIBLE);
        });

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The holder is an inner class so its constructor can reach the adapter's context to set the
     * localized view and hide labels.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView dishViewVegNonVegIcon;
        private TextView dishNameText, dishViewServingCount, viewDetailsText, hideDetailsText;
        private LinearLayout viewDetailsLayout, hideDetailsLayout;
        private RecyclerView detailsRecyclerView;
        private ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            dishViewVegNonVegIcon = itemView.findViewById(R.id.dish_view_veg_non_veg_icon);
            dishNameText = itemView.findViewById(R.id.dish_name_text);
            dishViewServingCount = itemView.findViewById(R.id.dish_view_serving_count);
            viewDetailsLayout = itemView.findViewById(R.id.view_details_layout);
            detailsRecyclerView = itemView.findViewById(R.id.details_recycler_view);
            hideDetailsLayout = itemView.findViewById(R.id.hide_details_layout);
            progressBar = itemView.findViewById(R.id.circular_progressbar);
            viewDetailsText = itemView.findViewById(R.id.view_details_text);
            hideDetailsText = itemView.findViewById(R.id.hide_details_text);

            // getFTString takes a lookup key and a fallback resource id; if the context is not a
            // BaseActivity, this cast throws ClassCastException when the holder is created.
            viewDetailsText.setText(((BaseActivity) context).getFTString("dish_view_details",
                    R.string.dish_view_details));
            hideDetailsText.setText(((BaseActivity) context).getFTString("dish_hide_details",
                    R.string.dish_hide_details));
        }
    }

    /**
     * A touch listener that, while a move is in progress,
     * disallows the parent from intercepting touches on the recycler view.
     */
    public RecyclerView.OnItemTouchListener mScrollTouchListener = new RecyclerView.OnItemTouchListener() {

        // Returning false leaves the gesture with the recycler view itself; the parent is asked to
        // stop intercepting only on ACTION_MOVE, so a drag scrolls this list instead of its
        // container.
        @Override
        public boolean onInterceptTouchEvent (RecyclerView rv, MotionEvent e) {
            int action = e.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
            }
            return false;
        }

        @Override
        public void onTouchEvent (RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent (boolean disallowIntercept) {

        }
    };

    /**
     * Visibility switches first, so the expanded area shows right away. An order type of exactly
     * "REGULAR_ORDERS" takes the regular request; null or any other value, for example
     * "FREE_TOOL_ORDERS", takes the free-tool request.
     */
    private void showDishDetails(ViewHolder holder, int position, View view) {

        holder.viewDetailsLayout.setVisibility(View.GONE);
        holder.detailsRecyclerView.setVisibility(View.VISIBLE);
        holder.hideDetailsLayout.setVisibility(View.VISIBLE);

        if (dataList.get(position).getOrderType() != null && dataList.get(position).getOrderType().equals("REGULAR_ORDERS")) {

            getRegularOrderDetails(String.valueOf(dataList.get(position).getDishId()), holder);

        } else {

            getFreeToolOrderDetails(String.valueOf(dataList.get(position).getDishId()), position, holder);
        }
    }

    /**
     * Sends the token, user id, dish id and date range, plus the fixed arguments 1 and 500,
     * through the free-tool client.
     */
    private void getFreeToolOrderDetails(String dishID, int position, ViewHolder holder) {

        Call<MergedActiveOrderFreeToolDishDetailsResponse> call = NodeTSApiClient.getFreeToolsV2Client(context).
                create(TrendingImageService.class).getMergedFreeToolOrderDishDetailsView(preferences.getAccessToken(), preferences.getUserID(),
                        dishID, startDate, endDate, 1, 500);
        // The tag is set before enqueue so that the callback's identity check compares against
        // this call.
        holder.detailsRecyclerView.setTag(call);

        holder.progressBar.setVisibility(View.VISIBLE);
        holder.detailsRecyclerView.setVisibility(View.VISIBLE);

        call.enqueue(new Callback<MergedActiveOrderFreeToolDishDetailsResponse>() {
            @Override
            public void onResponse(Call<MergedActiveOrderFreeToolDishDetailsResponse> call, Response<MergedActiveOrderFreeToolDishDetailsResponse> response) {
                // A response for a call that is no longer the holder's tag is dropped whole, so it
                // can neither hide another request's progress bar nor fill in another dish's
                // buyers.
                if (holder.detailsRecyclerView.getTag() != call) return;

                holder.progressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {

                    // A missing or empty buyer list leaves the nested adapter null, so the
                    // expanded area stays empty with the progress bar hidden.
                    if (response.body().getMergedActiveOrderFreeToolData() != null &&
                            response.body().getMergedActiveOrderFreeToolData().getMergedFreeToolDishDetailOrders() != null &&
                            response.body().getMergedActiveOrderFreeToolData().getMergedFreeToolDishDetailOrders().size() > 0) {

                        // The variant adapter gets the buyer list together with the response's
                        // hasVariants flag.
                        ActiveOrderVariantBuyerAdapter adapter = new ActiveOrderVariantBuyerAdapter(
                                response.body().getMergedActiveOrderFreeToolData().getMergedFreeToolDishDetailOrders(),
                                response.body().getMergedActiveOrderFreeToolData().getHasVariants(), context);

                        holder.detailsRecyclerView.setAdapter(adapter);
                    }


                }

            }

            @Override
            public void onFailure(Call<MergedActiveOrderFreeToolDishDetailsResponse> call, Throwable t) {
                // The progress bar is hidden only for the current call, but the toast and the log
                // entry appear for any failed call, including one whose row has been rebound.
                if (holder.detailsRecyclerView.getTag() == call) holder.progressBar.setVisibility(View.GONE);
                Toast.makeText(context, ((BaseActivity) context).getFTString("toast_something_wrong",
                        R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }

    /**
     * Unlike the free-tool path, this request uses a different client and sends a single JSON body
     * built by getRequestJson.
     */
    private void getRegularOrderDetails(String dishID, ViewHolder holder) {

        Call<MergedActiveOrderDishViewDetailsResponse> call = TrendingImageApiClient.getClient(context).
                create(TrendingImageService.class).getMergedActiveOrdersDishDetailsView(getRequestJson(dishID));
        // Setting the tag here also replaces any earlier call's tag, so a slower response from a
        // previous tap is ignored.
        holder.detailsRecyclerView.setTag(call);

        holder.progressBar.setVisibility(View.VISIBLE);
        holder.detailsRecyclerView.setVisibility(View.VISIBLE);


        call.enqueue(new Callback<MergedActiveOrderDishViewDetailsResponse>() {
            @Override
            public void onResponse(Call<MergedActiveOrderDishViewDetailsResponse> call, Response<MergedActiveOrderDishViewDetailsResponse> response) {
                if (holder.detailsRecyclerView.getTag() != call) return;

                holder.progressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {

                    // Empty or missing data leaves the nested list blank, in the same way as the
                    // free-tool path.
                    if (response.body().getData() != null &&
                            response.body().getData().getMergedActiveDishViewDetailOrders() != null &&
                            response.body().getData().getMergedActiveDishViewDetailOrders().size() > 0) {

                        MergedActiveOrderDishBuyerAdapter adapter = new MergedActiveOrderDishBuyerAdapter(
                                response.body().getData().getMergedActiveDishViewDetailOrders(), context);

                        holder.detailsRecyclerView.setAdapter(adapter);
                    }


                }

            }

            @Override
            public void onFailure(Call<MergedActiveOrderDishViewDetailsResponse> call, Throwable t) {
                // The check and the toast follow the same rule as the free-tool failure handler.
                if (holder.detailsRecyclerView.getTag() == call) holder.progressBar.setVisibility(View.GONE);
                Toast.makeText(context, ((BaseActivity) context).getFTString("toast_something_wrong",
                        R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }

    /**
     * Only the token, dish id and dates vary per call. The other fields are fixed: status
     * confirmed, is_buddy 1, is_scheduler 0, empty last_updated_at and hub_ids, both order-type
     * flags 0, and type DISH_VIEW_DETAIL.
     */
    private JsonObject getRequestJson(String dishID) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", preferences.getAccessToken());
        jsonObject.addProperty("status", "confirmed");
        jsonObject.addProperty("is_buddy", 1);
        jsonObject.addProperty("is_scheduler", 0);
        jsonObject.addProperty("last_updated_at", "");
        jsonObject.addProperty("hub_ids", "");
        jsonObject.addProperty("dish_id", dishID);
        jsonObject.addProperty("_FREE_TOOL_ORDERS", 0);
        jsonObject.addProperty("_REGULAR_ORDERS", 0);
        jsonObject.addProperty("start_date", startDate);
        jsonObject.addProperty("end_date", endDate);
        jsonObject.addProperty("type", "DISH_VIEW_DETAIL");

        return jsonObject;
    }


    /**********
     * Setting dummy data added here
     **********/

    private List<DummyBadgeData> populateDummyList() {
        List<DummyBadgeData> list = new ArrayList<>();
        DummyBadgeData badgeData;
        // Builds five entries that all carry the same badge title.
        for (int i = 0; i < 5; i++) {
            badgeData = new DummyBadgeData();
            badgeData.setBadgeTitle("Jordan Example");
            list.add(badgeData);
        }
        return list;
    }
}
