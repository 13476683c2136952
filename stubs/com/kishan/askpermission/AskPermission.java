// Stand-in for kishan AskPermission (library not served): asks for runtime permissions through a headless fragment
// and reports the outcome to the PermissionCallback (and, after a denial, to the ErrorCallback).
package com.kishan.askpermission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class AskPermission {

    public static class Builder {
        private final FragmentActivity activity;
        private String[] permissions = new String[0];
        private PermissionCallback callback;
        private ErrorCallback errorCallback;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setCallback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setErrorCallback(ErrorCallback errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        public void request(int requestCode) {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions)
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
            if (missing.isEmpty()) {
                if (callback != null) callback.onPermissionsGranted(requestCode);
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.builder = this;
            fragment.requestCode = requestCode;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "AskPermission" + requestCode).commitNowAllowingStateLoss();
            fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }

    /** Headless fragment that receives the permission result for its builder, then removes itself. */
    public static class RequestFragment extends Fragment {
        Builder builder;
        int requestCode;

        @Override
        public void onRequestPermissionsResult(int code, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (builder == null || code != requestCode) return;
            final Builder b = builder;
            final List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++)
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
            boolean rationale = false;
            for (String permission : denied) rationale |= shouldShowRequestPermissionRationale(permission);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty() && permissions.length > 0) {
                if (b.callback != null) b.callback.onPermissionsGranted(code);
                return;
            }
            if (b.callback != null) b.callback.onPermissionsDenied(code);
            if (b.errorCallback == null || permissions.length == 0) return;
            PermissionInterface next = new PermissionInterface() {
                @Override
                public void onDialogShown() {
                    b.setPermissions(denied.toArray(new String[0])).request(code);
                }

                @Override
                public void onSettingsShown() {
                    b.activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", b.activity.getPackageName(), null)));
                }
            };
            if (rationale) b.errorCallback.onShowRationalDialog(next, code);
            else b.errorCallback.onShowSettings(next, code);
        }
    }
}
