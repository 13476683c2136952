/*
 * Shows one survey question taken from the fragment arguments and lets the user answer it in the
 * form its type string selects: a single-choice list, a multi-choice list, a row of ten rating
 * boxes, or a watch-video/skip prompt. onViewCreated binds the views, reads the question, title,
 * subtitle and screen arguments, then shows the matching controls and wires their handlers. List
 * answers stay in the adapters, which are given this fragment as their selection listener, so
 * toggles pass through selectionToggle to the host survey activity. A rating answer is kept in a
 * field when a box is tapped. The host reads the answer through getSelectedOptions, which depends
 * on onViewCreated having already run.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsSurveyActivity;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsSurveyMultiSelectAdapter;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsSurveySingleSelectAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemSelectionChangeListener;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsSurveyQuestion;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsSurveyQuestionOption;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.BaseFragment;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;

/**
 * Serves as the selection listener for both list adapters. The host activity must be a
 * BaseActivity for findViews and a FreeToolsSurveyActivity for selectionToggle, because both cast
 * getActivity() without checking it.
 */
public class FreeToolsSurveyQuestionsFragment extends BaseFragment implements FreeToolsMenuItemSelectionChangeListener {

    /**
     * onViewCreated creates only the adapter that matches the question type, so the other one
     * stays null. getSelectedOptions reads only the adapter chosen by its own type branch.
     */
    private FreeToolsSurveyMultiSelectAdapter freeToolsSurveyMultiSelectAdapter;
    private FreeToolsSurveySingleSelectAdapter freeToolsSurveySingleSelectAdapter;
    /**
     * Deserialized from the "FreeToolsSurveyQuestion" argument. Its type string, compared ignoring
     * case, decides which controls are shown and which branch getSelectedOptions takes.
     */
    private FreeToolsSurveyQuestion freeToolsSurveyQuestion;
    private RobotoMediumTextView question, ratingText;
    private RobotoRegularTextView welcomeMsg;
    private RobotoBoldTextView welcome;

    private LinearLayout watchVideoLayout, ratingBar;
    private TextView watchVideoText, skipText, ratingView1, ratingView2, ratingView3, ratingView4, ratingView5, ratingView6, ratingView7, ratingView8, ratingView9, ratingView10;
    /**
     * Holds the option of the most recently tapped rating box for a HORIZONTAL question. It stays
     * null until a box is tapped, and while it is null getSelectedOptions adds nothing for that
     * type.
     */
    private FreeToolsSurveyQuestionOption freeToolsSurveyQuestionOption;
    /**
     * getSelectedOptions appends to this list and then returns it. Nothing in this class clears
     * it, so each call adds the current choices after whatever earlier calls left there.
     */
    private ArrayList<FreeToolsSurveyQuestionOption> selectedOptions = new ArrayList<>();
    private RecyclerView surveyQuestionOptions;
    private String title, subTitle;
    /**
     * onViewCreated compares this to "registration", ignoring case. Any other value hides both
     * welcome headings.
     */
    private String screen;

    /**
     * Each selectRatingN handler maps box N to option N-1 of the question. It shows that option's
     * text under the bar and repaints the bar with the same index. For example, box 1 reads option
     * 0 and calls setRatingBarUI(0).
     */
    private void selectRating1(View view){
        try {
            // If the question has no option at this index, get throws before the field, text or
            // bar change. The catch then leaves the earlier selection and colors in place.
            freeToolsSurveyQuestionOption = freeToolsSurveyQuestion.getSurveyQuestionOptions().get(0);
            ratingText.setText(freeToolsSurveyQuestionOption.getText());
            setRatingBarUI(0);
        } catch (Exception e) {}
    }
    /**
     * Box 2 maps to option 1. With fewer than two options the index exception is caught and
     * nothing on screen changes.
     */
    private void selectRating2(View view){
        try {

            freeToolsSurveyQuestionOption = freeToolsSurveyQuestion.getSurveyQuestionOptions().get(1);
            ratingText.setText(freeToolsSurveyQuestionOption.getText());
            setRatingBarUI(1);
        }catch (Exception e) {}
    }
    /**
     * Bound to the watch-video text for OPEN_FAQ questions. It asks a new Navigator for the
     * free-tools FTUE screen using the fixed arguments shown, and it records no answer.
     */
    private void openFtue(View view){
        Navigator navigator = new Navigator(getActivity());
        navigator.gotoFreeToolsFTUE(false, "CHEFBUDDY_ORDER_DASHBOARD");

    }

