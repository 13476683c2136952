/*
 * Lists the conflicting dish instances passed in and asks the user to cancel or proceed. onCreate
 * sizes and offsets the window and shows a singular or plural count heading. It then fills a
 * ConflictingDishInstancesAdapter with the list and wires both buttons to this class. onClick
 * forwards each button to the OnDialogButtonListener and then dismisses. The list is read in
 * onCreate, not in the constructor, so it must be non-null by the time the dialog is shown.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ConflictingDishInstancesAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.ConflictingInstance;

import java.util.List;

public class PostDishMaxInstanceErrorDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private RecyclerView conflictingHubsRecyclerView;
    private TextView cancelTextView;
    private TextView proceedTextView;
    private TextView conflictingHubsCountTextView;
    private OnDialogButtonListener dialogButtonListener;
    private List<ConflictingInstance> conflictingInstances;
    private ConflictingDishInstancesAdapter conflictingDishInstancesAdapter;

    public PostDishMaxInstanceErrorDialog(@NonNull Context context, List<ConflictingInstance> conflictingInstances, OnDialogButtonListener dialogButtonListener) {
        super(context);
        this.mContext = context;
        this.conflictingInstances = conflictingInstances;
        this.dialogButtonListener = dialogButtonListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_post_dish_max_instance_error);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window sWindow = getWindow();
        conflictingDishInstancesAdapter = new ConflictingDishInstancesAdapter();
        if (sWindow != null) {
            layoutParams.copyFrom(sWindow.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();

            // Both offsets are 200 dp turned into pixels for the current screen density. At a
            // density of 2.0 each becomes 400 px, which is stored in the window's x and y.
            int sting = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, displayMetrics);
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, displayMetrics);

            layoutParams.x = sting;
            layoutParams.y = right;

            sWindow.setAttributes(layoutParams);
        }
        conflictingHubsRecyclerView = findViewById(R.id.conflicts_recyclerview);
        conflictingHubsCountTextView = findViewById(R.id.count_textView8);
        cancelTextView = findViewById(R.id.cancel_textView4);
        proceedTextView = findViewById(R.id.proceed_textView4);
        // Vertical scrolling is turned off in the layout manager, so the RecyclerView itself does
        // not scroll its rows.
        conflictingHubsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Exactly one conflict picks the singular string, and any other count, zero included,
        // picks the plural one. For three conflicts the plural string is formatted with the text
        // "3".
        if(conflictingInstances.size() == 1)
            conflictingHubsCountTextView.setText(mContext.getString(R.string.conflict_count, ""+conflictingInstances.size()));
        else conflictingHubsCountTextView.setText(mContext.getString(R.string.conflicts_count, ""+conflictingInstances.size()));
        // Items are added before the adapter is attached, so the first layout pass already has
        // every row.
        conflictingDishInstancesAdapter.addAll(conflictingInstances);
        conflictingHubsRecyclerView.setAdapter(conflictingDishInstancesAdapter);
        cancelTextView.setOnClickListener(this);
        proceedTextView.setOnClickListener(this);
    }

    private Spanned getSpannedText(String value) {

        // On API 24 and later the two-argument fromHtml with compact mode is used. Older versions
        // fall back to the one-argument form, which is the only one they offer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(value);
        }
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by reference rather than by id. In both cases the listener is told
        // first and the dialog is closed after.
        if(view == cancelTextView){
            dialogButtonListener.onCancelClicked();
            dismiss();
        }
        else if(view == proceedTextView){
            dialogButtonListener.onProceedClicked();
            dismiss();
        }
    }

    public interface  OnDialogButtonListener{
        void onCancelClicked();
        void onProceedClicked();
    }
}
