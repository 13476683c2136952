/*
 * Shows the comments on a topic answer, one row each, with author, date, text, an expertise badge,
 * a reply-count link and moderation notices. The list stays collapsed to a single row until it is
 * expanded. Rows come from the RecyclerArrayAdapter items list, and getItemCount returns 1 until
 * showAll becomes true through the five-argument constructor or updateCount. Binding stamps each
 * comment with this adapter's answerId and wires three views: the reply-count link and the reply
 * button open the reply screen through Navigator with the shared topicId, and the options button
 * hands the comment to the listener. Notices that carry a Contact Us link open a FeedBackDialog.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.responses.TopicAnswerComments;
import com.dortarel.chefbuddy.ui.dialogs.FeedBackDialog;
import com.dortarel.chefbuddy.ui.interfaces.TopicQuestionsAnsweredListener;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.text.StringEscapeUtils;

public class TopicAnswerCommentsAdapter extends RecyclerArrayAdapter<TopicAnswerComments, TopicAnswerCommentsAdapter.ViewHolder> {

    private Context context;
    private TopicQuestionsAnsweredListener topicQuestionsAnsweredListener;
    private String answerId, topicId;
    /**
     * Starts false, so only the first comment is shown; the five-argument constructor can set it,
     * and updateCount sets it to true.
     */
    private Boolean showAll = false;

    public TopicAnswerCommentsAdapter(Context context, TopicQuestionsAnsweredListener topicQuestionsAnsweredListener, String answerId, String topicId) {
        this.context = context;
        this.topicQuestionsAnsweredListener = topicQuestionsAnsweredListener;
        this.answerId = answerId;
        this.topicId = topicId;
    }

    /**
     * Same as the four-argument constructor, but the caller chooses up front whether every comment
     * is listed.
     */
    public TopicAnswerCommentsAdapter(Context context, TopicQuestionsAnsweredListener topicQuestionsAnsweredListener, String answerId, String topicId, Boolean showAll) {
        this.context = context;
        this.topicQuestionsAnsweredListener = topicQuestionsAnsweredListener;
        this.answerId = answerId;
        this.topicId = topicId;
        this.showAll = showAll;
    }

    @Override
    public int getItemCount() {
        // While collapsed, the count is 1 no matter how many items are loaded; for example, 5
        // comments still show as a single row.
        if (showAll) {
            return items.size();
        } else {
            return 1;
        }
    }

    /**
     * notifyDataSetChanged is needed because getItemCount changes here without any item insert
     * being signalled to RecyclerView.
     */
    public void updateCount(){
        showAll = true;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final TopicAnswerComments mComments = getItem(position);

        // If getItem returns null, the holder is left showing whatever it was last bound to.
        if (mComments != null) {

            // Writes this adapter's answer id into the item itself, so openReplies and
            // replyToComment can read it back through getAnswerId.
            mComments.setAnswerId(answerId);

            // With no profile URL, no load is started and the view shows the placeholder.
            if (mComments.getCommentedByProfile() != null) {
                FoodyBuddyApplication.getInstance().loadImage(holder.commentPostedUserImg, mComments.getCommentedByProfile(), R.drawable.buyer_profile_ph);
            } else {
                // Clearing the Glide request first keeps an earlier load for this recycled view
                // from landing after the placeholder is set.
                Glide.clear(holder.commentPostedUserImg);
                holder.commentPostedUserImg.setImageResource(R.drawable.buyer_profile_ph);
            }

            holder.commentPostedUserName.setText(mComments.getCommentedBy());
            holder.commentPostedDated.setText(mComments.getCommentedAt());

            // A null or zero count hides the link; a count of 1 gives "View 1 Reply" and a count
            // of 3 gives "View 3 Replies".
            if (mComments.getCommentCount() != null && mComments.getCommentCount() > 0) {
                holder.subCommentCount.setVisibility(View.VISIBLE);
                if (mComments.getCommentCount() == 1) {
                    holder.subCommentCount.setText("View 1 Reply");
                } else {
                    holder.subCommentCount.setText("View " + mComments.getCommentCount() + " Replies");
                }
                holder.subCommentCount.setOnClickListener(view -> openReplies(mComments, view));
            } else {
                holder.subCommentCount.setVisibility(View.GONE);
            }

            // Ranks 1 to 3 show the badge with its own icon and colour, and any other rank hides
            // it. On API 23 and later, getColor takes a theme argument, passed as null here; older
            // versions use the one-argument form.
            switch (mComments.getExpertiseRank()) {
                case 1:
                    holder.expert.setVisibility(View.VISIBLE);
                    holder.expert.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_expert_one, 0, 0, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.expert.setTextColor(context.getResources().getColor(R.color.expert_level_1, null));
                    } else {
                        holder.expert.setTextColor(context.getResources().getColor(R.color.expert_level_1));
                    }
                    break;
                case 2:
                    holder.expert.setVisibility(View.VISIBLE);
                    holder.expert.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_expert_two, 0, 0, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.expert.setTextColor(context.getResources().getColor(R.color.expert_level_2, null));
                    } else {
                        holder.expert.setTextColor(context.getResources().getColor(R.color.expert_level_2));
                    }
                    break;
                case 3:
                    holder.expert.setVisibility(View.VISIBLE);
                    holder.expert.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_expert_three, 0, 0, 0);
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

            // Comments the user can modify show removal notices with a Contact Us link, while the
            // others describe marks the user made. Every leaf of these branches sets the reply
            // visibility, the notice visibility and both alphas, so a recycled holder never keeps
            // the previous row's look.
            if (mComments.getCommentModifiable()) {
                // Abuse is checked before irrelevance, so a comment with both flags shows only the
                // abuse notice.
                if (mComments.getCommentReportedAbused()) {
                    holder.reply.setVisibility(View.GONE);
                    holder.reportedComment.setVisibility(View.VISIBLE);
                    SpannableStringBuilder ssB = new SpannableStringBuilder();
                    SpannableString str2 = new SpannableString("Contact Us");
                    // The span ends at 10, the length of "Contact Us", so only that phrase, and
                    // the whole of it, is bold and underlined once appended.
                    str2.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str2.setSpan(new UnderlineSpan(), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssB.append("This answer has been removed as many people found it abusive. Not sure?").append(" ").append(str2);
                    holder.reportedComment.setOnClickListener(this::contactUsAbused);
                    holder.reportedComment.setText(ssB);
                    // An alpha of 0.4 dims the author row and the text to mark the comment as
                    // removed.
                    holder.postedCommentUserLayout.setAlpha(0.4f);
                    holder.postedComment.setAlpha(0.4f);
                } else {
                    // Resets the normal look first; the irrelevance check below may then override
                    // it.
                    holder.reply.setVisibility(View.VISIBLE);
                    holder.reportedComment.setVisibility(View.GONE);
                    holder.postedCommentUserLayout.setAlpha(1f);
                    holder.postedComment.setAlpha(1f);
                    if (mComments.getCommentMarkedIrrelevant()) {
                        holder.reply.setVisibility(View.GONE);
                        holder.reportedComment.setVisibility(View.VISIBLE);
                        SpannableStringBuilder ssB = new SpannableStringBuilder();
                        SpannableString str2 = new SpannableString("Contact Us");
                        str2.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        str2.setSpan(new UnderlineSpan(), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssB.append("This answer has been removed as many people found it irrelevant. Not sure?").append(" ").append(str2);
                        holder.reportedComment.setOnClickListener(this::contactUsIrrelevant);
                        holder.reportedComment.setText(ssB);
                        holder.postedCommentUserLayout.setAlpha(0.4f);
                        holder.postedComment.setAlpha(0.4f);
                    } else {
                        holder.reply.setVisibility(View.VISIBLE);
                        holder.reportedComment.setVisibility(View.GONE);
                        holder.postedCommentUserLayout.setAlpha(1f);
                        holder.postedComment.setAlpha(1f);
                    }
                }
            } else {
                // These notices carry no "Contact Us" link, so any click listener left by a
                // recycled holder is cleared here.
                holder.reportedComment.setOnClickListener(null);
                // As in the other branch, the user's own abuse mark wins over their irrelevance
                // mark.
                if (mComments.getCommentReportedAbusedByYou()) {
                    holder.reply.setVisibility(View.GONE);
                    holder.reportedComment.setVisibility(View.VISIBLE);
                    holder.reportedComment.setText("Marked as abuse by you. This comment wont be visible to anyone until further inspection.");
                    holder.postedCommentUserLayout.setAlpha(0.4f);
                    holder.postedComment.setAlpha(0.4f);
                } else {
                    holder.reply.setVisibility(View.VISIBLE);
                    holder.reportedComment.setVisibility(View.GONE);
                    holder.postedCommentUserLayout.setAlpha(1f);
                    holder.postedComment.setAlpha(1f);
                    if (mComments.getCommentMarkedIrrelevantByYou()) {
                        holder.reply.setVisibility(View.GONE);
                        holder.reportedComment.setVisibility(View.VISIBLE);
                        holder.reportedComment.setText("Marked irrelevant by you");
                        holder.postedCommentUserLayout.setAlpha(0.4f);
                        holder.postedComment.setAlpha(0.4f);
                    } else {
                        holder.reply.setVisibility(View.VISIBLE);
                        holder.reportedComment.setVisibility(View.GONE);
                        holder.postedCommentUserLayout.setAlpha(1f);
                        holder.postedComment.setAlpha(1f);
                    }
                }
            }

            // unescapeJava turns Java-style escape sequences in the comment, such as a backslash
            // followed by n, into real characters before display.
            holder.postedComment.setText(StringEscapeUtils.unescapeJava(mComments.getComment()));

            // These listeners are replaced on every bind and capture this row's comment, so a
            // recycled holder acts on the item it now shows.
            holder.reply.setOnClickListener(view -> replyToComment(mComments, view));
            holder.options.setOnClickListener(view -> showOptions(mComments, view));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_answer_comment_item, parent, false);
        return new ViewHolder(viewLayout);
    }

    /**
     * Only looks up the child views; all click wiring is done in onBindViewHolder because it
     * depends on the bound comment.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout postedCommentUserLayout;
        private CircleImageView commentPostedUserImg;
        private RobotoRegularTextView commentPostedUserName, commentPostedDated, postedComment;
        private RobotoMediumTextView expert, subCommentCount, reportedComment;
        private ImageView reply, options;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            postedCommentUserLayout = itemView.findViewById(R.id.postedCommentUserLayout);
            commentPostedUserImg = itemView.findViewById(R.id.commentPostedUserImg);
            commentPostedUserName = itemView.findViewById(R.id.commentPostedUserName);
            expert = itemView.findViewById(R.id.expert);
            subCommentCount = itemView.findViewById(R.id.subCommentCount);
            commentPostedDated = itemView.findViewById(R.id.commentPostedDated);
            postedComment = itemView.findViewById(R.id.postedComment);
            reportedComment = itemView.findViewById(R.id.reportedComment);
            reply = itemView.findViewById(R.id.reply);
            options = itemView.findViewById(R.id.options);
        }
    }

    /**
     * Opens the reply screen with the comment's details, the topicId and the answer id stamped
     * during binding. The final false is the only argument that differs from replyToComment, which
     * passes true there; both pass false for the two flags before topicId.
     */
    private void openReplies(TopicAnswerComments comments, View view) {
        new Navigator(context).gotoTopicReplyActivity(comments.getCommentedBy(),
                comments.getCommentedByProfile(),
                comments.getComment(),
                comments.getCommentedAt(),
                comments.getCommentId(),
                comments.getExpertiseRank(),
                false,
                false,
                topicId,
                comments.getAnswerId(),
                false);
    }

    /**
     * Takes a View so it fits as a click-listener method reference; the abuse and irrelevance
     * handlers both end in the same dialog.
     */
    private void contactUsAbused(View view) {
        sendFeedback();
    }

    private void contactUsIrrelevant(View view) {
        sendFeedback();
    }

    private void replyToComment(TopicAnswerComments comments, View view) {
        new Navigator(context).gotoTopicReplyActivity(comments.getCommentedBy(),
                comments.getCommentedByProfile(),
                comments.getComment(),
                comments.getCommentedAt(),
                comments.getCommentId(),
                comments.getExpertiseRank(),
                false,
                false,
                topicId,
                comments.getAnswerId(),
                true);
    }

    /**
     * Passes the comment to the listener given at construction, and the listener decides what the
     * options do.
     */
    private void showOptions(TopicAnswerComments comments, View view) {
        topicQuestionsAnsweredListener.optionsClicked(comments);
    }

    /**
     * Each call builds a new FeedBackDialog on the adapter's context and shows it.
     */
    private void sendFeedback() {
        new FeedBackDialog(context).show();
    }

}
