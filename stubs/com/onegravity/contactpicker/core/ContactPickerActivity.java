// Stand-in for onegravity contactpicker's ContactPickerActivity (library not served): lists the device's contacts
// from the ContactsContract provider with check boxes (and "select all"), and returns the checked ones as an
// ArrayList<Contact> under "RESULT_CONTACT_DATA". Options come as the string extras the callers set:
// EXTRA_CONTACT_BADGE_TYPE (ContactPictureType name), EXTRA_SHOW_CHECK_ALL, EXTRA_CONTACT_DESCRIPTION
// (ContactDescription name), EXTRA_ONLY_CONTACTS_WITH_PHONE, EXTRA_CONTACT_SORT_ORDER (ContactSortOrder name).
// Needs the READ_CONTACTS permission, which it asks for.
package com.onegravity.contactpicker.core;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.onegravity.contactpicker.contact.Contact;
import com.onegravity.contactpicker.contact.ContactDescription;
import com.onegravity.contactpicker.picture.ContactPictureType;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactPickerActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST = 4711;
    private static final int MENU_DONE = 1;

    private final List<Contact> contacts = new ArrayList<>();
    private final Set<Contact> checked = new HashSet<>();
    private ContactAdapter adapter;
    private CheckBox checkAll;
    private boolean roundPictures, showPictures, showPhone, onlyWithPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String badge = intent.getStringExtra("EXTRA_CONTACT_BADGE_TYPE");
        showPictures = !ContactPictureType.NONE.name().equals(badge);
        roundPictures = ContactPictureType.ROUND.name().equals(badge);
        showPhone = !ContactDescription.NONE.name().equals(intent.getStringExtra("EXTRA_CONTACT_DESCRIPTION"));
        onlyWithPhone = intent.getBooleanExtra("EXTRA_ONLY_CONTACTS_WITH_PHONE", false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        checkAll = new CheckBox(this);
        checkAll.setText(android.R.string.selectAll);
        checkAll.setPadding(dp(8), dp(8), dp(8), dp(8));
        checkAll.setVisibility(intent.getBooleanExtra("EXTRA_SHOW_CHECK_ALL", true) ? View.VISIBLE : View.GONE);
        checkAll.setOnClickListener(v -> {
            checked.clear();
            if (checkAll.isChecked()) checked.addAll(contacts);
            adapter.notifyDataSetChanged();
        });
        root.addView(checkAll);
        ListView list = new ListView(this);
        adapter = new ContactAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Contact contact = contacts.get(position);
            if (!checked.remove(contact)) checked.add(contact);
            checkAll.setChecked(!contacts.isEmpty() && checked.size() == contacts.size());
            adapter.notifyDataSetChanged();
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /** Reads contacts (sorted by display name) and their phone numbers off the main thread. */
    private void loadContacts() {
        new Thread(() -> {
            Map<Long, Contact> byId = new LinkedHashMap<>();
            String selection = onlyWithPhone ? ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1" : null;
            try (Cursor c = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME_PRIMARY, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI},
                    selection, null, ContactsContract.Contacts.DISPLAY_NAME_PRIMARY + " COLLATE LOCALIZED ASC")) {
                while (c != null && c.moveToNext()) byId.put(c.getLong(0), new Contact(c.getString(1), c.getString(2)));
            }
            try (Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null)) {
                while (c != null && c.moveToNext()) {
                    Contact contact = byId.get(c.getLong(0));
                    if (contact != null && c.getString(2) != null) contact.addPhone(c.getInt(1), c.getString(2));
                }
            }
            List<Contact> loaded = new ArrayList<>();
            for (Contact contact : byId.values()) if (!onlyWithPhone || !contact.getPhones().isEmpty()) loaded.add(contact);
            runOnUiThread(() -> {
                contacts.clear();
                contacts.addAll(loaded);
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_DONE, Menu.NONE, android.R.string.ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DONE) {
            ArrayList<Contact> result = new ArrayList<>();
            for (Contact contact : contacts) if (checked.contains(contact)) result.add(contact);
            setResult(RESULT_OK, new Intent().putExtra("RESULT_CONTACT_DATA", result));
            finish();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class ContactAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Contact getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(ContactPickerActivity.this);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(12), dp(8), dp(12), dp(8));
                ImageView picture = new ImageView(ContactPickerActivity.this);
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams pictureParams = new LinearLayout.LayoutParams(dp(40), dp(40));
                pictureParams.rightMargin = dp(12);
                row.addView(picture, pictureParams);
                LinearLayout texts = new LinearLayout(ContactPickerActivity.this);
                texts.setOrientation(LinearLayout.VERTICAL);
                TextView name = new TextView(ContactPickerActivity.this);
                name.setTextSize(16);
                TextView phone = new TextView(ContactPickerActivity.this);
                texts.addView(name);
                texts.addView(phone);
                row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                CheckBox box = new CheckBox(ContactPickerActivity.this);
                box.setClickable(false);
                box.setFocusable(false);
                row.addView(box);
            }
            Contact contact = contacts.get(position);
            ImageView picture = (ImageView) row.getChildAt(0);
            LinearLayout texts = (LinearLayout) row.getChildAt(1);
            ((TextView) texts.getChildAt(0)).setText(contact.getDisplayName());
            String number = contact.getPhones().isEmpty() ? null : contact.getPhones().values().iterator().next();
            ((TextView) texts.getChildAt(1)).setText(number);
            texts.getChildAt(1).setVisibility(showPhone && number != null ? View.VISIBLE : View.GONE);
            ((CheckBox) row.getChildAt(2)).setChecked(checked.contains(contact));
            picture.setVisibility(showPictures ? View.VISIBLE : View.GONE);
            if (showPictures) bindPicture(picture, contact);
            return row;
        }

        private void bindPicture(ImageView view, Contact contact) {
            Bitmap bitmap = null;
            if (contact.getPhotoUri() != null) {
                try (InputStream in = getContentResolver().openInputStream(contact.getPhotoUri())) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                    // no readable photo: placeholder below
                }
            }
            if (bitmap == null) {
                GradientDrawable placeholder = new GradientDrawable();
                placeholder.setShape(roundPictures ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
                placeholder.setColor(0xFFBDBDBD);
                view.setImageDrawable(placeholder);
            } else if (roundPictures) {
                RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                round.setCircular(true);
                view.setImageDrawable(round);
            } else {
                view.setImageBitmap(bitmap);
            }
        }
    }
}
