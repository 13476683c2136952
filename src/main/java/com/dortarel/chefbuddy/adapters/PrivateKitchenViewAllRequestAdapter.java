/*
 * Shows a kitchen owner's join requests grouped by date. Each outer list item is one DataRequest
 * with a date header, and onBindViewHolder inflates one row per request into that item's
 * LinearLayout. Approving or declining a row hides its buttons. Then acceptRequest or
 * rejectRequest sends the same acceptOrRejectRequest call with flag "1" or "0", the stored kitchen
 * ID and the token, showing a spinner until the reply. The reply sets the row's status text, dims
 * the row, or opens one of two bottom dialogs whose OK restores the buttons. When the member count
 * equals the limit, approve skips the network and shows the upgrade dialog at once.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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
import com.dortarel.chefbuddy.retrofit.pojo.DataRequest;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenRequestActionData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenViewAllRequestActivity;
import com.dortarel.chefbuddy.utils.CustomLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The outer adapter works over date groups. The per-request rows are plain inflated views rather
 * than recycled holders, so every bind builds them again from the data.
 */
public class PrivateKitchenViewAllRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Holds one entry per date header; getItemCount counts these entries, not the individual
     * requests inside them.
     */
    public ArrayList<DataRequest> requestData;
    /**
     * Must be a PrivateKitchenViewAllRequestActivity, because onBindViewHolder casts it. It is
     * also used to inflate rows, build dialogs, read preferences and load fonts and colours.
     */
    public Context context;
    /**
     * token is sent with every accept or decline call. memberCount and foodyLimit stay strings and
     * are parsed only when approve is tapped, so values that are not numbers only lose the local
     * full-kitchen check.
     */
    public String token,memberCount,foodyLimit;

    /**
     * Stores the values as given; nothing is parsed or checked here.
     */
    public PrivateKitchenViewAllRequestAdapter(ArrayList<DataRequest> requestData,Context context,String token,String memberCount,String foodyLimit)
    {
        this.requestData = requestData;
        this.context = context;
        this.token = token;
        this.memberCount = memberCount;
        this.foodyLimit = foodyLimit;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.private_kitchen_all_requests_nested_parent_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder holderList = (ViewHolder) holder;
        DataRequest contactData = requestData.get(position);
        final TextView noJoinRequestText = ((PrivateKitchenViewAllRequestActivity)context).findViewById(R.id.no_new_join_request_text);

        // Holders are recycled, so the rows left from the group bound here before are cleared
        // first. Without this, scrolling would pile rows from other dates onto this item.
        holderList.ll.removeAllViews();
        // Adds one row per request in this date group. An empty request list leaves the item with
        // only its date header.
        for(int i=0;i<contactData.getPrivateKitchenRequests().size();i++)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View v = layoutInflater.inflate(R.layout.private_kitchen_all_join_request_item,null);

            final TextView name = (TextView) v.findViewById(R.id.buyer_name_request);
            final CircleImageView avatar = (CircleImageView) v.findViewById(R.id.buyer_avatar_request);
            final TextView address = (TextView) v.findViewById(R.id.buyer_area_request);
            final ImageView approve = (ImageView) v.findViewById(R.id.join_request_approve_icon);
            final ImageView reject = (ImageView) v.findViewById(R.id.join_request_reject_icon);
            final TextView requestAction = (TextView) v.findViewById(R.id.request_action_text);
            final String profileURL = contactData.getPrivateKitchenRequests().get(i).getProfile();

            // The default contact icon is shown in the avatar while the profile picture loads.
            Glide.with(context).load(profileURL).dontAnimate().placeholder(R.drawable.private_kitchen_default_contact_icon).into(avatar);

            name.setText(contactData.getPrivateKitchenRequests().get(i).getName());
            address.setText(contactData.getPrivateKitchenRequests().get(i).getAddress());

            // Captured for each pass of the loop, like the row's views, so every row's listeners
            // act on their own request ID and widgets.
            final String request_id = contactData.getPrivateKitchenRequests().get(i).getId();

            approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The buttons are hidden before the outcome is known, so the row cannot be
                    // acted on twice. Only the alerts' OK, the decline CANCEL or a network failure
                    // brings them back.
                    reject.setVisibility(View.GONE);
                    approve.setVisibility(View.GONE);
                    requestAction.setVisibility(View.VISIBLE);
                    // a full kitchen needs a plan upgrade before accepting anyone else; counts
                    // that do not parse go to the server, which can still answer code 8
                    boolean kitchenFull = false;
                    try {
                        // For example, 10 and 10 count as full and open the upgrade dialog with no
                        // call sent, while 9 and 10 send the call. Only equality counts, so 11
                        // against 10 also goes to the server.
                        kitchenFull = Integer.parseInt(memberCount) == Integer.parseInt(foodyLimit);
                    } catch (NumberFormatException e) {
                    }
                    if(kitchenFull)
                    {
                        // No request is in flight, so the status text shown above is hidden again.
                        // The dialog's OK brings the buttons back.
                        requestAction.setVisibility(View.GONE);
                        showUpgradePlanAlert(approve,reject);
                    }else{

                        acceptRequest(request_id, requestAction, approve, reject);

                    }
                }
            });

            // Decline asks for confirmation first. The buttons stay visible while the dialog is
            // open and are hidden only once DECLINE is pressed.
            reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(context);
                    // The question is built from the row's current name and area text.
                    builder.setMessage("Do you really want to decline request from "+name.getText().toString()+", "+address.getText().toString()+"?");
                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // CANCEL puts the row back in its actionable state.
                            reject.setVisibility(View.VISIBLE);
                            approve.setVisibility(View.VISIBLE);
                            requestAction.setVisibility(View.GONE);
                        }
                    });
                    builder.setPositiveButton("DECLINE", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            reject.setVisibility(View.GONE);
                            approve.setVisibility(View.GONE);

                            requestAction.setVisibility(View.VISIBLE);
                            // Passes the row's name, area and avatar along so that a successful
                            // decline can dim them.
                            rejectRequest(request_id, requestAction, name, address,avatar, approve, reject);
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getWindow().getAttributes();
                    // The message view and buttons are looked up only after show(), because
                    // AlertDialog creates them when it is shown and getButton returns null before
                    // that.
                    TextView textView = (TextView) alert.findViewById(android.R.id.message);
                    textView.setTextSize(16);

                    textView.setTextColor(context.getResources().getColor(R.color.private_kitchen_close_circle_color));
                    textView.setTypeface(setRobotoRegularTypeface());
                    Button buttonNeg = alert.getButton(DialogInterface.BUTTON_NEGATIVE);

                    buttonNeg.setTextSize(14);
                    buttonNeg.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));
                    buttonNeg.setTypeface(setRobotoMediumTypeface());

                    // Only the negative button gets the medium typeface; the positive button keeps
                    // its default font.
                    Button buttonPos = alert.getButton(DialogInterface.BUTTON_POSITIVE);

                    buttonPos.setTextSize(14);
                    buttonPos.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
                }
            });
            // The finished row joins this date group's layout, in the same order as the request
            // list.
            holderList.ll.addView(v);
        }
        // The date header is set once per group, after all its rows are built.
        holderList.requestDateText.setText(contactData.getDate());
    }

    /**
     * Sends flag "0" for this request ID with the stored kitchen ID and token. A success needs
     * both an HTTP success and a body code of 200. The row is then dimmed to half opacity and its
     * status reads as denied, while the buttons stay hidden so the row cannot be acted on again.
     */
    private void rejectRequest(String request_id, final TextView requestAction, final TextView name, final TextView address, final CircleImageView avatar, final ImageView approve, final ImageView reject) {
        Call<PrivateKitchenRequestActionData> call = PrivateKitchenCreateApiClient.getClient(context).create(PrivateKitchenSetupService.class).acceptOrRejectRequest(getPrivateKitchenID(),request_id,"0",token);
        // Logs the built request through CustomLog before it is queued.
        CustomLog.e("Chef Buddy",call.request().toString());
        // The spinner is dismissed first in both callbacks, so it closes whatever the outcome.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<PrivateKitchenRequestActionData>() {
            @Override
            public void onFailure(Call<PrivateKitchenRequestActionData> call, Throwable t) {
                progressDialog.dismiss();
                // Guards the log call so toString is never called on a missing throwable.
                if(t != null) {
                    Log.e("Error Declining: ", t.toString());
                }
                Toast.makeText(context, "Could not Decline Request", Toast.LENGTH_SHORT).show();
                // A transport failure puts the row back in its actionable state so the user can
                // try again.
                requestAction.setVisibility(View.GONE);
                approve.setVisibility(View.VISIBLE);
                reject.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<PrivateKitchenRequestActionData> call, Response<PrivateKitchenRequestActionData> response) {
                progressDialog.dismiss();
                if(response.isSuccessful() && response.body().getCode() == 200) {
                    Toast.makeText(context, "Request Declined", Toast.LENGTH_LONG).show();
                    requestAction.setText("Join Request Denied");
                    requestAction.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_type_options_text));
                    name.setAlpha(0.5f);
                    address.setAlpha(0.5f);
                    avatar.setAlpha(0.5f);
                }else{
                    Toast.makeText(context, "Could not Decline Request", Toast.LENGTH_SHORT).show();
                    Log.e("Decline Req Error", String.valueOf(response.errorBody()));
                }
            }
        });
    }

    /**
     * Sends the same call as rejectRequest, but with flag "1". The reply is matched in this order:
     * code 200 with success true marks the row as added; code 8 with success false hides the
     * status and opens the upgrade dialog; code 409 with success false opens the user-exists
     * dialog. Anything else only shows a toast, including a null body such as the one Retrofit
     * gives for an error reply.
     */
    private void acceptRequest(String request_id, final TextView requestAction, final ImageView approve, final ImageView reject) {
        Call<PrivateKitchenRequestActionData> call = PrivateKitchenCreateApiClient.getClient(context).create(PrivateKitchenSetupService.class).acceptOrRejectRequest(getPrivateKitchenID(),request_id,"1",token);
        CustomLog.e("Chef Buddy",call.request().toString());
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<PrivateKitchenRequestActionData>() {
            @Override
            public void onFailure(Call<PrivateKitchenRequestActionData> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("Error Approving: ", t.toString());
                Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                // The row goes back to its buttons so that approve can be tapped again.
                requestAction.setVisibility(View.GONE);
                approve.setVisibility(View.VISIBLE);
                reject.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<PrivateKitchenRequestActionData> call, Response<PrivateKitchenRequestActionData> response) {
                progressDialog.dismiss();
                // The HTTP status is not checked here; the body's own code and success flag decide
                // the result. For example, a body with code 200 but success false falls through to
                // the generic toast.
                if(response.body() != null && response.body().getCode() == 200 && response.body().getSuccess()) {
                    Toast.makeText(context, "Request Approved", Toast.LENGTH_LONG).show();
                    requestAction.setText("Added to your Kitchen");
                    requestAction.setTextColor(context.getResources().getColor(R.color.private_kitchen_choose_plan_buyer_num_color));
                }else if(response.body() != null && response.body().getCode() == 8 && !response.body().getSuccess()) {
                    requestAction.setVisibility(View.GONE);
                    showUpgradePlanAlert(approve,reject);
                }else if(response.body() != null && response.body().getCode() == 409 && !response.body().getSuccess()) {
                    // The dialog's OK brings the approve and decline buttons back.
                    showUserExistsAlert(approve,reject);
                }
                else{
                    Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                    Log.e("Approve Req Error", String.valueOf(response.errorBody()));
                }
            }
        });
    }

    /**
     * Reads from preferences on every call, so an ID saved after the adapter was built is still
     * used. With nothing saved, the default value is sent as it is.
     */
    private String getPrivateKitchenID() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        return sharedPreferences.getString("PK_ID","");
    }

    /**
     * Loads the font from assets on each call; the decline dialog calls both loaders every time it
     * opens.
     */
    private Typeface setRobotoMediumTypeface() {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/ROBOTO-MEDIUM_0.TTF");
        return font;
    }

    private Typeface setRobotoRegularTypeface() {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        return font;
    }

    /**
     * Opens a full-width dialog anchored to the bottom of the screen, without dimming. Back and
     * outside touches cannot dismiss it, so its OK is the only way the row's approve and decline
     * buttons come back.
     */
    private void showUpgradePlanAlert(final ImageView approveRequest, final ImageView rejectRequest) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.private_kitchen_custom_dialog_layout,null);
        TextView dialogText = (TextView) view.findViewById(R.id.dialog_text);
        TextView okText = (TextView) view.findViewById(R.id.ok_text);

        dialogText.setText(context.getResources().getString(R.string.upgrade_plan));

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.show();
        // The width fills the screen and the height wraps the message and OK text.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        // Leaves the list behind the dialog undimmed.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wlp);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                approveRequest.setVisibility(View.VISIBLE);
                // The approve icon's background is reset to pk_approve as the icon is shown again.
                approveRequest.setBackgroundResource(R.drawable.pk_approve);
                rejectRequest.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Uses the same layout, placement and OK behaviour as showUpgradePlanAlert and differs only in
     * its message string. It is shown for a code 409 reply.
     */
    private void showUserExistsAlert(final ImageView approveRequest, final ImageView rejectRequest){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.private_kitchen_custom_dialog_layout,null);
        TextView dialogText = (TextView) view.findViewById(R.id.dialog_text);
        TextView okText = (TextView) view.findViewById(R.id.ok_text);

        dialogText.setText(context.getResources().getString(R.string.user_exists_in_pk));
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wlp);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                approveRequest.setVisibility(View.VISIBLE);
                approveRequest.setBackgroundResource(R.drawable.pk_approve);
                rejectRequest.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts date groups, so a group with several requests still counts as one item.
        return requestData.size();
    }

    /**
     * Holds the outer item's date header and the LinearLayout that onBindViewHolder fills with
     * request rows. The views are looked up once here and reused on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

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
}
