/*
 * Renders each answer to a topic question as a row: author pictures, name, date, unescaped answer
 * text, an expert badge from the rank, a top-answer label on the first row, the upvote control and
 * a nested list of the answer's comments. Moderation flags decide which controls a row keeps; a
 * flagged row is dimmed and shows a notice in place of the upvote, share and reply buttons. Share,
 * options and upvote taps go to the listener given to the constructor, reply opens a screen
 * through Navigator, and a notice's Contact Us text opens a feedback dialog. Upvote taps change
 * both the item and the row's views in place, without asking the adapter to rebind.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.responses.TopicQuestionAllAnswers;
import com.dortarel.chefbuddy.ui.dialogs.FeedBackDialog;
import com.dortarel.chefbuddy.ui.interfaces.TopicQuestionsAnsweredListener;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Items are TopicQuestionAllAnswers held in the base class's items list; bind checks getItem's
 * result for null before touching item fields.
 */
public class TopicQuestionAllAnswersAdapter extends RecyclerArrayAdapter<TopicQuestionAllAnswers, TopicQuestionAllAnswersAdapter.ViewHolder> {

    /**
     * Used for colour lookups, the Navigator, the feedback dialog and each nested comments
     * adapter.
     */
    private Context context;
    /**
     * Passed unchanged to the reply screen and to every nested comments adapter.
     */
    private String topicId;
    /**
     * Receives share, options and upvote taps, and is also handed to each nested comments adapter,
     * so one listener serves both answers and their comments.
     */
    private TopicQuestionsAnsweredListener topicQuestionsAnsweredListener;

