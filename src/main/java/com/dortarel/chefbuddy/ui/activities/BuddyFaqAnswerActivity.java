/*
 * Shows the answers to one FAQ question from the HelpData in the intent. The answers are found in
 * one of two ways. When opened from a category list, it uses the category and question indexes.
 * When opened from search, where those indexes do not point into the nested lists, it looks up the
 * question text in a map built from every question. onCreate reads the extras, builds the map and
 * then fills the list. The go-back row reopens the help screen on page 1 and closes this one.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuddyFaqAnswerAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.Answer;
import com.dortarel.chefbuddy.retrofit.pojo.HelpData;

import java.util.HashMap;
import java.util.List;

public class BuddyFaqAnswerActivity extends BaseActivity {

    private TextView questionText;
    private String question;
    private RecyclerView answerRecyclerView;
    private HelpData buddyHelpData;
    private int position;
    private int inner_position;
    private List<Answer> answerList;
    private BuddyFaqAnswerAdapter adapter;
    private boolean isFromSearch;
    /**
     * Maps question text to its answers; makeMap fills it before showAnswer reads it.
     */
    private HashMap<String, List<Answer>> map = new HashMap<>();
    private NestedScrollView nestedScrollView;
    private LinearLayout  goBackLayout;

    private void initRecyclerView() {
        answerRecyclerView = findViewById(R.id.answers_recycler_view);
        answerRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // nestedScrollView must already be found when this runs, as onCreate ensures.
        nestedScrollView.setNestedScrollingEnabled(false);
    }

    private void makeMap() {
        if (buddyHelpData != null && buddyHelpData.getFaq() != null
                && buddyHelpData.getFaq().size()>0) {
            for (int i = 0; i< buddyHelpData.getFaq().size(); i++) {
                // If two questions have the same text, the later one's answers replace the earlier
                // one's.
                for (int j=0; j<buddyHelpData.getFaq().get(i).getQuestions().size(); j++) {
                    map.put(buddyHelpData.getFaq().get(i).getQuestions().get(j).getQuestion(), buddyHelpData.getFaq().get(i).getQuestions().get(j).getAnswers());
                }
            }
        }
    }

    private void showAnswer() {
        if (!isFromSearch)
            answerList = buddyHelpData.getFaq().get(position).getQuestions().get(inner_position).getAnswers();
        else
            answerList = map.get(question);
        adapter = new BuddyFaqAnswerAdapter(answerList, this);
        answerRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buddy_faq_answer);
        questionText = findViewById(R.id.question_text);
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        goBackLayout = findViewById(R.id.go_back_layout);
        setUpToolBar();
        setToolBarTitle("Help");
        changeBackIcon(R.drawable.back_white);
        question = getIntent().getStringExtra("question");
        buddyHelpData = (HelpData) getIntent().getSerializableExtra("helpData");
        position = getIntent().getIntExtra("position", 0);
        inner_position = getIntent().getIntExtra("inner_position", 0);
        isFromSearch = getIntent().getBooleanExtra("isFromSearch", false);
        questionText.setText(question);
        initRecyclerView();
        makeMap();
        showAnswer();
        goBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 becomes the help screen's starting pager page. finish removes this screen, so
                // pressing back from the help screen does not return here.
                navigator.gotoBuddyHelpActivity(1, buddyHelpData);
                finish();
            }
        });
    }
}
