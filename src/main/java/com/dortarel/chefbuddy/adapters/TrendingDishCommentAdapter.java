/*
 * Shows a list of comments, each with the author's name, text, avatar and a relative time stamp
 * such as "5 mins ago", and lets callers put a newly posted comment at the top. On every bind the
 * time stamp is worked out by parsing the comment's createdAt string and subtracting it from the
 * current time. Only the largest non-zero unit among days, hours, minutes and seconds is reported.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.CommentDatum;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TrendingDishCommentAdapter extends RecyclerView.Adapter<TrendingDishCommentAdapter.ViewHolder>{

    /**
     * The list passed in is stored as it is, not copied, so addComment also changes the caller's
     * list.
     */
    private List<CommentDatum> commentList;
    private Context context;

    public TrendingDishCommentAdapter(List<CommentDatum> commentList, Context context) {
        this.commentList = commentList;
        this.context = context;
    }

    @NonNull
    @Override
    public TrendingDishCommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.comment_item_row_layout,parent,false);

        return new TrendingDishCommentAdapter.ViewHolder(view);
    }

    /**
     * Builds a comment from the given fields and inserts it at index 0 so the newest comment
     * appears first. createdAt must match the format onBindViewHolder parses, or the row shows no
     * time stamp.
     */
    public void addComment(String comments, String username, String avatar,
                           String createdAt){

        CommentDatum commentDatum = new CommentDatum();
        commentDatum.setComments(comments);
        commentDatum.setUserName(username);
        commentDatum.setUserAvatar(avatar);
        commentDatum.setCreatedAt(createdAt);
        commentList.add(0, commentDatum);
        notifyItemInserted(0);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameText.setText(commentList.get(position).getUserName());
        holder.commentText.setText(commentList.get(position).getComments());

        SimpleDateFormat createdDateFormat;
        // Pattern letter X, which reads an ISO 8601 offset such as Z or +02:00, is accepted only
        // from API 24. Older releases match a literal Z instead and set UTC explicitly, so the
        // trailing Z still means UTC.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            createdDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");

        } else {
            createdDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            createdDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        // createdAt must parse with the chosen pattern; a ParseException leaves createdDate null,
        // and then no time stamp is shown.
        Date createdDate = null;
        try {
            createdDate = createdDateFormat.parse(commentList.get(position).getCreatedAt());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Time elapsed since the comment was created
        long timeDifference = createdDate != null ? Calendar.getInstance().getTime().getTime()-createdDate.getTime() : 0;

        // second and minute are remainders within the next larger unit, while hour is total hours.
        // Hours are only checked when day is 0, so hour is then below 24. For example, 3,725,000
        // ms gives hour 1, minute 2 and second 5, and the label "1 hour".
        long second = (timeDifference/1000) % 60;
        long minute = (timeDifference/(1000*60)) % 60;
        long hour = (timeDifference/(1000*60*60));
        int day = (int) (timeDifference/(1000*60*60*24));

        String elapsedTime = "";

        // Check Elapsed Time and Construct TimeStamp string
        if ( day != 0){
            if (day == 1) {
                elapsedTime = String.valueOf(day) + " day";
            }
            else {
                elapsedTime = String.valueOf(day) + " days";
            }
        }
        else if( hour != 0){
            if (hour == 1) {
                elapsedTime = String.valueOf(hour) + " hour";
            }
            else {
                elapsedTime = String.valueOf(hour) + " hours";
            }
        }
        else if ( minute != 0){
            if (minute == 1) {
                elapsedTime = String.valueOf(minute) + " min";
            }
            else {
                elapsedTime = String.valueOf(minute) + " mins";
            }
        }
        else if ( second != 0){
            if (second == 1) {
                elapsedTime = String.valueOf(second) + " sec";
            }
            else {
                elapsedTime = String.valueOf(second) + " secs";
            }
        }

        // A zero difference, or any difference under ten seconds, reads "just now": 7,000 ms first
        // gives "7 secs", which is then replaced, while 45,000 ms gives "45 secs ago". Only the
        // seconds label contains "sec".
        if(elapsedTime.length() == 0 || (elapsedTime.contains("sec") && second < 10)) {
            elapsedTime = "just now";
        } else {
            elapsedTime = elapsedTime + " ago";
        }

        // Set TimeStamp
        holder.timeStampText.setText(createdDate != null ? elapsedTime : "");

        // Set Image
        Glide.with(context)
                .load(commentList.get(position).getUserAvatar())
                .dontAnimate()
                .placeholder(R.drawable.private_kitchen_default_contact_icon)
                .into(holder.avatar);
    }

    /**
     * Holds the avatar, name, comment and time stamp views found in comment_item_row_layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private CircleImageView avatar;
        private TextView nameText;
        private TextView commentText;
        private TextView timeStampText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            avatar = (CircleImageView) itemView.findViewById(R.id.buyer_avatar);
            nameText = (TextView) itemView.findViewById(R.id.buyer_name);
            commentText = (TextView) itemView.findViewById(R.id.buyer_comment);
            timeStampText = (TextView) itemView.findViewById(R.id.comment_time_stamp);
        }
    }

}
