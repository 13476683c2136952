/*
 * Shows a private-kitchen dashboard as a RecyclerView of mixed card objects. Each time the
 * activity resumes it first requests the kitchen's hub list, and then, whether that succeeds or
 * fails, requests the kitchen details. That second callback rebuilds dataList in a fixed order
 * (settings, add-people, request, optional hub, member, upgrade), sets a new adapter and updates
 * the notification badge. The last hub, member and request lists are kept in static fields and
 * read back through static getters. onPause empties dataList and the hub list so that the next
 * resume starts from fresh responses. Contacts returned by a contact picker are converted into
 * member-contact entries and passed to the buyer-selected screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenDashboardAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.HubLevelApiClient;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.AdminAddedHubData;
import com.dortarel.chefbuddy.retrofit.pojo.Member;
import com.dortarel.chefbuddy.retrofit.pojo.MemberRequest;
import com.dortarel.chefbuddy.retrofit.pojo.PrimaryHubLevelUpDatum;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenGetDetails;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMembersContactDatum;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenSettings;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.HubLevelUpData;
import com.dortarel.chefbuddy.utils.PrivateKitchenAddPeopleData;
import com.dortarel.chefbuddy.utils.PrivateKitchenUpgradeData;
import com.onegravity.contactpicker.contact.Contact;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on BaseActivity for the navigator, preferences and mContext members used throughout.
 */
public class PrivateKitchenDashboardActivity extends BaseActivity {
    private static final String ADD_MEMBERS_METHOD_CONTACT = "CONTACT";
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    /**
     * Hub list from the last successful non-empty hub response, with a blank entry inserted at
     * index 0. It stays null until such a response arrives, and onPause empties it without nulling
     * it.
     */
    private static ArrayList<PrimaryHubLevelUpDatum> list;
    /**
     * Shared static lists; each call to the matching getter appends one empty entry, and the
     * dashboard only ever reads element 0.
     */
    public static ArrayList<Member> dummyMemberList = new ArrayList<>();
    public static ArrayList<MemberRequest> dummyMemberRequestList = new ArrayList<>();
    /**
     * Both are assigned from the kitchen-details response and are null until the first successful
     * one.
     */
    public static ArrayList<Member> memberList;
    public static ArrayList<MemberRequest> memberRequestList;
    public static ArrayList<HubLevelUpData> hubLevelUpDataList = new ArrayList<>();
    /**
     * Request code for the notifications screen, matched in onActivityResult against the
     * contact-picker code.
     */
    private final int VIEW_NOTIFICATIONS_REQUEST = 1;
    public Toolbar toolbar;
    private ImageView settingsBtn;
    private ImageView notificationBtn;
    private RelativeLayout priceHikeLayout;
    private RecyclerView dashboardRecyclerView;
    private PrivateKitchenDashboardAdapter dashboardAdapter;
    /**
     * Ordered card objects for the adapter; cleared and refilled on every successful details
     * response and cleared again in onPause.
     */
    private List<Object> dataList = new ArrayList<>();
    private TextView toolbarSubTitle;

    private TextView currentPriceText;
    private TextView hikedPriceText;
    private TextView priceChangeDateText;
    private TextView notificationBadgeText;

    /**
     * Appends a new empty MemberRequest to the shared static list and returns that list. Callers
     * take get(0), which is always the first entry ever added.
     */
    public static ArrayList<MemberRequest> getDummyRequestData() {
        dummyMemberRequestList.add(new MemberRequest());
        return dummyMemberRequestList;
    }

    /**
     * Returns the static member list as set by the last details response, or null before one
     * arrives.
     */
    public static ArrayList<Member> getMemberData() {
        return memberList;
    }

    public static ArrayList<MemberRequest> getMemberRequestData() {
        return memberRequestList;
    }

    /**
     * Returns the static hub list, which is null until getPkHubsData stores a non-empty response.
     */
    public static ArrayList<PrimaryHubLevelUpDatum> getOperationalAreaData() {
        return list;
    }

    public static ArrayList<Member> getDummyMemberData() {
        dummyMemberList.add(new Member());
        return dummyMemberList;
    }

