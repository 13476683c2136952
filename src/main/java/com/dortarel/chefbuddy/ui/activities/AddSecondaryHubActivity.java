/*
 * Lets the user browse groups (hubs) for a pin code in a two-column grid, search them by name, and
 * join one as a secondary group. getAllHubs and getSearchHubs fetch pages into dataList or
 * searchDataList, rebuild the adapter and feed the scroll listener, which asks for the next page
 * of whichever mode isSearch selects. Picking an entry in the adapter stores its id, name and
 * price in fields, and the confirmation dialog then calls addHub to post that id. Results from the
 * pin-code picker reload the list, and results from the place picker go through findHub, which
 * either searches for the matched place or creates a new hub through createNewHub and then reloads
 * with it preselected.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.AddSecondaryHubAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.HubLevelApiClient;
import com.dortarel.chefbuddy.retrofit.RatingApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.AddNewHubRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyHubPinLocalityData;
import com.dortarel.chefbuddy.retrofit.pojo.BuySlotDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FindHubRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.HubLocalityDatum;
import com.dortarel.chefbuddy.retrofit.pojo.PlacesDataClass;
import com.dortarel.chefbuddy.retrofit.responses.AddNewHubResponse;
import com.dortarel.chefbuddy.retrofit.responses.AddNewHubResponseData;
import com.dortarel.chefbuddy.retrofit.responses.FindHubResponse;
import com.dortarel.chefbuddy.retrofit.services.LoginHubServices;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PhotoItemOffsetDecoration;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddSecondaryHubActivity extends BaseActivity {
    /**
     * Pin code and locality last returned by the pin-code or locality picker in onActivityResult;
     * -1 if the result carried no pin code.
     */
    private int pinCode;
    private String localityName;
    private Button proceedBtn;
    private RecyclerView recyclerView;
    private ImageView searchIcon;
    private EditText searchEditText;
    private RelativeLayout pinCodeLayout, localityLayout;
    private TextView toolbarTitle, pinCodeText, localityText;
    private AddSecondaryHubAdapter adapter;
    /**
     * Selection shared between the adapter callbacks, the dialogs and addHub: the callbacks fill
     * these fields, displayDialog reads the name and price, and addHub sends hubId.
     */
    private int hubId;
    private String hubName;
    /**
     * Price of the selected hub in credits; any value above zero switches displayDialog to the
     * payment wording.
     */
    private int creditAmount = 0;
    private LinearLayout noHubsLayout, bottomLayout;
    private PlacesDataClass placesDataClass;
    private List<HubLocalityDatum> dataList = new ArrayList<>();
    private List<HubLocalityDatum> searchDataList = new ArrayList<>();
    /**
     * first_page is the page used for every first load; second_page is the next page to request
     * when scrolling and is advanced only after a non-empty page arrives.
     */
    private int first_page = 1, second_page = 2;
    private boolean isLoading = false, isLastPage = false;
    /**
     * Index the grid scrolls back to after a later page, because each page replaces the adapter
     * and resets the scroll position.
     */
    private int lastPagePos = 0;
    private HubLocalityDatum data;
    private TextView headerText;
    /**
     * Paging counters for search, kept apart from the plain listing: a new search key always asks
     * for searchPage, and later pages use searchPageSecond, which restarts at 2 for each new key.
     */
    private int searchPage = 1, searchPageSecond = 2;
    private boolean isSearchLoading = false, isSearchLastPage = false;
    /**
     * Key of the most recent search request; responses for any other key are dropped, and retyping
     * the same trimmed key loads its next page.
     */
    private String lastSearchKey = "";
    private int searchLastPagePos = 0;
    /**
     * True once any text has been typed into the search box; it makes the scroll listener page
     * through search results instead of the pin-code listing.
     */
    private boolean isSearch = false;
    /**
     * Guards against adding a second TextWatcher when the search icon is tapped again.
     */
    private boolean isSearchWatcherAdded = false;
    /**
     * Response of the last successful hub creation; its id is used when the user confirms the "add
     * now" card from the pin-code listing.
     */
    private AddNewHubResponseData addNewHubResponseData;
    /**
     * Kind of place picked, taken from the picker result; findHub sends it and uses "apartment" to
     * choose its error message.
     */
    private String hubType = "";
    private AddNewHubRequestObject addNewHubRequestObject;

    /**
     * Sets up the views, shows the saved apartment's pin code and locality, and starts the first
     * page for that pin code. The search box, pin-code row and locality row are wired here; the
     * two rows open the picker whose result comes back to onActivityResult.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_secondary_hub);
        findViews();
        setUpToolBar();
        setToolBarTitle("Add FB Group");
        changeBackIcon(R.drawable.back_white);
        pinCodeText.setText(preferences.getApartmentData().getPinCode());
        localityText.setText(preferences.getApartmentData().getLocality());
        initRecyclerView();
        // A pin code that is not a number throws before any request is made, so the grid stays
        // empty until the user picks another pin code.
        try {
            getAllHubs(Integer.parseInt(preferences.getApartmentData().getPinCode()), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbarTitle.setVisibility(View.GONE);
                searchEditText.setVisibility(View.VISIBLE);
                searchEditText.requestFocus();
                searchIcon.setVisibility(View.GONE);
                // Each tap swaps the title for the search box; the watcher is only attached on the
                // first tap.
                if (isSearchWatcherAdded) {
                    return;
                }
                isSearchWatcherAdded = true;
                searchEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Switching to search mode happens on any edit, even before three
                        // characters are typed, so the scroll listener stops paging the pin-code
                        // listing from then on.
                        isSearch = true;
                        // Searches start at three characters after trimming, e.g. "ab" sends
                        // nothing while "abc" does.
                        if (s.toString().trim().length() >= 3) {
                            // An edit that leaves the trimmed key unchanged, such as adding a
                            // trailing space to "abc", fetches the next page of the same search;
                            // any other key restarts the search from its first page.
                            if (lastSearchKey.equalsIgnoreCase(s.toString().trim())) {
                                getSearchHubs(s.toString().trim(), false);
                            } else {
                                getSearchHubs(s.toString().trim(), true);
                            }
                        }
                    }
                });
            }
        });
        // Both rows open the same picker; the flag tells it whether to pick a pin code (true) or a
        // locality (false).
        pinCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.gotoSearchSecondaryHub(true);
            }
        });
        localityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.gotoSearchSecondaryHub(false);
            }
        });
    }

    /**
     * Searches hubs in the shown pin code by name and shows the matches. A first load wipes the
     * grid and list and asks for searchPage; a later load appends the page at searchPageSecond.
     * The response decides whether to rebuild the adapter or mark the search as finished.
     */
    private void getSearchHubs(String searchKey, boolean isFirstLoad) {
        // Resetting here keeps results of an earlier key from mixing with the new key's pages.
        if (isFirstLoad) {
            if (adapter != null) {
                adapter.clear();
            }
            searchDataList.clear();
            searchPageSecond = 2;
            isSearchLastPage = false;
        }
        // Stored before the request so that the response check below can tell whether a newer key
        // was typed meanwhile.
        lastSearchKey = searchKey;
        TrendingImageService taskService = HubLevelApiClient.getClient(AddSecondaryHubActivity.this).create(TrendingImageService.class);
        Call<BuddyHubPinLocalityData> call = null;
        // The pin code is read from the shown text; if it is not a number the call stays null and
        // no request is sent.
        try {
            if (isFirstLoad) {
                call = taskService.searchHubsForAdding(preferences.getAccessToken(), searchPage, Integer.valueOf(pinCodeText.getText().toString()), searchKey);
            } else {
                call = taskService.searchHubsForAdding(preferences.getAccessToken(), searchPageSecond, Integer.valueOf(pinCodeText.getText().toString()), searchKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (call != null) {
            FoodyBuddyApplication.showProgressDialog("Please wait...");
            isSearchLoading = true;
            call.enqueue(new Callback<BuddyHubPinLocalityData>() {
                @Override
                public void onResponse(Call<BuddyHubPinLocalityData> call, Response<BuddyHubPinLocalityData> response) {
                    FoodyBuddyApplication.hideProgressDialog();
                    // Drops a response for an older key, e.g. a reply for "abc" arriving after
                    // "abcd" was sent; the progress dialog is hidden first so it does not stay on
                    // screen.
                    if (!searchKey.equalsIgnoreCase(lastSearchKey)) {
                        return;
                    }
                    // A page counts as found only when the request succeeded, the body reports
                    // success and the list is present and non-empty; every other case ends the
                    // search paging.
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getLocalityHubData() != null && response.body().getLocalityHubData().getPinLocalityData() != null && response.body().getLocalityHubData().getPinLocalityData().size() > 0) {
                        searchDataList.addAll(response.body().getLocalityHubData().getPinLocalityData());
                        isSearchLoading = false;
                        // Only later pages advance the counter, so the next scroll asks for the
                        // page after the one just received.
                        if (!isFirstLoad) {
                            searchPageSecond++;
                        }
                        // For a later page the position is the last item before the new page, e.g.
                        // 10 items plus a page of 10 gives 20 - 10 - 1 = 9.
                        if (isFirstLoad) {
                            searchLastPagePos = searchDataList.size() - 1;
                        } else {
                            searchLastPagePos = searchDataList.size() - response.body().getLocalityHubData().getPinLocalityData().size() - 1;
                        }
                        noHubsLayout.setVisibility(View.GONE);
                        headerText.setText("Search Results...");
                        // A new adapter over the whole list replaces the old one on every page,
                        // which is why a later page scrolls back to searchLastPagePos.
                        adapter = new AddSecondaryHubAdapter(searchDataList, AddSecondaryHubActivity.this, new AddSecondaryHubAdapter.OnHubSelected() {
                            @Override
                            public void hubSelected(HubLocalityDatum data, boolean isAddNow) {
                                // A normal entry stores its details for displayDialog, which is
                                // only shown when the hub has a non-empty name; the "add now" card
                                // asks to add the place chosen in the place picker.
                                if (!isAddNow) {
                                    hubName = data.getName();
                                    creditAmount = data.getPrice();
                                    hubId = data.getHubId();
                                    AddSecondaryHubActivity.this.data = data;
                                    if (hubName != null && !hubName.equals("")) {
                                        displayDialog();
                                    }
                                } else {
                                    displayDialogForNewHub(placesDataClass);
                                }

                            }
                        });
                        recyclerView.setAdapter(adapter);
                        // setAdapter resets scrolling, so later pages jump back to where the
                        // previous page ended.
                        if (!isFirstLoad) {
                            recyclerView.scrollToPosition(searchLastPagePos);
                        }
                    } else {
                        // Setting the last-page flag stops the scroll listener from requesting
                        // more search pages.
                        isSearchLastPage = true;
                        if (isFirstLoad) {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            headerText.setText("Search Results...");
                            noHubsLayout.setVisibility(View.VISIBLE);
                        } else {
                            // After at least one page, the end of the results shows the adapter's
                            // "add now" card instead of the empty layout.
                            if (adapter != null) {
                                adapter.appendAddNowCard();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                // A failed request shows the empty layout and clears the loading flag, but does
                // not end paging, so scrolling can try again.
                @Override
                public void onFailure(Call<BuddyHubPinLocalityData> call, Throwable t) {
                    FoodyBuddyApplication.hideProgressDialog();
                    isSearchLoading = false;
                    noHubsLayout.setVisibility(View.VISIBLE);
                    headerText.setText("Search Results...");
                    Toast.makeText(AddSecondaryHubActivity.this, "Sorry, couldn't fetch groups", Toast.LENGTH_SHORT).show();
                    if (t != null) {
                        Log.e("Error Groups", t.toString());
                    }
                }
            });
        }
    }

    /**
     * Lays out hubs two per row with item spacing and loads the next page when the user scrolls
     * down to the end.
     */
    private void initRecyclerView() {
        // GridLayoutManager extends LinearLayoutManager, so the cast in the scroll listener works
        // on it.
        final LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        PhotoItemOffsetDecoration offsetDecoration = new PhotoItemOffsetDecoration(this, R.dimen.ef_spacing);
        recyclerView.addItemDecoration(offsetDecoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count; upward scrolls and layout passes with dy of zero
                // never trigger a load.
                if (dy > 0) {
                    LinearLayoutManager lManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Load the next page once the last item is fully visible
                    if (lManager.getItemCount() <= lManager.findLastCompletelyVisibleItemPosition() + 1) {
                        // In listing mode a page is requested only when none is in flight and the
                        // end has not been reached, which prevents duplicate requests while scroll
                        // events keep arriving.
                        if (!isLoading && !isLastPage && !isSearch) {
                            try {
                                getAllHubs(Integer.valueOf(pinCodeText.getText().toString()), false, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (!isSearchLoading && !isSearchLastPage && isSearch) {
                            getSearchHubs(lastSearchKey, false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Handles the two pickers this screen launches: the pin-code/locality picker reloads the
     * listing, and request code 8 carries a picked place into findHub.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pin code or locality picked
        if (requestCode == Constants.SECONDARY_HUB_REQUEST_CODE && resultCode == RESULT_OK) {
            // The new pin code becomes the source for all later requests, since they read it back
            // from pinCodeText.
            pinCode = data.getIntExtra("pinCode", -1);
            localityName = data.getStringExtra("localityName");
            pinCodeText.setText(String.valueOf(pinCode));
            localityText.setText(localityName);
            // Leaving search mode here makes the scroll listener page the listing again.
            toolbarTitle.setVisibility(View.VISIBLE);
            searchEditText.setVisibility(View.GONE);
            searchEditText.clearFocus();
            searchIcon.setVisibility(View.VISIBLE);
            // Paging state is reset before the reload so the first scroll asks for page 2 of the
            // new pin code.
            isLastPage = false;
            isLoading = false;
            isSearch = false;
            second_page = 2;
            getAllHubs(pinCode, true, false);
        } else if (requestCode == 8 && resultCode == RESULT_OK) {
            // Place picked for finding or creating a group
            if (data != null) {
                // hubType is read before the place so findHub has it when sending the request.
                if (data.getExtras() != null) {
                    if (data.getStringExtra("hubType") != null) {
                        hubType = data.getStringExtra("hubType");
                    }
                    if (data.getExtras().getParcelable("LOCATION_NAME") != null) {
                        placesDataClass = data.getExtras().getParcelable("LOCATION_NAME");
                        if (placesDataClass != null) {
                            findHub(placesDataClass);
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up whether a hub already exists for the picked place. When the server reports a match,
     * the shown pin code and locality switch to the place and a name search for it runs; when it
     * does not, the place is created through createNewHub. A place with a short name or a pin code
     * not exactly six characters long closes the screen with a message instead.
     */
    private void findHub(PlacesDataClass placesDataClass) {
        // Valid means a name longer than one character and a six-character pin code, e.g. "560001"
        // passes and "5600" does not.
        if (this.placesDataClass != null && this.placesDataClass.getPlaceName() != null && this.placesDataClass.getPlaceName().length() > 1 && this.placesDataClass.getPincode() != null && this.placesDataClass.getPincode().length() == 6) {

            FindHubRequestObject findHubRequestObject = new FindHubRequestObject(preferences.getAccessToken(), hubType, this.placesDataClass.getPlaceName(), this.placesDataClass.getPincode());
            Call<FindHubResponse> call = RatingApiClient.getClient(mContext).create(LoginHubServices.class).findHub(findHubRequestObject);
            // Logs the outgoing request before it is sent.
            CustomLog.e("Chef Buddy", call.request().toString());
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            call.enqueue(new Callback<FindHubResponse>() {
                @Override
                public void onResponse(Call<FindHubResponse> call, Response<FindHubResponse> response) {
                    progressDialog.dismiss();
                    // A successful reply with no data does nothing; the new hub is only created
                    // when the body is missing, reports failure or the status is not successful.
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                pinCodeText.setText(placesDataClass.getPincode());
                                localityText.setText(placesDataClass.getLocality());
                                try {
                                    getSearchHubs(placesDataClass.getPlaceName(), true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            createNewHub(placesDataClass);
                        }
                    } else {
                        // An unsuccessful status also leads to creating the place as a new hub.
                        createNewHub(placesDataClass);
                    }
                }

                @Override
                public void onFailure(Call<FindHubResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.d("Error post ratings", t.toString());
                }
            });
        } else {
            // The message matches the kind of place picked; in both cases the screen closes.
            if (hubType != null && hubType.equalsIgnoreCase("apartment")) {
                Toast.makeText(this, "Please enter full Apartment Name", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "Please enter full Locality Name", Toast.LENGTH_SHORT).show();
                finish();
            }

        }
    }

    /**
     * Sends the picked place's address, position, pin code and hubType to create a hub, with the
     * last two fields sent empty. On success it keeps the response for the "add now" card,
     * switches the shown pin code and locality to the place and reloads page 1 with the new hub
     * preselected.
     */
    private void createNewHub(PlacesDataClass placesDataClass) {
        addNewHubRequestObject = new AddNewHubRequestObject(preferences.getAccessToken(), placesDataClass.getState(), placesDataClass.getCity(), placesDataClass.getLocality(), placesDataClass.getPincode(), hubType, placesDataClass.getLatitude(), placesDataClass.getLongitude(), placesDataClass.getPlaceName(), placesDataClass.getAddress(), "", "");
        Call<AddNewHubResponse> call = RatingApiClient.getClient(mContext).create(LoginHubServices.class).addNewHub(addNewHubRequestObject);
        CustomLog.e("Chef Buddy", call.request().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<AddNewHubResponse>() {
            @Override
            public void onResponse(Call<AddNewHubResponse> call, Response<AddNewHubResponse> response) {
                progressDialog.dismiss();
                AddNewHubResponseData addNewHubResponseData;
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getSuccess()) {
                        if (response.body().getData() != null) {
                            // Kept in a field because the listing adapter's "add now" callback
                            // later reads the new hub id from it.
                            addNewHubResponseData = response.body().getData();
                            AddSecondaryHubActivity.this.addNewHubResponseData = addNewHubResponseData;
                            if (addNewHubResponseData != null) {
                                HubLocalityDatum localityDatum = new HubLocalityDatum();
                                localityDatum.setHubId(addNewHubResponseData.getHub_id());
                                localityDatum.setName(placesDataClass.getPlaceName());
                                localityDatum.setBuyersCount(0);
                                localityDatum.setPinCode(placesDataClass.getPincode());
                                localityDatum.setPrice(0);
                                pinCodeText.setText(placesDataClass.getPincode());
                                localityText.setText(placesDataClass.getLocality());
                                try {
                                    // A pin code that is not a number throws inside the try, so
                                    // the list is simply not reloaded.
                                    getAllHubs(Integer.valueOf(placesDataClass.getPincode()), true, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(AddSecondaryHubActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddNewHubResponse> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("Error post ratings", t.toString());
            }
        });
    }

    /**
     * Asks the user to confirm adding the picked place; confirming calls addHub with whatever
     * hubId was set before, and cancelling clears the adapter's selection.
     */
    private void displayDialogForNewHub(PlacesDataClass placesDataClass) {
        View addCardView = LayoutInflater.from(AddSecondaryHubActivity.this).inflate(R.layout.hub_level_custom_dialog_layout, null);
        TextView titleText = addCardView.findViewById(R.id.title);
        TextView descText = addCardView.findViewById(R.id.desc);
        TextView ctaTXt = addCardView.findViewById(R.id.cta);
        TextView cancelTxt = addCardView.findViewById(R.id.cancel);
        titleText.setText("Add FB Group?");
        descText.setText("Are you sure you want to add " + placesDataClass.getPlaceName() + " to your Secondary FB groups?");
        // The dialog is made non-cancelable below, so only its two buttons can close it and each
        // one leads either to addHub or to clearing the selection.
        final Dialog dialog = new Dialog(AddSecondaryHubActivity.this);
        dialog.setContentView(addCardView);
        dialog.show();
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Back presses and touches outside are ignored so that the selection is always resolved by
        // one of the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ctaTXt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                addHub();
            }
        });
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                adapter.clearSelection();
            }
        });
    }

    /**
     * Binds every view field used by this screen; it must run right after setContentView and
     * before any field is used.
     */
    private void findViews() {
        proceedBtn = findViewById(R.id.add_hubs_proceed_btn);
        recyclerView = findViewById(R.id.hub_recycler_view);
        searchIcon = findViewById(R.id.search_icon);
        searchEditText = findViewById(R.id.search_edit_text);
        pinCodeLayout = findViewById(R.id.pin_code_layout);
        localityLayout = findViewById(R.id.locality_layout);
        toolbarTitle = findViewById(R.id.toolbar_title);
        pinCodeText = findViewById(R.id.pin_code_text);
        localityText = findViewById(R.id.locality_text);
        noHubsLayout = findViewById(R.id.no_hubs_layout);
        bottomLayout = findViewById(R.id.bottom_view);
        headerText = findViewById(R.id.header_text);
    }

    /**
     * The toolbar's home arrow behaves like the back button; other items are left to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Back always opens the connected-groups screen and closes this one rather than returning to
     * the previous screen.
     */
    @Override
    public void onBackPressed() {
        navigator.gotoConnectedHubs();
        finish();
    }

    /**
     * Loads one page of hubs for a pin code into dataList. A first load clears the list and asks
     * for first_page; later loads append second_page. isNewHubAdded makes the rebuilt adapter
     * check its radio button for the hub just created.
     */
    private void getAllHubs(int pincode, boolean isfirstLoad, boolean isNewHubAdded) {
        // Only a first load clears; later pages keep what is already shown and append to it.
        if (dataList != null && isfirstLoad) {
            dataList.clear();
        }
        TrendingImageService taskService = HubLevelApiClient.getClient(AddSecondaryHubActivity.this).create(TrendingImageService.class);
        Call<BuddyHubPinLocalityData> call;
        if (isfirstLoad) {
            call = taskService.getAllHubsWithPin(preferences.getAccessToken(), pincode, first_page);
        } else {
            call = taskService.getAllHubsWithPin(preferences.getAccessToken(), pincode, second_page);
        }
        // Set before sending so that the scroll listener does not request the same page again
        // while this one is in flight.
        isLoading = true;
        CustomLog.e("Chef Buddy", call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<BuddyHubPinLocalityData>() {
            @Override
            public void onResponse(Call<BuddyHubPinLocalityData> call, Response<BuddyHubPinLocalityData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Same rule as for search: anything other than a successful, non-empty page marks
                // the end of the listing.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getLocalityHubData() != null && response.body().getLocalityHubData().getPinLocalityData() != null && response.body().getLocalityHubData().getPinLocalityData().size() > 0) {
                    isLoading = false;
                    // Only later pages advance second_page, so the first load never moves it off
                    // 2.
                    if (!isfirstLoad) {
                        second_page++;
                    }
                    noHubsLayout.setVisibility(View.GONE);
                    dataList.addAll(response.body().getLocalityHubData().getPinLocalityData());
                    // For a later page this is the last item before the new page, e.g. 20 items
                    // after a page of 8 gives 20 - 8 - 1 = 11.
                    if (isfirstLoad) {
                        lastPagePos = dataList.size() - 1;
                    } else {
                        lastPagePos = dataList.size() - response.body().getLocalityHubData().getPinLocalityData().size() - 1;
                    }
                    headerText.setText("Showing " + response.body().getLocalityHubData().getCount() + " Results For");
                    // Rebuilt on every page over the full dataList; the callback stores the picked
                    // hub for displayDialog, or for the "add now" card takes the id of the hub
                    // made in createNewHub.
                    adapter = new AddSecondaryHubAdapter(dataList, AddSecondaryHubActivity.this, new AddSecondaryHubAdapter.OnHubSelected() {
                        @Override
                        public void hubSelected(HubLocalityDatum data, boolean isAddNow) {
                            if (!isAddNow) {
                                hubName = data.getName();
                                creditAmount = data.getPrice();
                                hubId = data.getHubId();
                                AddSecondaryHubActivity.this.data = data;
                                if (hubName != null && !hubName.equals(""))
                                    displayDialog();
                            } else {
                                // The id comes from the hub created by createNewHub, not from the
                                // tapped card.
                                hubId = addNewHubResponseData.getHub_id();
                                displayDialogForNewHub(placesDataClass);
                            }

                        }
                    });
                    recyclerView.setAdapter(adapter);
                    // Used after createNewHub so the created hub shows as selected straight away.
                    if (isNewHubAdded) {
                        if (adapter != null) {
                            adapter.checkRadioBtn();
                        }
                    }
                    // setAdapter resets the scroll, so later pages jump back to where the previous
                    // page ended.
                    if (!isfirstLoad) {
                        recyclerView.scrollToPosition(lastPagePos);
                    }
                } else {
                    // Ends paging; a first load with nothing shows the empty layout, while a later
                    // empty page adds the "add now" card.
                    isLastPage = true;
                    if (isfirstLoad) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        headerText.setText("Showing 0 Results For");
                        noHubsLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (adapter != null) {
                            adapter.appendAddNowCard();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            // On failure the header shows zero results and the loading flag is cleared, but
            // isLastPage is left false so scrolling can retry.
            @Override
            public void onFailure(Call<BuddyHubPinLocalityData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                noHubsLayout.setVisibility(View.VISIBLE);
                headerText.setText("Showing 0 Results For");
                Toast.makeText(AddSecondaryHubActivity.this, "Sorry, couldn't fetch groups", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.e("Error Groups", t.toString());
                }
            }
        });
    }

    /**
     * Confirms the hub chosen in the adapter using the hubName and creditAmount stored by its
     * callback; confirming calls addHub and cancelling clears the adapter's selection.
     */
    private void displayDialog() {
        View addCardView = LayoutInflater.from(AddSecondaryHubActivity.this).inflate(R.layout.hub_level_custom_dialog_layout, null);
        TextView titleText = addCardView.findViewById(R.id.title);
        TextView descText = addCardView.findViewById(R.id.desc);
        TextView ctaTXt = addCardView.findViewById(R.id.cta);
        TextView cancelTxt = addCardView.findViewById(R.id.cancel);
        // A paid hub warns about the non-refundable charge, e.g. a price of 50 gives the title
        // "Pay 50 Buddy Credits?"; a price of zero or below uses the plain add wording.
        if (creditAmount > 0) {
            titleText.setText("Pay " + creditAmount + " Buddy Credits?");
            descText.setText("Are you sure you want to connect to " + hubName + "? " + creditAmount + " Buddy Credits will be deducted if you proceed. These Credits will not be refunded.");
        } else {
            titleText.setText("Add FB Group?");
            descText.setText("Are you sure you want to add " + hubName + " to your Secondary FB groups?");
        }
        final Dialog dialog = new Dialog(AddSecondaryHubActivity.this);
        dialog.setContentView(addCardView);
        dialog.show();
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so every close goes through a button and the selection is either sent or
        // cleared.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ctaTXt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                addHub();
            }
        });
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                adapter.clearSelection();
            }
        });
    }

    /**
     * Posts the selected hubId to add it as a secondary group. On success it shows the server's
     * message or a default one and moves to the connected-groups screen; on any refusal it clears
     * the adapter's selection and shows the best message it has.
     */
    private void addHub() {
        JsonObject jsonObject = new JsonObject();
        // The body is a JSON object whose only field is hub_id.
        jsonObject.addProperty("hub_id", hubId);
        TrendingImageService taskService = HubLevelApiClient.getClient(AddSecondaryHubActivity.this).create(TrendingImageService.class);
        Call<BuySlotDataResponse> call = taskService.addSecondaryHub(preferences.getAccessToken(), jsonObject);
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<BuySlotDataResponse>() {
            @Override
            public void onResponse(Call<BuySlotDataResponse> call, Response<BuySlotDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A successful status with a body still needs the body's success flag before the
                // hub counts as added.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        if (response.body().getMessage() != null && !response.body().getMessage().equals("")) {
                            Toast.makeText(AddSecondaryHubActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AddSecondaryHubActivity.this, "Successfully added " + hubName + " to your Secondary FB Groups", Toast.LENGTH_SHORT).show();
                        }
                        // The screen closes after success, so this selection state is not used
                        // again.
                        navigator.gotoConnectedHubs();
                        finish();
                    } else {
                        // Clearing the selection lets the user pick another hub after a refusal.
                        adapter.clearSelection();
                        if (response.body().getMessage() != null && !response.body().getMessage().equals("")) {
                            Toast.makeText(AddSecondaryHubActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AddSecondaryHubActivity.this, "Sorry, could not add hub", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // For an error status the server's message is read from the error body's JSON
                    // "message" field.
                    adapter.clearSelection();
                    try {
                        // Any problem reading or parsing the error body, or a missing "message"
                        // key, falls through to the generic toast in the catch.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        if (jsonObject.getString("message") != null) {
                            Toast.makeText(AddSecondaryHubActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(AddSecondaryHubActivity.this, "Sorry, could not add hub", Toast.LENGTH_SHORT).show();
                        Log.e("Error JSON: ", e.getMessage());
                    }
                }
            }

            // A network failure only hides the progress dialog and shows a toast; the adapter's
            // selection is left as it was.
            @Override
            public void onFailure(Call<BuySlotDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(AddSecondaryHubActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    CustomLog.e("Error Add Hub", t.toString());
                }
            }
        });
    }
}
