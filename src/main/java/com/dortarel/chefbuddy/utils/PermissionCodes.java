/*
 * Fixes eight distinct request codes, 11 through 18, one per kind of request. A result callback
 * can therefore tell which request it answers by comparing the code it receives.
 */
package com.dortarel.chefbuddy.utils;

public class PermissionCodes {

    public static final int REQUEST_CODE_CAMERA = 14;
    public static final int REQUEST_CODE_UPLOAD = 16;
    public static final int REQUEST_CODE_STORAGE_PHOTOS = 12;
    public static final int REQUEST_CODE_STORAGE_SHARE = 11;
    public static final int REQUEST_CODE_STORAGE_SHARE_ALTERNATIVE = 18;
    public static final int REQUEST_CODE_READ_SMS = 13;
    public static final int REQUEST_CODE_CALL_CAMERA = 15;
    public static final int REQUEST_CODE_ADD_IMAGE_PERM = 17;

}
