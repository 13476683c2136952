/*
 * Shows a two-button prompt asking whether the user enjoys the app, then opens one of two
 * follow-up alert dialogs built on the hosting activity. The positive button sends positive
 * feedback straight away and offers a store rating through rateApp. The negative button opens a
 * form whose skip or submit buttons send negative feedback with the typed text. Every feedback
 * call goes through postFeedback, which sends an asynchronous request carrying the stored access
 * token and user ID. The context passed in must be an Activity that is also a BaseActivity,
 * because labels and dialogs are built through casts to both.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUserFeedbackPostData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUserFeedbackPostObject;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.utils.CustomLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChefBuddyFeedbackDialog extends Dialog {
    /**
     * Kept from the constructor. Every follow-up dialog, label lookup and network call uses it,
     * cast to Activity or BaseActivity as each one needs.
     */
    private Context mContext;
    private TextView dialogMsg, notReally, loveIt;
    /**
     * Created in onCreate and used only for the greeting name there; postFeedback builds its own
     * Preferences instances instead of reusing this one.
     */
    private Preferences preferences;

    public ChefBuddyFeedbackDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }


    /**
     * Dismisses this prompt first so the next dialog is not stacked over it, records a positive
     * vote with an empty description, then offers the rating dialog. The request and the new
     * dialog proceed independently of each other.
     */
    private void onLoveItClicked(View view) {
        dismiss();
        postFeedback(true, "");
        showPositiveFeedbackDialog();
    }

    private void onNotReallyClicked(View view) {
        dismiss();
        // The finishing check keeps a new dialog from being attached to an activity that is
        // closing. runOnUiThread runs the body at once when already on the main thread, as it is
        // during a click.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNegativeFeedbackDialog();
                }
            });
        }
    }

    /**
     * Wraps the vote and free text in the post-data object, nests that under the post object's
     * app-feedback field, and enqueues the request with the token and user ID read from
     * preferences. Retrofit delivers the callbacks later. A successful response is not acted on
     * and a failure is only logged, so the user sees no result either way.
     */
    private void postFeedback(Boolean isPositive, String description) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(mContext).create(FreeToolsService.class);
        FreeToolsUserFeedbackPostObject freeToolsUserFeedbackPostObject = new FreeToolsUserFeedbackPostObject();
        FreeToolsUserFeedbackPostData freeToolsUserFeedbackPostData = new FreeToolsUserFeedbackPostData();

        freeToolsUserFeedbackPostData.setPositive(isPositive);
        freeToolsUserFeedbackPostData.setDescription(description);

        freeToolsUserFeedbackPostObject.setAppFeedback(freeToolsUserFeedbackPostData);

        Call<SuccessAndMessageResponseOnly> call = freeToolsService.postFeedback(new Preferences(mContext).getAccessToken(),
                new Preferences(mContext).getUserID(), freeToolsUserFeedbackPostObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                if (response != null && response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                CustomLog.e("Error posting feedback : ", t.toString());
            }
        });
    }

    /**
     * Asks for the store app's details page for this package. If no activity handles the market
     * scheme, the ActivityNotFoundException leads to a second attempt with the web address of the
     * same page.
     */
    private void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Open the store in a separate task that leaves no history entry
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        } else {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
        }
    }

    /**
     * Builds the negative-feedback dialog from a layout with two panels: a form holding the text
     * field, skip and submit, and a thank-you panel with a close button. The form starts visible
     * and the thank-you panel hidden, and submit swaps them.
     */
    private void showNegativeFeedbackDialog() {
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogStyle);
                    LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.dialog_negative_feedback, null);
                    final TextView skip = (TextView) dialogView.findViewById(R.id.skip);
                    final TextView submit = (TextView) dialogView.findViewById(R.id.submit);
                    final TextView dismiss = (RobotoMediumTextView) dialogView.findViewById(R.id.dismiss);
                    final TextView provideFeedback = (RobotoMediumTextView) dialogView.findViewById(R.id.provideFeedback);
                    final TextView feedbackNoted = (RobotoMediumTextView) dialogView.findViewById(R.id.feedbackNoted);

                    // Each label comes from BaseActivity.getFTString with a key and a string
                    // resource, so the context must be a BaseActivity here.
                    dismiss.setText(((BaseActivity) mContext).getFTString("ftsb_okay", R.string.ftsb_okay));
                    provideFeedback.setText(((BaseActivity) mContext).getFTString("ftl_provide_feedback", R.string.ftl_provide_feedback));
                    feedbackNoted.setText(((BaseActivity) mContext).getFTString("ftl_feedback_noted", R.string.ftl_feedback_noted));

                    final LinearLayout thankYouLayout = (LinearLayout) dialogView.findViewById(R.id.thankYouLayout);
                    final LinearLayout feedbackLayout = (LinearLayout) dialogView.findViewById(R.id.feedbackLayout);

                    thankYouLayout.setVisibility(View.GONE);
                    feedbackLayout.setVisibility(View.VISIBLE);

                    final RobotoRegularEditText feedback = (RobotoRegularEditText) dialogView.findViewById(R.id.feedback);

                    builder.setView(dialogView);
                    // Both the builder and the created dialog are made non-cancelable, so back
                    // presses and outside taps do nothing and only a button can close it.
                    builder.setCancelable(false);

                    final AlertDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    CustomLog.e("Sam >>>", "dialog.isShowing() : " + dialog.isShowing());

                    // These labels are set after show(); the views are already attached, so the
                    // text simply updates on screen.
                    skip.setText(((BaseActivity) mContext).getFTString("skip", R.string.skip));
                    submit.setText(((BaseActivity) mContext).getFTString("submit", R.string.submit));

                    // Skip closes the dialog but still posts negative feedback with whatever was
                    // typed, which may be an empty string. Concatenating with an empty string
                    // turns the Editable into a String.
                    skip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mContext != null) {
                                if (dialog != null)
                                    dialog.dismiss();
                                postFeedback(false, feedback.getText() + "");
                            }
                        }
                    });

                    // Submit keeps the dialog open and swaps to the thank-you panel; it dismisses
                    // instead only when a panel lookup returned null. Either way the typed text is
                    // posted once, since the form, and the submit button with it, is hidden
                    // afterwards.
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (thankYouLayout != null && feedbackLayout != null) {
                                thankYouLayout.setVisibility(View.VISIBLE);
                                feedbackLayout.setVisibility(View.GONE);
                            } else if (dialog != null)
                                dialog.dismiss();

                            postFeedback(false, feedback.getText() + "");
                        }
                    });

                    // The close button sits on the thank-you panel and only dismisses, because
                    // submit has already posted the feedback.
                    dismiss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    });

                }
            });
        }
    }

    /**
     * Builds the rating prompt shown after a positive vote. Like the negative dialog, it ignores
     * back presses and outside touches, so one of its two buttons must close it.
     */
    private void showPositiveFeedbackDialog() {
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogStyle);
                    LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.dialog_user_app_positive_feedback, null);
                    final TextView okSure = dialogView.findViewById(R.id.okSure);
                    final TextView noThanks = dialogView.findViewById(R.id.notThanks);
                    final TextView rateUsOnPlaystore = dialogView.findViewById(R.id.rateUsOnPlaystore);
                    rateUsOnPlaystore.setText(((BaseActivity) mContext).getFTString("ftl_would_you_like_to_rate_playstore",
                            R.string.ftl_would_you_like_to_rate_playstore));
                    okSure.setText(((BaseActivity) mContext).getFTString("ftl_ok_sure", R.string.ftl_ok_sure));
                    noThanks.setText(((BaseActivity) mContext).getFTString("ftl_no_thanks", R.string.ftl_no_thanks));
                    builder.setView(dialogView);
                    builder.setCancelable(false);
                    final AlertDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    CustomLog.e("Sam >>>", "dialog.isShowing() : " + dialog.isShowing());

                    // Dismisses before leaving for the store, so the prompt is gone when the user
                    // returns.
                    okSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mContext != null) {
                                if (dialog != null)
                                    dialog.dismiss();
                                rateApp();
                            }
                        }
                    });

                    // Declining only closes the prompt; nothing is posted here, since
                    // onLoveItClicked already sent the positive vote.
                    noThanks.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    });
                }
            });
        }
    }
    /**
     * Runs on the first show(): it inflates the prompt, sizes the window to its content, turns off
     * cancelling, and fills and wires the labels and buttons.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_user_app_feedback);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            // Copying the current attributes first keeps every other window setting and overrides
            // only the size.
            wmlp.copyFrom(window.getAttributes());
            wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wmlp);
        }

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        preferences = new Preferences(mContext);

        dialogMsg = findViewById(R.id.dialogMsg);
        notReally = findViewById(R.id.notReally);
        loveIt = findViewById(R.id.loveIt);

        if(preferences != null) {
            // The looked-up greeting is used as a format pattern, and String.format fills it with
            // the stored user name.
            dialogMsg.setText(String.format(((BaseActivity) mContext).getFTString("ftl_are_you_enjoying_cb",
                    R.string.ftl_are_you_enjoying_cb), preferences.getUserName()));
        }
        else
            dialogMsg.setText(((BaseActivity) mContext).getFTString("ftl_chef_are_you_enjoying_cb",
                    R.string.ftl_chef_are_you_enjoying_cb));

        notReally.setText(((BaseActivity) mContext).getFTString("ftl_not_really", R.string.ftl_not_really));
        loveIt.setText(((BaseActivity) mContext).getFTString("ftl_yes_love_it", R.string.ftl_yes_love_it));

        // Lambdas forward to the private handlers, each of which dismisses this prompt before
        // opening the next dialog.
        loveIt.setOnClickListener(view -> onLoveItClicked(view));
        notReally.setOnClickListener(view -> onNotReallyClicked(view));
    }

}
