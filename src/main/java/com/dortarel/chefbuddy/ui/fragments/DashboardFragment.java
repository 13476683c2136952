/*
 * Shows a dashboard: a vertical list of DashboardItem entries, plus a separate tool card for the
 * first item of type PRODUCTIVITY_TOOL. newInstance packs the flag, the list and the trending
 * topic into arguments, onCreate unpacks them, and onViewCreated finds the views and then builds
 * the adapter and the card. Clicks from the adapter and from the tool card both reach the host
 * activity's ClickListener, obtained in onAttach, as the item's type string.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.DashboardItemAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.DashboardItem;
import com.dortarel.chefbuddy.retrofit.pojo.DishtionaryTrendingTopic;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;

public class DashboardFragment extends Fragment implements DashboardItemAdapter.ItemClickListener {

    public interface ClickListener {

        void onItemClick(String itemType);
    }

    private RecyclerView dashboardRecyclerView;

    private View toolsCardView;

    private CircleImageView toolCardImageView;

    private TextView toolCardTitleText;

    private TextView toolCardDescText;

    private ImageView toolCardTagImageView;

    private RelativeLayout toolCardLayout;

    private View spaceView;

    private DashboardItemAdapter adapter;

    private ClickListener clickListener;

    private boolean isFoody;

    private List<DashboardItem> dataList;

    private DishtionaryTrendingTopic trendingTopic;

    private void onToolCardClick(DashboardItem item, View view) {

        clickListener.onItemClick(item.getType());
    }


    private void findViews(View view) {

        dashboardRecyclerView = view.findViewById(R.id.dashboard_recycler_view);
        toolsCardView = view.findViewById(R.id.tools_layout);
        spaceView = view.findViewById(R.id.space_view);
        toolCardImageView = view.findViewById(R.id.image_view);
        toolCardTitleText = view.findViewById(R.id.title_text);
        toolCardDescText = view.findViewById(R.id.sub_title_text);
        toolCardTagImageView = view.findViewById(R.id.tag_icon);
        toolCardLayout = view.findViewById(R.id.tool_card_layout);
    }

    private void initRecyclerView() {


        dashboardRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false));

        adapter = new DashboardItemAdapter(dataList, trendingTopic, getActivity(), this);
        dashboardRecyclerView.setAdapter(adapter);


        // Shows the tool card for the first productivity tool item, otherwise the spacer
        for (int i = 0; i < dataList.size(); i++) {

            if (dataList.get(i).getType().equals("PRODUCTIVITY_TOOL")) {

                toolsCardView.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.GONE);

                setToolCardData(dataList.get(i));
                break;
            } else {

                spaceView.setVisibility(View.VISIBLE);
                toolsCardView.setVisibility(View.GONE);
            }

        }

    }

    public static DashboardFragment newInstance(boolean isFoody, List<DashboardItem> dataList,
                                                DishtionaryTrendingTopic trendingTopic) {

        DashboardFragment fragment = new DashboardFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFoody", isFoody);
        // The list must be a Serializable implementation such as ArrayList, or this cast throws
        // ClassCastException.
        bundle.putSerializable("dataList", (Serializable) dataList);
        bundle.putSerializable("trendingTopic", trendingTopic);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void setToolCardData(DashboardItem item) {

        if (item.getColorCode() != null) {

            // colorCode is read as "start,end", e.g. "#FF0000,#00FF00" gives a left-to-right
            // gradient from red to green. Fewer than two parts throws
            // ArrayIndexOutOfBoundsException, and a malformed color makes Color.parseColor throw
            // IllegalArgumentException.
            String[] colorCodes = item.getColorCode().split(",");

            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(colorCodes[0]), Color.parseColor(colorCodes[1])});

            gradientDrawable.setCornerRadius(0f);

            toolCardLayout.setBackground(gradientDrawable);
        }

        toolCardTitleText.setText(item.getTitle());
        toolCardDescText.setText(item.getDescription());

        Glide.with(getActivity()).load(item.getImgUrl()).dontAnimate().placeholder(R.color.app_theme_background).
                into(toolCardImageView);

        // A null or empty tag URL hides the tag icon instead of leaving an old image showing.
        if (item.getTagImgUrl() != null && !item.getTagImgUrl().equals("")) {

            toolCardTagImageView.setVisibility(View.VISIBLE);
            // Keeps the tag icon drawn above its siblings in the card.
            toolCardTagImageView.bringToFront();
            Glide.with(getActivity()).load(item.getTagImgUrl()).dontAnimate().placeholder(R.color.app_theme_background).
                    into(toolCardTagImageView);
        } else {

            toolCardTagImageView.setVisibility(View.GONE);
        }

        // The card click sends the same type string that a list item click would send.
        toolsCardView.setOnClickListener(view -> onToolCardClick(item, view));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host activity is expected to implement ClickListener; a failed cast is only printed
        // and leaves clickListener unset.
        try {

            clickListener = (ClickListener) context;
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isFoody = getArguments().getBoolean("isFoody");
        // Unchecked cast: the arguments must come from newInstance for these keys to hold these
        // types.
        dataList = (List<DashboardItem>) getArguments().getSerializable("dataList");
        trendingTopic = (DishtionaryTrendingTopic) getArguments().getSerializable("trendingTopic");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dashboard_fragment_layout, container, false);
    }

    @Override
    public void onItemClick(String type) {

        clickListener.onItemClick(type);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);

        // initRecyclerView needs the activity for the layout manager, the adapter and Glide, so it
        // is skipped when the fragment is detached.
        if (getActivity() != null) {

            initRecyclerView();
        }
    }
}
