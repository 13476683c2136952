package com.dortarel.chefbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.ui.EditProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

/** The legacy profile edit, opened with the intent the seller's partners tab sends. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LegacyProfileTest {

    /** The cover picture the seller's profile holds (uploaded earlier from the legacy profile) shows on the edit screen. */
    @Test
    public void coverPictureShows() throws Exception {
        String phone = "9876524001";
        App.signIn(phone);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        okhttp3.RequestBody upload = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("token", new Preferences(RuntimeEnvironment.getApplication()).getAccessToken())
                .addFormDataPart("cover", "cover.png", okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), png.toByteArray()))
                .build();
        String address = System.getProperty("chefbuddy.backend");
        String key;
        try (okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(address + "/app.backend.example/api/user/update").post(upload).build()).execute()) {
            key = new org.json.JSONObject(answer.body().string()).getJSONObject("data").getString("cover");
        }
        App.keep(phone, "GET app.backend.example/api/user/profile/" + App.user(), "{\"id\":\"" + App.user() + "\",\"name\":\"Asha Rao\","
                + "\"cover\":\"" + address + "/" + key + "\"}");

        Activity edit = App.start(new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class).putExtra("buddyId", App.user()));
        App.run(3000);
        Drawable cover = ((ImageView) edit.findViewById(R.id.add_chef_profile_imageView1)).getDrawable();
        assertNotNull(cover);
        assertEquals(cover.getIntrinsicWidth(), 2 * cover.getIntrinsicHeight()); // the 24 × 12 picture, fitted to the view

        // the cover deleted from its view's sheet: Save sends delete_cover "1" (it sent "0")
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        App.type(edit, R.id.emailIdEditText, "asha@example.com");
        App.type(edit, R.id.zipCodeText, "560001");
        App.click(edit, R.id.add_chef_profile_imageView1);
        App.click(App.dialogWith(R.id.delete_photo).findViewById(R.id.delete_photo));
        App.click(edit, R.id.next_textView2);
        App.run(1500);
        assertEquals("1", MarketplaceBuyerTest.sent("user").get("delete_cover").getAsString());

        // a new picture, then a new cover (picked from the cover's view), each cropped: the cover shows the square crop
        // in its own view, and Save sends each as its own (the cover crop was shown as the picture and sent as it)
        WebProfileTest.pickPicture(edit, R.id.edit_pic);
        WebProfileTest.pickPicture(edit, R.id.add_chef_profile_imageView1);
        cover = ((ImageView) edit.findViewById(R.id.add_chef_profile_imageView1)).getDrawable();
        assertEquals(cover.getIntrinsicWidth(), cover.getIntrinsicHeight());
        App.click(edit, R.id.next_textView2);
        App.run(1500);
        com.google.gson.JsonObject sent = MarketplaceBuyerTest.sent("user");
        assertTrue(sent.toString(), sent.get("profile").getAsString().matches("files/\\d+/PROFILE_\\d+temp_crop.jpg")
                && sent.get("cover").getAsString().matches("files/\\d+/COVER_temp_crop.jpg")
                && sent.get("delete_cover").getAsString().equals("0")); // the new cover undoes the delete
    }
}
