/*
 * Shows the answer options of one survey question as a single-choice radio list. A tap on an
 * option row reaches the optionCLicked callback through its holder. The callback clears every
 * other selected option, marks the tapped one, redraws the changed rows and reports the question
 * index with the chosen option id to the OptionClickListener. Selection lives on each
 * SurveyOptionsData item, and binding draws the radio image from that flag.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.SurveyOptionsData;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class CharitySurveyAnswersAdapter extends RecyclerArrayAdapter<SurveyOptionsData, RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Index of the question these options belong to; it is passed back unchanged with each chosen
     * option so the listener can tell questions apart.
     */
    public int questionIndex = -1;
    /**
     * Stays -1 until an option is first tapped, then holds the last tapped position.
     */
    private int selectedAnswerIndex = -1;


    private OptionClickListener optionClickListener;

    public CharitySurveyAnswersAdapter(Context context, int questionIndex) {

        mContext = context;
        this.questionIndex = questionIndex;

    }

    /**
     * Static, so it cannot reach the adapter's callback by itself and gets it through the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView optionTextView;
        public ImageView optioinRadioImageView;
        private LinearLayout optionLayout;

        private OptionCLicked optionCLicked;

        public ViewHolder(View itemView, OptionCLicked optionCLicked) {
            super(itemView);

            optionTextView = (TextView) itemView.findViewById(R.id.answer);
            optioinRadioImageView = (ImageView) itemView.findViewById(R.id.answer_radio);
            optionLayout = (LinearLayout)itemView.findViewById(R.id.option_layout);
            this.optionCLicked = optionCLicked;
            optionLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()){

                case R.id.option_layout:{
                    // NO_POSITION is reported while the row has no place in the adapter, for
                    // example during its removal; such taps are ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        optionCLicked.OnptionClicked(getAdapterPosition());
                    }
                    break;
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.optionTextView.setText(getItem(position).getOption());
        // Both branches set the image, so a recycled row never keeps the previous option's radio
        // state.
        if(getItem(position).isSelected()){
            viewHolder.optioinRadioImageView.setImageResource(R.drawable.radio_button_checked);
        }else{
            viewHolder.optioinRadioImageView.setImageResource(R.drawable.radio_button_unchecked);
        }
    }

    /**
     * Must be set before any option is tapped, since the callback calls the listener without a
     * check.
     */
    public void setOnOptionClickedListener(OptionClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }

    public void setQuestionIndex(int index){
        questionIndex = index;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_survey_answers, parent, false);
        return new ViewHolder(v, optionCLicked);
    }

    public OptionCLicked optionCLicked = new OptionCLicked() {
        @Override
        public void OnptionClicked(int position) {
            // Any other chosen option is cleared before the new one is set. Tapping the same option
            // again keeps it selected.
            for (int i = 0; i < getItemCount(); i++) {
                if (i != position && getItem(i).isSelected()) {
                    getItem(i).setSelected(false);
                    notifyItemChanged(i);
                }
            }

            getItem(position).setSelected(true);
            selectedAnswerIndex = position;
            notifyItemChanged(selectedAnswerIndex);
            // Example: tapping position 2 on question 1 reports question 1 with the id of the
            // third option.
            optionClickListener.onClicked(questionIndex,getItem(selectedAnswerIndex).getOptionId());
        }
    };

    public interface OptionClickListener{
        public void onClicked(int questionIndex,String optionId);
    }

    public interface OptionCLicked{
        public void OnptionClicked(int position);
    }
}
