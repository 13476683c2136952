/*
 * Lists enquiry messages with sender name, initials, timestamp, preview text and a "new" label for
 * unseen items. Tapping an item that is already seen opens its details at once. Tapping an unseen
 * one first sends a mark-as-read request and opens the details after the reply or failure. The
 * adapter's context must be a BaseActivity, since both the holder and the progress text use it for
 * string lookup.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.EnquiryMessage;
import com.dortarel.chefbuddy.retrofit.pojo.EnquiryMessageResponse;
import com.dortarel.chefbuddy.retrofit.services.ProfileServices;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnquiryMessageListAdapter extends RecyclerView.Adapter<EnquiryMessageListAdapter.ViewHolder> {

    private List<EnquiryMessage> dataList;
    private Context context;
    private Navigator navigator;
    private Preferences preferences;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView buyerAvatar;
        private TextView buyerNameText;
        private TextView buyerNameInitialText;
        private TextView timeStampText;
        private TextView newText;
        private TextView messagePreviewText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            buyerAvatar = (CircleImageView) itemView.findViewById(R.id.buyer_avatar);
            buyerNameText = (TextView) itemView.findViewById(R.id.text_menu_creator_title);
            buyerNameInitialText = (TextView) itemView.findViewById(R.id.buyer_name_initial_text);
            timeStampText = (TextView) itemView.findViewById(R.id.time_stamp_text);
            newText = (TextView) itemView.findViewById(R.id.new_text);
            messagePreviewText = (TextView) itemView.findViewById(R.id.message_preview_text);

                // The holder reads the outer adapter's context, so this cast runs once for each
                // holder that is created.
                newText.setText(((BaseActivity) context).getFTString("new_", R.string.new_));

        }
    }

    public EnquiryMessageListAdapter(List<EnquiryMessage> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        navigator = new Navigator(context);
        preferences = new Preferences(context);
    }


    /*CLICK LISTENERS*/

    private void onItemClick(int position, View view) {

        // Seen items skip the network call; markMessageSeen also ends in the same navigation, so
        // either branch opens the details.
        if ( dataList.get(position).isSeen() )
        {
            navigator.gotoEnquiryMessageDetails(dataList.get(position));
        } else {
            markMessageSeen(position);
        }

    }

    /**
     * Takes the first character of each space-separated word, then upper-cases and keeps at most
     * two. For example "green tea cake" gives "gtc", which is 3 long and becomes "GT"; "tea" gives
     * "T".
     */
    private String getInitials(String name) {

        StringBuilder initials = new StringBuilder();

        String[] parts = name.split(" ");

        for (String part : parts) {

            // repeated or leading spaces yield empty parts
            if (!part.isEmpty()) {
                initials.append(part.charAt(0));
            }
        }

        if ( initials.toString().length() > 2 )
        {
            return initials.toString().toUpperCase().substring(0, 2);
        } else {
            return initials.toString().toUpperCase();
        }

    }



    private void markMessageSeen(int position) {

        ProfileServices markAsRead = ProfileApiClient.getClient(context).create(ProfileServices.class);
        // The request names the message by id under the user's own profile id and is authorised
        // with the stored access token.
        Call<EnquiryMessageResponse> markAsReadCall = markAsRead.markAsRead(preferences.getAccessToken(), preferences.getOwnProfileId(), dataList.get(position).getId());
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) context).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        markAsReadCall.enqueue(new Callback<EnquiryMessageResponse>() {
            @Override
            public void onFailure(Call<EnquiryMessageResponse> call, Throwable t) {

                FoodyBuddyApplication.hideProgressDialog();
                // On a transport failure the item stays unseen but the details still open, so the
                // user is never left stuck on the list.
                navigator.gotoEnquiryMessageDetails(dataList.get(position));
                CustomLog.e("Error PUT Enquiry Seen:", t.toString());

            }



            @Override
            public void onResponse(Call<EnquiryMessageResponse> call, Response<EnquiryMessageResponse> response) {

                FoodyBuddyApplication.hideProgressDialog();
                // onResponse runs for any HTTP status, so the item is marked seen only on a
                // successful status, and opened whatever the status code.
                if (response.isSuccessful()) {
                    dataList.get(position).setSeen(true);
                    notifyItemChanged(position);
                }

                navigator.gotoEnquiryMessageDetails(dataList.get(position));

            }
        });

    }

    private Typeface setSansProRegularTypeface() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }
    private Typeface setSansProSemiBoldTypeface() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // getEllipsizedText gets the raw user name even when it is null or empty; only the
        // initials below are guarded.
        holder.buyerNameText.setText(BaseActivity.getEllipsizedText(dataList.get(position).getUserName()));

        // A null or empty name leaves the initials blank, so getInitials never sees an empty
        // string.
        if (dataList.get(position).getUserName() != null && !dataList.get(position).getUserName().isEmpty()) {
            holder.buyerNameInitialText.setText(getInitials(dataList.get(position).getUserName()));
        } else {
            holder.buyerNameInitialText.setText("");
        }

        // Unseen messages show the "new" label and a semibold preview. Seen ones hide the label
        // with GONE and use the regular font, so a rebind after markMessageSeen switches the
        // style.
        if ( dataList.get(position).isSeen() ) {
            holder.newText.setVisibility(View.GONE);
            holder.messagePreviewText.setTypeface(setSansProRegularTypeface());
        } else {
            holder.newText.setVisibility(View.VISIBLE);
            holder.messagePreviewText.setTypeface(setSansProSemiBoldTypeface());
        }

        // A missing or empty createdAt clears the timestamp so a recycled row doesn't show the
        // previous item's time.
        if (dataList.get(position).getCreatedAt() != null && !dataList.get(position).getCreatedAt().isEmpty()) {
            holder.timeStampText.setText(BaseActivity.getFormattedDateString(dataList.get(position).getCreatedAt()));
        } else {
            holder.timeStampText.setText("");
        }

        holder.messagePreviewText.setText(dataList.get(position).getMessage());

        holder.itemView.setOnClickListener(v -> onItemClick(position, v));

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.enquiry_message_item_layout, parent,false);
        return new ViewHolder(view);

    }
}
