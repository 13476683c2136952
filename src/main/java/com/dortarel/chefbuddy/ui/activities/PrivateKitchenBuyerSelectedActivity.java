/*
 * Lets the user review the contacts picked for a private kitchen, attach notes to each, and add
 * them all to the kitchen in one server call. onCreate reads the picked contacts from the
 * launching Intent and removes duplicates into addedContactsList. createData builds one row per
 * contact for the expandable list. onActivityResult copies returned notes onto both that row and
 * the matching contact. The add button serialises addedContactsList to a JSON array and posts it.
 * On success, contacts the server reports as failed are removed by name, and a blocking dialog
 * shows the counts before moving to the next screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenBuyerSelectedAdapter;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FailedContact;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenAddMembersData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMembersContactDatum;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PrivateKitchenBuyerSelectedParentData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenBuyerSelectedActivity extends BaseActivity {


    private Button addBuyersBtn;
    public PrivateKitchenBuyerSelectedAdapter adapter;
    private TextView saveEdit;
    private ImageView cancelEdit;
    public ArrayList<String> buyerNameList;
    public ArrayList<String> buyerNumberList;
    public ArrayList<String> buyerAvatarList;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    /**
     * Count shown in the toolbar and used as the total in the result dialog. It comes from the
     * Intent extra, not from the size of the deduplicated list, so the two can differ.
     */
    public int buyerCount;
    public int position=-1;
    /**
     * Number of contacts left after the server's failed contacts are removed. showSuccessDialog
     * reads it to build its texts.
     */
    public int modifiedBuyerCount;
    public boolean isFromDashBoard;
    public boolean isManualAddActivity;
    public String addMemberMethod;
    public String email;
    public String address;
    public String food;
    /**
     * The same list object that createData stores in parentData. onActivityResult indexes into it
     * with the position it receives back.
     */
    public List<PrivateKitchenBuyerSelectedParentData> createData_data;
    public RecyclerView parentRecyclerView;
    public LinearLayout invalidContactLayout;
    public TextView invalidContactText;
    public ArrayList<PrivateKitchenBuyerSelectedParentData> parentData;
    public ArrayList<PrivateKitchenMembersContactDatum> receivedContactsList;
    /**
     * Deduplicated contacts, in their first-seen order. This list is what gets sent, what receives
     * notes, and what is trimmed after the server reports failures. Because it is filled in
     * onCreate, it must stay index-aligned with createData_data.
     */
    public ArrayList<PrivateKitchenMembersContactDatum> addedContactsList = new ArrayList<>();
    public ArrayList<FailedContact> failedContactList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_private_kitchen_buyer_selected);

        saveEdit =findViewById(R.id.save_changes_in_notes);
        cancelEdit =findViewById(R.id.cancel_edit_notes);
        addBuyersBtn =findViewById(R.id.private_kitchen_add_buyer_proceed_btn);

        toolbar = findViewById(R.id.buyer_selected_toolbar);
        toolbarTitle =findViewById(R.id.buyer_selected_toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        displayBackIconOnToolBar();

        buyerCount =getIntent().getIntExtra("buyerCount",0);
        isManualAddActivity =getIntent().getBooleanExtra("isManualAddActivity",false);
        addMemberMethod = getIntent().getStringExtra("addMethod");
        // The extra must be present. The LinkedHashSet constructor throws on a null collection.
        // Duplicates are judged by the contact class's equals and hashCode, and the first
        // occurrence keeps its place.
        receivedContactsList =(ArrayList) getIntent().getSerializableExtra("selectedContactList");
        //Remove duplicate members
        LinkedHashSet<PrivateKitchenMembersContactDatum> hashSet = new LinkedHashSet<>(receivedContactsList);
        addedContactsList.addAll(hashSet);
        isFromDashBoard =getIntent().getBooleanExtra("isFromDashBoard",false);

        /* Fill in Notes for BUYER */

        parentRecyclerView= findViewById(R.id.edit_buyer_pref_recycler_view);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        parentRecyclerView.setLayoutManager(layoutManager1);

        parentRecyclerView.setHasFixedSize(true);

        createData_data = createData();
        adapter = new PrivateKitchenBuyerSelectedAdapter(createData_data,this,isManualAddActivity);
        parentRecyclerView.setAdapter(adapter);

        if (isManualAddActivity){
            // Manual adds title the screen with the first contact's name, so the list must hold at
            // least one contact here.
            toolbarTitle.setText(addedContactsList.get(0).getName());
            addBuyersBtn.setText("ADD TO PRIVATE KITCHEN");
        }
        else {
            // Only counts above one get the plural. For example, 3 gives "3 Buyers Selected" and
            // "ADD 3 BUYERS", while 1 or 0 gives the singular form.
            if (buyerCount>1){
                toolbarTitle.setText(String.valueOf(buyerCount)+" Buyers Selected");
                addBuyersBtn.setText("ADD "+String.valueOf(buyerCount)+" BUYERS");
            }
            else {
                toolbarTitle.setText(String.valueOf(buyerCount)+" Buyer Selected");
                addBuyersBtn.setText("ADD "+String.valueOf(buyerCount)+" BUYER");
            }
        }

        addBuyersBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array is sized to the list, so toArray fills and returns this same array
                // rather than allocating a new one.
                PrivateKitchenMembersContactDatum[] privateKitchenMembersContactData = new PrivateKitchenMembersContactDatum[addedContactsList.size()];
                privateKitchenMembersContactData = addedContactsList.toArray(privateKitchenMembersContactData);
                addContactsToPrivateKitchen(privateKitchenMembersContactData);
            }
        });


    }


    private void addContactsToPrivateKitchen(PrivateKitchenMembersContactDatum[] contacts) {

        // A Retrofit service is built on each click from the client for mContext, which, like
        // preferences, is not declared in this class and comes from BaseActivity.
        PrivateKitchenSetupService apiInterface = PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class);

        Gson gson = new Gson();
        String membersJson="";
        // Each contact is serialised whole with Gson, followed by a comma.
        for (PrivateKitchenMembersContactDatum member : contacts) {


            // With two contacts the loop yields "{...},{...}," and the line after it turns that
            // into "[{...},{...}]".
            String finalMember =gson.toJson(member);

            membersJson+=finalMember+",";

        }

        // Drops the trailing comma and wraps the result in brackets. This needs at least one
        // contact: with none, membersJson is empty and substring(0, -1) throws.
        membersJson="["+membersJson.substring(0,membersJson.length()-1)+"]";

        // The kitchen id and access token come from the inherited preferences object.
        // addMemberMethod is passed through from the launching Intent unchanged.
        Call<PrivateKitchenAddMembersData> call = apiInterface.addPrivateKitchenMembers(preferences.getPrivateKitchenId(), preferences.getAccessToken(),addMemberMethod,membersJson);

        CustomLog.e("Chef Buddy", call.request().url().toString());
        CustomLog.e("Chef Buddy", membersJson);

        // The spinner is shown before enqueue. The callbacks below run on the main thread, so they
        // can dismiss it and touch views directly.
        final ProgressDialog progressDialog= new ProgressDialog(PrivateKitchenBuyerSelectedActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<PrivateKitchenAddMembersData>() {
            @Override
            public void onResponse(Call<PrivateKitchenAddMembersData> call, Response<PrivateKitchenAddMembersData> response) {
                // The spinner is dismissed on both response and failure, so it never stays up after
                // the call ends.
                progressDialog.dismiss();
                // Only status 200 is handled as success. Every other status goes to the error-body
                // branch.
                if (response.code() == 200){
                    // Expects a non-null body and data member, because the failed list is
                    // dereferenced at once.
                    failedContactList = (ArrayList)response.body().getDataMember().getFailedContacts();

                    // Update Buyer Count
                    for (int i=0;i<failedContactList.size();i++){
                        CustomLog.e("Chef Buddy","Failed Contacts: "+ failedContactList.get(i).getName());
                    }
                    if (failedContactList.size()!=0){

                        // A contact is removed when its name matches any failed name, ignoring
                        // case, so two contacts with the same name are both dropped. After
                        // remove(i), i-- makes the loop recheck the element that shifted into slot
                        // i. For example, with [A, B, C] and failed [b], B is removed at i=1, i
                        // returns to 0 and then increments to 1, so C is still checked.
                        for (int i=0;i<addedContactsList.size();i++){
                            for (int j=0;j< failedContactList.size();j++){
                                if (addedContactsList.get(i).getName().equalsIgnoreCase(failedContactList.get(j).getName())){
                                    addedContactsList.remove(i);
                                    i--;
                                    break;
                                }
                            }
                        }
                        // The count becomes what survived the removal. For example, 5 contacts
                        // with 2 name matches gives 3.
                        modifiedBuyerCount= addedContactsList.size();
                        for (int i=0;i<addedContactsList.size();i++){
                            CustomLog.e("Chef Buddy", addedContactsList.get(i).getName());
                        }
                    }
                    else {
                        // With no failures the original extra count is reused as is.
                        modifiedBuyerCount= buyerCount;
                    }

                    showSuccessDialog(failedContactList,buyerCount,modifiedBuyerCount,isManualAddActivity);

                } else {
                    try {
                        // A non-200 body is read as JSON. Server code 8 gets the kitchen-space
                        // message. Any other code gets a generic toast, and the server's message
                        // is logged.
                        JSONObject obj = new JSONObject(response.errorBody().string());
                        if (obj.getInt("code") == 8) {
                            Toast.makeText(PrivateKitchenBuyerSelectedActivity.this, "The number of contacts you have selected is greater than the space available in your kitchen. Please Upgrade your kitchen or select fewer contacts.", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(PrivateKitchenBuyerSelectedActivity.this, " Something went wrong. Could Not Add Buyers", Toast.LENGTH_SHORT).show();
                            Log.e("Error Adding: ", obj.getString("message"));
                        }
                    } catch (Exception e) {
                        // Any error while reading or parsing the error body shows the exception
                        // message itself as a long toast.
                        Toast.makeText(PrivateKitchenBuyerSelectedActivity.this,e.getMessage(), Toast.LENGTH_LONG).show();
                        Log.e("Error JSON: ", e.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<PrivateKitchenAddMembersData> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(PrivateKitchenBuyerSelectedActivity.this, " Something went wrong. Could Not Add Buyers", Toast.LENGTH_SHORT).show();
                Log.e("Error Posting Members: ", t.toString());
            }
        });



    }


    /* Creates Parent and Child Data for Expandable RecycleView */

    private ArrayList<PrivateKitchenBuyerSelectedParentData> createData() {

        // Each contact becomes a parent holding a one-element child list with a new copy of its
        // name, phone and avatar. Notes written later in onActivityResult land on these copies
        // and on the entries in addedContactsList, which are the ones sent.
        parentData = new ArrayList<>();
        // Each contact becomes a parent row whose child list holds a single new contact copy with
        // only its name, phone and avatar, so any earlier notes are not carried over. Row i
        // matches addedContactsList index i.
        for (int i=0;i<addedContactsList.size();i++){
            PrivateKitchenMembersContactDatum privateKitchenMembersData = new PrivateKitchenMembersContactDatum();


            privateKitchenMembersData.setName(addedContactsList.get(i).getName());
            privateKitchenMembersData.setPhone(addedContactsList.get(i).getPhone());
            privateKitchenMembersData.setContactAvatarUri(addedContactsList.get(i).getContactAvatarUri());

            ArrayList<PrivateKitchenMembersContactDatum> childData = new ArrayList<>();

            childData.add(privateKitchenMembersData);

            PrivateKitchenBuyerSelectedParentData parentData1 = new PrivateKitchenBuyerSelectedParentData();
            parentData1.setSelectedData(childData);
            parentData.add(parentData1);
        }

        return parentData;
    }

    /**
     * Reads "PK_ID" from the "com.foodybuddy" preferences file and returns an empty string when
     * the key is absent.
     */
    private String getPrivateKitchenId() {
        SharedPreferences preferences = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        return preferences.getString("PK_ID", "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar up arrow goes through onBackPressed, so the contact list is cleared just
            // as it is with the system back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    /**
     * The parameters shadow the fields of the same name, so the texts below use the values passed
     * in. There are three cases: no failures on a list add, no failures on a manual add, and at
     * least one failure.
     */
    private void showSuccessDialog(ArrayList<FailedContact> failedContactList, int buyerCount, int modifiedBuyerCount,boolean isManualAdd) {

        View view= LayoutInflater.from(this).inflate(R.layout.private_kitchen_buyer_added_success_layout, null);

        PrivateKitchenInvalidContactAdapter adapter= new PrivateKitchenInvalidContactAdapter(failedContactList);

        LinearLayout invalidContactLayout =view.findViewById(R.id.invalid_contact_found_layout);
        TextView addedText =view.findViewById(R.id.buyers_added_text);
        TextView invalidContactText =view.findViewById(R.id.invalid_contact_text);
        TextView doneBtn =view.findViewById(R.id.done_btn);
        TextView viewInvalidToggle=view.findViewById(R.id.view_invalid_toggle);
        LinearLayout listOfInvalidContactsLayout =view.findViewById(R.id.list_of_invalid_contacts_layout);
        View divider=view.findViewById(R.id.buyers_added_divider);

        RecyclerView recyclerView=view.findViewById(R.id.invalid_contact_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // set your recycler view divider
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));

        // On a list add with no failures, modifiedBuyerCount equals buyerCount, so the text shows
        // the full count. For example, 4 gives "4 Buyers Added Successfully".
        if (failedContactList.size()==0 && !isManualAdd ){
            invalidContactLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            if (modifiedBuyerCount>1){
                addedText.setText(modifiedBuyerCount+" Buyers Added Successfully");
            }
            else {
                addedText.setText(modifiedBuyerCount+" Buyer Added Successfully");
            }
        }
        else if(failedContactList.size()==0 && isManualAdd){
            invalidContactLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
                if (buyerCount>1){
                    addedText.setText(buyerCount+" Buyers Added Successfully");
                }
                else {
                    addedText.setText(buyerCount+" Buyer Added Successfully");
                }
        }
        else {
            // This branch runs whenever the server reported any failed contact, whether for a list
            // or a manual add. The invalid list starts hidden behind a "View" toggle.
            invalidContactLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            listOfInvalidContactsLayout.setVisibility(View.GONE);

            // Add Underline on View
            SpannableString content = new SpannableString("View");
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            viewInvalidToggle.setText(content);

            //set Invalid Contact Text
            int invalid = buyerCount - modifiedBuyerCount;
            if (invalid>1){
                invalidContactText.setText(invalid+" Buyers couldn't be added");
            }
            else{
                invalidContactText.setText(invalid+" Buyer couldn't be added");
            }

            //Set All Buyers Success Text
            if (modifiedBuyerCount>1){
                addedText.setText(modifiedBuyerCount+"/"+buyerCount+" Buyers Successfully Added");
            }
            else {
                addedText.setText(modifiedBuyerCount+"/"+buyerCount+" Buyer Successfully Added");
            }

            //Set OnClick for View Invalid Contact list recyclerview
            viewInvalidToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the invalid list between shown and hidden and swaps the
                    // underlined label between "Hide" and "View" to match.
                    if (listOfInvalidContactsLayout.getVisibility()==View.GONE)
                    {   listOfInvalidContactsLayout.setVisibility(View.VISIBLE);
                        SpannableString content = new SpannableString("Hide");
                        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                        viewInvalidToggle.setText(content);
                    }
                    else
                    {
                        listOfInvalidContactsLayout.setVisibility(View.GONE);
                        SpannableString content = new SpannableString("View");
                        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                        viewInvalidToggle.setText(content);
                    }

                }
            });

        }

        Dialog dialog= new Dialog(this);
        dialog.setContentView(view);
        dialog.show();

        // The dialog spans the full width and wraps its height. Since back and outside taps are
        // disabled, the Done button is the only way to leave it.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to a new kitchen dashboard if the screen was opened from the dashboard,
                // otherwise opens the all-buyers list. Either way this screen is finished so it
                // does not stay in the back stack.
                if (isFromDashBoard){
                    navigator.gotoPrivateKitchenDashboardActivityNewInstance();
                    finish();
                }
                else {
                    startActivity(new Intent((PrivateKitchenBuyerSelectedActivity.this),(PrivateKitchenAllBuyersListActivity.class) ));
                    finish();
                }

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Empties the selected contacts as the screen is left.
        addedContactsList.clear();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results are taken for any request code as long as they are RESULT_OK. The "position"
        // extra must be present and a valid index into both createData_data and addedContactsList.
        if (resultCode==RESULT_OK){
            int position =data.getIntExtra("position",-1);
            // Notes are written both to the row's copy, which the list displays, and to the
            // contact in addedContactsList, which is the one sent to the server.
            PrivateKitchenBuyerSelectedParentData parentData = createData_data.get(position);
            parentData.getSelectedData().get(0).setAddressNotes(data.getStringExtra("address"));
            parentData.getSelectedData().get(0).setFoodPreferenceNotes(data.getStringExtra("food"));
            addedContactsList.get(position).setAddressNotes(data.getStringExtra("address"));
            addedContactsList.get(position).setFoodPreferenceNotes(data.getStringExtra("food"));
            // A new adapter over the same data is set so the list redraws with the updated notes.
            adapter = new PrivateKitchenBuyerSelectedAdapter(createData_data,this,isManualAddActivity);
            parentRecyclerView.setAdapter(adapter);
        }


    }
}
