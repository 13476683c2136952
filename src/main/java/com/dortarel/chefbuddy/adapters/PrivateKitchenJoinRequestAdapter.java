/*
 * Shows pending requests to join a private kitchen as cards and lets the owner approve or decline
 * each one over the network. onBindViewHolder resets each recycled card to its pending look, loads
 * the avatar and wires both buttons. Approve first compares the member count with the limit from
 * the constructor, then either shows the upgrade dialog or calls acceptRequest. Decline asks for
 * confirmation before calling rejectRequest. Both network methods send the same
 * acceptOrRejectRequest call with action "1" or "0", and each outcome only changes the visibility
 * and alpha of that card's views; the request list itself is never modified.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.MemberRequest;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenRequestActionData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.CustomLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenJoinRequestAdapter extends RecyclerView.Adapter<PrivateKitchenJoinRequestAdapter.RequestHolder> {

    private Context context;
    private List<MemberRequest> requestData;
    /**
     * memberCount and foodyLimit are stored as strings and parsed only when approve is clicked.
     * Nothing in this class updates memberCount, so the full-kitchen pre-check always uses the
     * count given at construction, even after approvals made here.
     */
    private String memberCount,token,foodyLimit;
    private boolean flag = false;

    /**
     * The token is passed on to both network calls. foodyCount is stored as memberCount for the
     * pre-check.
     */
    public PrivateKitchenJoinRequestAdapter(List<MemberRequest> data, Context mContext,String token,String foodyCount,String foodyLimit) {
        this.requestData = data;
        this.context = mContext;
        this.memberCount = foodyCount;
        this.foodyLimit = foodyLimit;
        this.token = token;

    }

    /**
     * Holds the views of one request card. The network callbacks and dialogs receive these views
     * directly, so they update whatever request the holder shows when the response arrives.
     */
    public class RequestHolder extends RecyclerView.ViewHolder {

        public CircleImageView buyerAvatar;
        public TextView buyerName, buyerArea, approveRequest,requestAcceptedText,requestDeclinedText;
        public ImageView rejectRequest;

        public RequestHolder(View view) {
            super(view);
            buyerAvatar =  view.findViewById(R.id.buyer_avatar_request);
            buyerName = view.findViewById(R.id.buyer_name_request);
            buyerArea = view.findViewById(R.id.buyer_area_request);
            approveRequest = view.findViewById(R.id.join_request_approve_icon);
            rejectRequest = view.findViewById(R.id.join_request_reject_icon);
            requestAcceptedText  = view.findViewById(R.id.request_accepted_text);
            requestDeclinedText = view.findViewById(R.id.request_denied_text);

        }
    }

    @Override
    public RequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pk_join_request_dashboard_layout, parent, false);

        // Each card is 40% of the list's measured width; for example, a 1000 px wide list gives
        // 400 px cards. getLayoutParams is not null here because the item was inflated against the
        // parent without being attached.
        int a = parent.getMeasuredWidth();
        itemView.getLayoutParams().width = (int) (a*(0.40));

        return new RequestHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RequestHolder holder, final int position) {

        holder.buyerName.setText(requestData.get(position).getName());
        holder.buyerName.setMaxLines(2);
        holder.buyerName.setEllipsize(TextUtils.TruncateAt.END);

        holder.buyerArea.setText(requestData.get(position).getAddress());
        holder.buyerArea.setMaxLines(2);
        holder.buyerArea.setEllipsize(TextUtils.TruncateAt.END);

        // Holders are recycled, so every bind restores the pending state. Without this, a card
        // that showed "accepted" or "declined", or was dimmed to half opacity by rejectRequest,
        // would pass that look on to an unrelated request.
        holder.approveRequest.setVisibility(View.VISIBLE);
        holder.rejectRequest.setVisibility(View.VISIBLE);
        holder.requestAcceptedText.setVisibility(View.GONE);
        holder.requestDeclinedText.setVisibility(View.GONE);
        holder.buyerName.setAlpha(1f);
        holder.buyerArea.setAlpha(1f);
        holder.buyerAvatar.setAlpha(1f);

        // The ID is captured at bind time, so both click listeners act on the request this holder
        // was bound to.
        final String requestId = requestData.get(position).getId();

        // A null or empty profile URL uses the default icon directly. Otherwise the same icon is
        // the placeholder while the image loads.
        if (requestData.get(position).getProfile() != null && !requestData.get(position).getProfile().equals("")) {
            Glide.with(context)
                    .load(requestData.get(position).getProfile())
                    .dontAnimate()
                    .placeholder(R.drawable.private_kitchen_default_contact_icon)
                    .into(holder.buyerAvatar);
        }
        else {
            Glide.with(context)
                    .load(R.drawable.private_kitchen_default_contact_icon)
                    .into(holder.buyerAvatar);
        }

        holder.approveRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only exact equality is treated as full, e.g. 10 and 10. In that case the upgrade
                // alert is shown and no request is sent. Any other pair, including a count above
                // the limit or one that does not parse, goes to the server, which can still answer
                // code 8.
                boolean kitchenFull = false;
                try {
                    kitchenFull = Integer.parseInt(memberCount) == Integer.parseInt(foodyLimit);
                } catch (NumberFormatException e) {
                }
                if(kitchenFull){

                    // The holder's views are handed to the dialog so its OK button can put the
                    // card back into the pending state.
                    showUpgradePlanAlert(holder.approveRequest,holder.rejectRequest,holder.requestAcceptedText,holder.requestDeclinedText);
                }else {
                    acceptRequest(requestId, holder.requestAcceptedText, holder.requestDeclinedText, holder.approveRequest, holder.rejectRequest);
                }
            }
        });

        holder.rejectRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The confirmation text is built from the name and area currently shown on the
                // card.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Do you really want to decline request from " + holder.buyerName.getText().toString() + ", " + holder.buyerArea.getText().toString() + "?");
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Cancelling leaves the request pending: both buttons are shown and
                        // neither status text is.
                        holder.rejectRequest.setVisibility(View.VISIBLE);
                        holder.approveRequest.setVisibility(View.VISIBLE);
                        holder.requestAcceptedText.setVisibility(View.GONE);
                        holder.requestDeclinedText.setVisibility(View.GONE);

                    }
                });
                builder.setPositiveButton("DECLINE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The decline request is sent only after the user confirms in the dialog.
                        rejectRequest(requestId, holder.buyerArea, holder.buyerName, holder.requestAcceptedText,
                                holder.requestDeclinedText,holder.rejectRequest,holder.approveRequest,holder.buyerAvatar,
                                token);
                    }
                });

                AlertDialog mAlertDialog = builder.create();
                mAlertDialog.show();

                mAlertDialog.getWindow().getAttributes();

                // The message view and the buttons exist only after show() has built the dialog,
                // so all of this styling has to come after show(); before it, getButton returns
                // null.
                TextView textView = (TextView) mAlertDialog.findViewById(android.R.id.message);
                textView.setTextSize(16);
                textView.setTextColor(context.getResources().getColor(R.color.private_kitchen_close_circle_color));
                textView.setTypeface(setRobotoRegularTypeface());

                Button negativeButton = mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setTextSize(14);
                negativeButton.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));
                negativeButton.setTypeface(setRobotoMediumTypeface());

                Button positiveButton = mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setTextSize(14);
                positiveButton.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
            }
        });

        // Each bind loads a new Typeface from the asset file for both text views.
        holder.buyerName.setTypeface(setRegularTypeface());
        holder.buyerArea.setTypeface(setRegularTypeface());
    }

    @Override
    public int getItemCount() {
        return requestData.size();
    }

    /**
     * Sends action "0" for one request. When the body and its code are present: 200 hides both
     * buttons, shows the declined text and dims the name, area and avatar to half opacity; 409
     * only shows a toast; any other code shows a toast and restores the pending state. A missing
     * body or code, or a failed call, only hides the progress dialog.
     */
    private void rejectRequest(String requestId, final TextView buyerArea, final TextView buyerName,
                               final TextView requestAcceptText, final TextView requestRejectText,
                               final ImageView rejectImage, final TextView approveText,
                               final CircleImageView avatarStatus,String token){

        PrivateKitchenSetupService apiService =
                PrivateKitchenCreateApiClient.getClient(context).create(PrivateKitchenSetupService.class);

        // The kitchen ID is read from shared preferences on every call and is an empty string if
        // it was never saved.
        Call<PrivateKitchenRequestActionData> call = apiService.acceptOrRejectRequest(getPrivateKitchenID(),requestId,"0",token);

        CustomLog.e("Chef Buddy",call.request().toString());

        // Every callback path hides this progress dialog first, so it never stays up after a
        // response or a failure.
        FoodyBuddyApplication.showProgressDialog("Please wait");

        call.enqueue(new Callback<PrivateKitchenRequestActionData>() {
            @Override
            public void onResponse(Call<PrivateKitchenRequestActionData> call, Response<PrivateKitchenRequestActionData> response) {

                FoodyBuddyApplication.hideProgressDialog();

                // Retrofit leaves body() null for non-2xx HTTP statuses, so such responses change
                // nothing on the card.
                if(response.body() != null && response.body().getCode() != null){
                    if(response.body().getCode() == 200){
                        //successfully rejected
                        rejectImage.setVisibility(View.GONE);
                        approveText.setVisibility(View.GONE);
                        requestRejectText.setVisibility(View.VISIBLE);
                        requestAcceptText.setVisibility(View.GONE);
                        buyerName.setAlpha((float)0.5);
                        buyerArea.setAlpha((float)0.5);
                        avatarStatus.setAlpha((float)0.5);
                    }
                    else if(response.body().getCode() == 409){
                        Toast.makeText(context,context.getResources().getString(R.string.user_exists_in_pk),Toast.LENGTH_SHORT).show();

                    }
                    else {
                        Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                        rejectImage.setVisibility(View.VISIBLE);
                        approveText.setVisibility(View.VISIBLE);
                        requestRejectText.setVisibility(View.GONE);
                        requestAcceptText.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<PrivateKitchenRequestActionData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Log.e("Error Declining: ",t.toString());
            }
        });
    }

    /**
     * Sends action "1" for one request. Success needs both code 200 and getSuccess() true. Code 8
     * or 409 with success false open the upgrade or user-exists dialog. Any other combination,
     * such as 200 with success false, shows a toast and restores the pending state. A non-2xx
     * status, missing body or missing code leaves the card unchanged.
     */
    private void acceptRequest(String requestId,final TextView requestAcceptText,final TextView requestRejectText,
                               final TextView approveText,final ImageView rejectImage){

        PrivateKitchenSetupService apiService =
                PrivateKitchenCreateApiClient.getClient(context).create(PrivateKitchenSetupService.class);

        Call<PrivateKitchenRequestActionData> call = apiService.acceptOrRejectRequest(getPrivateKitchenID(),requestId,"1",token);

        CustomLog.e("Chef Buddy",call.request().toString());

        FoodyBuddyApplication.showProgressDialog("Please wait");

        call.enqueue(new Callback<PrivateKitchenRequestActionData>() {
            @Override
            public void onResponse(Call<PrivateKitchenRequestActionData> call, Response<PrivateKitchenRequestActionData> response) {

                FoodyBuddyApplication.hideProgressDialog();
                // This check also requires isSuccessful(), so an error status is ignored here even
                // if a body were present.
                if(response.isSuccessful() && response.body() != null && response.body().getCode() != null){
                    if(response.body().getCode() == 200 && response.body().getSuccess()){
                        //successfully approved
                        rejectImage.setVisibility(View.GONE);
                        approveText.setVisibility(View.GONE);
                        requestRejectText.setVisibility(View.GONE);
                        requestAcceptText.setVisibility(View.VISIBLE);

                    }else if(response.body().getCode() == 8 && !response.body().getSuccess()){
                        //show upgrade limit popup
                        showUpgradePlanAlert(approveText,rejectImage,requestAcceptText,requestRejectText);
                    }
                    else if(response.body().getCode() == 409 && !response.body().getSuccess()){
                        showUserExistsAlert(approveText,rejectImage,requestAcceptText,requestRejectText);
                    }

                    else {
                        Toast.makeText(context,"Sorry, something went wrong",Toast.LENGTH_SHORT).show();
                        rejectImage.setVisibility(View.VISIBLE);
                        approveText.setVisibility(View.VISIBLE);
                        requestRejectText.setVisibility(View.GONE);
                        requestAcceptText.setVisibility(View.GONE);
                        // The body's toString is logged to help diagnose unexpected codes.
                        Log.e("Approve Req Error", response.body().toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<PrivateKitchenRequestActionData> call, Throwable t) {

                FoodyBuddyApplication.hideProgressDialog();
                // On a transport failure, no views were changed before the call, so the card stays
                // in its pending state.
                Log.e("Error Approving: ",t.toString());
            }
        });
    }

    /**
     * Shows a full-width dialog anchored to the bottom of the screen, with no dimming behind it.
     * It is not cancelable, so only its OK text closes it. OK also restores the card's pending
     * state. It is called both by the local full-kitchen check and for response code 8.
     */
    private void showUpgradePlanAlert(TextView approveText, ImageView rejectImage,
                                      TextView requestAcceptText, TextView requestRejectText){

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogLayout = inflater.inflate(R.layout.private_kitchen_custom_dialog_layout,null);
        TextView dialogText = dialogLayout.findViewById(R.id.dialog_text);
        TextView okText = dialogLayout.findViewById(R.id.ok_text);

        dialogText.setText(context.getResources().getString(R.string.upgrade_plan));

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(dialogLayout);
        dialog.show();

        // Size and gravity are applied after show(). Clearing FLAG_DIM_BEHIND keeps the list
        // behind the dialog at full brightness.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wlp);

        // With both settings off, back presses and outside taps do nothing, so the card is always
        // restored through the OK handler.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                approveText.setVisibility(View.VISIBLE);
                rejectImage.setVisibility(View.VISIBLE);
                requestAcceptText.setVisibility(View.GONE);
                requestRejectText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same bottom, non-dimming and non-cancelable dialog as showUpgradePlanAlert, but with the
     * user-exists text. It is shown for code 409 on approve, and OK restores the pending state.
     */
    private void showUserExistsAlert(final TextView approveText, final ImageView rejectImage,
                                     TextView requestAcceptText, TextView requestRejectText){

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogLayout = inflater.inflate(R.layout.private_kitchen_custom_dialog_layout,null);
        TextView dialogText = dialogLayout.findViewById(R.id.dialog_text);
        TextView okText = dialogLayout.findViewById(R.id.ok_text);

        dialogText.setText(context.getResources().getString(R.string.user_exists_in_pk));

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(dialogLayout);
        dialog.show();

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wlp);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                approveText.setVisibility(View.VISIBLE);
                rejectImage.setVisibility(View.VISIBLE);
                requestAcceptText.setVisibility(View.GONE);
                requestRejectText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the stored token from the same preferences file as the kitchen ID; returns an empty
     * string when none is saved.
     */
    private String getToken(){
        SharedPreferences memberPref = context.getSharedPreferences("com.foodybuddy",Context.MODE_PRIVATE);
        return memberPref.getString("Token","");
    }

    /**
     * Read again on every request, so a kitchen ID saved after this adapter was created is still
     * used.
     */
    private String getPrivateKitchenID(){
        SharedPreferences preferences = context.getSharedPreferences("com.foodybuddy",Context.MODE_PRIVATE);
        return preferences.getString("PK_ID","");
    }

    /**
     * Each of these helpers creates a new Typeface from its asset file on every call.
     */
    private Typeface setRegularTypeface(){

        return Typeface.createFromAsset(context.getAssets(),"fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setRobotoMediumTypeface(){
        return Typeface.createFromAsset(context.getAssets(),"fonts/ROBOTO-MEDIUM_0.TTF");
    }

    private Typeface setRobotoRegularTypeface(){
        return Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf");
    }

}
