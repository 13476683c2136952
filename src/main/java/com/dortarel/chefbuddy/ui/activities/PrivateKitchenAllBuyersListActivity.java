/*
 * Shows a private kitchen's buyers in three vertical lists and lets the chef add or invite more.
 * Each onResume calls getPrivateKitchenMembers, whose Retrofit callback splits the response into
 * buyers grouped by address, contact additions and manual additions. Each group goes through its
 * helper into an adapter. The member count from the same response sets the toolbar title, is
 * compared with a stored plan limit to enable or disable the add and invite buttons, and is passed
 * on to the previous-buyers screen. The add button opens a three-option bottom sheet whose
 * contacts option is gated on the READ_CONTACTS runtime permission. Picked contacts come back
 * through onActivityResult.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenAllBuyersAdapter;
import com.dortarel.chefbuddy.adapters.PrivateKitchenBottomSheetAdapter;
import com.dortarel.chefbuddy.adapters.PrivateKitchenContactBuyersAdapter;
import com.dortarel.chefbuddy.adapters.PrivateKitchenFoodyBuddyBuyerAdapter;
import com.dortarel.chefbuddy.adapters.PrivateKitchenManualBuyersAdapter;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenAllMembersData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenContact;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenFoodybuddyBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenManualAddition;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMembers;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMembersContactDatum;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenOtherBuyers;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.BuyerParentData;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PrivateKitchenBottomSheetData;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.onegravity.contactpicker.contact.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Uses the inherited navigator, preferences and mContext members for screen changes, stored
 * session values and the API client.
 */
public class PrivateKitchenAllBuyersListActivity extends BaseActivity  {

    public Toolbar toolbar;
    public TextView toolbarTitle;
    public ImageView buyerSearchIcon;
    private Button addPeopleBtn, inviteBuyersBtn;
    public ImageView otherBuyersHelpIcon;
    /**
     * The two layouts are shown one at a time: the empty-state layout or the add-more layout,
     * switched by the contact helper first and then by the manual helper.
     */
    public RelativeLayout otherContactsEmptyLayout, addMoreBuyersLayout;

    /**
     * Holds the address groups built by getFoodyBuddyBuyerList, which appends to this list and
     * returns it. onPause clears it so the next fetch does not append the same groups a second
     * time.
     */
    private List<PrivateKitchenMembers> membersList = new ArrayList<>();
    public ArrayList<BuyerParentData> parentChildObj;
    private RecyclerView buyerFoodyBuddyRecyclerView, buyerContactsRecyclerView, buyerManualRecyclerView;
    private PrivateKitchenAllBuyersAdapter allBuyersAdapter;
    private PrivateKitchenFoodyBuddyBuyerAdapter foodyBuddyBuyerAdapter, adapter2;
    private PrivateKitchenContactBuyersAdapter contactBuyersAdapter;
    private PrivateKitchenManualBuyersAdapter manualBuyersAdapter;

    /**
     * Count string taken from the latest successful response; it is parsed as an int for the
     * plan-limit check and passed to the previous-buyers screen.
     */
    private String memberCount;

