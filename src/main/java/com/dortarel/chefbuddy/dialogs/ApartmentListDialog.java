/*
 * Shows a dialog in which the user picks an apartment or an office from one of two lists given to
 * the constructor, then confirms that choice. Tab clicks and search edits refill one shared
 * adapter from the apartment list or the hub list, and each refill ends with a sentinel entry
 * whose hub id is -1. Next either moves to a confirm panel or, for the sentinel, opens the
 * add-new-place screen. Confirm stores the choice in Preferences as apartment or office data,
 * clears the other, and opens user registration. The onApartmentTab flag links these paths.
 */
package com.dortarel.chefbuddy.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ApartmentListAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.ui.DashBoardActivity;
import com.dortarel.chefbuddy.ui.UserRegistrationActivity;
import com.dortarel.chefbuddy.ui.activities.AddNewApartmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that lets the user pick an apartment or an office
 */
public class ApartmentListDialog extends Dialog implements View.OnClickListener {
    /**
     * The confirm click casts this context to DashBoardActivity, so the dialog must be built with
     * that activity or confirming throws ClassCastException.
     */
    private Context ctx;
    private LinearLayout apartmentListlayout;
    private TextView nextTextview;
    private LinearLayout confirmLayout;
    private TextView noTextview;
    private TextView confirmTextview;
    private TextView seletedApartmentTextview;
    private TextView noteTextview;
    private EditText searchApartmentEdittext;
    private TextView officesTabTextview;
    private TextView apartmenttabTextview;
    private TextView apartmentTabBordertextview;
    private TextView officeTabBorderTextview;
    private RecyclerView mRecyclerView;
    private ApartmentListAdapter adapter;
    private List<ApartmentListData> apartmentList;
    private List<ApartmentListData> hubList;
    /**
     * Reused buffer for search matches; it is cleared before each filter pass because filterSearch
     * only appends.
     */
    private List<ApartmentListData> searchData;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Picks the list that search filters, the sentinel wording that is appended, and the isOffice
     * extra sent when the sentinel is chosen.
     */
    private boolean onApartmentTab = true;

    public ApartmentListDialog(Context context, List<ApartmentListData> apartmentList, List<ApartmentListData> hubList) {
        super(context);
        ctx = context;
        this.apartmentList = apartmentList;
        this.hubList = hubList;
    }

    /**
     * Lays the list out vertically in portrait and horizontally otherwise
     */
    private void adjustTheRecyclerViewAccordingly() {
        int orientation = ctx.getResources().getConfiguration().orientation;

        // HORIZONTAL is the default, so any orientation other than portrait, including an
        // undefined one, gives a horizontal list.
        int recyclerViewOrientation = LinearLayoutManager.HORIZONTAL;
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            recyclerViewOrientation = LinearLayoutManager.VERTICAL;
        else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            recyclerViewOrientation = LinearLayoutManager.HORIZONTAL;
        mLayoutManager = new LinearLayoutManager(FoodyBuddyApplication.getCurrentActivityContext(), recyclerViewOrientation, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order cannot be
        // swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_apartment_list);
        apartmentListlayout = (LinearLayout) findViewById(R.id.apartment_list_layout);
        nextTextview = (TextView) findViewById(R.id.next_textview);
        confirmLayout = (LinearLayout) findViewById(R.id.confirm_layout);
        noTextview = (TextView) findViewById(R.id.no_textview);
        confirmTextview = (TextView) findViewById(R.id.confirm_textview);
        seletedApartmentTextview = (TextView) findViewById(R.id.selected_apartment_name);
        noteTextview = (TextView) findViewById(R.id.note_textview);
        searchApartmentEdittext = (EditText) findViewById(R.id.search_apartment_edittext);
        apartmenttabTextview = (TextView) findViewById(R.id.apartment_tab_textview);
        officesTabTextview = (TextView) findViewById(R.id.offices_tab_textview);
        apartmentTabBordertextview = (TextView) findViewById(R.id.apartment_tab_border_textview);
        officeTabBorderTextview = (TextView) findViewById(R.id.office_tab_border_textview);

        searchData = new ArrayList<>();
        // The recycler view must be found before adjustTheRecyclerViewAccordingly runs below,
        // because that method sets its layout manager.
        mRecyclerView = findViewById(R.id.apartment_recyclerView);
        adapter = new ApartmentListAdapter(ctx);
        // The dialog opens on the apartment tab, so the apartment list plus the apartment sentinel
        // is shown first, matching onApartmentTab's initial true.
        adapter.addAll(apartmentList);
        adapter.add(getNotInListHub(true));
        mRecyclerView.setAdapter(adapter);


        adjustTheRecyclerViewAccordingly();

        // Renders the "Note" label in its own font colour, followed by the rest of the sentence in
        // the default colour.
        noteTextview.setText(Html.fromHtml("<font color=#E84C3D>Note</font> <font > : After confirming you will see updates from this apartment only</font>"));

        nextTextview.setOnClickListener(this);
        noTextview.setOnClickListener(this);
        confirmTextview.setOnClickListener(this);
        apartmenttabTextview.setOnClickListener(this);
        officesTabTextview.setOnClickListener(this);
        searchApartmentEdittext.addTextChangedListener(searchTextWatcher);

    }

    public TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (searchApartmentEdittext.getTextSize() * 1 > 1) {
                // A new search pass rebuilds the adapter from the full list of the current tab,
                // not from the previous results, so deleting characters widens the matches again.
                searchData.clear();
                if (onApartmentTab)
                    filterSearch(apartmentList);
                else
                    filterSearch(hubList);
                adapter.clear();
                adapter.addAll(searchData);
                // The sentinel is appended even when nothing matches, so the user can still reach
                // the add-new-place screen.
                adapter.add(getNotInListHub(onApartmentTab));
                mRecyclerView.setAdapter(adapter);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Case-insensitive substring match on hub names. For example, the query "PARK" keeps "Green
     * Park Towers". An empty query is contained in every name, so it keeps the whole list.
     */
    private void filterSearch(List<ApartmentListData> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getHubName().toLowerCase().contains(searchApartmentEdittext.getText().toString().toLowerCase())) {
                searchData.add(list.get(i));
            }
        }
    }

