/*
 * Shows a title-less, full-width dialog that tells the user their spin score and lists match
 * options to pick from. The constructor stores the score, matches and used spins, and onCreate
 * binds them to a non-scrolling RecyclerView through an IplTeamsAdapter. Choosing an option in the
 * adapter calls back into onDialogItemListener, which closes the dialog. The description picks a
 * plural or singular string resource based on the score and renders it as HTML.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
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

public class AddDishToCartDialog extends Dialog {

    private Context      mContext;
    private TextView     descriptionTextView;
    private RecyclerView teamsRecyclerView;
    private int          spinScore = 0;
    private List<MatchesData> matches;
    private List<UsedSpinsPojo> usedSpins;
    private IplTeamsAdapter iplTeamsAdapter;

    /**
     * Passed to the adapter as its selection callback, so choosing any row only closes this dialog
     * and passes nothing back to the caller.
     */
    private OnDialogItemListener onDialogItemListener = new OnDialogItemListener() {
        @Override
        public void onItemSelected() {
          dismiss();
        }
    };


    public AddDishToCartDialog(@NonNull Context context, int spinScore, List<MatchesData> matches, List<UsedSpinsPojo> usedSpins) {
        super(context);
        mContext = context;
        this.spinScore = spinScore;
        this.matches = matches;
        this.usedSpins = usedSpins;
    }

    /**
     * Parses HTML from the string resources; on API 24 (N) and above it uses compact mode, and on
     * older devices the single-argument form, whose deprecation warning is suppressed.
     */
    @SuppressWarnings("deprecation")
    private Spanned getSpannedText(String text)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(text);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_add_dish_cart);

        // Copies the current window attributes and overrides only the size, so the dialog spans
        // the screen width and is as tall as its content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window currentWindow = getWindow();
        if (currentWindow != null) {
            params.copyFrom(currentWindow.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            currentWindow.setAttributes(params);
        }

        descriptionTextView = findViewById(R.id.score_textView);

        teamsRecyclerView = findViewById(R.id.team_options_recycler_view);

        // Vertical scrolling is turned off, so the list never scrolls on its own inside the
        // dialog.
        teamsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The score is passed to the adapter as a string, so a score of 3 becomes "3".
        iplTeamsAdapter = new IplTeamsAdapter(mContext, "" + spinScore, usedSpins, onDialogItemListener::onItemSelected);
        iplTeamsAdapter.addAll(matches);

        teamsRecyclerView.setAdapter(iplTeamsAdapter);

        // Only scores above 1 use the plural string; 1, 0 and negative scores all use the singular
        // one, so a score of 2 shows the plural text and a score of 1 the singular.
        if(spinScore > 1)
            descriptionTextView.setText(this.getSpannedText(getContext().getString(R.string.spins_score_text, spinScore +"")));
        else
            descriptionTextView.setText(this.getSpannedText(this.getContext().getString(R.string.spin_score_text, spinScore +"")));



    }



    public interface OnDialogItemListener {
        void onItemSelected();
    }

}
