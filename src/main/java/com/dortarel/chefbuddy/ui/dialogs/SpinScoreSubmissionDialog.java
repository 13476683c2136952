/*
 * Shows a full-width, untitled dialog with the spun score and a list of matches. The constructor
 * keeps the score, the matches and the used spins. onCreate shows the score, then hands the score
 * as text, the used spins and a dismiss callback to IplTeamsAdapter. It fills the adapter with the
 * matches before attaching it to the list.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.IplTeamsAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.MatchesData;
import com.dortarel.chefbuddy.retrofit.pojo.UsedSpinsPojo;

import java.util.List;

/**
 * Lists today's live matches so the foody can add the spun score to one team. Picking a team
 * opens ContributeScoreDialog from the adapter and closes this list.
 */
public class SpinScoreSubmissionDialog extends Dialog {

    private Context mContext;
    private int score;
    private List<MatchesData> matches;
    private List<UsedSpinsPojo> usedSpins;

    public SpinScoreSubmissionDialog(@NonNull Context context, int score, List<MatchesData> matches, List<UsedSpinsPojo> usedSpins) {
        super(context);
        this.mContext = context;
        this.score = score;
        this.matches = matches;
        this.usedSpins = usedSpins;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_spin_score_submission);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        TextView scoreTextView = (TextView) findViewById(R.id.score_text_view);
        // The score is turned into text before it fills the format argument, so 45 is passed as
        // "45".
        scoreTextView.setText(mContext.getString(R.string.spin_score_to_submit, "" + score));
        RecyclerView matchesRecyclerView = (RecyclerView) findViewById(R.id.matches_recycler_view);
        matchesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The last argument is a lambda the adapter can call to close this dialog. The score goes
        // in as text, the same way as the title line above.
        IplTeamsAdapter adapter = new IplTeamsAdapter(mContext, "" + score, usedSpins, () -> dismiss());
        adapter.addAll(matches);
        matchesRecyclerView.setAdapter(adapter);
    }

    /**
     * A single-method callback with no arguments, so a caller learns only that a choice was made,
     * not which item was chosen.
     */
    public interface OnDialogItemListener {
        void onItemSelected();
    }
}
