/*
 * Shows dish reviews as rows, each with the reviewer's name, the review text, a date and a profile
 * image. The review time is parsed as a GMT "yyyy-MM-dd HH:mm:ss" string through DateUtil and
 * shown in "MMM dd, yyyy" form; if parsing fails, the date field is left blank.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.ReviewsData;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.text.ParseException;
import java.util.Date;

public class DishTestimonialsAdapter extends RecyclerArrayAdapter<ReviewsData, RecyclerView.ViewHolder> {

    private Context context;
    /**
     * One DateUtil is created per adapter and reused for every bind.
     */
    private DateUtil dateUtil;

    public DishTestimonialsAdapter(Context context) {
        this.context = context;
        this.dateUtil = new DateUtil();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The empty-string prefix on the two setText calls below turns a null name or review into
        // the text "null" rather than passing null.
        ReviewsData reviewData = this.getItem(position);
        ((ViewHolder) holder).reviewDescriptionTextview.setText("" + reviewData.getReview());
        ((ViewHolder) holder).foodyNameTextview.setText("" + reviewData.getName());
        // It starts empty, so a ParseException leaves the date blank instead of keeping the date
        // from a recycled row.
        String created_date = "";
        try {
            Date _createdDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", reviewData.getTime());
            created_date = dateUtil.getDate(_createdDate,"MMM dd, yyyy");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ((ViewHolder) holder).dateTextview.setText(created_date);
        // The image is loaded for every row with no check on the path, unlike the buyer adapter;
        // the placeholder drawable is passed to the loader.
        FoodyBuddyApplication.getInstance().loadImage(((ViewHolder) holder).foodyImageview, reviewData.getProfile(), R.drawable.buyer_profile_ph);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_dish_testimonials, parent, false);
        return new ViewHolder(v, context);
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView foodyImageview;
        public TextView foodyNameTextview;
        public TextView dateTextview;
        public TextView reviewDescriptionTextview;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            reviewDescriptionTextview = (TextView) itemView.findViewById(R.id.review_description_textview);
            foodyNameTextview = (TextView) itemView.findViewById(R.id.foody_name_textview);
            dateTextview = (TextView) itemView.findViewById(R.id.date_textview);
            foodyImageview = (ImageView) itemView.findViewById(R.id.foody_imageview);
        }
    }
}
