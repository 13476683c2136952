/*
 * Single click callback passing the suggested TopicsSearchListData.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import com.dortarel.chefbuddy.retrofit.responses.TopicsSearchListData;

public interface TopicSuggestionOnClickListener {
    void topicSuggestionOnClick(TopicsSearchListData suggestedTopic);
}