    /**
     * Builds seven HubLevelUpData entries with fixed names, buyer counts and new flags, and places
     * m7 ahead of m1 to m6.
     */
    private static ArrayList<HubLevelUpData> populateList() {
        ArrayList<HubLevelUpData> list = new ArrayList<>();
        HubLevelUpData m1 = new HubLevelUpData();
        m1.setHubName("Krishna Block");
        m1.setBuyerCount(50);
        m1.setNew(false);

        HubLevelUpData m2 = new HubLevelUpData();
        m2.setHubName("Tungabadhra Block");
        m2.setBuyerCount(20);
        m2.setNew(true);

        HubLevelUpData m3 = new HubLevelUpData();
        m3.setHubName("Koramangala 6th Block");
        m3.setBuyerCount(30);
        m3.setNew(true);

        HubLevelUpData m4 = new HubLevelUpData();
        m4.setHubName("A Really Big Hub Name for testing maximum two lines of Text Hub Name");
        m4.setBuyerCount(10);
        m4.setNew(false);

        HubLevelUpData m5 = new HubLevelUpData();
        m5.setHubName("Krishna Block");
        m5.setBuyerCount(1);
        m5.setNew(false);

        HubLevelUpData m6 = new HubLevelUpData();
        m6.setHubName("Krishna Block");
        m6.setBuyerCount(70);
        m6.setNew(false);

        HubLevelUpData m7 = new HubLevelUpData();
        m7.setHubName("Krishna Block");
        m7.setBuyerCount(70);
        m7.setNew(false);

        list.add(m7);
        list.add(m1);
        list.add(m2);
        list.add(m3);
        list.add(m4);
        list.add(m5);
        list.add(m6);

        return list;
    }

    /**
     * Handles two request codes. An OK return from notifications removes the recycler's child
     * views; onResume, which follows a returned result, then fetches the data and sets a fresh
     * adapter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VIEW_NOTIFICATIONS_REQUEST) {
            if (resultCode == RESULT_OK) {
                dashboardRecyclerView.removeAllViews();
            }
        } else {
            // 2100: result of the contact picker
            if (requestCode == Constants.CONTACT_PICKER_REQUEST && resultCode == RESULT_OK && data != null && data.hasExtra("RESULT_CONTACT_DATA")) {
                // The extra is cast unchecked to a list of Contact, and only each contact's mobile
                // number is kept.
                List<Contact> result = (List<Contact>) data.getSerializableExtra("RESULT_CONTACT_DATA");
                ArrayList<PrivateKitchenMembersContactDatum> arrayList = new ArrayList<>();
                for (Contact c : result) {
                    CustomLog.e("Alex >>>", c.getDisplayName() + " : " + c.getPhone(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE));
                    PrivateKitchenMembersContactDatum contactDatum = new PrivateKitchenMembersContactDatum();
                    contactDatum.setName(c.getDisplayName());
                    // Each entry gets a one-element phone list holding just the mobile number.
                    ArrayList<String> list = new ArrayList<>();
                    list.add(c.getPhone(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE));
                    contactDatum.setPhone(list);
                    String defaultImagePath = "android.resource://" + getResources().getResourcePackageName(R.drawable.private_kitchen_default_contact_icon) + '/' + getResources().getResourceTypeName(R.drawable.private_kitchen_default_contact_icon) + '/' + getResources().getResourceEntryName(R.drawable.private_kitchen_default_contact_icon);
                    contactDatum.setContactAvatarUri(String.valueOf(Uri.parse(defaultImagePath)));
                    arrayList.add(contactDatum);
                }

                // The array copy is used only to log each chosen name.
                PrivateKitchenMembersContactDatum[] contactDatumArray = arrayList.toArray(new PrivateKitchenMembersContactDatum[arrayList.size()]);
                for (int i = 0; i < contactDatumArray.length; i++) {
                    CustomLog.e("Chef Buddy", contactDatumArray[i].getName());
                }
                // The dashboard finishes after handing over the contacts, so it is not left on the
                // back stack. The slide animation is applied to that transition.
                navigator.gotoPrivateKitchenBuyerSelectedActivity(arrayList.size(), arrayList, false, ADD_MEMBERS_METHOD_CONTACT, true);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        }
    }

    /**
     * Back simply finishes the activity rather than navigating to a parent screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_dashboard);

        dashboardRecyclerView = findViewById(R.id.dashboard_recycler_view);
        toolbar = findViewById(R.id.foody_buddy_toolbar);
        toolbarSubTitle = findViewById(R.id.toolbar_sub_title);
        settingsBtn = findViewById(R.id.private_kitchen_settings);
        notificationBtn = findViewById(R.id.private_kitchen_notification);
        priceHikeLayout = findViewById(R.id.plan_changed_layout);

        currentPriceText = findViewById(R.id.current_price_text);
        hikedPriceText = findViewById(R.id.hiked_price_text);
        priceChangeDateText = findViewById(R.id.plan_change_subtitle);
        notificationBadgeText = findViewById(R.id.notification_count_text);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        dashboardRecyclerView.setLayoutManager(layoutManager);
        // Fixed size tells RecyclerView that adapter changes do not alter the view's own
        // dimensions.
        dashboardRecyclerView.setHasFixedSize(true);

        SharedPreferences prefs = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        prefs.getString("user_name", "");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title is built from the user name held in the preferences member, e.g. "Chef Ravi's"
        // for a stored name of Ravi.
        setToolBarTitle("Chef " + preferences.getUserName() + "'s");
        toolbarSubTitle.setText("Private Kitchen");


        // Opening settings finishes the dashboard, so the settings screen must navigate back to it
        // explicitly.
        settingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.gotoPrivateKitchenSettingsActivity();
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        // Started for a result so that an OK return triggers the view reset in onActivityResult.
        notificationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrivateKitchenDashboardActivity.this, PrivateKitchenNotificationActivity.class);
                startActivityForResult(intent, VIEW_NOTIFICATIONS_REQUEST);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /**
     * Returns a new one-element list on each call; only the description texts are set.
     */
    public static ArrayList<PrivateKitchenAddPeopleData> getAddPeopleData() {
        PrivateKitchenAddPeopleData addPeopleData = null;
        ArrayList<PrivateKitchenAddPeopleData> arrayList = new ArrayList<>();
        addPeopleData = new PrivateKitchenAddPeopleData();
        addPeopleData.setAddPeopleDesc("ADD EXISTING BUYERS OR PEOPLE YOU ALREADY KNOW");
        addPeopleData.setInviteBuyersDesc("SHARE THIS LINK AND INVITE NEW BUYERS TO YOUR KITCHEN");
        arrayList.add(addPeopleData);
        return arrayList;
    }

