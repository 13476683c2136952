/*
 * Collects a buyer's name as the first of three steps before the ordered items are chosen.
 * onCreate reads an optional dashboard flag from the launching intent, binds the views, hides the
 * phone and save controls, and focuses the name field with the keyboard raised. Each edit to the
 * name re-runs checkAllFields quietly, so the proceed control dims while the name is empty.
 * Tapping proceed runs the check with errors shown, logs an event whose name depends on the
 * dashboard flag, and moves on with the typed name. A -113 result arriving back here is passed on,
 * and the screen closes.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class FreeToolsCreateBuyerNewUserActivity extends BaseActivity {


    private ImageView back;
    private Toolbar foodyBuddyToolbar;
    private TextInputLayout fullName;
    private TextInputLayout phoneNumber;
    private TextInputLayout doorNumber;
    private TextInputLayout residence;
    private TextInputLayout buyerNotes;

    private TextInputEditText fullNameText;
    private TextInputEditText phoneNumberText;
    private TextInputEditText doorNumberText;
    private TextInputEditText residenceText;
    private TextInputEditText buyerNotesText;

    private RobotoRegularTextView buyerNoteInfoText;
    private TextView proceedToItems;
    private Button save;
    /**
     * Starts false and is only overwritten when the intent carries the extra. It chooses between
     * the two tracking event names and is forwarded to the next screen.
     */
    private Boolean isFromDashBoard = false;
    private LinearLayout titleBarLayout;
    private TextView stepNumText;
    private TextView toolbarTitle;
    private TextView nameHeaderText;
    private TextView phoneHeaderText;
    private CircleImageView userImage;
    private LinearLayout bottomView;
    private View buttonDivider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_add_new_buyer_activity);
        if (getIntent().hasExtra("isFromDashBoard")) {
            isFromDashBoard = getIntent().getBooleanExtra("isFromDashBoard", false);
        }
        findViews();
        proceedToItems.setText(getFTString("proceed_to_select_items_ordered", R.string.proceed_to_select_items_ordered));
        nameHeaderText.setText(getFTString("enter_buyer_s_name", R.string.enter_buyer_s_name));
        // The phone header, its layout, its input and the save button are hidden, but save must
        // still be bound because checkAllFields sets its alpha on every call.
        phoneHeaderText.setVisibility(View.GONE);
        phoneNumber.setVisibility(View.GONE);
        phoneNumberText.setVisibility(View.GONE);
        save.setVisibility(View.GONE);
        fullNameText.requestFocus();
        try {
            // Posting to the field defers the keyboard request until after the current layout
            // pass, once the field has been attached and focused.
            fullNameText.post(() -> showKeyBoard());
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same code is set as this screen's own result, so a -113 keeps closing each screen in
        // the chain that forwards it this way. Any other result code leaves this screen open.
        if (resultCode == -113) {
            setResult(-113);
            finish();
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onProceedClick(View v) {
        // With errors shown, an empty name gets the error message and focus, and nothing is logged
        // or opened. A valid name also clears focus and hides the keyboard before navigating.
        if (checkAllFields(true)) {
            if (isFromDashBoard) {
                trackFreeToolsEvent("home_proceed_to_add_store_items_clicked", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
            } else {
                trackFreeToolsEvent("ftoa_proceed_to_add_store_items_clicked", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
            }
            // The name is sent exactly as typed, without trimming. A name made only of spaces
            // passes the emptiness check.
            navigator.gotoFreeToolsNewUserCreateMenuItemsActivity(fullNameText.getText().toString(), isFromDashBoard);
        }
    }

    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus may already be cleared by checkAllFields, so a missing focused view or window
        // token simply leaves the keyboard untouched.
        if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener(v -> onBackClick(v));
        titleBarLayout = findViewById(R.id.titleBarLayout);
        stepNumText = findViewById(R.id.stepNumText);
        toolbarTitle = findViewById(R.id.toolbar_title);
        userImage = findViewById(R.id.userImage);
        nameHeaderText = findViewById(R.id.nameHeaderText);
        fullName = findViewById(R.id.fullName);
        fullNameText = findViewById(R.id.fullNameText);
        proceedToItems = findViewById(R.id.proceedToItems);
        phoneHeaderText = findViewById(R.id.phoneHeaderText);
        phoneNumber = findViewById(R.id.phoneNumber);
        phoneNumberText = findViewById(R.id.phoneNumberText);
        doorNumber = findViewById(R.id.doorNumber);
        doorNumberText = findViewById(R.id.doorNumberText);
        residence = findViewById(R.id.residence);
        residenceText = findViewById(R.id.residenceText);
        buyerNotes = findViewById(R.id.buyerNotes);
        buyerNotesText = findViewById(R.id.buyerNotesText);
        buyerNoteInfoText = findViewById(R.id.buyer_note_info_text);
        bottomView = findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);
        save = findViewById(R.id.save);
        // The step label and title are set here rather than in onCreate. That keeps them next to
        // the view lookups they depend on.
        stepNumText.setText(getFTString("step_one_of_three", R.string.step_one_of_three));
        toolbarTitle.setText(getFTString("ftao_add_buyer_details", R.string.ftao_add_buyer_details));

        // Only afterTextChanged does work. It runs once per edit with the final text, and the
        // other two callbacks are intentionally empty.
        fullNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied name shows the error at once and keeps focus on the field. A
                // non-empty one clears the error. Both re-evaluate button alpha.
                if (editable.toString().length() > 0) {
                    fullName.setError(null);
                    checkAllFields(false);
                } else {
                    fullName.setError(getFTString("fill_full_name", R.string.fill_full_name));
                    fullNameText.requestFocus();
                    checkAllFields(false);
                }
            }
        });

        proceedToItems.setVisibility(View.VISIBLE);
        proceedToItems.setOnClickListener(v -> onProceedClick(v));
    }

    private void showKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any failure, including a missing input service, is swallowed, so opening the screen
            // never fails because of the keyboard.
            imm.showSoftInput(fullNameText, InputMethodManager.SHOW_FORCED);

        } catch (Exception ignored) {
        }
    }


    /**
     * Only the name is required. Example: with an empty name and isShowError false, no error is
     * shown, both buttons drop to 0.4 alpha, and the method returns false. With "Ann" and
     * isShowError true, focus is cleared, the keyboard closes, alpha returns to 1.0, and the
     * method returns true.
     */
    public Boolean checkAllFields(Boolean isShowError) {
        boolean status = true;

        if (TextUtils.isEmpty(fullNameText.getText().toString())) {
            if (isShowError) {
                fullName.setError(getFTString("fill_full_name", R.string.fill_full_name));
                fullNameText.requestFocus();
            }
            status = false;
        }

        // Clearing focus happens only on a passing, user-triggered check, so typing never steals
        // focus. The notes field is not among those cleared.
        if (status && isShowError) {
            doorNumberText.clearFocus();
            fullNameText.clearFocus();
            phoneNumberText.clearFocus();
            residenceText.clearFocus();
            closeKeyboard();
        }
        // Alpha is the only feedback here. The proceed control stays clickable at 0.4, and
        // onProceedClick repeats the check itself.
        if (status) {
            save.setAlpha(1.0f);
            proceedToItems.setAlpha(1.0f);
        } else {
            save.setAlpha(0.4f);
            proceedToItems.setAlpha(0.4f);
        }
        return status;
    }


}