    public TopicQuestionAllAnswersAdapter(Context context, TopicQuestionsAnsweredListener topicQuestionsAnsweredListener,String topicId) {
        this.context = context;
        this.topicQuestionsAnsweredListener = topicQuestionsAnsweredListener;
        this.topicId = topicId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_answer_item,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Hands the tapped answer to the listener, which decides what sharing does.
     */
    private void shareAnswer(TopicQuestionAllAnswers topicQuestionAllAnswers, View view) {
        topicQuestionsAnsweredListener.shareClicked(topicQuestionAllAnswers);
    }

    /**
     * Forwards the answer to the listener, which handles the options tap.
     */
    private void openOptions(TopicQuestionAllAnswers topicQuestionAllAnswers,  View view) {
        topicQuestionsAnsweredListener.optionsClicked(topicQuestionAllAnswers);
    }

    /**
     * Updates the row's views directly from the holder instead of rebinding it. The count is
     * worked out from the shown count and the flag before the flag flips. For example, with 5 upvotes it shows 4 in
     * grey if already upvoted, otherwise 6 in the primary colour.
     */
    private void toggleUpvote(TopicQuestionAllAnswers topicQuestionAllAnswers, ViewHolder holder, View view){
        int upvotes;
        // The count is read from the view's text rather than the item, because bind writes an
        // empty string for zero; empty text counts as 0, so a first upvote on a blank count gives
        // 1.
        int shown = holder.upvoteCount.getText().length() > 0 ? Integer.parseInt(holder.upvoteCount.getText().toString()) : 0;
        // The flag is read before it is flipped below, so true here means this tap removes the
        // viewer's upvote.
        if (topicQuestionAllAnswers.getIs_upvoted_by_you()){
            upvotes = shown - 1;
            holder.upvoteImageView.setImageResource(R.drawable.thumbs_up_grey);
            // getColor(int, Theme) exists from API 23; older devices take the one-argument form.
            // The same split recurs wherever this adapter sets a colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.upvoteCount.setTextColor(context.getResources().getColor(R.color.inactive_text, null));
            } else {
                holder.upvoteCount.setTextColor(context.getResources().getColor(R.color.inactive_text));
            }
        }else{
            holder.upvoteImageView.setImageResource(R.drawable.thumbs_up_red);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.upvoteCount.setTextColor(context.getResources().getColor(R.color.primary, null));
            } else {
                holder.upvoteCount.setTextColor(context.getResources().getColor(R.color.primary));
            }
            upvotes = shown + 1;
        }
        // A result of zero or less is written as blank, matching bind, so the next parse of this
        // view reads 0 again.
        if (upvotes > 0) {
            holder.upvoteCount.setText(""+upvotes);
        }else{
            holder.upvoteCount.setText("");
        }
        // The new count and the flipped flag are stored on the item, so a rebind shows them. The
        // flag flips before the listener call, so the listener sees the new state.
        topicQuestionAllAnswers.setUpvotes_count(upvotes);
        topicQuestionAllAnswers.setIs_upvoted_by_you(!topicQuestionAllAnswers.getIs_upvoted_by_you());
        topicQuestionsAnsweredListener.upvoteClicked(topicQuestionAllAnswers);
    }

    private void openReply(TopicQuestionAllAnswers topicQuestionAllAnswers,  View view) {
        // Opens the reply screen with the answer's author, picture, text, date, id and rank, the
        // literal true, the topAnswer flag set during bind, the topic id, the answer id a second
        // time and the literal false. The argument order has to match gotoTopicReplyActivity's
        // parameters.
        new Navigator(context).gotoTopicReplyActivity(topicQuestionAllAnswers.getAnswered_by(),
                topicQuestionAllAnswers.getAnswered_by_profile(),
                topicQuestionAllAnswers.getAnswer(),
                topicQuestionAllAnswers.getAnswered_at(),
                topicQuestionAllAnswers.getAnswer_id(),
                topicQuestionAllAnswers.getExpertiseRank(),
                true,
                topicQuestionAllAnswers.getTopAnswer(),
                topicId,
                topicQuestionAllAnswers.getAnswer_id(),
                false);
    }

    /**
     * Both removal notices lead to the same feedback dialog; which notice was tapped is not passed
     * on.
     */
    private void onAbusedContactClicked(View view) {

        sendFeedback();

    }

    private void onIrrelevantContactClicked(View view) {

        sendFeedback();

    }

    /**
     * A new FeedBackDialog is built and shown on each call, using the adapter's context.
     */
    private void sendFeedback() {

        FeedBackDialog feedBackDialog = new FeedBackDialog(context);
        feedBackDialog.show();

    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Bind runs on recycled holders, so each view whose state differs between rows is set on
        // every branch below rather than left from inflation or an earlier row.
        TopicQuestionAllAnswers answers = getItem(position);

        // The first row has no divider above it; every later row shows one.
        if (position == 0){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }

        // A null item leaves everything but the divider as it was.
        if (answers != null){

            // With no profile picture, the two author images show the placeholder.
            if (answers.getAnswered_by_profile() != null){
                // Both author image views get the same picture URL, with the profile placeholder.
                FoodyBuddyApplication.getInstance().loadImage(holder.answerPostedUserImg,answers.getAnswered_by_profile(), R.drawable.buyer_profile_ph);
                FoodyBuddyApplication.getInstance().loadImage(holder.answerPostedUserImg1,answers.getAnswered_by_profile(),R.drawable.buyer_profile_ph);
            }else{
                // Clearing Glide first stops an earlier load for this recycled view from finishing
                // later and replacing the placeholder.
                Glide.clear(holder.answerPostedUserImg);
                Glide.clear(holder.answerPostedUserImg1);
                holder.answerPostedUserImg.setImageResource(R.drawable.buyer_profile_ph);
                holder.answerPostedUserImg1.setImageResource(R.drawable.buyer_profile_ph);
            }

            // Hidden first because a recycled holder may still show the label from an earlier
            // first row.
            holder.topAnswer.setVisibility(View.GONE);

            // Only the first row with a non-null count above 0 gets the label, so the top answer
            // is whatever the list puts first; e.g. 3 upvotes at position 0 shows it, 0 or null
            // does not. The item's topAnswer flag is set here and later read by openReply; this
            // branch never sets it back to false.
            if (position == 0 && answers.getUpvotes_count() != null && answers.getUpvotes_count() > 0){
                holder.topAnswer.setVisibility(View.VISIBLE);
                answers.setTopAnswer(true);
            }

            // Ranks 1 to 3 each pick their own badge drawable and text colour; e.g. rank 2 shows
            // top_expert_two in expert_level_2. Any other rank hides the badge.
            switch (answers.getExpertiseRank()){
                case 1:
                    holder.expert.setVisibility(View.VISIBLE);
                    holder.expert.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_expert_one, 0,0,0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.expert.setTextColor(context.getResources().getColor(R.color.expert_level_1, null));
                    } else {
                        holder.expert.setTextColor(context.getResources().getColor(R.color.expert_level_1));
                    }
                    break;
                case 2:
                    holder.expert.setVisibility(View.VISIBLE);
                    holder.expert.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_expert_two, 0,0,0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.expert.setTextColor(context.getResources().getColor(R.color.expert_level_2, null));
                    } else {
                        holder.expert.setTextColor(context.getResources().getColor(R.color.expert_level_2));
                    }
                    break;
                case 3:
                    holder.expert.setVisibility(View.VISIBLE);
                    holder.expert.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_expert_three, 0,0,0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.expert.setTextColor(context.getResources().getColor(R.color.expert_level_3, null));
                    } else {
                        holder.expert.setTextColor(context.getResources().getColor(R.color.expert_level_3));
                    }
                    break;
                default:
                    holder.expert.setVisibility(View.GONE);
                    break;
            }

            // When getIs_answer_modifiable is true, the row follows the item's abuse and
            // irrelevant flags and its notice ends in a Contact Us link; otherwise it follows the
            // viewer's own abuse and irrelevant marks and shows plain text. In both branches abuse
            // is checked first, so it wins over irrelevant.
            if (answers.getIs_answer_modifiable()){

                if (answers.getAnswerReportedAbused()){

                    // An abuse-flagged answer loses upvote, share and reply, keeping only the
                    // options button and the notice.
                    holder.upvoteCount.setVisibility(View.GONE);
                    holder.upvoteImageView.setVisibility(View.GONE);

                    holder.share.setVisibility(View.GONE);

                    holder.reply.setVisibility(View.GONE);

                    holder.reportedAnswer.setVisibility(View.VISIBLE);

                    holder.options.setVisibility(View.VISIBLE);

                    // The notice is the message, a space, then a bold underlined Contact Us.
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                    SpannableString cs = new SpannableString("Contact Us");

                    // Both spans cover the whole of cs; EXCLUSIVE_EXCLUSIVE keeps them from
                    // spreading to text inserted at either edge.
                    cs.setSpan(new StyleSpan(Typeface.BOLD), 0, cs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    cs.setSpan(new UnderlineSpan(), 0, cs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableStringBuilder.append("This answer has been removed as many people found it abusive. Not sure?").append(" ").append(cs);

                    // The whole notice view takes the tap, not only the Contact Us words.
                    holder.reportedAnswer.setOnClickListener(view -> onAbusedContactClicked(view));

                    holder.reportedAnswer.setText(spannableStringBuilder);

                    // Author block and answer text drop to 40% opacity; the unflagged states set
                    // both back to 1.
                    holder.postedAnswerUserLayout.setAlpha(0.4f);

                    holder.postedAnswer.setAlpha(0.4f);

                }else{

                    // Every control is first put back to its normal state, then the irrelevant
                    // check below may hide some of them again.
                    holder.share.setVisibility(View.VISIBLE);
                    holder.options.setVisibility(View.VISIBLE);
                    holder.reply.setVisibility(View.VISIBLE);
                    holder.upvoteCount.setVisibility(View.VISIBLE);
                    holder.upvoteImageView.setVisibility(View.VISIBLE);
                    holder.reportedAnswer.setVisibility(View.GONE);
                    holder.postedAnswerUserLayout.setAlpha(1f);
                    holder.postedAnswer.setAlpha(1f);

                    // Same layout as the abuse case, with the irrelevant wording and its own click
                    // handler.
                    if (answers.getAnswerMarkedIrrelevant()){

                        holder.share.setVisibility(View.GONE);
                        holder.reply.setVisibility(View.GONE);
                        holder.options.setVisibility(View.VISIBLE);
                        holder.upvoteCount.setVisibility(View.GONE);
                        holder.upvoteImageView.setVisibility(View.GONE);
                        holder.reportedAnswer.setVisibility(View.VISIBLE);

                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                        SpannableString cs = new SpannableString("Contact Us");

                        cs.setSpan(new StyleSpan(Typeface.BOLD), 0, cs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        cs.setSpan(new UnderlineSpan(), 0, cs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spannableStringBuilder.append("This answer has been removed as many people found it irrelevant. Not sure?").append(" ")
                                .append(cs);

                        holder.reportedAnswer.setOnClickListener(view -> onIrrelevantContactClicked(view));

                        holder.reportedAnswer.setText(spannableStringBuilder);

                        holder.postedAnswerUserLayout.setAlpha(0.4f);

                        holder.postedAnswer.setAlpha(0.4f);

                    }else{

                        // An answer with neither flag keeps every control at full opacity and no
                        // notice.
                        holder.upvoteCount.setVisibility(View.VISIBLE);
                        holder.upvoteImageView.setVisibility(View.VISIBLE);
                        holder.reply.setVisibility(View.VISIBLE);
                        holder.options.setVisibility(View.VISIBLE);
                        holder.share.setVisibility(View.VISIBLE);
                        holder.reportedAnswer.setVisibility(View.GONE);
                        holder.postedAnswerUserLayout.setAlpha(1f);
                        holder.postedAnswer.setAlpha(1f);
                    }
                }
            }else{

                // The viewer's own marks carry no "Contact Us" link, so any click listener left by
                // an earlier bind is cleared.
                holder.reportedAnswer.setOnClickListener(null);
                // An answer this viewer marked as abuse hides upvote, share and reply and shows a
                // fixed notice with no link.
                if (answers.getAnswerReportedAbusedByYou()){

                    holder.reply.setVisibility(View.GONE);
                    holder.share.setVisibility(View.GONE);
                    holder.options.setVisibility(View.VISIBLE);
                    holder.upvoteCount.setVisibility(View.GONE);
                    holder.upvoteImageView.setVisibility(View.GONE);
                    holder.reportedAnswer.setVisibility(View.VISIBLE);

                    holder.reportedAnswer.setText("Marked as abuse by you." + " This answer won’t be visible to anyone until further inspection.");

                    holder.postedAnswerUserLayout.setAlpha(0.4f);

                    holder.postedAnswer.setAlpha(0.4f);

                }else{

                    // Put back to the normal state before checking the viewer's irrelevant mark.
                    holder.reportedAnswer.setVisibility(View.GONE);
                    holder.postedAnswerUserLayout.setAlpha(1f);
                    holder.postedAnswer.setAlpha(1f);
                    holder.reply.setVisibility(View.VISIBLE);
                    holder.share.setVisibility(View.VISIBLE);
                    holder.options.setVisibility(View.VISIBLE);
                    holder.upvoteCount.setVisibility(View.VISIBLE);
                    holder.upvoteImageView.setVisibility(View.VISIBLE);

                    // The viewer's irrelevant mark hides the same controls as the abuse mark and
                    // dims the row the same way.
                    if (answers.getAnswerMarkedIrrelevantByYou()){

                        holder.reply.setVisibility(View.GONE);
                        holder.share.setVisibility(View.GONE);
                        holder.upvoteCount.setVisibility(View.GONE);
                        holder.upvoteImageView.setVisibility(View.GONE);
                        holder.reportedAnswer.setVisibility(View.VISIBLE);
                        holder.options.setVisibility(View.VISIBLE);

                        holder.reportedAnswer.setText("Marked irrelevant by you");

                        holder.postedAnswerUserLayout.setAlpha(0.4f);

                        holder.postedAnswer.setAlpha(0.4f);

                    }else{

                        holder.upvoteCount.setVisibility(View.VISIBLE);
                        holder.upvoteImageView.setVisibility(View.VISIBLE);
                        holder.reply.setVisibility(View.VISIBLE);
                        holder.share.setVisibility(View.VISIBLE);
                        holder.options.setVisibility(View.VISIBLE);
                        holder.reportedAnswer.setVisibility(View.GONE);
                        holder.postedAnswerUserLayout.setAlpha(1f);
                        holder.postedAnswer.setAlpha(1f);

                    }
                }
            }

            holder.answerPostedUserName.setText(answers.getAnswered_by());

            holder.answerPostedDated.setText(answers.getAnswered_at());

            // unescapeJava turns Java escape sequences in the stored text into the characters they
            // stand for; e.g. a backslash followed by n becomes a line break.
            holder.postedAnswer.setText(StringEscapeUtils.unescapeJava(answers.getAnswer()));

            // A null or zero count leaves the count text blank.
            if (answers.getUpvotes_count() != null && answers.getUpvotes_count() > 0){
                holder.upvoteCount.setText(""+answers.getUpvotes_count());
            }else{
                holder.upvoteCount.setText("");
            }

            // Image and colour follow the item's flag: red thumb with primary colour when the
            // viewer has upvoted, grey thumb with inactive_text otherwise; toggleUpvote applies
            // the same pairs when it flips the flag.
            if (answers.getIs_upvoted_by_you()){
                holder.upvoteImageView.setImageResource(R.drawable.thumbs_up_red);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.upvoteCount.setTextColor(context.getResources().getColor(R.color.primary, null));
                } else {
                    holder.upvoteCount.setTextColor(context.getResources().getColor(R.color.primary));
                }
            }else{
                holder.upvoteImageView.setImageResource(R.drawable.thumbs_up_grey);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.upvoteCount.setTextColor(context.getResources().getColor(R.color.inactive_text, null));
                } else {
                    holder.upvoteCount.setTextColor(context.getResources().getColor(R.color.inactive_text));
                }
            }

            // Each listener captures this bind's item, so a tap acts on the answer the row held
            // when it was last bound.
            holder.share.setOnClickListener(view -> shareAnswer(answers,view));

            holder.options.setOnClickListener(view -> openOptions(answers,view));

            // toggleUpvote gets the holder so it can update the count and icon without a rebind.
            holder.upvoteImageView.setOnClickListener(view -> toggleUpvote(answers,holder,view));

            // A row with comments gets a fresh LinearLayoutManager and TopicAnswerCommentsAdapter
            // on each bind, filled with the whole comment list and given the answer and topic ids.
            if (answers.getComments() != null && answers.getComments().size() > 0){

                holder.comments.setVisibility(View.VISIBLE);

                holder.comments.setLayoutManager(new LinearLayoutManager(context));

                TopicAnswerCommentsAdapter topicAnswerCommentsAdapter = new TopicAnswerCommentsAdapter(context,topicQuestionsAnsweredListener,answers.getAnswer_id(),topicId);

                topicAnswerCommentsAdapter.addAll(answers.getComments());

                holder.comments.setAdapter(topicAnswerCommentsAdapter);

                // With two or more comments a View More link appears; tapping it calls updateCount
                // on this row's comments adapter and hides the link.
                if (answers.getComments().size() > 1){

                    holder.viewMoreComments.setVisibility(View.VISIBLE);

                    holder.viewMoreComments.setOnClickListener(view -> {

                        topicAnswerCommentsAdapter.updateCount();

                        holder.viewMoreComments.setVisibility(View.GONE);

                    });

                    // The label counts all comments but one: 2 comments give View 1 More Comment,
                    // 5 give View 4 More Comments.
                    if (answers.getComments().size() == 2){

                        holder.viewMoreComments.setText("" + "— View 1 More Comment");

                    }else if (answers.getComments().size() > 2) {

                        holder.viewMoreComments.setText("" + "— View " + (answers.getComments().size() - 1) + " More Comments");

                    }
                }else{

                    holder.viewMoreComments.setVisibility(View.GONE);

                }
            }else{

                // Without comments both the nested list and the link are hidden, so a recycled row
                // shows none from an earlier answer.
                holder.comments.setVisibility(View.GONE);

                holder.viewMoreComments.setVisibility(View.GONE);

            }

            // Like share and options, the reply handler is set whether or not the reply button is
            // visible.
            holder.reply.setOnClickListener(view -> openReply(answers,view));
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry in the base class's items list.
        return items.size();
    }

    /**
     * Looks up each row view once at creation so bind reaches them through fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private View divider;
        private LinearLayout postedAnswerUserLayout;
        /**
         * Two author picture views, both given the same image in bind.
         */
        private CircleImageView answerPostedUserImg, answerPostedUserImg1;
        private RobotoRegularTextView answerPostedUserName, answerPostedDated, postedAnswer, upvoteCount;
        /**
         * expert shows the rank badge, topAnswer the first-row label, reportedAnswer the removal
         * notices and viewMoreComments the comment expander.
         */
        private RobotoMediumTextView expert, topAnswer, reportedAnswer, viewMoreComments;
        private ImageView share, reply, options, upvoteImageView, topExpertImg;
        private RecyclerView comments;
        private RelativeLayout topExpertLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            divider = itemView.findViewById(R.id.divider);
            postedAnswerUserLayout = (LinearLayout) itemView.findViewById(R.id.postedAnswerUserLayout);
            answerPostedUserImg = (CircleImageView) itemView.findViewById(R.id.answerPostedUserImg);
            topExpertLayout = (RelativeLayout) itemView.findViewById(R.id.topExpertLayout);
            answerPostedUserImg1 = (CircleImageView) itemView.findViewById(R.id.answerPostedUserImg1);
            answerPostedUserName = (RobotoRegularTextView) itemView.findViewById(R.id.answerPostedUserName);
            topAnswer = (RobotoMediumTextView) itemView.findViewById(R.id.topAnswer);
            expert = (RobotoMediumTextView) itemView.findViewById(R.id.expert);
            viewMoreComments = (RobotoMediumTextView) itemView.findViewById(R.id.viewMoreComments);
            reportedAnswer = (RobotoMediumTextView) itemView.findViewById(R.id.reportedAnswer);
            answerPostedDated = (RobotoRegularTextView) itemView.findViewById(R.id.answerPostedDated);
            postedAnswer = (RobotoRegularTextView) itemView.findViewById(R.id.postedAnswer);
            upvoteImageView = (ImageView) itemView.findViewById(R.id.upvoteImageView);
            upvoteCount = (RobotoRegularTextView) itemView.findViewById(R.id.upvoteCount);
            share = (ImageView) itemView.findViewById(R.id.share);
            options = (ImageView) itemView.findViewById(R.id.options);
            reply = (ImageView) itemView.findViewById(R.id.reply);
            topExpertImg = (ImageView) itemView.findViewById(R.id.topExpertImg);
            comments = (RecyclerView) itemView.findViewById(R.id.comments);

        }
    }
}
