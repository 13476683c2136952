/*
 * Collects a star rating, plus an optional review or low-rating reason, for a chef's order and
 * submits it through CreateRatingMapper. It works either on one order passed to the constructor or
 * on a list of pending ratings handled one at a time. In list mode, assignValues copies the
 * current entry into the buddy, order and dish fields, and the mapper's success listener advances
 * currentPosition and redraws the rating screen until the list runs out. Each step of the flow is
 * a LinearLayout whose visibility onClick switches: rating, review for five stars, reason chooser
 * for three or fewer, and free-text reason for "other". The shared field reviewOrReason carries
 * the chosen text into createRating, and showRatingScreen resets it for each order.
 */
package com.dortarel.chefbuddy.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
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
import com.dortarel.chefbuddy.mappers.CreateRatingMapper;
import com.dortarel.chefbuddy.ui.views.CustomToggleButton;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;

import java.util.ArrayList;
import java.util.List;

public class BuddyRatingDialog extends Dialog implements
        View.OnClickListener {
    /**
     * Used for system services, string resources and new toggle buttons, and passed on to the
     * rating mapper.
     */
    public Context context;
    private TextView doneTextview, reviewNowTextview, radioGroupDoneButton, reasonEdittextDoneTextview, reasonEdittextCancelTextview, skipTextview, reviewCancelTextview, reviewDoneTextview, leaveTestimonial, reviewForTextview, shareFeedbackWithChefTextview, buddyNameTextview;
    private RatingBar ratingBar;
    private EditText reviewEditText;
    private SingleSelectToggleGroup dishGroup;
    private LinearLayout dismissKeybLL, ratingLayout, dismissKeybLL1, thanksLayout, reviewLayout, lowRatingReasonlayout, reasonEdittextLayout;
    private TextView low_rating_skip_textview;
    private EditText reasonEditText;
    /**
     * Labels for the low-rating toggle buttons, filled in onCreate; each label is also the
     * button's tag, which getSelectedReasons reads back.
     */
    private List<String> reasons;
    /**
     * Pending ratings, set only by the list constructor, so it is null in single-order mode.
     */
    private List<PendingBuddyRatings> data;
    /**
     * Text sent along with the rating; it is filled from the checked toggle's tag, the reason
     * field or the review field, and emptied by showRatingScreen and by the review skip and cancel
     * paths.
     */
    private String reviewOrReason, buddyId, buddyName, dishName, orderId;
    /**
     * Chooses between single-order and list mode; it decides whether onSuccess advances or closes,
     * and whether the reason skip and cancel buttons dismiss at once.
     */
    private boolean isAlist;
    /**
     * Index into data of the order currently on screen.
     */
    private int currentPosition;


    /**
     * Single-order mode: the given values are used directly and data stays null.
     */
    public BuddyRatingDialog(Context context, String buddyName, String buddyId, String orderId, String dishName) {
        super(context);
        this.context = context;
        this.buddyId = buddyId;
        this.buddyName = buddyName;
        this.orderId = orderId;
        this.dishName = dishName;
        isAlist = false;
    }

    /**
     * List mode starts at entry 0; the fields are filled from data only when onCreate runs, so
     * data must hold at least one entry there or data.get(0) throws.
     */
    public BuddyRatingDialog(Context context, List<PendingBuddyRatings> data) {
        super(context);
        this.context = context;
        this.data = data;
        isAlist = true;
        currentPosition = 0;
    }

    /**
     * Must run before showRatingScreen, because that method builds its prompt texts from these
     * four fields.
     */
    private void assignValues(int currentPosition) {
        buddyId = data.get(currentPosition).getBuddyId();
        buddyName = data.get(currentPosition).getName();
        orderId = data.get(currentPosition).getOrderId();
        dishName = data.get(currentPosition).getDishName();
    }

    /**
     * The score sent is the bar's progress value turned into a string, not getRating(); the kind
     * is fixed to "dish", and the reply arrives at listener.
     */
    private void createRating() {
        CreateRatingMapper mapper = new CreateRatingMapper();
        mapper.createRating(context, orderId, ratingBar.getProgress() + "", buddyId, reviewOrReason, "dish", "", listener);
    }

    /**
     * Tints layer 2 of the bar's progress drawable red. This needs a LayerDrawable with at least
     * three layers, or the cast or the getDrawable call fails.
     */
    public RatingBar.OnRatingBarChangeListener onRatingBarChangeListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar RatingBar, float rating, boolean bln) {

            if (rating <= 3) {
                LayerDrawable starDrawable = (LayerDrawable) RatingBar.getProgressDrawable();
                starDrawable.getDrawable(2)
                        .setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            } else {
                LayerDrawable starDrawable = (LayerDrawable) RatingBar.getProgressDrawable();
                starDrawable.getDrawable(2)
                        .setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            }
        }
    };

    /**
     * Finds the child whose id matches the checked id and stores its tag in reviewOrReason; with
     * nothing checked, reviewOrReason keeps its old value.
     */
    private void getSelectedReasons() {

        if (dishGroup.getCheckedId() != -1) {
            for (int i = 0; i < dishGroup.getChildCount(); i++) {
                if (dishGroup.getChildAt(i).getId() == dishGroup.getCheckedId()) {
                    reviewOrReason = dishGroup.getChildAt(i).getTag().toString();
                }
            }
        }

    }

    /**
     * Creates one CustomToggleButton per reason, with the label as both text and tag.
     */
    private void setDishCategories() {
        // Buttons are only added once; later calls find the group already filled
        if (reasons != null && reasons.size() > 0 && dishGroup.getChildCount() < reasons.size()) {
            dishGroup.setVisibility(View.VISIBLE);
            for (int i = 0; i < reasons.size(); i++) {
                CustomToggleButton mToggleButton = new CustomToggleButton(context);
                mToggleButton.setReasons(reasons);
                mToggleButton.setText(reasons.get(i));
                mToggleButton.setTag(reasons.get(i));
                dishGroup.addView(mToggleButton);
                // The layout params are read only after addView, since a view has no LayoutParams
                // until it gets a parent.
                ViewGroup.LayoutParams layoutParams = mToggleButton.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mToggleButton.setLayoutParams(layoutParams);

            }
        } else {
            dishGroup.setVisibility(View.GONE);
        }

    }

    private void setDishTypesSelected() {
        int count = dishGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            CustomToggleButton toggleButton = (CustomToggleButton) dishGroup.getChildAt(i);
            boolean isChecked = toggleButton.isChecked();
        }

    }


    /**
     * requestWindowFeature has to come before setContentView, which is why the title is removed
     * first; ADJUST_RESIZE makes the window shrink above the keyboard so the text fields stay
     * visible.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating_buddy);
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        reasons = new ArrayList<>();
        reasons.add("Poor Taste");
        reasons.add("Less Quantity");
        reasons.add("Late Delivery");
        reasons.add("Bad Packaging");
        // The checked-change listener below matches this label case-insensitively to open the
        // free-text reason screen.
        reasons.add("other");


        // Every view must be looked up before showRatingScreen and the listeners below use it.
        dishGroup = (SingleSelectToggleGroup) findViewById(R.id.select_reason);
        doneTextview = (TextView) findViewById(R.id.done_textview);
        ratingLayout = (LinearLayout) findViewById(R.id.rating_layout);
        thanksLayout = (LinearLayout) findViewById(R.id.thanks_layout);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        lowRatingReasonlayout = (LinearLayout) findViewById(R.id.low_rating_reason_layout);
        low_rating_skip_textview = (TextView) findViewById(R.id.low_rating_skip_textview);
        low_rating_skip_textview.setOnClickListener(this);
        reasonEdittextLayout = (LinearLayout) findViewById(R.id.reason_edittext_layout);
        radioGroupDoneButton = (TextView) findViewById(R.id.radio_group_done_textview);
        reviewLayout = (LinearLayout) findViewById(R.id.review_layout);
        reviewNowTextview = (TextView) findViewById(R.id.review_now_textView);
        buddyNameTextview = (TextView) findViewById(R.id.buddy_name_textview);
        reviewEditText = (EditText) findViewById(R.id.review_edittext);
        leaveTestimonial = (TextView) findViewById(R.id.leaveTestimonial);
        reasonEditText = (EditText) findViewById(R.id.reason_edittext);
        skipTextview = (TextView) findViewById(R.id.skip_textView);
        reasonEdittextCancelTextview = (TextView) findViewById(R.id.low_rating_cancel_textview);
        reasonEdittextDoneTextview = (TextView) findViewById(R.id.low_rating_done_textview);
        reviewCancelTextview = (TextView) findViewById(R.id.review_cancel_textview);
        reviewForTextview = (TextView) findViewById(R.id.review_for_textview);
        reviewDoneTextview = (TextView) findViewById(R.id.review_done_textview);
        shareFeedbackWithChefTextview = (TextView) findViewById(R.id.share_feedback_with_chef_textview);
        dismissKeybLL = (LinearLayout) findViewById(R.id.dismissKeybLL);
        dismissKeybLL1 = (LinearLayout) findViewById(R.id.dismissKeybLL1);
        dismissKeybLL.setOnClickListener(this);
        dismissKeybLL1.setOnClickListener(this);

        // In list mode, entry 0 fills the fields before the first screen is built.
        if (isAlist) {
            assignValues(currentPosition);
        }
        showRatingScreen();
        ratingBar.setOnRatingBarChangeListener(onRatingBarChangeListener);
        doneTextview.setOnClickListener(this);
        leaveTestimonial.setOnClickListener(this);
        radioGroupDoneButton.setOnClickListener(this);
        reviewNowTextview.setOnClickListener(this);
        skipTextview.setOnClickListener(this);
        reasonEdittextCancelTextview.setOnClickListener(this);
        reasonEdittextDoneTextview.setOnClickListener(this);
        reviewCancelTextview.setOnClickListener(this);
        reviewDoneTextview.setOnClickListener(this);


        // Lights the reason Done button (alpha 1) while a toggle is checked and dims it to 0.3
        // otherwise; if the checked button's tag is "other", it hides the chooser, shows the
        // free-text reason screen and asks for the keyboard.
        dishGroup.setOnCheckedChangeListener(new SingleSelectToggleGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SingleSelectToggleGroup group, int checkedId) {
                if (group.getCheckedId() != -1) {
                    radioGroupDoneButton.setAlpha(1f);
                } else {
                    radioGroupDoneButton.setAlpha(0.3f);
                }
                // Starts empty so that, when nothing is checked (checkedId -1), no child matches
                // and no screen switch happens.
                String tag = "";

                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        tag = group.getChildAt(i).getTag().toString();
                    }
                }
                // "other" switches to the free-text reason screen
                if (tag.equalsIgnoreCase("other")) {
                    ratingLayout.setVisibility(View.GONE);
                    thanksLayout.setVisibility(View.GONE);
                    reasonEdittextLayout.setVisibility(View.VISIBLE);
                    lowRatingReasonlayout.setVisibility(View.GONE);
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(reasonEditText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }

            }
        });

        // Only dims the review Done button while the text is empty; the click handler checks for
        // emptiness again on its own.
        reviewEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    reviewDoneTextview.setAlpha(1f);
                } else {
                    reviewDoneTextview.setAlpha(0.3f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Example with three pending entries: after the first success, currentPosition becomes 1, and
     * since 1 < 3 entry 1 is shown; after the third success it becomes 3, which is not < 3, so the
     * dialog cancels.
     */
    public CreateRatingMapper.CreateRatingListener listener = new CreateRatingMapper.CreateRatingListener() {
        @Override
        public void onSuccess(CreateRatingResponse createRatingResponse) {
            // In list mode, move on to the next pending rating until all are done
            if (isAlist) {
                currentPosition = currentPosition + 1;
                if (currentPosition < data.size()) {
                    assignValues(currentPosition);
                    showRatingScreen();
                } else {
                    cancel();
                }

            } else {
                cancel();
            }


        }
    };

    /**
     * Puts the dialog back to a blank rating step for the current fields: progress 0, only the
     * rating layout visible, both text fields cleared and reviewOrReason emptied, so nothing
     * carries over from the previous order.
     */
    private void showRatingScreen() {
        ratingBar.setProgress(0);
        ratingLayout.setVisibility(View.VISIBLE);
        thanksLayout.setVisibility(View.GONE);
        reviewLayout.setVisibility(View.GONE);
        lowRatingReasonlayout.setVisibility(View.GONE);
        reasonEdittextLayout.setVisibility(View.GONE);
        buddyNameTextview.setText("How was your last order " + dishName + " from Chef " + buddyName + "?");
        shareFeedbackWithChefTextview.setText("Why don't you leave a testimonial for " + buddyName);
        reasonEditText.setText("");
        reviewEditText.setText("");
        // buddyName fills the format argument of the type_your_review_here string.
        reviewEditText.setHint(context.getString(R.string.type_your_review_here, buddyName + ""));
        reviewOrReason = "";
        // A touch outside no longer closes the dialog, so only the submit paths or an explicit
        // dismiss end it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Converts dp to pixels with the display metrics; for example, 16 dp at density 2.0 gives 32
     * px.
     */
    public Float dipToPixels(Context context, float dip) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
    }

    /**
     * Back only returns from the thanks layout to the rating layout. Since super is not called,
     * back never closes the dialog.
     */
    @Override
    public void onBackPressed() {
        if (thanksLayout.getVisibility() == View.VISIBLE) {
            thanksLayout.setVisibility(View.GONE);
            ratingLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Dispatches on the identity of the clicked view; each button was registered with this
     * listener in onCreate.
     */
    @Override
    public void onClick(View v) {
        if (v == doneTextview) {
            // A zero rating only shows a toast and stays on the rating screen.
            if (ratingBar.getRating() > 0) {
                // Five stars opens the review screen, above three but below five (for example 4 or
                // 4.5) submits at once with an empty text, and three or less opens the reason
                // chooser.
                if (ratingBar.getRating() == 5) {
                    ratingLayout.setVisibility(View.GONE);
                    reasonEdittextLayout.setVisibility(View.GONE);
                    thanksLayout.setVisibility(View.GONE);
                    lowRatingReasonlayout.setVisibility(View.GONE);
                    reviewLayout.setVisibility(View.VISIBLE);
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(reviewEditText, InputMethodManager.SHOW_IMPLICIT);
                    }
                } else if (ratingBar.getRating() > 3) {
                    createRating();
                } else {
                    ratingLayout.setVisibility(View.GONE);
                    setDishCategories();
                    setDishTypesSelected();
                    lowRatingReasonlayout.setVisibility(View.VISIBLE);
                    reasonEdittextLayout.setVisibility(View.GONE);
                }

            } else {
                Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), "Please give atleast 1 rating to proceed further.", Toast.LENGTH_SHORT).show();
            }
        } else if (v == radioGroupDoneButton) {
            // A reason has to be checked first; getSelectedReasons copies its tag into
            // reviewOrReason before the submit.
            if (dishGroup.getCheckedId() != -1) {
                getSelectedReasons();
                createRating();
            } else {
                Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), "Please select any reason.", Toast.LENGTH_LONG).show();
            }
        } else if (v == low_rating_skip_textview) {
            // Submits; in single-order mode it closes at once, without waiting for onSuccess.
            createRating();
            if (!isAlist) {
                dismiss();
            }

        } else if (v == reasonEditText) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(reasonEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else if (v == dismissKeybLL1) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(reasonEditText.getWindowToken(), 0);
            }
        } else if (v == reviewEditText) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(reviewEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else if (v == dismissKeybLL || v == leaveTestimonial) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(reviewEditText.getWindowToken(), 0);
            }
        } else if (v == reviewNowTextview) {
            ratingLayout.setVisibility(View.GONE);
            thanksLayout.setVisibility(View.GONE);
            reasonEdittextLayout.setVisibility(View.GONE);
            lowRatingReasonlayout.setVisibility(View.GONE);
            reviewLayout.setVisibility(View.VISIBLE);
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(reviewEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else if (v == skipTextview) {
            reviewOrReason = "";
            createRating();
        } else if (v == reasonEdittextCancelTextview) {
            createRating();
            if (!isAlist) {
                dismiss();
            }
        } else if (v == reasonEdittextDoneTextview) {
            // A non-empty free-text reason is required; otherwise a toast shows and the field
            // takes focus.
            if (!TextUtils.isEmpty(reasonEditText.getText().toString())) {
                reviewOrReason = reasonEditText.getText().toString();
                createRating();
            } else {
                Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), "Please enter the reason", Toast.LENGTH_LONG).show();
                reasonEditText.requestFocus();
            }
        } else if (v == reviewCancelTextview) {
            reviewOrReason = "";
            createRating();
        } else if (v == reviewDoneTextview) {
            // A non-empty review is required; otherwise a toast shows and the field takes focus.
            if (!TextUtils.isEmpty(reviewEditText.getText().toString())) {
                reviewOrReason = reviewEditText.getText().toString();
                createRating();
            } else {
                Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), "Please enter the review", Toast.LENGTH_LONG).show();
                reviewEditText.requestFocus();
            }
        }
    }
}
