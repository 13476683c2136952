/*
 * Shows one image full size: the "image" extra is read as a URL or path and loaded by Glide into
 * the single ImageView, with a loader placeholder.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;

public class FullImageActivity extends AppCompatActivity {
    private ImageView imageView;
    private String imageString;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        initViews();
        getData(getIntent());
        setImage();
    }

    private void initViews() {
        imageView = (ImageView)findViewById(R.id.imageView);

    }

    private void getData(Intent intent) {
        imageString = intent.getStringExtra("image");
    }

    private void setImage() {
        // dontAnimate skips Glide's cross-fade, so the image replaces the placeholder at once.
        Glide.with(this).load(imageString).placeholder(R.drawable.loader).dontAnimate().into(imageView);
    }
}
