package com.dortarel.chefbuddy.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.fcm.MyFirebaseMessagingService.PNSType;
import com.dortarel.chefbuddy.ui.activities.DishDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.SelectFoodyBuddyActivity;

/**
 * The dashboard of the marketplace part: the Foody / Buddy chooser of SelectFoodyBuddyActivity.
 * Registration flows end here, and the community and dish-alert pushes open it, which then opens
 * the screen the push is about.
 */
public class DashBoardActivity extends SelectFoodyBuddyActivity {

    /**
     * Set when the dashboard is reached right after registration; the next profile fetch shows a
     * plain wait message and clears it.
     */
    public static boolean forUserVerification = false;
    /**
     * Set by ApartmentListDialog once the user confirms an apartment or office.
     */
    public boolean isApartmentSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FoodyBuddyApplication.setCurrentActvityContext(this);
        if (getIntent().getBooleanExtra("isPostRegistration", false)) {
            forUserVerification = true;
        }
        if (savedInstanceState == null) {
            openFromNotification(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openFromNotification(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        FoodyBuddyApplication.setCurrentActvityContext(this);
    }

    /**
     * Opens the screen a tapped push points at; a plain start shows the dashboard only.
     */
    private void openFromNotification(Intent intent) {
        if (intent.hasExtra("dish_id")) {
            Intent dishIntent = new Intent(this, DishDetailsActivity.class);
            dishIntent.putExtra("fromNotification", true);
            dishIntent.putExtra("dish_id", intent.getStringExtra("dish_id"));
            dishIntent.putExtra("hubId", intent.getStringExtra("hubId"));
            dishIntent.putExtra("date", intent.getStringExtra("date"));
            startActivity(dishIntent);
            return;
        }
        String pnsType = intent.getStringExtra("pns_type");
        if (pnsType == null) {
            return;
        }
        if (pnsType.equals(PNSType.topic.toString()) || pnsType.equals(PNSType.ask_community.toString())) {
            navigator.gotoTopicsMainActivity();
        } else if (pnsType.equals(PNSType.question_updated.toString())) {
            navigator.gotoTopicQuestionAllAnswersActivity(intent.getStringExtra("question_id"), null);
        } else if (pnsType.equals(PNSType.topic_updated.toString())) {
            navigator.gotoTopicDetailsActivity(intent.getStringExtra("topic_id"));
        } else if (pnsType.equals(PNSType.answer_updated.toString())) {
            navigator.gotoTopicAnswerSharedActivity(intent.getStringExtra("question_id"), intent.getStringExtra("answer_id"));
        } else if (pnsType.equals(PNSType.expertise_updated.toString())) {
            navigator.gotoExpertsOfATopicActivity(intent.getStringExtra("topic_id"), intent.getStringExtra("topic_name"),
                    intent.getStringExtra("TOPIC_TYPE"), true);
        }
    }
}
