/*
 * Shows a feedback dialog that the user cannot cancel. It fetches a list of negative-feedback
 * items from the server and shows them in a RecyclerView, and the user can then submit or skip.
 * onCreate marks the prompt as seen for the chosen flow, wires both buttons, then queues the list
 * request. That request's callback installs the adapter with this dialog as its listener, and the
 * adapter reports clicks back through the two listener methods, which decide whether Submit is
 * allowed. Submit sends a second request with the item ids, the free-text reason and the same
 * isBuddyFlow flag used for the fetch.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.UserAppFeedbackListAdapter;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.TokenOnlyRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.UpdateUserAppFeedbackObject;
import com.dortarel.chefbuddy.retrofit.responses.GetUserAppFeedbackListResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.responses.UserAppFeedbackItem;
import com.dortarel.chefbuddy.retrofit.services.UserNodeServices;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.interfaces.UserAppFeedbackListener;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserAppNegativeFeedbackDialog extends Dialog implements UserAppFeedbackListener {

    public Preferences preferences;
    private Context mContext;
    private RecyclerView negativeFeedbackRecyclerView;
    private UserAppFeedbackListAdapter userAppFeedbackListAdapter;
    private RobotoRegularTextView wereSorryMsg;
    private TextView submit, skip;
    private EditText otherReason;
    private LinearLayout otherLayout;
    /**
     * Only the two listener callbacks change this flag. While it is false, Submit shows a toast
     * and leaves the dialog open.
     */
    private Boolean allowSubmit = false;
    /**
     * Chooses which feedback status is marked seen and is sent with both the list request and the
     * update request.
     */
    private Boolean isBuddyFlow = false;

    /**
     * The context must be a BaseActivity, because onCreate and the click handlers cast it to load
     * localized strings.
     */
    public UserAppNegativeFeedbackDialog(@NonNull Context context, Boolean isBuddyFlowInput) {
        super(context);
        mContext = context;
        isBuddyFlow = isBuddyFlowInput;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_app_negative_feedback);
        // Copies the window's current attributes before changing only width and height, so every
        // other window setting is kept while the dialog wraps its content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            layoutParams.copyFrom(dialogWindow.getAttributes());
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);
        }

        // Back presses and outside touches are ignored, so only Skip or Submit close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        preferences = new Preferences(mContext);
        if (preferences != null) {
            // The status is saved as "SEEN" as soon as the dialog is created, before any network
            // call, so the prompt counts as seen even if the user skips or the fetch fails.
            if (isBuddyFlow) {
                preferences.setUserFeedbackStatus("SEEN");
            } else {
                preferences.setFoodyFeedbackStatus("SEEN");
            }
        }

        otherLayout = findViewById(R.id.otherLayout);
        otherReason = findViewById(R.id.otherReason);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allowSubmit) {
                    // The dialog closes at once, and the request below still runs. Its spinner is
                    // shown on mContext rather than on this dialog.
                    dismiss();
                    if (userAppFeedbackListAdapter != null) {
                        // Collects the id of every item in the adapter's list, not a filtered
                        // subset. The list stays empty if the adapter has no items.
                        ArrayList<String> ids = new ArrayList<>();
                        if (userAppFeedbackListAdapter.getUserAppFeedbackItemArrayList() != null && userAppFeedbackListAdapter.getUserAppFeedbackItemArrayList().size() > 0) {
                            for (UserAppFeedbackItem userAppFeedbackItem : userAppFeedbackListAdapter.getUserAppFeedbackItemArrayList()) {
                                ids.add(userAppFeedbackItem.getId());
                            }
                        }

                        // otherStatus stays null only when the field or its text is null.
                        // Otherwise the typed text is sent, even when the Other section is hidden,
                        // and it may be an empty string.
                        String otherStatus = null;
                        if(otherReason != null && otherReason.getText() != null){
                            otherStatus = otherReason.getText().toString();
                        }

                        final UpdateUserAppFeedbackObject updateUserAppFeedbackObject = new UpdateUserAppFeedbackObject(preferences.getAccessToken(), ids, otherStatus, isBuddyFlow);
                        Retrofit retrofit = TrendingImageApiClient.getClient(mContext);
                        UserNodeServices userNodeServices = retrofit.create(UserNodeServices.class);
                        Call<SuccessAndMessageResponseOnly> call = userNodeServices.updateUserAppFeedback(updateUserAppFeedbackObject);
                        // Logs the resolved request URL before the call is queued.
                        CustomLog.e("Chef Buddy", call.request().url().toString());
                        final ProgressDialog dialog = new ProgressDialog(mContext);
                        dialog.setMessage("Fetching data...");
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.show();
                        // A successful reply only closes the spinner. Nothing else changes in the
                        // UI.
                        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
                            @Override
                            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                if (response.isSuccessful()) {
                                    response.body().getSuccess();
                                }
                            }

                            @Override
                            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // The localized error message is joined directly to the
                                // throwable's text. The cast to BaseActivity relies on the
                                // constructor's context rule.
                                Toast.makeText(mContext, ((BaseActivity) mContext).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    dismiss();
                } else {
                    Toast.makeText(mContext, ((BaseActivity) mContext).getFTString("select_one_option", R.string.select_one_option), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Skip only closes the dialog. The seen status was already saved above, so skipping sends
        // nothing.
        skip = findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        negativeFeedbackRecyclerView = findViewById(R.id.negativeFeedbackRecyclerView);

        wereSorryMsg = findViewById(R.id.wereSorryMsg);
        // Each visible label comes from getFTString, which is given a key and a fallback string
        // resource.
        wereSorryMsg.setText(((BaseActivity) mContext).getFTString("we_are_extremely_sorry", R.string.we_are_extremely_sorry));
        skip.setText(((BaseActivity) mContext).getFTString("skip", R.string.skip));
        submit.setText(((BaseActivity) mContext).getFTString("submit", R.string.submit));


        LinearLayoutManager linearLayoutManagerCurrent = new LinearLayoutManager(mContext);
        negativeFeedbackRecyclerView.setLayoutManager(linearLayoutManagerCurrent);
        // Nested scrolling is turned off, so the list scrolls with the dialog's layout instead of
        // on its own.
        negativeFeedbackRecyclerView.setHasFixedSize(true);
        negativeFeedbackRecyclerView.setNestedScrollingEnabled(false);
        // The list request carries the access token plus the is_buddy flag, so the server can
        // return the item set for the current flow.
        TokenOnlyRequestObject tokenOnlyRequestObject = new TokenOnlyRequestObject(preferences.getAccessToken());
        tokenOnlyRequestObject.setIs_buddy(isBuddyFlow);
        Retrofit retrofit = TrendingImageApiClient.getClient(mContext);
        UserNodeServices userNodeServices = retrofit.create(UserNodeServices.class);
        Call<GetUserAppFeedbackListResponse> call = userNodeServices.getUserAppFeedbackList(tokenOnlyRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // This spinner belongs to the fetch. It is separate from the one created when Submit is
        // pressed.
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setMessage("Fetching data...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        call.enqueue(new Callback<GetUserAppFeedbackListResponse>() {
            @Override
            public void onResponse(Call<GetUserAppFeedbackListResponse> call, Response<GetUserAppFeedbackListResponse> response) {
                dialog.dismiss();
                // The adapter is created only when the reply succeeds, reports success, has data
                // and holds a non-empty inner list. In every other case the adapter stays null,
                // both listener methods then keep Submit disabled, and the list stays empty.
                if (response.isSuccessful() && response.body().isSuccess() && response.body().getData() != null) {
                    // The response's data object wraps the actual item list, hence the nested
                    // getData calls.
                    ArrayList<UserAppFeedbackItem> userAppFeedbackItemArrayList = response.body().getData().getData();
                    if (userAppFeedbackItemArrayList != null && userAppFeedbackItemArrayList.size() > 0) {
                        userAppFeedbackListAdapter = new UserAppFeedbackListAdapter(mContext, userAppFeedbackItemArrayList, UserAppNegativeFeedbackDialog.this);
                        negativeFeedbackRecyclerView.setAdapter(userAppFeedbackListAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUserAppFeedbackListResponse> call, Throwable t) {
                dialog.dismiss();
                // On network failure the spinner closes and the error is both logged and shown as
                // a toast, while the dialog stays open with an empty list.
                CustomLog.e("Error Notifying Buddies", t.toString());
                Toast.makeText(mContext, "Error Notifying Buddies : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void userAppFeedbackOnClick(Boolean mCheckedId) {
        if (userAppFeedbackListAdapter != null && userAppFeedbackListAdapter.getUserAppFeedbackItemArrayList() != null && userAppFeedbackListAdapter.getUserAppFeedbackItemArrayList().size() > 0) {
            submit.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
            allowSubmit = true;
        } else {
            submit.setTextColor(ContextCompat.getColor(mContext, R.color.primary_light));
            allowSubmit = false;
        }
    }

    @Override
    public void userAppFeedbackOtherOnClick(Boolean mChecked) {
        if (mChecked) {
            otherLayout.setVisibility(View.VISIBLE);
            if (userAppFeedbackListAdapter != null && userAppFeedbackListAdapter.getUserAppFeedbackItemArrayList() != null && userAppFeedbackListAdapter.getUserAppFeedbackItemArrayList().size() > 0) {
                submit.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
                allowSubmit = true;
            } else {
                submit.setTextColor(ContextCompat.getColor(mContext, R.color.primary_light));
                allowSubmit = false;
            }
        } else {
            otherLayout.setVisibility(View.GONE);
        }
    }
}
