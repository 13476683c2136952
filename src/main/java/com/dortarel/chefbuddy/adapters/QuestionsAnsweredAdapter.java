/*
 * Shows the questions the user has answered, with date header rows mixed in, all drawn from one
 * Object list held by RecyclerArrayAdapter. Items of type TopicQuestionsAnswered become answer
 * rows and everything else becomes a date header. Each answer row shows the topic banner, topic
 * name, question, the profile picture URL stored in Preferences, the answer time, the unescaped
 * answer text and the upvote count. An answer flagged as abusive or irrelevant is dimmed and
 * replaced by a notice whose "Contact Us" text opens a FeedBackDialog. Tapping the row opens all
 * answers through Navigator, and the options icon passes the item to
 * TopicQuestionsAnsweredListener.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.responses.TopicQuestionsAnswered;
import com.dortarel.chefbuddy.ui.dialogs.FeedBackDialog;
import com.dortarel.chefbuddy.ui.interfaces.TopicQuestionsAnsweredListener;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.text.StringEscapeUtils;

public class QuestionsAnsweredAdapter extends RecyclerArrayAdapter<Object,RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Read during binding for the profile picture URL shown on every answer row.
     */
    private Preferences preferences;
    /**
     * Receives the item whose options icon was tapped.
     */
    private TopicQuestionsAnsweredListener topicQuestionsAnsweredListener;

    /**
     * View type codes that link getItemViewType to onCreateViewHolder; they only need to differ
     * from each other.
     */
    private static int TOPIC_TYPE = 1,DATE_TYPE = 2;

    public QuestionsAnsweredAdapter(Context context, TopicQuestionsAnsweredListener topicQuestionsAnsweredListener) {
        this.context=context;
        preferences=new Preferences(context);
        this.topicQuestionsAnsweredListener=topicQuestionsAnsweredListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only TopicQuestionsAnswered items get TOPIC_TYPE. Anything else is bound as a date
        // header and cast to String, so the list must hold only these two types.
        if(getItem(position) instanceof TopicQuestionsAnswered){
            return TOPIC_TYPE;
        }else{
            return DATE_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is on the holder class, which always matches the view type the holder was
        // created for.
        if(holder instanceof QuestionsAnsweredAdapter.DateViewHolder) {
            String date=(String) getItem(position);
            ((DateViewHolder) holder).otherDaysDate.setText(date);
        }else if(holder instanceof BookMarkedTopicItemViewHolder){
            TopicQuestionsAnswered topicQuestionsAnsweredNew =(TopicQuestionsAnswered) getItem(position);
            if(topicQuestionsAnsweredNew!=null) {
                if (topicQuestionsAnsweredNew.getTopicBannerImageUrl() != null) {
                    // The banner uses the profile placeholder image both while loading and when
                    // there is no URL.
                    FoodyBuddyApplication.getInstance().loadImage(((BookMarkedTopicItemViewHolder) holder).topicAnsweredImg, topicQuestionsAnsweredNew.getTopicBannerImageUrl(), R.drawable.buyer_profile_ph);
                } else {
                    // Cancels any Glide request still pending on this recycled view, so a late
                    // result cannot replace the placeholder.
                    Glide.clear(((BookMarkedTopicItemViewHolder) holder).topicAnsweredImg);
                    ((BookMarkedTopicItemViewHolder) holder).topicAnsweredImg.setImageResource(R.drawable.buyer_profile_ph);
                }

                ((BookMarkedTopicItemViewHolder) holder).answerReported.setOnClickListener(view -> onContactUsClicked(view));

                // A null flag counts as false. The abusive flag is checked first, so an answer
                // flagged both ways shows the abusive notice. The notice's click handler is
                // attached on every bind, whether or not the notice is visible.
                if(topicQuestionsAnsweredNew.getAnswerReportedAbused()!=null && topicQuestionsAnsweredNew.getAnswerReportedAbused()){
                    ((BookMarkedTopicItemViewHolder) holder).topicAnsweredAnswer.setAlpha((float) 0.40);
                    ((BookMarkedTopicItemViewHolder) holder).notReportedLayout.setVisibility(View.GONE);
                    ((BookMarkedTopicItemViewHolder) holder).reportedLayout.setVisibility(View.VISIBLE);
                    // Builds the notice as the message, a space, then "Contact Us". The spans
                    // cover characters 0 to 10, which is exactly the ten characters of "Contact
                    // Us", making it bold and underlined.
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    SpannableString contactUs = new SpannableString("Contact Us");
                    contactUs.setSpan(new StyleSpan(Typeface.BOLD),0,10,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contactUs.setSpan(new UnderlineSpan(),0,10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append("This answer has been removed as many people found it abusive. Not sure?").append(" ").append(contactUs);
                    ((BookMarkedTopicItemViewHolder) holder).answerReported.setText(ssb);
                }else{
                    ((BookMarkedTopicItemViewHolder) holder).topicAnsweredAnswer.setAlpha((float) 1);
                    ((BookMarkedTopicItemViewHolder) holder).notReportedLayout.setVisibility(View.VISIBLE);
                    ((BookMarkedTopicItemViewHolder) holder).reportedLayout.setVisibility(View.GONE);
                    // Reached only when the answer is not flagged abusive. If the irrelevant flag
                    // is set, this undoes the full opacity and layout swap applied just above;
                    // otherwise the row keeps the normal layout and the hidden notice text is
                    // simply not shown.
                    if(topicQuestionsAnsweredNew.getAnswerMarkedIrrelevant()!=null && topicQuestionsAnsweredNew.getAnswerMarkedIrrelevant()){
                        ((BookMarkedTopicItemViewHolder) holder).topicAnsweredAnswer.setAlpha((float) 0.40);
                        ((BookMarkedTopicItemViewHolder) holder).notReportedLayout.setVisibility(View.GONE);
                        ((BookMarkedTopicItemViewHolder) holder).reportedLayout.setVisibility(View.VISIBLE);
                        // Builds the same "Contact Us" styling as the abusive notice, with the
                        // irrelevant message in front of it.
                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        SpannableString contactUs = new SpannableString("Contact Us");
                        contactUs.setSpan(new StyleSpan(Typeface.BOLD),0,10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contactUs.setSpan(new UnderlineSpan(),0,10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append("This answer has been removed as many people found it irrelevant. Not sure?").append(" ").append(contactUs);
                        ((BookMarkedTopicItemViewHolder) holder).answerReported.setText(ssb);
                    }
                }

                ((BookMarkedTopicItemViewHolder) holder).topicAnsweredTitle.setText(topicQuestionsAnsweredNew.getTopicName());
                ((BookMarkedTopicItemViewHolder) holder).topicAnsweredDesc.setText(topicQuestionsAnsweredNew.getQuestion());
                // The same stored picture URL is loaded into every answer row; when the URL is
                // null, no load is started for this row.
                if (preferences.getUserProfilePicUrl() != null) {
                    FoodyBuddyApplication.getInstance().loadImage(((BookMarkedTopicItemViewHolder) holder).userImageView, preferences.getUserProfilePicUrl(), R.drawable.buyer_profile_ph);
                }
                ((BookMarkedTopicItemViewHolder) holder).topicAnsweredWhen.setText(topicQuestionsAnsweredNew.getAnsweredAt());
                ((BookMarkedTopicItemViewHolder) holder).topicAnsweredAnswer.setText(StringEscapeUtils.unescapeJava(topicQuestionsAnsweredNew.getAnswer()));
                // A null or zero count shows a light grey icon and "0 Upvotes". 1 shows "1
                // Upvote", and for example 5 shows "5 Upvotes", both with the grey icon.
                if (topicQuestionsAnsweredNew.getUpvotesCount() != null && topicQuestionsAnsweredNew.getUpvotesCount() > 0) {
                    ((BookMarkedTopicItemViewHolder) holder).numberOfUpVotes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.thumbs_up_grey, 0, 0, 0);
                    if (topicQuestionsAnsweredNew.getUpvotesCount() == 1) {
                        ((BookMarkedTopicItemViewHolder) holder).numberOfUpVotes.setText(topicQuestionsAnsweredNew.getUpvotesCount() + " Upvote");
                    } else {
                        ((BookMarkedTopicItemViewHolder) holder).numberOfUpVotes.setText(topicQuestionsAnsweredNew.getUpvotesCount() + " Upvotes");
                    }
                } else {
                    ((BookMarkedTopicItemViewHolder) holder).numberOfUpVotes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.thumbs_up_light_grey, 0, 0, 0);
                    ((BookMarkedTopicItemViewHolder) holder).numberOfUpVotes.setText("0 Upvotes");
                }
                ((BookMarkedTopicItemViewHolder) holder).options.setOnClickListener(view -> onOptionsClicked(topicQuestionsAnsweredNew, view));
                ((BookMarkedTopicItemViewHolder) holder).parentLayout.setOnClickListener(view -> openQuestionAnswers(topicQuestionsAnsweredNew, view));
            }
        }
    }

    /**
     * Bound to the whole notice text view, so a tap anywhere on the notice opens the feedback
     * dialog, not only a tap on "Contact Us".
     */
    private void onContactUsClicked(View view) {
        sendFeedback();
    }

    /**
     * Opens the all-answers screen using the question id and topic name from the tapped item.
     */
    private void openQuestionAnswers(TopicQuestionsAnswered topicQuestionsAnswered, View view){
        new Navigator(context).gotoTopicQuestionAllAnswersActivity(topicQuestionsAnswered.getQuestionId(),topicQuestionsAnswered.getTopicName());
    }

    /**
     * Forwards the item to the listener given to the constructor, which must not be null when an
     * options icon is tapped.
     */
    private void onOptionsClicked(TopicQuestionsAnswered topicQuestionsAnswered, View view) {
        topicQuestionsAnsweredListener.optionsClicked(topicQuestionsAnswered);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // DATE_TYPE inflates the shared date header layout; any other code inflates the
        // answered-question row layout.
        if(viewType==DATE_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_other_days_dish_list, parent, false);
            return new DateViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_question_answered_item, parent, false);
            return new BookMarkedTopicItemViewHolder(view);
        }
    }

    /**
     * BookMarked Topic ViewHolder*/
    public class BookMarkedTopicItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout parentLayout;
        private CircleImageView topicAnsweredImg;
        private RobotoMediumTextView topicAnsweredTitle;
        private RobotoRegularTextView topicAnsweredDesc;
        private CircleImageView userImageView;
        private RobotoRegularTextView topicAnsweredWhen;
        private RobotoRegularTextView topicAnsweredAnswer;
        /**
         * notReportedLayout and reportedLayout are always set to opposite visibility during
         * binding: the answer controls and the removal notice.
         */
        private LinearLayout notReportedLayout;
        private RobotoRegularTextView numberOfUpVotes;
        private ImageView options;
        private LinearLayout reportedLayout;
        private RobotoRegularTextView answerReported;


        public BookMarkedTopicItemViewHolder(View itemView) {
            super(itemView);

            parentLayout=itemView.findViewById(R.id.parentLayout);
            topicAnsweredImg=itemView.findViewById(R.id.topicAnsweredImg);
            topicAnsweredTitle=itemView.findViewById(R.id.topicAnsweredTitle);
            topicAnsweredDesc=itemView.findViewById(R.id.topicAnsweredDesc);
            userImageView=itemView.findViewById(R.id.userImageView);
            topicAnsweredWhen=itemView.findViewById(R.id.topicAnsweredWhen);
            topicAnsweredAnswer=itemView.findViewById(R.id.topicAnsweredAnswer);
            notReportedLayout=itemView.findViewById(R.id.notReportedLayout);
            numberOfUpVotes=itemView.findViewById(R.id.numberOfUpVotes);
            options=itemView.findViewById(R.id.options);
            reportedLayout=itemView.findViewById(R.id.reportedLayout);
            answerReported=itemView.findViewById(R.id.answerReported);
        }
    }

    /**
     * DateViewHolder*/
    public class DateViewHolder extends RecyclerView.ViewHolder {

        private TextView otherDaysDate;

        public DateViewHolder(View itemView) {
            super(itemView);
            otherDaysDate=itemView.findViewById(R.id.otherDaysDate);
        }
    }

    /**
     * send feed back dialog*/
    public void sendFeedback(){
        // Builds a new FeedBackDialog from the adapter's context on each call and shows it right
        // away.
        new FeedBackDialog(context).show();
    }
}
