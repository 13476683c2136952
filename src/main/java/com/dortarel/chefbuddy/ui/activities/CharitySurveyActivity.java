/*
 * Shows a survey of questions fetched from the server, checks that each question has a chosen
 * option, then posts the answers as a JSON array and moves to a thank-you screen. onCreate wires
 * the list and the proceed button, then callService asks CharitySurveyMapper for the questions
 * along with the isBuddy value. surveyListener stores the reply in response and fills the adapter.
 * On proceed, checkIfSurveyFilled must run before getJsonObject, because it is the step that
 * copies the adapter's question-to-option map into questionOption, which getJsonObject serializes.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.CharitySurveyQuestionsAdapter;
import com.dortarel.chefbuddy.newmappers.CharitySurveyMapper;
import com.dortarel.chefbuddy.newmappers.SendCharitySurveyDataMapper;
import com.dortarel.chefbuddy.retrofit.pojo.SurveyQuestionData;
import com.dortarel.chefbuddy.retrofit.responses.RegistrationSurvayResponse;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CharitySurveyActivity extends BaseActivity {
    private final String JSON_QUESTION_ID = "question_id";
    private final String JSON_SELECTED_OPTION_ID = "selected_option_id";

    private RecyclerView questionsRecyclerView;
    public LinearLayoutManager linearLayoutManager;
    private CharitySurveyQuestionsAdapter charitySurveyQuestionsAdapter;
    private RegistrationSurvayResponse response;
    private TextView description1TextView;
    private TextView description2TextView;
    private TextView proceedTextView;
    /**
     * Stays "0" unless the starting intent carries an is_buddy extra; the same value is sent with
     * both the question fetch and the answer upload.
     */
    private String isBuddy = "0";
    private HashMap<String, String> questionOption = new HashMap<>();

    /**
     * Called after the answers are accepted; finishing removes the survey from the back stack, so
     * back does not return to it.
     */
    private SendCharitySurveyDataMapper.SurveyListener sendSurveyListener = new SendCharitySurveyDataMapper.SurveyListener() {
        @Override
        public void onSuccess() {
            navigator.gotoThankyouCharitySurvey();
            finish();
        }
    };

    private CharitySurveyMapper.SurveyListener surveyListener = new CharitySurveyMapper.SurveyListener() {
        @Override
        public void onSuccess(RegistrationSurvayResponse response) {
            // Stored even when the reply is null or unsuccessful, so checkIfSurveyFilled judges
            // against the latest reply.
            CharitySurveyActivity.this.response = response;
            if (response != null && response.isSuccess()) {
                if (response.getData() != null && !response.getData().isEmpty()) {
                    charitySurveyQuestionsAdapter.addAll(response.getData());
                }
            }
        }
    };

    private void callService() {
        CharitySurveyMapper charitySurveyMapper = new CharitySurveyMapper(this);
        charitySurveyMapper.getSurveyQuestions(surveyListener, isBuddy);
    }

    /**
     * Passes when no questions are loaded or the adapter returns no map. Otherwise every loaded
     * question ID must map to a non-null, non-empty option ID. Example: questions q1 and q2 with
     * selections {q1: o3} fail at q2.
     */
    private boolean checkIfSurveyFilled() {
        if (response != null && response.getData() != null && !response.getData().isEmpty()) {
            if (charitySurveyQuestionsAdapter.getOnOptionClickedListener() != null) {
                // The upload depends on this side effect: questionOption takes the adapter's map
                // here, so getJsonObject sends only what this check last read.
                questionOption = charitySurveyQuestionsAdapter.getOnOptionClickedListener();
                for (SurveyQuestionData surveyQuestionData : response.getData()) {
                    if (!questionOption.containsKey(surveyQuestionData.getQuestionId())) {
                        return false;
                    } else {
                        if (questionOption.get(surveyQuestionData.getQuestionId()) == null
                                || questionOption.get(surveyQuestionData.getQuestionId()).isEmpty()) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Uses the flagged fromHtml on API 24 and up, and the single-argument form below that level,
     * where only that form exists.
     */
    private Spanned getSpannedText(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(text);
        }
    }

    /**
     * Builds one object per entry in questionOption, so {q1: o3} becomes
     * [{"question_id":"q1","selected_option_id":"o3"}]. Order follows HashMap iteration, and an
     * empty map gives "[]". On a JSONException the trace is printed and whatever was built so far
     * is returned.
     */
    public String getJsonObject() {
        JSONArray jsonArray = new JSONArray();
        try {
            for (String qstnId : questionOption.keySet()) {
                String optionId = questionOption.get(qstnId);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(JSON_QUESTION_ID, qstnId);
                jsonObject.put(JSON_SELECTED_OPTION_ID, optionId);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }
   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charity_survey);
       // Gives response a non-null value until the question callback replaces it.
       response = new RegistrationSurvayResponse();
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.survey));
        charitySurveyQuestionsAdapter = new CharitySurveyQuestionsAdapter(this);
        if (getIntent().hasExtra("is_buddy")) {
            isBuddy = getIntent().getExtras().getString("is_buddy");
        }

        questionsRecyclerView =  findViewById(R.id.qstns_recyclerview);
        description1TextView = findViewById(R.id.survey_main_description);
        description2TextView = findViewById(R.id.survey_description_2);
        proceedTextView = findViewById(R.id.proceed_button);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        questionsRecyclerView.setLayoutManager(linearLayoutManager);
        questionsRecyclerView.setAdapter(charitySurveyQuestionsAdapter);
        description1TextView.setText(getSpannedText(getString(R.string.survey_desc_1)));
        description2TextView.setText(getSpannedText(getString(R.string.survey_desc_2)));
        proceedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failed check only shows a toast, and nothing is sent.
                if (checkIfSurveyFilled()) {
                    SendCharitySurveyDataMapper sendCharitySurveyDataMapper = new SendCharitySurveyDataMapper(mContext);
                    sendCharitySurveyDataMapper.fetchData(sendSurveyListener, getJsonObject(), isBuddy);
                } else {
                    Toast.makeText(mContext, "Please complete the survey", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Started last, after the adapter is attached, because the callback adds questions into
        // it.
        callService();
    }
}
