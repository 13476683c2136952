/*
 * A fragment that inflates the trending dish details layout and reports its visibility to the user
 * with short toasts. Visibility comes from setUserVisibleHint, which stores the hint in isVisible.
 * The hint is acted on at once only when the fragment is resumed. Otherwise onStart and onStop
 * read the stored flag later and show the matching toast.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dortarel.chefbuddy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TrendingDishDetailsFragment extends Fragment {

    /**
     * The last value passed to setUserVisibleHint; defaults to false, so onStart and onStop show
     * nothing until a hint arrives.
     */
    public boolean isVisible;
    private String chefName;
    private String dishName;
    private String dishDesc;
    private String viewCount;
    private String bookmarkCount;
    private String shareCount;
    private String commentCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container; the looked-up views are local, and the inflated
        // view is returned as the fragment's root.
        View view = inflater.inflate(R.layout.trending_dish_details_view, container, false);
        TextView commentCountText = view.findViewById(R.id.comment_count_text);
        TextView loveCountText = view.findViewById(R.id.love_count_text);
        TextView viewCountText = view.findViewById(R.id.view_count_text);
        TextView shareCountText = view.findViewById(R.id.share_count_text);
        TextView chefNameText = view.findViewById(R.id.chef_name);
        TextView dishNameText = view.findViewById(R.id.dish_name);
        TextView dishDescText = view.findViewById(R.id.dish_desc);
        TextView availableTimeText = view.findViewById(R.id.available_text);
        CircleImageView chefAvatarImage = view.findViewById(R.id.chef_avatar);
        ImageView dishImage = view.findViewById(R.id.dish_image);
        LinearLayout commentLayout = view.findViewById(R.id.comment_layout);
        LinearLayout loveLayout = view.findViewById(R.id.bookmark_layout);
        return view;
    }

    /**
     * Shows a short "INVISIBLE" toast using the host activity as context.
     */
    public void onInVisible() {
        Toast.makeText(getActivity(), "INVISIBLE", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Shows "VISIBLE" on start only if the last hint said the page is visible.
        if (isVisible) {
            onVisible();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Shows "INVISIBLE" on stop only when the page was marked visible, pairing with the toast
        // from onStart.
        if (isVisible) {
            onInVisible();
        }
    }

    /**
     * Shows a short "VISIBLE" toast using the host activity as context.
     */
    public void onVisible() {
        Toast.makeText(getActivity(), "VISIBLE", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // When not resumed, the hint is only stored, and onStart reports it later; when resumed,
        // the matching toast shows immediately.
        if (isResumed()) {
            if (isVisible) {
                onVisible();
            } else {
                onInVisible();
            }
        }
    }
}
