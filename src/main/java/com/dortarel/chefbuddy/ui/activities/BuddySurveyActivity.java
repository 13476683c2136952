/*
 * Runs a selling-preferences survey and submits the answers. onCreate reads the
 * SELLER_INTERESTED_Q extra and then fetches the questions; the response is kept for validation
 * and loaded into BuddySurveyAdapter. The adapter's option callbacks keep the question-to-option
 * map and the other-option text and flags up to date. The proceed button checks that every loaded
 * question has an answer, turns the map into a JSON array and sends it. On success an analytics
 * event is logged and the app moves to document upload, while back leaves for the dashboard.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuddySurveyAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.newmappers.RegistrationSurveyMapper;
import com.dortarel.chefbuddy.newmappers.SendSurveyDataMapper;
import com.dortarel.chefbuddy.retrofit.pojo.SurveyQuestionData;
import com.dortarel.chefbuddy.retrofit.responses.RegistrationSurvayResponse;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuddySurveyActivity extends BaseActivity implements View.OnClickListener {
    private TextView actionBarTitleTextView;
    private TextView actionBarNextTextView;
    private View actionBarView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    private Button button;

    private BuddySurveyAdapter adapter;
    /**
     * Maps question id to selected option id; it is replaced by the adapter's own map on each
     * option click.
     */
    private HashMap<String,String> questionOptionId = new HashMap<>();
    /**
     * Null until the survey loads, and checkIfSurveyFilled refuses while it is null.
     */
    private RegistrationSurvayResponse response;
    private TextView proceedTextView;
    private Navigator navigator;
    private int finalSs;
    /**
     * Used both as the JSON field for free text and as a key removed from questionOptionId.
     */
    private String OTHER_OPTION_KEY = "other_option_key";
    private String otherOptionString = null;
    private String otherOptionQuestionId = null;
    /**
     * Set when an option with id "6" is chosen or the adapter reports other-option text. While it
     * is true, the form also needs that text.
     */
    private boolean isOtherSelected = false;

    private static final String JSON_QUESTION_ID = "question_id";
    private static final String JSON_SELECTED_OPTION_ID = "selected_option_id";

    /**
     * Chooses which survey callService requests; it stays false when the extra is absent.
     */
    private Boolean SELLER_INTERESTED_Q = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle("Selling Preferences");
        navigator = new Navigator(mContext);

        initView();
        setListeners();

        adapter = new BuddySurveyAdapter(this);
        recyclerView = (RecyclerView) findViewById(R.id.survey_recycler_view);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        // The extra decides which survey callService() fetches, so read it first
        if (getIntent() != null && getIntent().hasExtra("SELLER_INTERESTED_Q")) {

            SELLER_INTERESTED_Q = getIntent().getBooleanExtra("SELLER_INTERESTED_Q",false);

        }
        callService();
    }

    private void initView() {

        proceedTextView = (TextView)findViewById(R.id.proceed_button);
    }
    private void setListeners() {
        proceedTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.proceed_button:
                // Only a complete survey is sent, and the JSON is built from questionOptionId at
                // the moment of the tap.
                if (checkIfSurveyFilled()) {
                    SendSurveyDataMapper surveyData = new SendSurveyDataMapper(mContext);
                    surveyData.fetchData(sendDataListener,getJsonObject());
                } else {
                    Toast.makeText(mContext, "Please complete the survey",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leaves for the dashboard and removes this screen instead of returning to the
        // previous one.
        navigator.gotoDashboard(false);
        finish();
    }

    private void callService() {
        if (SELLER_INTERESTED_Q) {
            RegistrationSurveyMapper mapper = new RegistrationSurveyMapper(mContext);
            // When the flag is set, the "2" argument is added; otherwise the one-argument form is
            // used. Both report to the same listener.
            mapper.fetchData(listener,"2");
        }else {
            RegistrationSurveyMapper mapper = new RegistrationSurveyMapper(mContext);
            mapper.fetchData(listener);
        }
    }

    /**
     * Returns false while no survey has loaded. Every loaded question
     * needs a non-empty option id. While isOtherSelected is set, both the other text and its
     * question id must be present.
     */
    private boolean checkIfSurveyFilled() {
        if (response != null) {
            for (SurveyQuestionData questionData :response.getData()) {
                if (questionOptionId.containsKey(questionData.getQuestionId())) {
                    if (questionOptionId.get(questionData.getQuestionId()) == null || questionOptionId.get(questionData.getQuestionId()).isEmpty()) {
                        return false;
                    }
                    else if(isOtherSelected){
                        if(otherOptionQuestionId == null || otherOptionString == null){
                            return false;
                        }
                    }
                }
                else {
                    return false;
                }
            }
        }

        return response != null;
    }

    public String getJsonObject() {
        JSONArray array = new JSONArray();
        try {

            Set<String> questionIds = questionOptionId.keySet();
            // Iterates in HashMap key order, so the array order can differ from the question
            // order. For {q1=3, q2=6} with other text Tea on q2, there is one object per question,
            // and only q2's object also carries other_option_key: Tea.
            for (String questionId : questionIds) {

                String selectedOptionId = questionOptionId.get(questionId);

                JSONObject object = new JSONObject();
                object.put(JSON_QUESTION_ID, questionId);
                object.put(JSON_SELECTED_OPTION_ID, selectedOptionId);

                // equalsIgnoreCase returns false for a null otherOptionQuestionId, so no free text
                // is attached until one has been reported.
                if (questionId != null && questionId.equalsIgnoreCase(otherOptionQuestionId)) {
                    if (otherOptionString != null && otherOptionString.length() > 0) {
                        object.put(OTHER_OPTION_KEY, otherOptionString);
                    }
                }

                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    private SendSurveyDataMapper.SurveyListener sendDataListener = new SendSurveyDataMapper.SurveyListener() {
        @Override
        public void onSuccess() {
            // Runs only after the answers are accepted. This screen is finished so that back from
            // the upload screen does not return here.
            Analytics.logEvent("Seller_registers_proofs_not_uploaded");
            navigator.goToUploadDocuments();
            finish();
        }
    };

    private RegistrationSurveyMapper.SurveyListener listener = new RegistrationSurveyMapper.SurveyListener() {

        @Override
        public void onSuccess(RegistrationSurvayResponse registrationSurvayResponse) {
            // Keeps the response for validation. The adapter is cleared before refilling so a
            // repeated load does not list the questions twice.
            response =  registrationSurvayResponse;
            adapter.clear();
            adapter.addAll(registrationSurvayResponse.getData());
            recyclerView.setAdapter(adapter);
            adapter.setOnOptionClickedListener(optionClickListener);
        }
    };

    private BuddySurveyAdapter.OptionClickListener optionClickListener = new BuddySurveyAdapter.OptionClickListener() {
        @Override
        public void onClicked(HashMap<String,String> questionIdOptionId) {
            if (questionIdOptionId != null) {
                // Keeps the adapter's map object itself, so the remove in onOtherOptionSelected
                // acts on that same map.
                questionOptionId = questionIdOptionId;

                // The flag is set when any question has option "6" selected, whatever the
                // iteration order. A null option value counts as not selected.
                isOtherSelected = false;
                for(String key : questionOptionId.keySet()){
                    if("6".equals(questionOptionId.get(key))){
                        isOtherSelected = true;
                    }
                }
            }
        }

        @Override
        public void onOtherOptionSelected(String text, String questionId) {
            Log.d("otherOption", text);
            // Non-empty text is stored with its question id so getJsonObject can attach it.
            if (text != null && !text.equals("")) {
               isOtherSelected = true;
                otherOptionString = text;
                otherOptionQuestionId = questionId;
            } else {
                // Empty text still leaves isOtherSelected true but clears the text, so
                // checkIfSurveyFilled fails until text is entered; otherOptionQuestionId keeps its
                // last value.
                isOtherSelected = true;
                otherOptionString = null;
                questionOptionId.remove(OTHER_OPTION_KEY);
            }
        }
    };

}
