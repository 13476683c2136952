/*
 * Builds a leaderboard screen as one list: a static intro row, a row summarising today's matches
 * with the lead margin in each, one row per top weekly contributor, and a footer button that opens
 * a web page. The row count is fixed at construction from the response's contributor list.
 * getItemViewType maps positions to row kinds from that count, and onCreateViewHolder and
 * onBindViewHolder dispatch on the resulting view type and holder class. Match rows read at most
 * the first two entries of the matches list, and difference computes the run margin that
 * todayMatch prints for each.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.MatchesData;
import com.dortarel.chefbuddy.retrofit.pojo.TopWeeklyContributor;
import com.dortarel.chefbuddy.retrofit.responses.IplLeaderBoardResponse;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

public class IplLeaderBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and read back in onCreateViewHolder; their values
     * only need to be distinct.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_TOPSCORER = 1;
    private static final int VIEW_TYPE_FOOTER = 2;
    private static final int VIEW_TYPE_CONTENT_1 = 3;

    /**
     * Three fixed rows (intro, match summary, footer) plus one per contributor, added in the
     * constructor. For example, four contributors give 7 rows: positions 0 and 1 are intro and
     * matches, 2 to 5 are contributors, and 6 is the footer.
     */
    private int listSize = 3;
    private Context mContext;
    private IplLeaderBoardResponse iplLeaderBoardResponse;
    private Navigator navigator;
    private Preferences preferences;

    public IplLeaderBoardAdapter(Context mContext, IplLeaderBoardResponse iplLeaderBoardResponse) {
        this.mContext = mContext;
        this.iplLeaderBoardResponse = iplLeaderBoardResponse;
        navigator = new Navigator(mContext);
        preferences = new Preferences(mContext);
        // The count only grows when data, the contributor list and at least one contributor are
        // all present. Otherwise listSize stays 3, position 2 becomes the footer and topScorer is
        // never reached, which is why it can read the list without null checks.
        if (this.iplLeaderBoardResponse.getData() != null
                && this.iplLeaderBoardResponse.getData().getTopWeeklyContributors() != null
                && !(this.iplLeaderBoardResponse.getData().getTopWeeklyContributors().isEmpty())) {
            listSize = listSize + iplLeaderBoardResponse.getData().getTopWeeklyContributors().size();
        }

    }

    /**
     * Footer button handler; it ignores the position and always opens the same page, taking its
     * address and title from string resources.
     */
    private FplClick fplClick = new FplClick() {
        @Override
        public void onFplClick(int position) {

            navigator.goToFoodyBuddyDemoActivty(mContext.getString(R.string.fpl_web_url), mContext.getString(R.string.fpl_blog));

        }
    };

    /**
     * View Holders
     */

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views of the match summary row; todayMatch shows or hides the first-match and
         * second-match groups on each bind, depending on how many matches exist.
         */
        public TextView matchesCountTextView;
        public TextView matchOne, matchTwo, matchOneVersus, matchOnePoints, matchTwoVersus, matchTwoPoints, winnerHintTextView;
        public TextView noMatchesTextView;
        public View matchesDividerView;

        public HeaderViewHolder(View view) {
            super(view);
            matchesCountTextView = (TextView) view.findViewById(R.id.matches_count);
            matchOne = (TextView) view.findViewById(R.id.match);
            matchTwo = (TextView) view.findViewById(R.id.match2);
            matchOneVersus = (TextView) view.findViewById(R.id.match_vs);
            matchTwoVersus = (TextView) view.findViewById(R.id.match_vs2);
            matchOnePoints = (TextView) view.findViewById(R.id.points);
            matchTwoPoints = (TextView) view.findViewById(R.id.points2);
            winnerHintTextView = (TextView) view.findViewById(R.id.br_the_top);
            matchesDividerView = view.findViewById(R.id.match_divider);
            noMatchesTextView = (TextView) view.findViewById(R.id.no_matches);

        }
    }

    public class ContributorViewHolder extends RecyclerView.ViewHolder {
        public TextView contributorDetailsTextView;

        public ContributorViewHolder(View view) {
            super(view);
            contributorDetailsTextView = (TextView) view.findViewById(R.id.contributor);


        }
    }

    /**
     * Footer holder; its button forwards clicks, with the holder's adapter position, to the
     * FplClick it is given.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Button viewFplButton;
        private FplClick listener;

        public FooterViewHolder(View view, FplClick listener) {
            super(view);
            viewFplButton = view.findViewById(R.id.view_fpl_blog);
            viewFplButton.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.view_fpl_blog) {
                listener.onFplClick(getAdapterPosition());
            }
        }
    }

    /**
     * Intro row; onBindViewHolder has no branch for this holder, so the row shows only what its
     * layout inflates.
     */
    public class Content1ViewHolder extends RecyclerView.ViewHolder {

        public Content1ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Positions 0 and 1 are checked before the footer test, so with the minimum of 3 rows position
     * 2 is the footer. Every position from 2 to listSize - 2 is a contributor.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_CONTENT_1;
        } else if (position == 1) {
            return VIEW_TYPE_HEADER;
        } else if (position == listSize - 1) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_TOPSCORER;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatches by holder class rather than view type; Content1ViewHolder matches no branch
        // and is left as inflated.
        if (holder instanceof HeaderViewHolder) {
            todayMatch((HeaderViewHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            header((FooterViewHolder) holder, position);
        } else if (holder instanceof ContributorViewHolder) {
            topScorer((ContributorViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return listSize;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type inflates its own layout; the null fallback is never reached because
        // getItemViewType yields only these four values.
        if (viewType == VIEW_TYPE_CONTENT_1) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.ipl_leaderboard_content_1, parent, false);
            return new Content1ViewHolder(view);
        } else if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.list_ipl_today_match, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == VIEW_TYPE_TOPSCORER) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.list_top_scores, parent, false);
            return new ContributorViewHolder(view);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.ipl_leaderboard_footer, parent, false);
            return new FooterViewHolder(view, fplClick);
        }
        return null;

    }

    /**
     * Item Bind Functions
     */

    private void topScorer(ContributorViewHolder holder, int position) {
        // Contributors start at adapter position 2, so position - 2 indexes the list: position 2
        // reads element 0.
        TopWeeklyContributor weeklyContributor = iplLeaderBoardResponse.getData().getTopWeeklyContributors().get(position - 2);

        if (weeklyContributor != null) {
            // An entry whose not-in-leaderboard flag is "1" is shown as a "Your score" line
            // without a rank, and a missing score prints as 0.
            if (weeklyContributor.getIsNotInLeaderboard() != null && weeklyContributor.getIsNotInLeaderboard().equals("1")) {
                if (weeklyContributor.getContributedScore() != null) {
                    holder.contributorDetailsTextView.setText("Your score: " + weeklyContributor.getContributedScore());
                } else {
                    holder.contributorDetailsTextView.setText("Your score : 0");
                }

            } else {


                // Ranked entries show position - 1 as their rank, so position 2 is rank 1. The
                // rank is followed by the upper-cased user name, the hub name in brackets and the
                // score, or 0 when the score is null.
                if (weeklyContributor.getContributedScore() != null) {
                    holder.contributorDetailsTextView.setText((position - 1) + ".  " + weeklyContributor.getUserName().toUpperCase() + " (" + weeklyContributor.getHubName() + ") : " + weeklyContributor.getContributedScore());
                } else {
                    holder.contributorDetailsTextView.setText((position - 1) + ".  " + weeklyContributor.getUserName().toUpperCase() + " (" + weeklyContributor.getHubName() + ") : 0");
                }
            }
        }
    }

    /**
     * Html.fromHtml with a mode flag exists from API 24 (N); older devices fall back to the
     * one-argument form.
     */
    private Spanned getSpannedText(String toBeFormatted) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(toBeFormatted, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(toBeFormatted);
        }
    }

    private void todayMatch(HeaderViewHolder holder, int position) {
        holder.winnerHintTextView.setText(getSpannedText(mContext.getString(R.string.be_the_top)));
        // Null data is treated like an empty match list, so the branch below shows the no-matches
        // text and hides every match view and the divider.
        List<MatchesData> matchesData = iplLeaderBoardResponse.getData() == null ? null : iplLeaderBoardResponse.getData().getMatches();
        Integer matchOneScore;
        Integer matchTwoScore;
        Integer matchCount = 0;
        if (matchesData == null || iplLeaderBoardResponse.getData().getMatches().isEmpty()) {
            holder.noMatchesTextView.setVisibility(View.VISIBLE);
            holder.matchTwo.setVisibility(View.GONE);
            holder.matchTwoVersus.setVisibility(View.GONE);
            holder.matchTwoPoints.setVisibility(View.GONE);
            holder.matchOne.setVisibility(View.GONE);
            holder.matchOnePoints.setVisibility(View.GONE);
            holder.matchOneVersus.setVisibility(View.GONE);
            holder.matchesDividerView.setVisibility(View.GONE);
        } else {
            holder.noMatchesTextView.setVisibility(View.GONE);
            // The label is underlined by spanning an UnderlineSpan over its whole length.
            SpannableString spanString = new SpannableString("Match 1");
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            holder.matchOne.setText(spanString);
            // A null short name for team 1 hides the first match's score line. Otherwise the line
            // reads, for each team, the full name, the short name in brackets and the runs, across
            // three lines with VS between.
            if (iplLeaderBoardResponse.getData().getMatches().get(0).getTeam1Name() == null) {
                holder.matchOneVersus.setVisibility(View.GONE);
            } else {

                holder.matchOneVersus.setText(iplLeaderBoardResponse.getData().getMatches().get(0).getTeam1FullName()+"("+iplLeaderBoardResponse.getData().getMatches().get(0).getTeam1Name() + ") : "
                        + iplLeaderBoardResponse.getData().getMatches().get(0).
                        getTeam1Score() + " runs \n VS \n"
                        +iplLeaderBoardResponse.getData().getMatches().get(0).getTeam2FullName()+"("+ iplLeaderBoardResponse.getData().getMatches().get(0).getTeam2Name() + ") : " +
                        iplLeaderBoardResponse.getData().getMatches().get(0).getTeam2Score() + " runs ");
            }

            // These two values only choose which team is named as leading; the margin itself comes
            // from difference(0), because matchCount stays 0 here.
            matchOneScore = Integer.valueOf(iplLeaderBoardResponse.getData().getMatches().get(0).
                    getTeam1Score());
            matchTwoScore = Integer.valueOf(iplLeaderBoardResponse.getData().getMatches().get(0).
                    getTeam2Score());
            // A tie falls into the else branch, but difference then returns 0 and the points line
            // is hidden. Example: scores of 150 and 143 give a margin of 7 and the plural "runs",
            // while a margin of 1 uses the singular "run".
            if (matchOneScore > matchTwoScore) {
                Integer diff = difference(matchCount);
                if(diff!=0)
                {
                    holder.matchOnePoints.setVisibility(View.VISIBLE);
                if(diff>1) {
                holder.matchOnePoints.setText(iplLeaderBoardResponse.getData().getMatches().get(0).
                        getTeam1Name() + " is leading by " + difference(matchCount) + " runs");
            }
                        else
            {
                holder.matchOnePoints.setText(iplLeaderBoardResponse.getData().getMatches().get(0).getTeam1Name()
                        + " is leading by " + difference(matchCount) + " run");
            }
                }
               else
                {
                    holder.matchOnePoints.setVisibility(View.GONE);
                }
            } else {
                Integer diff = difference(matchCount);
                if(diff!=0) {
                    holder.matchOnePoints.setVisibility(View.VISIBLE);
                    if(diff>1) {
                        holder.matchOnePoints.setText(iplLeaderBoardResponse.getData().getMatches().get(0).
                                getTeam2Name() + " is leading by " + difference(matchCount) + " runs");

                    }
                    else {
                        holder.matchOnePoints.setText(iplLeaderBoardResponse.getData().getMatches().get(0).
                                getTeam2Name() + " is leading by " + difference(matchCount) + " run");
                    }
                }
                else
                {
                    holder.matchOnePoints.setVisibility(View.GONE);
                }
            }
            // A second match, if present, fills the second set of views the same way from element
            // 1 and shows the divider; matches after the second are not displayed.
            if (iplLeaderBoardResponse.getData().getMatches().size() > 1) {
                holder.matchesDividerView.setVisibility(View.VISIBLE);
                // "ES" is appended to the single-match title when two or more matches exist.
                holder.matchesCountTextView.setText(mContext.getString(R.string.today_s_match) + "ES");
                SpannableString spanString2 = new SpannableString("Match 2");
                spanString2.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                holder.matchTwo.setText(spanString2);
                if (iplLeaderBoardResponse.getData().getMatches().get(1).getTeam1Name() == null) {
                    holder.matchTwoVersus.setVisibility(View.GONE);
                } else {
                    holder.matchTwoVersus.setText(iplLeaderBoardResponse.getData().getMatches().get(1)
                            .getTeam1FullName()+"("+iplLeaderBoardResponse.getData().getMatches().get(1).getTeam1Name() + ") : " +
                            iplLeaderBoardResponse.getData().getMatches().get(1).
                                    getTeam1Score() + " runs \n VS \n"
                            +iplLeaderBoardResponse.getData().getMatches().get(1).getTeam2FullName()+"("+iplLeaderBoardResponse.getData().getMatches().get(1).getTeam2Name() + ") : " +
                            iplLeaderBoardResponse.getData().getMatches().get(1).getTeam2Score() + " runs ");
                }
                matchOneScore = Integer.valueOf(iplLeaderBoardResponse.getData().getMatches().get(1).
                        getTeam1Score());
                matchTwoScore = Integer.valueOf(iplLeaderBoardResponse.getData().getMatches().get(1).
                        getTeam2Score());
                // Visibility is decided once up front from difference(1); on a tie a text is still
                // set, but the view stays hidden.
                holder.matchTwoPoints.setVisibility(difference(1) != 0 ? View.VISIBLE : View.GONE);
                if (matchOneScore > matchTwoScore) {
                    if(difference(1)>1)
                    {
                    holder.matchTwoPoints.setText(iplLeaderBoardResponse.getData().getMatches()
                            .get(1).getTeam1Name() + " is leading by " + difference(1) + " runs");
                }
                else
                {
                    holder.matchTwoPoints.setText(iplLeaderBoardResponse.getData().getMatches()
                            .get(1).getTeam1Name() + " is leading by " + difference(1) + " run");
                }
            } else {
                    if(difference(1)>1)
                    {
                    holder.matchTwoPoints.setText(iplLeaderBoardResponse.getData().getMatches()
                            .get(1).getTeam2Name() + " is leading by " + difference(1) + " runs");
                }
                    else
                    {
                        holder.matchTwoPoints.setText(iplLeaderBoardResponse.getData().getMatches()
                                .get(1).getTeam2Name() + " is leading by " + difference(1) + " run");
                    }
                }

            } else {
                // With exactly one match, the second set of match views and the divider are
                // hidden.
                holder.matchesCountTextView.setText(mContext.getString(R.string.today_s_match));
                holder.matchTwo.setVisibility(View.GONE);
                holder.matchTwoVersus.setVisibility(View.GONE);
                holder.matchTwoPoints.setVisibility(View.GONE);
                holder.matchesDividerView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Footer binding is empty; the footer's only behaviour is the click wiring set up in
     * FooterViewHolder.
     */
    private void header(FooterViewHolder holder, int position) {//footer
    }

    /**
     * Returns the absolute run margin of the match at index matchCount by converting both team
     * scores to Integer and subtracting the smaller from the larger. For example, 143 and 150 give
     * 7, and equal scores give 0. It requires the data, the matches list and that index to exist.
     */
    public Integer difference(Integer matchCount) {
        Integer difference;
        Integer matchOneScore = Integer.valueOf(iplLeaderBoardResponse.getData().getMatches().get(matchCount).
                getTeam1Score());
        Integer matchTwoScore = Integer.valueOf(iplLeaderBoardResponse.getData().getMatches().get(matchCount).
                getTeam2Score());
        if (matchOneScore > matchTwoScore) {
            difference = Integer.valueOf(iplLeaderBoardResponse.getData().getMatches().get(matchCount).
                    getTeam1Score()) -
                    Integer.valueOf(iplLeaderBoardResponse.getData().getMatches().get(matchCount).
                            getTeam2Score());

        } else {
            difference = Integer.valueOf(iplLeaderBoardResponse.getData().getMatches().get(matchCount).
                    getTeam2Score()) -
                    Integer.valueOf(iplLeaderBoardResponse.getData().getMatches().get(matchCount).
                            getTeam1Score());
        }

        return difference;
    }

    /**
     * Callback from the footer holder to the adapter's fplClick handler.
     */
    public interface FplClick {
        void onFplClick(int position);
    }


}
