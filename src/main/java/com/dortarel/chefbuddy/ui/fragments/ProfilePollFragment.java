/*
 * Shows one poll passed in through the fragment arguments: an optional question image, the
 * question text, an instruction label, the vote count with time remaining, and the options in a
 * RecyclerView whose layout depends on the kind of option. onViewCreated reads the "pollData"
 * argument, binds the views, sets up the list, applies the localized labels and then fills the
 * views. refreshPollData repeats the list setup and fill for a new poll using the same views, so
 * it needs onViewCreated to have run first. The share label records a tracking event and then
 * sends the question and share URL as plain text, while the view-votes label opens the poll
 * results through Navigator.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.content.Intent;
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
import com.dortarel.chefbuddy.adapters.ProfilePollAdapter;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.PollOption;
import com.dortarel.chefbuddy.retrofit.pojo.PollsDatum;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.PhotoItemOffsetDecoration;

public class ProfilePollFragment extends Fragment {

    /**
     * The poll currently shown, read by every fill, click and share step. It stays null when no
     * arguments were given, and then the list setup and fill do nothing.
     */
    private PollsDatum pollData;
    private FrameLayout imageQuestionLayout;
    private ImageView questionImageView;
    private TextView questionText;
    private TextView selectOptionText;
    private TextView voteInTimeText;
    private RecyclerView optionsRecyclerView;
    private TextView sharePollText;
    private TextView viewVoteText;
    private ProfilePollAdapter adapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.profile_active_poll_layout, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle=getArguments();
        if(bundle!=null)
        {
            pollData=(PollsDatum) bundle.getSerializable("pollData");
        }

        // findViews must run first, because each later step dereferences the view fields it
        // assigns.
        findViews(view);
        initRecyclerView();
        setLocalizationStaticLabels();
        setPollData();
    }

    /**
     * Reuses the views bound in onViewCreated and skips the static labels, since those don't
     * depend on the poll.
     */
    public void refreshPollData(PollsDatum pollData)
    {
        this.pollData=pollData;

        initRecyclerView();
        setPollData();
    }

    private void onSharePollClick(View view)
    {
        shareLivePoll();
    }

    private void onViewVotesClick(View view)
    {
        Navigator navigator = new Navigator(getActivity());
        navigator.gotoViewPollResultDetails(pollData,true);
    }

    private void findViews(View view)
    {
        imageQuestionLayout=view.findViewById(R.id.image_question_layout);
        questionImageView=view.findViewById(R.id.question_image_view);
        questionText=view.findViewById(R.id.question_text);
        selectOptionText=view.findViewById(R.id.select_option_text);
        voteInTimeText=view.findViewById(R.id.vote_in_time_text);
        optionsRecyclerView=view.findViewById(R.id.options_recycler_view);
        sharePollText=view.findViewById(R.id.share_poll_text);
        viewVoteText=view.findViewById(R.id.view_votes_text);

    }

    /**
     * Derives the option type from the first option only, writes it back into the shared pollData
     * object, and then picks a layout manager. For example, a first option with an image URL but
     * empty text gives type 3.
     */
    private void initRecyclerView()
    {
        if (pollData != null) {

            // Option type from the first option: 1 = text only, 2 = image with text, 3 = image only
            if (pollData.getPollOptions() != null && pollData.getPollOptions().size() > 0) {
                if (pollData.getPollOptions().get(0).getImageUrl() != null && !pollData.getPollOptions().get(0).getImageUrl().isEmpty())
                {
                    if (pollData.getPollOptions().get(0).getImageUrl() != null && !pollData.getPollOptions().get(0).getImageUrl().isEmpty() && pollData.getPollOptions().get(0).getOptionText() != null && !pollData.getPollOptions().get(0).getOptionText().isEmpty())
                    {
                        pollData.setPollOptionType(2);
                    } else {
                        pollData.setPollOptionType(3);
                    }
                } else {
                    pollData.setPollOptionType(1);

                }
            }



            while (optionsRecyclerView.getItemDecorationCount() > 0) optionsRecyclerView.removeItemDecorationAt(0);
            // Old decorations were removed just above so that repeated calls from refreshPollData
            // don't stack spacing. Type 1 gets a vertical list. For image options, exactly three
            // options get three columns with single spacing, and any other count gets two columns
            // with double spacing (four options make a 2x2 grid).
            if (pollData.getPollOptionType() == 1) {
                optionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            } else if(pollData.getPollOptions().size()==3) {
                optionsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                PhotoItemOffsetDecoration itemDecoration = new PhotoItemOffsetDecoration(getActivity(), R.dimen.ef_spacing);
                optionsRecyclerView.addItemDecoration(itemDecoration);
            }
            else {
                optionsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                PhotoItemOffsetDecoration itemDecoration = new PhotoItemOffsetDecoration(getActivity(), R.dimen.ef_spacing_double);
                optionsRecyclerView.addItemDecoration(itemDecoration);
            }
        }
    }

    /**
     * Failures here, such as a null activity or a host that isn't a BaseActivity, are swallowed
     * and leave the layout's default text in place.
     */
    private void setLocalizationStaticLabels() {
        try {
            sharePollText.setText(((BaseActivity) getActivity()).getFTString("share_poll_with_buyers", R.string.share_poll_with_buyers));
            viewVoteText.setText(((BaseActivity) getActivity()).getFTString("view_votes", R.string.view_votes));



        } catch (Exception ignored) {
        }
    }

    private void setPollData()
    {
        if(pollData!=null)
        {
            // GONE collapses the image area entirely when the poll has no question image.
            if(pollData.getImageUrl()!=null && !pollData.getImageUrl().isEmpty())
            {
                imageQuestionLayout.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(pollData.getImageUrl()).placeholder(R.color.app_theme_background).into(questionImageView);

            }
            else
            {
                imageQuestionLayout.setVisibility(View.GONE);
            }

            // A null question type falls back to the single-select wording. Any value other than
            // "SINGLE_SELECT" gets the multi-vote wording.
            if(pollData.getPollQuestionType()!=null)
            {
                if(pollData.getPollQuestionType().equals("SINGLE_SELECT"))
                {
                    selectOptionText.setText(((BaseActivity) getActivity()).getFTString("select_an_option", R.string.select_an_option));
                }
                else
                {
                    selectOptionText.setText(((BaseActivity) getActivity()).getFTString("vote_for_one_or_more", R.string.vote_for_one_or_more));
                }
            }
            else
            {
                selectOptionText.setText(((BaseActivity) getActivity()).getFTString("select_an_option", R.string.select_an_option));
            }

            if(pollData.getEndTime()!=null && !pollData.getEndTime().isEmpty())
            {
                voteInTimeText.setVisibility(View.VISIBLE);
                // The plural label is used only for counts above 1, so 0 and 1 both read as, for
                // example, "1 <poll_vote>". The newline puts the remaining time on a second line.
                if(pollData.getRespondentsCount()>1)
                {
                    voteInTimeText.setText(pollData.getRespondentsCount()+" "+((BaseActivity) getActivity()).getFTString("poll_votes", R.string.poll_votes)+"\n"+((BaseActivity) getActivity()).getFTString("poll_ends_in", R.string.poll_ends_in)+" "+BaseActivity.getRemainingTime(pollData.getEndTime()));
                }
                else
                {
                    voteInTimeText.setText(pollData.getRespondentsCount()+" "+((BaseActivity) getActivity()).getFTString("poll_vote", R.string.poll_vote)+"\n"+((BaseActivity) getActivity()).getFTString("poll_ends_in", R.string.poll_ends_in)+" "+BaseActivity.getRemainingTime(pollData.getEndTime()));
                }
            }
            else
            {
                // INVISIBLE rather than GONE keeps the label's space reserved when the poll has no
                // end time.
                voteInTimeText.setVisibility(View.INVISIBLE);
            }

            questionText.setText(pollData.getQuestionText());

            // A new adapter is built on each fill, so refreshed data fully replaces the old option
            // list.
            adapter=new ProfilePollAdapter(pollData,getActivity(),true);
            optionsRecyclerView.setAdapter(adapter);

            // The listeners are set only when pollData is present. Without poll data, the share
            // and view-votes labels stay inert.
            sharePollText.setOnClickListener(view -> onSharePollClick(view));
            viewVoteText.setOnClickListener(view -> onViewVotesClick(view));
        }
    }

    private void shareLivePoll() {

        // Tracking runs only while the fragment is attached. It parses the stored user ID as an
        // int, so a non-numeric ID throws NumberFormatException.
        if(getActivity()!=null)
        {
            Preferences preferences=new Preferences(getActivity());
            BaseActivity.trackFreeToolsEvent("cb_profile_share_poll",
                    preferences.getAccessToken(),
                    Integer.parseInt(new Preferences(getActivity()).getUserID()),
                    getActivity());
        }




        // The message is the question, a newline, the localized vote label, a space and the poll's
        // share URL.
        String message = pollData.getQuestionText() + "\n" + ((BaseActivity) getActivity()).getFTString("vote_on_chef_buddy", R.string.vote_on_chef_buddy) +" "+ pollData.getShareUrl();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Seller Poll");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        // The implicit ACTION_SEND intent with type text/plain lets the system offer the apps that
        // accept shared text.
        startActivity(sendIntent);

    }
}
