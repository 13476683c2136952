/*
 * Binds a list of class registrations into RecyclerView rows, filling title, locality, start time,
 * ordered units, chef name, amount paid and a banner image from each UpcomingClas. One flag, fixed
 * at construction, decides whether every row is drawn as a past class (dimmed and without its
 * action bar) or as an upcoming one. Upcoming rows offer two intent-based actions: opening a map
 * app at the class coordinates and opening the dialer with the chef's phone number. Both actions
 * start activities through the context given to the constructor, so that context has to be an
 * Activity.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.UpcomingClas;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

public class RegisteredClassAdapter extends RecyclerView.Adapter<RegisteredClassAdapter.ViewHolder> {

    private List<UpcomingClas> dataList;
    private Navigator navigator;
    private Context context;
    /**
     * When true, every row gets the past style, because the flag applies to the whole list and not
     * to single items.
     */
    private boolean isPast;

    /**
     * The list is kept by reference, so getItemCount and binding read whatever it holds at that
     * moment. It must not be null.
     */
    public RegisteredClassAdapter(List<UpcomingClas> dataList, Context context, boolean isPast) {
        this.dataList = dataList;
        this.context = context;
        this.isPast = isPast;
        navigator = new Navigator(context);
    }


    @Override
    public RegisteredClassAdapter.ViewHolder onCreateViewHolder(@NonNull   ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row its layout params
        // from the RecyclerView and leaves the attaching to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_list_registered_item_layout, parent, false);
        RegisteredClassAdapter.ViewHolder vh = new RegisteredClassAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RegisteredClassAdapter.ViewHolder holder, final int position) {
        // The title is capped at two lines and the locality at one, and each ends in an ellipsis
        // when the text is longer.
        holder.titleText.setText(dataList.get(position).getTitle());
        holder.titleText.setMaxLines(2);
        holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
        holder.locationText.setText(dataList.get(position).getLocality());
        holder.locationText.setMaxLines(1);
        holder.locationText.setEllipsize(TextUtils.TruncateAt.END);
        holder.dateText.setText(dataList.get(position).getStartTime());
        // String.valueOf turns the unit count into text, because an int passed straight to setText
        // would be read as a string resource id.
        holder.orderedUnitText.setText(String.valueOf(dataList.get(position).getOrderedUnit()));
        holder.chefName.setText("By Chef " + dataList.get(position).getBuddyName());
        holder.paidText.setText("You have already paid " + dataList.get(position).getGrandTotal());
        // Glide shows the theme background colour in the image view until the banner has loaded.
        Glide.with(context).load(dataList.get(position).getBannerImage()).placeholder(R.color.app_theme_background).into(holder.imageView);

        // Past rows are dimmed to 0.8 alpha, disabled, and lose the direction/contact bar and its
        // underline, with an extra spacer shown instead. Upcoming rows get the opposite settings
        // and a green date badge.
        if (isPast) {
            holder.itemView.setAlpha(0.8f);
            holder.itemView.setClickable(false);
            holder.itemView.setEnabled(false);
            holder.dateText.setBackgroundResource(R.drawable.dark_grey_rectangle_2_dp);
            holder.interactionLayout.setVisibility(View.GONE);
            holder.underLine.setVisibility(View.GONE);
            holder.extraSpace.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setAlpha(1f);
            holder.itemView.setClickable(true);
            holder.itemView.setEnabled(true);
            holder.dateText.setBackgroundResource(R.drawable.rectangle_green_2_dp);
            holder.interactionLayout.setVisibility(View.VISIBLE);
            holder.underLine.setVisibility(View.VISIBLE);
            holder.extraSpace.setVisibility(View.GONE);
        }

        // Listeners are attached on every bind and replace those left from the holder's previous
        // item. Each one uses the position passed to this bind.
        holder.directionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The geo URI centres on 0,0 but queries the class coordinates, so the map app
                // searches that point. For example, lat 12.97 and lng 77.59 give
                // geo:0,0?q=12.97,77.59.
                Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + dataList.get(position).getLat() + "," + dataList.get(position).getLng());
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                CustomLog.e("Chef Buddy", "" + gmmIntentUri);
                // Setting the package limits the intent to that one maps app, so no chooser is
                // shown.
                mapIntent.setPackage("com.google.android.apps.maps");
                // resolveActivity returns null when no installed app can take the intent. In that
                // case the tap does nothing instead of throwing ActivityNotFoundException.
                if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
                    ((Activity) context).startActivity(mapIntent);
                }
            }
        });

        holder.contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = dataList.get(position).getBuddyPhone();
                // Uri.fromParts builds a tel: URI for the number, and ACTION_DIAL only opens the
                // dialer with it filled in. No call is placed, so no call permission is needed.
                Intent i = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
                ((Activity) context).startActivity(i);
            }
        });

        holder.classInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Finds the row's child views once, when the holder is created, so each bind reuses these
     * references instead of searching the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText, locationText, dateText, orderedUnitText, chefName, paidText;
        private ImageView imageView;
        private LinearLayout interactionLayout, directionLayout, contactLayout;
        private RelativeLayout classInfoLayout;
        private View underLine, extraSpace;

        /**
         * Every id here must exist in class_list_registered_item_layout, because a missing one
         * leaves its field null and binding that view would then fail.
         */
        public ViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.title);
            locationText = view.findViewById(R.id.location_text);
            dateText = view.findViewById(R.id.date_text);
            orderedUnitText = view.findViewById(R.id.ordered_unit_text);
            chefName = view.findViewById(R.id.chef_name);
            paidText = view.findViewById(R.id.paid_text);
            imageView = view.findViewById(R.id.image);
            interactionLayout = view.findViewById(R.id.interaction_layout);
            directionLayout = view.findViewById(R.id.direction_layout);
            contactLayout = view.findViewById(R.id.contact_layout);
            classInfoLayout = view.findViewById(R.id.class_info_layout);
            underLine = view.findViewById(R.id.underline);
            extraSpace = view.findViewById(R.id.extra_space);
        }
    }
}
