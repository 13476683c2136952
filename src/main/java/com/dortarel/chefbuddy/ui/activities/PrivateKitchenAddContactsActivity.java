/*
 * Lets the user pick buyers from the device address book and forwards the selection to the
 * buyer-selected screen. onCreate calls showContacts, which either requests READ_CONTACTS,
 * re-entering through onRequestPermissionsResult on a grant, or starts LoadContacts. That task
 * groups contacts by first letter off the UI thread, then builds the adapter from the grouped list
 * and a deduplicated flat list. getContacts reads names and numbers from the Contacts provider,
 * and removeDuplicates drops entries sharing a number and merges same-name entries. The search box
 * re-reads and filters contacts on each keystroke, and the adapter reports selections through
 * onClick, which arms the proceed button.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenAddContactsAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.AddedContact;
import com.dortarel.chefbuddy.retrofit.pojo.FailedContact;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMembersContactDatum;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PrivateKitchenAddContactsParentData;
import com.dortarel.chefbuddy.utils.PrivateKitchenContactsData;
import com.plumillonforge.android.chipview.ChipView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public class PrivateKitchenAddContactsActivity extends BaseActivity implements PrivateKitchenAddContactsAdapter.OnButtonClick {

    /**
     * Alphabet sections filled by displayListView on the background thread and read when the
     * adapter is built in onPostExecute.
     */
    private ArrayList<PrivateKitchenAddContactsParentData> contactsParentList = new ArrayList<>();
    private ArrayList<PrivateKitchenContactsData> contactsDataList = new ArrayList<>();

    public ChipView chipView;
    public PrivateKitchenAddContactsAdapter adapter;
    public Button proceedBtn;
    public RecyclerView contactsRecyclerView;
    public ImageView searchContactsIcon;
    private Uri uriContact;
    private String contactID;
    public ArrayList<FailedContact> failedContactList;
    public Toolbar contactsToolbar;
    private AddedContact[] arr;
    public boolean isFromDashBoard;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the answer to the contacts
     * permission request.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    /**
     * Navigation tag telling the next screen the buyers came from the address book; the manual
     * screen sends "MANUAL" instead.
     */
    private static final String ADD_MEMBERS_METHOD_CONTACT = "CONTACT";


    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_add_contacts);

        contactsToolbar = (Toolbar) findViewById(R.id.add_contacts_toolbar);
        setSupportActionBar(contactsToolbar);
        getSupportActionBar().setTitle("");
        displayBackIconOnToolBar();
        chipView = (ChipView) findViewById(R.id.contacts_chip_view);
        proceedBtn = (Button) findViewById(R.id.private_kitchen_add_contacts_proceed_btn);
        contactsRecyclerView = (RecyclerView) findViewById(R.id.add_contacts_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contactsRecyclerView.setLayoutManager(layoutManager);
        contactsRecyclerView.setHasFixedSize(true);

        isFromDashBoard = getIntent().getBooleanExtra("isFromDashBoard",false);
        // Starts either contact loading or the permission request; the list stays empty until
        // loading completes.
        showContacts();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchitem = menu.findItem(R.id.action_search);;
        SearchView searchView = (SearchView) searchitem.getActionView();
        searchView.setQueryHint("Search Contacts...");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on every edit, including clearing the box; an empty query matches every
                // name and so restores the full list.
                filter(newText);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Moves the provider reads off the UI thread while a progress dialog shows; execute() runs
     * onPreExecute, doInBackground and onPostExecute in that order.
     */
    public class LoadContacts extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog = new ProgressDialog(PrivateKitchenAddContactsActivity.this);

        private LoadContacts() {}

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            //this method will be running on UI thread
            progressDialog.setMessage("Fetching All Contacts");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {

            //this method will be running on background thread so don't update UI from here
            displayListView();
            return null;
        }


        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            //this method will be running on UI thread


            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The flat list is read again from the provider here on the UI thread and passed
            // through removeDuplicates a second time, which changes nothing because its output
            // already has unique names and no two entries sharing a number.
            ArrayList<PrivateKitchenMembersContactDatum> newcontacts = removeDuplicates(getContacts());
            adapter = new PrivateKitchenAddContactsAdapter(contactsParentList, newcontacts,PrivateKitchenAddContactsActivity.this,PrivateKitchenAddContactsActivity.this);
            contactsRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Buckets contacts by the exact first character of the name, so keys are case-sensitive and
     * the TreeSet orders them by character code. Example: query order "alice", "Ben", "Bob" gives
     * 'a' to [alice] and 'B' to [Ben, Bob], and 'B' sorts before 'a'. Each bucket keeps the
     * provider's name order.
     */
    private void displayListView() {
        HashMap<Character, List<PrivateKitchenMembersContactDatum>> hashMap = new HashMap<>();
        ArrayList<PrivateKitchenMembersContactDatum> contactlist = getContacts();
        for (int i = 0; i < contactlist.size(); i++) {

            char alphabet;
            alphabet = contactlist.get(i).getName().charAt(0);

            if (!hashMap.containsKey(alphabet)) {
                hashMap.put(alphabet, new ArrayList<PrivateKitchenMembersContactDatum>());
            }
            hashMap.get(alphabet).add(contactlist.get(i));
        }
        //sort keys
        TreeSet<Character> tree = new TreeSet<>(hashMap.keySet());
        for (char key : tree) {
            PrivateKitchenAddContactsParentData parentData = new PrivateKitchenAddContactsParentData();
            parentData.setAlphabet(String.valueOf(key));
            parentData.setContactsData(hashMap.get(key));
            contactsParentList.add(parentData);
        }
    }

    /**
     * Returns the PK_ID value from the "com.foodybuddy" preferences, or an empty string when none
     * was stored.
     */
    private String getPrivateKitchenId() {
        return getSharedPreferences("com.foodybuddy", MODE_PRIVATE).getString("PK_ID", "");
    }


    //filter starts
    private void filter(String text) {
        //new array list that will hold the filtered data
        ArrayList<PrivateKitchenMembersContactDatum> filterdNames = new ArrayList<>();

        // Matches are case-insensitive substrings of the name, so "an" matches "Ann" and "Diana".
        // Contacts are re-queried on every call, and nothing is filtered until the adapter exists,
        // so typing before loading ends or after a denied permission has no effect.
        ArrayList<PrivateKitchenMembersContactDatum> newcontacts = removeDuplicates(getContacts());
        //looping through existing elements
        for (int i = 0; i <newcontacts.size(); i++) {
            //if the existing elements contains the search input
            if (newcontacts.get(i).getName().toLowerCase().contains(text.toLowerCase())) {
                //adding the element to filtered list
                filterdNames.add(newcontacts.get(i));
            }
        }

        if (adapter != null) {
            adapter.filterList(filterdNames);
        }
    }

    //filter ends
    private void showContacts() {
        // Check the SDK version and whether the permission is already granted or not.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                (checkSelfPermission(Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED)) {
            // Reached only on API 23 and up without the grant. Below 23 the permission comes with
            // installation, so the else branch starts loading at once.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACTS);
            //After this point you wait for callback in onRequestPermissionsResult(int, String[], int[]) overridden method
        } else {
            LoadContacts loadContacts = new LoadContacts();
            loadContacts.execute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            // An empty result array means the request was interrupted and is treated like a
            // denial, leaving the list empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showContacts();
            } else {
                Toast.makeText(PrivateKitchenAddContactsActivity.this, "Until you grant the permission, we cannot display your contacts", Toast.LENGTH_SHORT).show();
            }
        }
    }




    /**
     * Builds one entry per phone row, not per contact, so a contact with two numbers yields two
     * entries holding one number each; removeDuplicates later merges them by name. Contacts whose
     * HAS_PHONE_NUMBER is 0 are skipped without a phone query.
     */
    private ArrayList<PrivateKitchenMembersContactDatum> getContacts() {
        ArrayList<PrivateKitchenMembersContactDatum> listOfContacs = new ArrayList<PrivateKitchenMembersContactDatum>();

        ContentResolver contentResolver = getContentResolver();
        // Sorting by display name while ignoring case sets the entry order, and so decides which
        // of two entries sharing a number survives deduplication.
        Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE ASC");

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                    Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                    ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(),
                            ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.valueOf(contactId)));
                    Uri person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.valueOf(contactId));
                    Uri photoUri = Uri.withAppendedPath(person, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
                    while (phoneCursor.moveToNext()) {
                        PrivateKitchenMembersContactDatum data = new PrivateKitchenMembersContactDatum();
                        data.setId(contactId);
                        data.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
                        phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                        //here we are removing all the characters from contacts phone number like "(" ,")" and "-"
                        String str = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("[()\\s-]+", "");
                        ArrayList<String> list = new ArrayList<>();
                        // Only parentheses, whitespace and hyphens were stripped from str, so
                        // "(555) 123-4567" becomes "5551234567" while "+1 555.123" becomes
                        // "+1555.123".
                        list.add(str);
                        data.setPhone(list);
                        data.setContactAvatarUri(String.valueOf(photoUri));
                        listOfContacs.add(data);
                    }

                    // Closed per contact so only one phone cursor is open at a time.
                    phoneCursor.close();
                }
            }

        }

        //closing recourse
        cursor.close();

        return removeDuplicates(listOfContacs);
    }

    /**
     * compare returns 0 when the two contacts share any number and 1 otherwise. An entry that
     * shares a number with an earlier kept entry is dropped, and the input order is kept.
     */
    private ArrayList<PrivateKitchenMembersContactDatum> removeDuplicates(ArrayList<PrivateKitchenMembersContactDatum> list) {
        // contacts sharing any phone number count as equal
        Comparator<PrivateKitchenMembersContactDatum> comp = new Comparator<PrivateKitchenMembersContactDatum>() {
            @Override
            public int compare(PrivateKitchenMembersContactDatum o1, PrivateKitchenMembersContactDatum o2) {
                List<String> phones1 = o1.getPhone();
                List<String> phones2 = o2.getPhone();
                // Numbers match by exact string equality, so "5551234567" and "+15551234567" count
                // as different.
                for (String phone : phones1) {
                    if (phones2.contains(phone)) {
                        return 0;
                    }
                }
                return 1;
            }
        };
        // Each candidate is checked against every kept entry, so no two kept entries share a
        // number. Example: A("Ann", [111]), B("Ann", [222]), C("Bo", [111]) keeps A and B and
        // drops C, since C shares 111 with A.
        ArrayList<PrivateKitchenMembersContactDatum> l = new ArrayList<>();
        for (PrivateKitchenMembersContactDatum candidate : list) {
            boolean duplicate = false;
            for (PrivateKitchenMembersContactDatum kept : l) {
                if (comp.compare(candidate, kept) == 0) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate)
                l.add(candidate);
        }

        // merge the phone numbers of contacts with the same name
        ArrayList<PrivateKitchenMembersContactDatum> finalList = new ArrayList<>();
        // Continuing the example, B's name equals A's, so 222 is appended to the list A's getPhone
        // returns, giving Ann [111, 222], and B is not added. Because the first pass left numbers
        // disjoint, merged lists gain no repeated numbers, and names in finalList stay unique.
        for (PrivateKitchenMembersContactDatum data : l) {
            boolean contains = false;
            String name = data.getName();
            for (PrivateKitchenMembersContactDatum dataFinal : finalList) {
                if (name.equals(dataFinal.getName())) {
                    contains = true;
                    dataFinal.getPhone().addAll(data.getPhone());
                }
            }
            if (!contains)
                finalList.add(data);
        }
        return finalList;
    }







    /**
     * Called by the adapter with the current selection. A positive count enables the button and
     * installs a fresh listener capturing this count and list, replacing the listener from the
     * previous call; a count of zero greys the button and disables it.
     */
    @Override
    public void onClick(int buyercount, ArrayList<PrivateKitchenMembersContactDatum>selectedContactList, boolean isManual) {
        if (buyercount > 0) {
            proceedBtn.setEnabled(true);
            proceedBtn.setClickable(true);
            proceedBtn.setBackgroundColor(getResources().getColor(R.color.private_kitchen_choose_plan_buyer_num_color));
            proceedBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Copies the selection into an array only to log each chosen name through
                    // CustomLog.
                    PrivateKitchenMembersContactDatum arr[] = new PrivateKitchenMembersContactDatum[selectedContactList.size()];
                    PrivateKitchenMembersContactDatum[] selectedArray = selectedContactList.toArray(arr);
                    for (int i = 0; i < selectedArray.length; i++) {
                        CustomLog.e("Chef Buddy", selectedArray[i].getName());
                    }
                    // Passes false for the manual flag and the "CONTACT" tag, with the dashboard
                    // origin, so later screens can return to where this one was opened from.
                    navigator.gotoPrivateKitchenBuyerSelectedActivity(buyercount,selectedContactList,false,ADD_MEMBERS_METHOD_CONTACT,isFromDashBoard);
                    finish();
                }
            });
        } else {
            proceedBtn.setEnabled(false);
            proceedBtn.setClickable(false);
            proceedBtn.setBackgroundColor(getResources().getColor(R.color.private_kitchen_choose_plan_btn_default));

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
        // After the superclass back handling, starts the dashboard or the all-buyers list
        // depending on isFromDashBoard, then finishes this activity.
        super.onBackPressed();
        if(isFromDashBoard){
            Intent intent = new Intent(PrivateKitchenAddContactsActivity.this,PrivateKitchenDashboardActivity.class);
            startActivity(intent);
            finish();
        }
        else {
            Intent intent = new Intent(PrivateKitchenAddContactsActivity.this,PrivateKitchenAllBuyersListActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
