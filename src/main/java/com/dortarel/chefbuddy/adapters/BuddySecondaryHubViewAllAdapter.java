/*
 * Lists the user's secondary FB group hubs in a RecyclerView. Once it is told the last page is
 * loaded, it appends one extra card showing slot availability. Each hub row binds a name, a buyer
 * count and a level badge, and its more icon opens a bottom sheet whose delete action asks for
 * confirmation and then calls the remove-hub API. The slot card's text and its click action are
 * both chosen from the shared vacantSlotCount and totalSlotCount fields, which the buy-slot and
 * remove-hub callbacks increment before redrawing the list. Both network calls send the stored
 * access token and show the app-wide progress dialog while they run.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.HubLevelApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuySlotDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FbGroupDatum;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuddySecondaryHubViewAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HUBS = 0;
    private static final int VIEW_TYPE_AVAILABLE_SLOT = 1;
    private List<FbGroupDatum> dataList;
    private Context context;
    /**
     * Stays false until appendAddNowCard is called. While it is false, getItemCount reports only
     * the hubs, so the slot card is never created.
     */
    private boolean isLastPage = false;
    /**
     * Holds the number of free slots. A value of -1 hides the slot card in onBindViewHolder, and 0
     * combined with totalSlotCount picks the challenge or buy branch in checkSlot. Each successful
     * buy or remove response adds one to it.
     */
    private int vacantSlotCount;
    /**
     * Used only alongside vacantSlotCount: with no vacant slots, a total below 3 selects the
     * challenge text and 3 or more selects buying.
     */
    private int totalSlotCount;
    private Preferences preferences;
    /**
     * Kept as a field so that the delete listener set up in displayBottomSheet can cancel this
     * same sheet after it opens the confirmation dialog.
     */
    private BottomSheetDialog dialog;

    public BuddySecondaryHubViewAllAdapter(List<FbGroupDatum> dataList, Context context, int vacantSlotCount, int totalSlotCount){
        this.dataList = dataList;
        this.context = context;
        this.vacantSlotCount = vacantSlotCount;
        this.totalSlotCount = totalSlotCount;
        preferences = new Preferences(context);
    }

    @Override
    public int getItemCount() {
        // The extra item is the slot card at index dataList.size(). For example, 4 hubs give a
        // count of 5, with the card at position 4.
        return isLastPage ? dataList.size() + 1 : dataList.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Only the index one past the last hub is the slot card, and that index exists only when
        // isLastPage adds the extra item.
        return (position == dataList.size()) ? VIEW_TYPE_AVAILABLE_SLOT : VIEW_TYPE_HUBS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if(viewType == VIEW_TYPE_HUBS){
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.buddy_hub_item_layout, parent, false);
            viewHolder = new HubViewHolder(v1);
        } else {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.slot_hub_layout, parent, false);
            ViewGroup.LayoutParams params = v1.getLayoutParams();
            // The slot card is sized to 45% of the parent's measured width and truncated to an
            // int. For example, a 1000 px parent gives a 450 px card.
            params.width = (int) ((double)parent.getMeasuredWidth() * (0.45));
            viewHolder = new SlotViewHolder(v1);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof HubViewHolder){
            FbGroupDatum fbGroupDatum = dataList.get(position);
            // View Type Hubs..Bind the data to hub item layout
            ((HubViewHolder)holder).hubNameText.setText(fbGroupDatum.getHubName());
            // show the hub name with ellipsize TextView.End and max Lines 2
            ((HubViewHolder)holder).hubNameText.setMaxLines(2);
            ((HubViewHolder)holder).hubNameText.setEllipsize(TextUtils.TruncateAt.END);
            // if the buyer count can't be shown, hide the buyer count text

            try{
                ((HubViewHolder)holder).buyerCountText.setVisibility(View.VISIBLE);
                // Counts above 1 take the plural, so 0 and 1 both read as "Buyer". If reading or
                // formatting the count throws, the catch hides the text instead of failing the
                // bind.
                if(fbGroupDatum.getBuyersCount() > 1){
                    ((HubViewHolder)holder).buyerCountText.setText(fbGroupDatum.getBuyersCount() + " Buyers");
                } else {
                    ((HubViewHolder)holder).buyerCountText.setText(fbGroupDatum.getBuyersCount() + " Buyer");
                }
            }catch (Exception e){
                ((HubViewHolder)holder).buyerCountText.setVisibility(View.INVISIBLE);
            }

            // A null or empty image URL hides the badge. INVISIBLE keeps the badge's space in the
            // row layout.
            if(fbGroupDatum.getHubLevelImage() != null && !fbGroupDatum.getHubLevelImage().equals("")){
                ((HubViewHolder)holder).badgeIcon.setVisibility(View.VISIBLE);
                // Glide shows the theme background colour until the image loads.
                Glide.with(context).load(fbGroupDatum.getHubLevelImage()).placeholder(R.color.app_theme_background).into(((HubViewHolder)holder).badgeIcon);
            } else {
                ((HubViewHolder)holder).badgeIcon.setVisibility(View.INVISIBLE);
            }

            ((HubViewHolder)holder).moreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // fbGroupDatum is captured per bind, so when a row is recycled its listener is
                    // replaced with one for the new hub.
                    displayBottomSheet(fbGroupDatum);
                }
            });
        }
        else if(isLastPage){

            // A vacantSlotCount of -1 hides the slot card entirely. Any other value shows it and
            // lets checkSlot fill in its texts.
            if(vacantSlotCount != -1){
                ((SlotViewHolder)holder).itemView.setVisibility(View.VISIBLE);
                checkSlot(((SlotViewHolder)holder).addText, ((SlotViewHolder)holder).slotText);
            } else {
                ((SlotViewHolder)holder).itemView.setVisibility(View.GONE);
            }
        } else {
            ((SlotViewHolder)holder).itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Branches are tested in order. Zero vacant with a total below 3 (for example 0 of 2) shows
     * the challenge text and hides the action. Any vacant slot with a positive total (for example
     * 2 of 3) shows "ADD NOW" and "2 Slots Available". Everything else, such as 0 of 3, shows a
     * dimmed "0 Slots Available" with "BUY SLOTS". SlotViewHolder.onClick repeats the same tests,
     * so the two must change together.
     */
    private void checkSlot(TextView addText, TextView slotText) {

        // vacantSlot = 0 and totalSlot < 3 then complete challenges
        // vacantSlot > 0 then add now
        // otherwise buy slots

        if(vacantSlotCount == 0 && totalSlotCount < 3){
                // challenge to buy slot
            addText.setVisibility(View.INVISIBLE);
            slotText.setAlpha(1);
            slotText.setText(context.getResources().getString(R.string.complete_challenge_add_slot));
        } else if(totalSlotCount > 0 && vacantSlotCount > 0){
            // now add
            addText.setVisibility(View.VISIBLE);
            addText.setText("ADD NOW");
            slotText.setAlpha(1);
            // Only exactly one slot takes the singular form: 1 gives "1 Slot Available".
            if(vacantSlotCount > 1){
                slotText.setText(vacantSlotCount + " Slots Available");
            } else {
                slotText.setText(vacantSlotCount + " Slot Available");
            }

        } else {
            // buy slots
            addText.setVisibility(View.VISIBLE);
            slotText.setText("0 Slots Available");
            // Half alpha dims the count. The other branches set alpha back to 1 because the same
            // views are rebound.
            slotText.setAlpha((float) 0.5);
            addText.setText("BUY SLOTS");
        }
    }

    /**
     * Only sets the flag. The slot card appears the next time the adapter's item count is re-read
     * after a notify.
     */
    public void appendAddNowCard(){
        isLastPage = true;
    }


    // ViewHolder Class For HubViewHolder
    public class HubViewHolder extends RecyclerView.ViewHolder{

        private ImageView badgeIcon;
        private TextView newText;
        private TextView hubNameText;
        private TextView buyerCountText;
        private ImageView moreIcon;

        public HubViewHolder(View itemView){
            super(itemView);
            badgeIcon = (ImageView) itemView.findViewById(R.id.hub_level_icon);
            newText = (TextView) itemView.findViewById(R.id.new_text);
            hubNameText = (TextView) itemView.findViewById(R.id.hub_name_text);
            buyerCountText = (TextView) itemView.findViewById(R.id.buyer_count_text);
            moreIcon = (ImageView) itemView.findViewById(R.id.more_option_icon);

        }

    }

    // SlotViewHolder Class as Last card
    public class SlotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView slotText;
        private TextView addText;

        public SlotViewHolder(View itemView){
            super(itemView);
            slotText = (TextView) itemView.findViewById(R.id.slot_text);
            addText = (TextView) itemView.findViewById(R.id.add_text);

            // The whole card is the click target.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // Mirrors checkSlot. The challenge case does nothing, vacant slots open the add-hub
            // screen and finish the hosting Activity, and every other case starts the buy-slot
            // request. The cast requires the adapter's context to be an Activity.
            if(vacantSlotCount == 0 && totalSlotCount < 3){
                // nothing to do here
            } else if(totalSlotCount > 0 && vacantSlotCount > 0){
                // go to add secondary hub screen
                new Navigator(context).gotoAddSecondaryHubs();
                ((Activity)context).finish();
            } else {
                // call buy slot api
                callBuySlot(slotText, addText);
            }
        }
    }

    private void callBuySlot(TextView slotText, TextView addText) {

        TrendingImageService trendingImageService = HubLevelApiClient.getClient(context).create(TrendingImageService.class);
        // The buy request sends only the stored access token.
        Call<BuySlotDataResponse> buyCall = trendingImageService.buySlot(preferences.getAccessToken());
        CustomLog.e("Chef Buddy", buyCall.request().url().toString());
        // Both onResponse and onFailure hide the progress dialog, so every outcome closes it.
        FoodyBuddyApplication.showProgressDialog("Please wait...");

        buyCall.enqueue(new Callback<BuySlotDataResponse>() {
            @Override
            public void onResponse(Call<BuySlotDataResponse> call, Response<BuySlotDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Success needs an HTTP success code, a non-null body and the body's own success
                // flag. Anything else goes to the error-body branch.
                if(response.isSuccessful() && response.body() != null && response.body().isSuccess()){
                    // The new slot is counted locally. For example, 0 of 3 becomes 1 of 3, and the
                    // card switches to "ADD NOW" with "1 Slot Available". checkSlot updates the
                    // passed views at once, and notifyDataSetChanged then rebinds the list.
                    vacantSlotCount++;
                    checkSlot(slotText, addText);
                    notifyDataSetChanged();
                    if(response.body().getMessage() != null){
                        Toast.makeText(context,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context,"successfully purchased slot",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try{
                        // The error body is parsed as JSON and its "message" is shown. A missing
                        // body, non-JSON text or an absent key throws, which falls through to the
                        // generic toast in the catch.
                        JSONObject jsonObjectError = new JSONObject(response.errorBody().string());
                        if(jsonObjectError.getString("message") != null){
                            Toast.makeText(context, jsonObjectError.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e){
                        Toast.makeText(context, "Sorry, could not add hub", Toast.LENGTH_SHORT).show();
                        Log.e("Error JSON: ",e.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<BuySlotDataResponse> call, Throwable t) {

                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if(t != null){
                    CustomLog.e("Error Buy Slot", t.toString());
                }
            }
        });
    }

    // Dialog Called on MoreOption Click
    private void displayBottomSheet(FbGroupDatum fbGroupDatum) {

        // Inflated with a null parent because the BottomSheetDialog supplies the container.
        View sheetView = LayoutInflater.from(context).inflate(R.layout.hub_level_bottom_sheet_layout, null);
        TextView deleteText = (TextView) sheetView.findViewById(R.id.delete_hub_text);

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayDialog(fbGroupDatum);
                // Cancels the sheet through the field after the confirmation dialog has been
                // opened.
                dialog.cancel();
            }
        });

        // A new sheet is built on each tap and replaces the field's reference.
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(sheetView);
        dialog.show();
    }

    // Dialog Called to Delete hub
    private void displayDialog(FbGroupDatum fbGroupDatum) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.hub_level_custom_dialog_layout, null);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        TextView desc = (TextView) dialogView.findViewById(R.id.desc);
        TextView cta = (TextView) dialogView.findViewById(R.id.cta);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);

        title.setText("Remove FB Group?");
        desc.setText("Are you sure you want to remove " + fbGroupDatum.getHubName() + " from your Secondary FB Groups?");

        // This local dialog shadows the bottom-sheet field, and the click listeners below capture
        // this local one.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(dialogView);
        dialog.show();
        // The window is stretched to full width after show(). Cancelable and outside-touch
        // dismissal are then turned off, so only the two buttons close the dialog.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the request starts, so the progress dialog is the only one left
                // showing.
                dialog.dismiss();
                deleteHub(fbGroupDatum);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    // API to Delete Hub
    private void deleteHub(FbGroupDatum fbGroupDatum) {
        TrendingImageService deleteHubService = HubLevelApiClient.getClient(context).create(TrendingImageService.class);
        // The hub is identified by its user hub id, sent together with the access token.
        Call<BuySlotDataResponse> call = deleteHubService.removeSecondaryHub(preferences.getAccessToken(), fbGroupDatum.getUserHubId());

        CustomLog.e("Chef Buddy",call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please wait...");

        call.enqueue(new Callback<BuySlotDataResponse>() {
            @Override
            public void onResponse(Call<BuySlotDataResponse> call, Response<BuySlotDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if(response.isSuccessful() && response.body() != null){
                    if(response.body().isSuccess()){
                        // Removal uses the same object that was taken from the list at bind time.
                        // The freed slot is then counted, so on rebind the slot card can switch to
                        // "ADD NOW".
                        dataList.remove(fbGroupDatum);
                        // increase count by one
                        vacantSlotCount++;
                        notifyDataSetChanged();
                        // now show toast
                        if(response.body().getMessage() != null && !response.body().getMessage().equals("")){
                            Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Secondary hub deleted successfully", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // show error
                        if(response.body().getMessage() != null && !response.body().getMessage().equals("")){
                            Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Non-success codes and empty bodies get only the generic toast. Unlike
                    // callBuySlot, this branch does not read the error body.
                    Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BuySlotDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if(t.toString() != null)
                    CustomLog.e("Error Remove Hub",t.toString());
            }
        });

    }
}
