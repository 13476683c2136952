// Stand-in for kishan AskPermission's PermissionInterface (library not served): lets an ErrorCallback continue,
// either asking again after its explanation or opening the app's settings page.
package com.kishan.askpermission;

public interface PermissionInterface {
    void onDialogShown();

    void onSettingsShown();
}