    public static ArrayList<PrivateKitchenUpgradeData> getUpgradeKitchenData() {
        PrivateKitchenUpgradeData upgradeKitchenData = null;
        ArrayList<PrivateKitchenUpgradeData> arrayList = new ArrayList<>();
        upgradeKitchenData = new PrivateKitchenUpgradeData();
        upgradeKitchenData.setUpgradeDesc("Your Private Kitchen is in high demand. Add more members to your Private Kitchen by upgrading it!");
        arrayList.add(upgradeKitchenData);
        return arrayList;
    }

    /**
     * An upgrade entry with no description, used wherever the upgrade prompt should not appear.
     */
    public static ArrayList<PrivateKitchenUpgradeData> getDummyUpgradeData() {
        PrivateKitchenUpgradeData upgradeKitchenData = null;
        ArrayList<PrivateKitchenUpgradeData> arrayList = new ArrayList<>();
        upgradeKitchenData = new PrivateKitchenUpgradeData();
        arrayList.add(upgradeKitchenData);
        return arrayList;
    }

    /**
     * Requests the kitchen details with the stored kitchen id and access token. The spinner is
     * shown only while the activity is not finishing; on API 17 and above it must also not be
     * destroyed, because isDestroyed exists only from that level.
     */
    private void getDataFromApi() {
        PrivateKitchenSetupService apiService = PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class);
        Call<PrivateKitchenGetDetails> call = apiService.getPrivateKitchenDetails(preferences.getPrivateKitchenId(), preferences.getAccessToken());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            if (!this.isFinishing() && !this.isDestroyed()) {
                progressDialog.show();
            }
        } else {
            if (!this.isFinishing()) {
                progressDialog.show();
            }
        }



        call.enqueue(new Callback<PrivateKitchenGetDetails>() {
            @Override
            public void onResponse(Call<PrivateKitchenGetDetails> call, Response<PrivateKitchenGetDetails> response) {
                // On an unsuccessful response or an empty body, only the spinner is dismissed and
                // no cards are rebuilt.
                if (!response.isSuccessful() || response.body() == null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    return;
                }
                final PrivateKitchenSettings dataSettings = response.body().getDataSettings().getPrivateKitchenSettings();
                final String membersCount = dataSettings.getMembersCount();
                final String foodyLimit = dataSettings.getPlanSettings().getFoodyLimit();
                // The returned lists are cast to ArrayList and stored statically, so the getters
                // below return these exact objects.
                memberList = (ArrayList<Member>) response.body().getDataSettings().getPrivateKitchenSettings().getMembers();
                memberRequestList = (ArrayList<MemberRequest>) response.body().getDataSettings().getPrivateKitchenSettings().getRequests();
                // Clearing first keeps the card order fixed; dataList always ends with 5 entries,
                // or 6 when a hub list is present.
                dataList.clear();
                dataList.add(dataSettings);
                dataList.add(getAddPeopleData().get(0));
                // A non-empty request list puts its first real request into the card; otherwise
                // the card gets the first empty MemberRequest.
                if (memberRequestList.size() > 0) {
                    dataList.add(getMemberRequestData().get(0));
                } else {
                    dataList.add(getDummyRequestData().get(0));
                }
                // getPkHubsData inserts a blank entry at index 0 of a non-empty hub list, so this
                // card is added whenever hubs arrived.
                if (list != null) {
                    if (list.size() > 0) {
                        dataList.add(getOperationalAreaData().get(0));
                    }
                }
                // The member card follows the same rule: the first real member if any, otherwise
                // an empty Member.
                if (memberList.size() > 0) { //Member present
                    dataList.add(getMemberData().get(0));
                } else {
                    dataList.add(getDummyMemberData().get(0));
                }


                // An exact match on this plan name always gets the empty upgrade entry, whatever
                // the member count.
                if(dataSettings.getPlanSettings().getName().equals("Unlimited Buyers")){
                    dataList.add(getDummyUpgradeData().get(0));
                } else {
                    // The prompt shows once members exceed half the plan limit. With a limit of
                    // 20, 11 members show it and 10 do not. Either count failing to parse as an
                    // integer leaves the prompt out.
                    try {
                        if (Integer.parseInt(membersCount) > (0.5 * Integer.parseInt(foodyLimit))) {
                            dataList.add(getUpgradeKitchenData().get(0));
                        } else {
                            dataList.add(getDummyUpgradeData().get(0));
                        }
                    } catch (NumberFormatException e) {
                        dataList.add(getDummyUpgradeData().get(0));
                    }
                }

                // The badge shows only a positive count, e.g. "3" shows 3 while "0" hides it. A
                // null count leaves the badge as it was.
                if (response.body().getDataSettings().getPrivateKitchenSettings().getUnreadNotificationsCount() != null) {
                    String unreadNotifications = response.body().getDataSettings().getPrivateKitchenSettings().getUnreadNotificationsCount();
                    if (Integer.parseInt(unreadNotifications) > 0) {
                        notificationBadgeText.setVisibility(View.VISIBLE);
                        notificationBadgeText.setText(unreadNotifications);
                    } else {
                        notificationBadgeText.setVisibility(View.GONE);
                    }

                }
                // A new adapter is created on every response, replacing any earlier one together
                // with its views.
                dashboardAdapter = new PrivateKitchenDashboardAdapter(dataList, PrivateKitchenDashboardActivity.this, preferences.getAccessToken());

                dashboardRecyclerView.setAdapter(dashboardAdapter);
                // Retrofit on Android delivers callbacks on the main thread, so this Runnable runs
                // immediately.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }

                });
            }

            @Override
            public void onFailure(Call<PrivateKitchenGetDetails> call, Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }

                });
                Log.e("Error KitchenDetails: ", t.toString());
            }


        });

    }

    /**
     * The toolbar's up arrow goes through onBackPressed and so just finishes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    /**
     * After a pause the hub list is empty but not null. If the next hub request then fails, the
     * details response skips the hub card because the size check fails.
     */
    @Override
    public void onPause() {
        super.onPause();
        dataList.clear();
        if (list != null)
            list.clear();
    }

    /**
     * A grant opens the add-contacts screen. A denial, or an empty result from a cancelled
     * request, shows the toast instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //permission granted
                navigator.gotoAddContactsActivity(true);
            } else {
                Toast.makeText(this, "Until you grant the permission, we cannot display your contacts", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The hub request runs before the details request, so the hub-card decision in getDataFromApi
     * sees this response. Uses the application-wide progress dialog rather than the local one in
     * getDataFromApi.
     */
    private void getPkHubsData() {
        // A blank datum is created up front and inserted at index 0 of a successful list.
        PrimaryHubLevelUpDatum primaryHubLevelUpDatum = new PrimaryHubLevelUpDatum();
        TrendingImageService upgradeMySellingHubService = HubLevelApiClient.getClient(this).create(TrendingImageService.class);
        Call<AdminAddedHubData> call = upgradeMySellingHubService.getPKHubs(preferences.getAccessToken());
        // Logs the full request URL before the call is sent.
        CustomLog.e("Chef Buddy", call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<AdminAddedHubData>() {
            @Override
            public void onResponse(Call<AdminAddedHubData> call, Response<AdminAddedHubData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Kitchen details are requested whatever the hub response; the hub list is only
                // replaced by a successful, non-empty one.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null && response.body().getData().size() > 0) {
                    list = (ArrayList<PrimaryHubLevelUpDatum>) response.body().getData();
                    // The insert works on the list object from the response body, which is cast to
                    // ArrayList.
                    list.add(0, primaryHubLevelUpDatum);
                }
                getDataFromApi();


            }

            @Override
            public void onFailure(Call<AdminAddedHubData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (t.toString() != null) {
                    CustomLog.e("Error Pk groups", t.toString());
                }
                // The details are still loaded after a failed hub request, using whatever hub list
                // is left from before.
                getDataFromApi();
            }
        });
    }

    /**
     * Reads "PK_ID" from the same preferences file, returning an empty string when it is absent.
     */
    private String getPrivateKitchenID() {
        SharedPreferences prefs = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        String nameString = prefs.getString("PK_ID", "");
        return nameString;
    }

    @Override
    public void onResume() {
        super.onResume();
        getPkHubsData();
    }
}
