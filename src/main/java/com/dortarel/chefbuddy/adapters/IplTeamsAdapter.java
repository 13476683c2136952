/*
 * Shows one row per live match with each team's score and a button per team for adding runs. A
 * button click passes the team flag and row position from the static ViewHolder to the adapter's
 * TeamSelectedListener. That listener opens a ContributeScoreDialog for the match, using the score
 * and used-spins list given at construction, then tells the owning dialog's listener that an item
 * was chosen. The dialog's success callback here does nothing.
 */
package com.dortarel.chefbuddy.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.MatchesData;
import com.dortarel.chefbuddy.retrofit.pojo.Request;
import com.dortarel.chefbuddy.retrofit.pojo.UsedSpinsPojo;
import com.dortarel.chefbuddy.ui.dialogs.ContributeScoreDialog;
import com.dortarel.chefbuddy.ui.dialogs.SpinScoreSubmissionDialog;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.List;

@SuppressLint("SimpleDateFormat")
public class IplTeamsAdapter extends RecyclerArrayAdapter<MatchesData, RecyclerView.ViewHolder> {

    private Context context;
    private SpinScoreSubmissionDialog.OnDialogItemListener onDialogItemListener;
    /**
     * Score value handed unchanged to each ContributeScoreDialog opened from this list.
     */
    private String score;
    private List<UsedSpinsPojo> usedSpinsPojos;


    public IplTeamsAdapter(Context context, String score, List<UsedSpinsPojo> usedSpinsPojos, SpinScoreSubmissionDialog.OnDialogItemListener onDialogItemListener) {
        this.context = context;
        this.score = score;
        this.usedSpinsPojos = usedSpinsPojos;
        this.onDialogItemListener = onDialogItemListener;

    }


    /**
     * Opens the dialog and immediately calls onItemSelected, without waiting for the dialog to
     * finish; getItem(position) resolves the match for the tapped row.
     */
    private TeamSelectedListener teamSelectedListener = new TeamSelectedListener() {
        @Override
        public void onTeamSelected(boolean team1, int position) {
            new ContributeScoreDialog(context, score, getItem(position), team1, usedSpinsPojos, contributeScoreListener).show();
            onDialogItemListener.onItemSelected();
        }
    };

    /**
     * Passed to every dialog; onSuccess is empty, so a successful contribution does not change
     * this adapter's rows.
     */
    private ContributeScoreDialog.ContributeScoreListener contributeScoreListener = new ContributeScoreDialog.ContributeScoreListener() {
        @Override
        public void onSuccess(int position, Request request, boolean isHint) {

        }

    };

    public interface TeamSelectedListener {
        void onTeamSelected(boolean team1, int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_ipl_team, parent, false);

        return new ViewHolder(view, teamSelectedListener);
    }

    /**
     * Static, so it cannot reach the adapter's fields; the listener comes in through the
     * constructor instead.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Button team1NameButton, team2NameButton;
        public TextView teamNamesTextView;
        private TeamSelectedListener teamSelectedListener;
        private View dividerView;

        public ViewHolder(View view, TeamSelectedListener teamSelectedListener) {
            super(view);
            team1NameButton = (Button) view.findViewById(R.id.team1_name);
            team2NameButton = (Button) view.findViewById(R.id.team2_name);
            teamNamesTextView = (TextView) view.findViewById(R.id.teamnames);
            dividerView = view.findViewById(R.id.divider);
            team1NameButton.setOnClickListener(this);
            team2NameButton.setOnClickListener(this);
            this.teamSelectedListener = teamSelectedListener;


        }

        @Override
        public void onClick(View v) {
            // A holder whose item was just removed or not yet laid out reports NO_POSITION; such
            // clicks are dropped, so getItem is never called with it.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Buttons are told apart by reference, so the flag is true for team 1 and false for
            // team 2.
            if (v == team1NameButton) {

                teamSelectedListener.onTeamSelected(true, getAdapterPosition());
            } else if (v == team2NameButton) {
                teamSelectedListener.onTeamSelected(false, getAdapterPosition());
            }
        }
    }

    /**
     * Matches are numbered from 1: at position 0, with team A on 120 and team B on 98, the row
     * reads "Match 1 Live: A(120 runs) vs B(98 runs)" and the buttons read "Add Runs to A" and
     * "Add Runs to B".
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The last row hides its divider so no line is drawn below the list; every other row sets
        // it visible again because holders are reused.
        if (position == getItemCount() - 1) {

            ((IplTeamsAdapter.ViewHolder) holder).dividerView.setVisibility(View.GONE);

        } else {

            ((IplTeamsAdapter.ViewHolder) holder).dividerView.setVisibility(View.VISIBLE);
        }
        ((IplTeamsAdapter.ViewHolder) holder).teamNamesTextView.setText("Match " + (position + 1) + " Live: " + getItem(position).getTeam1Name() + "(" +
                getItem(position).getTeam1Score() + " runs)" + " vs " + getItem(position).getTeam2Name() + "(" + getItem(position).getTeam2Score() + " runs)");
        ((IplTeamsAdapter.ViewHolder) holder).team1NameButton.setText("Add Runs to " + getItem(position).getTeam1Name());
        ((IplTeamsAdapter.ViewHolder) holder).team2NameButton.setText("Add Runs to " + getItem(position).getTeam2Name());

    }


}
