// Stand-in for onegravity contactpicker's Contact (library not served): one picked device contact (name, photo,
// phone numbers by ContactsContract phone type), returned by ContactPickerActivity under "RESULT_CONTACT_DATA".
package com.onegravity.contactpicker.contact;

import android.net.Uri;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class Contact implements Serializable {

    private final String displayName;
    private final String photoUri;
    private final LinkedHashMap<Integer, String> phones = new LinkedHashMap<>();

    public Contact(String displayName, String photoUri) {
        this.displayName = displayName;
        this.photoUri = photoUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUri() {
        return photoUri == null ? null : Uri.parse(photoUri);
    }

    /** Adds a number; the first number of each type is kept. */
    public void addPhone(int type, String number) {
        if (!phones.containsKey(type)) phones.put(type, number);
    }

    /** The number stored with the given ContactsContract.CommonDataKinds.Phone type, or null if there is none. */
    public String getPhone(int type) {
        return phones.get(type);
    }

    /** All numbers, by type. */
    public Map<Integer, String> getPhones() {
        return phones;
    }
}
