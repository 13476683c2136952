/*
 * Confirms contributing a spin score to one team of a match and, when the user agrees, sends the
 * contribution through ContributeScoreMapper. The constructor keeps the score, match, chosen side
 * and used spins. onCreate fills the shared clear-cart layout with a happy tomato image and a
 * description naming the chosen team and its current score. On yes, onClick passes that team's ID,
 * the match ID and a JSON list of the used spins to the mapper and closes the dialog at once. The
 * mapper's result arrives later at onContributeScoreListener.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.newmappers.ContributeScoreMapper;
import com.dortarel.chefbuddy.retrofit.pojo.ContributeSpinScorePojo;
import com.dortarel.chefbuddy.retrofit.pojo.MatchesData;
import com.dortarel.chefbuddy.retrofit.pojo.Request;
import com.dortarel.chefbuddy.retrofit.pojo.Score;
import com.dortarel.chefbuddy.retrofit.pojo.UsedSpinsPojo;
import com.dortarel.chefbuddy.retrofit.responses.ContributeScoreResponse;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class ContributeScoreDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView headingTextView, dialogDescriptionTextView, yesTextView, noTextView;
    private ContributeScoreListener contributeScoreListener;
    private String score;
    private MatchesData match;
    /**
     * True picks team 1's ID, name and score; false picks team 2's. The choice applies to both the
     * description and the request.
     */
    private boolean isTeam1Selected;
    private List<UsedSpinsPojo> usedSpinsPojos;

    private ImageView tomatoImageView;

    /**
     * Runs after this dialog has already been dismissed, so it uses only mContext. On success it
     * toasts the server message and opens the spinner screen; a response whose success flag is
     * false shows nothing, and onFailed does nothing.
     */
    private ContributeScoreMapper.OnContributeScoreListener onContributeScoreListener = new ContributeScoreMapper.OnContributeScoreListener() {
        @Override
        public void onSuccess(ContributeScoreResponse contributeScoreResponse) {
            if(contributeScoreResponse.getSuccess()) {
                FoodyBuddyApplication.showToast(mContext, contributeScoreResponse.getMessage());
                new Navigator(mContext).gotoSpinnerActivity();
            }
        }

        @Override
        public void onFailed() {

        }
    };

    public ContributeScoreDialog(@NonNull Context context,String score, MatchesData match, boolean isTeam1Selected, List<UsedSpinsPojo> usedSpinsPojos, ContributeScoreListener contributeScoreListener) {
        super(context);
        this.mContext = context;
        this.contributeScoreListener = contributeScoreListener;
        this.score = score;
        this.match = match;
        this.isTeam1Selected = isTeam1Selected;
        this.usedSpinsPojos = usedSpinsPojos;
    }


    /**
     * Copies only the spin ID and match ID of each used spin into a Score, sets the list as the
     * pojo's data and serialises the pojo with Gson. Two used spins give a data array of two
     * entries, and an empty list gives an empty array.
     */
    private String getContributeSpinDetails(){
        ArrayList<Score> scores = new ArrayList<>();
        ContributeSpinScorePojo contributeSpinScorePojo = new ContributeSpinScorePojo();
        for(UsedSpinsPojo usedSpinsPojo : usedSpinsPojos){
            Score score = new Score();
            score.setSpinId(usedSpinsPojo.getSpinId());
            score.setMatchId(usedSpinsPojo.getMatchId());
            scores.add(score);
        }
        contributeSpinScorePojo.setData(scores);
        return new GsonBuilder().create().toJson(contributeSpinScorePojo);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_cart_dialog_yes_text_view:
                if(isTeam1Selected){
                    new ContributeScoreMapper(mContext).contributeScore(match.getTeam1Id(), match.getId(), getContributeSpinDetails(),onContributeScoreListener);
                }else{
                    new ContributeScoreMapper(mContext).contributeScore(match.getTeam2Id(), match.getId(), getContributeSpinDetails(),onContributeScoreListener);
                }
                // Dismisses right after starting the request rather than waiting for it, since the
                // response is handled by the listener field and not by this dialog's views.
                dismiss();
                break;
            case R.id.clear_cart__dialog_no_text_view:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_clear_cart);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            wmlp.copyFrom(window.getAttributes());
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wmlp);
        }

        tomatoImageView = (ImageView) findViewById(R.id.clear_cart_tomato_image);
        // Replaces the image that the shared clear-cart layout supplies, so this confirmation uses
        // the happy tomato.
        tomatoImageView.setImageResource(R.drawable.happy_tomato_red);
        headingTextView = (TextView) findViewById(R.id.clear_cart_headding_text_view);
        dialogDescriptionTextView = (TextView) findViewById(R.id.clear_cart_dialog_description_text_view);
        yesTextView = (TextView) findViewById(R.id.clear_cart_dialog_yes_text_view);
        noTextView = (TextView) findViewById(R.id.clear_cart__dialog_no_text_view);
        headingTextView.setText(mContext.getString(R.string.confirm));
        if(isTeam1Selected){
            // The text is built in code, not from string resources. Example: a score of "24" for a
            // team at 120 runs reads "Are you sure you want to contribute your score of  24 runs
            // to <team> who are currently at 120 runs".
            dialogDescriptionTextView.setText("Are you sure you want to contribute your score of  " + score +" runs"+ " to " + match.getTeam1Name() + " who are currently at " + match.getTeam1Score() + " runs");
        } else {
            dialogDescriptionTextView.setText("Are you sure you want to contribute your score of  " + score +" runs"+  " to " + match.getTeam2Name() + " who are currently at " + match.getTeam2Score() + " runs");
        }

        yesTextView.setOnClickListener(this);
        noTextView.setOnClickListener(this);
    }

    /**
     * Callback type taken by the constructor and kept in contributeScoreListener.
     */
    public interface ContributeScoreListener{
        void onSuccess(int score, Request request, boolean isTeam1Selected);
    }
}
