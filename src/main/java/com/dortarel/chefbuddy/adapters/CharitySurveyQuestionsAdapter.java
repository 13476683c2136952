/*
 * Shows survey questions, each row holding a nested vertical list of its answer options, and
 * collects the chosen answers. Every bind builds a fresh CharitySurveyAnswersAdapter tagged with
 * the row position as its question index. When the question has options, that adapter also gets
 * the shared optionClickListener. The listener maps the question's id to the chosen option id in
 * questionOption, which getOnOptionClickedListener hands out.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.SurveyOptionsData;
import com.dortarel.chefbuddy.retrofit.pojo.SurveyQuestionData;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.List;

public class CharitySurveyQuestionsAdapter extends RecyclerArrayAdapter<SurveyQuestionData, RecyclerView.ViewHolder> {

    private Context mContext;

    private CharitySurveyAnswersAdapter charitySurveyAnswersAdapter;

    /**
     * One entry per answered question: picking another option for the same question overwrites the
     * earlier id.
     */
    private HashMap<String,String> questionOption = new HashMap<>();

    public CharitySurveyQuestionsAdapter(Context context) {

        mContext = context;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView questionTextview;
        public RecyclerView answersRecyclerView;
        public LinearLayoutManager linearLayoutManager;

        public ViewHolder(View itemView) {
            super(itemView);

            questionTextview = (TextView) itemView.findViewById(R.id.question);
            answersRecyclerView = (RecyclerView) itemView.findViewById(R.id.answers_recyclerview);
            // Each row gets its own layout manager, since one layout manager cannot serve two
            // RecyclerViews.
            linearLayoutManager = new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false);
            answersRecyclerView.setLayoutManager(linearLayoutManager);
        }

    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    public HashMap<String, String> getOnOptionClickedListener() {
        // Returns the live map, not a copy, so it also reflects answers chosen after the call.
        return questionOption;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.questionTextview.setText(getItem(position).getQuestion());
        List<SurveyOptionsData> list = getItem(position).getOptions();
        // Replaced on every bind, so the field refers only to the most recently bound row's
        // adapter.
        charitySurveyAnswersAdapter = new CharitySurveyAnswersAdapter(mContext, position);
        viewHolder.answersRecyclerView.setAdapter(charitySurveyAnswersAdapter);
        // A question with null or empty options keeps an empty answers list and no listener.
        if(list != null && !list.isEmpty()) {
            charitySurveyAnswersAdapter.setOnOptionClickedListener(optionClickListener);
            charitySurveyAnswersAdapter.clear();
            charitySurveyAnswersAdapter.addAll(list);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_survey_questions, parent, false);
        return new ViewHolder(v);
    }


    private CharitySurveyAnswersAdapter.OptionClickListener optionClickListener = new CharitySurveyAnswersAdapter.OptionClickListener() {
        @Override
        public void onClicked(int questionIndex, String optionId) {

            // Looks the question up by the index fixed at bind time, so it relies on the list
            // keeping that order until the row is bound again.
            questionOption.put(getItem(questionIndex).getQuestionId(), optionId);
        }
    };

}
