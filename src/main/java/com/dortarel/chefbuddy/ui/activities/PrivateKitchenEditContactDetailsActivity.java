/*
 * Lets the user edit two free-text notes, an address note and a food preference note, for one
 * contact whose name, phone, list position and any existing notes arrive as Intent extras.
 * onCreate shows the contact, pre-fills the notes, then attaches one shared TextWatcher that
 * enables the Done button whenever either note holds text. endActivity returns the trimmed notes
 * with the unchanged position as RESULT_OK. Cancel, back and the home menu item only hide the
 * keyboard and finish, so no result is set on those paths.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class PrivateKitchenEditContactDetailsActivity extends BaseActivity {
    private ImageView cancelBtn;
    private TextView doneBtn;
    private CircleImageView buyerAvatar;
    private TextView buyerNameText, buyerPhoneText;
    private TextInputEditText addressNote, foodPrefNote,emailNote;
    private String buyerName, buyerPhone, buyerAvatarUrl, existingAddressNote, existingFoodNote;
    private TextWatcher textWatcher;
    /**
     * List index supplied by the caller and echoed back in the result so it can locate the edited
     * contact; it is -1 when the extra is missing.
     */
    private int position;

    private boolean isManualAddActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_edit_contact_details);

        buyerName = getIntent().getStringExtra("name");
        buyerPhone = getIntent().getStringExtra("phone");
        buyerAvatarUrl = getIntent().getStringExtra("avatar");
        position = getIntent().getIntExtra("position", -1);

        isManualAddActivity =  getIntent().getBooleanExtra("isManualAddActivity", false);

        existingAddressNote = getIntent().getStringExtra("addressNoteText");
        existingFoodNote = getIntent().getStringExtra("foodNoteText");

        buyerNameText = (TextView) findViewById(R.id.selected_buyer_name);
        buyerPhoneText = (TextView) findViewById(R.id.selected_buyer_phone);
        buyerAvatar = (CircleImageView) findViewById(R.id.selected_buyer_avatar);
        addressNote = (TextInputEditText) findViewById(R.id.add_address_note_text);
        foodPrefNote = (TextInputEditText) findViewById(R.id.add_food_pref_note_text);
        doneBtn = (TextView) findViewById(R.id.save_changes_in_notes);
        cancelBtn = (ImageView)findViewById(R.id.cancel_edit_notes);


        buyerNameText.setText(buyerName);
        buyerPhoneText.setText(buyerPhone);
        buyerAvatar.setImageResource(R.drawable.private_kitchen_default_contact_icon);


        // A note extra that is null is skipped, leaving that field empty.
        if(existingAddressNote != null){
            addressNote.append(existingAddressNote);
        }

        if(existingFoodNote != null){
            foodPrefNote.append(existingFoodNote);
        }

        // The watcher is attached only after pre-filling, so the appends above do not fire it; the
        // check inside sets the initial button state instead.
        activateBtnIfNotEmpty(addressNote, foodPrefNote);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is forced open here, so the cancel, back and Done paths hide it explicitly
        // before finishing.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addressNote.getWindowToken(), 0);
                finish();
            }
        });

    }

    /**
     * The single watcher ignores which field changed and re-reads both fields on every edit, so
     * the two fields share one rule.
     */
    private void activateBtnIfNotEmpty(TextView editText1, TextView editText2) {
        textWatcher =  new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkFieldsForEmptyValues();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };

        editText1.addTextChangedListener(textWatcher);
        editText2.addTextChangedListener(textWatcher);

        // Without this call the Done button would keep whatever state the layout gives it until
        // the first keystroke, even when pre-filled notes exist.
        checkFieldsForEmptyValues();

    }

    /**
     * Done is disabled only when both fields are exactly empty. Whitespace counts as text here, so
     * address "  " with food "" enables Done, and endActivity then trims it and returns address
     * "".
     */
    private void checkFieldsForEmptyValues(){
        String addressNoteText = addressNote.getText().toString();
        String foodPrefNoteText = foodPrefNote.getText().toString();


        if(addressNoteText.equals("") && foodPrefNoteText.equals("")){
            deActivateBtn();
        }else{
            activateBtn();
        }
    }

    /**
     * Both the enabled and the clickable flags are set, and the text colour shows the state.
     */
    private void activateBtn(){
        doneBtn.setClickable(true);
        doneBtn.setEnabled(true);
        doneBtn.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
    }

    private void deActivateBtn(){
        doneBtn.setClickable(false);
        doneBtn.setEnabled(false);
        doneBtn.setTextColor(getResources().getColor(R.color.private_kitchen_save_notes));
    }


    @Override
    public void onBackPressed() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(addressNote.getWindowToken(), 0);
        finish();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled. Other items return false, so they are not consumed here.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    /**
     * Reads and trims both notes at the moment Done is pressed; the stored existing notes are not
     * consulted.
     */
    public void endActivity(View view) {
        String addressNote1 = addressNote.getText().toString().trim();
        String foodNote1 = foodPrefNote.getText().toString().trim();

        Intent data = new Intent();
        data.putExtra("address", addressNote1);
        data.putExtra("food", foodNote1);
        data.putExtra("position", position);

        // The result is set before finish so that the caller receives RESULT_OK with the notes and
        // the position.
        setResult(RESULT_OK, data);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(addressNote.getWindowToken(), 0);
        finish();
    }
}