    /**
     * Builds the "can't find" entry with hub id -1. onClick tests for this id to send the user to
     * AddNewApartmentActivity instead of the confirm panel.
     */
    private ApartmentListData getNotInListHub(boolean isApartment) {
        ApartmentListData notInListHub = new ApartmentListData();
        notInListHub.setHubId(-1);
        if (isApartment) {
            notInListHub.setHubName("Help, I can't find my apartment");
            notInListHub.setHubType("apartment");
        } else {
            notInListHub.setHubName("Help, I can't find my office");
            notInListHub.setHubType("office");
        }
        return notInListHub;
    }

    @Override
    public void onClick(View view) {
        if (view == nextTextview) {
            // Without a selection in the adapter, Next only shows a toast and the dialog stays on
            // the list panel.
            if (adapter.selectedApartment != null) {
                if (adapter.selectedApartmentData.getHubId() != -1) {
                    seletedApartmentTextview.setText("You have selected \"" + adapter.selectedApartmentData.getHubName() + "\" ! \n\n" +
                            "You will now be able to buy/sell food from this apartment only.");
                    // Hides the list panel and shows the confirm panel. The No button reverses
                    // this, so the dialog can move back and forth before confirming.
                    apartmentListlayout.setVisibility(View.GONE);
                    confirmLayout.setVisibility(View.VISIBLE);

                } else {
                    // isOffice is the inverse of onApartmentTab, so the sentinel on the offices
                    // tab opens the form in office mode.
                    FoodyBuddyApplication.getCurrentActivityContext().startActivity(new Intent(FoodyBuddyApplication.getCurrentActivityContext(),
                            AddNewApartmentActivity.class).putExtra("isOffice", !onApartmentTab));
                    ((DashBoardActivity) FoodyBuddyApplication.getCurrentActivityContext()).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    // Dismissed after starting the activity, because choosing the sentinel ends
                    // this dialog without saving anything.
                    dismiss();
                }
            } else {
                Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), "Please select an apartment to continue", Toast.LENGTH_LONG).show();
            }
        } else if (view == noTextview) {

            apartmentListlayout.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.GONE);

        } else if (view == confirmTextview) {
            ((DashBoardActivity) ctx).isApartmentSelected = true;

            // Any hub type other than exactly "apartment" is stored as office data. Only one of
            // the two preferences is kept; the other is set to null.
            if (adapter.selectedApartmentData.getHubType().equals("apartment")) {
                new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setApartmentData(adapter.selectedApartmentData);
                new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setOfficeData(null);
                dismiss();
            } else {
                new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setOfficeData(adapter.selectedApartmentData);
                new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).setApartmentData(null);
                dismiss();
            }
            // Registration opens after the dialog is dismissed, using the current activity
            // context, which is again cast to DashBoardActivity for the slide transition.
            FoodyBuddyApplication.getCurrentActivityContext().startActivity(new Intent(FoodyBuddyApplication.getCurrentActivityContext(),
                    UserRegistrationActivity.class));
            ((DashBoardActivity) FoodyBuddyApplication.getCurrentActivityContext()).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);


        } else if (view == apartmenttabTextview) {
            apartmenttabTextview.setBackgroundResource(R.color.app_theme);
            officesTabTextview.setBackgroundResource(R.color.offices_tab_bg);
            apartmentTabBordertextview.setBackgroundResource(R.color.primary_text_color);
            officeTabBorderTextview.setBackgroundResource(R.color.offices_tab_bg);
            apartmenttabTextview.setTextColor(FoodyBuddyApplication.getCurrentActivityContext().getResources().getColor(R.color.primary_text_color));
            officesTabTextview.setTextColor(FoodyBuddyApplication.getCurrentActivityContext().getResources().getColor(R.color.black));
            // Switching tabs shows the full apartment list and leaves the search box text as it
            // is, so the list stays unfiltered until the next edit.
            adapter.clear();
            adapter.addAll(apartmentList);
            adapter.add(getNotInListHub(true));

            mRecyclerView.setAdapter(adapter);
            // Moves back to the top, since the refilled adapter may be shorter than the old scroll
            // position.
            mRecyclerView.scrollToPosition(0);

            searchApartmentEdittext.setHint("Search your apartment");

            onApartmentTab = true;
        } else if (view == officesTabTextview) {
            apartmenttabTextview.setBackgroundResource(R.color.offices_tab_bg);
            officesTabTextview.setBackgroundResource(R.color.app_theme);
            apartmentTabBordertextview.setBackgroundResource(R.color.offices_tab_bg);
            officeTabBorderTextview.setBackgroundResource(R.color.primary_text_color);
            apartmenttabTextview.setTextColor(FoodyBuddyApplication.getCurrentActivityContext().getResources().getColor(R.color.black));
            officesTabTextview.setTextColor(FoodyBuddyApplication.getCurrentActivityContext().getResources().getColor(R.color.primary_text_color));
            // Same refill as the apartment tab, but from hubList with the office sentinel, and
            // onApartmentTab is cleared so later searches filter this list.
            adapter.clear();
            adapter.addAll(hubList);
            adapter.add(getNotInListHub(false));

            mRecyclerView.setAdapter(adapter);
            mRecyclerView.scrollToPosition(0);

            searchApartmentEdittext.setHint("Search your office");
            onApartmentTab = false;
        }
    }
}
