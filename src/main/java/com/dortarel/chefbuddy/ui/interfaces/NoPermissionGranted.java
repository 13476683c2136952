/*
 * Single callback carrying a Bitmap and a share Intent for a storage permission request.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import android.content.Intent;
import android.graphics.Bitmap;

public interface NoPermissionGranted {
    void requestStoragePermission(Bitmap dish_photo_url, Intent shareIntent);
}
