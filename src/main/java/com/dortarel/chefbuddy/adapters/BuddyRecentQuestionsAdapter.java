/*
 * Feeds a RecyclerView with up to five recent question cards and one trailing view-more card. The
 * row type is chosen by position against the items list inherited from RecyclerArrayAdapter.
 * Question cards are sized from the Activity's display metrics and bound with the asker's image,
 * the answer count and the text. Tapping any card opens the topics-expert screen through
 * Navigator, with the card's position for a question and 0 for view-more.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.responses.BuddyRecentQuestions;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.text.StringEscapeUtils;

public class BuddyRecentQuestionsAdapter extends RecyclerArrayAdapter<BuddyRecentQuestions, RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Row types returned by getItemViewType; onCreateViewHolder uses them to pick the layout.
     */
    private final int VIEW_MORE_VIEW_TYPE = 1;
    private final int QUESTION_VIEW_TYPE = 2;
    private int height = 0;

    public BuddyRecentQuestionsAdapter(Context context) {
        this.context = context;
    }


    /**
     * Opens the topics-expert screen at index 0, whichever view-more card was tapped.
     */
    private void onViewMoreClick(View view) {
        new Navigator(context).gotoTopicsExpertInActivity(0);
    }

    private void onQuestionClick(int pos, View view) {
        new Navigator(context).gotoTopicsExpertInActivity(pos);
    }

    /**
     * The list is capped at six rows: five questions plus view-more once there are six or more
     * items, otherwise every item plus one view-more row. For example, 3 items give 4 rows, 9
     * items give 6 rows, and an empty list gives 1 row holding only view-more.
     */
    @Override
    public int getItemCount() {
        if (items.size() >= 6) {
            return 6;
        } else {
            return items.size() + 1;
        }
    }


    /**
     * Position 5 is the view-more slot when the count is capped, and position items.size() is the
     * trailing slot otherwise. With 3 items, position 3 matches the size. With 9 items, position 5
     * matches and 0–4 are questions. With 5 items, both tests hit position 5.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 5 || position == items.size()) {
            return VIEW_MORE_VIEW_TYPE;
        } else {
            return QUESTION_VIEW_TYPE;
        }
    }

    /**
     * Binding branches on the holder class, not the view type, so a view-more holder created for a
     * question position (see onCreateViewHolder) is bound as a view-more card.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewMoreViewHolder) {
            ViewMoreViewHolder viewMoreViewHolder = (ViewMoreViewHolder) holder;
            viewMoreViewHolder.viewMoreLayout.setVisibility(View.VISIBLE);
            viewMoreViewHolder.viewMoreLayout.setOnClickListener(this::onViewMoreClick);
        } else {
            ViewHolder questionViewHolder = (ViewHolder) holder;
            questionViewHolder.parentLayout.setVisibility(View.VISIBLE);
            final BuddyRecentQuestions buddyRecentQuestions = getItem(position);

            // On a recycled holder the earlier Glide request must be cleared before the
            // placeholder is set, or a pending load for another question could land in this image
            // view.
            if (buddyRecentQuestions.getQuestionedByProfile() != null) {
                FoodyBuddyApplication.getInstance().loadImage(questionViewHolder.questionPostedUserImg, buddyRecentQuestions.getQuestionedByProfile(), R.drawable.buyer_profile_ph);
            } else {
                Glide.clear(questionViewHolder.questionPostedUserImg);
                questionViewHolder.questionPostedUserImg.setImageResource(R.drawable.buyer_profile_ph);
            }

            if (buddyRecentQuestions.getAnswerCount() != null && buddyRecentQuestions.getAnswerCount() > 0) {
                questionViewHolder.noOfAnswers.setVisibility(View.VISIBLE);
                questionViewHolder.noOfAnswers.setText(buddyRecentQuestions.getAnswerCount() + "");
            } else {
                // Blank text with INVISIBLE keeps the badge's space in the layout, unlike GONE.
                questionViewHolder.noOfAnswers.setText("  ");
                questionViewHolder.noOfAnswers.setVisibility(View.INVISIBLE);
            }

            questionViewHolder.question.setText(StringEscapeUtils.unescapeJava(buddyRecentQuestions.getQuestion()));
            questionViewHolder.questionAboutTopic.setText("About " + buddyRecentQuestions.getTopicName());
            questionViewHolder.questionPostedDated.setText(buddyRecentQuestions.getQuestionAskedAt());
            questionViewHolder.questionPostedUserName.setText(buddyRecentQuestions.getQuestionedBy());
            // The lambda captures the position at bind time and passes it on to the topics screen.
            questionViewHolder.parentLayout.setOnClickListener(view -> onQuestionClick(position, view));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Question rows need an Activity context to read display metrics. If context is null or
        // not an Activity, every row, question positions included, gets the view-more layout and
        // holder.
        if (context != null && context instanceof Activity && viewType == QUESTION_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.buddy_recent_topic_questions_item, parent, false);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            // Question cards take three quarters of the screen width, e.g. 1080 px wide gives 1080
            // - 270 = 810 px.
            int actualWidth = width - (width / 4);
            view.setLayoutParams(new RecyclerView.LayoutParams(actualWidth, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_more_recent_questions, parent, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ViewMoreViewHolder(view);
        }
    }

    /**
     * Holds the views of one question card; they are looked up once here and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout viewMoreLayout;
        private LinearLayout parentLayout;
        private CircleImageView questionPostedUserImg;
        private RobotoRegularTextView questionPostedUserName;
        private RobotoRegularTextView questionPostedDated;
        private View dot;
        private RobotoRegularTextView questionAboutTopic;
        private RobotoRegularTextView noOfAnswers;
        private RobotoRegularTextView question;

        public ViewHolder(View itemView) {
            super(itemView);
            viewMoreLayout = itemView.findViewById(R.id.viewMoreLayout);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            questionPostedUserImg = itemView.findViewById(R.id.questionPostedUserImg);
            questionPostedUserName = itemView.findViewById(R.id.questionPostedUserName);
            questionPostedDated = itemView.findViewById(R.id.questionPostedDated);
            dot = itemView.findViewById(R.id.dot);
            questionAboutTopic = itemView.findViewById(R.id.questionAboutTopic);
            noOfAnswers = itemView.findViewById(R.id.noOfAnswers);
            question = itemView.findViewById(R.id.question);
        }
    }

    public class ViewMoreViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout viewMoreLayout;

        public ViewMoreViewHolder(View itemView) {
            super(itemView);
            viewMoreLayout = itemView.findViewById(R.id.viewMoreLayout);
        }
    }
}