    /**
     * Request code that onRequestPermissionsResult matches to recognise the contacts permission
     * reply.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    /**
     * Tag telling the buyer-selected screen that the members came from the contact picker.
     */
    private static final String ADD_MEMBERS_METHOD_CONTACT = "CONTACT";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_private_kitchen_all_buyers_list);

        otherContactsEmptyLayout = (RelativeLayout) findViewById(R.id.no_other_buyers_layout);
        addMoreBuyersLayout = (RelativeLayout) findViewById(R.id.add_more_buyers_layout);

        toolbar = (Toolbar) findViewById(R.id.all_buyers_toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        buyerSearchIcon = (ImageView) findViewById(R.id.buyers_search_icon);
        otherBuyersHelpIcon = (ImageView) findViewById(R.id.other_buyers_help_icon);
        addPeopleBtn = (Button) findViewById(R.id.add_people_btn_1);
        inviteBuyersBtn = (Button) findViewById(R.id.invite_buyer_btn_1);

        // The toolbar must be installed as the action bar before getSupportActionBar is used, or
        // that call returns null.
        setSupportActionBar(toolbar);
        // The default title is blanked because toolbarTitle shows the "All Buyers (n)" text
        // instead.
        getSupportActionBar().setTitle("");
        displayBackIconOnToolBar();

        // Layout managers are attached now; the adapters arrive later, in the fetch callback
        // started from onResume.
        initRecyclerViews();

        // Help icon for the other-buyers section; it opens a small dialog that explains what those
        // buyers are.
        otherBuyersHelpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PrivateKitchenAllBuyersListActivity.this);

                alertDialogBuilder.setMessage("These buyers are not yet a part of any existing Chef Buddy groups.");
                // Back and outside taps are ignored, so the CLOSE button is the only way to
                // dismiss the dialog.
                alertDialogBuilder.setCancelable(false);

                // The listener body is empty because the positive button already dismisses the
                // dialog on its own.
                alertDialogBuilder.setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog alert = alertDialogBuilder.create();
                // The dialog must be shown before its message view and buttons are looked up,
                // because an AlertDialog builds those views when it is first shown.
                alert.show();
                Window window = alert.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                TextView alertTextView = (TextView) alert.findViewById(android.R.id.message);
                alertTextView.setTextSize(16f);
                alertTextView.setTextColor(getResources().getColor(R.color.private_kitchen_close_circle_color));
                alertTextView.setTypeface(setRobotoRegularTypeface());

                Button btnPositive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                btnPositive.setTextSize(14f);
                btnPositive.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                btnPositive.setTypeface(setRobotoMediumTypeface());

            }
        });

        buyerSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buyer search runs in its own activity; this screen reloads its lists on return
                // through onResume.
                Intent searchBuyerIntent = new Intent(PrivateKitchenAllBuyersListActivity.this, PrivateKitchenSearchBuyerActivity.class);
                startActivity(searchBuyerIntent);
            }
        });

        addPeopleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayBottomSheet();
            }
        });

        inviteBuyersBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String share_link_url = "https://webapp.foodybuddy.in/join-private-kitchen?id=";

                // The invite link is the base URL with the kitchen id from Preferences added to
                // its end.
                Preferences preferences1 = new Preferences(PrivateKitchenAllBuyersListActivity.this);
                String id = preferences1.getPrivateKitchenId();

                String share_link = share_link_url + id;

                Preferences preferences = new Preferences(PrivateKitchenAllBuyersListActivity.this);
                // The chef's user name is put into the message three times, with the link at the
                // end.
                String foodybuddyInviteMessage = ("Hey there! You are invited to join Chef "
                        + preferences.getUserName() + "'s Private Kitchen. Click on the link to join Chef "
                        + preferences.getUserName() + "'s Private Kitchen and get access to delicious homemade food from Chef " + preferences.getUserName() + " : " + share_link);

                // A plain-text ACTION_SEND intent lets Android offer the apps that can share the
                // invite.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Join Private Kitchen");
                sendIntent.putExtra(Intent.EXTRA_TEXT, foodybuddyInviteMessage);
                startActivity(sendIntent);

            }
        });

    }

    /*
    Sets up vertical, non-nested-scrolling layouts for the three buyer lists.
    */
    private void initRecyclerViews() {

        buyerFoodyBuddyRecyclerView = (RecyclerView) findViewById(R.id.foodybuddy_buyers_recycler_view_parent);
        buyerContactsRecyclerView = (RecyclerView) findViewById(R.id.contact_buyers_recycler_view_parent);
        buyerManualRecyclerView = (RecyclerView) findViewById(R.id.manual_buyers_recycler_view_parent);

        // Each RecyclerView gets its own LinearLayoutManager because one manager cannot be
        // attached to two RecyclerViews at once.
        LinearLayoutManager llm0 = new LinearLayoutManager(PrivateKitchenAllBuyersListActivity.this);
        llm0.setOrientation(LinearLayoutManager.VERTICAL);
        buyerFoodyBuddyRecyclerView.setLayoutManager(llm0);
        // Fixed size tells the RecyclerView that content changes do not resize it; nested
        // scrolling is off so the lists scroll with the page that holds them.
        buyerFoodyBuddyRecyclerView.setHasFixedSize(true);
        buyerFoodyBuddyRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager llm1 = new LinearLayoutManager(PrivateKitchenAllBuyersListActivity.this);
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        buyerContactsRecyclerView.setLayoutManager(llm1);
        buyerContactsRecyclerView.setHasFixedSize(true);
        buyerContactsRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager llm2 = new LinearLayoutManager(PrivateKitchenAllBuyersListActivity.this);
        llm2.setOrientation(LinearLayoutManager.VERTICAL);
        buyerManualRecyclerView.setLayoutManager(llm2);
        buyerManualRecyclerView.setHasFixedSize(true);
        buyerManualRecyclerView.setNestedScrollingEnabled(false);

    }

    /*
    Use this method to display the "Add people" Bottom-Sheet.
    See the 3 different options related to "Add Buyers"
    1. "Add Previous Buyers"
    2. "Add from Contacts"
    3. "Add Manually"
    */
    private void displayBottomSheet() {

        // Inflated with no parent because the BottomSheetDialog becomes its container in
        // setContentView below.
        final View view = LayoutInflater.from(this).inflate(R.layout.private_kitchen_add_people_bottom_sheet, null);

        // The order of the additions fixes the positions 0, 1 and 2 that the click switch below
        // relies on.
        List<PrivateKitchenBottomSheetData> bottomSheetDataList = new ArrayList<>();

        bottomSheetDataList.add(new PrivateKitchenBottomSheetData(R.string.private_kitchen_add_prev_buyers,
                R.drawable.private_kitchen_add_prev_buyers, R.string.private_kitchen_add_prev_buyers_subtitle));

        // The contacts and manual options both use the empty string resource as their subtitle.
        bottomSheetDataList.add(new PrivateKitchenBottomSheetData(R.string.private_kitchen_add_from_contacts,
                R.drawable.private_kitchen_add_from_contacts, R.string.private_kitchen_empty));

        bottomSheetDataList.add(new PrivateKitchenBottomSheetData(R.string.private_kitchen_add_manually,
                R.drawable.private_kitchen_add_manually, R.string.private_kitchen_empty));

        PrivateKitchenBottomSheetAdapter adapter = new PrivateKitchenBottomSheetAdapter(bottomSheetDataList);

        adapter.setOnItemClickListener(new PrivateKitchenBottomSheetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PrivateKitchenBottomSheetAdapter.ItemHolder holder, int position) {
                // The holder's adapter position picks the option; for example, tapping "Add from
                // Contacts" gives 1 and takes the permission branch.
                switch (holder.getAdapterPosition()) {
                    case 0:
                        // The previous-buyers screen gets the member count from the last
                        // successful fetch.
                        navigator.gotoAddPrevBuyersActivity(false, memberCount);
                        break;
                    case 1:

                        // Runtime permission checks exist only from API 23 (M); on older releases
                        // the permission is granted at install, so the contacts screen opens
                        // straight away.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                // The answer arrives in onRequestPermissionsResult, which opens
                                // the contacts screen with true instead of the false used on the
                                // direct path.
                                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACTS);
                            } else {
                                navigator.gotoAddContactsActivity(false);
                            }
                        } else {
                            navigator.gotoAddContactsActivity(false);
                        }

                        break;
                    case 2:
                        navigator.gotoAddContactManuallyActivity(false);
                        break;
                }
            }
        });

        final RecyclerView bottomSheetRecyclerView = (RecyclerView) view.findViewById(R.id.add_people_bottom_sheet_recycler_view);

        bottomSheetRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm1 = new LinearLayoutManager(PrivateKitchenAllBuyersListActivity.this);
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        bottomSheetRecyclerView.setLayoutManager(llm1);
        bottomSheetRecyclerView.setAdapter(adapter);

        // A new dialog is built on every tap of the add button; it shows the inflated sheet with
        // the option list.
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(PrivateKitchenAllBuyersListActivity.this);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();

    }

    /**
     * Loads the medium Roboto font from assets on each call; it is used for the help dialog's
     * button.
     */
    private Typeface setRobotoMediumTypeface() {
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "fonts/ROBOTO-MEDIUM_0.TTF");
        return typeface1;
    }

    /**
     * Loads the regular Roboto font from assets on each call; it is used for the help dialog's
     * message text.
     */
    private Typeface setRobotoRegularTypeface() {
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        return typeface1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the contacts permission request is handled; any other request code is ignored.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_CONTACTS:
                // grantResults can be empty when the request is cancelled, so the length is
                // checked before element 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    navigator.gotoAddContactsActivity(true);
                } else {
                    Toast.makeText(this, "Until you grant the permission, we cannot display your contacts", Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful contact-picker result is processed; other request codes or a cancelled
        // picker leave the screen as it is.
        if (requestCode == Constants.CONTACT_PICKER_REQUEST && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("RESULT_CONTACT_DATA")) {
                @SuppressWarnings("unchecked")
                List<Contact> contacts = (List<Contact>) data.getSerializableExtra("RESULT_CONTACT_DATA");

                ArrayList<PrivateKitchenMembersContactDatum> members = new ArrayList<>();

                for (Contact c : contacts) {

                    PrivateKitchenMembersContactDatum privateKitchenContactMember = new PrivateKitchenMembersContactDatum();

                    privateKitchenContactMember.setName(c.getDisplayName());

                    ArrayList<String> memberMobileNumberArrayList = new ArrayList<String>();

                    // Each member gets a one-element phone list holding only the contact's
                    // mobile-type number.
                    memberMobileNumberArrayList.add(c.getPhone(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE));

                    privateKitchenContactMember.setPhone(memberMobileNumberArrayList);

                    privateKitchenContactMember.setContactAvatarUri(String.valueOf(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                            getResources().getResourcePackageName(R.drawable.private_kitchen_default_contact_icon) + '/' +
                            getResources().getResourceTypeName(R.drawable.private_kitchen_default_contact_icon) + '/' +
                            getResources().getResourceEntryName(R.drawable.private_kitchen_default_contact_icon))));

                    members.add(privateKitchenContactMember);
                }

                // The array copy is used only to log each picked contact's name.
                PrivateKitchenMembersContactDatum[] members1 = members.toArray(new PrivateKitchenMembersContactDatum[members.size()]);

                for (int i = 0; i < members1.length; i++) {
                    String members2 = members1[i].getName();
                    CustomLog.e("Chef Buddy", members2);
                }

                // Passes the count and list of picked members with the CONTACT method tag on to
                // the buyer-selected screen.
                navigator.gotoPrivateKitchenBuyerSelectedActivity(members.size(), members, false, ADD_MEMBERS_METHOD_CONTACT, true);
                // Applies the slide animations to the transition that navigator call just started.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // android.R.id.home is the toolbar back arrow enabled by displayBackIconOnToolBar, so
            // it behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        // Returning false leaves other menu items unconsumed for default handling.
        return false;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on every resume makes buyers added on the add, search or contact screens
        // show up on return.
        getPrivateKitchenMembers();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing here pairs with the append in getFoodyBuddyBuyerList during the next resume's
        // fetch.
        membersList.clear();
        // The adapter is null until the first successful response creates it.
        if (foodyBuddyBuyerAdapter != null) {
            foodyBuddyBuyerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; the dashboard is then started explicitly, so back from
        // this screen leads to the dashboard.
        super.onBackPressed();
        Intent dashboardIntent = new Intent(PrivateKitchenAllBuyersListActivity.this, PrivateKitchenDashboardActivity.class);
        startActivity(dashboardIntent);
        finish();
    }

    /*
    This method is used to fetch private kitchen members, using the retrofit client.
    Used Progress Dialog to show a loading screen while recycler view data loads
    */
    private void getPrivateKitchenMembers() {

        // A Retrofit client and service are created on each fetch.
        Retrofit retrofit = PrivateKitchenCreateApiClient.getClient(mContext);
        PrivateKitchenSetupService setupService = retrofit.create(PrivateKitchenSetupService.class);

        // Sends the kitchen id and access token from the inherited preferences, with null as the
        // third argument.
        Call<PrivateKitchenAllMembersData> getAllMembersData = setupService.getAllPrivateKitchenMembers(preferences.getPrivateKitchenId(), preferences.getAccessToken(), null);

        // A spinner covers the screen until one of the two callbacks dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        getAllMembersData.enqueue(new Callback<PrivateKitchenAllMembersData>() {

            @Override
            public void onFailure(Call<PrivateKitchenAllMembersData> call, Throwable t) {
                // A network failure is only logged; the lists and buttons keep their previous
                // state.
                progressDialog.dismiss();
                Log.d("Error All Members", t.toString());
            }

            @Override
            public void onResponse(Call<PrivateKitchenAllMembersData> call, Response<PrivateKitchenAllMembersData> response) {
                progressDialog.dismiss();

                // A non-2xx status or an empty body is logged with its HTTP code and leaves the UI
                // unchanged.
                if (!response.isSuccessful() || response.body() == null) {
                    Log.d("Error All Members", String.valueOf(response.code()));
                    return;
                }

                // Buyers grouped by address come from one list; contacts and manual additions both
                // sit under the other-buyers object.
                List<PrivateKitchenFoodybuddyBuyer> foodybuddyBuyers = response.body().getDataMembers().getPrivateKitchenMembers().getPrivateKitchenFoodybuddyBuyers();
                PrivateKitchenOtherBuyers privateKitchenOtherBuyers = response.body().getDataMembers().getPrivateKitchenMembers().getPrivateKitchenOtherBuyers();
                List<PrivateKitchenContact> privateKitchenContactsBuyers = privateKitchenOtherBuyers.getPrivateKitchenContacts();
                List<PrivateKitchenManualAddition> privateKitchenManualBuyers = privateKitchenOtherBuyers.getPrivateKitchenManualAdditions();

                // The second cast holds because getFoodyBuddyBuyerList returns membersList, which
                // is an ArrayList.
                foodyBuddyBuyerAdapter = new PrivateKitchenFoodyBuddyBuyerAdapter((ArrayList<PrivateKitchenMembers>) getFoodyBuddyBuyerList((ArrayList<PrivateKitchenFoodybuddyBuyer>) foodybuddyBuyers), PrivateKitchenAllBuyersListActivity.this);
                // The contact helper runs before the manual helper, because the manual helper
                // reads the empty-state visibility the contact helper sets.
                contactBuyersAdapter = new PrivateKitchenContactBuyersAdapter(getContactAdditionList(privateKitchenContactsBuyers), PrivateKitchenAllBuyersListActivity.this);
                manualBuyersAdapter = new PrivateKitchenManualBuyersAdapter(getManualAdditionList(privateKitchenManualBuyers), PrivateKitchenAllBuyersListActivity.this);

                buyerFoodyBuddyRecyclerView.setAdapter(foodyBuddyBuyerAdapter);
                buyerContactsRecyclerView.setAdapter(contactBuyersAdapter);
                buyerManualRecyclerView.setAdapter(manualBuyersAdapter);

                // For example, a count of "3" gives the title "All Buyers (3)".
                memberCount = response.body().getDataMembers().getMemberCount();
                toolbarTitle.setText("All Buyers (" + memberCount + ")");

                // The plan limit is a string stored under "PRIVATE KITCHEN PLAN LIMIT" in the
                // "com.foodybuddy" preferences file.
                SharedPreferences planLimit = getSharedPreferences("com.foodybuddy", MODE_PRIVATE);
                String planLimitValue = planLimit.getString("PRIVATE KITCHEN PLAN LIMIT", "");

                // When the count equals the limit (for example "10" and "10") both buttons are
                // disabled; "9" against "10" takes the else branch and enables them.
                if (Integer.parseInt(memberCount) == Integer.parseInt(planLimitValue)) {

                    addPeopleBtn.setClickable(false);
                    addPeopleBtn.setEnabled(false);
                    // The background is swapped as well, because disabling alone does not change
                    // how the button looks.
                    addPeopleBtn.setBackgroundResource(R.drawable.button_disabled_corner_shape);

                    inviteBuyersBtn.setClickable(false);
                    inviteBuyersBtn.setEnabled(false);
                    inviteBuyersBtn.setBackgroundResource(R.drawable.button_disabled_corner_shape);

                } else {

                    addPeopleBtn.setClickable(true);
                    addPeopleBtn.setEnabled(true);
                    addPeopleBtn.setBackgroundResource(R.drawable.private_kitchen_add_people_btn);

                    inviteBuyersBtn.setClickable(true);
                    inviteBuyersBtn.setEnabled(true);
                    inviteBuyersBtn.setBackgroundResource(R.drawable.private_kitchen_add_people_btn);

                }

            }

        });

    }

    /*
    This method is used to separate foodybuddy buyers based on their location/area(Locality)
    Groups the buyers by their area/locality(Location of Buyer)
    */
    private List<PrivateKitchenMembers> getFoodyBuddyBuyerList(ArrayList<PrivateKitchenFoodybuddyBuyer> fb) {

        String locality1, locality2;

        // Maps each trimmed address string to the buyers at that address.
        HashMap<String, ArrayList<PrivateKitchenFoodybuddyBuyer>> parentChildObj1 = new HashMap<>();

        for (int i = 0; i < fb.size(); i++) {

            // The key is the address's toString, trimmed, so "B" and "B " fall into the same
            // group.
            locality1 = fb.get(i).getAddress().toString().trim();

            // The first buyer seen at an address creates that address's list; later buyers at the
            // same address are appended to it.
            if (!parentChildObj1.containsKey(locality1)) {

                parentChildObj1.put(locality1, new ArrayList<PrivateKitchenFoodybuddyBuyer>());

            }
            parentChildObj1.get(locality1).add(fb.get(i));

        }

        // One group per address is added, for example addresses "A", "B", "A" give A with two
        // buyers and B with one. HashMap order is unspecified, so the group order is not the input
        // order.
        for (String k : parentChildObj1.keySet()) {

            PrivateKitchenMembers foodyBuddy = new PrivateKitchenMembers();
            foodyBuddy.setLocality(String.valueOf(k));
            foodyBuddy.setPrivateKitchenFoodybuddyBuyers(parentChildObj1.get(k));
            // Groups are appended to the membersList field rather than to a new list; for an empty
            // input nothing is added and the field is returned as it is.
            membersList.add(foodyBuddy);

        }

        return membersList;
    }

    /*
    This method is used to display buyers added from the contact book
    */
    private List<PrivateKitchenOtherBuyers> getContactAdditionList(List<PrivateKitchenContact> contacts) {

        // Always returns a one-element list: one header item that carries the whole contact list,
        // which may be null or empty.
        List<PrivateKitchenOtherBuyers> otherBuyersList = new ArrayList<>();

        PrivateKitchenOtherBuyers otherBuyers = new PrivateKitchenOtherBuyers();

        otherBuyers.setHeader("From Your Contacts");
        otherBuyers.setPrivateKitchenContacts(contacts);
        otherBuyersList.add(otherBuyers);

        // With no contacts the empty-state layout is shown; the manual helper may still hide it.
        if(contacts == null || contacts.isEmpty()) {

            otherContactsEmptyLayout.setVisibility(View.VISIBLE);
            addMoreBuyersLayout.setVisibility(View.GONE);

        } else {

            otherContactsEmptyLayout.setVisibility(View.GONE);
            addMoreBuyersLayout.setVisibility(View.VISIBLE);

        }

        return otherBuyersList;

    }

    /*
    This method is used to display manual addition of buyers
    */
    private List<PrivateKitchenOtherBuyers> getManualAdditionList(List<PrivateKitchenManualAddition> manual) {

        // Always returns a one-element list with the "Manual Additions" header item that carries
        // the manual list.
        List<PrivateKitchenOtherBuyers> otherBuyersList = new ArrayList<>();

        PrivateKitchenOtherBuyers otherBuyers = new PrivateKitchenOtherBuyers();

        otherBuyers.setHeader("Manual Additions");
        otherBuyers.setPrivateKitchenManualAdditions(manual);
        otherBuyersList.add(otherBuyers);

        // The empty state stays only when manual additions are missing and the contact helper
        // already showed it. For example, no contacts but two manual additions switches to the
        // add-more layout.
        if((manual == null || manual.isEmpty()) && otherContactsEmptyLayout.getVisibility() == View.VISIBLE) {

            otherContactsEmptyLayout.setVisibility(View.VISIBLE);
            addMoreBuyersLayout.setVisibility(View.GONE);

        } else {

            otherContactsEmptyLayout.setVisibility(View.GONE);
            addMoreBuyersLayout.setVisibility(View.VISIBLE);

        }

        return otherBuyersList;

    }

    /*
    Get private kitchen ID from the shared preferences.
    */
    private String getPrivateKitchenId() {

        // Reads "PK_ID" from the same "com.foodybuddy" preferences file as the plan limit, and
        // returns an empty string when the key is absent.
        SharedPreferences privateKitchenIDPrefs = getSharedPreferences("com.foodybuddy", MODE_PRIVATE);
        String privateKitchenID = privateKitchenIDPrefs.getString("PK_ID", "");
        return privateKitchenID;

    }

}
