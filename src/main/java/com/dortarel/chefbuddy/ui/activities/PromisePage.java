/*
 * Shows the promise screen a user must accept before going on, with buddy or foody wording chosen
 * from the "user_type" intent extra; any value other than "buddy" gets the foody texts. onCreate
 * binds the views, reads that extra and fills the header. initRecyclerView then builds the three
 * promise cards and ties the toolbar shadow and title to scrolling. Ticking the checkbox enables
 * the agree button and installs the handler that records agreement in preferences and navigates
 * onward. The back key and the toolbar home item both open a confirmation dialog instead of
 * leaving at once.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PromiseAdapter;
import com.dortarel.chefbuddy.utils.PromiseData;

import java.util.ArrayList;
import java.util.List;

public class PromisePage extends BaseActivity {
    private Toolbar toolbar;
    private RecyclerView promiseRecyclerView;
    private NestedScrollView nestedScrollView;
    private View toolbarShadow;
    private TextView promiseTitle, promiseDesc, promiseAgreedText;
    private CheckBox checkBox;
    private Button agreeBtn;
    private String user_type;
    /**
     * Backing list shared by both populate methods; each call appends its three entries to this
     * same list and returns it rather than a new one.
     */
    private List<PromiseData> dataList = new ArrayList<>();
    /**
     * Used both as the header text in onCreate and as the toolbar title while the content is
     * scrolled.
     */
    private String foodyPromise = "Foody Promise";
    private String buddyPromise = "Buddy Promise";

    /**
     * Must run after user_type is set, because the adapter content is chosen from it. Nested
     * scrolling is turned off so the cards move with the enclosing NestedScrollView instead of
     * scrolling on their own.
     */
    private void initRecyclerView() {
        promiseRecyclerView=findViewById(R.id.promise_recycler_view);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        promiseRecyclerView.setLayoutManager(layoutManager);
        promiseRecyclerView.setHasFixedSize(true);
        promiseRecyclerView.setNestedScrollingEnabled(false);
        if(user_type.equals("buddy")) {
            promiseRecyclerView.setAdapter(new PromiseAdapter(populateBuddyPromise(), this));
        }else{
            promiseRecyclerView.setAdapter(new PromiseAdapter(populateFoodyPromise(), this));
        }
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any offset below the top shows the shadow and puts the promise name in the
                // toolbar. Once the view is back at scrollY 0 (e.g. scrolling up from 40 to 0),
                // both are hidden and the title is cleared.
                if(scrollY > 0 || scrollY > oldScrollY){
                    toolbarShadow.setVisibility(View.VISIBLE);
                    if(user_type.equals("buddy")) {
                        setToolBarTitle(buddyPromise);
                    }else{
                        setToolBarTitle(foodyPromise);
                    }
                }else {
                    toolbarShadow.setVisibility(View.GONE);
                    setToolBarTitle("");
                }
            }
        });
    }

    /**
     * Builds the three buddy cards; icons and titles are the same as in the foody set, and only
     * the second and third descriptions differ.
     */
    private List<PromiseData> populateBuddyPromise(){
        PromiseData promiseData = new PromiseData();
        promiseData.setIcon_id(R.drawable.promise_icon_1);
        promiseData.setTitle("Be Truthful");
        promiseData.setDesc("I will be truthful and honest while providing information on Chef Buddy.");
        dataList.add(promiseData);
        promiseData = new PromiseData();
        promiseData.setIcon_id(R.drawable.promise_icon_2);
        promiseData.setTitle("Love Thy Neighbour");
        promiseData.setDesc("Neighbourhood foodies are like my friends and family. I will ensure that they are delighted by the yummy food and delivery/pickup experience.");
        dataList.add(promiseData);
        promiseData = new PromiseData();
        promiseData.setIcon_id(R.drawable.promise_icon_3);
        promiseData.setTitle("Be Responsible");
        promiseData.setDesc("I will prepare fresh, hygienic, home-cooked food for my Foodies.");
        dataList.add(promiseData);
        return dataList;
    }

    private List<PromiseData> populateFoodyPromise(){
        PromiseData promiseData = new PromiseData();
        promiseData.setIcon_id(R.drawable.promise_icon_1);
        promiseData.setTitle("Be Truthful");
        promiseData.setDesc("I will be truthful and honest while providing information on Chef Buddy.");
        dataList.add(promiseData);
        promiseData = new PromiseData();
        promiseData.setIcon_id(R.drawable.promise_icon_2);
        promiseData.setTitle("Love Thy Neighbour");
        promiseData.setDesc("I will be courteous to my Buddies (chefs) who are preparing the food.");
        dataList.add(promiseData);
        promiseData = new PromiseData();
        promiseData.setIcon_id(R.drawable.promise_icon_3);
        promiseData.setTitle("Be Responsible");
        promiseData.setDesc("I will be available when my Buddy comes to deliver the food. In the case of pickup, I promise to be on time to pick up the food. I will pay the full cost of the meal on time if I select Cash on Delivery.");
        dataList.add(promiseData);
        return dataList;
    }

    /**
     * Loads the font from the app assets on each call; it is used only to style the exit dialog.
     */
    private Typeface setSourceSansProRegularTypeface(){
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSourceSansProSemiBoldTypeface(){
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    /**
     * Warns that leaving without agreeing blocks posting dishes (buddy) or viewing and ordering
     * them (foody). The negative "GO BACK" button finishes the activity, while the positive
     * "CANCEL" button only closes the dialog, so the user stays on this page.
     */
    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if(user_type.equals("buddy")) {
            builder.setMessage("You will only be able to post dishes after accepting the Buddy Promise. Do you still want to go back?");
        }else{
            builder.setMessage("You will only be able to view and order dishes after accepting the Foody Promise. Do you still want to go back?");
        }
        builder.setNegativeButton("GO BACK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        builder.setPositiveButton("CANCEL",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        // Styling happens after show() because the dialog's message view and buttons are created
        // when it is shown; looked up before that, they would be null.
        TextView textView = alert.findViewById(android.R.id.message);
        textView.setTextSize(16);
        textView.setTextColor(getResources().getColor(R.color.private_kitchen_close_circle_color));
        textView.setTypeface(setSourceSansProRegularTypeface());

        Button btn = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        btn.setTextSize(14);
        btn.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
        btn.setTypeface(setSourceSansProSemiBoldTypeface());

        Button btn2 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        btn2.setTextSize(14);
        btn2.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));
        btn2.setTypeface(setSourceSansProSemiBoldTypeface());

        // The dialog is non-cancelable, so the back key or an outside tap cannot dismiss it and
        // the user has to pick one of the two buttons.
        alert.setCancelable(false);
    }

    @Override
    public void onBackPressed() {
        showAlert();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foody_promise_page);
        toolbar = findViewById(R.id.foody_buddy_toolbar);
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        toolbarShadow = findViewById(R.id.toolbar_shadow);
        promiseTitle = findViewById(R.id.promise_title);
        promiseDesc = findViewById(R.id.promise_desc);
        promiseAgreedText = findViewById(R.id.promise_agreed_text);
        checkBox = findViewById(R.id.agree_check_box);
        setUpToolBar();
        // The title starts empty; the scroll listener fills it in once the content moves off the
        // top.
        setToolBarTitle("");
        displayBackIconOnToolBar();
        // Read before the branches below and before initRecyclerView, because both depend on it.
        user_type = getIntent().getStringExtra("user_type");
        if(user_type.equals("buddy")) {
            promiseTitle.setText(buddyPromise);
            promiseDesc.setText(getResources().getString(R.string.buddy_promise_desc));
            promiseAgreedText.setText(getResources().getString(R.string.buddy_agree_text));
        }else{
            promiseTitle.setText(foodyPromise);
            promiseDesc.setText(getResources().getString(R.string.foody_promise_desc));
            promiseAgreedText.setText(getResources().getString(R.string.foody_agree_text));
        }
        initRecyclerView();
        agreeBtn = findViewById(R.id.agree_and_continue_btn);
        // Unchecking recolours the agreement text, dims the button to 40% opacity and disables it.
        // Checking restores full opacity and replaces the button's click handler with one that
        // commits the agreement.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    promiseAgreedText.setTextColor(getResources().getColor(R.color.private_kitchen_invalid_contact_bg));
                    checkBox.setHighlightColor(getResources().getColor(R.color.private_kitchen_invalid_contact_bg));
                    agreeBtn.setAlpha((float) 0.4);
                    agreeBtn.setEnabled(false);
                }else {
                    promiseAgreedText.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_text_color));
                    agreeBtn.setAlpha((float) 1);
                    agreeBtn.setEnabled(true);
                    agreeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(user_type.equals("buddy")) {
                                // The flag is saved before navigating, and finish() removes this
                                // page, so pressing back on the next screen does not return here.
                                preferences.setBuddyPromiseAgreed(true);
                                navigator.gotoBuddyLandingPage();
                                finish();
                            }else{
                                preferences.setFoodyPromiseAgreed(true);
                                // A foody whose stored first-time value is "1" goes to onboarding;
                                // any other value goes straight to the foody landing page.
                                if(preferences.getFirstTimeFoody().equals("1")) {
                                    navigator.gotoFoodyOnboardingActivity();
                                }else{
                                    navigator.gotoFoodyLandingPage();
                                }
                                finish();
                            }
                        }
                    });
                }
            }
        });
        // Initial handler, which recolours the agreement text when the button is tapped with the
        // box unticked. It works only until the box is first ticked, because the checkbox listener
        // then replaces it.
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!checkBox.isChecked()){
                    promiseAgreedText.setTextColor(getResources().getColor(R.color.private_kitchen_invalid_contact_bg));
                    checkBox.setHighlightColor(getResources().getColor(R.color.private_kitchen_invalid_contact_bg));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow goes through the same confirmation as the back key; other
            // items return false, so they are not consumed here.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }
}
