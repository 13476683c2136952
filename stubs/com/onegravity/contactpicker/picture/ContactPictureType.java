// Stand-in for onegravity contactpicker's ContactPictureType (library not served): how the picker shows contact photos.
package com.onegravity.contactpicker.picture;

public enum ContactPictureType {
    NONE, ROUND
}
