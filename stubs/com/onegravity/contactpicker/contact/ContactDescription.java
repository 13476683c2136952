// Stand-in for onegravity contactpicker's ContactDescription (library not served): what the picker shows under a name.
package com.onegravity.contactpicker.contact;

public enum ContactDescription {
    NONE, PHONE
}
