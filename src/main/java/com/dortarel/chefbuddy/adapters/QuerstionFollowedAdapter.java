/*
 * Lists the topic questions the user follows, with date header rows mixed in, all drawn from one
 * Object list held by RecyclerArrayAdapter. The runtime type of each item picks its row: a String
 * becomes a date header and anything else becomes a question row. onCreateViewHolder inflates the
 * layout that matches that view type. A question row shows the topic banner, topic name, unescaped
 * question text and the number of new answers since last seen, highlighted when above zero.
 * Tapping a question row opens the answers screen for that question through Navigator.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.responses.TopicQuestionFollowed;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.text.StringEscapeUtils;

public class QuerstionFollowedAdapter extends RecyclerArrayAdapter<Object,RecyclerView.ViewHolder> {

    private Context context;
    private Preferences preferences;

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private static int TOPIC_TYPE = 1,DATE_TYPE = 2;

    public QuerstionFollowedAdapter(Context context) {
        this.context=context;
        preferences=new Preferences(context);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the items list of RecyclerArrayAdapter, so headers and
        // questions are both counted.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a String is treated as a question and cast to TopicQuestionFollowed
        // when bound. The list must therefore hold only Strings and TopicQuestionFollowed objects,
        // or the cast throws ClassCastException.
        if(getItem(position) instanceof String){
            return DATE_TYPE;
        }else{
            return TOPIC_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is on the holder class rather than the view type. This works because holders
        // are created from getItemViewType, so a holder's class always matches its item's type.
        if(holder instanceof QuerstionFollowedAdapter.DateViewHolder) {
            String date=(String) getItem(position);
            ((DateViewHolder) holder).otherDaysDate.setText(date);
        }else if(holder instanceof TopicQuestionFollowedItemViewHolder){
            TopicQuestionFollowed topicQuestionFollowed =(TopicQuestionFollowed) getItem(position);
            // With a banner URL the application's shared image loader is used. Without one,
            // Glide.clear first cancels any request still pending on this recycled view, so it
            // cannot later overwrite the placeholder.
            if(topicQuestionFollowed.getTopicBannerImageUrl()!=null) {
                FoodyBuddyApplication.getInstance().loadImage(((TopicQuestionFollowedItemViewHolder) holder).topicFollowedImg, topicQuestionFollowed.getTopicBannerImageUrl(), R.drawable.notif_dish_placeholder);
            }else{
                Glide.clear(((TopicQuestionFollowedItemViewHolder) holder).topicFollowedImg);
                ((TopicQuestionFollowedItemViewHolder) holder).topicFollowedImg.setImageResource(R.drawable.notif_dish_placeholder);
            }
            ((TopicQuestionFollowedItemViewHolder) holder).topicFollowedTitle.setText(topicQuestionFollowed.getTopicName());
            ((TopicQuestionFollowedItemViewHolder) holder).topicFollowedDesc.setText(StringEscapeUtils.unescapeJava(topicQuestionFollowed.getQuestion()));
            // A null or zero count shows a grey icon and "0 New Answers". 1 shows "1 New Answer",
            // and for example 3 shows "3 New Answers", both with the red icon and primary colour.
            if(topicQuestionFollowed.getAnswerCountSinceLastSeen()!=null && topicQuestionFollowed.getAnswerCountSinceLastSeen()>0){

                if(topicQuestionFollowed.getAnswerCountSinceLastSeen()==1){
                    ((TopicQuestionFollowedItemViewHolder) holder).topicFollowedAnswers.setText("1 New Answer");
                }else{
                    ((TopicQuestionFollowedItemViewHolder) holder).topicFollowedAnswers.setText(topicQuestionFollowed.getAnswerCountSinceLastSeen()+" New Answers");
                }
                ((TopicQuestionFollowedItemViewHolder) holder).topicFollowedAnswers.setCompoundDrawablesWithIntrinsicBounds(R.drawable.answer_red,0,0,0);
                // The Resources.getColor overload that takes a Theme exists from API 23 (M); older
                // versions fall back to the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((TopicQuestionFollowedItemViewHolder) holder).topicFollowedAnswers.setTextColor(context.getResources().getColor(R.color.primary, null));
                } else {
                    ((TopicQuestionFollowedItemViewHolder) holder).topicFollowedAnswers.setTextColor(context.getResources().getColor(R.color.primary));
                }
            }else {
                ((TopicQuestionFollowedItemViewHolder) holder).topicFollowedAnswers.setCompoundDrawablesWithIntrinsicBounds(R.drawable.answer_light_grey,0,0,0);
                ((TopicQuestionFollowedItemViewHolder) holder).topicFollowedAnswers.setText("0 New Answers");
                // Same version split as above, for the grey colour used when there are no new
                // answers.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((TopicQuestionFollowedItemViewHolder) holder).topicFollowedAnswers.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_add_upto_color, null));
                } else {
                    ((TopicQuestionFollowedItemViewHolder) holder).topicFollowedAnswers.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_add_upto_color));
                }
            }
            ((TopicQuestionFollowedItemViewHolder) holder).parentLayout.setOnClickListener(view -> openQuestionAnswers(topicQuestionFollowed,view));

        }
    }

    private void openQuestionAnswers(TopicQuestionFollowed topicQuestionFollowed, View view) {
        // The question id is turned into a String by concatenating it with an empty string, then
        // passed with the topic name to the answers screen.
        new Navigator(context).gotoTopicQuestionAllAnswersActivity(topicQuestionFollowed.getQuestionId()+"",topicQuestionFollowed.getTopicName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Logs the current item count and the requested view type each time a new holder is
        // inflated.
        CustomLog.e("DevUser >>>","getItemCount : "+getItemCount());
        CustomLog.e("DevUser >>>","viewType : "+viewType);
        // DATE_TYPE gets the date header layout; every other code gets the question row layout.
        if(viewType==DATE_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_other_days_dish_list, parent, false);
            return new DateViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_question_followed_item, parent, false);
            return new TopicQuestionFollowedItemViewHolder(view);
        }
    }

    /**
     * Looks up the question row's views once, so the binding code can set them directly.
     */
    public class TopicQuestionFollowedItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout parentLayout;
        private CircleImageView topicFollowedImg;
        private RobotoMediumTextView topicFollowedTitle;
        private RobotoRegularTextView topicFollowedDesc;
        private RobotoRegularTextView topicFollowedAnswers;

        public TopicQuestionFollowedItemViewHolder(View itemView) {
            super(itemView);

            parentLayout=itemView.findViewById(R.id.parentLayout);
            topicFollowedImg=itemView.findViewById(R.id.topicFollowedImg);
            topicFollowedTitle=itemView.findViewById(R.id.topicFollowedTitle);
            topicFollowedDesc=itemView.findViewById(R.id.topicFollowedDesc);
            topicFollowedAnswers=itemView.findViewById(R.id.topicFollowedAnswers);
        }
    }

    /**
     * Holds the single text view that shows a date header string.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {

        private TextView otherDaysDate;

        public DateViewHolder(View itemView) {
            super(itemView);
            otherDaysDate=itemView.findViewById(R.id.otherDaysDate);
        }
    }
}
