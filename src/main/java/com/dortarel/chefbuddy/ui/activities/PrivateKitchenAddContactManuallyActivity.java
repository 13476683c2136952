/*
 * Collects one buyer's name and phone number typed by hand and forwards them to the buyer-selected
 * screen. A single TextWatcher on both fields re-runs checkFieldsForEmptyValues on every edit, so
 * the proceed button is enabled only when both fields are filled and the phone text has at least
 * 10 characters. Clicking proceed trims the input, wraps it in a PrivateKitchenMembersContactDatum
 * with a default avatar URI and navigates on with the "MANUAL" tag before finishing. The
 * isFromDashBoard extra read at creation is passed forward and also decides where the back action
 * returns to.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMembersContactDatum;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public class PrivateKitchenAddContactManuallyActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextInputEditText buyerPhone, buyerName;
    private Button proceedBtn;
    private TextWatcher textWatcher;
    /**
     * Read from the "isFromDashBoard" intent extra in onCreate, false when absent; it is forwarded
     * to the next screen and used by onBackPressed to pick the return screen.
     */
    public boolean isFromDashBoard;
    public ArrayList<String> dummyList1 = new ArrayList<String>();
    public ArrayList<String> dummyList2 = new ArrayList<String>();
    public ArrayList<String> dummyList3 = new ArrayList<String>();
    /**
     * Receives the datum built on each proceed click; its size is sent as the buyer count, which
     * is 1 here because the activity finishes right after adding.
     */
    public ArrayList<PrivateKitchenMembersContactDatum>contactList = new ArrayList<>();
    /**
     * Sent with the navigation so the next screen can tell a hand-typed buyer from one picked on
     * the contacts screen, which sends "CONTACT".
     */
    private static final String ADD_MEMBERS_METHOD_MANUAL = "MANUAL";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_add_contact_manually);

        toolbar = (Toolbar)findViewById(R.id.add_contacts_manually_toolbar);
        toolbarTitle = (TextView)findViewById(R.id.add_contacts_toolbar_title);
        buyerPhone = (TextInputEditText)findViewById(R.id.buyer_phone_text);
        buyerName = (TextInputEditText)findViewById(R.id.text_menu_creator_title);
        proceedBtn = (Button)findViewById(R.id.private_kitchen_add_buyer_proceed_btn);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText("Add Buyer");
        displayBackIconOnToolBar();

        isFromDashBoard = getIntent().getBooleanExtra("isFromDashBoard",false);

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkFieldsForEmptyValues();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        buyerName.addTextChangedListener(textWatcher);
        buyerPhone.addTextChangedListener(textWatcher);

        // Runs once before any typing so the button starts grey and disabled for the empty fields.
        checkFieldsForEmptyValues();

        proceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String title = buyerName.getText().toString().trim();
                PrivateKitchenMembersContactDatum data = new PrivateKitchenMembersContactDatum();
                data.setName(title);
                String phone = buyerPhone.getText().toString().trim();
                ArrayList<String> list=new ArrayList<>();
                list.add(phone);
                data.setPhone(list);
                String uri = String.valueOf(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getResources().getResourcePackageName(R.drawable.private_kitchen_default_contact_icon)
                        + '/' + getResources().getResourceTypeName(R.drawable.private_kitchen_default_contact_icon) + '/' + getResources().getResourceEntryName(R.drawable.private_kitchen_default_contact_icon)));
                data.setContactAvatarUri(uri);
                contactList.add(data);
                // Clearing the fields fires the watcher again, which disables the button before
                // the activity finishes.
                buyerName.setText("");
                buyerPhone.setText("");
                navigator.gotoPrivateKitchenBuyerSelectedActivity(contactList.size(),contactList,true,ADD_MEMBERS_METHOD_MANUAL,isFromDashBoard);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /**
     * The first three branches cover a missing name or number, and the fourth rejects phone text
     * shorter than 10 characters. Checks use the untrimmed text, so spaces count: "98765 4321" (10
     * characters) passes while "98765" does not, and the click handler trims only afterwards.
     */
    private void checkFieldsForEmptyValues() {
        String buyerNameText = buyerName.getText().toString();
        String buyerPhoneText = buyerPhone.getText().toString();
        if (buyerNameText.equals("") && buyerPhoneText.equals("")) {
            proceedBtn.setEnabled(false);
            proceedBtn.setClickable(false);
            proceedBtn.setBackgroundColor(getResources().getColor(R.color.private_kitchen_choose_plan_btn_default));
        }
        else if (!buyerNameText.equals("") && buyerPhoneText.equals("")) {
            proceedBtn.setEnabled(false);
            proceedBtn.setClickable(false);
            proceedBtn.setBackgroundColor(getResources().getColor(R.color.private_kitchen_choose_plan_btn_default));

        }else if (!buyerPhoneText.equals("") && buyerNameText.equals("")) {
            proceedBtn.setEnabled(false);
            proceedBtn.setClickable(false);
            proceedBtn.setBackgroundColor(getResources().getColor(R.color.private_kitchen_choose_plan_btn_default));

        }else if (buyerPhoneText.length() < 10) {
            proceedBtn.setEnabled(false);
            proceedBtn.setClickable(false);
            proceedBtn.setBackgroundColor(getResources().getColor(R.color.private_kitchen_choose_plan_btn_default));
        }
        else{
            proceedBtn.setEnabled(true);
            proceedBtn.setClickable(true);
            proceedBtn.setBackgroundColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));

        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Routes the toolbar back arrow through onBackPressed so both exits land on the
                // same screen.
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // After the superclass back handling, a new dashboard or all-buyers list screen is started
        // depending on isFromDashBoard, and this activity is finished.
        super.onBackPressed();
        if(isFromDashBoard){
            Intent intent = new Intent(PrivateKitchenAddContactManuallyActivity.this,PrivateKitchenDashboardActivity.class);
            startActivity(intent);
            finish();
        }
        else {
            Intent intent = new Intent(PrivateKitchenAddContactManuallyActivity.this,PrivateKitchenAllBuyersListActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
