/*
 * Single click callback passing the chosen TopicTypes value.
 */
package com.dortarel.chefbuddy.ui.interfaces;

import com.dortarel.chefbuddy.retrofit.responses.TopicTypes;

public interface TopicTypeClickListener {
    void topicTypeOnClick(TopicTypes topicType);
}
