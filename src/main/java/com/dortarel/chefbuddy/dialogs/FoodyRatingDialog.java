/*
 * Collects a star rating for a foody's order and, when the rating is three or below, a reason,
 * then submits it through CreateRatingMapper with the type "foody". It runs in one of two modes.
 * In single-order mode the foody and order are passed in directly. In queue mode it walks
 * foodyRatingData by currentPosition, reloading the fields with assignValues and resetting the
 * rating screen after each successful submission. Screens are switched only by toggling the
 * visibility of the rating, reason-text, reason-toggle and thanks layouts. Once the queue is used
 * up and pending buddy ratings exist, it cancels itself and opens a BuddyRatingDialog for them.
 */
package com.dortarel.chefbuddy.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.CreateRatingResponse;
import com.dortarel.chefbuddy.gson.PendingBuddyRatings;
import com.dortarel.chefbuddy.gson.PendingFoodyRatings;
import com.dortarel.chefbuddy.mappers.CreateRatingMapper;
import com.dortarel.chefbuddy.ui.views.CustomToggleButton;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;

import java.util.ArrayList;
import java.util.List;

public class FoodyRatingDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private LinearLayout dismissKeybLL;
    private LinearLayout dismissKeybLL1;
    private TextView reviewEditText;
    private String foodyId;
    private String foodyName;
    private String orderId;
    /**
     * Holds either the tag of the checked reason toggle or the typed reason; createRating reads
     * the reason field rather than this value, so the toggle path copies it into that field before
     * submitting.
     */
    private String reviewOrReason;
    private RatingBar ratingBar;
    private TextView doneTextview;
    private TextView lowRatingDoneTextview;
    private TextView radioGroupDoneButton;
    private TextView foodynameTextview;
    private LinearLayout ratingLayout;
    private LinearLayout thanksLayout;
    private LinearLayout reasonEdittextLayout;
    /**
     * reasonEditText and reasonEdittext are both bound to R.id.reason_edittext in onCreate, so
     * they refer to the same view.
     */
    private EditText reasonEditText;
    private EditText reasonEdittext;
    private TextView low_rating_skip_textview;
    private TextView skip;
    private LinearLayout lowRatingReasonlayout;
    private SingleSelectToggleGroup dishGroup;
    private List<String> reasons;
    /**
     * True only when built from the list constructor; it selects queue mode in onCreate, the skip
     * handlers and onSuccess.
     */
    private boolean isAlist;
    private List<PendingFoodyRatings> foodyRatingData;
    private List<PendingBuddyRatings> buddyRatingdata;
    /**
     * Index into foodyRatingData of the entry being rated; it starts at 0 and is advanced only in
     * onSuccess.
     */
    private int currentPosition;
    private BuddyRatingDialog buddyRatingDialog;

    /**
     * Single-order mode: the foody, name and order are fixed for the dialog's lifetime, and one
     * successful submission closes it.
     */
    public FoodyRatingDialog(Context context, String foodyName, String foodyId, String orderId) {
        super(context);
        this.context = context;
        this.foodyId = foodyId;
        this.foodyName = foodyName;
        this.orderId = orderId;
        this.isAlist = false;
    }

    /**
     * Queue mode: foodyId, orderId and foodyName stay unset until onCreate calls assignValues(0),
     * so foodyRatingData must hold at least one entry.
     */
    public FoodyRatingDialog(Context context, List<PendingFoodyRatings> foodyRatingData, List<PendingBuddyRatings> buddyRatingData) {
        super(context);
        this.context = context;
        this.foodyRatingData = foodyRatingData;
        this.buddyRatingdata = buddyRatingData;
        this.isAlist = true;
        this.currentPosition = 0;
    }

    /**
     * Left empty so the back key cannot close the dialog; the user has to submit or skip.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Copies the entry at position into the per-order fields that createRating and
     * showRatingScreen read; position must be below foodyRatingData.size().
     */
    private void assignValues(int position) {
        foodyId = foodyRatingData.get(position).getFoodyId();
        orderId = foodyRatingData.get(position).getOrderId();
        foodyName = foodyRatingData.get(position).getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating_foody);
        reasons = new ArrayList<>();
        reasons.add("Poor Taste");
        reasons.add("Less Quantity");
        reasons.add("Late Delivery");
        reasons.add("Bad Packaging");
        reasons.add("other");
        dishGroup = findViewById(R.id.select_reason);
        skip = findViewById(R.id.low_rating_cancel_textview);
        radioGroupDoneButton = findViewById(R.id.radio_group_done_textview);
        reasonEditText = findViewById(R.id.reason_edittext);
        low_rating_skip_textview = findViewById(R.id.low_rating_skip_textview);
        lowRatingReasonlayout = findViewById(R.id.low_rating_reason_layout);
        ratingLayout = findViewById(R.id.rating_layout);
        thanksLayout = findViewById(R.id.thanks_layout);
        ratingBar = findViewById(R.id.rating_bar);
        reasonEdittextLayout = findViewById(R.id.reason_edittext_layout);
        doneTextview = findViewById(R.id.done_textview);
        foodynameTextview = findViewById(R.id.foody_name_textview);
        lowRatingDoneTextview = findViewById(R.id.low_rating_done_textview);
        reasonEdittext = findViewById(R.id.reason_edittext);
        reviewEditText = findViewById(R.id.review_edittext);
        dismissKeybLL = findViewById(R.id.dismissKeybLL);
        dismissKeybLL1 = findViewById(R.id.dismissKeybLL1);
        // Must run before showRatingScreen, because that method builds the prompt text from
        // foodyName.
        if (isAlist) {
            assignValues(currentPosition);
        }
        showRatingScreen();
        ratingBar.setOnRatingBarChangeListener(onRatingBarChangeListener);
        doneTextview.setOnClickListener(this);
        lowRatingDoneTextview.setOnClickListener(this);
        radioGroupDoneButton.setOnClickListener(this);
        low_rating_skip_textview.setOnClickListener(this);
        skip.setOnClickListener(this);
        dismissKeybLL.setOnClickListener(this);
        dismissKeybLL1.setOnClickListener(this);
        dishGroup.setOnCheckedChangeListener(new SingleSelectToggleGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SingleSelectToggleGroup group, int checkedId) {
                // getCheckedId() returns -1 when no toggle is checked; the done button is only
                // dimmed, not disabled, so onClick checks the selection again.
                if (group.getCheckedId() != -1) {
                    radioGroupDoneButton.setAlpha(1f);
                } else {
                    radioGroupDoneButton.setAlpha(0.3f);
                }

                // Stays empty when no child matches checkedId, so the "other" test below fails and
                // the screen stays as it is.
                String foodName = "";
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        foodName = group.getChildAt(i).getTag().toString();
                    }
                }

                // "other" switches to the free-text reason screen
                if (foodName.equalsIgnoreCase("other")) {
                    ratingLayout.setVisibility(View.GONE);
                    thanksLayout.setVisibility(View.GONE);
                    reasonEdittextLayout.setVisibility(View.VISIBLE);
                    lowRatingReasonlayout.setVisibility(View.GONE);


                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(reasonEditText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        });
    }

    private void setDishTypesSelected() {
        for (int i = 0; i < dishGroup.getChildCount(); i++) {
            CustomToggleButton button = (CustomToggleButton) dishGroup.getChildAt(i);
            button.isChecked();
        }
    }

    private void setDishCategories() {
        if (reasons != null && reasons.size() > 0 && dishGroup.getChildCount() < reasons.size()) {
            dishGroup.setVisibility(View.VISIBLE);
            for (int i = 0; i < reasons.size(); i++) {
                CustomToggleButton button = new CustomToggleButton(context);
                button.setReasons(reasons);
                button.setText(reasons.get(i));
                button.setTag(reasons.get(i));
                dishGroup.addView(button);
                ViewGroup.LayoutParams params = button.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                button.setLayoutParams(params);
            }
        } else {
            dishGroup.setVisibility(View.GONE);
        }
    }

    /**
     * On every change it tints the third layer of the bar's progress drawable red; the cast
     * assumes that drawable is a LayerDrawable with at least three layers.
     */
    public RatingBar.OnRatingBarChangeListener onRatingBarChangeListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
            if (rating <= 3f) {
                LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
                stars.getDrawable(2).setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);

            } else {
                LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
                stars.getDrawable(2).setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            }

        }
    };

    @Override
    public void onClick(View view) {
        // The thresholds split like this: a rating of 0 shows a toast, a rating of 3.0 or below
        // opens the reason screen, and a rating of 3.5 or above submits at once.
        if (view == doneTextview) {
            if (ratingBar.getRating() > 0) {
                if (ratingBar.getRating() > 3.0f) {
                    createRating();
                } else {
                    lowRatingReasonlayout.setVisibility(View.GONE);
                    ratingLayout.setVisibility(View.GONE);
                    reasonEdittextLayout.setVisibility(View.VISIBLE);
                    thanksLayout.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(reasonEditText, InputMethodManager.SHOW_IMPLICIT);
                    }

                }
            } else {
                Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), "Please give atleast 1 rating to proceed further.", Toast.LENGTH_SHORT).show();
            }
        } else if (view == radioGroupDoneButton) {
            if (dishGroup.getCheckedId() != -1) {
                getSelectedReasons();
                reasonEdittext.setText(reviewOrReason);
                createRating();
            } else {
                Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), "Please select any reason.", Toast.LENGTH_LONG).show();
            }
        } else if (view == low_rating_skip_textview) {
            // Skip still submits the star rating, without a reason; in single-order mode it then
            // closes, in queue mode onSuccess moves on.
            createRating();
            if (!isAlist) {
                dismiss();
            }

        } else if (view == skip) {
            createRating();
            if (!isAlist) {
                dismiss();
            }

        } else if (view == reasonEditText) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(reasonEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else if (view == dismissKeybLL1) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(reasonEditText.getWindowToken(), 0);
            }

        } else if (view == reviewEditText) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(reviewEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else if (view == dismissKeybLL) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(reviewEditText.getWindowToken(), 0);
            }

        } else if (view == lowRatingDoneTextview) {
            // Checks emptiness on reasonEdittext and reads the text from reasonEditText; both are
            // the same view, so the submitted reason is the text that was checked.
            if (!TextUtils.isEmpty(reasonEdittext.getText().toString())) {
                reviewOrReason = reasonEditText.getText().toString();
                createRating();
            } else {
                Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), "Please enter the reason.", Toast.LENGTH_LONG).show();
                reasonEdittext.requestFocus();
            }

        }
    }

    /**
     * Looks up the child whose id equals the checked id and takes its tag; with nothing checked,
     * reviewOrReason keeps its earlier value.
     */
    private void getSelectedReasons()
    {
        if(dishGroup.getCheckedId() != -1)
        {
            for (int i = 0; i < dishGroup.getChildCount(); i++) {
                if (dishGroup.getChildAt(i).getId() == dishGroup.getCheckedId()) {
                    reviewOrReason = dishGroup.getChildAt(i).getTag().toString();
                }
            }
        }
    }


    /**
     * Sends the bar's progress value rather than getRating(), the order and foody ids and the
     * reason field's text, with an empty last argument; the result comes back through
     * listener.onSuccess.
     */
    private void createRating() {
        CreateRatingMapper createRatingMapper = new CreateRatingMapper();

        String ratingScore = String.valueOf(ratingBar.getProgress());
        createRatingMapper.createRating(context, orderId, ratingScore, foodyId, reasonEdittext.getText().toString(), "foody", "", listener);
    }


    private void showThanksScreen() {
        ratingLayout.setVisibility(View.GONE);
        thanksLayout.setVisibility(View.GONE);
        reasonEdittextLayout.setVisibility(View.GONE);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Resets the progress to 0 and clears the reason field so that, in queue mode, the previous
     * order's stars and text do not carry over to the next order; outside touches are blocked
     * while rating.
     */
    private void showRatingScreen() {
        ratingBar.setProgress(0);
        ratingLayout.setVisibility(View.VISIBLE);
        thanksLayout.setVisibility(View.GONE);
        reasonEdittextLayout.setVisibility(View.GONE);
        lowRatingReasonlayout.setVisibility(View.GONE);
        foodynameTextview.setText("You completed your order with " + foodyName + ". Rate your experience with this order.");
        reasonEdittext.setText("");
        setCanceledOnTouchOutside(false);
    }

    /**
     * In queue mode each success advances the index. For example, with two entries, the first
     * success moves to index 1, which is below 2, so the fields are reloaded and the method
     * returns without dismissing. The second success reaches index 2 and ends the queue.
     */
    public CreateRatingMapper.CreateRatingListener listener = new CreateRatingMapper.CreateRatingListener() {
        @Override
        public void onSuccess(CreateRatingResponse response) {
            if (isAlist) {
                currentPosition++;
                if (currentPosition < foodyRatingData.size()) {
                    assignValues(currentPosition);
                    showRatingScreen();
                    return;
                } else {
                    // The buddy dialog is opened after this one is cancelled, so only one rating
                    // dialog is shown at a time.
                    if (buddyRatingdata != null && buddyRatingdata.size() > 0) {
                        cancel();
                        showBuddyRatingDialog();
                    } else {
                        cancel();
                    }
                }
            } else {
                cancel();
            }
            dismiss();
        }
    };

    /**
     * Builds the follow-up dialog for pending buddy ratings. requestWindowFeature is called before
     * show because the window feature must be set before the content view is created. The window
     * is widened to full width by copying its current attributes and overriding only the width and
     * height.
     */
    private void showBuddyRatingDialog() {
        buddyRatingDialog = new BuddyRatingDialog(context, buddyRatingdata);
        buddyRatingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        buddyRatingDialog.setCanceledOnTouchOutside(false);
        // Swallow all key events so the buddy rating cannot be dismissed with back
        buddyRatingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = buddyRatingDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        buddyRatingDialog.show();
    }

}
