/*
 * Renders a mixed feed in a RecyclerView: a header card, question cards with nested horizontal
 * answer lists, leaderboard rank updates and one trending topics row. The constructor inserts two
 * empty placeholder entries into the given list so that positions line up with getItemViewType.
 * onCreateViewHolder then inflates a holder per type, and onBindViewHolder fills it by checking
 * its class. Most taps hand an id to Navigator to open another screen. Answering opens a dialog,
 * onSaveAnswerClicked escapes the text, and postAnswer sends it through Retrofit; on success the
 * new answer goes first in that question's answers and the row is rebound, so the user's answer
 * buttons become disabled.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.DishtionaryFeedDatum;
import com.dortarel.chefbuddy.retrofit.pojo.DishtionaryTrendingTopic;
import com.dortarel.chefbuddy.retrofit.pojo.FeedAnswer;
import com.dortarel.chefbuddy.retrofit.pojo.FeedData;
import com.dortarel.chefbuddy.retrofit.pojo.PostAnswerToTopicQuestion;
import com.dortarel.chefbuddy.retrofit.responses.AnswerPostedToQuestionResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.ui.activities.TopicQuestionAllAnswersActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.HorizontalRecyclerItemDecoration;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter for the Dishtionary home feed. Position 0 is the header card and position 5 (the end,
 * for a shorter feed) is the trending topics row. Every other item is a leaderboard update when its type is
 * "expert_leaderboard_update", and a question card otherwise.
 */
