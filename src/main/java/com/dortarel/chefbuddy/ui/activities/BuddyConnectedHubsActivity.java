/*
 * Shows the signed-in user the groups they are connected to and lets them buy extra slots. Each
 * onResume fetches connected-group data with the stored access token. The success callback copies
 * slot counts and price into fields, fills the summary texts and the slot card, and hands the
 * primary group, the admin-added groups, the user's own groups and the operational-area groups to
 * horizontal lists, hiding any section that has no data. Click handlers later read those fields:
 * the slot info page, the view-all page for the user's groups, and the purchase confirmation.
 * Confirming a purchase calls the buy endpoint and, on success, fetches the whole screen again.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.AdminSecondaryHubAdapter;
import com.dortarel.chefbuddy.adapters.BuddySecondaryHubAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.HubLevelApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyConnectedHubsData;
import com.dortarel.chefbuddy.retrofit.pojo.BuySlotDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ConnectedData;
import com.dortarel.chefbuddy.retrofit.pojo.PrimaryHubLevelUpDatum;
import com.dortarel.chefbuddy.retrofit.pojo.SlotChallenge;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.HorizontalRecyclerItemDecoration;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuddyConnectedHubsActivity extends BaseActivity {

    private RecyclerView adminSecondaryHubRecyclerView, buddySecondaryHubRecyclerView, pkRecyclerView;
    private TextView viewAllAdminHubText, viewAllBuddyHubText, viewAllPkHubText, connectedHubsDescText,
            primaryHubBuyerCount, primaryHubName;
    private ImageView primaryHubInfo, secondaryHubInfo, operationalAreaInfo, primaryHubTypeIcon;
    private LinearLayout primaryHubLayout, noPkLayout, containerLayout, knowSlotInfoLayout;
    private RelativeLayout adminAddedLayout, addedByYouLayout, pkLayout, addMoreSlotLayout;
    private TextView connectedHubBuyerText, slotTitle, slotDesc, learnMorePk;
    private CardView unlockSlotCardView;
    /**
     * Holds the slot challenges from the last response that had any. It stays null until then and
     * is passed unchanged to the slot info page, so a tap before the first answer sends null.
     */
    private List<SlotChallenge> slotInfoList;
    /**
     * Filled by each successful fetch. vacantSlotCount starts at -1, so the view-all page for the
     * user's groups gets -1 if it is opened before the first answer. The other counts start at 0,
     * which keeps the add-slot tap inert until data arrives.
     */
    private int vacantSlotCount = -1, totalSlotCount, slotPrice, hubCount, totalUserCount;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buddy_connected_hubs);
        // findViews must run after setContentView, because it looks up ids in that layout. It must
        // also run before initRecyclerViews and the listeners below, which use the fields it
        // fills.
        findViews();
        setUpToolBar();
        setToolBarTitle("Connected FB Groups");
        changeBackIcon(R.drawable.back_white);
        initRecyclerViews();

        knowSlotInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads slotInfoList and slotPrice at tap time, so the page gets the values from
                // the most recent successful fetch.
                navigator.gotoSlotInfoPage(slotInfoList, slotPrice);
            }
        });

        addMoreSlotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buying is offered here only once three or more slots exist. This matches
                // updateTotalSlot, which shows the Add More Slots text for counts of 3 and up,
                // while lower counts show a challenge to unlock instead.
                if(totalSlotCount >= 3)
                    displaySlotBuyAlert();
            }
        });

        viewAllAdminHubText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The admin list opens with true and -1 for both slot counts, whereas the user's
                // own list below gets the fetched vacant and total counts.
                navigator.gotoSecondaryHubsPage(true, -1, -1);
            }
        });

        viewAllBuddyHubText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.gotoSecondaryHubsPage(false, vacantSlotCount, totalSlotCount);
            }
        });

        viewAllPkHubText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.gotoManagePKGroups(true, false);
            }
        });

        // The three info icons share openInfoDialog, and the flag pair picks the text:
        // (true,false) gives primary, (false,true) gives secondary, and (false,false) falls
        // through to the operational-area case.
        primaryHubInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInfoDialog(true, false);
            }
        });

        secondaryHubInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInfoDialog(false, true);
            }
        });

        operationalAreaInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInfoDialog(false, false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate rebuilds the lists every time the user comes back
        // to this screen, as well as on first launch, since onResume follows onCreate.
        getAllConnectedHubs();
    }

    private void findViews(){
        adminSecondaryHubRecyclerView = (RecyclerView)findViewById(R.id.admin_added_recycler_view);
        buddySecondaryHubRecyclerView = (RecyclerView)findViewById(R.id.added_by_buddy_recycler_view);
        pkRecyclerView = (RecyclerView)findViewById(R.id.pk_recycler_view);
        unlockSlotCardView = (CardView)findViewById(R.id.add_more_slots_card_view);
        viewAllAdminHubText = (TextView)findViewById(R.id.view_all_admin_hub_text);
        viewAllBuddyHubText = (TextView)findViewById(R.id.view_all_your_hubs_text);
        viewAllPkHubText = (TextView)findViewById(R.id.view_all_pk_text);
        connectedHubsDescText = (TextView)findViewById(R.id.connected_hub_buyer_desc_text);
        primaryHubInfo = (ImageView)findViewById(R.id.primary_info_icon);
        secondaryHubInfo = (ImageView)findViewById(R.id.secondary_info_icon);
        operationalAreaInfo = (ImageView)findViewById(R.id.pk_info_icon);
        primaryHubLayout = (LinearLayout)findViewById(R.id.primary_hub_layout);
        primaryHubTypeIcon = (ImageView)findViewById(R.id.hub_level_icon);
        primaryHubName = (TextView)findViewById(R.id.hub_name_text);
        primaryHubBuyerCount = (TextView)findViewById(R.id.buyer_count_text);
        pkLayout = (RelativeLayout) findViewById(R.id.pk_layout);
        noPkLayout = (LinearLayout) findViewById(R.id.no_pk_layout);
        learnMorePk = (TextView) findViewById(R.id.cta);
        addMoreSlotLayout = (RelativeLayout) findViewById(R.id.add_more_slots_layout);
        knowSlotInfoLayout = (LinearLayout) findViewById(R.id.know_slot_icon);
        containerLayout = (LinearLayout) findViewById(R.id.container_layout);
        slotTitle = (TextView) findViewById(R.id.add_slot_title);
        slotDesc = (TextView) findViewById(R.id.add_slot_desc);
        connectedHubBuyerText = (TextView)findViewById(R.id.connected_hub_buyer_count_text);
        adminAddedLayout = (RelativeLayout) findViewById(R.id.admin_added_layout);
        addedByYouLayout = (RelativeLayout) findViewById(R.id.added_by_you_layout);
    }

    private void initRecyclerViews() {
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size. The
        // user's list below does not set it.
        adminSecondaryHubRecyclerView.setHasFixedSize(true);
        adminSecondaryHubRecyclerView.setLayoutManager(new LinearLayoutManager(this , RecyclerView.HORIZONTAL, false));
        // One decoration instance supplies the item spacing for all three horizontal lists.
        HorizontalRecyclerItemDecoration horizontalRecyclerItemDecoration = new HorizontalRecyclerItemDecoration(
                this, R.dimen.ef_spacing);
        adminSecondaryHubRecyclerView.addItemDecoration(horizontalRecyclerItemDecoration);

        buddySecondaryHubRecyclerView.setLayoutManager(new LinearLayoutManager(this , RecyclerView.HORIZONTAL, false));
        buddySecondaryHubRecyclerView.addItemDecoration(horizontalRecyclerItemDecoration);

        pkRecyclerView.setHasFixedSize(true);
        pkRecyclerView.setLayoutManager(new LinearLayoutManager(this , RecyclerView.HORIZONTAL, false));
        pkRecyclerView.addItemDecoration(horizontalRecyclerItemDecoration);
    }

    private void getAllConnectedHubs(){
        Call<BuddyConnectedHubsData> call = HubLevelApiClient.getClient(this)
                .create(TrendingImageService.class)
                .getAllHubs(preferences.getAccessToken());
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // The progress dialog belongs to the application object, and each of the two callbacks
        // hides it as its first step.
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<BuddyConnectedHubsData>() {
            @Override
            public void onResponse(Call<BuddyConnectedHubsData> call, Response<BuddyConnectedHubsData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // An answer that comes after the user has left the screen is dropped: its views
                // are gone and Glide refuses a destroyed activity.
                if (isFinishing() || isDestroyed())
                    return;
                // Fields and views update only when the HTTP status is 2xx, the body parsed, its
                // success flag is true and it carries data. Otherwise the screen keeps what it
                // showed before and no message appears.
                if(response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getConnectedData() != null){
                    final ConnectedData connectedData = response.body().getConnectedData();
                    // These fields are written before updateTotalSlot runs because its Add More
                    // Slots text reads slotPrice from the field.
                    vacantSlotCount = connectedData.getVacantSlots();
                    totalSlotCount = connectedData.getTotalSlots();
                    slotPrice = connectedData.getSlotPrice();
                    hubCount = connectedData.getHubCount();
                    totalUserCount = connectedData.getTotalUserCount();
                    // Example: 3 groups and 1 buyer give "3 FoodyBuddy(FB) Groups, 1 Buyer".
                    connectedHubBuyerText.setText(getHubCountText(hubCount) + ", " + getTotalUserCountText(totalUserCount));
                    connectedHubsDescText.setText("Hello " + preferences.getUserName() + ", you are connected to " + getHubCountText(hubCount) + ". A Chef Buddy Group is an apartment or locality. Sell more on FoodyBuddy, connect to more Groups and get access to more Buyers!");
                    updateTotalSlot(connectedData.getTotalSlots(), connectedData);
                    // Only the first entry of the primary list is shown, and an absent or empty
                    // list hides the whole block.
                    if(connectedData.getPrimaryHubLevelUpData() != null && connectedData.getPrimaryHubLevelUpData().size() > 0) {
                        primaryHubLayout.setVisibility(View.VISIBLE);
                        primaryHubName.setText(connectedData.getPrimaryHubLevelUpData().get(0).getName());
                        primaryHubBuyerCount.setText(connectedData.getPrimaryHubLevelUpData().get(0).getBuyersCount() + " Buyers");
                        // A null or empty image URL leaves the icon INVISIBLE rather than GONE, so
                        // the row keeps the icon's space. The placeholder colour shows until Glide
                        // finishes the load.
                        if (connectedData.getPrimaryHubLevelUpData().get(0).getHubLevelImage() != null && !connectedData.getPrimaryHubLevelUpData().get(0).getHubLevelImage().equals("")) {
                            primaryHubTypeIcon.setVisibility(View.VISIBLE);
                            Glide.with(BuddyConnectedHubsActivity.this)
                                    .load(connectedData.getPrimaryHubLevelUpData().get(0).getHubLevelImage())
                                    .placeholder(R.color.app_theme_background)
                                    .into(primaryHubTypeIcon);
                        } else
                            primaryHubTypeIcon.setVisibility(View.INVISIBLE);
                    }else
                        primaryHubLayout.setVisibility(View.GONE);

                    if(connectedData.getSecondaryHubAddedByAdmin() != null && connectedData.getSecondaryHubAddedByAdmin().size() > 0){
                        adminAddedLayout.setVisibility(View.VISIBLE);
                        // The view-all link appears only above five groups, so six shows it and
                        // five hides it. The adapter gets the full list together with its size.
                        if(connectedData.getSecondaryHubAddedByAdmin().size() > 5)
                            viewAllAdminHubText.setVisibility(View.VISIBLE);
                        else
                            viewAllAdminHubText.setVisibility(View.GONE);
                        adminSecondaryHubRecyclerView.setAdapter(new AdminSecondaryHubAdapter
                                (connectedData.getSecondaryHubAddedByAdmin(), BuddyConnectedHubsActivity.this, connectedData.getSecondaryHubAddedByAdmin().size()));
                    }else
                        adminAddedLayout.setVisibility(View.GONE);

                    // A non-null but empty list still shows this section, with an adapter that
                    // holds only the blank head entry.
                    if(connectedData.getSecondaryHubAddedByBuddy() != null) {
                        addedByYouLayout.setVisibility(View.VISIBLE);
                        if(connectedData.getSecondaryHubAddedByBuddy().size() > 0) {
                            // populateListWithInitialData inserts a blank entry at index 0 of the
                            // list it is given. Java evaluates arguments left to right, so the
                            // size read on the next line is taken after that insertion. A buy tap
                            // inside the adapter opens the same confirmation as the add-slot card,
                            // and removing a group triggers a full refetch.
                            buddySecondaryHubRecyclerView.setAdapter(new BuddySecondaryHubAdapter(populateListWithInitialData(connectedData.getSecondaryHubAddedByBuddy()),
                                    BuddyConnectedHubsActivity.this, connectedData.getSecondaryHubAddedByBuddy().size() - 1,
                                    false, connectedData.getVacantSlots(), connectedData.getTotalSlots(), new BuddySecondaryHubAdapter.BuySlotListener() {
                                @Override
                                public void buySlotClicked() {
                                    displaySlotBuyAlert();
                                }
                            }, new BuddySecondaryHubAdapter.HubRemoveListener() {
                                @Override
                                public void onHubRemoved() {
                                    getAllConnectedHubs();
                                }
                            }));

                            // This size check also runs after the blank entry was inserted above.
                            if (connectedData.getSecondaryHubAddedByBuddy().size() > 5)
                                viewAllBuddyHubText.setVisibility(View.VISIBLE);
                            else
                                viewAllBuddyHubText.setVisibility(View.GONE);

                        }else{
                            viewAllBuddyHubText.setVisibility(View.GONE);
                            // The empty case passes -1 as the third argument and no-op listeners,
                            // so buy and remove callbacks from this adapter do nothing.
                            buddySecondaryHubRecyclerView.setAdapter(new BuddySecondaryHubAdapter(populateListWithInitialData(connectedData.getSecondaryHubAddedByBuddy()),
                                    BuddyConnectedHubsActivity.this, -1,
                                    false, connectedData.getVacantSlots(), connectedData.getTotalSlots(), new BuddySecondaryHubAdapter.BuySlotListener() {
                                @Override
                                public void buySlotClicked() {

                                }
                            }, new BuddySecondaryHubAdapter.HubRemoveListener() {
                                @Override
                                public void onHubRemoved() {

                                }
                            }));
                        }
                    }
                    else
                        addedByYouLayout.setVisibility(View.GONE);

                    // Operational-area groups use the same adapter class with true as the fourth
                    // argument, -1 for both slot counts, and listeners that do nothing.
                    if(connectedData.getPkLevelUpData() != null && connectedData.getPkLevelUpData().size() > 0) {
                        pkLayout.setVisibility(View.VISIBLE);
                        noPkLayout.setVisibility(View.GONE);
                        pkRecyclerView.setAdapter(new BuddySecondaryHubAdapter(populateListWithInitialData(connectedData.getPkLevelUpData()),
                                BuddyConnectedHubsActivity.this,
                                connectedData.getPkLevelUpData().size() - 1, true, -1, -1, new BuddySecondaryHubAdapter.BuySlotListener() {
                            @Override
                            public void buySlotClicked() {

                            }
                        },new BuddySecondaryHubAdapter.HubRemoveListener() {
                            @Override
                            public void onHubRemoved() {

                            }
                        }));
                    }else {
                        pkLayout.setVisibility(View.GONE);
                        noPkLayout.setVisibility(View.VISIBLE);
                        // The tutorial link is wired only when no operational-area group exists,
                        // and it is set again on each such response.
                        learnMorePk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                navigator.gotoPKTutorial();
                            }
                        });
                    }

                    // A missing or empty challenge list leaves slotInfoList with its previous
                    // value.
                    if(connectedData.getSlotChallenges() != null && connectedData.getSlotChallenges().size() > 0) {
                        slotInfoList = connectedData.getSlotChallenges();
                    }
                }
            }

            @Override
            public void onFailure(Call<BuddyConnectedHubsData> call, Throwable t) {
                // Transport failures, such as no connection, a timeout or a body that cannot be
                // parsed, end here with a short toast. t is logged when present.
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(BuddyConnectedHubsActivity.this, "Sorry, couldn't fetch connected groups", Toast.LENGTH_SHORT).show();
                if(t != null)
                    Log.e("Error Groups", t.toString());
            }
        });
    }

    /**
     * Sends a purchase for one slot with the user's access token. Its only caller is the confirm
     * button in displaySlotBuyAlert.
     */
    private void callBuySlot(){
        Call<BuySlotDataResponse> callBuySlot = HubLevelApiClient.getClient(this).create(TrendingImageService.class)
                .buySlot(preferences.getAccessToken());
        CustomLog.e("Chef Buddy", callBuySlot.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        callBuySlot.enqueue(new Callback<BuySlotDataResponse>() {
            @Override
            public void onResponse(Call<BuySlotDataResponse> call, Response<BuySlotDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Success shows the server's message or a default text, then refetches so the
                // counts, price and lists reflect the new slot.
                if(response.isSuccessful() && response.body() != null && response.body().isSuccess()){
                    if(response.body().getMessage() != null)
                        Toast.makeText(BuddyConnectedHubsActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(BuddyConnectedHubsActivity.this, "successfully purchased slot", Toast.LENGTH_SHORT).show();
                    getAllConnectedHubs();
                }else {
                    // Reads the error body as JSON and shows its message. This branch also
                    // receives a 2xx answer whose body is null or not successful, where errorBody
                    // is null. That case, non-JSON text, and a missing message key all throw, and
                    // the catch then shows the generic text.
                    try {
                        JSONObject error = new JSONObject(response.errorBody().string());
                        if (error.getString("message") != null)
                            Toast.makeText(BuddyConnectedHubsActivity.this, error.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(BuddyConnectedHubsActivity.this, "Sorry, could not add hub", Toast.LENGTH_SHORT).show();
                        Log.e("Error JSON: ", e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<BuySlotDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(BuddyConnectedHubsActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if(t != null)
                    CustomLog.e("Error Buy Slot", t.toString());
            }
        });
    }

    /**
     * Picks the slot card text from the slot count passed in, which shadows the field of the same
     * name. A count of 0, 1 or 2 shows the challenge at that same index; for example, 2 total
     * slots shows getSlotChallenges().get(2). A count of 3 or any other value, negatives included,
     * shows the buy offer at slotPrice. A null challenge list, or one too short for the index,
     * throws, and the catch hides the whole unlock card.
     */
    private void updateTotalSlot(int totalSlotCount, ConnectedData connectedData){
        try {
            switch (totalSlotCount) {
                case 0:
                    slotTitle.setText("Unlock Another Slot");
                    slotDesc.setText(connectedData.getSlotChallenges().get(0).getDescription());
                    break;
                case 1:
                    slotTitle.setText("Unlock Another Slot");
                    slotDesc.setText(connectedData.getSlotChallenges().get(1).getDescription());
                    break;
                case 2:
                    slotTitle.setText("Unlock Another Slot");
                    slotDesc.setText(connectedData.getSlotChallenges().get(2).getDescription());
                    break;
                case 3:
                default:
                    slotTitle.setText("Add More Slots");
                    slotDesc.setText("Buy slots at " + slotPrice + " Buddy Credits each");
            }
        }catch (Exception e){
            unlockSlotCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Inserts one empty item at the head and returns the same list, so the caller's list changes
     * in place. Two calls on one list would add two blanks, and an unmodifiable list would throw
     * UnsupportedOperationException.
     */
    private List<PrimaryHubLevelUpDatum> populateListWithInitialData(List<PrimaryHubLevelUpDatum> dataList) {
        dataList.add(0, new PrimaryHubLevelUpDatum());
        return dataList;
    }

    /**
     * Uses the singular for 0 and 1 and the plural above 1; for example, 0 gives "0 FoodyBuddy(FB)
     * Group".
     */
    private String getHubCountText(int hubCount) {
        if (hubCount > 1)
            return hubCount + " FoodyBuddy(FB) Groups";
        else
            return hubCount + " FoodyBuddy(FB) Group";
    }

    /**
     * Follows the same rule as getHubCountText, switching between Buyer and Buyers.
     */
    private String getTotalUserCountText(int totalUserCount) {
        if (totalUserCount > 1)
            return totalUserCount + " Buyers";
        else
            return totalUserCount + " Buyer";
    }

    /**
     * Builds a new dialog from the info layout on every tap. The note line is shown only in the
     * operational-area case, which any flag pair other than the two exact ones reaches.
     */
    private void openInfoDialog(boolean isPrimary, boolean isSecondary){
        View view = LayoutInflater.from(this).inflate(R.layout.hub_level_up_info_dialog_layout, null);
        TextView title = (TextView)view.findViewById(R.id.title);
        TextView desc = (TextView)view.findViewById(R.id.desc);
        TextView cta = (TextView)view.findViewById(R.id.cta);
        TextView noteText = (TextView)view.findViewById(R.id.note_text);
        if(isPrimary && !isSecondary){
            title.setText(getResources().getString(R.string.primary_fb_group));
            desc.setText(getResources().getString(R.string.primary_fb_group_info));
            noteText.setVisibility(View.GONE);
        }else if(!isPrimary && isSecondary){
            title.setText(getResources().getString(R.string.secondary_fb_group));
            desc.setText(getResources().getString(R.string.secondary_fb_group_info));
            noteText.setVisibility(View.GONE);
        }else{
            title.setText(getResources().getString(R.string.operational_area));
            desc.setText(getResources().getString(R.string.operational_area_group_desc));
            noteText.setText(getResources().getString(R.string.operational_area_group_note));
            noteText.setVisibility(View.VISIBLE);
        }
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        dialog.show();
        // Setting the window layout after show makes the dialog span the screen width while its
        // height fits the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only closes the dialog, and this dialog keeps the default cancel
                // behaviour for back press and outside touch.
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks for confirmation before any purchase. Both texts use the slotPrice field as it stands
     * when the dialog opens.
     */
    private void displaySlotBuyAlert(){
        View confirmLogoutView = LayoutInflater.from(this).inflate(R.layout.hub_level_custom_dialog_layout,
                null);
        TextView title = (TextView)confirmLogoutView.findViewById(R.id.title);
        TextView desc = (TextView)confirmLogoutView.findViewById(R.id.desc);
        TextView cta = (TextView)confirmLogoutView.findViewById(R.id.cta);
        TextView cancel = (TextView)confirmLogoutView.findViewById(R.id.cancel);
        title.setText("Are you Sure?");
        desc.setText("Do you want to unlock a new slot by paying " + slotPrice + " Buddy Credits?");
        cta.setText("Pay " + slotPrice + " Buddy Credits");
        cancel.setText("Cancel");
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(confirmLogoutView);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Back press and outside taps are disabled, so the dialog closes only through its two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts, so only the progress dialog
                // from callBuySlot stays on screen.
                dialog.dismiss();
                callBuySlot();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
