package com.dortarel.chefbuddy.ui.dialogs;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The seller-side name of the app feedback prompt; it is ChefBuddyFeedbackDialog.
 */
public class UserAppFeedbackDialog extends ChefBuddyFeedbackDialog {

    public UserAppFeedbackDialog(@NonNull Context context) {
        super(context);
    }
}
