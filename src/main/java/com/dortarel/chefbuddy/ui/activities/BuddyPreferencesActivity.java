/*
 * Builds a registration survey screen from questions fetched through RegistrationSurveyMapper,
 * with one radio group per question. Each selection is recorded in questionOptionId, keyed by
 * question id. When the button is pressed, checkIfSurveyFilled must confirm every question has an
 * answer. Then the answers are serialized by getJsonObject, sent through SendSurveyDataMapper, and
 * UploadDocumentsActivity is opened. setQuestions reads the stored response and the button field,
 * so both must be set before the survey listener fires.
 */
package com.dortarel.chefbuddy.ui.activities;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.newmappers.RegistrationSurveyMapper;
import com.dortarel.chefbuddy.newmappers.SendSurveyDataMapper;
import com.dortarel.chefbuddy.retrofit.pojo.SurveyQuestionData;
import com.dortarel.chefbuddy.retrofit.responses.RegistrationSurvayResponse;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuddyPreferencesActivity extends com.dortarel.chefbuddy.ui.BaseActivity implements View.OnClickListener {
    private TextView actionBarTitleTextView;
    private TextView actionBarNextTextView;
    private View actionBarView;
    private RegistrationSurvayResponse response;
    /**
     * setQuestions allocates a new array for each question, so after the loop it holds only the
     * last question's buttons.
     */
    private RadioButton[] radioButton;
    private RadioGroup[] radioGroup;
    private Button button;
    /**
     * Maps question id to the chosen option id. A later choice for the same question overwrites
     * the earlier one, so there is at most one entry per question.
     */
    private HashMap<String, String> questionOptionId = new HashMap<>();
    private int finalSs;

    static {
        // Runs once when the class loads, so vector drawables from resources are allowed before
        // any instance, such as the action bar's compound drawable.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private void callService() {
        new RegistrationSurveyMapper(mContext).fetchData(listener);
    }

    /**
     * Returns false at the first question whose id has no entry, or whose entry is null or empty.
     * Returns true if every question is answered, including when the question list is empty.
     */
    private boolean checkIfSurveyFilled() {
        boolean checkFilled = true;
        for (SurveyQuestionData data : response.getData()) {
            if (!questionOptionId.containsKey(data.getQuestionId()) || questionOptionId.get(data.getQuestionId()) == null || questionOptionId.get(data.getQuestionId()).isEmpty()) {
                checkFilled = false;
                break;
            }
        }
        return checkFilled;
    }

    /**
     * The response must be stored before setQuestions runs, because setQuestions and the radio
     * listeners read it from the field.
     */
    private RegistrationSurveyMapper.SurveyListener listener = new RegistrationSurveyMapper.SurveyListener() {
        @Override
        public void onSuccess(RegistrationSurvayResponse response) {
            BuddyPreferencesActivity.this.response = response;
            setQuestions();
        }
    };
    /**
     * onSuccess does nothing, and the click handler opens the next screen right after starting the
     * send, without waiting for this callback.
     */
    private SendSurveyDataMapper.SurveyListener sendDataListener = new SendSurveyDataMapper.SurveyListener() {
        @Override
        public void onSuccess() {

        }
    };

    /**
     * Field names of each object in the array built by getJsonObject.
     */
    private static final String JSON_QUESTION_ID = "question_id";
    private static final String JSON_SELECTED_OPTION_ID = "selected_option_id";

    //Functions for setting up the view
    private void setQuestions() {

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.l);
        // Clearing first means a second survey reply rebuilds the questions instead of adding them
        // twice.
        linearLayout.removeAllViews();
        LinearLayout linearLayoutRadio = null;

        for (int a = 0; a < response.getData().size(); a++) {

            TextView question = new TextView(this);
            question.setTextSize(16);
            question.setTextColor(getResources().getColor(R.color.black));
            question.setTypeface(null, Typeface.BOLD);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 20, 0, 0);
            question.setLayoutParams(layoutParams);

            String qu = response.getData().get(a).getQuestion();
            // For question id "3" with text "Spice level?", the label reads "3) Spice level?".
            question.setText(response.getData().get(a).getQuestionId() + ") " + qu);

            linearLayoutRadio = new LinearLayout(this);
            linearLayoutRadio.removeAllViews();
            linearLayoutRadio.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayoutRadio.setOrientation(LinearLayout.VERTICAL);

            int noOfOptions = response.getData().get(a).getOptions().size();
            radioButton = new RadioButton[noOfOptions];
            radioGroup = new RadioGroup[response.getData().size()];
            radioGroup[a] = new RadioGroup(this);
            // The id encodes the question's index, and the listener subtracts 100 to recover it.
            // For example, the third question (a = 2) gets id 102, which maps back to index 2.
            radioGroup[a].setId(100 + a);
            radioGroup[a].setOrientation(RadioGroup.VERTICAL);

            LinearLayout labelPoll = new LinearLayout(this);
            android.widget.LinearLayout.LayoutParams poll_lp = new android.widget.LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            labelPoll.setOrientation(LinearLayout.VERTICAL);
            labelPoll.setWeightSum(noOfOptions);
            labelPoll.setGravity(Gravity.CENTER);
            labelPoll.setPadding(10, 0, 0, 0);
            labelPoll.setLayoutParams(poll_lp);

            LinearLayout rowLinearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams row_layout_ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            rowLinearLayout.setLayoutParams(row_layout_ll);
            rowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLinearLayout.setWeightSum(4);
            rowLinearLayout.setGravity(Gravity.CENTER);

            for (int p = 0; p < noOfOptions; p++) {
                String option = response.getData().get(a).getOptions().get(p).getOption();
                radioButton[p] = new RadioButton(this);
                // The button id is the option's index, so checkedId in the listener indexes
                // getOptions() directly. For example, the second option has id 1 and reads get(1).
                radioButton[p].setId(p);
                radioButton[p].setText(option);
                radioButton[p].setTextSize(14);
                radioButton[p].setPadding(20, 2, 2, 2);
                int sdkInt = Build.VERSION.SDK_INT;
                // setButtonTintList exists only from API 21, so older devices keep the default
                // button color.
                if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {//Lollipop version
                    radioButton[p].setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.primary)));
                }
                radioButton[p].setHighlightColor(getResources().getColor(R.color.primary));
                LinearLayout.LayoutParams layoutParam;
                // From KitKat on, each option takes weight 1 with wrap-content size. Before that
                // it uses match-parent.
                if (sdkInt >= Build.VERSION_CODES.KITKAT) {//KitKat
                    layoutParam = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                } else {
                    layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                layoutParam.setMargins(10, 10, 10, 10);
                layoutParam.weight = 1;

                radioGroup[a].setLayoutParams(layoutParam);

                radioGroup[a].addView(radioButton[p]);
            }

            finalSs = a;
            radioGroup[a].setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // Derives the question index from the group id and the option index from
                    // checkedId. It then records that pair under the question's id in
                    // questionOptionId.
                    int questionNo = group.getId() - 100;
                    String questionId = response.getData().get(questionNo).getQuestionId();

                    String optionIdFinal = response.getData().get(questionNo).getOptions().get(checkedId).getOptionId();

                    questionOptionId.put(questionId, optionIdFinal);

                }

            });
            rowLinearLayout.addView(labelPoll);
            rowLinearLayout.addView(radioGroup[a]);
            linearLayoutRadio.addView(rowLinearLayout);

            linearLayout.addView(question);
            linearLayout.addView(linearLayoutRadio);
        }

        for (int a = 0; a < response.getData().size(); a++) {

            String qu = response.getData().get(a).getOptions().toString();
            final String questionId = response.getData().get(a).getQuestionId();

            TextView textView = new TextView(this);
            textView.setTextSize(18);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setText(qu);

        }

        // The click handler is attached only once questions are built, so before the survey loads
        // this code gives the button no action.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkIfSurveyFilled()){
                    // The answers are sent and the next screen starts in the same click. The
                    // send's result does not affect navigation.
                    new SendSurveyDataMapper(mContext).fetchData(sendDataListener,getJsonObject());
                    Intent intent = new Intent(BuddyPreferencesActivity.this,UploadDocumentsActivity.class);
                    startActivity(intent);
                    BuddyPreferencesActivity.this.overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
                }else{
                    Toast.makeText(mContext, "Please complete the survey", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Builds one JSON object per answered question. For example, {"1":"4"} becomes
     * [{"question_id":"1","selected_option_id":"4"}]. HashMap iteration order is not defined, so
     * the array order can differ from the question order. An empty map yields "[]".
     */
    public String getJsonObject() {
        JSONArray array = new JSONArray();
        try {
            for (String key : questionOptionId.keySet()) {
                String optionIds = questionOptionId.get(key);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(JSON_QUESTION_ID, key);
                jsonObject.put(JSON_SELECTED_OPTION_ID, optionIds);
                array.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    @Override
    public void onClick(View v) {
        // The action bar title routes its clicks here. The switch has only a default branch, so no
        // view id triggers any action.
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls in setActionBar, setQuestions and
        // below.
        setContentView(R.layout.bussy_preferences_activity);

        setActionBar();

        callService();
        button = findViewById(R.id.ok_button);
    }

    /**
     * Replaces the standard title and home icon with an inflated custom view. The custom view
     * shows "Registration" with the logo and hides the next label.
     */
    public void setActionBar() {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBarView = layoutInflater.inflate(R.layout.actionbar_with_icon,
                null);
        actionBarTitleTextView = (TextView) actionBarView
                .findViewById(R.id.title_textView1);

        actionBarTitleTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_logo, 0, 0, 0);
        actionBarNextTextView = (TextView) actionBarView
                .findViewById(R.id.next_textView2);

        actionBarTitleTextView.setText("Registration");
        actionBarNextTextView.setVisibility(View.GONE);
        actionBarTitleTextView.setOnClickListener(this);
        actionBar.setCustomView(actionBarView);

        // After setCustomView the view carries action bar layout params. Setting their width to
        // MATCH_PARENT stretches the custom view across the whole bar.
        View v = actionBar.getCustomView();
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        v.setLayoutParams(layoutParams);

    }

}
