package com.dortarel.chefbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.dortarel.chefbuddy.ui.DashBoardActivity;
import com.dortarel.chefbuddy.ui.activities.CreateQuestionSuccessActivity;
import com.dortarel.chefbuddy.ui.activities.CreateQuestionTopicSuggestionsActivity;
import com.dortarel.chefbuddy.ui.activities.DishtionaryLandingActivity;
import com.dortarel.chefbuddy.ui.activities.PostQuestionToTopicActivity;
import com.dortarel.chefbuddy.ui.activities.TopicQuestionAllAnswersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J57-J59: topics questions and answers, recipes and dish photos, quests, rewards and referrals. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityTest {

    @Test
    public void aTopicNotificationLeadsToAskingTheCommunity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.signIn("9876557001");
        // the topic types and a topic the community has (the server's side)
        keep("9876557001", "GET api.kitchenhub.example/ts/topics/metadata/topic-types", "{\"community_experts_count\": 3, "
                + "\"metadata\": [{\"id\": \"5\", \"topic_type\": \"dishes_tag\", \"topic_name\": \"Dishes\"}]}");
        keep("9876557001", "GET api.kitchenhub.example/ts/topics", "[{\"topic_id\": \"88\", \"topic_name\": \"Biryani\", "
                + "\"topic_type_id\": \"5\", \"topic_type_name\": \"Dishes\", \"discussion_counts\": 4, \"experts_count\": 1}]");
        Activity dashboard = App.start(new Intent(app, DashBoardActivity.class).putExtra("pns_type", "topic"));
        Activity landing = App.start(PrivateKitchenTest.next(DishtionaryLandingActivity.class));
        App.run(2000);
        App.click(landing, R.id.fab1);
        Activity ask = App.start(PrivateKitchenTest.next(PostQuestionToTopicActivity.class));
        App.click(ask, R.id.postNowLayout);
        assertEquals("Please enter question to post!", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.question)).setText("how long should basmati soak");
        App.click(ask, R.id.postNowLayout);
        Activity topics = App.start(PrivateKitchenTest.next(CreateQuestionTopicSuggestionsActivity.class));
        String log = App.output(() -> {
            ((EditText) topics.findViewById(R.id.topicSearch)).setText("Biryani");
            App.run(2000);
            PrivateKitchenTest.clickRow(topics, R.id.existingTopicSuggestions, R.id.topicsSearchItemLayout);
            App.click(topics, R.id.post);
        });
        assertTrue(log, log.contains("topic_name=Biryani -> 200 TopicsTSService.getTopicSuggestions"));
        assertTrue(log, log.contains("POST api.kitchenhub.example/ts/topics/88/questions -> 200"));
        Intent success = PrivateKitchenTest.next(CreateQuestionSuccessActivity.class);
        assertEquals("How long should basmati soak?", success.getStringExtra("questionStr"));
        String question = success.getStringExtra("questionId");
        assertNotNull(question);

        // someone's update on that question is notified: it opens with the question, and the user answers it
        App.start(new Intent(app, DashBoardActivity.class).putExtra("pns_type", "question_updated").putExtra("question_id", question));
        Activity answers = App.start(PrivateKitchenTest.next(TopicQuestionAllAnswersActivity.class));
        App.run(2000);
        assertTrue(App.texts(answers).toString(), App.texts(answers).contains("How long should basmati soak?"));
        App.click(answers, R.id.postAnswer);
        assertEquals("Please fill the answer to post!", ShadowToast.getTextOfLatestToast());
        ((EditText) answers.findViewById(R.id.postAnswerEditText)).setText("Soak it for 30 minutes");
        log = App.output(() -> App.click(answers, R.id.postAnswer));
        assertTrue(log, log.contains("POST api.kitchenhub.example/ts/questions/" + question + "/answers/ -> 200"));
        assertTrue(App.texts(answers).toString(), App.texts(answers).containsAll(
                java.util.Arrays.asList("How long should basmati soak?", "Soak it for 30 minutes")));
    }

    static void keep(String phone, String call, String json) throws Exception {
        PrivateKitchenTest.keep(phone, call, json);
    }
}
