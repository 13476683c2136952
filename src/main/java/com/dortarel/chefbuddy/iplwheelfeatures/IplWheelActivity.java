/*
 * Runs a spin-the-wheel game: it loads the user's spins, requests a server score for each spin
 * while the wheel animates, and keeps a running total that the user can submit against a match. A
 * spin finishes only when both a five-second timer and the score response have arrived. Two flags
 * record these, and whichever comes second calls updateUI. After each result the wheel items are
 * rotated so the scored slot sits at index 4. The roles of both buttons depend on whether spins
 * remain and whether cumulativeScore is positive. Leaving with a positive total goes through
 * ClearSpinScoreDialog, and navigateToFoodyLanding remembers where to go afterwards.
 */
package com.dortarel.chefbuddy.iplwheelfeatures;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.newmappers.GenerateSpinScoreMapper;
import com.dortarel.chefbuddy.newmappers.GetMatchesMapper;
import com.dortarel.chefbuddy.newmappers.GetUserSpinsMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Spin;
import com.dortarel.chefbuddy.retrofit.pojo.UserSpinsData;
import com.dortarel.chefbuddy.retrofit.responses.GenerateSpinScoreResponse;
import com.dortarel.chefbuddy.retrofit.responses.MatchesResponse;
import com.dortarel.chefbuddy.retrofit.responses.UserSpinsResponse;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.dialogs.ClearSpinScoreDialog;
import com.dortarel.chefbuddy.ui.dialogs.SpinScoreSubmissionDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IplWheelActivity extends BaseActivity {

    private TextView scoreTextView, remainingSpinsCountTextView, noSpinsTextView, scoreAnimTextView;
    private TextView spinsToSCoreTextView, spinsToSCoreNoteTextView;
    private UserSpinsData userSpinsData;
    private Button rightButton, leftButton;
    private List<LuckyItem> data = new ArrayList<LuckyItem>();
    private LuckyWheelView luckyWheelView;
    private GenerateSpinScoreMapper generateSpinScoreMapper;
    private GetUserSpinsMapper getUserSpinsMapper;
    private List<Spin> spins;
    /**
     * isAnimationTimeLapsed is set by the timer and isResponseReceived by the score listener;
     * playSpinner clears both before each spin.
     */
    private boolean isAnimationTimeLapsed = false, isResponseReceived = false;
    private CountDownTimer countDownTimer = spinnerTimer();
    /**
     * currentScore holds the last spin's score; cumulativeScore is the sum of all spin scores
     * since this activity was created.
     */
    private int currentScore = 0, cumulativeScore = 0;
    private List<LuckyItem> luckyItems = new ArrayList<>();
    private GetMatchesMapper getMatchesMapper;
    /**
     * Pending destination for the leave dialog: -1 is a normal back, 0 the leaderboard and 1 the
     * landing page.
     */
    private int navigateToFoodyLanding = -1;


    private GetMatchesMapper.OnGetMatchesListener onGetMatchesListener = new GetMatchesMapper.OnGetMatchesListener() {
        @Override
        public void onSuccess(MatchesResponse response) {
            // A null or empty match list shows a toast instead of the submission dialog, which
            // receives the total, the matches and the used spins.
            if (response != null && response.getData() != null && !response.getData().isEmpty()) {
                SpinScoreSubmissionDialog spinScoreSubmissionDialog = new SpinScoreSubmissionDialog(IplWheelActivity.this,
                        cumulativeScore, response.getData(), userSpinsData.getUsedSpins());
                spinScoreSubmissionDialog.show();

            } else {
                Toast.makeText(IplWheelActivity.this, "Sorry, No Matches today", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailed() {
        }
    };


    private void getUserSpins() {
        getUserSpinsMapper.getUserSpins(getUserSpinsListener);
    }

    private GetUserSpinsMapper.OnGetUserSpinsListener getUserSpinsListener = new GetUserSpinsMapper.OnGetUserSpinsListener() {
        @Override
        public void onSuccess(UserSpinsResponse userSpinsResponse) {
            // If the server reports failure, userSpinsData stays null and the click handler
            // ignores every button press.
            if (userSpinsResponse.getSuccess()) {
                if (userSpinsResponse.getData().getSpins() != null &&
                        !userSpinsResponse.getData().getSpins().isEmpty()) {
                    userSpinsData = userSpinsResponse.getData();
                    spins = userSpinsResponse.getData().getSpins();
                    // The displayed count and the stored preference both equal the size of the
                    // spins list.
                    remainingSpinsCountTextView.setText("Remaining Spins: " + spins.size());
                    preferences.setRemainingSpins(spins.size());
                    noSpinsTextView.setVisibility(View.INVISIBLE);
                } else {
                    // An empty UserSpinsData replaces null so that clicks reach the no-spins
                    // branches; spins keeps the empty list made in initViews.
                    userSpinsData = new UserSpinsData();
                    noSpinsTextView.setVisibility(View.VISIBLE);
                    preferences.setRemainingSpins(0);
                    scoreTextView.setText("Total Score: 0");
                    remainingSpinsCountTextView.setText("Remaining Spins: 0");
                    FoodyBuddyApplication.showToast(IplWheelActivity.this, "Sorry no  spins available!!");
                }
                // Passing false gives the spin-now label rather than continue-playing, since no
                // spin has been played yet.
                setButtonsUI(false);
            } else {
                FoodyBuddyApplication.showToast(IplWheelActivity.this, userSpinsResponse.getMessage());
            }
        }

        @Override
        public void onFailed() {

        }
    };

    private GenerateSpinScoreMapper.OnGenerateSpinScoreListener generateSpinScoreListener = new GenerateSpinScoreMapper.OnGenerateSpinScoreListener() {
        @Override
        public void onSuccess(GenerateSpinScoreResponse generateSpinScoreResponse) {
            if (generateSpinScoreResponse.getSuccess()) {
                // The flag is only set on a successful response, so after a failure the timer
                // finishes without updating the UI.
                isResponseReceived = true;
                cumulativeScore = cumulativeScore + generateSpinScoreResponse.getData().getScore();
                // Records this spin's score in userSpinsData and then re-reads spins from it, so
                // the count shown by updateUI is what updateNextSpinDetails and removeUnusedSpins
                // left. When the server reports 0 spins remaining, the unused spins are dropped
                // locally as well.
                if (spins.size() > 0) {
                    userSpinsData.updateNextSpinDetails("" + generateSpinScoreResponse.getData().getScore(), "" + 1);
                    currentScore = generateSpinScoreResponse.getData().getScore();
                    if (generateSpinScoreResponse.getData().getRemainingSpins() == 0) {
                        userSpinsData.removeUnusedSpins();
                        preferences.setRemainingSpins(0);
                    }
                    spins = userSpinsData.getRemainingSpins();

                } else {
                    preferences.setRemainingSpins(0);
                }

                // If the timer has already finished, the UI is updated now; otherwise onFinish
                // does it.
                if (isAnimationTimeLapsed)
                    updateUI();
            } else {
                FoodyBuddyApplication.showToast(IplWheelActivity.this, generateSpinScoreResponse.getMessage());
            }
        }

        @Override
        public void onFailed() {

        }
    };

    private CountDownTimer spinnerTimer() {
        // The total runs 5000 ms; the 1000 ms ticks do nothing, and only onFinish matters.
        return new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                isAnimationTimeLapsed = true;
                if (isResponseReceived)
                    updateUI();
            }
        };
    }

    private ClearSpinScoreDialog.LeaveSpinScoreListener leaveSpinScoreListener = new ClearSpinScoreDialog.LeaveSpinScoreListener() {
        @Override
        public void onClearScoreSelected() {
            // Calling super.onBackPressed skips this class's override, so the dialog is not shown
            // a second time.
            if (navigateToFoodyLanding == -1) {
                IplWheelActivity.super.onBackPressed();
            } else if (navigateToFoodyLanding == 0) {
                navigator.gotoLeaderBoardActivity();
            } else if (navigateToFoodyLanding == 1) {
                navigator.gotoFoodyLandingPage();
            }
        }

        @Override
        public void onDismissed() {
            // Dismissing the dialog resets the destination, so a later back press does not reuse a
            // stale target.
            navigateToFoodyLanding = -1;
        }
    };

    @Override
    public void onBackPressed() {
        // Before the first response, spins is the empty list from initViews, so this check does
        // not fail on null.
        if (spins.size() == 0) {
            preferences.setRemainingSpins(0);
        }
        // A total of 0 or below counts as submitted and leaves at once; a positive total asks
        // first.
        if (isCumulativeScoreSubmitted())
            super.onBackPressed();
        else showScoreNotSubmittedPopup();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ipl_wheel_activity_old);
        // initViews must run before getUserSpins, because it creates the mappers and the spins
        // list that the listeners use.
        initViews();
        spinnerWheel();
        getUserSpins();
    }

    private void initViews() {
        scoreTextView = findViewById(R.id.score);
        scoreAnimTextView = findViewById(R.id.score_anim);
        remainingSpinsCountTextView = findViewById(R.id.spins_remaining);
        noSpinsTextView = findViewById(R.id.no_spins_textview);
        rightButton = findViewById(R.id.play);
        leftButton = findViewById(R.id.submit);
        spinsToSCoreTextView = findViewById(R.id.spin_to_score);
        spinsToSCoreNoteTextView = findViewById(R.id.spin_score_note);
        generateSpinScoreMapper = new GenerateSpinScoreMapper(this);
        getUserSpinsMapper = new GetUserSpinsMapper(this);
        getMatchesMapper = new GetMatchesMapper(this);
        spins = new ArrayList<>();
        rightButton.setOnClickListener(buttonsOnClickListener);
        leftButton.setOnClickListener(buttonsOnClickListener);
        spinsToSCoreTextView.setText(FoodyBuddyApplication.getInstance().getSpannedText(getString(R.string.spin_to_score)));
        spinsToSCoreNoteTextView.setText(FoodyBuddyApplication.getInstance().getSpannedText(getString(R.string.spin_score_note)));
    }

    /**
     * With spins left, the right button spins and the left one submits. With none left and a
     * positive total, the right button submits and the left one goes to the leaderboard, asking
     * first. With none left and a zero total, the right button goes to the landing page and the
     * left one to the leaderboard. A negative total matches no branch, so the click does nothing.
     */
    public View.OnClickListener buttonsOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (userSpinsData == null)
                return;
            if (userSpinsData.getRemainingSpins() != null && (!userSpinsData.getRemainingSpins().isEmpty())) {
                if (view == rightButton) {
                    playSpinner();
                } else {
                    submitScore();
                }
            } else if ((userSpinsData.getRemainingSpins() == null || (userSpinsData.getRemainingSpins().isEmpty())) &&
                    (cumulativeScore > 0)) {
                if (view == rightButton) {
                    submitScore();
                } else {
                    if (isCumulativeScoreSubmitted()) {
                        navigateToFoodyLanding = -1;
                        navigator.gotoLeaderBoardActivity();
                    } else {
                        navigateToFoodyLanding = 0;
                        showScoreNotSubmittedPopup();
                    }

                }
            } else if ((userSpinsData.getRemainingSpins() == null || (userSpinsData.getRemainingSpins().isEmpty())) &&
                    (cumulativeScore == 0)) {
                if (view == rightButton) {
                    if (isCumulativeScoreSubmitted()) {
                        navigateToFoodyLanding = -1;
                        navigator.gotoFoodyLandingPage();
                    } else {
                        navigateToFoodyLanding = 1;
                        showScoreNotSubmittedPopup();
                    }
                } else if (isCumulativeScoreSubmitted()) {
                    navigateToFoodyLanding = -1;
                    navigator.gotoLeaderBoardActivity();
                } else {
                    navigateToFoodyLanding = 0;
                    showScoreNotSubmittedPopup();
                }
            }
        }
    };

    /**
     * Only a positive total counts as unsubmitted.
     */
    private boolean isCumulativeScoreSubmitted() {
        if (cumulativeScore <= 0)
            return true;
        else
            return false;
    }

    private void playSpinner() {
        // The wheel is always sent to index 2; the real score comes from the server and is shown
        // afterwards by rotating the items in setWheelData.
        luckyWheelView.startLuckyWheelWithTargetIndex(2);
        isAnimationTimeLapsed = false;
        isResponseReceived = false;
        // The flags are cleared before the timer and the request start, so those from an earlier
        // spin cannot trigger an early update.
        countDownTimer.start();
        generateSpinScoreMapper.generateSpin(userSpinsData.getNextSpinId(), generateSpinScoreListener);
    }


    /**
     * The labels follow the same three cases as buttonsOnClickListener, so each label matches the
     * action its button takes.
     */
    private void setButtonsUI(boolean isContinuePlaying) {
        if ((userSpinsData.getRemainingSpins() == null || (userSpinsData.getRemainingSpins().isEmpty())) &&
                (cumulativeScore == 0)) {
            leftButton.setText(getString(R.string.fpl_home));
            rightButton.setText(getString(R.string.order_now));
        } else if ((userSpinsData.getRemainingSpins() == null || (userSpinsData.getRemainingSpins().isEmpty())) &&
                (cumulativeScore > 0)) {
            leftButton.setText(getString(R.string.fpl_home));
            rightButton.setText(getString(R.string.Submit));
        } else if (userSpinsData.getRemainingSpins() != null && !(userSpinsData.getRemainingSpins().isEmpty())) {
            leftButton.setText(getString(R.string.Submit));
            if (isContinuePlaying) {
                rightButton.setText(getString(R.string.continue_playing));
            } else {
                rightButton.setText(getString(R.string.spin_now));
            }
        }


    }

    private void updateUI() {
        // A score of 0 shows "OUT" and sets the stored spin count to 0.
        if (currentScore == 0) {
            scoreAnimTextView.setText("OUT");
            preferences.setRemainingSpins(0);
        } else
            scoreAnimTextView.setText("" + currentScore);
        scoreAnimTextView.setVisibility(View.VISIBLE);
        // The zoom animation hides the score text when it ends, so each result flashes once.
        startAnimation(scoreAnimTextView, R.anim.zoom_in);
        scoreTextView.setText("Total Score: " + cumulativeScore);
        remainingSpinsCountTextView.setText("Remaining Spins: " + spins.size());
        // Turns the wheel so the segment for this score sits at index 4.
        setWheelData(currentScore);
        setButtonsUI(true);
    }

    private void startAnimation(final View view, int animationRes) {
        if (view != null) {
            Animation animation = AnimationUtils.loadAnimation(this, animationRes);
            // No fill after, and the end listener sets the view to GONE, so the view returns to
            // hidden after each play.
            animation.setFillAfter(false);
            view.setAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animation);
        }
    }

    private void submitScore() {
        // With no used spins there is nothing to submit, and no request is made.
        if ((userSpinsData.getUsedSpins() != null) && (!userSpinsData.getUsedSpins().isEmpty())) {
            getMatchesMapper.getMatches(onGetMatchesListener);
        }

    }


    private void spinnerWheel() {
        luckyWheelView = findViewById(R.id.luckyWheel);
        LuckyItem luckyItem1 = new LuckyItem();
        luckyItem1.text = "1";
        // Six segments in the order "1", "2", "3", "4", "6", "out", cycling through three ARGB
        // colours.
        luckyItem1.color = 0xffFFF3E0;
        data.add(luckyItem1);
        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.text = "2";
        luckyItem2.color = 0xffFFE0B2;
        data.add(luckyItem2);
        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.text = "3";
        luckyItem3.color = 0xffFFCC80;
        data.add(luckyItem3);
        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.text = "4";
        luckyItem4.color = 0xffFFF3E0;
        data.add(luckyItem4);
        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.text = "6";
        luckyItem5.color = 0xffFFE0B2;
        data.add(luckyItem5);
        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.text = "out";
        luckyItem6.color = 0xffFFCC80;
        data.add(luckyItem6);
        luckyWheelView.setData(data);
        luckyWheelView.setRound(20);

    }

    /**
     * The list has the same order as data, with "0" standing in for "out". For example, a score of
     * 4 gives index 3 and a difference of 1, and rotating right by one moves "4" to index 4. A
     * score of 0 gives index 5 and a difference of -1. A score not in the list gives index -1 and
     * a rotation of 5.
     */
    private void setWheelData(int score) {
        ArrayList<String> list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        list.add("6");
        list.add("0");
        int currentScoreIndex = list.indexOf("" + score);
        int targetIndex = 4;
        int difference = targetIndex - currentScoreIndex;
        List<LuckyItem> temp = new ArrayList<>();
        // The copy is rotated so that data keeps its original order for the next call.
        temp.addAll(data);
        Collections.rotate(temp, difference);
        luckyWheelView.setData(temp);
    }

    private void showScoreNotSubmittedPopup() {
        // The dialog receives the total and the listener that acts on navigateToFoodyLanding.
        ClearSpinScoreDialog clearSpinScoreDialog = new ClearSpinScoreDialog(IplWheelActivity.this,
                leaveSpinScoreListener, cumulativeScore);
        clearSpinScoreDialog.show();
    }
}