    /**
     * Must run before the argument handling in onViewCreated, because this assigns every view
     * field that onViewCreated and the rating handlers use.
     */
    private void findViews(View view) {
        welcomeMsg = view.findViewById(R.id.welcomeMsg);
        welcome = view.findViewById(R.id.welcome);
        // The getFTString results for these keys are only defaults. onViewCreated replaces them
        // when non-empty title or subTitle arguments are passed.
        welcome.setText(((BaseActivity)getActivity()).getFTString("welcome_to_chef_buddy", R.string.welcome_to_chef_buddy));
        welcomeMsg.setText(((BaseActivity)getActivity()).getFTString( "welcome_msg",R.string.welcome_msg));
        question = view.findViewById(R.id.question);
        surveyQuestionOptions = view.findViewById(R.id.surveyQuestionOptions);
        // A RecyclerView lays out no items without a layout manager, so this is set here, before
        // either adapter is attached.
        surveyQuestionOptions.setLayoutManager(new LinearLayoutManager(getActivity()));
        ratingText= view.findViewById(R.id.ratingText);
        ratingBar = view.findViewById(R.id.rating_bar);
        ratingView1 = view.findViewById(R.id.ratingView1);
        ratingView2 = view.findViewById(R.id.ratingView2);
        ratingView3 = view.findViewById(R.id.ratingView3);
        ratingView4 = view.findViewById(R.id.ratingView4);
        ratingView5 = view.findViewById(R.id.ratingView5);
        ratingView6 = view.findViewById(R.id.ratingView6);
        ratingView7 = view.findViewById(R.id.ratingView7);
        ratingView8 = view.findViewById(R.id.ratingView8);
        ratingView9 = view.findViewById(R.id.ratingView9);
        ratingView10 = view.findViewById(R.id.ratingView10);
        watchVideoLayout = view.findViewById(R.id.watchVideoLayout);
        skipText = view.findViewById(R.id.skip);
        watchVideoText = view.findViewById(R.id.proceed);
    }
    /**
     * Bound to the skip text for OPEN_FAQ questions. It does nothing unless the host activity is a
     * FreeToolsSurveyActivity.
     */
    private void clickNextButton(View view){
        if (getActivity() != null && getActivity() instanceof FreeToolsSurveyActivity) {
            // The next button belongs to the activity's layout, not this fragment's, so it is
            // looked up through getActivity(). performClick runs whatever listener the activity
            // set on it, so skip acts like a tap on next.
            RobotoBoldTextView next = getActivity().findViewById(R.id.next);
            next.performClick();
        }
    }
    /**
     * Box 3 maps to option 2; index 2 paints boxes 1 to 3 red.
     */
    private void selectRating3(View view){
        try {

            freeToolsSurveyQuestionOption = freeToolsSurveyQuestion.getSurveyQuestionOptions().get(2);
            ratingText.setText(freeToolsSurveyQuestionOption.getText());
            setRatingBarUI(2);
        }catch (Exception e) {}
    }
    /**
     * Box 4 maps to option 3; index 3 paints boxes 1 to 4 red.
     */
    private void selectRating4(View view){
        try {

            freeToolsSurveyQuestionOption = freeToolsSurveyQuestion.getSurveyQuestionOptions().get(3);
            ratingText.setText(freeToolsSurveyQuestionOption.getText());
            setRatingBarUI(3);
        }catch (Exception e){}
    }
    /**
     * Box 5 maps to option 4; index 4 paints boxes 1 to 5 red.
     */
    private void selectRating5(View view){
        try {

            freeToolsSurveyQuestionOption = freeToolsSurveyQuestion.getSurveyQuestionOptions().get(4);
            ratingText.setText(freeToolsSurveyQuestionOption.getText());
            setRatingBarUI(4);
        }catch (Exception e){}
    }
    /**
     * Box 6 maps to option 5; index 5 paints boxes 1 to 6 red.
     */
    private void selectRating6(View view){
        try {

            freeToolsSurveyQuestionOption = freeToolsSurveyQuestion.getSurveyQuestionOptions().get(5);
            ratingText.setText(freeToolsSurveyQuestionOption.getText());
            setRatingBarUI(5);
        }catch (Exception e){}
    }
    /**
     * Box 7 maps to option 6; index 6 paints boxes 1 to 7 red.
     */
    private void selectRating7(View view){
        try {

            freeToolsSurveyQuestionOption = freeToolsSurveyQuestion.getSurveyQuestionOptions().get(6);
            ratingText.setText(freeToolsSurveyQuestionOption.getText());
            setRatingBarUI(6);
        }catch (Exception e){}
    }
    /**
     * Box 8 maps to option 7; index 7 paints boxes 1 to 8 red.
     */
    private void selectRating8(View view){
        try {

            freeToolsSurveyQuestionOption = freeToolsSurveyQuestion.getSurveyQuestionOptions().get(7);
            ratingText.setText(freeToolsSurveyQuestionOption.getText());
            setRatingBarUI(7);
        }catch (Exception e){}
    }
    // Highlights every rating box up to and including the selected index, greys out the rest
    private void setRatingBarUI(int transactionType) {

        // Every case sets all ten boxes, so a new choice fully overwrites the colors of the
        // previous one. For example, transactionType 3 gives boxes 1 to 4 the red background with
        // ef_white text, and boxes 5 to 10 the grey border with profile_font text. Values outside
        // 0 to 9 match no case and leave the bar as it was.
        switch (transactionType) {

            // Index 0 is the lowest choice, so only box 1 is red and the other nine are reset to
            // grey.
            case 0:
                ratingView1.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView1.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView2.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView2.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView3.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView3.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView4.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView4.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView5.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView5.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView6.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView6.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView7.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView7.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView8.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView8.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView9.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView9.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView10.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView10.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                break;
            case 1:

                ratingView2.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView2.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView1.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView1.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView3.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView3.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView4.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView4.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView5.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView5.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView6.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView6.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView7.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView7.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView8.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView8.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView9.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView9.setTextColor(getActivity().getResources().getColor(R.color.profile_font));
                ratingView10.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView10.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                break;

            case 2:

                ratingView3.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView3.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView2.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView2.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView1.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView1.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView4.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView4.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView5.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView5.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView6.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView6.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView7.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView7.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView8.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView8.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView9.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView9.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView10.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView10.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                break;

            case 3:

                ratingView4.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView4.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView2.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView2.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView3.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView3.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView1.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView1.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView5.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView5.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView6.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView6.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView7.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView7.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView8.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView8.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView9.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView9.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView10.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView10.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                break;

            case 4:

                ratingView5.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView5.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView2.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView2.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView3.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView3.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView4.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView4.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView1.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView1.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView6.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView6.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView7.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView7.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView8.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView8.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView9.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView9.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView10.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView10.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                break;

            case 5:

                ratingView6.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView6.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView2.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView2.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView3.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView3.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView4.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView4.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView5.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView5.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView1.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView1.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView7.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView7.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView8.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView8.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView9.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView9.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView10.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView10.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                break;

            case 6:

                ratingView7.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView7.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView2.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView2.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView3.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView3.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView4.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView4.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView5.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView5.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView6.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView6.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView1.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView1.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView8.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView8.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView9.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView9.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView10.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView10.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                break;

            case 7:

                ratingView8.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView8.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView2.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView2.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView3.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView3.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView4.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView4.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView5.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView5.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView6.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView6.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView7.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView7.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView1.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView1.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView9.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView9.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                ratingView10.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView10.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                break;

            case 8:

                ratingView9.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView9.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView2.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView2.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView3.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView3.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView4.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView4.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView5.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView5.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView6.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView6.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView7.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView7.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView8.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView8.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView1.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView1.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView10.setBackgroundResource(R.drawable.grey_border_bg);
                ratingView10.setTextColor(getActivity().getResources().getColor(R.color.profile_font));

                break;

            // Index 9 is the highest choice, so all ten boxes turn red and no box is set to the
            // grey style.
            case 9:
                ratingView10.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView10.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView2.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView2.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView3.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView3.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView4.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView4.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView5.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView5.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView6.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView6.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView7.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView7.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView8.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView8.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView9.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView9.setTextColor(getActivity().getResources().getColor(R.color.ef_white));

                ratingView1.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                ratingView1.setTextColor(getActivity().getResources().getColor(R.color.ef_white));
                break;
        }
    }








