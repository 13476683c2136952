// Stand-in for kishan AskPermission's PermissionCallback (library not served): result of a runtime-permission request.
package com.kishan.askpermission;

public interface PermissionCallback {
    void onPermissionsGranted(int requestCode);

    void onPermissionsDenied(int requestCode);
}
