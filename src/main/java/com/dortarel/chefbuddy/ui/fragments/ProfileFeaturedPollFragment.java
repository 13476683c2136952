/*
 * Shows one featured poll from the "pollData" argument: an optional question image, the question
 * text, a vote-count line and the list of options. onViewCreated reads the argument, binds the
 * views, sets the list's layout through initRecyclerView, then fills the header and attaches a
 * ProfileFeaturedPollAdapter. The layout depends on the first result. Options without an image go
 * in one column, and image options go in a three-column grid for exactly three results and a
 * two-column grid otherwise.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.viewholders.ProfileFeaturedPollAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.PollsDatum;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.PhotoItemOffsetDecoration;

public class ProfileFeaturedPollFragment extends Fragment {

    private FrameLayout imageQuestionLayout;
    private ImageView questionImageView;
    private TextView questionText, voteCountText;
    private RecyclerView optionsRecyclerView;
    private ProfileFeaturedPollAdapter adapter;

    /**
     * Stays null when there are no arguments or no "pollData" entry. Then the views keep their
     * layout defaults and no adapter is set.
     */
    private PollsDatum pollData;

    private void findViews(View rootView) {
        imageQuestionLayout = rootView.findViewById(R.id.image_question_layout);
        questionImageView = rootView.findViewById(R.id.question_image_view);
        questionText = rootView.findViewById(R.id.question_text);
        voteCountText = rootView.findViewById(R.id.vote_count_text);
        optionsRecyclerView = rootView.findViewById(R.id.options_recycler_view);
    }

    /**
     * Classifies the poll from its first result only: no image gives type 1, an image with text
     * gives type 2, and an image without text gives type 3. The type is written onto pollData,
     * which the adapter later receives.
     */
    private void initRecyclerView() {
        if (pollData!=null){
            if (pollData.getPollResult()!=null && pollData.getPollResult().size() > 0){
                if(pollData.getPollResult().get(0).getImageUrl() == null || pollData.getPollResult().get(0).getImageUrl().isEmpty()) {
                    // Text-only poll options
                    pollData.setPollOptionType(1);
                }else if (pollData.getPollResult().get(0).getImageUrl() != null &&
                        !pollData.getPollResult().get(0).getImageUrl().isEmpty() &&
                        pollData.getPollResult().get(0).getOptionText() != null &&
                        !pollData.getPollResult().get(0).getOptionText().isEmpty()){
                    pollData.setPollOptionType(2);
                }else {
                    pollData.setPollOptionType(3);
                }
            }
            // With no results the type already stored in pollData decides. A type other than 1
            // with no results leaves the list without a layout manager.
            if (pollData.getPollOptionType() == 1) {
                // Display single column poll option list
                optionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                        LinearLayoutManager.VERTICAL, false));
            } else if (pollData.getPollResult()!=null && pollData.getPollResult().size() > 0){
                // Example: three image results give three columns with ef_spacing; two or four
                // results give two columns with ef_spacing_double.
                if (pollData.getPollResult().size() == 3) {
                    // Display grid photo options
                    optionsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    PhotoItemOffsetDecoration itemDecoration = new PhotoItemOffsetDecoration(getActivity(),
                            R.dimen.ef_spacing);
                    optionsRecyclerView.addItemDecoration(itemDecoration);
                }
                else{
                    // Display two-column grid photo options
                    optionsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    PhotoItemOffsetDecoration itemDecoration = new  PhotoItemOffsetDecoration(getActivity(),
                            R.dimen.ef_spacing_double);
                    optionsRecyclerView.addItemDecoration(itemDecoration);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_featured_poll_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            pollData = (PollsDatum) args.getSerializable("pollData");
        }

        findViews(view);
        initRecyclerView();

        // Header views are filled only when pollData exists. findViews and initRecyclerView still
        // run with null data.
        if (pollData!=null) {

            if (pollData.getImageUrl()!=null && !pollData.getImageUrl().isEmpty()){
                imageQuestionLayout.setVisibility(View.VISIBLE);
                // The placeholder colour shows until Glide has loaded the image.
                Glide.with(getActivity()).load(pollData.getImageUrl()).placeholder(R.color.app_theme_background).into(questionImageView);
            }else {
                imageQuestionLayout.setVisibility(View.GONE);
            }

            questionText.setText(pollData.getQuestionText());

            // Only counts above 1 use the plural label, so a count of 0 or 1 reads with the
            // singular one. The host must be a BaseActivity, because it is cast to one for these
            // strings.
            if (pollData.getRespondentsCount() > 1) {
                voteCountText.setText(((BaseActivity)getActivity()).getFTString("results_from",R.string.results_from) + " " + pollData.getRespondentsCount()+ " " + ((BaseActivity)getActivity()).getFTString("poll_votes",R.string.poll_votes));
            } else {
                voteCountText.setText(((BaseActivity)getActivity()).getFTString("results_from",R.string.results_from) + " " + pollData.getRespondentsCount() + " " + ((BaseActivity)getActivity()).getFTString("poll_vote",R.string.poll_vote));
            }

            // Attached after initRecyclerView, so the list already has its layout manager when the
            // adapter is set.
            adapter =  new ProfileFeaturedPollAdapter(pollData,getActivity(),false);
            optionsRecyclerView.setAdapter(adapter);
        }
    }
}
