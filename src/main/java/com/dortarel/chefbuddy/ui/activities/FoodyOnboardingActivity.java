/*
 * Greets the user and shows how many sellers the user has been connected to in their hub, with up
 * to three profile pictures and a "+N" badge for the rest. getData fetches the same onboarding
 * data that the access-chef screen uses, sending the stored token and hub id. The connected count
 * is stored in buddyCount first, and the image block then reads it to size the badge. If the
 * response lacks the success flag or the onboarding data, or returns an HTTP error, the screen
 * moves on to the access-chef screen by itself. The Next button leads to the same screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyOnboardingData;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodyOnboardingActivity extends BaseActivity{

    private TextView foodyNameText, buddyConnectedText, chefConnectedCountText;
    private TextView noChefText, chefConnectedHeaderText;
    private TextView chefConnectedMoreCountText;

    private CircleImageView image_1, image_2, image_3;
    private FrameLayout moreChefLayout;

    private Button nextBtn;

    private LinearLayout chefConnectedLayout;
    private RelativeLayout nextLayout;

    /**
     * Starts at 0 and is set only when the server reports a positive connected count; the "+N"
     * badge reads it afterwards.
     */
    private int buddyCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foody_onboarding);

        foodyNameText = findViewById(R.id.foody_name_textview);
        buddyConnectedText = findViewById(R.id.buddy_connected_textview);
        chefConnectedCountText = findViewById(R.id.home_chef_connected_count_textview);
        chefConnectedMoreCountText = findViewById(R.id.connected_chef_count_text);

        image_1 = findViewById(R.id.buddy_img_1);
        image_2 = findViewById(R.id.buddy_img_2);
        image_3 = findViewById(R.id.buddy_img_3);
        moreChefLayout = findViewById(R.id.more_chef_layout);

        nextBtn = findViewById(R.id.next_btn);

        chefConnectedHeaderText = findViewById(R.id.chefs_connected_text_view);
        chefConnectedLayout = findViewById(R.id.chefs_connected_layout);
        noChefText = findViewById(R.id.no_chefs_text);
        nextLayout = findViewById(R.id.next_layout);

        setUpToolBar();
        setToolBarTitle("");

        // The greeting is set before the request starts, so it shows even while the spinner is up.
        foodyNameText.setText("Hey "+preferences.getUserName()+",");
        getData();

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() removes this screen from the back stack, so Back from the access-chef
                // screen does not return here.
                navigator.gotoFoodyOnboardingAccessChefActivity();
                finish();
            }
        });

    }

    /**
     * Fetches onboarding data and fills the connected-sellers section in two independent steps:
     * first the count texts, then the profile images.
     */
    private void getData(){
        TrendingImageService service = TrendingImageApiClient.getClient(this).create(TrendingImageService.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", preferences.getAccessToken());
        jsonObject.addProperty("hub_id", preferences.getHubID());

        Call<FoodyOnboardingData> call = service.getFoodyData(jsonObject);
        // As in the access-chef screen, the URL is logged from the built request before the call
        // is queued.
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FoodyOnboardingData>() {
            @Override
            public void onResponse(Call<FoodyOnboardingData> call, Response<FoodyOnboardingData> response) {
                // The spinner is dismissed before any branch, so it closes whatever the response
                // holds.
                progressDialog.dismiss();
                if(response.isSuccessful()){
                    // The success flag and the onboarding data object must both be present; if
                    // either is missing, the else branch below redirects.
                    if(response.body().getSuccess() && response.body().getOnboardingData()!=null){
                        // The section, the texts and buddyCount change only for a positive count;
                        // with a count of 0 or no connected-buddies object, these views keep their
                        // layout defaults.
                        if(response.body().getOnboardingData().getConnectedBuddys()!=null && response.body().getOnboardingData().getConnectedBuddys().getCount()>0){
                            chefConnectedHeaderText.setVisibility(View.VISIBLE);
                            chefConnectedLayout.setVisibility(View.VISIBLE);
                            nextLayout.setVisibility(View.VISIBLE);
                            noChefText.setVisibility(View.GONE);

                            // This must be stored before the image block below runs, because the
                            // "+N" badge takes the larger of this value and the list size.
                            buddyCount = response.body().getOnboardingData().getConnectedBuddys().getCount();

                            // For a count of 5, the message reads "...connected you to 5 sellers
                            // in" followed by the hub name taken twice from preferences.
                            buddyConnectedText.setText("Hey "+preferences.getUserName()+"! " +
                                    "You have joined the Foody Community for "+preferences.getHubName()+". " +
                                    "We have gone ahead and connected you to "+String.valueOf(buddyCount)+" sellers in "+preferences.getHubName()+". " +
                                    "You will start seeing their dishes soon.");
                            chefConnectedCountText.setText("Connected to "+String.valueOf(buddyCount)+" Home Chefs");

                        }

                        // The images are checked separately from the count, so profile pictures
                        // can appear even when the count check above failed and buddyCount is
                        // still 0.
                        if(response.body().getOnboardingData().getConnectedBuddys()!=null && response.body().getOnboardingData().getConnectedBuddys().getProfile()!=null && response.body().getOnboardingData().getConnectedBuddys().getProfile().size()>0){
                            // Glide is started with this activity, so image loading is skipped
                            // once the activity is finishing, because the response can arrive
                            // after the user has already left.
                            if(!isFinishing()){
                                int profileCount = response.body().getOnboardingData().getConnectedBuddys().getProfile().size();

                                // One to three profiles fill that many image slots in list order
                                // and hide the unused slots and the badge.
                                if(profileCount == 1){
                                    image_1.setVisibility(View.VISIBLE);
                                    Glide.with(FoodyOnboardingActivity.this)
                                            .load(response.body().getOnboardingData().getConnectedBuddys().getProfile().get(0))
                                            .placeholder(R.drawable.buddy_placeholder)
                                            .dontAnimate()
                                            .into(image_1);

                                    image_2.setVisibility(View.GONE);
                                    image_3.setVisibility(View.GONE);
                                    moreChefLayout.setVisibility(View.GONE);
                                }
                                else if(profileCount == 2){
                                    image_1.setVisibility(View.VISIBLE);
                                    image_2.setVisibility(View.VISIBLE);

                                    Glide.with(FoodyOnboardingActivity.this)
                                            .load(response.body().getOnboardingData().getConnectedBuddys().getProfile().get(0))
                                            .placeholder(R.drawable.buddy_placeholder)
                                            .dontAnimate()
                                            .into(image_1);

                                    Glide.with(FoodyOnboardingActivity.this)
                                            .load(response.body().getOnboardingData().getConnectedBuddys().getProfile().get(1))
                                            .placeholder(R.drawable.buddy_placeholder)
                                            .dontAnimate()
                                            .into(image_2);

                                    image_3.setVisibility(View.GONE);
                                    moreChefLayout.setVisibility(View.GONE);
                                }
                                else if(profileCount == 3){
                                    image_1.setVisibility(View.VISIBLE);
                                    image_2.setVisibility(View.VISIBLE);
                                    image_3.setVisibility(View.VISIBLE);

                                    Glide.with(FoodyOnboardingActivity.this)
                                            .load(response.body().getOnboardingData().getConnectedBuddys().getProfile().get(0))
                                            .placeholder(R.drawable.buddy_placeholder)
                                            .dontAnimate()
                                            .into(image_1);

                                    Glide.with(FoodyOnboardingActivity.this)
                                            .load(response.body().getOnboardingData().getConnectedBuddys().getProfile().get(1))
                                            .placeholder(R.drawable.buddy_placeholder)
                                            .dontAnimate()
                                            .into(image_2);

                                    Glide.with(FoodyOnboardingActivity.this)
                                            .load(response.body().getOnboardingData().getConnectedBuddys().getProfile().get(2))
                                            .placeholder(R.drawable.buddy_placeholder)
                                            .dontAnimate()
                                            .into(image_3);

                                    moreChefLayout.setVisibility(View.GONE);
                                }
                                else{
                                    // With four or more profiles, only the first three are shown.
                                    // The remaining number comes from buddyCount, or from the
                                    // size of the profile list when that is larger.
                                    image_1.setVisibility(View.VISIBLE);
                                    image_2.setVisibility(View.VISIBLE);
                                    image_3.setVisibility(View.VISIBLE);

                                    Glide.with(FoodyOnboardingActivity.this)
                                            .load(response.body().getOnboardingData().getConnectedBuddys().getProfile().get(0))
                                            .placeholder(R.drawable.buddy_placeholder)
                                            .dontAnimate()
                                            .into(image_1);

                                    Glide.with(FoodyOnboardingActivity.this)
                                            .load(response.body().getOnboardingData().getConnectedBuddys().getProfile().get(1))
                                            .placeholder(R.drawable.buddy_placeholder)
                                            .dontAnimate()
                                            .into(image_2);

                                    Glide.with(FoodyOnboardingActivity.this)
                                            .load(response.body().getOnboardingData().getConnectedBuddys().getProfile().get(2))
                                            .placeholder(R.drawable.buddy_placeholder)
                                            .dontAnimate()
                                            .into(image_3);

                                    moreChefLayout.setVisibility(View.VISIBLE);
                                    // For example, buddyCount 10 with 4 profiles gives 10 - 3 = 7
                                    // and shows "+7"; buddyCount 0 with 5 profiles gives 5 - 3 = 2
                                    // and shows "+2".
                                    int count = Math.max(buddyCount, profileCount) - 3;
                                    chefConnectedMoreCountText.setText("+"+String.valueOf(count));
                                }
                            }

                        }

                    }
                    else{
                        // Here the success flag is false or there is no onboarding data; the
                        // section is hidden and the user moves on to the access-chef screen at
                        // once.
                        chefConnectedHeaderText.setVisibility(View.GONE);
                        chefConnectedLayout.setVisibility(View.GONE);
                        nextLayout.setVisibility(View.GONE);
                        noChefText.setVisibility(View.VISIBLE);
                        navigator.gotoFoodyOnboardingAccessChefActivity();
                        finish();
                    }
                }
                else{
                    // A non-2xx HTTP status gets the same hide-and-redirect handling as a failed
                    // response body.
                    chefConnectedHeaderText.setVisibility(View.GONE);
                    chefConnectedLayout.setVisibility(View.GONE);
                    nextLayout.setVisibility(View.GONE);
                    noChefText.setVisibility(View.VISIBLE);
                    navigator.gotoFoodyOnboardingAccessChefActivity();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<FoodyOnboardingData> call, Throwable t) {
                // A network or conversion failure only dismisses the spinner and logs; the screen
                // stays open with its layout defaults, and Next still leads to the access-chef
                // screen.
                progressDialog.dismiss();
                Log.e("Error Onboarding Data", t.toString());

            }
        });

    }
}
