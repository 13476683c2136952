/*
 * Shows buyer reviews as colored testimonial cards with dish name, review text, reviewer name,
 * formatted date and reviewer photo. Items come from the RecyclerArrayAdapter base through
 * getItem. onCreateViewHolder inflates one row layout, and the ViewHolder looks up its views once.
 * onBindViewHolder fills those views and picks one of three color schemes from the row's position.
 * Tapping the reviewer photo opens that reviewer's buyer profile through Navigator.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.ReviewsData;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.text.ParseException;
import java.util.Date;

@SuppressWarnings("ALL")
public class TestimonialsAdapter extends RecyclerArrayAdapter<ReviewsData, RecyclerView.ViewHolder> {


    private Context context;
    private DateUtil dateUtil;
    private String userId;

    public TestimonialsAdapter(String userId, Context context) {
        this.userId = userId;
        this.context = context;
        dateUtil = new DateUtil();
    }

    /**
     * initialize the view in holderClass
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView dishName;
        public TextView reviewDescriptionTextview;
        public TextView foodyNameTextview;
        public TextView dateTextview;
        public ImageView foodyImageview;
        public ImageView bgTestimonialLayout;
        public LinearLayout testimonialLayout;
        public LinearLayout chefDetailsLinearLayout;
        public LinearLayout reviewDetailsLayout;


        public ViewHolder(View convertview, Context activityContext) {
            super(convertview);
            dishName = (TextView) convertview.findViewById(R.id.dish_name);
            reviewDescriptionTextview = (TextView) convertview.findViewById(R.id.review_description_textview);
            foodyNameTextview = (TextView) convertview.findViewById(R.id.foody_name_textview);
            dateTextview = (TextView) convertview.findViewById(R.id.date_textview);
            foodyImageview = (ImageView) convertview.findViewById(R.id.foody_imageview);
            bgTestimonialLayout = (ImageView) convertview.findViewById(R.id.bgTestimonialLayout);

            testimonialLayout = (LinearLayout) convertview.findViewById(R.id.testimonials_row_layout);
            chefDetailsLinearLayout = convertview.findViewById(R.id.chef_details_layout);
            reviewDetailsLayout = convertview.findViewById(R.id.review_details_layout);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mainHolder, int position) {
        ReviewsData mCurrentReviewData = getItem(position);
        ViewHolder holder = (ViewHolder) mainHolder;

        // Appending an empty string turns a null value into the text "null" instead of passing
        // null to setText; the same applies to the review and the name.
        holder.dishName.setText(mCurrentReviewData.getDishName() + "");

        holder.reviewDescriptionTextview.setText(mCurrentReviewData.getReview() + "");
        /**
         * Setting the reviewer name
         */
        holder.foodyNameTextview.setText(mCurrentReviewData.getName() + "");

        String formatedCookTime = "";
        Date date = null;
        try {
            // The stored time is read with the pattern yyyy-MM-dd HH:mm:ss in the GMT zone and
            // rewritten as MMM dd, yyyy, meaning an abbreviated month name, the day and the year.
            date = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", mCurrentReviewData.getTime());
            String formatStr = "MMM dd, yyyy";
            formatedCookTime = dateUtil.getDate(date, formatStr);
        } catch (ParseException e) {
            // If parsing fails, formatedCookTime keeps its empty value and the date view is left
            // blank; the Date set here is not used for the text.
            date = new Date();
            e.printStackTrace();
        }

        // Backgrounds repeat every three rows by position: remainder 0 gives yellow, 1 gives red
        // with the pink bottom, and 2 gives blue. Position 4 gives 4 % 3 = 1, so the fifth row is
        // red.
        int mod = position % 3;
        if (mod == 0) {
            holder.bgTestimonialLayout.setImageResource(R.drawable.yellow);
            holder.chefDetailsLinearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_bottom));
        } else if (mod == 1) {
            holder.bgTestimonialLayout.setImageResource(R.drawable.red);
            holder.chefDetailsLinearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.pink_bottom));
        } else {
            holder.bgTestimonialLayout.setImageResource(R.drawable.blue);
            holder.chefDetailsLinearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_bottom));
        }

        /**
         * Setting the date
         */
        holder.dateTextview.setText(formatedCookTime);
        // The reviewer photo loads from getProfile, with buyer_profile_ph as the placeholder
        // image.
        FoodyBuddyApplication.getInstance().loadImage(holder.foodyImageview, mCurrentReviewData.getProfile(), R.drawable.buyer_profile_ph);

        holder.foodyImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItem runs again at click time with the position captured at bind time, so the
                // id comes from whatever item sits at that index when the photo is tapped.
                new Navigator(context).gotoBuyerProfile(getItem(position).getFoodyId());
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        View convertView = layoutInflater.from(parent.getContext()).inflate(R.layout.list_row_buddy_testimonials, parent, false);
        return new ViewHolder(convertView, context);
    }
}
