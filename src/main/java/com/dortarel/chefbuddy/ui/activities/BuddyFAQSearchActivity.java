/*
 * Offers free-text search over all FAQ questions in the HelpData passed in the intent.
 * getAllAnswers flattens each category's questions, in category order, into allQuestionList and
 * shows them all. It then attaches a text watcher, so filter only ever runs once the adapter
 * exists. Each edit builds a filtered list, swaps it into the adapter and shows or hides a
 * no-results panel. Tapping a result opens the answer screen in search mode.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuddyFAQSearchAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.HelpData;
import com.dortarel.chefbuddy.retrofit.pojo.Question;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class BuddyFAQSearchActivity extends BaseActivity {

    private EditText searchEditText;
    private RecyclerView searchRecyclerView;
    private HelpData buddyHelpData;
    private List<Question> allQuestionList = new ArrayList<>();
    private BuddyFAQSearchAdapter adapter;
    private LinearLayout noResultLayout;
    private TextView searchTextView;

    private void filter(String text) {
        ArrayList<Question> filterList = new ArrayList<>();

        for (int i = 0; i < allQuestionList.size(); i++) {
            if (allQuestionList.get(i).getQuestion().toLowerCase().contains(text.toLowerCase())) {
                filterList.add(allQuestionList.get(i));
            }
        }

        // The message repeats the query, and the adapter still gets the empty list below.
        if (filterList.size() == 0) {
            noResultLayout.setVisibility(View.VISIBLE);
            searchTextView.setText("No Results were found for \""+text+"\". Try searching something else or Contact Us.");
        }
        else {
            noResultLayout.setVisibility(View.GONE);
        }

        adapter.filterList(filterList);
    }

    private void getAllAnswers() {

        // Without data nothing is listed and no watcher is attached, so typing changes nothing.
        if (buddyHelpData != null) {
            for (int i = 0; i < buddyHelpData.getFaq().size(); i++) {
                for (int j = 0; j < buddyHelpData.getFaq().get(i).getQuestions().size(); j++) {
                    allQuestionList.add(buddyHelpData.getFaq().get(i).getQuestions().get(j));
                }
            }
            adapter = new BuddyFAQSearchAdapter(allQuestionList, this);
            searchRecyclerView.setAdapter(adapter);
            adapter.setAdapterListener(new BuddyFAQSearchAdapter.AdapterListener() {
                @Override
                public void onItemClick(int inner_position, String question) {
                    // inner_position is the row in the flattened, possibly filtered list, and 0 is
                    // sent as the category. Because the flag is true, the answer screen ignores
                    // both and looks up the answers by question text.
                    new Navigator(BuddyFAQSearchActivity.this).gotoBuddyFAQAnswer(question, buddyHelpData, 0, inner_position, true);
                }
            });
            searchFAQ();
        }
    }

    private void initRecyclerView() {
        searchRecyclerView = findViewById(R.id.faq_search_recycler_view);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    private void searchFAQ() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged fires on every edit, deletions included, so results follow each
                // keystroke.
                String text = s.toString();
                filter(text);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buddy_faqsearch);
        searchEditText = findViewById(R.id.search_faq_edit_text);
        noResultLayout = findViewById(R.id.no_results_layout);
        searchTextView = findViewById(R.id.search_text_not_found);
        buddyHelpData = (HelpData) getIntent().getSerializableExtra("helpData");
        setUpToolBar();
        setToolBarTitle("");
        changeBackIcon(R.drawable.close_x_white_icon);
        initRecyclerView();
        getAllAnswers();
    }
}
