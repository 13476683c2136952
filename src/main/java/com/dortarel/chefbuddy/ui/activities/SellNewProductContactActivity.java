/*
 * Collects a new product's name, price and category and sends them as an email through a chooser
 * of mail apps. Two text watchers and the category sheet's click handler all call
 * checkForBlankValues, which keeps the submit button disabled until all three fields hold values.
 * The category comes from a bottom sheet of fixed labels. Leaving the screen by the back key or
 * the toolbar's home button first asks for confirmation.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuddyFAQBottomsheetAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.Faq;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class SellNewProductContactActivity extends BaseActivity {

    private EditText productNameEditText;
    private LinearLayout categoryLayout;
    private EditText priceEditText;
    private Button submitBtn;
    private TextView categoryName;
    /**
     * Recipient of the product email, placed into the mailto URI.
     */
    private String emailId="products@company.example";
    private BottomSheetDialog dialog;

    private void onCategoryLayoutClick(View view){
        displayBottomSheet();
    }

    /**
     * Builds a plain-text body from the three fields plus the seller name and phone read from the
     * inherited preferences. The subject joins the product name and the seller name with a hyphen,
     * so the product "Jam" from seller "S" gives "Jam-S".
     */
    private void sendProductEmail(View view){
        String messageToSeller="Dish Name: "+productNameEditText.getText().toString()+"\n" +
                "Category of the product: "+categoryName.getText().toString()+"\n" +
                "Price per 200 gms: "+priceEditText.getText().toString()+"\n" +
                "Seller Name: "+preferences.getUserName()+"\n" +
                "Seller Phone Number: "+preferences.getPhoneNumber();
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email addresses.
        Intent intent=new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"+emailId));
        intent.putExtra(Intent.EXTRA_SUBJECT, productNameEditText.getText().toString()+"-"+preferences.getUserName());
        intent.putExtra(Intent.EXTRA_TEXT,
                messageToSeller);
        startActivity(Intent.createChooser(intent, "Send mail..."));
    }

    /**
     * A field counts as blank when it is empty after trimming; the category also counts as blank
     * while it still shows the placeholder "Choose a category". Blank input disables the button
     * and dims it to half opacity, and complete input restores full opacity.
     */
    private void checkForBlankValues() {
        boolean isEditTextValuesBlank;
        if (priceEditText.getText().toString().trim().length() == 0) {
            isEditTextValuesBlank = true;
        } else if (productNameEditText.getText().toString().trim().length() == 0) {
            isEditTextValuesBlank = true;
        } else if (categoryName.getText().toString().equals("Choose a category") || categoryName.getText().toString().trim().length() == 0) {
            isEditTextValuesBlank = true;
        } else {
            isEditTextValuesBlank = false;
        }

        if (!isEditTextValuesBlank) {
            submitBtn.setEnabled(true);
            submitBtn.setClickable(true);
            submitBtn.setAlpha(1.0f);
        } else {
            submitBtn.setEnabled(false);
            submitBtn.setClickable(false);
            submitBtn.setAlpha(0.5f);
        }
    }

    /**
     * Confirms leaving: the positive button finishes the activity and drops the entered values,
     * while the negative one only closes the dialog.
     */
    private void displayAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are you Sure?");
        builder.setMessage("Going back will clear this page of all the details you have entered.");
        builder.setPositiveButton("Proceed Anyways", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        final AlertDialog alert = builder.create();
        // Dialog buttons can be fetched only after the dialog is shown, so the cancel button is
        // recoloured in the show listener.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button cancelBtn = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                cancelBtn.setTextColor(getResources().getColor(R.color.edit_profile_hint));
            }
        });
        alert.show();
    }

    /**
     * Builds the seven category rows from Faq objects, each topic serving as a category label, in
     * a fixed order. The current label is handed to the adapter, and the new dialog is kept in the
     * field so the item listener can dismiss it.
     */
    private void displayBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.buddy_faq_category_bottomsheet_layout, null);
        List<Faq> faqItems=new ArrayList<>();
        Faq faq1=new Faq();
        faq1.setTopic("Sweets");
        Faq faq2=new Faq();
        faq2.setTopic("Pickles");
        Faq faq3=new Faq();
        faq3.setTopic("Snacks");
        Faq faq4=new Faq();
        faq4.setTopic("Podis & Masalas");
        Faq faq5=new Faq();
        faq5.setTopic("Chocolates");
        Faq faq6=new Faq();
        faq6.setTopic("Jams & Spreads");
        Faq faq7=new Faq();
        faq7.setTopic("Others");
        faqItems.add(faq1);
        faqItems.add(faq2);
        faqItems.add(faq3);
        faqItems.add(faq4);
        faqItems.add(faq5);
        faqItems.add(faq6);
        faqItems.add(faq7);
        BuddyFAQBottomsheetAdapter adapter = new BuddyFAQBottomsheetAdapter(faqItems, this,categoryName.getText().toString());
        RecyclerView recyclerView = view.findViewById(R.id.bottom_sheet_recycler_view);
        TextView textView=view.findViewById(R.id.choose_header_text);
        textView.setText("CHOOSE A CATEGORY");
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setAdapterListener(new BuddyFAQBottomsheetAdapter.AdapterListener() {
            @Override
            public void onItemClick(String category, int position) {
                // The label and its color change here. The TextWatcher does not observe
                // categoryName, so checkForBlankValues is re-run explicitly.
                categoryName.setText(category);
                categoryName.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_text_color));
                checkForBlankValues();
                dialog.dismiss();
            }

        });
        // Each call creates a new sheet and overwrites the field, so dismissal targets the most
        // recently shown sheet.
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.show();
    }

    private void findViews(){
        productNameEditText=findViewById(R.id.product_name_edit_text);
        categoryLayout=findViewById(R.id.category_layout);
        priceEditText=findViewById(R.id.price_edit_text);
        submitBtn=findViewById(R.id.submit_btn);
        categoryName=findViewById(R.id.category_name);
    }

    @Override
    public void onBackPressed() {
        displayAlert();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_new_product_contact);
        setUpToolBar();
        setToolBarTitle("New Curated Goody");
        changeBackIcon(R.drawable.back_white);
        findViews();
        // Runs once before the watchers are added, so the button starts disabled while the fields
        // begin blank or show the placeholder.
        checkForBlankValues();
        // One watcher serves both edit texts and checks the fields again on every change.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkForBlankValues();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        productNameEditText.addTextChangedListener(textWatcher);
        priceEditText.addTextChangedListener(textWatcher);
        categoryLayout.setOnClickListener(view -> onCategoryLayoutClick(view));
        submitBtn.setOnClickListener(view -> sendProductEmail(view));
    }

    /**
     * The toolbar's home arrow goes through onBackPressed, so it also shows the confirmation;
     * other items are not handled and return false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

}