public class DishtionaryHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for resources, Glide, toasts and the Retrofit client; postAnswer also casts it to
     * Activity to hide the keyboard, so it must be an Activity for that step to work.
     */
    private Context context;
    /**
     * This is the caller's list itself, not a copy: the constructor adds the two placeholder rows
     * to it, so its size is the feed size plus two, and getItemCount reads it directly.
     */
    private List<DishtionaryFeedDatum> dataList;
    private List<DishtionaryTrendingTopic> trendingTopicList;
    /**
     * Maps the keys "diets", "dishes_tag" and "cooking_styles" to ids for the header shortcuts; a
     * missing key makes HashMap.get return null, which is passed on to Navigator as is.
     */
    private HashMap<String, String> topicTypeIdsMap;
    /**
     * A value of -1 hides the expert count line on the header card; any other value is shown in
     * it.
     */
    private int communityExpertsCount;
    private Navigator navigator;
    private HorizontalRecyclerItemDecoration decoration;
    private Preferences preferences;
    /**
     * Replaced by min(5, size after the header insert) in addHeaderDummyDataToList, so this
     * default never reaches binding.
     */
    private int trendingPosition = 5;

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to differ from one another.
     */
    private final int TYPE_QUESTION = 1;
    private final int TYPE_ASK_QUESTION = 2;
    private final int TYPE_ASKED_QUESTIONS = 3;
    private final int TYPE_TRENDING_TOPICS = 4;
    private final int TYPE_LEADER_BOARD = 5;
    private final int TYPE_HEADER_CARD = 6;

    public DishtionaryHomeAdapter(List<DishtionaryFeedDatum> dataList,
                                  List<DishtionaryTrendingTopic> trendingTopicList,
                                  HashMap<String, String> topicTypeIdsMap, int communityExpertsCount, Context context) {
        this.dataList = dataList;
        this.trendingTopicList = trendingTopicList;
        this.topicTypeIdsMap = topicTypeIdsMap;
        this.communityExpertsCount = communityExpertsCount;
        this.context = context;
        // Navigator and Preferences are both built from the same context, and Preferences supplies
        // the user id, name, picture and access token used below.
        navigator = new Navigator(context);
        // One decoration instance, spaced by ef_spacing_half, is shared by every nested horizontal
        // list the holders create.
        decoration = new HorizontalRecyclerItemDecoration(context, R.dimen.ef_spacing_half);
        preferences = new Preferences(context);
        // Must run before the adapter is attached, since getItemCount and every position assume
        // the header at 0 and the trending row already in the list.
        addHeaderDummyDataToList();
    }

    @Override
    public int getItemCount() {
        // Counts the two placeholders too; a feed of 10 items gives 12.
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions are checked before the item is read, so the two placeholder rows are never
        // asked for getType().
        if (position == 0) {
            return TYPE_HEADER_CARD;
        } else if (position == trendingPosition) {
            return TYPE_TRENDING_TOPICS;
        } else if (dataList.get(position).getType().equals("expert_leaderboard_update")) {
            return TYPE_LEADER_BOARD;
        } else {
            return TYPE_QUESTION;
        }
    }

    /**
     * Binds by holder class rather than by view type. Listeners are set again on every bind and
     * capture this bind's position, which postAnswer later passes to notifyItemChanged.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Read for every row, but the header and trending branches never use it, so the
        // placeholder rows need no feed data.
        final FeedData feedData = dataList.get(position).getFeedData();
        if (holder instanceof QuestionViewHolder) {
            ((QuestionViewHolder) holder).questionText.setText(StringEscapeUtils.unescapeJava(feedData.getQuestion()));
            ((QuestionViewHolder) holder).topicLayout.setText(feedData.getTopic());
            // Topic badge colour by topic name: "Dishes" is yellow, "Cooking Styles" blue,
            // anything else orange. The same mapping is repeated for leaderboard rows and the
            // answer dialog, so keep the three in step.
            if (feedData.getTopicName().equals("Dishes")) {
                ((QuestionViewHolder) holder).topicLayout.setBackgroundResource(R.drawable.yellow_rectangle_fill_border_9_dp);
            } else if (feedData.getTopicName().equals("Cooking Styles")) {
                ((QuestionViewHolder) holder).topicLayout.setBackgroundResource(R.drawable.blue_rectangle_fill_border_9_dp);
            } else {
                ((QuestionViewHolder) holder).topicLayout.setBackgroundResource(R.drawable.orange_rectangle_fill_border_9_dp);
            }
            ((QuestionViewHolder) holder).topicLayout.setOnClickListener((view) -> openTopicDetails(feedData, view));
            String askedBySpannableString = "Asked By ";
            String askedByName = feedData.getAskedByName();
            String filledStringAskedBy = askedBySpannableString + askedByName;
            Spannable wordtoSpan = new SpannableString(filledStringAskedBy);
            askedBySpannableString = "Asked By ";
            askedByName = feedData.getAskedByName();
            filledStringAskedBy = askedBySpannableString + askedByName;
            // The span starts at 9, the length of "Asked By ", so only the name is coloured; e.g.
            // the name "Ana" gives "Asked By Ana", length 12, and characters 9 to 12 are coloured.
            wordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color)), 9, filledStringAskedBy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((QuestionViewHolder) holder).chefNameText.setText(wordtoSpan, TextView.BufferType.SPANNABLE);
            // dontAnimate skips Glide's crossfade, and the contact icon shows while the avatar
            // loads.
            Glide.with(context).load(feedData.getAskedByProfile()).dontAnimate().placeholder(R.drawable.private_kitchen_default_contact_icon).into(((QuestionViewHolder) holder).chefAvatar);
            // Every path below sets the answer buttons' enabled state explicitly, because a
            // recycled holder would otherwise keep the state of the row it showed before.
            if (feedData.getFeedAnswers() != null && feedData.getFeedAnswers().size() > 0) {
                // The link appears only with two or more answers and shows the full count; e.g.
                // three answers give "View Other Answers (3)".
                if (feedData.getFeedAnswers().size() > 1) {
                    ((QuestionViewHolder) holder).viewOtherAnswersLayout.setVisibility(View.VISIBLE);
                    ((QuestionViewHolder) holder).viewAnswerText.setText("View Other Answers (" + feedData.getFeedAnswers().size() + ")");
                } else {
                    ((QuestionViewHolder) holder).viewOtherAnswersLayout.setVisibility(View.GONE);
                }
                // The asker may not answer their own question. Ids are compared as strings,
                // through String.valueOf, against the stored user id.
                if (String.valueOf(feedData.getAskedBy()).equals(preferences.getUserID())) {
                    disableView(((QuestionViewHolder) holder).firstToRespondLayout);
                    disableView(((QuestionViewHolder) holder).addAnswerLayout);
                } else {
                    // Only the first (latest) answer decides whether the user may answer again
                    for (FeedAnswer feedAnswer : feedData.getFeedAnswers()) {
                        if (String.valueOf(feedAnswer.getAnsweredBy()).equals(preferences.getUserID())) {
                            disableView(((QuestionViewHolder) holder).firstToRespondLayout);
                            disableView(((QuestionViewHolder) holder).addAnswerLayout);
                        } else {
                            enableView(((QuestionViewHolder) holder).firstToRespondLayout);
                            enableView(((QuestionViewHolder) holder).addAnswerLayout);
                        }
                        break;
                    }
                }
                ((QuestionViewHolder) holder).answersRecyclerView.setVisibility(View.VISIBLE);
                ((QuestionViewHolder) holder).addViewAnswerLayout.setVisibility(View.VISIBLE);
                ((QuestionViewHolder) holder).firstToRespondLayout.setVisibility(View.GONE);
                // A new nested adapter is built on every bind, given the answers together with the
                // question's own details.
                DishtionaryAnswersAdapter dishtionaryAnswersAdapter = new DishtionaryAnswersAdapter(feedData.getFeedAnswers(), feedData.getAskedBy(), feedData.getQuestion(), feedData.getAskedByName(), feedData.getAskedByProfile(), feedData.getTopic(), feedData.getFbConversationsTopicQuestionId(), feedData.getTopicName(), context);
                ((QuestionViewHolder) holder).answersRecyclerView.setAdapter(dishtionaryAnswersAdapter);
                // Nested scrolling is turned off so the inner horizontal list does not join the
                // feed's vertical scrolling.
                ViewCompat.setNestedScrollingEnabled(((QuestionViewHolder) holder).answersRecyclerView, false);
            } else {
                // With no answers yet, only the asker is blocked from the first-to-respond and
                // add-answer buttons.
                if (String.valueOf(feedData.getAskedBy()).equals(preferences.getUserID())) {
                    disableView(((QuestionViewHolder) holder).firstToRespondLayout);
                    disableView(((QuestionViewHolder) holder).addAnswerLayout);
                } else {
                    enableView(((QuestionViewHolder) holder).firstToRespondLayout);
                    enableView(((QuestionViewHolder) holder).addAnswerLayout);
                }
                ((QuestionViewHolder) holder).answersRecyclerView.setVisibility(View.GONE);
                ((QuestionViewHolder) holder).addViewAnswerLayout.setVisibility(View.GONE);
                ((QuestionViewHolder) holder).firstToRespondLayout.setVisibility(View.VISIBLE);
            }
            ((QuestionViewHolder) holder).firstToRespondLayout.setOnClickListener((view) -> onFirstRespondClicked(feedData, position, view));
            ((QuestionViewHolder) holder).addAnswerLayout.setOnClickListener((view) -> onAddAnswerClicked(feedData, position, view));
            ((QuestionViewHolder) holder).addViewAnswerLayout.setOnClickListener((view) -> openViewOtherAnswers(feedData, view));
            ((QuestionViewHolder) holder).questionText.setOnClickListener((view) -> openQuestionAnswers(feedData, view));
        } else if (holder instanceof LeaderBoardViewHolder) {
            String wording = "";
            String expertNameSpan = feedData.getExpertName();
            // A smaller rank number is higher, so toRank < fromRank means moving up; e.g. from 7
            // to 3 shows the green up arrow. Equal ranks take the down branch.
            if (feedData.getToRank() < feedData.getFromRank()) {
                ((LeaderBoardViewHolder) holder).upDownIcon.setImageResource(R.drawable.up_arrow_green);
                wording = expertNameSpan + " moved up the Expert Leaderboard";
            } else {
                ((LeaderBoardViewHolder) holder).upDownIcon.setImageResource(R.drawable.down_arrow_border_red);
                wording = expertNameSpan + " moved down the Expert Leaderboard";
            }
            Spannable wordtoSpan = new SpannableString(wording);
            // Colours from 0 to the name's length, which covers exactly the name because the
            // sentence starts with it.
            wordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color)), 0, expertNameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((LeaderBoardViewHolder) holder).chefNameText.setText(wordtoSpan, TextView.BufferType.SPANNABLE);
            Glide.with(context).load(feedData.getExpertProfile()).dontAnimate().placeholder(R.drawable.private_kitchen_default_contact_icon).into(((LeaderBoardViewHolder) holder).chefAvatar);
            ((LeaderBoardViewHolder) holder).topicText.setText(feedData.getTopic());
            ((LeaderBoardViewHolder) holder).topicText.setOnClickListener((view) -> openLeaderBoardTopic(feedData, view));
            // Same badge colour mapping as on question cards.
            if (feedData.getTopicName().equals("Dishes")) {
                ((LeaderBoardViewHolder) holder).topicText.setBackgroundResource(R.drawable.yellow_rectangle_fill_border_9_dp);
            } else if (feedData.getTopicName().equals("Cooking Styles")) {
                ((LeaderBoardViewHolder) holder).topicText.setBackgroundResource(R.drawable.blue_rectangle_fill_border_9_dp);
            } else {
                ((LeaderBoardViewHolder) holder).topicText.setBackgroundResource(R.drawable.orange_rectangle_fill_border_9_dp);
            }
            ((LeaderBoardViewHolder) holder).upDownText.setText(String.valueOf(feedData.getToRank()));
            ((LeaderBoardViewHolder) holder).itemView.setOnClickListener((view) -> openTopicExperts(feedData, view));
        } else if (holder instanceof TrendingTopicViewHolder) {
            // The trending row keeps its slot even when there are no topics, and is
            // only set to GONE.
            if (trendingTopicList != null && trendingTopicList.size() > 0) {
                ((TrendingTopicViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                // Rebuilt on each bind from the shared trendingTopicList, so changes to that list
                // show only after this row is rebound.
                DishtionaryTrendingTopicsAdapter dishtionaryTrendingTopicsAdapter = new DishtionaryTrendingTopicsAdapter(trendingTopicList, context);
                ((TrendingTopicViewHolder) holder).trendingRecyclerView.setAdapter(dishtionaryTrendingTopicsAdapter);
                ViewCompat.setNestedScrollingEnabled(((TrendingTopicViewHolder) holder).trendingRecyclerView, false);
            } else {
                ((TrendingTopicViewHolder) holder).itemView.setVisibility(View.GONE);
            }
        } else if (holder instanceof HeaderCardViewHolder) {
            // The count is passed as a string argument into the ask_the_community_of_over resource
            // text.
            if (communityExpertsCount != -1) {
                ((HeaderCardViewHolder) holder).noOfExperts.setVisibility(View.VISIBLE);
                ((HeaderCardViewHolder) holder).noOfExperts.setText(context.getResources().getString(R.string.ask_the_community_of_over, "" + communityExpertsCount));
            } else {
                ((HeaderCardViewHolder) holder).noOfExperts.setVisibility(View.GONE);
            }
            ((HeaderCardViewHolder) holder).askCommunity.setOnClickListener((view -> openPostQuestion(view)));
            ((HeaderCardViewHolder) holder).dishesText.setOnClickListener((view -> openDishesResults(view)));
            ((HeaderCardViewHolder) holder).topicText.setOnClickListener((view -> openCookingStylesResults(view)));
            ((HeaderCardViewHolder) holder).dietsText.setOnClickListener((view -> openDietsResults(view)));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each case inflates its own layout without attaching it to the parent, because
        // RecyclerView adds the view itself.
        switch (viewType) {
            case TYPE_QUESTION:
                View bannerListView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dishtionary_question_item_layout, viewGroup, false);
                return new QuestionViewHolder(bannerListView);
            case TYPE_ASK_QUESTION:
                View askQuestionView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dishtionary_ask_a_question_item_layout, viewGroup, false);
                return new AskQuestionViewHolder(askQuestionView);
            case TYPE_ASKED_QUESTIONS:
                View askedPeopleView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dishtionary_people_asked_about_item_layout, viewGroup, false);
                return new AskedByPeopleViewHolder(askedPeopleView);
            case TYPE_TRENDING_TOPICS:
                View trendingTopicsView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dishtionary_trending_view_layout, viewGroup, false);
                return new TrendingTopicViewHolder(trendingTopicsView);
            case TYPE_LEADER_BOARD:
                View leaderBoardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dishtionary_leaderboard_item_layout, viewGroup, false);
                return new LeaderBoardViewHolder(leaderBoardView);
            case TYPE_HEADER_CARD:
                View headercardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dishtionary_home_header_view_layout, viewGroup, false);
                return new HeaderCardViewHolder(headercardView);
        }
        return null;
    }

    /**
     * Opens the topic's detail screen from the question badge; openLeaderBoardTopic does the same
     * for leaderboard badges.
     */
    private void openTopicDetails(FeedData feedData, View v) {
        navigator.gotoTopicDetailsActivity(String.valueOf(feedData.getTopicId()));
    }

    // Placeholder items for the header card (position 0) and trending topics (position 5, or the end)
    private void addHeaderDummyDataToList() {
        // Index 0 holds the header placeholder, and every real item shifts up by one.
        dataList.add(0, new DishtionaryFeedDatum());
        // Inserts the trending placeholder at index 5, counted after the header was added; a feed
        // of fewer than 4 items gets it at the end instead.
        trendingPosition = Math.min(5, dataList.size());
        dataList.add(trendingPosition, new DishtionaryFeedDatum());
    }

    /**
     * The first-to-respond and add-answer buttons both open the same dialog, and the position is
     * carried through so the row can be refreshed after posting.
     */
    private void onFirstRespondClicked(FeedData questionData, int questionPosition, View v) {
        showPostAnswerDialog(questionData, questionPosition);
    }

    /**
     * Clickable and enabled are both cleared and alpha drops to 0.4, so the button looks and acts
     * inactive; enableView undoes all three.
     */
    private void disableView(View view) {
        view.setClickable(false);
        view.setEnabled(false);
        view.setAlpha(0.4f);
    }

    private void openDietsResults(View v) {
        // Each header shortcut passes a fixed key together with that key's id from
        // topicTypeIdsMap.
        navigator.gotoRecommendedTopicTypeWiseResultsActivity("diets", topicTypeIdsMap.get("diets"));
    }

    private void enableView(View view) {
        view.setClickable(true);
        view.setEnabled(true);
        view.setAlpha(1f);
    }

    private void onAddAnswerClicked(FeedData questionData, int questionPosition, View v) {
        showPostAnswerDialog(questionData, questionPosition);
    }

    /**
     * The view-other-answers link and the question text both open the full answer list for this
     * question's id and topic name.
     */
    private void openViewOtherAnswers(FeedData feedData, View v) {
        navigator.gotoTopicQuestionAllAnswersActivity(String.valueOf(feedData.getFbConversationsTopicQuestionId()), feedData.getTopicName());
    }

    private void openQuestionAnswers(FeedData feedData, View v) {
        navigator.gotoTopicQuestionAllAnswersActivity(String.valueOf(feedData.getFbConversationsTopicQuestionId()), feedData.getTopicName());
    }

    private void openLeaderBoardTopic(FeedData feedData, View v) {
        navigator.gotoTopicDetailsActivity(feedData.getTopicId() + "");
    }

    /**
     * Tapping a whole leaderboard row opens the experts of its topic, while its badge alone opens
     * the topic details.
     */
    private void openTopicExperts(FeedData feedData, View v) {
        navigator.gotoExpertsOfATopicActivity(String.valueOf(feedData.getTopicId()), feedData.getTopic(), feedData.getTopicType());
    }

    /**
     * Sends the already escaped answer for questionId with the stored access token; questionData
     * and questionPosition are kept only to update the row on success.
     */
    private void postAnswer(String answer, String questionId, RobotoRegularEditText postMyAnswer, FeedData questionData, int questionPosition) {
        PostAnswerToTopicQuestion postAnswerRequest = new PostAnswerToTopicQuestion(answer);
        TopicsTSService service = NodeTSApiClient.getClient(context).create(TopicsTSService.class);
        Call<AnswerPostedToQuestionResponse> postAnswerCall = service.postAnswer(preferences.getAccessToken(), questionId, postAnswerRequest);
        // Shown before enqueue and hidden first in both onResponse and onFailure, so every outcome
        // dismisses it.
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        postAnswerCall.enqueue(new Callback<AnswerPostedToQuestionResponse>() {
            @Override
            public void onResponse(Call<AnswerPostedToQuestionResponse> call, Response<AnswerPostedToQuestionResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // All four checks must pass; a non-2xx reply, a null body, a false success flag or
                // missing data each show the failure toast.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                    postMyAnswer.setText("");
                    // The cast needs the adapter's context to be an Activity.
                    TopicQuestionAllAnswersActivity.hideKeyboard((Activity) context);
                    // Builds the answer locally from the response id and the stored user profile
                    // rather than fetching the question again, starting with zero upvotes and not
                    // upvoted.
                    try {
                        FeedAnswer feedAnswer = new FeedAnswer();
                        // Integer.valueOf throws on a non-numeric answer id or user id; the catch
                        // then skips the local insert and the row is not refreshed.
                        feedAnswer.setId(Integer.valueOf(response.body().getData().getAnswer_id()));
                        feedAnswer.setAnswer(answer);
                        feedAnswer.setUpvotesCount(0);
                        feedAnswer.setIsUpVoted(0);
                        feedAnswer.setAnsweredBy(Integer.valueOf(preferences.getUserID()));
                        feedAnswer.setAnsweredByName(preferences.getUserName());
                        feedAnswer.setAnsweredByProfile(preferences.getUserProfilePicUrl());
                        if (questionData.getFeedAnswers() != null && questionData.getFeedAnswers().size() > 0) {
                            // Prepended at index 0 so it becomes the first answer, which the bind
                            // loop checks when deciding to disable this user's buttons.
                            questionData.getFeedAnswers().add(0, feedAnswer);
                        } else {
                            // A null or empty list is replaced by a new list holding only this
                            // answer.
                            List<FeedAnswer> myFeedAnswerList = new ArrayList<>();
                            myFeedAnswerList.add(feedAnswer);
                            questionData.setFeedAnswers(myFeedAnswerList);
                        }
                        // Rebinds the row at the position captured at bind time, which rebuilds
                        // its nested answers adapter with the new answer.
                        notifyItemChanged(questionPosition);
                    } catch (Exception e) {

                    }
                } else {
                    Toast.makeText(context, "Sorry, could not post your answer", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AnswerPostedToQuestionResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // Network or conversion failures end here; the toast gives the user a generic
                // message while the throwable goes only to the log.
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openPostQuestion(View v) {
        navigator.gotoPostQuestionToTopicActivity();
    }

    private void openDishesResults(View v) {
        navigator.gotoRecommendedTopicTypeWiseResultsActivity("dishes_tag", topicTypeIdsMap.get("dishes_tag"));
    }

    /**
     * Builds a title-less dialog showing the question's topic, asker and question text; only the
     * answer field is editable, and saveAndPost hands it to onSaveAnswerClicked.
     */
    private void showPostAnswerDialog(FeedData feedData, int position) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_answer_for_topic);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            // Copying the window's current attributes first keeps them, changing only the width to
            // full and the height to fit the content.
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        RobotoMediumTextView topicTitle = dialog.findViewById(R.id.topicTitle);
        LinearLayout btbDishesLayout = dialog.findViewById(R.id.btbDishesLayout);
        CircleImageView questionPostedUserImg = dialog.findViewById(R.id.questionPostedUserImg);
        RobotoRegularTextView questionPostedUserName = dialog.findViewById(R.id.questionPostedUserName);
        RobotoRegularTextView postedDate = dialog.findViewById(R.id.postedDate);
        RobotoMediumTextView postedQuestion = dialog.findViewById(R.id.postedQuestion);
        RobotoRegularEditText postedAnswer = dialog.findViewById(R.id.postedAnswer);
        RobotoMediumTextView saveAndPost = dialog.findViewById(R.id.saveAndPost);
        topicTitle.setText(feedData.getTopic());
        topicTitle.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_text_color));
        if (feedData.getTopicName().equals("Dishes")) {
            topicTitle.setBackgroundResource(R.drawable.yellow_rectangle_fill_border_9_dp);
        } else if (feedData.getTopicName().equals("Cooking Styles")) {
            topicTitle.setBackgroundResource(R.drawable.blue_rectangle_fill_border_9_dp);
        } else {
            topicTitle.setBackgroundResource(R.drawable.orange_rectangle_fill_border_9_dp);
        }
        Glide.with(context).load(feedData.getAskedByProfile()).dontAnimate().placeholder(R.drawable.private_kitchen_default_contact_icon).into(questionPostedUserImg);
        questionPostedUserName.setText(feedData.getAskedByName());
        // No posting date is shown in this dialog.
        postedDate.setVisibility(View.GONE);
        // Question text is stored Java-escaped and unescaped for display, matching the escapeJava
        // used on the way out.
        postedQuestion.setText(StringEscapeUtils.unescapeJava(feedData.getQuestion()));
        saveAndPost.setOnClickListener((view -> onSaveAnswerClicked(dialog, postedAnswer, feedData, position, view)));
        dialog.show();
    }

    private void openCookingStylesResults(View v) {
        navigator.gotoRecommendedTopicTypeWiseResultsActivity("cooking_styles", topicTypeIdsMap.get("cooking_styles"));
    }

    private void onSaveAnswerClicked(Dialog dialog, RobotoRegularEditText postedAnswer, FeedData feedData, int position, View v) {
        // The dialog closes before the check, so an empty answer also closes it and leaves only
        // the toast.
        dialog.cancel();
        // Appending "" turns the Editable into a plain String.
        String answer = postedAnswer.getText() + "";
        if (postedAnswer.getText() != null && postedAnswer.getText().length() > 0) {
            // The text is escaped with escapeJava before sending, and the same escaped form is
            // what postAnswer stores in the local answer.
            postAnswer(StringEscapeUtils.escapeJava(answer), String.valueOf(feedData.getFbConversationsTopicQuestionId()), postedAnswer, feedData, position);
        } else {
            Toast.makeText(context, "Please fill the answer to post", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds its views once and sets up the nested answer list as a horizontal list with the shared
     * decoration. Doing this here rather than in bind means a recycled holder never gets the
     * decoration added a second time.
     */
    public class QuestionViewHolder extends RecyclerView.ViewHolder {

        private TextView topicLayout, questionText, chefNameText, viewAnswerText;
        private CircleImageView chefAvatar;
        private RecyclerView answersRecyclerView;
        private LinearLayout firstToRespondLayout, addAnswerLayout, viewOtherAnswersLayout;
        private RelativeLayout addViewAnswerLayout;

        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);

            topicLayout = itemView.findViewById(R.id.topic_layout);
            questionText = itemView.findViewById(R.id.question_text);
            chefAvatar = itemView.findViewById(R.id.chef_avatar);
            chefNameText = itemView.findViewById(R.id.chef_name_text);
            firstToRespondLayout = itemView.findViewById(R.id.first_to_respond_layout);
            answersRecyclerView = itemView.findViewById(R.id.answers_recycler_view);
            addViewAnswerLayout = itemView.findViewById(R.id.add_view_answer_layout);
            addAnswerLayout = itemView.findViewById(R.id.add_answer_layout);
            viewOtherAnswersLayout = itemView.findViewById(R.id.view_other_answers_layout);
            viewAnswerText = itemView.findViewById(R.id.view_answer_text);
            answersRecyclerView.setNestedScrollingEnabled(false);
            answersRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            answersRecyclerView.addItemDecoration(decoration);
        }
    }

    /**
     * Holds the avatar, the coloured sentence, the rank arrow, the new rank number and the topic
     * badge of a leaderboard row.
     */
    public class LeaderBoardViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView chefAvatar;
        private TextView upDownText, topicText, chefNameText;
        private ImageView upDownIcon;

        public LeaderBoardViewHolder(@NonNull View itemView) {
            super(itemView);

            chefAvatar = itemView.findViewById(R.id.chef_avatar);
            chefNameText = itemView.findViewById(R.id.chef_name_text);
            upDownText = itemView.findViewById(R.id.up_down_text);
            upDownIcon = itemView.findViewById(R.id.up_down_icon);
            topicText = itemView.findViewById(R.id.topic_text);
        }
    }

    /**
     * Gets the same one-time horizontal setup and shared decoration as the answers list, for the
     * trending topics row.
     */
    public class TrendingTopicViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView trendingRecyclerView;

        public TrendingTopicViewHolder(@NonNull View itemView) {
            super(itemView);

            trendingRecyclerView = itemView.findViewById(R.id.recycler_view);
            trendingRecyclerView.setNestedScrollingEnabled(false);
            trendingRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            trendingRecyclerView.addItemDecoration(decoration);
        }
    }

    /**
     * Holds only its inflated layout; onBindViewHolder has no branch for it, so nothing is bound.
     */
    public class AskedByPeopleViewHolder extends RecyclerView.ViewHolder {

        public AskedByPeopleViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Likewise holds only its layout and is never bound.
     */
    public class AskQuestionViewHolder extends RecyclerView.ViewHolder {

        public AskQuestionViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the expert count line and the four tap targets that onBindViewHolder wires to the
     * post-question screen and the three topic-type results.
     */
    public class HeaderCardViewHolder extends RecyclerView.ViewHolder {

        private TextView askCommunity, noOfExperts, dishesText, topicText, dietsText;

        public HeaderCardViewHolder(@NonNull View itemView) {
            super(itemView);

            noOfExperts = itemView.findViewById(R.id.noOfExperts);
            askCommunity = itemView.findViewById(R.id.askCommunity);
            dishesText = itemView.findViewById(R.id.dishes_text);
            topicText = itemView.findViewById(R.id.topic_text);
            dietsText = itemView.findViewById(R.id.diets_text);
        }
    }
}
