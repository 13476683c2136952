/*
 * Runs a paged survey: it fetches the survey for the screen named by the "screen" intent extra
 * (default "registration"), marks it seen, and shows its questions in a view pager with Previous
 * and Next buttons. Questions flagged conditional are kept in a map by id and left out of the page
 * list. They are added or removed when a question fragment calls addConditionalQuestion or
 * removeConditionalQuestion with an option whose next-question id points at one. On the last page
 * Next turns into Submit, which collects the selected options from the question fragments and
 * sends them. Most exits, including every failed call, go through onBackPressed, which opens the
 * landing screen and finishes.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsSurveysPagerAdapter;
import com.dortarel.chefbuddy.freetools.fragments.FreeToolsSurveyQuestionsFragment;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetSurveyResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPutSurveyRequest;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPutSurveyResponseItem;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPutSurveySeenRequest;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsSurveyParticipant;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsSurveyQuestion;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsSurveyQuestionOption;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsSurveys;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.WrapContentViewPager;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsSurveyActivity extends BaseActivity {

    private Toolbar foodyBuddyToolbar;
    private ImageView close;
    private WrapContentViewPager viewpager;
    private RobotoBoldTextView toolbarTitle;
    private FreeToolsSurveys freeToolsSurveys;
    private FreeToolsSurveysPagerAdapter freeToolsSurveysPagerAdapter;
    private CardView bottomLayout;
    private RobotoBoldTextView previous, next;
    /**
     * Sent as the survey query parameter, and compared with "registration" to choose how the
     * screen is left.
     */
    private String screen;
    private View sheetView;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Pages in pager order; this same list is given to the adapter, so every change here is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<FreeToolsSurveyQuestion> questions = new ArrayList<>();
    /**
     * Conditional questions keyed by their own id, filled once when the survey loads and later
     * looked up by an option's next-question id.
     */
    private HashMap<Integer, FreeToolsSurveyQuestion> conditionalOptions = new HashMap<>();
    /**
     * Last position reported by onPageSelected (0 before any scroll); Next and the conditional
     * methods compare it with questions.size() - 1 to decide between Next and Submit.
     */
    private int currentPage;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_survey_activity);
        if (getIntent() != null) {
            screen = "registration";
            if (getIntent().hasExtra("screen")) {
                screen = getIntent().getStringExtra("screen");
            }
        }
        findViews();
        getSurveys();
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        close = findViewById(R.id.close);
        close.setOnClickListener(view -> onCloseClicked(view));
        viewpager = findViewById(R.id.viewpager);
        bottomLayout = findViewById(R.id.bottomLayout);
        previous = findViewById(R.id.previous);
        next = findViewById(R.id.next);
        previous.setText(getFTString("previous", R.string.previous));
        next.setText(getFTString("image_menu_next", R.string.image_menu_next));
    }

    private void onCloseClicked(View view) {
        onBackPressed();
    }

    private void getSurveys() {
        // Asks for the surveys of the current screen, passing "questions,options" as the third
        // argument along with the access token.
        Call<FreeToolsGetSurveyResponse> getSurveyResponseCall = NodeTSApiClient.getFreeToolsClient(mContext).create(FreeToolsService.class).getSurveys(preferences.getAccessToken(), screen, "questions,options");
        CustomLog.e("Chef Buddy", getSurveyResponseCall.request().url().toString());
        getSurveyResponseCall.enqueue(new Callback<FreeToolsGetSurveyResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetSurveyResponse> call, Response<FreeToolsGetSurveyResponse> response) {
                // A non-successful response, a missing body, data or survey, or an empty question
                // list all close the survey. A callback arriving while finishing does nothing.
                if (!isFinishing()) {
                    if (null != response)
                        if (response.isSuccessful() && null != response.body()) {
                            if (response.body().getData() != null && response.body().getData().getSurveys() != null && response.body().getData().getSurveys().getSurveyQuestions() != null && response.body().getData().getSurveys().getSurveyQuestions().size() > 0) {
                                freeToolsSurveys = response.body().getData().getSurveys();
                                // Reported as seen as soon as a non-empty survey arrives, before
                                // any page is built; if that call fails the screen closes.
                                putSurveySeen();
                                // A new list, so removing conditional questions below leaves the
                                // survey's own question list intact.
                                questions = new ArrayList<>(freeToolsSurveys.getSurveyQuestions());
                                // Conditional questions stay hidden until an option that leads to them is picked
                                for (int i = 0; i < freeToolsSurveys.getSurveyQuestions().size(); i++) {
                                    if (freeToolsSurveys.getSurveyQuestions().get(i).getConditional() != null && freeToolsSurveys.getSurveyQuestions().get(i).getConditional()) {
                                        conditionalOptions.put(freeToolsSurveys.getSurveyQuestions().get(i).getId(), freeToolsSurveys.getSurveyQuestions().get(i));
                                    }
                                }
                                if (conditionalOptions.size() > 0) {
                                    // Removal uses the same objects that were put in the map, so
                                    // each conditional question is found and dropped from the page
                                    // list.
                                    for (Map.Entry<Integer, FreeToolsSurveyQuestion> entry : conditionalOptions.entrySet()) {
                                        questions.remove(entry.getValue());
                                    }
                                }
                                toolbarTitle.setText(response.body().getData().getSurveys().getTitle());
                                freeToolsSurveysPagerAdapter = new FreeToolsSurveysPagerAdapter(getSupportFragmentManager(), FreeToolsSurveyActivity.this, freeToolsSurveys.getTitle(), freeToolsSurveys.getSubTitle(), screen, questions);
                                initViewPager();
                            } else {
                                onBackPressed();
                            }
                        } else {
                            onBackPressed();
                        }
                    else {
                        onBackPressed();
                    }
                } else {
                    // Already finishing, so the landing screen has been opened.
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetSurveyResponse> call, Throwable t) {
                onBackPressed();
                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Offset from the pager's current item, e.g. on page 2, getItem(-1) gives 1 and getItem(+1)
     * gives 3.
     */
    private int getItem(int i) {
        return viewpager.getCurrentItem() + i;
    }

    private void initViewPager() {
        previous.setOnClickListener(view -> {
            onPreviousClicked(view);
        });
        next.setOnClickListener(view -> {
            onNextClicked(view);
        });
        viewpager.setAdapter(freeToolsSurveysPagerAdapter);
        // Keeps up to 20 pages on each side of the current one alive, so their fragments stay in
        // the fragment manager that Submit reads answers from.
        viewpager.setOffscreenPageLimit(20);
        viewpager.setClipToPadding(false);
        previous.setVisibility(View.GONE);
        next.setVisibility(View.VISIBLE);
        // With a single question the first page is also the last, so Next starts out as Submit.
        if (questions.size() <= 1) {
            next.setText(getFTString("submit", R.string.submit));
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is checked first, so with one question it takes this branch and gets
                // Submit from the inner check, not from the last-page branch.
                if (position == 0) {
                    previous.setVisibility(View.GONE);
                    next.setVisibility(View.VISIBLE);
                    previous.setText(getFTString("previous", R.string.previous));
                    if (questions.size() > 1) {
                        next.setText(getFTString("image_menu_next", R.string.image_menu_next));
                    } else {
                        next.setText(getFTString("submit", R.string.submit));
                    }
                } else if (position == questions.size() - 1) {
                    previous.setVisibility(View.VISIBLE);
                    next.setText(getFTString("submit", R.string.submit));
                } else {
                    previous.setVisibility(View.VISIBLE);
                    next.setVisibility(View.VISIBLE);
                    previous.setText(getFTString("previous", R.string.previous));
                    next.setText(getFTString("image_menu_next", R.string.image_menu_next));
                }
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onPreviousClicked(View view) {
        viewpager.setCurrentItem(getItem(-1), true);
    }

    private void onNextClicked(View view) {
        // Advances while currentPage is at most size - 2, e.g. with 4 questions pages 0 to 2 move
        // forward and page 3 submits; a single question always submits.
        if (currentPage <= questions.size() - 2 && questions.size() > 1) {
            viewpager.setCurrentItem(getItem(+1), true);
        } else {
            FreeToolsPutSurveyRequest putSurveyRequest = new FreeToolsPutSurveyRequest();
            putSurveyRequest.setSurveyResponses(new ArrayList<>());
            // Each selected option of every question fragment becomes one response item; a
            // fragment with nothing selected adds nothing, and the request may go out with an
            // empty list.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FreeToolsSurveyQuestionsFragment) {
                    ArrayList<FreeToolsSurveyQuestionOption> selectedOptions = ((FreeToolsSurveyQuestionsFragment) fragment).getSelectedOptions();
                    if (selectedOptions != null && selectedOptions.size() > 0) {
                        for (FreeToolsSurveyQuestionOption option : selectedOptions) {
                            FreeToolsPutSurveyResponseItem freeToolsPutSurveyResponse = new FreeToolsPutSurveyResponseItem();
                            freeToolsPutSurveyResponse.setQuestionId(option.getQuestionId());
                            freeToolsPutSurveyResponse.setSelectedOptionId(option.getId());
                            // Response text is only set for a non-empty text box, so plain options
                            // send just question id and option id.
                            if (option.getTextBoxText() != null && option.getTextBoxText().length() > 0) {
                                freeToolsPutSurveyResponse.setResponseText(option.getTextBoxText());
                            }
                            putSurveyRequest.getSurveyResponses().add(freeToolsPutSurveyResponse);
                        }
                    }
                }
            }
            putSurvey(putSurveyRequest);
        }
    }

    /**
     * Builds the sheet but does not show it; the caller calls show(). An earlier sheet is
     * dismissed first, and the new one cannot be cancelled, so only Skip or Proceed closes it.
     */
    private void initWatchVideoBottomSheet(String question) {
        sheetView = LayoutInflater.from(this).inflate(R.layout.survey_watch_video_question_layout, null);
        TextView questionTextView = sheetView.findViewById(R.id.question);
        TextView skipTextView = sheetView.findViewById(R.id.skip);
        TextView proceedTextView = sheetView.findViewById(R.id.proceed);
        questionTextView.setText(question);
        proceedTextView.setOnClickListener(view -> onProceedClicked(view));
        skipTextView.setOnClickListener(view -> onSkipClicked(view));
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setCancelable(false);
    }

    /**
     * Opens the first-time guide for the order dashboard; the sheet itself is left open.
     */
    private void onProceedClicked(View view) {
        navigator.gotoFreeToolsFTUE(false, "CHEFBUDDY_ORDER_DASHBOARD");
    }

    /**
     * Skip dismisses the sheet and then acts as a tap on Next, so it either moves to the next page
     * or submits.
     */
    private void onSkipClicked(View view) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        next.performClick();
    }

    private void putSurvey(FreeToolsPutSurveyRequest putSurveyRequest) {
        // The survey id goes in as a string path argument.
        Call<SuccessAndMessageResponseOnly> putSurveyResponseCall = NodeTSApiClient.getFreeToolsClient(mContext).create(FreeToolsService.class).putSurveyResponse(preferences.getAccessToken(), freeToolsSurveys.getId() + "", putSurveyRequest);
        CustomLog.e("Chef Buddy", putSurveyResponseCall.request().url().toString());
        putSurveyResponseCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                // Any response, successful or not, ends the screen: "registration" goes through
                // onBackPressed to the landing screen, other screens only finish.
                if (screen.equalsIgnoreCase("registration"))
                    onBackPressed();
                else
                    finish();
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                onBackPressed();
                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void putSurveySeen() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(mContext).create(FreeToolsService.class);
        FreeToolsPutSurveySeenRequest putSurveySeenRequest = new FreeToolsPutSurveySeenRequest();
        FreeToolsSurveyParticipant participant = new FreeToolsSurveyParticipant();
        participant.setSeen(true);
        putSurveySeenRequest.setSurveyParticipant(participant);
        Call<SuccessAndMessageResponseOnly> putSurveySeenCall = freeToolsService.putSurveySeen(preferences.getAccessToken(), freeToolsSurveys.getId() + "", putSurveySeenRequest);
        CustomLog.e("Chef Buddy", putSurveySeenCall.request().url().toString());
        // A successful seen call needs no action; only a failure closes the screen with a toast.
        putSurveySeenCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                onBackPressed();
                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Several callbacks can end the screen, so this guard keeps the landing screen from
        // opening twice.
        if (isFinishing())
            return;
        // The registration flow opens the landing screen with true, every other screen with the
        // no-argument overload.
        if (screen.equalsIgnoreCase("registration"))
            navigator.gotoFreeToolsLandingActivity(true);
        else
            navigator.gotoFreeToolsLandingActivity();
        finish();
    }

    /**
     * Called when an option is picked. On the last page the button reverts to Next when a
     * question is appended after it.
     */
    public void addConditionalQuestion(FreeToolsSurveyQuestionOption option) {
        // The picked option names the question it leads to; if no conditional question has that
        // id, nothing happens.
        FreeToolsSurveyQuestion question = conditionalOptions.get(option.getNextQuestionId());
        // An "OPEN_FAQ" question becomes a bottom sheet with its text instead of a page.
        if (question != null && question.getType().equalsIgnoreCase("OPEN_FAQ")) {
            initWatchVideoBottomSheet(question.getText());
            bottomSheetDialog.show();
        } else if (question != null && !questions.contains(question)) {
            if (currentPage == questions.size() - 1) {
                next.setText(getFTString("image_menu_next", R.string.image_menu_next));
            }
            questions.add(question);
            freeToolsSurveysPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks up the same question by next-question id; if the map has none, contains(null) is false
     * and nothing is removed.
     */
    public void removeConditionalQuestion(FreeToolsSurveyQuestionOption option) {
        if (questions.contains(conditionalOptions.get(option.getNextQuestionId()))) {
            questions.remove(conditionalOptions.get(option.getNextQuestionId()));
            freeToolsSurveysPagerAdapter.notifyDataSetChanged();
        }
        // Checked even if nothing was removed: e.g. 4 pages and on page 2, removing the fourth
        // leaves 3, so page 2 is last and Next reads Submit.
        if (currentPage == questions.size() - 1) {
            next.setText(getFTString("submit", R.string.submit));
        }
    }
}
