/*
 * Shows the outcome screen after a store order, chosen by the "isSuccess" extra: a tick and a
 * go-back link on success, or a sad image and a try-again link on failure. On success it also
 * resets the stored cart id and fetches quest progress from the server. If that returns quest
 * data, it reveals a progress card with a count and an animated bar in place of the go-back link.
 * Every exit except try-again goes through navigateBack, which uses the "isClass" extra to pick
 * the list screen to restart as a fresh task.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.GoodiesQuestData;
import com.dortarel.chefbuddy.retrofit.pojo.GoodiesQuestOrderedData;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsCreateOrderSuccessActivity.ProgressBarAnimation;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassStoreOrderResponseActivity extends BaseActivity {

    private ImageView closeImage, imageView;
    private TextView titleText, descText, goBackText, tryAgainText;
    /**
     * Read once in onCreate from the intent. It is false when the extra is missing, so the failure
     * layout is the default.
     */
    private boolean isSuccess;
    private CardView orderMoreCardView;
    private TextView orderMoreTitle, orderMoreTask, taskCompletedText, continueOrderText;
    private ProgressBar progressBar;
    /**
     * Set at start from the "isClass" extra. navigateBack uses it to choose which list screen
     * opens, and passes it on to the class list.
     */
    private boolean isClass;

    @Override
    public void onBackPressed() {
        // Back does not just pop this screen. It restarts a list screen as the root of a new task,
        // so the screens behind this one are dropped.
        navigateBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_store_order_response);
        isSuccess = getIntent().getBooleanExtra("isSuccess", false);
        isClass = getIntent().getBooleanExtra("isClass", false);
        findViews();

        if (isSuccess) {
            // Only a placed order sets the stored cart id to 0. A failed order leaves it
            // unchanged.
            preferences.setClassStoreCartId(0);
            imageView.setImageResource(R.drawable.green_tick_circle);
            goBackText.setVisibility(View.VISIBLE);
            tryAgainText.setVisibility(View.GONE);
            titleText.setText("Order Placed Successfully");
            descText.setText("Thanks a lot for shopping with Chef Buddy. You can track this order under Active Orders.");
            // Runs only on success. The reply decides whether the quest card or the go-back link
            // ends up visible.
            getQuestGoodiesData();
        } else {
            imageView.setImageResource(R.drawable.sad_toaster_white_bg);
            goBackText.setVisibility(View.GONE);
            tryAgainText.setVisibility(View.VISIBLE);
            titleText.setText("Something Went Wrong");
            descText.setText("We are sorry. Your order was not placed successfully. Please try again.");
        }

        goBackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other exits, try-again only finishes this screen. That returns to
                // whatever activity is below it in the back stack instead of restarting a list.
                finish();
            }
        });

        continueOrderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

    }

    private void findViews() {
        closeImage = findViewById(R.id.close);
        imageView = findViewById(R.id.image);
        titleText = findViewById(R.id.title);
        descText = findViewById(R.id.desc);
        goBackText = findViewById(R.id.go_back_text);
        tryAgainText = findViewById(R.id.try_again_text);
        orderMoreCardView = findViewById(R.id.quest_progress_card);
        orderMoreTitle = findViewById(R.id.title_card);
        orderMoreTask = findViewById(R.id.task_header_text);
        taskCompletedText = findViewById(R.id.task_completed_num_text);
        continueOrderText = findViewById(R.id.order_more);
        progressBar = findViewById(R.id.progressbar);
    }

    /**
     * Posts the access token as a JSON body. It shows a progress dialog that both callbacks hide
     * again before touching the views.
     */
    private void getQuestGoodiesData() {
        JsonObject object = new JsonObject();
        object.addProperty("token", preferences.getAccessToken());
        Call<GoodiesQuestOrderedData> call = TrendingImageApiClient.getClient(mContext).create(TrendingImageService.class).getQuestGoodiesData(object);
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<GoodiesQuestOrderedData>() {
            @Override
            public void onResponse(Call<GoodiesQuestOrderedData> call, Response<GoodiesQuestOrderedData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // All four checks must pass. An HTTP error, an empty body, a false success flag or
                // missing quest data falls to the else branch, which keeps the go-back link
                // visible.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getGoodiesQuestData() != null) {

                    GoodiesQuestData goodiesQuestData = response.body().getGoodiesQuestData();
                    orderMoreCardView.setVisibility(View.VISIBLE);
                    goBackText.setVisibility(View.GONE);

                    orderMoreTitle.setText(goodiesQuestData.getTitle());
                    orderMoreTask.setText(goodiesQuestData.getTask());
                    // Shown as raw counts, for example 3/4.
                    taskCompletedText.setText(goodiesQuestData.getCurrVal() + "/" + goodiesQuestData.getGoal());

                    try {
                        // Dividing as doubles avoids integer truncation before scaling: currVal 2
                        // and goal 3 give 66.67, which the cast turns into 66. A goal of 0 throws
                        // nothing here. Double division gives Infinity or NaN, which the int cast
                        // turns into Integer.MAX_VALUE or 0.
                        double calculatePercent = ((double) goodiesQuestData.getCurrVal() / (double) goodiesQuestData.getGoal()) * 100.0;
                        // The bar is set to the final value first, then animated from 0 up to it
                        // over 1500 ms.
                        progressBar.setProgress((int) calculatePercent);
                        ProgressBarAnimation animation = new ProgressBarAnimation(progressBar, 0, (int) calculatePercent);
                        animation.setDuration(1500);
                        progressBar.startAnimation(animation);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                } else {
                    orderMoreCardView.setVisibility(View.GONE);
                    goBackText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<GoodiesQuestOrderedData> call, Throwable t) {
                // On a network failure the screen falls back to the plain success layout with the
                // go-back link.
                FoodyBuddyApplication.hideProgressDialog();
                orderMoreCardView.setVisibility(View.GONE);
                goBackText.setVisibility(View.VISIBLE);
                if(t != null)
                    CustomLog.e("Error getFoodyQuestCuratedOrder", t.toString());
            }
        });
    }

    /**
     * Both branches add NEW_TASK plus CLEAR_TASK, which empties the current task so the target
     * becomes its only activity. This screen is then finished.
     */
    private void navigateBack() {
        if (isClass) {
            Intent intent = new Intent(ClassStoreOrderResponseActivity.this, ClassStoreListActivity.class);
            intent.putExtra("isClass", isClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(ClassStoreOrderResponseActivity.this, CuratedGoodiesCategoryListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Marks the category list as opened from this order result screen. How it reacts is up
            // to that screen.
            intent.putExtra("isFromOrderResponse", true);
            startActivity(intent);
            finish();
        }
    }
}
