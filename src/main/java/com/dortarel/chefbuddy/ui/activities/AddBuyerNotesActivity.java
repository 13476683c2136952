/*
 * Lets the user view and edit two free-text notes about a buyer, one on the address and one on
 * food preferences, and save them through SaveBuddyNotesMapper. onCreate builds the toolbar, finds
 * the views and only then reads the intent extras, because getIntentData writes into those views.
 * Each note starts as a tappable label that swaps itself for its edit field, or shows the field at
 * once when an existing note arrives in the intent. The SAVE menu item reads both fields and posts
 * them with foodyId, and the screen closes only when the mapper reports success.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.mappers.SaveBuddyNotesMapper;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyNotesOnBuyer;
import com.dortarel.chefbuddy.utils.CustomLog;

public class AddBuyerNotesActivity extends BaseActivity {

    /**
     * Defaults to empty, so without the "foodyId" extra the save request carries an empty id.
     */
    private String foodyId = "";
    private TextView buyerName;
    private TextView buyerPhoneNumber;
    private TextView addAddressNotes;
    private TextView addBuyerFoodPrefsNotes;
    private EditText addAddressNotesEditText;
    private EditText addFoodPrefsNotesEditText;
    private ImageView buyerProfileImageView;
    private BuddyNotesOnBuyer buddyNotesOnBuyer;
    private String foodyName = "";
    private String foodyPhone = "";
    /**
     * Hold the notes loaded from the intent, then are overwritten from the edit fields on each
     * save.
     */
    private String addressNotesStr;
    private String foodPresNotesStr;

    private SaveBuddyNotesMapper saveBuddyNotesMapper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notes_to_buyer);

        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle("Buyer Notes");

        initViews();
        getIntentData();
    }

    private void initViews() {
        buyerProfileImageView = findViewById(R.id.buyerProfileImageView);
        buyerName = findViewById(R.id.buyerName);
        buyerName = findViewById(R.id.buyerName);
        buyerPhoneNumber = findViewById(R.id.buyerPhoneNumber);
        addAddressNotesEditText = findViewById(R.id.addAddressNotesEditText);
        addFoodPrefsNotesEditText = findViewById(R.id.addFoodPrefsNotesEditText);
        addAddressNotes = findViewById(R.id.addAddressNotes);
        // Tapping the label hides it, shows and focuses the edit field, and asks for the soft
        // keyboard; getSystemService can return null, hence the check.
        addAddressNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAddressNotes.setVisibility(view.GONE);
                addAddressNotesEditText.setVisibility(View.VISIBLE);
                addAddressNotesEditText.requestFocus();

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(addAddressNotesEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        addBuyerFoodPrefsNotes = findViewById(R.id.addBuyerFoodPrefsNotes);
        addBuyerFoodPrefsNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addBuyerFoodPrefsNotes.setVisibility(view.GONE);
                addFoodPrefsNotesEditText.setVisibility(View.VISIBLE);
                addFoodPrefsNotesEditText.requestFocus();

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(addFoodPrefsNotesEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /**
     * Every extra is optional, and a missing name or phone leaves the layout's default text. The
     * keys mix cases ("foody_name", "FOODY_PHONE"), so callers must use exactly these spellings.
     */
    private void getIntentData() {
        if (getIntent().hasExtra("foodyId")) {
            foodyId = getIntent().getStringExtra("foodyId");
        }
        if (getIntent().hasExtra("foody_name")) {
            foodyName = getIntent().getStringExtra("foody_name");

            buyerName.setText(foodyName);
        }
        if (getIntent().hasExtra("FOODY_PHONE")) {
            foodyPhone = getIntent().getStringExtra("FOODY_PHONE");
            buyerPhoneNumber.setText(foodyPhone);
        }

        if (getIntent().hasExtra("BUDDY_NOTES_ON_FOODY")) {
            buddyNotesOnBuyer = getIntent().getParcelableExtra("BUDDY_NOTES_ON_FOODY");

            // Only a non-empty saved note switches its section straight to the filled edit field;
            // otherwise the tappable label stays.
            if (buddyNotesOnBuyer != null && buddyNotesOnBuyer.getAddress_notes() != null && buddyNotesOnBuyer.getAddress_notes().length() > 0) {
                addressNotesStr = buddyNotesOnBuyer.getAddress_notes();

                if (addressNotesStr != null && addressNotesStr.length() > 0) {
                    addAddressNotesEditText.setVisibility(View.VISIBLE);
                    addAddressNotes.setVisibility(View.GONE);
                    addAddressNotesEditText.setText(addressNotesStr);
                }
            }


            if (buddyNotesOnBuyer != null && buddyNotesOnBuyer.getPreference_notes() != null && buddyNotesOnBuyer.getPreference_notes().length() > 0) {
                foodPresNotesStr = buddyNotesOnBuyer.getPreference_notes();

                if (foodPresNotesStr != null && foodPresNotesStr.length() > 0) {
                    addFoodPrefsNotesEditText.setVisibility(View.VISIBLE);
                    addBuyerFoodPrefsNotes.setVisibility(View.GONE);
                    addFoodPrefsNotesEditText.setText(foodPresNotesStr);
                }
            }
        }
    }

    /**
     * The first item of the inflated save menu is retitled "SAVE" with a white span covering the
     * whole text; returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.save_menu_item_only, menu);

        MenuItem saveMenuItem = menu.getItem(0);
        SpannableString spannableString = new SpannableString("SAVE");
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableString.length(), 0);
        saveMenuItem.setTitle(spannableString);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A new mapper is created on each save tap, and the request uses the current field text,
        // not the notes first loaded.
        if (item.getItemId() == R.id.save) {

            saveBuddyNotesMapper = new SaveBuddyNotesMapper(AddBuyerNotesActivity.this);

            if (addAddressNotesEditText != null && addAddressNotesEditText.getText() != null) {
                addressNotesStr = addAddressNotesEditText.getText().toString();
            }
    
            if (addFoodPrefsNotesEditText != null && addFoodPrefsNotesEditText.getText() != null) {
                foodPresNotesStr = addFoodPrefsNotesEditText.getText().toString();
            }
    
            CustomLog.e("Alex >>> addnotes", "foodyid : " + foodyId);
            saveBuddyNotesMapper.postData(saveBuddyNotesListener, foodyId, addressNotesStr, foodPresNotesStr);
        }
        // Every item, save included, still goes through the superclass handler and returns its
        // result.
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Closes the screen once the mapper reports that the notes were saved.
     */
    private SaveBuddyNotesMapper.SaveBuddyNotesListener saveBuddyNotesListener = new SaveBuddyNotesMapper.SaveBuddyNotesListener() {
        @Override
        public void onSuccess() {
            finish();
        }
    };
}