    /**
     * Box 9 maps to option 8; index 8 leaves only box 10 grey.
     */
    private void selectRating9(View view){
        try {

            freeToolsSurveyQuestionOption = freeToolsSurveyQuestion.getSurveyQuestionOptions().get(8);
            ratingText.setText(freeToolsSurveyQuestionOption.getText());
            setRatingBarUI(8);
        }catch (Exception e){}
    }
    /**
     * Box 10 maps to option 9, so it only changes anything when the question has at least ten
     * options.
     */
    private void selectRating10(View view){
        try {

            freeToolsSurveyQuestionOption = freeToolsSurveyQuestion.getSurveyQuestionOptions().get(9);
            ratingText.setText(freeToolsSurveyQuestionOption.getText());
            setRatingBarUI(9);
        }catch (Exception e){}
    }

    /**
     * Builds the answer from whichever control the question type chose in onViewCreated. It must
     * be called after onViewCreated, since the question and the matching adapter are set there.
     * OPEN_FAQ and any unlisted type add nothing.
     */
    public ArrayList<FreeToolsSurveyQuestionOption> getSelectedOptions(){
        if (freeToolsSurveyQuestion.getType().equalsIgnoreCase("SINGLE_SELECT")) {
            // The single-select adapter's current choice, if there is one, is appended as a single
            // entry.
            if (freeToolsSurveySingleSelectAdapter.getSelected()!=null)
                selectedOptions.add(freeToolsSurveySingleSelectAdapter.getSelected());
        } else if (freeToolsSurveyQuestion.getType().equalsIgnoreCase("MULTI_SELECT")) {
            // Every option in the multi-select adapter's selected list is appended. A null or
            // empty list adds nothing.
            if (freeToolsSurveyMultiSelectAdapter.getSelectedList()!=null && freeToolsSurveyMultiSelectAdapter.getSelectedList().size()>0)
                selectedOptions.addAll(freeToolsSurveyMultiSelectAdapter.getSelectedList());
        } else if (freeToolsSurveyQuestion.getType().equalsIgnoreCase("HORIZONTAL")) {
            // Only the last tapped box counts, because each tap replaces this field rather than
            // adding to it.
            if (freeToolsSurveyQuestionOption!=null)
            selectedOptions.add(freeToolsSurveyQuestionOption);
        }
        // The returned object is the field itself, so callers share it with any later call.
        return selectedOptions;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.free_tools_survey_questions_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first so the heading defaults exist before the arguments below override
        // or hide them.
        findViews(view);
        // Each argument is read only when the bundle holds it. A missing one leaves the field at
        // its initial null, and later code uses question and screen without a further check.
        if (getArguments() != null && getArguments().getSerializable("FreeToolsSurveyQuestion")  != null) {
            freeToolsSurveyQuestion = (FreeToolsSurveyQuestion) getArguments().getSerializable("FreeToolsSurveyQuestion");
        }
        if (getArguments() != null && getArguments().getString("title")  != null) {
            title =  getArguments().getString("title");
        }
        if (getArguments() != null && getArguments().getString("subTitle")  != null) {
            subTitle =  getArguments().getString("subTitle");
        }

        if (getArguments() != null && getArguments().getString("screen")  != null) {
            screen = getArguments().getString("screen");
        }
        CustomLog.e("Sam >>>", "freeToolsSurveyQuestion.getText() : " +freeToolsSurveyQuestion.getText());
        // An empty or missing title keeps the heading text that findViews set.
        if(title != null && title.length()>0){
            welcome.setText(title);
        }
        // An empty or missing subtitle hides the message line instead of showing its default text.
        if(subTitle != null && subTitle.length()>0){
            welcomeMsg.setText(subTitle);
        }else{
            welcomeMsg.setVisibility(View.GONE);
        }

        // Outside the registration screen both headings are hidden, even when a title or subtitle
        // was passed.
        if(!screen.equalsIgnoreCase("registration")){
            welcomeMsg.setVisibility(View.GONE);
            welcome.setVisibility(View.GONE);
        }

        // The question text is shown for every type, including OPEN_FAQ.
        question.setText(freeToolsSurveyQuestion.getText());
        // SINGLE_SELECT shows the option list and hides the rating text, the bar and the video
        // prompt. The adapter receives this fragment as its listener and the question's options
        // through addAll before it is attached.
        if (freeToolsSurveyQuestion.getType().equalsIgnoreCase("SINGLE_SELECT")) {
            surveyQuestionOptions.setVisibility(View.VISIBLE);
            ratingText.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
            watchVideoLayout.setVisibility(View.GONE);
            freeToolsSurveySingleSelectAdapter = new FreeToolsSurveySingleSelectAdapter(getActivity(), this);
            freeToolsSurveySingleSelectAdapter.addAll(freeToolsSurveyQuestion.getSurveyQuestionOptions());
            surveyQuestionOptions.setAdapter(freeToolsSurveySingleSelectAdapter);
        } else if (freeToolsSurveyQuestion.getType().equalsIgnoreCase("MULTI_SELECT")) {
            // MULTI_SELECT shows the same list but backs it with the multi-select adapter. That
            // adapter also receives this fragment as its listener, so its toggles reach
            // selectionToggle.
            surveyQuestionOptions.setVisibility(View.VISIBLE);
            ratingText.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
            freeToolsSurveyMultiSelectAdapter = new FreeToolsSurveyMultiSelectAdapter(getActivity(), this);
            freeToolsSurveyMultiSelectAdapter.addAll(freeToolsSurveyQuestion.getSurveyQuestionOptions());
            surveyQuestionOptions.setAdapter(freeToolsSurveyMultiSelectAdapter);

        } else if (freeToolsSurveyQuestion.getType().equalsIgnoreCase("HORIZONTAL")) {
            // HORIZONTAL replaces the list with the ten-box rating bar and the text line under it.
            // No adapter is created, so answers come only through the tap handlers below.
            surveyQuestionOptions.setVisibility(View.GONE);
            ratingText.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.VISIBLE);
            watchVideoLayout.setVisibility(View.GONE);

            // Each method reference binds box N to selectRatingN, which reads option N-1. If the
            // question has fewer than ten options, taps on the higher boxes change nothing.
            ratingView1.setOnClickListener(this::selectRating1);
            ratingView2.setOnClickListener(this::selectRating2);
            ratingView3.setOnClickListener(this::selectRating3);
            ratingView4.setOnClickListener(this::selectRating4);
            ratingView5.setOnClickListener(this::selectRating5);
            ratingView6.setOnClickListener(this::selectRating6);
            ratingView7.setOnClickListener(this::selectRating7);
            ratingView8.setOnClickListener(this::selectRating8);
            ratingView9.setOnClickListener(this::selectRating9);
            ratingView10.setOnClickListener(this::selectRating10);

        }else if (freeToolsSurveyQuestion.getType().equalsIgnoreCase("OPEN_FAQ")) {
            // OPEN_FAQ shows only the watch-video prompt and its two links, with no answer
            // controls. getSelectedOptions therefore adds nothing for this type.
            surveyQuestionOptions.setVisibility(View.GONE);
            ratingText.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
            watchVideoLayout.setVisibility(View.VISIBLE);
            watchVideoText.setOnClickListener(this::openFtue);
            skipText.setOnClickListener(this::clickNextButton);
        }
    }

    /**
     * Listener method handed to both adapters. When invoked with an option, it reads the new state
     * from the option itself. It then forwards the option to the host activity's
     * addConditionalQuestion or removeConditionalQuestion.
     */
    @Override
    public void selectionToggle(Object obj) {
        FreeToolsSurveyQuestionOption option = (FreeToolsSurveyQuestionOption) obj;
        // Requires obj to be a FreeToolsSurveyQuestionOption and the host to be a
        // FreeToolsSurveyActivity; either cast throws otherwise.
        if (option.getSelected()) {
            ((FreeToolsSurveyActivity)getActivity()).addConditionalQuestion(option);
        } else {
            ((FreeToolsSurveyActivity)getActivity()).removeConditionalQuestion(option);
        }
    }

}
