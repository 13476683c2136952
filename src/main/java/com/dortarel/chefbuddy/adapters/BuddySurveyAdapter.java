/*
 * Shows survey questions as rows, each with a RadioGroup of up to six options, and collects the
 * chosen option id per question in one map shared by all rows. Each bind resets the recycled row,
 * fills the option texts from the question, and installs a checked-change listener that records
 * the question id mapped to the option id. Question "3" shows all six options, and its option "6"
 * reveals a free-text box whose contents are reported through onOtherOptionSelected. Clicks on any
 * option go through the holder's OptionCLicked callback, which passes the whole map to the
 * registered OptionClickListener; both paths call that listener without a null check, so it must
 * be set before the user interacts.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.SurveyQuestionData;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.HashMap;

public class BuddySurveyAdapter extends RecyclerArrayAdapter<SurveyQuestionData, RecyclerView.ViewHolder> {

    public HashMap<String, String> selectedOption = new HashMap<>();
    /**
     * Keyed by question id, with the chosen option id as the value. A later choice for the same
     * question overwrites the earlier one, so the map holds one answer per question.
     */
    private HashMap<String, String> questionOption = new HashMap<>();
    private Context mContext;
    /**
     * Handed to every ViewHolder. It ignores the position and reports the full map, so the
     * listener sees every answer so far, not just the clicked row's.
     */
    public OptionCLicked optionCLicked = new OptionCLicked() {
        @Override
        public void OnptionClicked(int position) {
            // The live map itself is passed, not a copy.
            optionClickListener.onClicked(questionOption);

        }
    };
    private OptionClickListener optionClickListener;
    private String otherOptionSelectedString;

    // Constructor
    public BuddySurveyAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public int getItemCount() {
        // items comes from RecyclerArrayAdapter, giving one row per question.
        return items.size();
    }


    // BIND THE DATA HERE
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.questionTextview.setText(getItem(position).getQuestion());

        // Reset state left by a recycled row before showing this question.
        viewHolder.optioinButton.setOnCheckedChangeListener(null);
        // The old listener was removed first so this clear does not fire it. With no button
        // checked, the index lookup would give -1, and the options lookup would throw.
        viewHolder.optioinButton.clearCheck();
        viewHolder.otherTextView.setVisibility(View.GONE);
        // The text watcher is removed so that typing in a reused box is not reported under the
        // previous question.
        if (viewHolder.otherWatcher != null) {
            viewHolder.otherTextView.removeTextChangedListener(viewHolder.otherWatcher);
            viewHolder.otherWatcher = null;
        }

        // Options one to three appear only as far as the list reaches. For example, a two-option
        // question shows optionOne and optionTwo and hides optionThree.
        if (getItem(position).getOptions() != null && getItem(position).getOptions().size() > 0) {
            viewHolder.optionOne.setVisibility(View.VISIBLE);
            viewHolder.optionOne.setText(getItem(position).getOptions().get(0).getOption());

            if (getItem(position).getOptions() != null && getItem(position).getOptions().size() > 1) {
                viewHolder.optionTwo.setVisibility(View.VISIBLE);
                viewHolder.optionTwo.setText(getItem(position).getOptions().get(1).getOption());
            } else {
                viewHolder.optionTwo.setVisibility(View.GONE);
            }

            if (getItem(position).getOptions() != null && getItem(position).getOptions().size() > 2) {
                viewHolder.optionThree.setVisibility(View.VISIBLE);
                viewHolder.optionThree.setText(getItem(position).getOptions().get(2).getOption());
            } else {
                viewHolder.optionThree.setVisibility(View.GONE);
            }
        } else {
            viewHolder.optionOne.setVisibility(View.GONE);
            viewHolder.optionTwo.setVisibility(View.GONE);
            viewHolder.optionThree.setVisibility(View.GONE);
        }

        // Question id "3" always shows the last three buttons and reads options at indices 3 to 5,
        // so its list must hold at least six entries. Every other question hides those buttons.
        if (getItem(position).getQuestionId().equals("3")) {
            viewHolder.optionFour.setVisibility(View.VISIBLE);
            viewHolder.optionFive.setVisibility(View.VISIBLE);
            viewHolder.optionSix.setVisibility(View.VISIBLE);
            viewHolder.optionFour.setText(getItem(position).getOptions().get(3).getOption());
            viewHolder.optionFive.setText(getItem(position).getOptions().get(4).getOption());
            viewHolder.optionSix.setText(getItem(position).getOptions().get(5).getOption());
        } else {
            viewHolder.optionFour.setVisibility(View.GONE);
            viewHolder.optionFive.setVisibility(View.GONE);
            viewHolder.optionSix.setVisibility(View.GONE);
        }

        // setButtonTintList exists only from API 21, so older devices keep the default button
        // colour. Only the first three buttons are tinted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //checked color
            viewHolder.optionOne.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.primary)));
            viewHolder.optionTwo.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.primary)));
            viewHolder.optionThree.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.primary)));
        }
        // Applies to optionOne only.
        viewHolder.optionOne.setHighlightColor(mContext.getResources().getColor(R.color.primary));


        viewHolder.optioinButton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int radioButtonID = viewHolder.optioinButton.getCheckedRadioButtonId();
                RadioButton radioButton = viewHolder.optioinButton.findViewById(radioButtonID);
                // The checked button's position among the group's children is used as the index
                // into the options list, so the layout's button order must match the option order.
                int idx = viewHolder.optioinButton.indexOfChild(radioButton);
                int radioGroupId = radioGroup.getId();
                // position is the bind-time value captured by this listener, so the question id
                // comes from the question bound to this row.
                String questionID = getItem(position).getQuestionId();
                String selectedOption = getItem(position).getOptions().get(idx).getOptionId();

                // if option 6 of question 3 is checked, show the other text box
                if (questionID.equals("3") && selectedOption.equals("6")) {
                    // The box is shown and focused. Any earlier watcher is removed before a new
                    // one is added, so re-selecting option 6 does not stack watchers.
                    viewHolder.otherTextView.setVisibility(View.VISIBLE);
                    viewHolder.otherTextView.requestFocus();
                    if (viewHolder.otherWatcher != null) {
                        viewHolder.otherTextView.removeTextChangedListener(viewHolder.otherWatcher);
                    }
                    viewHolder.otherWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // A cleared box is reported as an empty string, together with the
                            // question id.
                            String otherOptionSelectedString = "";
                            if (s.toString().length() > 0) {
                                otherOptionSelectedString = s.toString();
                            }
                            optionClickListener.onOtherOptionSelected(otherOptionSelectedString, getItem(position).getQuestionId());
                        }
                    };
                    viewHolder.otherTextView.addTextChangedListener(viewHolder.otherWatcher);
                } else {
                    // Any other option hides the box. Its watcher is not removed here; the next
                    // bind removes it.
                    viewHolder.otherTextView.setVisibility(View.GONE);
                }
                // add the question and option in hashmap
                questionOption.put(questionID, selectedOption);
            }
        });
    }

    // LISTENER FOR OPTION PRESS
    public void setOnOptionClickedListener(OptionClickListener optionClickListener) {
        // Used by both the option-click path and the other-text watcher.
        this.optionClickListener = optionClickListener;
    }


    // CREATE THE VIEW HOLDER HERE AND IMPLEMENT ONCLICK LISTENER
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        /*
            Inflate the layout for the viewholder
         */
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_buddy_survey, parent, false);
        // Every holder gets the same adapter-level optionCLicked.
        ViewHolder vh = new ViewHolder(v1, optionCLicked);
        return vh;
    }

    /**
     * The class is static, so it reaches the adapter only through the OptionCLicked passed into
     * its constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView questionTextview;
        public RadioGroup optioinButton;
        public RadioButton optionOne;
        public RadioButton optionTwo;
        public RadioButton optionThree;
        public RadioButton optionFour;
        public RadioButton optionFive;
        public RadioButton optionSix;
        public TextView otherTextView;
        public TextWatcher otherWatcher;
        private OptionCLicked optionCLicked;

        // Find the views here

        public ViewHolder(View itemView, OptionCLicked optionCLicked) {
            super(itemView);
            questionTextview = (TextView) itemView.findViewById(R.id.question);
            optioinButton = (RadioGroup) itemView.findViewById(R.id.options_group);
            optionOne = (RadioButton) itemView.findViewById(R.id.option1);
            optionTwo = (RadioButton) itemView.findViewById(R.id.option2);
            optionThree = (RadioButton) itemView.findViewById(R.id.option3);
            optionFour = (RadioButton) itemView.findViewById(R.id.option4);
            optionFive = (RadioButton) itemView.findViewById(R.id.option5);
            optionSix = (RadioButton) itemView.findViewById(R.id.option6);
            otherTextView = (TextView) itemView.findViewById(R.id.other_text_box);
            this.optionCLicked = optionCLicked;

            // The group and all six buttons share one click handler.
            optioinButton.setOnClickListener(this);
            optionOne.setOnClickListener(this);
            optionTwo.setOnClickListener(this);
            optionThree.setOnClickListener(this);
            optionFour.setOnClickListener(this);
            optionFive.setOnClickListener(this);
            optionSix.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Every handled id makes the same call, so the switch only filters out other views. A
            // CompoundButton toggles, firing the group's checked-change listener, before its click
            // listener runs, so questionOption already holds the new choice when it is reported.
            switch (v.getId()) {
                case R.id.option1:
                    optionCLicked.OnptionClicked(getAdapterPosition());
                    break;
                case R.id.option2:
                    optionCLicked.OnptionClicked(getAdapterPosition());
                    break;
                case R.id.option3:
                    optionCLicked.OnptionClicked(getAdapterPosition());
                    break;
                case R.id.option4:
                    optionCLicked.OnptionClicked(getAdapterPosition());
                    break;
                case R.id.option5:
                    optionCLicked.OnptionClicked(getAdapterPosition());
                    break;
                case R.id.option6:
                    optionCLicked.OnptionClicked(getAdapterPosition());
                    break;
                case R.id.options_group:
                    optionCLicked.OnptionClicked(getAdapterPosition());
                    break;
            }
        }
    }

    /**
     * onClicked receives the whole question-to-option map after each option click.
     * onOtherOptionSelected receives the free text from question 3's other box and that question's
     * id.
     */
    public interface OptionClickListener {
        void onClicked(HashMap<String, String> questionOption);

        void onOtherOptionSelected(String optionString, String questionId);
    }

    /**
     * Carries a ViewHolder click to the adapter, along with the clicked row's adapter position.
     */
    public interface OptionCLicked {
        public void OnptionClicked(int position);
    }
}
