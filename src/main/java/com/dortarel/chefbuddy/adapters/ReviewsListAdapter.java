/*
 * Shows a list of reviews, each row giving the dish name, review text, reviewer name, time and a
 * profile image loaded through the application object. onBindViewHolder reads each row's item from
 * the base array adapter by position and casts the holder made by onCreateViewHolder. A report
 * link is made visible when the id given to the constructor equals the user ID stored in
 * Preferences. Tapping the link opens a full-width report dialog that carries the review's order,
 * foody and review ids.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.dialogs.ReportReviewDialog;
import com.dortarel.chefbuddy.gson.ReviewsData;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class ReviewsListAdapter extends RecyclerArrayAdapter<ReviewsData, RecyclerView.ViewHolder> {

    /**
     * Set once by the constructor and compared on every bind with the user ID read from
     * Preferences for the current activity.
     */
    private String userId;

    public ReviewsListAdapter(String id) {
        userId = id;
    }

    /**
     * Looks up the row's views once per inflated row, so later binds only set text and images.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView dishName;
        public TextView ratingTextview;
        public TextView reviewDescriptionTextview;
        public TextView foodyNameTextview;
        public TextView dateTextview;
        public TextView reportReviewTextview;
        public ImageView foodyImageview;
        public LinearLayout ratingLayout;
        public TextView noRatingAvailableTextview;

        public ViewHolder(View v) {
            super(v);
            dishName = v.findViewById(R.id.dish_name);
            ratingTextview = v.findViewById(R.id.rating_textview);
            reviewDescriptionTextview = v.findViewById(R.id.review_description_textview);
            foodyNameTextview = v.findViewById(R.id.foody_name_textview);
            dateTextview = v.findViewById(R.id.date_textview);
            reportReviewTextview = v.findViewById(R.id.report_review_textview);
            foodyImageview = v.findViewById(R.id.foody_imageview);
            ratingLayout = v.findViewById(R.id.rating_layout);
            noRatingAvailableTextview = v.findViewById(R.id.no_rating_available_textview);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder mholder, final int position) {
        final ReviewsData currBean = getItem(position);
        // The cast holds because onCreateViewHolder always returns this ViewHolder type.
        final ViewHolder viewHolder = (ViewHolder) mholder;

        // Concatenating with an empty string turns whatever each getter returns into a String for
        // setText.
        viewHolder.dishName.setText("" + currBean.getDishName());
        viewHolder.reviewDescriptionTextview.setText("" + currBean.getReview());
        viewHolder.foodyNameTextview.setText("" +currBean.getName());
        viewHolder.dateTextview.setText("" + currBean.getTime());

        FoodyBuddyApplication.getInstance().loadImage(viewHolder.foodyImageview, currBean.getProfile(), R.drawable.buyer_profile_ph);

        // The report link is only ever switched to VISIBLE here; any other visibility comes from
        // the row layout.
        if(userId.equals(new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).getUserID())) {
            viewHolder.reportReviewTextview.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind, replacing the one from the row's earlier bind; it
        // reads the item again through the position captured at bind time, when the tap happens.
        viewHolder.reportReviewTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three ids are turned into Strings by concatenation and passed with the fixed
                // string "report_review".
                Dialog dialog = new ReportReviewDialog(FoodyBuddyApplication.getCurrentActivityContext(),
                        ""+getItem(position).getOrderId(), ""+getItem(position).getFoodyId(), ""+getItem(position).getReviewId(),"report_review");
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // With the key listener below, touches outside the dialog also leave it open, so
                // it closes only through its own views.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        // Consume every key event so the dialog cannot be dismissed by keys
                        return true;
                    }
                });
                // Copying the window's current attributes first keeps its other settings; only
                // width and height are overridden, giving a full-width dialog as tall as its
                // content, applied before show().
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                dialog.show();

            }
        });


    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // the parent still lets the layout's own size params be resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_reviews, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }
}
