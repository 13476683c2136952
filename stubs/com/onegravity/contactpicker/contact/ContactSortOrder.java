// Stand-in for onegravity contactpicker's ContactSortOrder (library not served): AUTOMATIC lists contacts by display
// name, in the device's locale order.
package com.onegravity.contactpicker.contact;

public enum ContactSortOrder {
    AUTOMATIC
}
