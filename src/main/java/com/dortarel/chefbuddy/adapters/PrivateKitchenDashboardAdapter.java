/*
 * Drives the private-kitchen dashboard list. Each element of dataList is mapped by its runtime
 * class to one of six card layouts, and each card is filled by its own set...Data method. Binding
 * the member card through setMemberData produces shared state that the add-people, upgrade,
 * join-request and buyer cards read later: member count, request count, plan limit and the upgrade
 * and full flags. So those cards depend on the member card having been bound first. The
 * join-request, buyer and operational-area cards each host a nested RecyclerView whose items come
 * from static getters on PrivateKitchenDashboardActivity, not from dataList. Several buttons start
 * other screens and finish the hosting activity.
 */
package com.dortarel.chefbuddy.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.Member;
import com.dortarel.chefbuddy.retrofit.pojo.MemberRequest;
import com.dortarel.chefbuddy.retrofit.pojo.PrimaryHubLevelUpDatum;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenSettings;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChangePlanActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenDashboardActivity;
import com.dortarel.chefbuddy.ui.views.CircularProgressBar;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.HorizontalRecyclerItemDecoration;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.PrivateKitchenAddPeopleData;
import com.dortarel.chefbuddy.utils.PrivateKitchenBottomSheetData;
import com.dortarel.chefbuddy.utils.PrivateKitchenUpgradeData;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class PrivateKitchenDashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an Activity: several handlers cast it to Activity to finish it or run on the UI
     * thread, and the contacts action casts it to PrivateKitchenDashboardActivity.
     */
    private Context context;
    /**
     * Holds the very list passed to the constructor, so updateAdapter's clear and addAll also
     * change the caller's list.
     */
    private List<Object> dataList = new ArrayList<>();
    /**
     * Built from the context in the constructor and used by the bottom-sheet actions and the area
     * card; some click handlers create their own Navigator instead.
     */
    public Navigator navigator;
    /**
     * Request code handed to the dashboard activity's checkPermission when asking for contacts
     * access; the permission result comes back to that activity, not to this adapter.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; each code maps to one holder class and one layout.
     */
    private final int MEMBERCARD = 0;
    private final int ADDPEOPLE = 1;
    private final int JOINREQUEST = 2;
    private final int BUYERS = 3;
    private final int UPGRADEKITCHEN = 4;
    private final int OPERATIONAL_AREA_CARD = 5;

    /**
     * The bottom sheet last shown by displayBottomSheet, kept so a tap on one of its actions can
     * dismiss it; each call replaces it with a new dialog.
     */
    private BottomSheetDialog dialog;
    /**
     * Set by setMemberData when a limited plan is more than half full; read by
     * setUpgradeKitchenData to show or hide the upgrade banner.
     */
    private boolean upgradeFlag = false;
    /**
     * Set true by setMemberData when the member count equals the plan limit; read by
     * setAddPeopleData to grey out both add buttons.
     */
    private boolean disableAddBtnFlag = false;
    /**
     * Strings copied from the settings element in setMemberData and passed on to other screens and
     * nested adapters; they are null until the member card has been bound.
     */
    private String memberCount, requestCount, foodyLimit;
    /**
     * Passed through unchanged to each join-request adapter this class builds.
     */
    private String token;
    /**
     * The member card's holder, stored in onBindViewHolder so setMemberData and the progress
     * animation listener can reach its progress ring.
     */
    private MemberDataHolder memberDataHolder;


    public PrivateKitchenDashboardAdapter(List<Object> dataList, Context context, String token) {
        this.dataList = dataList;
        this.context = context;
        this.token = token;
        navigator = new Navigator(context);
    }

    /**
     * Builds and shows a bottom sheet offering three ways to add people: previous buyers, phone
     * contacts or manual entry. The position of each entry in actionList is what the click switch
     * keys on, so reordering the list means changing the cases as well.
     */
    private void displayBottomSheet() {
        // Inflated with a null parent because the view becomes the dialog's content rather than a
        // child of an existing layout.
        View bottomSheetView = LayoutInflater.from(context).inflate(R.layout.private_kitchen_add_people_bottom_sheet, null);
        TextView headerView = bottomSheetView.findViewById(R.id.choose_action_header);
        TextView removeBuyerHeaderView = bottomSheetView.findViewById(R.id.choose_action_header_remove_buyer);
        // The same layout also serves a remove-buyer sheet; here the add header is shown and the
        // remove header is hidden but still takes up layout space.
        headerView.setVisibility(View.VISIBLE);
        removeBuyerHeaderView.setVisibility(View.INVISIBLE);
        List<PrivateKitchenBottomSheetData> actionList = new ArrayList<>();
        actionList.add(new PrivateKitchenBottomSheetData(R.string.private_kitchen_add_prev_buyers, R.drawable.private_kitchen_add_prev_buyers, R.string.private_kitchen_add_prev_buyers_subtitle));
        actionList.add(new PrivateKitchenBottomSheetData(R.string.private_kitchen_add_from_contacts, R.drawable.private_kitchen_add_from_contacts, R.string.private_kitchen_empty));
        actionList.add(new PrivateKitchenBottomSheetData(R.string.private_kitchen_add_manually, R.drawable.private_kitchen_add_manually, R.string.private_kitchen_empty));
        PrivateKitchenBottomSheetAdapter actionAdapter = new PrivateKitchenBottomSheetAdapter(actionList);
        actionAdapter.setOnItemClickListener(new PrivateKitchenBottomSheetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PrivateKitchenBottomSheetAdapter.ItemHolder holder, int pos) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissal runs on the activity's UI thread; the navigation below starts
                        // at once without waiting for it.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                // 0 opens previous buyers and passes memberCount along, 1 opens contacts and 2
                // opens manual entry, matching the order the actions were added above.
                switch (holder.getAdapterPosition()) {
                    case 0:
                        navigator.gotoAddPrevBuyersActivity(true, memberCount);
                        break;
                    case 1:
                        // From API level M onward, contacts access is a runtime permission; on
                        // older levels it is granted at install, so the contacts screen opens
                        // directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Without the permission, the dashboard activity is asked to request
                            // it and the contacts screen is not opened from here.
                            if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                ((PrivateKitchenDashboardActivity) context).checkPermission(new String[]{Manifest.permission.READ_CONTACTS},
                                        PERMISSIONS_REQUEST_READ_CONTACTS);
                            } else {
                                navigator.gotoAddContactsActivity(true);
                            }
                        } else {
                            navigator.gotoAddContactsActivity(true);
                        }
                        break;
                    case 2:
                        navigator.gotoAddContactManuallyActivity(true);
                        break;
                }
            }
        });
        RecyclerView recyclerView = bottomSheetView.findViewById(R.id.add_people_bottom_sheet_recycler_view);
        // The size is fixed because the sheet always holds the same three rows.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(actionAdapter);
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(bottomSheetView);
        dialog.show();
    }

    /**
     * Checks the element's class against each type in turn, and the first match wins. Any other
     * class yields -1, for which onCreateViewHolder creates no holder, so every element of
     * dataList must be one of the six classes.
     */
    @Override
    public int getItemViewType(int position) {
        if (dataList.get(position) instanceof PrivateKitchenSettings) {
            return MEMBERCARD;
        } else if (dataList.get(position) instanceof PrivateKitchenAddPeopleData) {
            return ADDPEOPLE;
        } else if (dataList.get(position) instanceof MemberRequest) {
            return JOINREQUEST;
        } else if (dataList.get(position) instanceof PrimaryHubLevelUpDatum) {
            return OPERATIONAL_AREA_CARD;
        } else if (dataList.get(position) instanceof Member) {
            return BUYERS;
        } else if (dataList.get(position) instanceof PrivateKitchenUpgradeData) {
            return UPGRADEKITCHEN;
        }
        return -1;
    }

    /**
     * Inflates the card layout for the type code without attaching it, because RecyclerView
     * attaches the item view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        switch (viewType) {
            case MEMBERCARD:
                viewHolder = new MemberDataHolder(layoutInflater.inflate(R.layout.private_kitchen_member_data_layout, parent, false));
                break;
            case ADDPEOPLE:
                viewHolder = new AddPeopleDataHolder(layoutInflater.inflate(R.layout.private_kitchen_add_people_layout, parent, false));
                break;
            case JOINREQUEST:
                viewHolder = new JoinRequestDataHolder(layoutInflater.inflate(R.layout.private_kitchen_join_request_layout, parent, false));
                break;
            case BUYERS:
                viewHolder = new BuyerDataHolder(layoutInflater.inflate(R.layout.private_kitchen_buyer_layout, parent, false));
                break;
            case UPGRADEKITCHEN:
                viewHolder = new UpgradeKitchenDataHolder(layoutInflater.inflate(R.layout.private_kitchen_upgrade_kitchen_layout, parent, false));
                break;
            case OPERATIONAL_AREA_CARD:
                viewHolder = new AreaDataHolder(layoutInflater.inflate(R.layout.pk_dashboard_operational_area_layout, parent, false));
                break;

        }
        return viewHolder;
    }

    /**
     * Fills the summary card and derives the state that other cards read. Example: members "30"
     * and limit "50" on a plan whose name lacks "Unlimited" give 30 > 0.5 × 50 = 25, so
     * upgradeFlag is true. Progress is (30 / 50) × 100 = 60, which is below 70, so the buyer count
     * takes the normal color and the ring animates from 0 to 60. With members "50", the strings
     * match, so the full banner replaces the ring and disableAddBtnFlag is set.
     */
    private void setMemberData(MemberDataHolder viewHolder, int i) {
        PrivateKitchenSettings settings = (PrivateKitchenSettings) dataList.get(i);
        // Counts arrive as strings and are shown as received.
        viewHolder.buyerNum.setText(settings.getMembersCount());
        viewHolder.lifetimeOrderNum.setText(settings.getTotalOrdersCount());
        viewHolder.todaysOrderNum.setText(settings.getTodayOrdersCount());

        // Cached for later cards: the add-people, join-request and buyer binds read these fields,
        // so they see the values from the most recent member-card bind.
        memberCount = settings.getMembersCount();
        requestCount = settings.getRequestCount();
        foodyLimit = settings.getPlanSettings().getFoodyLimit();

        viewHolder.buyerNum.setTypeface(setBoldTypeface());
        viewHolder.lifetimeOrderNum.setTypeface(setSemiBoldTypeface());
        viewHolder.todaysOrderNum.setTypeface(setSemiBoldTypeface());
        // A plan whose name contains "Unlimited" never prompts for an upgrade; any other plan
        // prompts once members exceed half the limit.
        if (!settings.getPlanSettings().getName().contains("Unlimited")) {
            try {
                if (Integer.parseInt(memberCount) > (0.5 * Integer.parseInt(settings.getPlanSettings().getFoodyLimit()))) {
                    upgradeFlag = true;
                } else {
                    upgradeFlag = false;
                }
            } catch (NumberFormatException e) {
                // A count or limit that is not a whole number turns the prompt off instead of
                // failing the bind.
                upgradeFlag = false;
            }
        } else {
            upgradeFlag = false;
        }
        // The ring needs both values; if either is null, every progress and full-kitchen view is
        // hidden.
        if (memberCount != null && settings.getPlanSettings().getFoodyLimit() != null) {
            try {
                // Float division keeps the fraction before scaling, and the int cast then
                // truncates: 7 of 9 gives 77.77 and then 77.
                int progressValue = (int) ((Float.parseFloat(memberCount) / Float.parseFloat(settings.getPlanSettings().getFoodyLimit())) * 100);
                // Sets the final percentage at once; the animation listener then rewrites the
                // title at each step while the ring animates.
                memberDataHolder.circularProgressBar.setTitle("" + progressValue);
                memberDataHolder.circularProgressBar.setSubTitle("%");
                // 70 percent is where the buyer count switches from the normal to the warning
                // color, the same threshold the animation listener uses for the ring.
                if (progressValue < 70) {
                    memberDataHolder.buyerNum.setTextColor(ContextCompat.getColor(context, R.color.private_kitchen_tutorial_button_color));
                } else {
                    memberDataHolder.buyerNum.setTextColor(ContextCompat.getColor(context, R.color.private_kitchen_invalid_contact_bg));
                }
                // Full means the two strings are equal as text, not compared as numbers.
                if (memberCount.equals(settings.getPlanSettings().getFoodyLimit())) {
                    viewHolder.pkFullLayout.setVisibility(View.VISIBLE);
                    viewHolder.circularProgressBar.setVisibility(View.GONE);
                    viewHolder.upgradePlanTextView.setVisibility(View.VISIBLE);
                    // Opens the plan change screen marked as coming from the dashboard, then
                    // finishes the dashboard with a slide transition.
                    viewHolder.upgradePlanTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context.getApplicationContext(), PrivateKitchenChangePlanActivity.class);
                            intent.putExtra("isFromPKDashboard", true);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    });
                    viewHolder.kitchenFullHintTextView.setVisibility(View.VISIBLE);
                    // Read later by setAddPeopleData to disable both add buttons.
                    disableAddBtnFlag = true;
                } else {
                    viewHolder.pkFullLayout.setVisibility(View.GONE);
                    viewHolder.circularProgressBar.setVisibility(View.VISIBLE);
                    viewHolder.upgradePlanTextView.setVisibility(View.GONE);
                    viewHolder.kitchenFullHintTextView.setVisibility(View.GONE);
                    // The ring animates from 0 on every bind of this card, and animationListener
                    // paints each step.
                    viewHolder.circularProgressBar.animateProgressTo(0, progressValue, animationListener);
                }

            } catch (NumberFormatException e) {
                // A non-numeric count or limit hides the ring and the full-kitchen views instead
                // of crashing the bind.
                viewHolder.pkFullLayout.setVisibility(View.GONE);
                viewHolder.circularProgressBar.setVisibility(View.GONE);
                viewHolder.upgradePlanTextView.setVisibility(View.GONE);
                viewHolder.kitchenFullHintTextView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.pkFullLayout.setVisibility(View.GONE);
            viewHolder.circularProgressBar.setVisibility(View.GONE);
            viewHolder.upgradePlanTextView.setVisibility(View.GONE);
            viewHolder.kitchenFullHintTextView.setVisibility(View.GONE);
        }
        //Save pk plan details in shared prefs
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        // The keys and file name are plain strings, so any reader of these values must use exactly
        // the same ones.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("PRIVATE KITCHEN PLAN", settings.getPlanSettings().getName());
        editor.putString("PRIVATE KITCHEN PLAN LIMIT", settings.getPlanSettings().getFoodyLimit());
        // The numeric plan id is stored in its string form.
        editor.putString("PRIVATE KITCHEN PLAN ID", String.valueOf(settings.getPlanSettings().getId()));
        editor.putString("PRIVATE KITCHEN PLAN DESC", settings.getPlanSettings().getDescription());
        // commit writes synchronously, so the saved plan is in place before any screen opened from
        // this card reads it.
        editor.commit();
    }

    /**
     * Binds the add/invite card; the button state follows disableAddBtnFlag, so it reflects the
     * member card's result only if that card was bound first.
     */
    private void setAddPeopleData(AddPeopleDataHolder viewHolder, int i) {
        PrivateKitchenAddPeopleData addPeopleData = (PrivateKitchenAddPeopleData) dataList.get(i);
        viewHolder.addPeopleDesc.setText(addPeopleData.getAddPeopleDesc());
        viewHolder.inviteBuyersDesc.setText(addPeopleData.getInviteBuyersDesc());

        // Each branch sets clickable, enabled and background together, because a recycled holder
        // may still carry the other state.
        if (disableAddBtnFlag) {
            viewHolder.addPeopleBtn.setClickable(false);
            viewHolder.addPeopleBtn.setEnabled(false);
            viewHolder.addPeopleBtn.setBackgroundResource(R.drawable.button_disabled_corner_shape);
            viewHolder.inviteBuyersBtn.setClickable(false);
            viewHolder.inviteBuyersBtn.setEnabled(false);
            viewHolder.inviteBuyersBtn.setBackgroundResource(R.drawable.button_disabled_corner_shape);
        } else {
            viewHolder.addPeopleBtn.setClickable(true);
            viewHolder.addPeopleBtn.setEnabled(true);
            viewHolder.addPeopleBtn.setBackgroundResource(R.drawable.private_kitchen_add_people_btn);
            viewHolder.inviteBuyersBtn.setClickable(true);
            viewHolder.inviteBuyersBtn.setEnabled(true);
            viewHolder.inviteBuyersBtn.setBackgroundResource(R.drawable.private_kitchen_add_people_btn);
        }

        // Only this listener is set per bind; the invite button's listener is set once in the
        // holder's constructor.
        viewHolder.addPeopleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayBottomSheet();
            }
        });

        viewHolder.addPeopleDesc.setTypeface(setRegularTypeface());
        viewHolder.inviteBuyersDesc.setTypeface(setRegularTypeface());
    }

    /**
     * The banner is shown only while upgradeFlag is set; otherwise the whole layout is removed
     * from view.
     */
    private void setUpgradeKitchenData(UpgradeKitchenDataHolder viewHolder, int i) {
        PrivateKitchenUpgradeData upgradeData = (PrivateKitchenUpgradeData) dataList.get(i);
        viewHolder.upgradeDesc.setText(upgradeData.getUpgradeDesc());
        if (upgradeFlag) {
            viewHolder.upgradeLayout.setVisibility(View.VISIBLE);
            // Same action as the full-kitchen link: the plan change screen with isFromPKDashboard,
            // then finish with a slide transition.
            viewHolder.upgradeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context.getApplicationContext(), PrivateKitchenChangePlanActivity.class);
                    intent.putExtra("isFromPKDashboard", true);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });
        } else {
            viewHolder.upgradeLayout.setVisibility(View.GONE);
        }
        viewHolder.upgradeDesc.setTypeface(setRegularTypeface());
    }

    /**
     * The request list comes from the dashboard activity's static getter, not from dataList; this
     * card's element only fixes its position. A fresh nested adapter is built on every bind with
     * the current memberCount and foodyLimit.
     */
    private void setJoinRequestData(JoinRequestDataHolder viewHolder, int i) {
        PrivateKitchenJoinRequestAdapter joinRequestAdapter = new PrivateKitchenJoinRequestAdapter(PrivateKitchenDashboardActivity.getMemberRequestData(), context, token, memberCount, foodyLimit);
        viewHolder.requestRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Holders are reused, so the spacing decoration is added only on the first bind; adding it
        // every time would stack the spacing.
        if (viewHolder.requestRecyclerView.getItemDecorationCount() == 0) {
            HorizontalRecyclerItemDecoration decoration = new HorizontalRecyclerItemDecoration(context, R.dimen.ef_spacing);
            viewHolder.requestRecyclerView.addItemDecoration(decoration);
        }
        viewHolder.requestRecyclerView.setAdapter(joinRequestAdapter);
        // Only the exact string "0" shows the empty text; a null count falls to the else branch
        // and shows the header and the view-all link.
        if (requestCount != null && requestCount.equals("0")) {
            viewHolder.noRequestText.setVisibility(View.VISIBLE);
            viewHolder.viewAllRequestLayout.setVisibility(View.GONE);
            viewHolder.allRequestHeader.setVisibility(View.GONE);
        } else {
            viewHolder.noRequestText.setVisibility(View.GONE);
            viewHolder.viewAllRequestLayout.setVisibility(View.VISIBLE);
            viewHolder.allRequestHeader.setVisibility(View.VISIBLE);
        }
        // Passes the count and limit to the all-requests screen, then finishes the dashboard.
        viewHolder.viewAllRequestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator navigator = new Navigator(context);
                navigator.gotoPrivateKitchenViewAllRequests(memberCount, foodyLimit);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /**
     * Buyer rows also come from the activity's static getter. The label uses the cached count, for
     * example "View All 12 Buyers".
     */
    private void setBuyerData(BuyerDataHolder viewHolder, int i) {
        PrivateKitchenBuyerAdapter privateKitchenBuyerAdapter = new PrivateKitchenBuyerAdapter(PrivateKitchenDashboardActivity.getMemberData(), context);
        viewHolder.buyerRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.buyerRecyclerView.setAdapter(privateKitchenBuyerAdapter);
        viewHolder.viewAllBuyers.setText("View All " + memberCount + " Buyers");

        // memberCount must be non-null here; with "0", the list header and the view-all link give
        // way to an empty state offering add and invite.
        if (memberCount.equals("0")) {
            viewHolder.buyerLayoutHeader.setVisibility(View.GONE);
            viewHolder.viewAllBuyersLayout.setVisibility(View.GONE);
            viewHolder.noBuyerLayout.setVisibility(View.VISIBLE);
            // These two listeners are set only in the empty-state branch.
            viewHolder.addBuyer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displayBottomSheet();
                }
            });
            viewHolder.inviteBuyer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The invite link carries the private kitchen id from Preferences, and the
                    // message names the chef three times using the stored user name.
                    String shareLink = "https://webapp.kitchenapp.example/join-private-kitchen?id=" + new Preferences(context).getPrivateKitchenId();
                    String shareBody = "Hey there! You are invited to join Chef " + new Preferences(context).getUserName() +
                            "'s Private Kitchen. Click on the link to join Chef " + new Preferences(context).getUserName() +
                            "'s Private Kitchen and get access to delicious homemade food from Chef " + new Preferences(context).getUserName() +
                            " : " + shareLink;
                    // Logs the full message before sharing.
                    CustomLog.e("Alex >>>", "shareBody : " + shareBody);
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Join Private Kitchen");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    context.startActivity(sendIntent);
                }
            });
        } else {
            viewHolder.buyerLayoutHeader.setVisibility(View.VISIBLE);
            viewHolder.viewAllBuyersLayout.setVisibility(View.VISIBLE);
            viewHolder.noBuyerLayout.setVisibility(View.GONE);
        }
        // Set in both branches, although its layout is hidden when there are no buyers.
        viewHolder.viewAllBuyersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator navigator = new Navigator(context);
                navigator.gotoPrivateKitchenListofAllBuyersActivity();
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        // The divider is added only once per recycled holder, as with the request list's spacing.
        if (viewHolder.buyerRecyclerView.getItemDecorationCount() == 0) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(viewHolder.buyerRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
            viewHolder.buyerRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * The third argument is the last index of the area list: four areas give 3, and an empty list
     * gives -1. The list is read twice from the activity's getter.
     */
    private void setOperationalAreaData(AreaDataHolder areaDataHolder, int i) {
        PKOperationalAreaAdapter areaAdapter = new PKOperationalAreaAdapter(PrivateKitchenDashboardActivity.getOperationalAreaData(), context, PrivateKitchenDashboardActivity.getOperationalAreaData().size() - 1);
        areaDataHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Fixed size here refers to the nested list's own bounds, not to its item count.
        areaDataHolder.recyclerView.setHasFixedSize(true);
        if (areaDataHolder.recyclerView.getItemDecorationCount() == 0) {
            HorizontalRecyclerItemDecoration decoration = new HorizontalRecyclerItemDecoration(context, R.dimen.ef_spacing);
            areaDataHolder.recyclerView.addItemDecoration(decoration);
        }
        areaDataHolder.recyclerView.setAdapter(areaAdapter);
        areaDataHolder.viewAllAreaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens group management with the flags false and true; unlike the other view-all
                // actions, this one leaves the dashboard running.
                navigator.gotoManagePKGroups(false, true);
            }
        });
    }

    /**
     * Dispatches on the holder's type. The member-card holder is stored before setMemberData runs,
     * because that method and the animation listener write through the field.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case MEMBERCARD:
                memberDataHolder = (MemberDataHolder) holder;
                setMemberData((MemberDataHolder) holder, position);
                break;
            case ADDPEOPLE:
                setAddPeopleData((AddPeopleDataHolder) holder, position);
                break;
            case JOINREQUEST:
                setJoinRequestData((JoinRequestDataHolder) holder, position);
                break;
            case BUYERS:
                setBuyerData((BuyerDataHolder) holder, position);
                break;
            case UPGRADEKITCHEN:
                setUpgradeKitchenData((UpgradeKitchenDataHolder) holder, position);
                break;
            case OPERATIONAL_AREA_CARD:
                setOperationalAreaData((AreaDataHolder) holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Each of these three helpers loads the font file from assets again on every call, and they
     * are called on every bind.
     */
    private Typeface setBoldTypeface() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Bold.ttf");
    }

    private Typeface setSemiBoldTypeface() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    private Typeface setRegularTypeface() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }

    /**
     * Views of the summary card: the three counts, the progress ring, the full-kitchen banner, the
     * upgrade link and its hint.
     */
    public class MemberDataHolder extends RecyclerView.ViewHolder {
        public TextView buyerNum, lifetimeOrderNum, todaysOrderNum, upgradePlanTextView, kitchenFullHintTextView;
        public CircularProgressBar circularProgressBar;
        public LinearLayout pkFullLayout;

        public MemberDataHolder(View itemView) {
            super(itemView);
            buyerNum = (TextView) itemView.findViewById(R.id.number_of_members);
            lifetimeOrderNum = (TextView) itemView.findViewById(R.id.number_of_lifetime_orders);
            todaysOrderNum = (TextView) itemView.findViewById(R.id.number_of_todays_orders);
            circularProgressBar = (CircularProgressBar) itemView.findViewById(R.id.circularprogressbar1);
            pkFullLayout = (LinearLayout) itemView.findViewById(R.id.kitchen_full);
            upgradePlanTextView = (TextView) itemView.findViewById(R.id.upgrade_kitchen);
            kitchenFullHintTextView = (TextView) itemView.findViewById(R.id.kitchen_full_hint);
        }
    }

    public class AddPeopleDataHolder extends RecyclerView.ViewHolder {
        public TextView addPeopleDesc, inviteBuyersDesc;
        public Button addPeopleBtn, inviteBuyersBtn;

        public AddPeopleDataHolder(View itemView) {
            super(itemView);
            addPeopleDesc = (TextView) itemView.findViewById(R.id.add_people_desc);
            inviteBuyersDesc = (TextView) itemView.findViewById(R.id.invite_buyer_desc);
            addPeopleBtn = (Button) itemView.findViewById(R.id.add_people_btn);
            inviteBuyersBtn = (Button) itemView.findViewById(R.id.invite_buyers_btn);
            // Set once here because it depends only on preferences read at click time, not on the
            // bound item.
            inviteBuyersBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String shareLink = "https://webapp.kitchenapp.example/join-private-kitchen?id=" + new Preferences(context).getPrivateKitchenId();
                    String shareBody = "Hey there! You are invited to join Chef " + new Preferences(context).getUserName() +
                            "'s Private Kitchen. Click on the link to join Chef " + new Preferences(context).getUserName() +
                            "'s Private Kitchen and get access to delicious homemade food from Chef " + new Preferences(context).getUserName() +
                            " : " + shareLink;

                    // ACTION_SEND with plain text lets the system offer any app that accepts
                    // shared text.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Join Private Kitchen");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    context.startActivity(sendIntent);
                }
            });

        }
    }

    /**
     * Views of the upgrade card; setUpgradeKitchenData shows or hides upgradeLayout as a whole.
     */
    public class UpgradeKitchenDataHolder extends RecyclerView.ViewHolder {
        public TextView upgradeDesc;
        public RelativeLayout upgradeLayout;
        public Button upgradeBtn;

        public UpgradeKitchenDataHolder(View itemView) {
            super(itemView);
            upgradeDesc = (TextView) itemView.findViewById(R.id.upgrade_kitchen_desc);
            upgradeLayout = (RelativeLayout) itemView.findViewById(R.id.upgrade_kitchen_layout);
            upgradeBtn = (Button) itemView.findViewById(R.id.upgrade_kitchen_btn);
        }
    }

    /**
     * Views of the join-request card, including the nested horizontal request list and its
     * empty-state text.
     */
    public class JoinRequestDataHolder extends RecyclerView.ViewHolder {
        public TextView viewAllPendingRequest, noRequestText, allRequestHeader;
        public RecyclerView requestRecyclerView;
        public LinearLayout viewAllRequestLayout;

        public JoinRequestDataHolder(View itemView) {
            super(itemView);
            requestRecyclerView = (RecyclerView) itemView.findViewById(R.id.new_request_list_recycler_view);
            viewAllPendingRequest = (TextView) itemView.findViewById(R.id.view_all_join_request);
            noRequestText = (TextView) itemView.findViewById(R.id.no_new_join_request_text);
            viewAllRequestLayout = (LinearLayout) itemView.findViewById(R.id.view_all_request_layout);
            allRequestHeader = (TextView) itemView.findViewById(R.id.list_of_join_request_header);
        }
    }

    /**
     * Views of the buyer card: the nested vertical buyer list, the view-all link and the no-buyer
     * state with its add and invite actions.
     */
    public class BuyerDataHolder extends RecyclerView.ViewHolder {
        public TextView viewAllBuyers, addBuyer, inviteBuyer, buyerLayoutHeader;
        public RecyclerView buyerRecyclerView;
        public RelativeLayout buyersLayout;
        public LinearLayout noBuyerLayout, viewAllBuyersLayout;

        public BuyerDataHolder(View itemView) {
            super(itemView);
            buyerRecyclerView = (RecyclerView) itemView.findViewById(R.id.buyer_list_recycler_view);
            viewAllBuyers = (TextView) itemView.findViewById(R.id.view_all_buyers);
            buyersLayout = (RelativeLayout) itemView.findViewById(R.id.list_of_buyers_layout);
            noBuyerLayout = (LinearLayout) itemView.findViewById(R.id.no_buyer_layout);
            addBuyer = (TextView) itemView.findViewById(R.id.add_buyers);
            inviteBuyer = (TextView) itemView.findViewById(R.id.invite_buyers);
            buyerLayoutHeader = (TextView) itemView.findViewById(R.id.list_of_buyers_header);
            viewAllBuyersLayout = (LinearLayout) itemView.findViewById(R.id.view_all_buyers_layout);
        }
    }

    /**
     * Views of the operational-area card: the nested horizontal list and its view-all link.
     */
    public class AreaDataHolder extends RecyclerView.ViewHolder {
        public LinearLayout viewAllAreaLayout;
        public RecyclerView recyclerView;

        public AreaDataHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            viewAllAreaLayout = (LinearLayout) itemView.findViewById(R.id.view_all_areas_layout);
        }
    }

    /**
     * Replaces the contents of the shared list in place. Passing the adapter's own list leaves it
     * empty, because clear runs before addAll. notifyDataSetChanged then rebinds the visible
     * cards, which recomputes the cached counts and flags.
     */
    public void updateAdapter(List<Object> objectList) {
        dataList.clear();
        dataList.addAll(objectList);
        notifyDataSetChanged();
    }

    /**
     * Paints the ring at each animation step. It writes through memberDataHolder rather than a
     * captured holder, so it updates whichever member card was bound most recently, and it does
     * nothing while that field is null.
     */
    private CircularProgressBar.ProgressAnimationListener animationListener =
            new CircularProgressBar.ProgressAnimationListener() {

                // Start and finish need no handling; only the progress callback repaints.
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationProgress(int progress) {
                    // The title, subtitle and ring value all follow the animated step value.
                    if (memberDataHolder != null) {
                        memberDataHolder.circularProgressBar.setTitle("" + progress);
                        memberDataHolder.circularProgressBar.setSubTitle("%");
                        memberDataHolder.circularProgressBar.setProgress(progress);
                        // Below 70, the track, ring and text use the normal colors; from 70 up
                        // they switch to the warning colors, matching the buyer-count color chosen
                        // in setMemberData.
                        if (progress < 70) {
                            memberDataHolder.circularProgressBar.setBackgroundColorPaint(context.getResources().getColor(R.color.private_kitchen_tutorial_default_dot_indicator));
                            memberDataHolder.circularProgressBar.setProgressColorPaint(context.getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                            memberDataHolder.circularProgressBar.setTitleColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                            memberDataHolder.circularProgressBar.setSubTitleColor(context.getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                        } else {
                            memberDataHolder.circularProgressBar.setBackgroundColorPaint(context.getResources().getColor(R.color.circular_progress_max_limit_bg));
                            memberDataHolder.circularProgressBar.setProgressColorPaint(context.getResources().getColor(R.color.private_kitchen_invalid_contact_bg));
                            memberDataHolder.circularProgressBar.setTitleColor(context.getResources().getColor(R.color.private_kitchen_invalid_contact_bg));
                            memberDataHolder.circularProgressBar.setSubTitleColor(context.getResources().getColor(R.color.private_kitchen_invalid_contact_bg));
                        }
                    }
                }

                @Override
                public void onAnimationFinish() {

                }
            };
}
