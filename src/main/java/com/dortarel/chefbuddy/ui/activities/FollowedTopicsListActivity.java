/*
 * Inflates the followed-topics screen and keeps fields for its toolbar, back and search icons,
 * title text and topics list.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;

public class FollowedTopicsListActivity extends BaseActivity {

    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private ImageView search;
    private RecyclerView topicsFollowedRecyclerView;
    private Toolbar foodyBuddyToolbar;

    /**
     * Looks the views up by id, so it only finds them after setContentView has inflated
     * followed_topic_list_activity.
     */
    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        search = findViewById(R.id.search);
        topicsFollowedRecyclerView = findViewById(R.id.topicsFollowedRecyclerView);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is inflated here; the view fields are filled by findViews alone.
        setContentView(R.layout.followed_topic_list_activity);
    }


}
