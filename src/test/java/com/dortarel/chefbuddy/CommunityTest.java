package com.dortarel.chefbuddy;

import static com.dortarel.chefbuddy.App.keep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.dortarel.chefbuddy.ui.DashBoardActivity;
import com.dortarel.chefbuddy.ui.activities.CreateQuestionSuccessActivity;
import com.dortarel.chefbuddy.ui.activities.CreateQuestionTopicSuggestionsActivity;
import com.dortarel.chefbuddy.ui.activities.DishtionaryLandingActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyReferralActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyReferralDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyReferralResultActivity;
import com.dortarel.chefbuddy.ui.activities.PhotoGalleryActivity;
import com.dortarel.chefbuddy.ui.activities.PostQuestionToTopicActivity;
import com.dortarel.chefbuddy.ui.activities.RecipeDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.RecipeListActivity;
import com.dortarel.chefbuddy.ui.activities.RewardDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.SellerQuestActivity;
import com.dortarel.chefbuddy.ui.activities.SellerQuestLevelUpActivity;
import com.dortarel.chefbuddy.ui.activities.SellerQuestRewardsActivity;
import com.dortarel.chefbuddy.ui.activities.TopicQuestionAllAnswersActivity;
import com.dortarel.chefbuddy.ui.activities.TrendingDishCommentsActivity;
import com.dortarel.chefbuddy.ui.activities.TrendingDishDetailsActivity;
import com.dortarel.chefbuddy.utils.TrendingImagesCombinedData;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J57-J59: topics questions and answers, recipes and dish photos, quests, rewards and referrals. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text wraps into lines as on a phone only with native graphics
    public void aTopicNotificationLeadsToAskingTheCommunity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.signIn("9876557001");
        // the topic types and the topics the community has (the server's side)
        keep("9876557001", "GET api.kitchenhub.example/ts/topics/metadata/topic-types", "{\"community_experts_count\": 3, "
                + "\"metadata\": [{\"id\": \"5\", \"topic_type\": \"dishes_tag\", \"topic_name\": \"Dishes\"}, "
                + "{\"id\": \"6\", \"topic_type\": \"cooking_styles\", \"topic_name\": \"Cooking Styles\"}, "
                + "{\"id\": \"7\", \"topic_type\": \"diets\", \"topic_name\": \"Diets\"}]}");
        keep("9876557001", "GET api.kitchenhub.example/ts/topics", "[{\"topic_id\": \"88\", \"topic_name\": \"Hyderabadi Biryani\", "
                + "\"topic_type_id\": \"5\", \"topic_type_name\": \"Dishes\", \"discussion_counts\": 4, \"experts_count\": 1}, "
                + "{\"topic_id\": \"89\", \"topic_name\": \"Mustard Greens\", \"topic_type_id\": \"5\", \"topic_type_name\": \"Dishes\"}, "
                + "{\"topic_id\": \"90\", \"topic_name\": \"Dum Pukht\", \"topic_type_id\": \"6\", \"topic_type_name\": \"Cooking Styles\"}]");
        // the feed: a question answered at length, in a line and in seven short lines, and three not answered yet
        String answer = "{\"answered_by_name\": \"Meena\", \"upvotes_count\": 2, \"answer\": \"";
        String item = "{\"type\": \"question\", \"feed_data\": {\"question\": \"How long to soak rice?\", \"topic_name\": \"Dishes\", \"asked_by_name\": \"Ravi\"";
        keep("9876557001", "GET api.kitchenhub.example/ts/fb-conversations/feeds", "[" + item + ", \"answers\": [" + answer
                + "Rinse it, soak it in cold water for half an hour, drain it, then boil it in plenty of salted water with bay leaf, "
                + "cardamom and cloves until it is three quarters done, and layer it over the masala with saffron milk and fried "
                + "onions before it rests on dum.\"}, " + answer + "Half an hour\"}, " + answer + "1\\n2\\n3\\n4\\n5\\n6\\n7\"}]}}, "
                + String.join(", ", java.util.Collections.nCopies(3, item + "}}")) + "]");
        Activity dashboard = App.start(new Intent(app, DashBoardActivity.class).putExtra("pns_type", "topic"));
        Activity landing = App.start(App.next(DishtionaryLandingActivity.class));
        App.run(2000);
        // in the answer's 130dp card a long answer ends in Read More at five lines, a short one has its
        // Answered by line straight under it, and that line and the like count stay inside the card
        androidx.recyclerview.widget.RecyclerView cards = landing.findViewById(R.id.answers_recycler_view);
        android.widget.TextView cut = cards.getChildAt(0).findViewById(R.id.answer_text);
        assertTrue(cut.getText() + "", cut.getText().toString().endsWith("Read More") && cut.getLayout().getLineEnd(4) == cut.length());
        for (int i = 0; i < 2; i++) {
            android.view.View card = cards.getChildAt(i).findViewById(R.id.content_layout);
            assertEquals(card.findViewById(R.id.answer_text).getBottom(), card.findViewById(R.id.answer_footer).getTop());
            assertTrue(card.findViewById(R.id.answer_footer).getHeight() >= 64 && card.findViewById(R.id.answer_footer).getBottom() <= card.getHeight()
                    && card.findViewById(R.id.like_layout).getHeight() >= 96 && card.findViewById(R.id.like_layout).getBottom() <= card.getHeight());
        }
        cards.scrollToPosition(2); // the third, in seven short lines, is too short to cut for Read More: it reads whole
        App.run(500);
        assertEquals("1\n2\n3\n4\n5\n6\n7", App.text(cards.findViewHolderForAdapterPosition(2).itemView, R.id.answer_text));
        // the menu's own button (the one it makes, with no id) opens it; then "Ask a question" shows
        com.github.clans.fab.FloatingActionMenu menu = landing.findViewById(R.id.main_fab_menu);
        assertFalse(landing.findViewById(R.id.fab1).isShown());
        Runnable open = () -> {
            for (int i = 0; i < menu.getChildCount(); i++) {
                if (menu.getChildAt(i) instanceof com.github.clans.fab.FloatingActionButton && menu.getChildAt(i).getId() == android.view.View.NO_ID) {
                    App.click(menu.getChildAt(i));
                }
            }
            App.run(1000);
        };
        open.run();
        assertTrue(menu.isOpened());
        App.click(landing, R.id.bg_view); // a tap beside the open menu closes it
        App.run(1000);
        assertFalse(menu.isOpened());
        open.run();
        App.click(landing, R.id.fab1);
        Activity ask = App.start(App.next(PostQuestionToTopicActivity.class));
        App.click(ask, R.id.postNowLayout);
        assertEquals("Please enter question to post!", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.question)).setText("how long should basmati soak");
        App.click(ask, R.id.postNowLayout);
        Activity topics = App.start(App.next(CreateQuestionTopicSuggestionsActivity.class));
        String log = App.output(() -> {
            ((EditText) topics.findViewById(R.id.topicSearch)).setText("Biryani"); // a part of the topic's name
            App.run(2000);
            assertTrue(App.texts(topics).toString(), App.texts(topics).contains("Hyderabadi Biryani")
                    && !App.texts(topics).contains("Mustard Greens"));
            // the screen is named, and each topic's counts stand beside its picture, under its name
            assertEquals("Choose a topic", App.text(topics, R.id.toolbar_title));
            android.view.View topic = App.row(topics, R.id.existingTopicSuggestions, 0);
            int[] picture = new int[2], experts = new int[2];
            topic.findViewById(R.id.topicsItemImg).getLocationOnScreen(picture);
            topic.findViewById(R.id.topicsItemExperts).getLocationOnScreen(experts);
            assertTrue(experts[0] >= picture[0] + topic.findViewById(R.id.topicsItemImg).getWidth() && experts[1] < picture[1] + 96);
            PrivateKitchenTest.clickRow(topics, R.id.existingTopicSuggestions, R.id.topicsSearchItemLayout);
            App.click(topics, R.id.post);
        });
        assertTrue(log, log.contains("topic_name=Biryani -> 200 TopicsTSService.getTopicSuggestions"));
        assertTrue(log, log.contains("POST api.kitchenhub.example/ts/topics/88/questions -> 200"));
        Intent success = App.next(CreateQuestionSuccessActivity.class);
        assertEquals("How long should basmati soak?", success.getStringExtra("questionStr"));
        String question = success.getStringExtra("questionId");
        assertNotNull(question);

        // her question, opened from its notification, names its topic
        App.start(new Intent(app, DashBoardActivity.class).putExtra("pns_type", "question_updated").putExtra("question_id", question));
        Activity own = App.start(App.next(TopicQuestionAllAnswersActivity.class));
        App.run(2000);
        assertTrue(App.texts(own).toString(), App.texts(own).containsAll(java.util.Arrays.asList(
                "How long should basmati soak?", "REGARDING HYDERABADI BIRYANI"))); // the topic it was asked under
        // the question reads in full under the toolbar, which holds the back, notify, share and options icons
        android.graphics.Rect seen = new android.graphics.Rect();
        android.view.View asked = own.findViewById(R.id.postedQuestion);
        assertTrue(seen.toString(), asked.getGlobalVisibleRect(seen) && seen.height() == asked.getHeight());
        assertTrue(((android.widget.ImageView) own.findViewById(R.id.share)).getDrawable() != null
                && ((android.widget.ImageView) own.findViewById(R.id.options)).getDrawable() != null); // the toolbar's share and options icons are seen
        // its options offer to edit or delete it, and she isn't asked to answer it
        App.click(own, R.id.options);
        android.app.Dialog sheet = App.dialogWith(R.id.editAnswerLayout);
        assertEquals(Arrays.asList("Edit Question", "Delete Question"), App.texts(sheet.getWindow().getDecorView()));
        assertFalse(own.findViewById(R.id.postNewQuestionLayout).isShown());
        sheet.cancel();

        // Ravi's question on that topic and Meena's answer to it (their side) are notified: it opens, and she answers it
        keep("9876557001", "POST api.kitchenhub.example/ts/topics/88/questions", "{\"id\": \"701\", \"question\": "
                + "\"How long do you soak basmati?\", \"questioned_by\": \"Ravi\", \"topic_id\": \"88\", \"topic_name\": \"Hyderabadi Biryani\"}");
        keep("9876557001", "GET api.kitchenhub.example/ts/questions/701/answers", "{\"answer_id\": \"501\", \"answer\": "
                + "\"Half an hour in cold water\", \"answered_by\": \"Meena\", \"answered_at\": \"2 Dec 2025\", \"upvotes_count\": 0}");
        App.start(new Intent(app, DashBoardActivity.class).putExtra("pns_type", "question_updated").putExtra("question_id", "701"));
        Activity answers = App.start(App.next(TopicQuestionAllAnswersActivity.class));
        App.run(2000);
        App.click(answers, R.id.postAnswer);
        assertEquals("Please fill the answer to post!", ShadowToast.getTextOfLatestToast());
        ((EditText) answers.findViewById(R.id.postAnswerEditText)).setText("Soak it for 30 minutes");
        log = App.output(() -> App.click(answers, R.id.postAnswer));
        assertTrue(log, log.contains("POST api.kitchenhub.example/ts/questions/701/answers/ -> 200"));
        assertFalse(answers.findViewById(R.id.postNewQuestionLayout).isShown()); // answered: not asked again
        // both answers show at once on the screen: each row is its writer, its answer and one line of icons
        androidx.recyclerview.widget.RecyclerView answerList = answers.findViewById(R.id.allAnswersRecyclerview);
        App.run(500);
        assertTrue(String.valueOf(answerList.getChildCount()), answerList.getChildCount() >= 2 && answerList.getChildAt(1).isShown());
        App.layout(answers.findViewById(R.id.allAnswersRecyclerview));
        assertTrue(App.texts(answers).toString(), App.texts(answers).containsAll(java.util.Arrays.asList(
                "How long do you soak basmati?", "Half an hour in cold water", "Soak it for 30 minutes")));
        // the answer posted reads its writer, the name given at sign-in, and the day it was posted
        android.view.View mine = App.row(answerList, 1);
        assertEquals("Asha Rao", App.text(mine, R.id.answerPostedUserName));
        assertEquals(new java.text.SimpleDateFormat("d MMM yyyy", java.util.Locale.ENGLISH).format(new java.util.Date()),
                App.text(mine, R.id.answerPostedDated));
        // an upvote of Meena's answer counts in the answers reloaded, and taking it back takes it off
        App.click(App.row(answerList, 0).findViewById(R.id.upvoteImageView));
        App.run(1000);
        assertEquals("1", App.text(App.row(answerList, 0), R.id.upvoteCount));
        App.click(App.row(answerList, 0).findViewById(R.id.upvoteImageView));
        App.run(1000);
        assertEquals("", App.text(App.row(answerList, 0), R.id.upvoteCount));
        double count = App.contrast(App.row(answerList, 0).findViewById(R.id.upvoteCount), answers.getWindow().getDecorView());
        assertTrue("a count not upvoted reads at " + count, count >= 4.5); // on the row's fill, the page's (the row has none)
        // a reply to Meena's answer shows under it, with its writer, once the answers reload
        App.click(App.row(answerList, 0).findViewById(R.id.reply));
        Activity reply = App.next();
        App.type(reply, R.id.reply_edit_text, "Thank you, Meena");
        log = App.output(() -> App.click(reply, R.id.post_reply_text));
        assertTrue(log, log.contains("POST api.kitchenhub.example/ts/answers/comments -> 200"));
        App.back(answers, reply);
        java.util.List<String> replied = App.texts(App.row(answerList, 0));
        assertTrue(replied.toString(), replied.containsAll(Arrays.asList("Half an hour in cold water", "Asha Rao", "Thank you, Meena"))
                && !replied.contains("View 1 Reply")); // a reply with none of its own
        // her reply's options offer to delete it, and once deleted it is gone from under the answer; her answer's options,
        // opened and closed first, don't make it delete her answer instead
        App.click(App.row(answerList, 1).findViewById(R.id.options));
        App.dialogWith(R.id.editAnswerLayout).cancel();
        App.click(App.row((androidx.recyclerview.widget.RecyclerView) App.row(answerList, 0).findViewById(R.id.comments), 0).findViewById(R.id.options));
        App.click(App.dialogWith(R.id.deleteAnswerLayout).findViewById(R.id.deleteAnswerLayout));
        App.click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE)); // DELETE
        App.run(1500);
        assertEquals(2, answerList.getAdapter().getItemCount()); // both answers stay
        assertFalse(App.texts(App.row(answerList, 0)).contains("Thank you, Meena"));
        // her answer's options offer to edit it, which reads its new words once the answers reload, or to delete it
        App.click(App.row(answerList, 1).findViewById(R.id.options));
        assertEquals(Arrays.asList("Edit Answer", "Delete Answer"), App.texts((sheet = App.dialogWith(R.id.editAnswerLayout)).getWindow().getDecorView()));
        App.click(sheet.findViewById(R.id.editAnswerLayout));
        android.app.Dialog edit = App.dialogWith(R.id.saveAndPost);
        ((EditText) edit.findViewById(R.id.postedAnswer)).setText("Soak it for 20 minutes");
        App.click(edit.findViewById(R.id.saveAndPost));
        App.run(1500);
        assertEquals("Soak it for 20 minutes", App.text(App.row(answerList, 1), R.id.postedAnswer));
        App.click(App.row(answerList, 1).findViewById(R.id.options));
        App.click(sheet.findViewById(R.id.deleteAnswerLayout));
        App.click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE)); // DELETE
        App.run(1500);
        assertEquals(1, answerList.getAdapter().getItemCount());

        // the feed's header offers each topic type, a finger's height: Cooking Styles lists its own topics, Diets none yet
        // (it says so, with one Create a topic and no empty picture), Dishes its two
        android.view.View header = App.row(landing, R.id.recycler_view, 0);
        assertEquals(Arrays.asList("Dishes", "Cooking Styles", "Diets"), Arrays.asList(App.text(header, R.id.dishes_text),
                App.text(header, R.id.topic_text), App.text(header, R.id.diets_text)));
        java.util.function.Function<Integer, Activity> type = id -> {
            assertTrue(header.findViewById(id).getHeight() >= 96);
            App.click(header.findViewById(id));
            return App.next();
        };
        assertTrue(App.texts(type.apply(R.id.topic_text)).containsAll(Arrays.asList("Cooking Styles", "Dum Pukht", "Create a topic")));
        Activity diets = type.apply(R.id.diets_text);
        java.util.List<String> shown = App.texts(diets);
        assertTrue(shown.toString(), shown.contains("No topics found") && java.util.Collections.frequency(shown, "Create a topic") == 1
                && diets.findViewById(R.id.createTopic).getHeight() >= 96 && !diets.findViewById(R.id.sadSmiley).isShown());
        // its Create a topic: a name and the type, then the last step is named and its empty field says it asks for the
        // topic's description; the topic made is kept under its type
        App.click(diets, R.id.createTopic);
        Activity create = App.next();
        App.type(create, R.id.newTopicName, "Ragi Malt");
        App.click(create, R.id.chooseCategoryLayout);
        App.click(App.row((androidx.recyclerview.widget.RecyclerView) App.dialogWith(R.id.topicTypes).findViewById(R.id.topicTypes), 2)
                .findViewById(R.id.topicType)); // Diets
        App.click(create, R.id.proceed);
        App.next(); // no topic of that name yet: the suggestions go on to the last step
        Activity describe = App.next();
        assertEquals("Describe your topic", App.text(describe, R.id.toolbar_title));
        assertEquals("What is this topic about?", ((EditText) describe.findViewById(R.id.newTopicDesc)).getHint().toString());
        assertTrue(describe.findViewById(R.id.toolbar_title).isShown() && describe.findViewById(R.id.newTopicDesc).isShown());
        App.type(describe, R.id.newTopicDesc, "Sprouted finger millet cooked in milk, for breakfast");
        log = App.output(() -> App.click(describe, R.id.submit));
        assertTrue(log, log.contains("POST api.kitchenhub.example/ts/topics/ -> 200"));
        App.next(com.dortarel.chefbuddy.ui.activities.CreateNewTopicSuccessActivity.class);
        String kept = App.server("GET", "api.kitchenhub.example/ts/topics/topic-type/7", null);
        assertTrue(kept, kept.contains("\"topic_name\":\"Ragi Malt\"")); // listed under Diets
        // a question asked from that topic's own screen is listed there among its previous discussions, and its answers
        // screen (opened from the answer's notification) names the topic
        PrivateKitchenTest.clickRow(type.apply(R.id.diets_text), R.id.recommendedTopicsRecyclerView, R.id.topicsSearchItemLayout);
        Intent made = App.next(com.dortarel.chefbuddy.ui.activities.TopicDetailsActivity.class);
        App.click(App.start(made), R.id.askNewQuestion);
        Activity askMade = App.start(App.next(PostQuestionToTopicActivity.class));
        App.type(askMade, R.id.question, "can ragi malt be sweetened with jaggery");
        App.click(askMade, R.id.postNowLayout);
        String madeQuestion = App.next(CreateQuestionSuccessActivity.class).getStringExtra("questionId");
        App.click(App.start(made), R.id.askNewQuestion); // and her other question there
        Activity askOther = App.start(App.next(PostQuestionToTopicActivity.class));
        App.type(askOther, R.id.question, "should ragi malt be sieved");
        App.click(askOther, R.id.postNowLayout);
        App.next(CreateQuestionSuccessActivity.class);
        Activity discussed = App.start(made);
        App.run(1500);
        assertTrue(App.texts(discussed).toString(), App.texts(discussed).contains("Can ragi malt be sweetened with jaggery?")
                && discussed.findViewById(R.id.previousDiscussionsLayout).isShown());
        App.start(new Intent(app, DashBoardActivity.class).putExtra("pns_type", "question_updated").putExtra("question_id", madeQuestion));
        Activity regarding = App.start(App.next(TopicQuestionAllAnswersActivity.class));
        App.run(2000);
        assertTrue(App.texts(regarding).toString(), App.texts(regarding).contains("REGARDING RAGI MALT"));
        // her Edit Question changes it: the topic lists it once, in its new words
        App.click(regarding, R.id.options);
        App.click(App.dialogWith(R.id.editAnswerLayout).findViewById(R.id.editAnswerLayout));
        App.click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE)); // EDIT
        App.run(1500);
        Activity editMade = App.start(App.next(PostQuestionToTopicActivity.class));
        App.type(editMade, R.id.question, "can ragi malt be sweetened with dates");
        App.click(editMade, R.id.postNowLayout);
        App.next(CreateQuestionSuccessActivity.class);
        Activity edited = App.start(made);
        App.run(1500);
        assertTrue(App.texts(edited).toString(), App.texts(edited).contains("Can ragi malt be sweetened with dates?")
                && !App.texts(edited).contains("Can ragi malt be sweetened with jaggery?"));
        // her Delete Question of the other, opened from the topic's row, takes it off the topic's list
        App.click(App.row(edited, R.id.questionsRecyclerview, 1).findViewById(R.id.parentLayout));
        Activity other = App.start(App.next(TopicQuestionAllAnswersActivity.class));
        App.run(2000);
        App.click(other, R.id.options);
        App.click(App.dialogWith(R.id.deleteAnswerLayout).findViewById(R.id.deleteAnswerLayout));
        App.click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE)); // DELETE
        App.run(1500);
        Activity left = App.start(made);
        App.run(1500);
        assertTrue(App.texts(left).toString(), App.texts(left).contains("Can ragi malt be sweetened with dates?")
                && !App.texts(left).contains("Should ragi malt be sieved?"));
        Activity dishes = type.apply(R.id.dishes_text);
        shown = App.texts(dishes);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Hyderabadi Biryani", "Mustard Greens"))
                && !shown.contains("Dum Pukht") && !shown.contains("No topics found"));
        // its search says nothing before a word is typed, then finds the type's topics by name, and says when none is
        App.click(dishes, R.id.searchLayout);
        Activity search = App.next();
        assertFalse(App.texts(search).contains("No topics found"));
        App.type(search, R.id.search_edit_text, "Mus");
        App.run(1500);
        shown = App.texts(search);
        assertTrue(shown.toString(), shown.contains("Mustard Greens") && !shown.contains("Hyderabadi Biryani") && !shown.contains("No topics found"));
        App.type(search, R.id.search_edit_text, "Dum");
        App.run(1500);
        shown = App.texts(search);
        assertTrue(shown.toString(), shown.contains("No topics found") && java.util.Collections.frequency(shown, "Create a topic") == 1);

        // a topic bookmarked stays so: Bookmarked topics lists it under Dishes, and the next press takes it off
        PrivateKitchenTest.clickRow(dishes, R.id.recommendedTopicsRecyclerView, R.id.topicsSearchItemLayout);
        Intent topic = App.next(com.dortarel.chefbuddy.ui.activities.TopicDetailsActivity.class);
        Activity details = App.start(topic);
        App.run(1500);
        // its previous discussions: Meena's answer to Ravi's question reads her name and her day
        assertTrue(App.texts(details).toString(), App.texts(details).containsAll(Arrays.asList("Meena", "2 Dec 2025")));
        App.click(details, R.id.bookMark);
        Runnable bookmarks = () -> {
            open.run();
            App.click(landing, R.id.fab4);
        };
        bookmarks.run();
        Activity marked = App.next();
        assertEquals("Bookmarked topics", App.text(marked, R.id.toolbar_title));
        shown = App.texts(marked);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Dishes", "Hyderabadi Biryani")) && !shown.contains("Cooking styles"));
        Activity again = App.start(topic);
        App.run(1500);
        log = App.output(() -> App.click(again, R.id.bookMark));
        assertTrue(log, log.contains("DELETE api.kitchenhub.example/ts/fb-conversations/entity-action/topic/bookmark/88 -> 200")
                && !log.contains("POST"));
        bookmarks.run();
        assertEquals(Arrays.asList("Bookmarked topics"), App.texts(App.next()));

        // a question on a topic she is expert in, marked irrelevant from its options, is unmarked by the next tap
        keep("9876557001", "GET api.kitchenhub.example/ts/questions/topics-experts-in", "{\"expertise_topic_count\": 1, \"questions\": "
                + "[{\"question_id\": \"702\", \"question\": \"Is sella rice fine for biryani?\", \"topic_name\": \"Hyderabadi Biryani\"}]}");
        Activity expert = App.start(new Intent(app, com.dortarel.chefbuddy.ui.TopicsExpertInActivity.class));
        App.run(1500);
        android.view.View page = App.fragment(expert, com.dortarel.chefbuddy.ui.fragments.TopicExpertInFragment.class).getView();
        log = App.output(() -> {
            for (int i = 0; i < 2; i++) {
                App.click(page.findViewById(R.id.options));
                App.click(App.dialogWith(R.id.markAsIrrelevantLayout).findViewById(R.id.markAsIrrelevantLayout));
                App.run(1000);
            }
        });
        assertTrue(log, log.contains("POST api.kitchenhub.example/ts/fb-conversations/entity-action -> 200")
                && log.contains("DELETE api.kitchenhub.example/ts/fb-conversations/entity-action/question/irrelevant/702 -> 200"));
        assertTrue(page.findViewById(R.id.postedAnswer).isShown());
        // a feed of one question (short of the trending row's fifth place) opens and shows it
        App.signIn("9876557009"); // another user, whose feed holds that one question only
        keep("9876557009", "GET api.kitchenhub.example/ts/topics/metadata/topic-types", "{\"metadata\": [{\"id\": \"5\", "
                + "\"topic_type\": \"dishes_tag\", \"topic_name\": \"Dishes\"}]}");
        keep("9876557009", "GET api.kitchenhub.example/ts/fb-conversations/feeds", "[" + item + "}}]");
        Activity one = App.start(new Intent(app, DishtionaryLandingActivity.class));
        App.run(2000);
        assertTrue(App.texts(one).toString(), App.texts(one).contains("How long to soak rice?"));
    }

    @Test
    public void aRecipeIsReadLikedAndCommentedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.signIn("9876557002");
        // a recipe another chef wrote (their side), as the feed lists it and as it reads in full
        keep("9876557002", "POST api.backend.example/api/secure/article/get-all-recipe", "{\"data\": [{\"date\": \"Today\", "
                + "\"articles\": [{\"article_id\": \"301\", \"user_name\": \"Chef Meena\", \"title\": \"Hyderabadi Biryani\", "
                + "\"total_comments\": \"0\", \"is_liked\": false, \"likes_count\": \"2\", \"location\": \"Green Meadows\"}]}]}");
        keep("9876557002", "POST api.backend.example/api/secure/article/get-recipe", "{\"data\": {\"id\": \"301\", "
                + "\"article_id\": \"301\", \"user_id\": \"4242\", \"user_name\": \"Chef Meena\", \"title\": \"Hyderabadi Biryani\", "
                + "\"total_comments\": \"0\", \"is_liked\": false, \"likes_count\": \"2\", \"location\": \"Green Meadows\", "
                + "\"comments\": [], \"articles\": [{\"header\": \"Ingredients\", \"article_text\": \"Basmati rice, saffron\"}]}}");
        // the recipe feed as the seller's home opens it (BuddyHomeFragment.openRecipeList)
        Activity list = App.start(new Intent(app, RecipeListActivity.class));
        App.run(1500);
        assertEquals(App.texts(list).toString(), Arrays.asList("Today", "Hyderabadi Biryani", "2 Likes", "Comments", "Chef Meena",
                "Green Meadows"), App.texts(list).subList(2, 8));
        assertEquals(8, App.texts(list).size()); // the second page is empty, nothing repeats
        App.click(list.findViewById(R.id.recipeList).findViewById(R.id.recipeName));
        Activity recipe = App.start(App.next(RecipeDetailsActivity.class));
        App.run(1500);
        assertTrue(App.texts(recipe).toString(), App.texts(recipe).containsAll(Arrays.asList("Hyderabadi Biryani", "By Chef Chef Meena",
                "Ingredients", "Basmati rice, saffron", "2 Likes", "0 Comments")));
        App.click(recipe, R.id.postComment);
        assertEquals("Please enter comment before posting", ShadowToast.getTextOfLatestToast());
        ((EditText) recipe.findViewById(R.id.postCommentEditText)).setText("Lovely layering");
        String log = App.output(() -> {
            App.click(recipe, R.id.postComment);
            App.run(1500);
            App.click(recipe, R.id.likes);
            App.run(1500);
        });
        assertTrue(log, log.contains("POST api.backend.example/api/secure/article/comment-article -> 200"));
        assertEquals("", ((EditText) recipe.findViewById(R.id.postCommentEditText)).getText().toString());
        assertTrue(App.texts(recipe).toString(), App.texts(recipe).contains("1 Comment")
                && App.texts(recipe).contains("Asha Rao Lovely layering")); // its writer, as named at sign-in
        assertTrue(log, log.contains("POST api.backend.example/api/secure/article/like-article -> 200"));
        assertTrue(App.texts(recipe).toString(), App.texts(recipe).contains("3 Likes"));
        // the feed opened again counts the like, and so does the recipe reopened from it
        recipe.finish();
        Activity feed = App.start(new Intent(app, RecipeListActivity.class));
        App.run(1500);
        assertTrue(App.texts(feed).toString(), App.texts(feed).contains("3 Likes"));
        App.click(feed.findViewById(R.id.recipeList).findViewById(R.id.recipeName));
        Activity reopened = App.start(App.next(RecipeDetailsActivity.class));
        App.run(1500);
        assertTrue(App.texts(reopened).toString(), App.texts(reopened).containsAll(Arrays.asList("3 Likes", "1 Comment")));
        // a recipe only she has liked, with two comments: unliked, its count row still reads the comments
        keep("9876557002", "POST api.backend.example/api/secure/article/get-recipe", "{\"data\": {\"id\": \"302\", "
                + "\"article_id\": \"302\", \"user_id\": \"4242\", \"user_name\": \"Chef Meena\", \"title\": \"Ragi Malt\", "
                + "\"total_comments\": \"2\", \"is_liked\": true, \"likes_count\": \"1\", \"comments\": [{\"comment_id\": \"91\", "
                + "\"comment\": \"Nice\", \"user_name\": \"Ravi\"}, {\"comment_id\": \"92\", \"comment\": \"Tried it\", \"user_name\": \"Leela\"}]}}");
        Activity liked = App.start(new Intent(app, RecipeDetailsActivity.class).putExtra("recipeId", "302"));
        App.run(1500);
        App.click(liked, R.id.likes);
        App.run(1500);
        assertEquals(Arrays.asList("2 Comments"), App.texts(liked.findViewById(R.id.likesNCommentCountLayout)));
    }

    @Test
    public void aTrendingDishPhotoOpensWithItsFirstVisitGuideAndIsCommentedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.signIn("9876557004");
        // a photo another chef posted (their side)
        keep("9876557004", "POST api.backend.example/api/secure/get-top-new-images", "{\"data\": {\"new_image_index\": 1, "
                + "\"top_image_index\": 1, \"top_images\": [{\"image_id\": \"71\", \"user_id\": \"4242\", \"user_name\": \"Chef Meena\", "
                + "\"description\": \"Dum biryani\", \"tag_name\": \"Biryani\", \"tag_id\": \"5\", \"total_views\": \"10\", "
                + "\"total_likes\": \"3\", \"total_comments\": \"0\", \"total_shares\": \"0\", \"is_liked\": \"0\"}], \"new_images\": []}}");
        // the explore card's gallery (FoodyHomeExploreFBAdapter.openPhotoGallery)
        Activity gallery = App.start(new Intent(app, PhotoGalleryActivity.class).putExtra("trendingImageList", new java.util.ArrayList<>()));
        App.run(1500);
        App.click(PrivateKitchenTest.findList(gallery.getWindow().getDecorView(), R.id.photo).getChildAt(0));
        App.run(500);
        Activity photo = App.start(App.next(TrendingDishDetailsActivity.class));
        App.run(1500);
        assertTrue(App.texts(photo).toString(), App.texts(photo).containsAll(Arrays.asList("Chef Meena", "Biryani", "Dum biryani")));
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.got_it_btn)); // the first visit's guide
        App.click(photo.findViewById(R.id.comment_layout));
        Activity comments = App.start(App.next(TrendingDishCommentsActivity.class));
        App.run(1500);
        ((EditText) comments.findViewById(R.id.comment_edit_text)).setText("Looks great");
        String log = App.output(() -> {
            App.click(comments, R.id.post_comment_text);
            App.run(1500);
        });
        assertTrue(log, log.contains("POST api.backend.example/api/secure/add-photo-comment -> 200"));
        assertEquals("Comment added successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(App.texts(comments).toString(), App.texts(comments).containsAll(Arrays.asList("1 Comments", "Looks great")));
        // opened again: the server lists the comment with its writer, as named at sign-in
        App.click(photo.findViewById(R.id.comment_layout));
        Activity again = App.start(App.next(TrendingDishCommentsActivity.class));
        App.run(1500);
        assertTrue(App.texts(again).toString(),
                App.texts(again).containsAll(Arrays.asList("1 Comments", "Asha Rao", "Looks great")));
        // the feed's last photo opened when the feed has no more: more are asked for once, not over and over
        App.signIn("9876557005");
        keep("9876557005", "POST api.backend.example/api/secure/get-top-new-images", "{\"data\": {\"top_images\": [], \"new_images\": []}}");
        java.util.ArrayList<TrendingImagesCombinedData> shown = new java.util.ArrayList<>();
        for (int id : new int[]{71, 72}) {
            TrendingImagesCombinedData image = new TrendingImagesCombinedData();
            image.setImageId(id);
            shown.add(image);
        }
        String more = App.output(() -> {
            try {
                App.start(new Intent(app, TrendingDishDetailsActivity.class).putExtra("trendingImageList", shown).putExtra("startPosition", 1));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            App.run(1500);
        });
        assertEquals(more, 1, more.split("get-top-new-images", -1).length - 1);
    }

    @Test
    public void questsShowWithTheirRewardsAndAChefIsReferred() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.signIn("9876557003");
        // the operator's live quest, its rewards and referral campaign
        keep("9876557003", "POST api.backend.example/api/secure/buddy/quests/live", "{\"data\": {\"level\": 2, \"credits\": 150.5, "
                + "\"live_quests\": [{\"quest_id\": \"41\", \"quest_name\": \"Sell 10 meals\", \"quest_description\": "
                + "\"Sell 10 meals this week\", \"end_date\": \"20 Dec\", \"days_left\": 5, \"percentage_completion\": 40, "
                + "\"tasks\": [{\"task_name\": \"Meals sold\", \"task_metric_count\": \"4/10\", \"percentage_completion\": 40}]}]}}");
        keep("9876557003", "POST api.backend.example/api/secure/buddy/quests/quest_rewards", "{\"data\": [{\"reward_name\": "
                + "\"Rs 100 credits\", \"description\": \"Added to your wallet\", \"type\": \"credit\", \"value\": \"100\"}]}");
        keep("9876557003", "POST api.backend.example/api/secure/campaign/get-campaign-details", "{\"data\": {\"campaign_id\": 9, "
                + "\"name\": \"Refer a chef\", \"description\": \"Earn for each chef\", \"end_date\": \"31 Dec\", "
                + "\"max_credit_limit\": 500, \"max_refer_limit\": 10, \"total_credit_won\": 0, \"total_referrals\": 0, "
                + "\"earnings_info\": [{\"title\": \"Signs up\", \"credits\": 50}, {\"title\": \"Sells a meal\", \"credits\": 100}]}}");
        // the challenges card of the seller's home (BuddyHomeInfoAdapter -> Navigator.gotoSellerQuestActivity)
        Activity quests = App.start(new Intent(app, SellerQuestActivity.class));
        App.run(1500);
        assertTrue(App.texts(quests).toString(), App.texts(quests).containsAll(Arrays.asList("2", "\u20b9150", "40%")));
        for (String once : Arrays.asList("Sell 10 meals", "Sell 10 meals this week", "ENDS ON", "20 Dec", "VIEW TASKS", "VIEW REWARDS")) {
            assertEquals(App.texts(quests).toString(), 1, java.util.Collections.frequency(App.texts(quests), once));
        }
        assertFalse(App.texts(quests).toString(), App.texts(quests).contains("Hide details"));
        // the level and the credits won read with their labels
        assertEquals(Arrays.asList("2", "Badge level"), App.texts(quests.findViewById(R.id.current_level_layout)));
        assertEquals(Arrays.asList("\u20b9150", "Credits won"), App.texts(quests.findViewById(R.id.wallet_amount_layout)));
        App.click(quests, R.id.current_level_layout); // the level's sheet: Got it at its foot, 48 dp, away from the edge
        App.run(300);
        android.view.View gotIt = ShadowDialog.getLatestDialog().findViewById(R.id.got_it_text);
        assertTrue(gotIt.getHeight() >= 96 && gotIt.getLeft() > 0 && !ShadowDialog.getLatestDialog().findViewById(R.id.view_credit_text).isShown());
        App.click(gotIt);
        App.click(quests, R.id.view_details_text); // the quest's tasks
        assertTrue(App.texts(quests).toString(), App.texts(quests).containsAll(Arrays.asList("Sell 10 meals", "Meals sold", "4/10",
                "Hide details", "VIEW REWARDS")) && !App.texts(quests).contains("VIEW TASKS"));
        App.click(quests, R.id.view_rewards_text_expanded);
        Activity rewards = App.start(App.next(RewardDetailsActivity.class));
        App.run(1500);
        assertTrue(App.texts(rewards).toString(), App.texts(rewards).containsAll(Arrays.asList("Rs 100 Buddy Credits", "Added to your wallet")));

        // the referral card: the campaign shows and is stored; the page the card opens next offers to refer
        Activity campaign = App.start(new Intent(app, BuddyReferralActivity.class));
        App.run(1500);
        assertTrue(App.texts(campaign).toString(), App.texts(campaign).containsAll(Arrays.asList("Refer a chef", "CAMPAIGN ENDS ON 31 Dec")));
        Activity refer = App.start(new Intent(app, BuddyReferralActivity.class));
        App.run(1500);
        // Refer a Buddy is the screen's button at its foot, under the campaign
        assertTrue(refer.findViewById(R.id.refer_layout).getTop() >= refer.findViewById(R.id.referral_viewpager).getBottom());
        App.click(refer, R.id.refer_layout);
        Intent form = App.next(BuddyReferralDetailsActivity.class);
        assertEquals(9, form.getIntExtra("campaignId", -1));
        Activity details = App.start(form);
        ((EditText) details.findViewById(R.id.name_text)).setText("Ravi");
        ((EditText) details.findViewById(R.id.phone_text)).setText("98765");
        assertFalse(details.findViewById(R.id.refer_now_btn).isEnabled());
        ((EditText) details.findViewById(R.id.phone_text)).setText("9876500777");
        String log = App.output(() -> {
            App.click(details, R.id.refer_now_btn);
            App.run(1500);
        });
        assertTrue(log, log.contains("POST api.backend.example/api/secure/campaign/refer-user -> 200"));
        Activity result = App.start(App.next(BuddyReferralResultActivity.class));
        assertTrue(App.texts(result).toString(), App.texts(result).get(0).startsWith("We have sent an invitation to Ravi"));
        // two more chefs referred; Ravi has signed up and sold a meal (the operator's record of his progress)
        for (String chef : new String[]{"Kiran", "Leela"}) {
            App.click(App.start(new Intent(app, BuddyReferralActivity.class)), R.id.refer_layout);
            Activity more = App.start(App.next(BuddyReferralDetailsActivity.class));
            ((EditText) more.findViewById(R.id.name_text)).setText(chef);
            ((EditText) more.findViewById(R.id.phone_text)).setText(chef.equals("Kiran") ? "9876500778" : "9876500779");
            App.click(more, R.id.refer_now_btn);
            App.run(1500);
            result = App.start(App.next(BuddyReferralResultActivity.class));
        }
        keep("9876557003", "POST api.backend.example/api/secure/campaign/get-all-referred-users", "{\"phone\": \"9876500777\", "
                + "\"tasks\": [{\"task_desc\": \"Signs up\", \"percentage\": 100}, {\"task_desc\": \"Sells a meal\", \"percentage\": 100}]}");
        // Your referrals lists the three, Ravi's credits won; his row's tick stands in Notify's place, the others offer Notify
        App.click(result, R.id.view_all_referrals_text);
        Activity referrals = App.start(App.next(BuddyReferralActivity.class));
        App.run(1500);
        assertTrue(App.texts(referrals).toString(), App.texts(referrals).containsAll(Arrays.asList("150 Credits Won", "3 Buddies Referred",
                "Ravi", "9876500777", "150", "/150", "Kiran", "9876500778", "0", "Leela", "Signs up", "Sells a meal")));
        android.view.View ravi = App.row(referrals, R.id.referrals_recycler_view, 0);
        android.view.View kiran = App.row(referrals, R.id.referrals_recycler_view, 1);
        android.view.View tick = ravi.findViewById(R.id.completed_icon);
        android.view.View notify = ravi.findViewById(R.id.notify_layout);
        assertTrue(tick.isShown() && !notify.isShown() && !kiran.findViewById(R.id.completed_icon).isShown()
                && kiran.findViewById(R.id.notify_layout).isShown());
        assertTrue(tick.getParent() == notify.getParent() && tick.getTop() >= notify.getTop() && tick.getBottom() <= notify.getBottom());
        assertEquals(kiran.getHeight(), ravi.getHeight());

        // another chef's new quest, with no completion sent yet, reads 0% and when it ends, not completed
        App.signIn("9876557007");
        keep("9876557007", "POST api.backend.example/api/secure/buddy/quests/live", "{\"data\": {\"level\": 1, \"live_quests\": [{"
                + "\"quest_id\": \"42\", \"quest_name\": \"Win 5 ratings\", \"end_date\": \"24 Dec\", \"days_left\": 9, \"tasks\": []}]}}");
        Activity fresh = App.start(new Intent(app, SellerQuestActivity.class));
        App.run(1500);
        assertTrue(App.texts(fresh).toString(), App.texts(fresh).containsAll(Arrays.asList("Win 5 ratings", "0%", "ENDS ON", "24 Dec"))
                && !App.texts(fresh).contains("Challenge completed"));
    }

    @Test
    public void aWonRewardIsMarkedSeenAndTheBadgeLevelsUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.signIn("9876557006");
        // the unseen reward as the seller's home gets it from the server, opened as the home opens it
        java.util.List<?> won = new com.google.gson.Gson().fromJson("[{\"id\": \"601\", \"quest_id\": \"41\", "
                + "\"quest_name\": \"Sell 10 meals\", \"reward_name\": \"credit\", "
                + "\"reward_details\": \"{\\\"type\\\": \\\"credit\\\", \\\"value\\\": 100}\"}]",
                new com.google.gson.reflect.TypeToken<java.util.ArrayList<com.dortarel.chefbuddy.retrofit.pojo.UnseenQuestReward>>() {
                }.getType());
        Activity rewards = App.start(new Intent(app, SellerQuestRewardsActivity.class).putExtra("rewardList", (java.io.Serializable) won)
                .putExtra("level", "3").putExtra("isBuddyChallenge", true));
        assertTrue(App.texts(rewards).toString(), App.texts(rewards).containsAll(Arrays.asList("You won \u20b9 100.00",
                "You have cleared Sell 10 meals. You have won Buddy Credit worth Rs 100.00")));
        String log = App.output(() -> {
            App.click(rewards, R.id.next_btn_text);
            App.run(1500);
        });
        assertTrue(log, log.contains("POST api.backend.example/api/secure/buddy/quests/update_quest_reward_seen -> 200"));
        Intent levelUp = App.next(SellerQuestLevelUpActivity.class);
        assertTrue(levelUp.getBooleanExtra("isCreditWon", false));
        Activity badge = App.start(levelUp);
        assertTrue(App.texts(badge).toString(), App.texts(badge).get(0).contains("has leveled up to Level 3"));
        // two rewards with a single picture, an apron and credit worth nothing, open on what was cleared
        java.util.List<?> two = new com.google.gson.Gson().fromJson("[{\"id\": \"602\", \"quest_id\": \"42\", "
                + "\"quest_name\": \"Win 5 ratings\", \"reward_name\": \"Apron\", \"reward_details\": \"{\\\"type\\\": "
                + "\\\"custom\\\", \\\"img_url\\\": \\\"https://images.kitchenhub.example/rewards/apron.png\\\"}\"}, "
                + "{\"id\": \"603\", \"quest_id\": \"43\", \"quest_name\": \"Cook 3 new dishes\", \"reward_name\": \"credit\", "
                + "\"reward_details\": \"{\\\"type\\\": \\\"credit\\\", \\\"value\\\": 0}\"}]",
                new com.google.gson.reflect.TypeToken<java.util.ArrayList<com.dortarel.chefbuddy.retrofit.pojo.UnseenQuestReward>>() {
                }.getType());
        Activity both = App.start(new Intent(app, SellerQuestRewardsActivity.class).putExtra("rewardList", (java.io.Serializable) two)
                .putExtra("isBuddyChallenge", true));
        assertTrue(App.texts(both).toString(), App.texts(both).containsAll(Arrays.asList("Congratulations!",
                "You have cleared 2 Buddy Challenges. (View Details)")));
    }
}
