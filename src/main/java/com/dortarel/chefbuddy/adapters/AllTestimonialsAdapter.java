/*
 * Shows a list of reviews, each with dish name, review text, reviewer name, review date and
 * reviewer picture. Rows are built from the list_row_buddy_all_testimonials layout, and
 * onBindViewHolder copies the fields of each ReviewsData into the matching views. Review times
 * arrive as GMT text and are reformatted for display.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.ReviewsData;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.text.ParseException;
import java.util.Date;

public class AllTestimonialsAdapter extends RecyclerArrayAdapter<ReviewsData, RecyclerView.ViewHolder> {
    private String userId;
    private DateUtil dateUtil;
    private Context context;

    public AllTestimonialsAdapter(String userId, Context context) {
        this.userId = userId;
        this.context = context;
        this.dateUtil = new DateUtil();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReviewsData data = getItem(position);
        ViewHolder viewHolder = ((ViewHolder)holder);
        // Joining with "" turns a null field into the text "null" instead of throwing.
        viewHolder.dishName.setText(""+data.getDishName());
        viewHolder.reviewDescriptionTextview.setText(""+data.getReview());
        viewHolder.foodyNameTextview.setText(""+data.getName());
        // The time is parsed as GMT using the pattern yyyy-MM-dd HH:mm:ss and shown as MMM dd,
        // yyyy. If parsing throws ParseException, the date stays an empty string and the row shows
        // no date.
        String date = "";
        try {
            Date reviewDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", data.getTime());
            date = dateUtil.getDate(reviewDate, "MMM dd, yyyy");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        viewHolder.dateTextview.setText(date);
        // Shows the buyer placeholder image when the profile picture cannot be loaded.
        FoodyBuddyApplication.getInstance().loadImage(viewHolder.foodyImageview, data.getProfile(), R.drawable.buyer_profile_ph);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemRow = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_buddy_all_testimonials, parent, false);
        return new ViewHolder(itemRow, context);
    }

    /**
     * Looks up every row view once when the holder is created, so binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView dishName;
        public TextView reviewDescriptionTextview;
        public TextView foodyNameTextview;
        public TextView dateTextview;
        public ImageView foodyImageview;
        public LinearLayout testimonialLayout;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            dishName = (TextView) itemView.findViewById(R.id.dish_name);
            reviewDescriptionTextview = (TextView) itemView.findViewById(R.id.review_description_textview);
            foodyNameTextview = (TextView) itemView.findViewById(R.id.foody_name_textview);
            dateTextview = (TextView) itemView.findViewById(R.id.date_textview);
            foodyImageview = (ImageView) itemView.findViewById(R.id.foody_imageview);
            testimonialLayout = (LinearLayout) itemView.findViewById(R.id.testimonials_row_layout);
        }
    }
}
