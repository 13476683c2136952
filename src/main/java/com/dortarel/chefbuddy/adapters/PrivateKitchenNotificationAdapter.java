/*
 * Shows notifications grouped by date: each item has a date header and one inflated row per
 * notification in that group. The notification type string decides a row's look. Type "1" gets
 * approve and reject icons. Types "3" and "4" open the member's profile on tap. Type "7" is
 * hidden, and every other type shows only avatar, title and text. Approving waits 1200 ms and then
 * sends status "1" through acceptOrRejectRequest. Declining asks for confirmation, then sends
 * status "0". Both calls carry the kitchen ID stored in shared preferences and the token given to
 * the constructor. The response callbacks change the captured row views directly, or open a bottom
 * dialog whose OK button brings the icons back.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Notification;
import com.dortarel.chefbuddy.retrofit.pojo.NotificationsDatum;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenRequestActionData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenNotificationAdapter extends RecyclerView.Adapter<PrivateKitchenNotificationAdapter.ViewHolder> {

    /**
     * One entry per date group. Each entry's notifications become the rows of one item.
     */
    private List<NotificationsDatum> notificationList;
    private Context context;
    /**
     * Sent as the last argument of every accept or decline call.
     */
    private String token;


    public PrivateKitchenNotificationAdapter(List<NotificationsDatum> notificationList, Context context, String token) {
        this.notificationList = notificationList;
        this.context = context;
        this.token = token;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView requestDateText;
        public LinearLayout ll;
        public RelativeLayout requestContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            requestDateText = (TextView) itemView.findViewById(R.id.date_header);
            ll = (LinearLayout) itemView.findViewById(R.id.list_of_request_ll);
            requestContainer = (RelativeLayout) itemView.findViewById(R.id.request_container_layout);
        }

    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final NotificationsDatum data = notificationList.get(position);
        // Holders are recycled, so the rows of the group bound before must go before this group's
        // rows are added.
        holder.ll.removeAllViews();

        for (int j = 0; j < data.getNotifications().size(); ++j) {

            View rowView = LayoutInflater.from(context).inflate(R.layout.private_kitchen_all_join_request_item, null);

            final TextView notification_title = (TextView) rowView
                    .findViewById(R.id.buyer_name_request);
            final CircleImageView buyer_avatar = (CircleImageView) rowView
                    .findViewById(R.id.buyer_avatar_request);
            final TextView buyer_address_text = (TextView) rowView
                    .findViewById(R.id.buyer_area_request);
            final ImageView approve_request_icon = (ImageView) rowView
                    .findViewById(R.id.join_request_approve_icon);
            final ImageView reject_request_icon = (ImageView) rowView
                    .findViewById(R.id.join_request_reject_icon);
            final TextView request_action_text = (TextView) rowView
                    .findViewById(R.id.request_action_text);
            // Computed for every row, but only the type "1" listeners use it.
            final String request_id = String.valueOf(data.getNotifications().get(j).getData().getRequestId());

            // Type "1" is the only type that offers actions: a tap on approve or reject sends a
            // request from this row.
            if (data.getNotifications().get(j).getNotificationType().equals("1")) {

                approve_request_icon.setVisibility(View.VISIBLE);
                reject_request_icon.setVisibility(View.VISIBLE);

                Glide.with(context)
                        .load(data.getNotifications().get(j).getImageUrl())
                        .placeholder(R.drawable.private_kitchen_default_contact_icon)
                        .dontAnimate()
                        .into(buyer_avatar);

                // Approve first changes its own background and hides reject. It then posts
                // acceptRequest on a Handler of the current (UI) thread, so the call starts 1200
                // ms after the tap while the clicked look stays on screen.
                approve_request_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        approve_request_icon.setBackgroundResource(R.drawable.pk_approve_clicked);
                        reject_request_icon.setVisibility(View.GONE);
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                acceptRequest(request_id, request_action_text, approve_request_icon, reject_request_icon);
                            }
                        }, 1200);
                    }
                });

                // Decline asks first. buyer_address_text holds the notification text set further
                // down, so the message quotes that text.
                reject_request_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Do you really want to decline " + buyer_address_text.getText().toString() + "?");
                        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Cancel puts the row back to its untouched state: both icons
                                // shown, status text hidden.
                                reject_request_icon.setVisibility(View.VISIBLE);
                                approve_request_icon.setVisibility(View.VISIBLE);
                                request_action_text.setVisibility(View.GONE);
                            }
                        });
                        builder.setPositiveButton("DECLINE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The row changes before the server answers. rejectRequest either
                                // keeps this or undoes it through restoreDeclineRow.
                                reject_request_icon.setVisibility(View.GONE);
                                approve_request_icon.setVisibility(View.GONE);
                                request_action_text.setVisibility(View.VISIBLE);

                                rejectRequest(request_id, buyer_address_text, notification_title, request_action_text, buyer_avatar, approve_request_icon, reject_request_icon, token);
                            }
                        });
                        AlertDialog alert = builder.create();
                        // The styling below must come after show(), because before it the message
                        // view and the buttons do not exist to be found.
                        alert.show();
                        Window window = alert.getWindow();

                        WindowManager.LayoutParams wlp = window.getAttributes();

                        // Set color of the dialog text.
                        TextView textView = (TextView) alert.findViewById(android.R.id.message);
                        textView.setTextSize(16);
                        textView.setTextColor(context.getResources().getColor(R.color.private_kitchen_close_circle_color));
                        textView.setTypeface(setRobotoRegularTypeface());

                        Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                        negativeButton.setTextSize(14);
                        negativeButton.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));
                        negativeButton.setTypeface(setRobotoMediumTypeface());

                        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        positiveButton.setTextSize(14);
                        positiveButton.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));

                    }
                });

            } else if (data.getNotifications().get(j).getNotificationType().equals("6")) {

                // Type "6": no actions and no tap handling, only the avatar, title and text.
                approve_request_icon.setVisibility(View.GONE);
                reject_request_icon.setVisibility(View.GONE);

                Glide.with(context)
                        .load(data.getNotifications().get(j).getImageUrl())
                        .placeholder(R.drawable.private_kitchen_default_contact_icon)
                        .dontAnimate()
                        .into(buyer_avatar);

            } else if (data.getNotifications().get(j).getNotificationType().equals("3") || data.getNotifications().get(j).getNotificationType().equals("4")){

                // Types "3" and "4": no actions, but a tap on the row opens the profile of the
                // notification's pk_member_id.
                approve_request_icon.setVisibility(View.GONE);
                reject_request_icon.setVisibility(View.GONE);

                Glide.with(context)
                        .load(data.getNotifications().get(j).getImageUrl())
                        .placeholder(R.drawable.private_kitchen_default_contact_icon)
                        .dontAnimate()
                        .into(buyer_avatar);

                // j changes each turn of the loop and cannot be captured by the listener, so this
                // final copy fixes the index of this row.
                final int index = j;
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator navigator = new Navigator(context);
                        navigator.gotoBuyerProfile(String.valueOf(data.getNotifications().get(index).getData().getPk_member_id()));

                    }
                });

            }  else if (data.getNotifications().get(j).getNotificationType().equals("7")) {

                // Type "7" rows are still inflated and added but set GONE, so they take no space.
                // The date header and the other rows are unaffected.
                approve_request_icon.setVisibility(View.GONE);
                reject_request_icon.setVisibility(View.GONE);
                notification_title.setVisibility(View.GONE);
                buyer_address_text.setVisibility(View.GONE);
                buyer_avatar.setVisibility(View.GONE);
                rowView.setVisibility(View.GONE);

            }else {

                // Any other type, including one not listed above, falls here and shows only
                // avatar, title and text.
                approve_request_icon.setVisibility(View.GONE);
                reject_request_icon.setVisibility(View.GONE);
                Glide.with(context)
                        .load(data.getNotifications().get(j).getImageUrl())
                        .placeholder(R.drawable.private_kitchen_default_contact_icon)
                        .dontAnimate()
                        .into(buyer_avatar);

            }

            // Set for every type after the branches, so the type "1" decline dialog reads the text
            // from here.
            notification_title.setText(data.getNotifications().get(j).getNotificationTitle());
            buyer_address_text.setText(data.getNotifications().get(j).getNotificationText());

            holder.ll.addView(rowView);

        }

        holder.requestDateText.setText(data.getDateKeyword());

    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the parent's layout params apply and
        // RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.private_kitchen_all_requests_nested_parent_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Sends status "1" for the request. On failure only a log line is written, and the row keeps
     * its clicked look with reject hidden.
     */
    private void acceptRequest(String request_id, final TextView request_action_text, final ImageView approve_request_icon, final ImageView reject_request_icon){

        Call<PrivateKitchenRequestActionData> call = PrivateKitchenCreateApiClient.getClient(context).create(PrivateKitchenSetupService.class).acceptOrRejectRequest(getPrivateKitchenID(), request_id, "1", token);
        CustomLog.e("Chef Buddy", call.request().toString());
        call.enqueue(new Callback<PrivateKitchenRequestActionData>() {
            @Override
            public void onFailure(Call<PrivateKitchenRequestActionData> call, Throwable t) {
                Log.e("Error Approving: ", t.toString());
            }

            @Override
            public void onResponse(Call<PrivateKitchenRequestActionData> call, Response<PrivateKitchenRequestActionData> response) {
                // Retrofit gives a null body for a non-2xx HTTP reply. Only a toast is shown then,
                // and the icons stay as the tap left them.
                if (response.body() == null) {
                    Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The code and the success flag are read together. For example, code 200 with
                // success false matches none of the first three branches and ends in the toast.
                // Code 8 and code 409 hand the icons to a dialog that restores them.
                if (response.body().getCode() == 200 && response.body().getSuccess() == true){

                    approve_request_icon.setVisibility(View.GONE);
                    reject_request_icon.setVisibility(View.GONE);
                    request_action_text.setVisibility(View.VISIBLE);
                    request_action_text.setText("Added to your Kitchen");
                    request_action_text.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_buyer_num_color));

                }else if (response.body().getCode() == 8 && response.body().getSuccess() == false){

                    showUpgradePlanAlert(approve_request_icon, reject_request_icon);

                } else if (response.body().getCode() == 409 && response.body().getSuccess() == false){

                    showUserExistsAlert(approve_request_icon, reject_request_icon);

                } else {
                    Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Reads "PK_ID" from the "com.foodybuddy" preferences file. If the key is absent, the default
     * "" is returned and is sent as the kitchen ID.
     */
    private String getPrivateKitchenID() {

        SharedPreferences preferences = context.getSharedPreferences(
                "com.foodybuddy", Context.MODE_PRIVATE);

        String PKID = preferences.getString("PK_ID", "");

        return PKID;
    }

    /**
     * Sends status "0" to decline. Only code 200 changes the row: it sets the status text and dims
     * the name, text and avatar to half opacity. Any other code or a failure brings the icons back
     * and shows a toast.
     */
    private void rejectRequest(String request_id, final TextView buyer_address_text, final TextView buyer_name_text, final TextView request_action_text, final CircleImageView buyer_avatar, final ImageView approve_request_icon, final ImageView reject_request_icon, String token){

        // The token parameter hides the field of the same name. The decline handler passes the
        // field, so both are the same value.
        Call<PrivateKitchenRequestActionData> call = PrivateKitchenCreateApiClient.getClient(context).create(PrivateKitchenSetupService.class).acceptOrRejectRequest(getPrivateKitchenID(), request_id, "0", token);
        CustomLog.e("Chef Buddy", call.request().toString());
        call.enqueue(new Callback<PrivateKitchenRequestActionData>() {
            @Override
            public void onFailure(Call<PrivateKitchenRequestActionData> call, Throwable t) {
                Log.e("Error Declining: ", t.toString());
                restoreDeclineRow(request_action_text, approve_request_icon, reject_request_icon);
            }

            @Override
            public void onResponse(Call<PrivateKitchenRequestActionData> call, Response<PrivateKitchenRequestActionData> response) {
                // A null body fails this check and takes the restore path, the same as any code
                // other than 200.
                if (response.body() != null && response.body().getCode() == 200){

                    Toast.makeText(context, "Request Declined", Toast.LENGTH_LONG).show();

                    request_action_text.setText("Join Request Denied");
                    request_action_text.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_type_options_text));
                    buyer_name_text.setAlpha(0.5f);
                    buyer_address_text.setAlpha(0.5f);
                    buyer_avatar.setAlpha(0.5f);

                } else {
                    restoreDeclineRow(request_action_text, approve_request_icon, reject_request_icon);
                }
            }
        });

    }

    /**
     * Undoes the change made when DECLINE was pressed: icons back, status text hidden. A toast
     * follows. Both the failure path and the non-200 path end here.
     */
    private void restoreDeclineRow(TextView request_action_text, ImageView approve_request_icon, ImageView reject_request_icon) {
        approve_request_icon.setVisibility(View.VISIBLE);
        reject_request_icon.setVisibility(View.VISIBLE);
        request_action_text.setVisibility(View.GONE);
        Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each call reads the font file from the app assets again. Nothing is cached between dialogs.
     */
    private Typeface setRobotoMediumTypeface(){
        Typeface myfonts = Typeface.createFromAsset(context.getAssets(), "fonts/ROBOTO-MEDIUM_0.TTF");
        return myfonts;
    }

    private Typeface setRobotoRegularTypeface(){
        Typeface myfonts = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        return myfonts;
    }

    private Typeface setRegularTypeface(){
        Typeface myfonts = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf");
        return myfonts;
    }

    /**
     * Casts context to Activity, so this adapter must be built with an Activity context. The
     * dialog sits at the bottom of the screen at full width, and the screen behind it is not
     * dimmed.
     */
    private void showUpgradePlanAlert(final ImageView approve_request_icon, final ImageView reject_request_icon){

        View view = LayoutInflater.from(context).inflate(R.layout.private_kitchen_custom_dialog_layout, null);
        final TextView dialog_text = (TextView) view.findViewById(R.id.dialog_text);
        final TextView ok_text = (TextView) view.findViewById(R.id.ok_text);
        dialog_text.setText(context.getResources().getString(R.string.upgrade_plan));
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        if(!((Activity)context).isFinishing())
        {
            //show dialog
            dialog.show();
        }
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(windowParams);

        // Back press and outside touches cannot close it. Only OK does, and OK restores the normal
        // approve background that the approve tap replaced.
        dialog.setCancelable(false);

        dialog.setCanceledOnTouchOutside(false);

        ok_text.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                approve_request_icon.setVisibility(View.VISIBLE);
                approve_request_icon.setBackgroundResource(R.drawable.pk_approve);
                reject_request_icon.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Works exactly like showUpgradePlanAlert, with a different string resource as the message. It
     * also needs an Activity context.
     */
    private void showUserExistsAlert(final ImageView approve_request_icon, final ImageView reject_request_icon){

        View view = LayoutInflater.from(context).inflate(R.layout.private_kitchen_custom_dialog_layout, null);
        final TextView dialog_text = (TextView) view.findViewById(R.id.dialog_text);
        final TextView ok_text = (TextView) view.findViewById(R.id.ok_text);
        dialog_text.setText(context.getResources().getString(R.string.user_exists_in_pk));
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        if(!((Activity)context).isFinishing())
        {
            //show dialog
            dialog.show();
        }
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(windowParams);

        dialog.setCancelable(false);

        dialog.setCanceledOnTouchOutside(false);

        ok_text.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                approve_request_icon.setVisibility(View.VISIBLE);
                approve_request_icon.setBackgroundResource(R.drawable.pk_approve);
                reject_request_icon.setVisibility(View.VISIBLE);
            }
        });

    }

}
