/*
 * Shows the questions of one FAQ category taken from a HelpData object passed in the launching
 * intent, and lets the user jump to another category or to one question's answers. onCreate reads
 * the category name, the data and the category index, then runs initRecyclerView before
 * showAllQuestions, because the latter sets an adapter on the list view the former looks up.
 * Tapping the category header opens a bottom sheet listing all categories; picking one dismisses
 * the sheet and starts a new instance of this screen for that index. Tapping a question forwards
 * the same data with category and question indexes to the answer screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuddyFAQBottomsheetAdapter;
import com.dortarel.chefbuddy.adapters.BuddyFaqQuestionAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.Faq;
import com.dortarel.chefbuddy.retrofit.pojo.HelpData;
import com.dortarel.chefbuddy.retrofit.pojo.Question;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class BuddyFAQCategoryActivity extends BaseActivity {

    private TextView categoryHeaderText;
    private LinearLayout categoryLayout;
    private BottomSheetDialog dialog;
    private RecyclerView questionRecyclerView;
    private List<Question> questionList;
    private BuddyFaqQuestionAdapter adapter;
    private String category;
    private HelpData buddyHelpData;
    /**
     * Index of the shown category in the FAQ list; it is 0 when the intent lacks the extra, and it
     * is also forwarded as the outer index when opening an answer.
     */
    private int position;
    private BuddyFAQBottomsheetAdapter bottomsheetAdapter;

    private void displayBottomSheet() {

        View view = LayoutInflater.from(this).inflate(R.layout.buddy_faq_category_bottomsheet_layout, null);

        // The sheet lists every category from the same data, and the adapter also gets the current
        // category name.
        List<Faq> categoryList = buddyHelpData.getFaq();
        bottomsheetAdapter = new BuddyFAQBottomsheetAdapter(categoryList, this, category);
        RecyclerView recyclerView = view.findViewById(R.id.bottom_sheet_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(bottomsheetAdapter);

        bottomsheetAdapter.setAdapterListener(new BuddyFAQBottomsheetAdapter.AdapterListener() {
            @Override
            public void onItemClick(String category, int position) {
                // dialog is only assigned further down, but this runs on a tap after show(), so it
                // is set by then. The new screen is pushed on top while this one stays open.
                dialog.dismiss();
                new Navigator(BuddyFAQCategoryActivity.this).gotoBuddyFAQCategory(category, buddyHelpData, position);
            }
        });
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.show();
    }

    private void initRecyclerView() {
        questionRecyclerView = findViewById(R.id.faq_category_recycler_view);
        questionRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    private void showAllQuestions() {
        // Throws if position falls outside the FAQ list.
        questionList = buddyHelpData.getFaq().get(position).getQuestions();
        adapter = new BuddyFaqQuestionAdapter(questionList, this);
        questionRecyclerView.setAdapter(adapter);
        adapter.setAdapterListener(new BuddyFaqQuestionAdapter.AdapterListener() {
            @Override
            public void onItemClick(int inner_position, String question) {
                // false tells the answer screen to find the answers by these two indexes rather
                // than by question text.
                new Navigator(BuddyFAQCategoryActivity.this).gotoBuddyFAQAnswer(question, buddyHelpData, position, inner_position, false);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buddy_faqcategory);
        categoryHeaderText = findViewById(R.id.faq_topic_text);
        categoryLayout = findViewById(R.id.category_layout);
        category = getIntent().getStringExtra("category");
        buddyHelpData = (HelpData) getIntent().getSerializableExtra("helpData");
        position = getIntent().getIntExtra("position", 0);
        setUpToolBar();
        setToolBarTitle("Help");
        changeBackIcon(R.drawable.back_white);
        categoryHeaderText.setText(category);
        initRecyclerView();
        showAllQuestions();
        categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayBottomSheet();
            }
        });
    }
}
