/*
 * Displays the image from the "image" extra in a zoomable full-screen view under a black status
 * bar; the close icon and back both finish the activity.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.views.TouchImageView;

public class FullScreenImageActivity extends BaseActivity {

    private TouchImageView imageView;
    private ImageView closeIcon;
    private String imageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Window window = getWindow();
            // Clearing translucency and drawing system bar backgrounds are required for
            // setStatusBarColor to take effect from API 21.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                window.setStatusBarColor(getResources().getColor(android.R.color.black));
            }
        }
        setContentView(R.layout.activity_full_screen_image);
        imageView = findViewById(R.id.answer_image);
        closeIcon = findViewById(R.id.close_image);

        imageUrl = getIntent().getStringExtra("image");
        // The progress animation serves as both placeholder and error image, so a failed load
        // keeps showing it.
        Glide.with(this).load(imageUrl).dontAnimate().placeholder(R.drawable.progress_animation).error(R.drawable.progress_animation).into(imageView);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
