/*
 * Shows the answers to one question as a horizontal card list of at most five answer cards,
 * followed by a sixth "view all" tile when there are more than five answers. Binding fills each
 * card with unescaped answer text, then trims it after layout to five lines ending in a coloured,
 * bold "Read More". Tapping a card opens a dialog with the question, the asker and the full
 * answer. Each like control there or on a card sends an upvote add or remove request. On success
 * the shared FeedAnswer in dataList is updated and the card is rebound. The context must be an
 * Activity, because view creation casts it to one.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FeedAnswer;
import com.dortarel.chefbuddy.retrofit.pojo.PostActionToEntityTopic;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DishtionaryAnswersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference as passed in; upvote callbacks change its FeedAnswer elements in place,
     * and getItemCount reads its size on every call.
     */
    private List<FeedAnswer> dataList;
    /**
     * Cast to Activity in onCreateViewHolder to read the screen width, and also used for Glide,
     * resources, toasts and the answer dialog.
     */
    private Context context;
    /**
     * Question text and the asker's id, name and avatar are shown only in the answer dialog's
     * header, not on the cards.
     */
    private String question;
    private int askedByUserId;
    private String askedByUserName;
    private String askedByUserProfile;
    /**
     * Supplies the access token sent with every upvote add and remove request.
     */
    private Preferences preferences;

    /**
     * Number of lines a card shows before the Read More label; applyReadMoreSpan also uses
     * MAX_LINES - 1 as the zero-based index of the last kept line.
     */
    private int MAX_LINES = 5;
    /**
     * Shown as the label text in the dialog, while topicName picks that label's background and is
     * passed on to the all-answers screen.
     */
    private String topic;

    private int questionId;
    private String topicName;

    /**
     * Answer cards use type 0; only adapter position 5 uses type 1, the "view all" tile.
     */
    private static final int VIEW_TYPE_ANSWERS = 0;
    private static final int VIEW_TYPE_VIEW_ALL = 1;

    public DishtionaryAnswersAdapter(List<FeedAnswer> dataList, int askedByUserId, String question, String askedByUserName, String askedByUserProfile, String topic, int questionId, String topicName, Context context) {
        this.dataList = dataList;
        this.askedByUserId = askedByUserId;
        this.question = question;
        this.askedByUserName = askedByUserName;
        this.askedByUserProfile = askedByUserProfile;
        this.topic = topic;
        this.questionId = questionId;
        this.topicName = topicName;
        this.context = context;
        preferences = new Preferences(context);

    }

    /**
     * Holds no view references; its only behaviour is the click listener set in onBindViewHolder.
     */
    public class ViewAllAnswersViewHolder extends RecyclerView.ViewHolder {
        public ViewAllAnswersViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the child views of dishtionary_answer_item_layout so each bind avoids repeated
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView answerText;
        private CircleImageView chefAvatar;
        private TextView chefNameText;
        private LinearLayout likeLayout;
        private TextView likeCountText;
        private ImageView likeIcon;
        private RelativeLayout contentLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            answerText = (TextView) itemView.findViewById(R.id.answer_text);
            chefAvatar = (CircleImageView) itemView.findViewById(R.id.chef_avatar);
            chefNameText = (TextView) itemView.findViewById(R.id.chef_name_text);
            likeLayout = (LinearLayout) itemView.findViewById(R.id.like_layout);
            likeCountText = (TextView) itemView.findViewById(R.id.like_count_text);
            likeIcon = (ImageView) itemView.findViewById(R.id.like_icon);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content_layout);
        }
    }

    /**
     * Caps the list at six items. For example, 8 answers give 6 items: positions 0–4 are answers
     * and position 5 is the tile. 3 answers give 3 items and no tile. Exactly 5 answers give 5
     * items, because the tile needs more than five.
     */
    @Override
    public int getItemCount() {
        if (dataList.size() > 5) {
            return 6;
        } else {
            return dataList.size();
        }
    }

    /**
     * Must run after the TextView has been laid out, because getLineCount and getLayout depend on
     * layout; onBindViewHolder therefore calls it through answerText.post. It is only reached for
     * answer cards, so the ViewHolder casts hold.
     */
    private void applyReadMoreSpan(RecyclerView.ViewHolder holder) {
        if (((ViewHolder) holder).answerText.getLineCount() > MAX_LINES) {
            String text = ((ViewHolder) holder).answerText.getText().toString().trim();
            // Character offset just past the last visible character of the fifth line, which is
            // where the shortened text must end.
            int lineEndIndex = ((ViewHolder) holder).answerText.getLayout().getLineVisibleEnd(MAX_LINES - 1);

            ((ViewHolder) holder).answerText.setMaxLines(MAX_LINES);
            // The label plus its two leading spaces is 11 characters. Together with the
            // 3-character ellipsis, 14 characters are taken back from the cut point.
            String COLLAPSE_TEXT = "  " + "Read More";

            // The first two checks keep the substring end from going negative, for example when
            // lineEndIndex is below 14. If the guard fails, the line limit set above still applies
            // but no label is added. Worked case: lineEndIndex 200 keeps the first 200 - 11 - 3 =
            // 186 characters, then appends "..." and "  Read More", giving exactly 200 characters.
            if (text != null && !text.equals("") && lineEndIndex >= COLLAPSE_TEXT.length() + 3 && text.length() > lineEndIndex - COLLAPSE_TEXT.length() - 3) {

                text = text.substring(0, lineEndIndex - COLLAPSE_TEXT.length() - 3) + "..." + COLLAPSE_TEXT;
                Spannable spannable = new SpannableString(text);

                // Only the label gets styling; the answer text before it keeps its normal colour.
                int viewAllIndex = 0;
                // lastIndexOf returns the last match, which is the appended label.
                viewAllIndex = text.lastIndexOf("Read More");

                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.primary));
                // 9 is the length of "Read More", so the colour and bold spans cover exactly the
                // label.
                spannable.setSpan(foregroundColorSpan, viewAllIndex, viewAllIndex + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannable.setSpan(styleSpan, viewAllIndex, viewAllIndex + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((ViewHolder) holder).answerText.setText(spannable);
            }
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {

            // Every answer card's content area is forced to the size_130 height on each bind. The
            // unescaped text is set next, and truncation is deferred with post until the line
            // count is known.
            final RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.size_130));
            ((ViewHolder) holder).contentLayout.setLayoutParams(parms);

            ((ViewHolder) holder).answerText.setText(StringEscapeUtils.unescapeJava(dataList.get(position).getAnswer()));

            ((ViewHolder) holder).answerText.post(() -> applyReadMoreSpan(holder));


            // The first 12 characters are "Answered By ", including the trailing space; only that
            // prefix is greyed, and the name keeps the default colour.
            String name = "Answered By " + dataList.get(position).getAnsweredByName();
            Spannable word = new SpannableString(name);
            word.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.profile_milestones_grey)), 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((ViewHolder) holder).chefNameText.setText(word, TextView.BufferType.SPANNABLE);

            // Loads the answerer's avatar with no crossfade, showing the default contact icon
            // until the image arrives.
            Glide.with(context).load(dataList.get(position).getAnsweredByProfile()).dontAnimate().placeholder(R.drawable.private_kitchen_default_contact_icon).into(((ViewHolder) holder).chefAvatar);

            // If anything throws while the count is read or set, the whole like control is hidden
            // with INVISIBLE, which keeps its space in the layout.
            try {
                ((ViewHolder) holder).likeCountText.setText(String.valueOf(dataList.get(position).getUpvotesCount()));
            } catch (Exception e) {
                ((ViewHolder) holder).likeLayout.setVisibility(View.INVISIBLE);
            }


            // Only the value 1 counts as upvoted; any other value shows the outlined icon. The
            // click listeners below capture the position as it was at this bind.
            if (dataList.get(position).getIsUpVoted() == 1) {
                ((ViewHolder) holder).likeIcon.setImageResource(R.drawable.like_black_fill);
            } else {
                ((ViewHolder) holder).likeIcon.setImageResource(R.drawable.like_black_border);
            }

            ((ViewHolder) holder).itemView.setOnClickListener(v -> openAnswerDialog(position, v));
            ((ViewHolder) holder).likeLayout.setOnClickListener(v -> toggleUpvote(position, v));
        } else {
            ((ViewAllAnswersViewHolder) holder).itemView.setOnClickListener(v -> openAllAnswers(v));
        }


    }

    /**
     * Position 5 exists only when getItemCount returned 6, that is when there are more than five
     * answers.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 5) return VIEW_TYPE_VIEW_ALL;
        else {
            return VIEW_TYPE_ANSWERS;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == VIEW_TYPE_ANSWERS) {
            View view = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.dishtionary_answer_item_layout, parent, false);
            // Answer cards are the screen width divided by 1.4 and truncated to int; for example,
            // 1080 px gives 771 px. Their height wraps the content.
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams((int) (screenWidth / 1.4), RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            viewHolder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.dishtionary_view_all_answers_item_layout, parent, false);

            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The tile is half the screen width, for example 540 px on a 1080 px screen. It has
            // the same size_130 height that binding forces on answer card content.
            int screenWidth = metrics.widthPixels / 2;
            int height = context.getResources().getDimensionPixelSize(R.dimen.size_130);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(screenWidth, height);
            view.setLayoutParams(layoutParams);
            viewHolder = new ViewAllAnswersViewHolder(view);

        }
        return viewHolder;
    }

    /**
     * The clicked view is unused; the dialog is built from the FeedAnswer at the position captured
     * at bind time.
     */
    private void openAnswerDialog(int position, View v) {
        showFullAnswerDialog(dataList.get(position), position);
    }

    /**
     * Removes the current user's upvote from an answer. A progress dialog is shown before the
     * request and hidden in both callbacks. The two view arguments are null when called from a
     * card and the dialog's like views when called from the dialog.
     */
    private void deleteEntityAction(String entityType, String actionType, String entityId, FeedAnswer feedAnswer, int position, TextView likeCountText, ImageView likeIcon) {
        TopicsTSService topicsTSService = NodeTSApiClient.getClient(context).create(TopicsTSService.class);
        Call<SuccessAndMessageResponseOnly> callDeleteEntityAction = topicsTSService.deleteEntityAction(preferences.getAccessToken(),
                entityType, actionType, entityId);
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        callDeleteEntityAction.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A non-2xx status, an empty body or success=false all leave the FeedAnswer
                // unchanged and only show a toast.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getSuccess()) {
                        // On success the local state is changed to match the server without
                        // refetching; for example, a count of 4 becomes 3, and the icon switches
                        // to the outline if a view was passed.
                        feedAnswer.setIsUpVoted(0);
                        if (likeIcon != null) {
                            likeIcon.setImageResource(R.drawable.like_black_border);
                        }
                        int upvoteCount = feedAnswer.getUpvotesCount();
                        upvoteCount = upvoteCount - 1;
                        feedAnswer.setUpvotesCount(upvoteCount);
                        if (likeCountText != null) {
                            likeCountText.setText(String.valueOf(upvoteCount));
                        }

                        // Rebinds the card at this position so it shows the new icon and count,
                        // whether the change came from the card or from the dialog.
                        notifyItemChanged(position);
                    } else {
                        Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            // Network or parsing failure; the toast appends the exception text, and the local
            // state is not changed.
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error Delete Upvote ", t.toString());
                Toast.makeText(context, "Sorry, something went wrong" + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Card path: passes null views because the card is refreshed through notifyItemChanged in the
     * callback. The current isUpVoted value picks adding or removing the upvote.
     */
    private void toggleUpvote(int position, View v) {
        if (dataList.get(position).getIsUpVoted() == 0) {
            postEntityAction(PostActionToEntityTopic.ENTITY_TYPE_ANSWER, PostActionToEntityTopic.ACTION_TYPE_UPVOTE, String.valueOf(dataList.get(position).getId()), dataList.get(position), position, null, null);
        } else {
            deleteEntityAction(PostActionToEntityTopic.ENTITY_TYPE_ANSWER, PostActionToEntityTopic.ACTION_TYPE_UPVOTE, String.valueOf(dataList.get(position).getId()), dataList.get(position), position, null, null);
        }
    }

    /**
     * Opens the full answers screen for this question, passing the id as a string together with
     * topicName.
     */
    private void openAllAnswers(View v) {
        new Navigator(context).gotoTopicQuestionAllAnswersActivity(String.valueOf(questionId), topicName);
    }

    /**
     * Used by the dialog's full-layout like control. Only the view pair passed in is updated
     * directly, so the short-layout count and icon in the same dialog are not refreshed by this
     * tap.
     */
    private void toggleDialogLikeFull(FeedAnswer feedAnswer, int position, TextView likeCountText, ImageView likeIcon, View v) {
        if (feedAnswer.getIsUpVoted() == 0) {
            postEntityAction(PostActionToEntityTopic.ENTITY_TYPE_ANSWER, PostActionToEntityTopic.ACTION_TYPE_UPVOTE, String.valueOf(feedAnswer.getId()), feedAnswer, position, likeCountText, likeIcon);
        } else {
            deleteEntityAction(PostActionToEntityTopic.ENTITY_TYPE_ANSWER, PostActionToEntityTopic.ACTION_TYPE_UPVOTE, String.valueOf(feedAnswer.getId()), feedAnswer, position, likeCountText, likeIcon);
        }
    }

    /**
     * Same logic as toggleDialogLikeFull, bound to the short-answer like control and updating only
     * the short-layout count and icon.
     */
    private void toggleDialogLikeShort(FeedAnswer feedAnswer, int position, TextView likeCountText, ImageView likeIcon, View v) {
        if (feedAnswer.getIsUpVoted() == 0) {
            postEntityAction(PostActionToEntityTopic.ENTITY_TYPE_ANSWER, PostActionToEntityTopic.ACTION_TYPE_UPVOTE, String.valueOf(feedAnswer.getId()), feedAnswer, position, likeCountText, likeIcon);
        } else {
            deleteEntityAction(PostActionToEntityTopic.ENTITY_TYPE_ANSWER, PostActionToEntityTopic.ACTION_TYPE_UPVOTE, String.valueOf(feedAnswer.getId()), feedAnswer, position, likeCountText, likeIcon);
        }
    }

    /**
     * Mirror of deleteEntityAction. It posts a PostActionToEntityTopic body instead of sending
     * path values, and on success sets isUpVoted to 1 and adds one to the count, for example 4
     * becomes 5.
     */
    private void postEntityAction(String entityType, String actionType, String entityId, FeedAnswer feedAnswer, int position, TextView likeCountText, ImageView likeIcon) {
        TopicsTSService topicsTSService = NodeTSApiClient.getClient(context).create(TopicsTSService.class);
        PostActionToEntityTopic postActionToEntityTopic = new PostActionToEntityTopic(entityType, actionType, entityId);
        Call<SuccessAndMessageResponseOnly> callPostEntityAction = topicsTSService.postEntityAction(preferences.getAccessToken(), postActionToEntityTopic);
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        callPostEntityAction.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getSuccess()) {
                        feedAnswer.setIsUpVoted(1);
                        if (likeIcon != null) {
                            likeIcon.setImageResource(R.drawable.like_black_fill);
                        }
                        int upvoteCount = feedAnswer.getUpvotesCount();
                        upvoteCount = upvoteCount + 1;
                        feedAnswer.setUpvotesCount(upvoteCount);
                        if (likeCountText != null) {
                            likeCountText.setText(String.valueOf(upvoteCount));
                        }

                        notifyItemChanged(position);
                    } else {
                        Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error Upvote: ", t.toString());
                Toast.makeText(context, "Sorry, something went wrong" + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Colours the characters from startIndex up to but not including endIndex. endIndex must not
     * exceed value.length(), or SpannableString.setSpan throws.
     */
    private void setTextSpanColor(TextView textView, String value, int startIndex, int endIndex, int color) {
        Spannable word = new SpannableString(value);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        word.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(word, TextView.BufferType.SPANNABLE);
    }

    private void showFullAnswerDialog(FeedAnswer feedAnswer, int position) {

        // Inflated with no parent because the AlertDialog supplies its own container once setView
        // is called.
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dishtionary_read_answer_dialog_layout, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();


        dialog.setView(dialogLayout);

        TextView answerText = (TextView) dialogLayout.findViewById(R.id.answer_text);
        TextView topicText = (TextView) dialogLayout.findViewById(R.id.topic_text);
        TextView questionText = (TextView) dialogLayout.findViewById(R.id.question_text);
        CircleImageView chefAvatar = (CircleImageView) dialogLayout.findViewById(R.id.chef_avatar);
        TextView chefNameText = (TextView) dialogLayout.findViewById(R.id.chef_name_text);
        LinearLayout chefDetailsLayout = (LinearLayout) dialogLayout.findViewById(R.id.chef_details_layout);
        CircleImageView answerAvatar = (CircleImageView) dialogLayout.findViewById(R.id.answer_avatar);
        TextView answerNameText = (TextView) dialogLayout.findViewById(R.id.answer_name_text);
        LinearLayout likeLayout = (LinearLayout) dialogLayout.findViewById(R.id.like_layout);
        TextView likeCountText = (TextView) dialogLayout.findViewById(R.id.like_count_text);
        ImageView likeIcon = (ImageView) dialogLayout.findViewById(R.id.like_icon);
        TextView closeText = (TextView) dialogLayout.findViewById(R.id.close_text);
        LinearLayout shortAnsChefDetailsLayout = (LinearLayout) dialogLayout.findViewById(R.id.short_ans_chef_details_layout);
        LinearLayout shortAnsLikeLayout = (LinearLayout) dialogLayout.findViewById(R.id.short_ans_like_layout);
        CircleImageView shortAnswerAvatar = (CircleImageView) dialogLayout.findViewById(R.id.short_answer_avatar);
        TextView shortAnswerNameText = (TextView) dialogLayout.findViewById(R.id.short_answer_name_text);
        TextView shortAnsLikeCountText = (TextView) dialogLayout.findViewById(R.id.short_ans_like_count_text);
        ImageView shortAnsLikeIcon = (ImageView) dialogLayout.findViewById(R.id.short_ans_like_icon);

        // Runs after every layout pass of the dialog and is never removed, so the choice between
        // the two layouts is made again whenever the dialog lays out.
        final ScrollView scrollView = dialogLayout.findViewById(R.id.scroll_view);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            RelativeLayout rlMain = dialogLayout.findViewById(R.id.relative_layout);
            // Compares the visible scroll height with the content height plus vertical padding.
            // For example, a height of 800 against content of 900 with 16 + 16 padding gives 800 <
            // 932, so the long-answer layout is used.
            if (scrollView.getHeight() < rlMain.getHeight() + scrollView.getPaddingTop() + scrollView.getPaddingBottom()) {
                // Content is taller than the scroll view: show the details and like layouts inside it
                shortAnsChefDetailsLayout.setVisibility(View.GONE);
                shortAnsLikeLayout.setVisibility(View.GONE);
                chefDetailsLayout.setVisibility(View.VISIBLE);
                likeLayout.setVisibility(View.VISIBLE);
            } else {
                // Content fits: show the short-answer details and like layouts instead
                shortAnsChefDetailsLayout.setVisibility(View.VISIBLE);
                shortAnsLikeLayout.setVisibility(View.VISIBLE);
                chefDetailsLayout.setVisibility(View.GONE);
                likeLayout.setVisibility(View.GONE);
            }
        });

        // unescapeJava turns Java-style escape sequences in the stored answer, such as \n, into
        // the actual characters.
        answerText.setText(StringEscapeUtils.unescapeJava(feedAnswer.getAnswer()));

        // Both the long and short variants are filled because either may be shown once the layout
        // listener decides.
        Glide.with(context).load(feedAnswer.getAnsweredByProfile()).dontAnimate().placeholder(R.drawable.private_kitchen_default_contact_icon).into(answerAvatar);
        Glide.with(context).load(feedAnswer.getAnsweredByProfile()).dontAnimate().placeholder(R.drawable.private_kitchen_default_contact_icon).into(shortAnswerAvatar);

        // 12 matches the length of "Answered By ", so only the prefix is greyed in both name
        // views.
        setTextSpanColor(answerNameText, "Answered By " + feedAnswer.getAnsweredByName(), 0, 12, context.getResources().getColor(R.color.profile_milestones_grey));
        setTextSpanColor(shortAnswerNameText, "Answered By " + feedAnswer.getAnsweredByName(), 0, 12, context.getResources().getColor(R.color.profile_milestones_grey));

        // Both icon pairs start from the same FeedAnswer state so that whichever layout becomes
        // visible is consistent.
        if (feedAnswer.getIsUpVoted() == 1) {
            likeIcon.setImageResource(R.drawable.like_black_fill);
            shortAnsLikeIcon.setImageResource(R.drawable.like_black_fill);
        } else {
            likeIcon.setImageResource(R.drawable.like_black_border);
            shortAnsLikeIcon.setImageResource(R.drawable.like_black_border);
        }

        likeCountText.setText(String.valueOf(feedAnswer.getUpvotesCount()));
        shortAnsLikeCountText.setText(String.valueOf(feedAnswer.getUpvotesCount()));

        // Both controls act on the same FeedAnswer object as the card, so the card's state is
        // updated by whichever control is tapped.
        likeLayout.setOnClickListener(v -> toggleDialogLikeFull(feedAnswer, position, likeCountText, likeIcon, v));
        shortAnsLikeLayout.setOnClickListener(v -> toggleDialogLikeShort(feedAnswer, position, shortAnsLikeCountText, shortAnsLikeIcon, v));

        // Exact, case-sensitive matches on topicName pick the label colour; any other value gets
        // the orange background.
        topicText.setText(topic);
        if (topicName.equals("Dishes")) {
            topicText.setBackgroundResource(R.drawable.yellow_rectangle_fill_border_9_dp);
        } else if (topicName.equals("Cooking Styles")) {
            topicText.setBackgroundResource(R.drawable.blue_rectangle_fill_border_9_dp);
        } else {
            topicText.setBackgroundResource(R.drawable.orange_rectangle_fill_border_9_dp);
        }
        questionText.setText(StringEscapeUtils.unescapeJava(question));
        Glide.with(context).load(askedByUserProfile).dontAnimate().placeholder(R.drawable.private_kitchen_default_contact_icon).into(chefAvatar);
        // 9 is the length of "Asked By ", so only the prefix is greyed.
        setTextSpanColor(chefNameText, "Asked By " + askedByUserName, 0, 9, context.getResources().getColor(R.color.profile_milestones_grey));

        // The dialog is dismissed only through this label or the dialog's default cancel
        // behaviour; the isShowing check avoids dismissing it twice.
        closeText.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }
}
