// Stand-in for kishan AskPermission's ErrorCallback (library not served): told when a denied permission needs an
// explanation (the user may be asked again) or can only be granted in the app's settings.
package com.kishan.askpermission;

public interface ErrorCallback {
    void onShowRationalDialog(PermissionInterface permissionInterface, int requestCode);

    void onShowSettings(PermissionInterface permissionInterface, int requestCode);
}
