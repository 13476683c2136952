/*
 * Binds each topic question-and-answer item to a row of a RecyclerView. onCreateViewHolder
 * inflates one row layout, ViewHolder finds its child views once, and onBindViewHolder fills them
 * from the item at the given position. Because rows are recycled, the branches set visibility,
 * alpha, icons, text and listeners in both directions so that state from an earlier item does not
 * show through. The moderation block runs last and can override the answer and "more answers"
 * visibility set before it. Row, options and bell taps go to Navigator or to the listener given to
 * the constructor, and "Contact Us" taps open a feedback dialog.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.responses.TopicDetailsQAData;
import com.dortarel.chefbuddy.ui.dialogs.FeedBackDialog;
import com.dortarel.chefbuddy.ui.interfaces.TopicQuestionsAnsweredListener;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.text.StringEscapeUtils;

public class TopicDetailsQuestionsAdapter extends RecyclerArrayAdapter<TopicDetailsQAData, TopicDetailsQuestionsAdapter.ViewHolder> {

    /**
     * Used for colour lookups, for Navigator and for FeedBackDialog, so it must stay a live
     * context while rows are bound or clicked.
     */
    private Context context;
    /**
     * Receives the options and notify-me taps; the adapter itself sends no network request.
     */
    private TopicQuestionsAnsweredListener topicQuestionsAnsweredListener;
    /**
     * Passed unchanged to the all-answers screen together with the question id.
     */
    private String topicName;

    public TopicDetailsQuestionsAdapter(Context context, TopicQuestionsAnsweredListener topicQuestionsAnsweredListener, String topicName) {
        this.context = context;
        this.topicQuestionsAnsweredListener = topicQuestionsAnsweredListener;
        this.topicName = topicName;
    }

    /**
     * Holds the row's child views, found once per inflated row, so each bind only sets values and
     * does not search the layout again. answerPostedUserImg and answerPostedUserImg1 always
     * receive the same answerer avatar.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RobotoRegularTextView questionPostedUserName, questionPostedDated, answerPostedUserName, answerPostedDated, postedAnswer, upvoteCount, noAnswerForQuestion, moreAnswers;
        private CircleImageView questionPostedUserImg, answerPostedUserImg, answerPostedUserImg1;
        private RobotoMediumTextView question, expert, reportedAnswer, topAnswer;
        private ImageView options, notifyMe;
        private LinearLayout answersLayout, parentLayout, questionPostedUserLayout, moreAnswerLayout;
        private RelativeLayout topExpertLayout;

        public ViewHolder(View view) {
            super(view);
            questionPostedUserImg = (CircleImageView) view.findViewById(R.id.questionPostedUserImg);
            noAnswerForQuestion = (RobotoRegularTextView) view.findViewById(R.id.noAnswerForQuestion);
            questionPostedUserName = (RobotoRegularTextView) view.findViewById(R.id.questionPostedUserName);
            questionPostedDated = (RobotoRegularTextView) view.findViewById(R.id.questionPostedDated);
            options = (ImageView) view.findViewById(R.id.options);
            notifyMe = (ImageView) view.findViewById(R.id.notifyMe);
            question = (RobotoMediumTextView) view.findViewById(R.id.question);
            answersLayout = (LinearLayout) view.findViewById(R.id.answersLayout);
            parentLayout = (LinearLayout) view.findViewById(R.id.parentLayout);
            questionPostedUserLayout = (LinearLayout) view.findViewById(R.id.questionPostedUserLayout);
            moreAnswerLayout = (LinearLayout) view.findViewById(R.id.moreAnswerLayout);

            answerPostedUserImg = (CircleImageView) view.findViewById(R.id.answerPostedUserImg);
            topExpertLayout = (RelativeLayout) view.findViewById(R.id.topExpertLayout);
            answerPostedUserImg1 = (CircleImageView) view.findViewById(R.id.answerPostedUserImg1);
            answerPostedUserName = (RobotoRegularTextView) view.findViewById(R.id.answerPostedUserName);
            topAnswer = (RobotoMediumTextView) view.findViewById(R.id.topAnswer);
            expert = (RobotoMediumTextView) view.findViewById(R.id.expert);
            reportedAnswer = (RobotoMediumTextView) view.findViewById(R.id.reportedAnswer);
            answerPostedDated = (RobotoRegularTextView) view.findViewById(R.id.answerPostedDated);
            postedAnswer = (RobotoRegularTextView) view.findViewById(R.id.postedAnswer);
            upvoteCount = (RobotoRegularTextView) view.findViewById(R.id.upvoteCount);
            moreAnswers = (RobotoRegularTextView) view.findViewById(R.id.moreAnswers);
        }
    }

    /**
     * Navigation is blocked only when the abuse flag is exactly TRUE; null and false both open the
     * answers screen. The id comes from getItem(pos), where pos is the position captured at bind
     * time.
     */
    private void openQuestionAnswers(TopicDetailsQAData data, int pos, View view) {
        if (!Boolean.TRUE.equals(data.getQuestion_reported_abused_by_you())) {
            new Navigator(context).gotoTopicQuestionAllAnswersActivity(getItem(pos).getQuestion_id(), topicName);
        }
    }

    private void onOptionsClicked(TopicDetailsQAData data, View view) {
        topicQuestionsAnsweredListener.optionsClicked(data);
    }

    /**
     * Flips the followed flag on the item itself before calling the listener, so the listener
     * receives the new state. The bell icon is not changed here; it follows the flag the next time
     * the row is bound.
     */
    private void onNotifyMeClicked(TopicDetailsQAData data, View view) {
        data.setFollowed_by(!data.getFollowed_by());
        topicQuestionsAnsweredListener.notifyMeClicked(data);
    }

    private void onAbuseContactClicked(View view) {
        sendFeedback();
    }

    private void onIrrelevantContactClicked(View view) {
        sendFeedback();
    }

    /**
     * Both "Contact Us" paths, abuse and irrelevant, end here and open the same dialog without any
     * data about the question.
     */
    private void sendFeedback() {
        new FeedBackDialog(context).show();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * When getItem returns null the whole bind is skipped, so the recycled row keeps what it
     * showed before.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TopicDetailsQAData topicDetailsQAData = getItem(position);
        if (topicDetailsQAData != null) {
            // The avatar is loaded only for a non-null profile. Otherwise the view shows the
            // placeholder.
            if (topicDetailsQAData.getQuestioned_by_profile() != null)
                FoodyBuddyApplication.getInstance().loadImage(holder.questionPostedUserImg, topicDetailsQAData.getQuestioned_by_profile(), R.drawable.buyer_profile_ph);
            else {
                // Clearing first cancels any Glide load still pending from this view's previous
                // item, so that load cannot replace the placeholder after it is set.
                Glide.clear(holder.questionPostedUserImg);
                holder.questionPostedUserImg.setImageResource(R.drawable.buyer_profile_ph);
            }
            holder.questionPostedUserName.setText(topicDetailsQAData.getQuestioned_by());
            holder.questionPostedDated.setText(topicDetailsQAData.getQuestion_asked_at());
            // Server text may carry Java-style escapes; unescapeJava turns them into real
            // characters, e.g. the six characters Salt\nPepper become "Salt", a line break and
            // "Pepper".
            String unescapedQuestion = StringEscapeUtils.unescapeJava(topicDetailsQAData.getQuestion());
            holder.question.setText(unescapedQuestion);
            if (topicDetailsQAData.getAnswered_by_profile() != null) {
                FoodyBuddyApplication.getInstance().loadImage(holder.answerPostedUserImg, topicDetailsQAData.getAnswered_by_profile(), R.drawable.chef_placeholder);
                FoodyBuddyApplication.getInstance().loadImage(holder.answerPostedUserImg1, topicDetailsQAData.getAnswered_by_profile(), R.drawable.chef_placeholder);
            } else {
                Glide.clear(holder.answerPostedUserImg);
                holder.answerPostedUserImg.setImageResource(R.drawable.chef_placeholder);
                Glide.clear(holder.answerPostedUserImg1);
                holder.answerPostedUserImg1.setImageResource(R.drawable.chef_placeholder);
            }
            // Ranks 1, 2 and 3 show the badge with a matching icon and colour; any other value,
            // including 0, hides it.
            int expertRank = topicDetailsQAData.getExpertiseRank();
            switch (expertRank) {
                case 1:
                    holder.expert.setVisibility(View.VISIBLE);
                    holder.expert.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_expert_one, 0, 0, 0);
                    // getColor(int, Theme) exists only from API 23 (M), so older devices use the
                    // one-argument form.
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
            holder.answerPostedUserName.setText(topicDetailsQAData.getAnswered_by());
            holder.answerPostedDated.setText(topicDetailsQAData.getAnswered_at());
            // The "top answer" label appears when the shown answer has at least one upvote: a
            // count of 1 shows it, and null or 0 hides it.
            if (topicDetailsQAData.getUpvotes_count() != null && topicDetailsQAData.getUpvotes_count() > 0) {
                holder.topAnswer.setVisibility(View.VISIBLE);
            } else {
                holder.topAnswer.setVisibility(View.GONE);
            }
            // First pass over the answer block; the moderation section below sets it again and may
            // hide it.
            if (topicDetailsQAData.getAnswer() != null && topicDetailsQAData.getAnswer().length() > 0) {
                holder.answersLayout.setVisibility(View.VISIBLE);
                holder.noAnswerForQuestion.setVisibility(View.GONE);
                String unescapedAnswer = StringEscapeUtils.unescapeJava(topicDetailsQAData.getAnswer());
                holder.postedAnswer.setText(unescapedAnswer);
            } else {
                holder.answersLayout.setVisibility(View.GONE);
                holder.noAnswerForQuestion.setVisibility(View.VISIBLE);
            }

            // Text, icon and colour are set from the count when it is above zero. With zero or null,
            // the view shows 0 with the grey thumb and grey text.
            if (topicDetailsQAData.getUpvotes_count() != null && topicDetailsQAData.getUpvotes_count() > 0) {
                // Appending "" makes a String; passing the Integer itself would unbox and select
                // setText(int), which treats the number as a resource id.
                holder.upvoteCount.setText(topicDetailsQAData.getUpvotes_count() + "");

                // A null "upvoted by you" counts as not upvoted, giving the grey thumb and grey
                // text.
                if (topicDetailsQAData.getUpvotedByYou() != null && topicDetailsQAData.getUpvotedByYou()) {
                    holder.upvoteCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.thumb_up_red_2x, 0, 0, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.upvoteCount.setTextColor(context.getResources().getColor(R.color.primary, null));
                    } else {
                        holder.upvoteCount.setTextColor(context.getResources().getColor(R.color.primary));
                    }
                } else {
                    holder.upvoteCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.thumbs_up_grey, 0, 0, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.upvoteCount.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey, null));
                    } else {
                        holder.upvoteCount.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
                    }
                }
            } else {
                holder.upvoteCount.setText("0");
                holder.upvoteCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.thumbs_up_grey, 0, 0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.upvoteCount.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey, null));
                } else {
                    holder.upvoteCount.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
                }
            }

            // Worked examples: a count of 1 shows "1 more answer", 3 shows "3 more answers", and
            // null or 0 hides the label.
            if (topicDetailsQAData.getRemaining_answer_count() != null && topicDetailsQAData.getRemaining_answer_count() > 0) {
                holder.moreAnswers.setVisibility(View.VISIBLE);
                if (topicDetailsQAData.getRemaining_answer_count() == 1) {
                    holder.moreAnswers.setText("1 more answer");
                } else if (topicDetailsQAData.getRemaining_answer_count() > 1) {
                    holder.moreAnswers.setText(topicDetailsQAData.getRemaining_answer_count() + " more answers");
                } else {
                    holder.moreAnswers.setVisibility(View.GONE);
                }
            } else {
                holder.moreAnswers.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind. The lambdas capture this item and position,
            // replacing those of the row's earlier item.
            holder.parentLayout.setOnClickListener(view -> openQuestionAnswers(topicDetailsQAData, position, view));
            holder.options.setOnClickListener(view -> onOptionsClicked(topicDetailsQAData, view));

            // The red bell marks a followed question and the grey bell one that is not followed.
            if (topicDetailsQAData.getFollowed_by()) {
                holder.notifyMe.setImageResource(R.drawable.notifications_red);
            } else {
                holder.notifyMe.setImageResource(R.drawable.notifications_grey);
            }

            holder.notifyMe.setOnClickListener(view -> onNotifyMeClicked(topicDetailsQAData, view));

            // Questions flagged modifiable show the community verdict, abuse first and then
            // irrelevant, with a "Contact Us" link. Other questions show only the viewer's own
            // marks. Because abuse is checked first, it wins when both flags are set.
            if (topicDetailsQAData.getIs_question_modifiable() != null && topicDetailsQAData.getIs_question_modifiable()) {
                if (topicDetailsQAData.getIs_question_reported_abused() != null && topicDetailsQAData.getIs_question_reported_abused()) {
                    holder.reportedAnswer.setVisibility(View.VISIBLE);
                    SpannableStringBuilder reportedText = new SpannableStringBuilder();
                    // "Contact Us" is 10 characters long, so spans from 0 to 10 cover exactly the
                    // whole text; if the wording changes, the end index must change with it.
                    SpannableString contactText = new SpannableString("Contact Us");
                    contactText.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contactText.setSpan(new UnderlineSpan(), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The styled link is appended after a space, so bold and underline fall only
                    // on the final words and not on the sentence.
                    reportedText.append("This question has been removed as many people found it abusive. Not sure?").
                            append(" ").
                            append(contactText);
                    // The listener is on the whole message view, so a tap anywhere in the text,
                    // not only on the link, opens the dialog.
                    holder.reportedAnswer.setOnClickListener(view -> onAbuseContactClicked(view));
                    holder.reportedAnswer.setText(reportedText);
                    // Fades the author header and question to 40% opacity; the other branches set
                    // 1.0 again because the row may be reused for an unflagged item.
                    holder.questionPostedUserLayout.setAlpha(.4F);
                    holder.noAnswerForQuestion.setVisibility(View.GONE);
                    holder.question.setAlpha(.4F);
                    holder.answersLayout.setVisibility(View.GONE);
                    holder.moreAnswerLayout.setVisibility(View.GONE);
                } else {
                    holder.reportedAnswer.setVisibility(View.GONE);
                    holder.questionPostedUserLayout.setAlpha(1.0F);
                    holder.question.setAlpha(1.0F);
                    // These lines force the answer block visible, so the check below must run
                    // again or an unanswered question would show an empty answer block.
                    holder.answersLayout.setVisibility(View.VISIBLE);
                    holder.moreAnswerLayout.setVisibility(View.VISIBLE);
                    if (topicDetailsQAData.getAnswer() != null && topicDetailsQAData.getAnswer().length() > 0) {
                        holder.answersLayout.setVisibility(View.VISIBLE);
                        holder.noAnswerForQuestion.setVisibility(View.GONE);
                        String unescapedAnswer = StringEscapeUtils.unescapeJava(topicDetailsQAData.getAnswer());
                        holder.postedAnswer.setText(unescapedAnswer);
                    } else {
                        holder.answersLayout.setVisibility(View.GONE);
                        holder.noAnswerForQuestion.setVisibility(View.VISIBLE);
                    }
                    // Checked only when the question is not flagged as abusive, so the irrelevant
                    // message never replaces the abuse message.
                    if (topicDetailsQAData.getIs_question_marked_irrelevant() != null && topicDetailsQAData.getIs_question_marked_irrelevant()) {
                        holder.reportedAnswer.setVisibility(View.VISIBLE);
                        SpannableStringBuilder reportedText = new SpannableStringBuilder();
                        SpannableString contactText = new SpannableString("Contact Us");
                        contactText.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contactText.setSpan(new UnderlineSpan(), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        reportedText.append("This question has been removed as many people found it irrelevant. Not sure?").
                                append(" ").
                                append(contactText);
                        // Same feedback dialog as the abuse message; only the sentence differs.
                        holder.reportedAnswer.setOnClickListener(view -> onIrrelevantContactClicked(view));
                        holder.reportedAnswer.setText(reportedText);
                        holder.questionPostedUserLayout.setAlpha(.4F);
                        holder.noAnswerForQuestion.setVisibility(View.GONE);
                        holder.question.setAlpha(.4F);
                        holder.answersLayout.setVisibility(View.GONE);
                        holder.moreAnswerLayout.setVisibility(View.GONE);
                    } else {
                        holder.reportedAnswer.setVisibility(View.GONE);
                        holder.questionPostedUserLayout.setAlpha(1.0F);
                        holder.question.setAlpha(1.0F);
                        holder.answersLayout.setVisibility(View.VISIBLE);
                        holder.moreAnswerLayout.setVisibility(View.VISIBLE);
                        if (topicDetailsQAData.getAnswer() != null && topicDetailsQAData.getAnswer().length() > 0) {
                            holder.answersLayout.setVisibility(View.VISIBLE);
                            holder.noAnswerForQuestion.setVisibility(View.GONE);
                            String unescapedAnswer = StringEscapeUtils.unescapeJava(topicDetailsQAData.getAnswer());
                            holder.postedAnswer.setText(unescapedAnswer);
                        } else {
                            holder.answersLayout.setVisibility(View.GONE);
                            holder.noAnswerForQuestion.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // The viewer's own marks use plain text with no link and no click listener; any
                // listener from an earlier bind is cleared.
                holder.reportedAnswer.setOnClickListener(null);
                // The viewer's own abuse mark is checked before their irrelevant mark and hides
                // the answers and "more answers" row.
                if (topicDetailsQAData.getQuestion_reported_abused_by_you() != null && topicDetailsQAData.getQuestion_reported_abused_by_you()) {
                    holder.reportedAnswer.setVisibility(View.VISIBLE);
                    holder.reportedAnswer.setText("Marked as abuse by you. This question wont be visible to anyone until further inspection.");
                    holder.questionPostedUserLayout.setAlpha(.4F);
                    holder.noAnswerForQuestion.setVisibility(View.GONE);
                    holder.question.setAlpha(.4F);
                    holder.answersLayout.setVisibility(View.GONE);
                    holder.moreAnswerLayout.setVisibility(View.GONE);
                } else {
                    holder.reportedAnswer.setVisibility(View.GONE);
                    holder.questionPostedUserLayout.setAlpha(1.0F);
                    holder.question.setAlpha(1.0F);
                    holder.answersLayout.setVisibility(View.VISIBLE);
                    holder.moreAnswerLayout.setVisibility(View.VISIBLE);
                    if (topicDetailsQAData.getAnswer() != null && topicDetailsQAData.getAnswer().length() > 0) {
                        holder.answersLayout.setVisibility(View.VISIBLE);
                        holder.noAnswerForQuestion.setVisibility(View.GONE);
                        String unescapedAnswer = StringEscapeUtils.unescapeJava(topicDetailsQAData.getAnswer());
                        holder.postedAnswer.setText(unescapedAnswer);
                    } else {
                        holder.answersLayout.setVisibility(View.GONE);
                        holder.noAnswerForQuestion.setVisibility(View.VISIBLE);
                    }
                    // Reached only when the viewer has not marked abuse; it fades the question in
                    // the same way but shows a shorter note.
                    if (topicDetailsQAData.getQuestion_marked_irrelevant_by_you() != null && topicDetailsQAData.getQuestion_marked_irrelevant_by_you()) {
                        holder.reportedAnswer.setVisibility(View.VISIBLE);
                        holder.reportedAnswer.setText("Marked irrelevant by you");
                        holder.questionPostedUserLayout.setAlpha(.4F);
                        holder.question.setAlpha(.4F);
                        holder.noAnswerForQuestion.setVisibility(View.GONE);
                        holder.answersLayout.setVisibility(View.GONE);
                        holder.moreAnswerLayout.setVisibility(View.GONE);
                    } else {
                        holder.reportedAnswer.setVisibility(View.GONE);
                        holder.questionPostedUserLayout.setAlpha(1.0F);
                        holder.question.setAlpha(1.0F);
                        // Restores full opacity and visibility for an unmarked question; the
                        // answer check below then decides between the answer text and the "no
                        // answer" message.
                        holder.moreAnswerLayout.setVisibility(View.VISIBLE);
                        holder.answersLayout.setVisibility(View.VISIBLE);
                        if (topicDetailsQAData.getAnswer() != null && topicDetailsQAData.getAnswer().length() > 0) {
                            holder.answersLayout.setVisibility(View.VISIBLE);
                            holder.noAnswerForQuestion.setVisibility(View.GONE);
                            String unescapedAnswer = StringEscapeUtils.unescapeJava(topicDetailsQAData.getAnswer());
                            holder.postedAnswer.setText(unescapedAnswer);
                        } else {
                            holder.answersLayout.setVisibility(View.GONE);
                            holder.noAnswerForQuestion.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView adds the row itself; passing the
     * parent still applies the XML layout params. The view type is ignored because every row uses
     * the same layout.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int partViewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_details_questions_item, parent, false);
        return new ViewHolder(listItem);
    }
}
