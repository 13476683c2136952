/*
 * Shows gallery photos with their view and like counts and turns touches into server calls. A tap
 * asks TrendingImageService whether the photo's dish is available, then opens the trending dish
 * details page through Navigator with the dish id or 0. In the user's own gallery, a long press
 * shows a confirmation dialog; confirming calls the delete-photo endpoint and removes the row on
 * success. Both calls send the access token from Preferences and show a spinner dialog that is
 * dismissed on success and on failure.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.DeletePhotoResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.DishAvailabilityData;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.retrofit.services.UserServices;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.TrendingImagesCombinedData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuddyGalleryAdapter extends RecyclerView.Adapter<BuddyGalleryAdapter.ViewHolder> {

    private List<TrendingImagesCombinedData> photoList;
    private Context context;
    private String buddyId;
    /**
     * Decides whether a long press offers deletion, and is also forwarded unchanged to the details
     * page.
     */
    private boolean isFromOwnGallery;
    private Preferences preferences;
    private Navigator navigator;
    /**
     * Passed through to gotoTrendingDishDetailsPage untouched. The adapter never changes it, but
     * the field is public, so a caller can update it between taps.
     */
    public int offset;

    public BuddyGalleryAdapter(List<TrendingImagesCombinedData> photoList, Context context, String buddyId, boolean isFromOwnGallery, int offset) {
        this.photoList = photoList;
        this.context = context;
        this.buddyId = buddyId;
        this.isFromOwnGallery = isFromOwnGallery;
        this.offset = offset;
        preferences = new Preferences(context);
        navigator = new Navigator(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item_row_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.viewCountText.setText(String.valueOf(photoList.get(position).getTotalViews()));
        holder.commentCountText.setText(String.valueOf(photoList.get(position).getTotalLikes()));

        // centerCrop fills the image view and trims the excess, so photos of any aspect ratio fill
        // the same cell.
        Glide.with(context).load(photoList.get(position).getImage()).centerCrop().into(holder.dishImage);

    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    /**
     * Reads the image id at the tapped position, fires the availability request, and on the answer
     * navigates with the whole photoList and the same position, so the details page can start at
     * the tapped photo.
     */
    private void getAvailabilityStatus(final int position) {

        final int imageId = photoList.get(position).getImageId();

        Call<DishAvailabilityData> call = TrendingImageApiClient.getClient(context)
                .create(TrendingImageService.class)
                .getDishAvailability(preferences.getAccessToken(), imageId);

        // Logs the full request URL, including the image id, before the call is queued.
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<DishAvailabilityData>() {
            @Override
            public void onFailure(Call<DishAvailabilityData> call, Throwable t) {

                progressDialog.dismiss();
                Log.e("Availability Error",  t.toString());
            }

            @Override
            public void onResponse(Call<DishAvailabilityData> call, Response<DishAvailabilityData> response) {

                progressDialog.dismiss();

                if(response.isSuccessful()) {

                    // On a 2xx body with success true and non-null data, isAvailable 1 navigates
                    // with the returned dish id, and isAvailable 0 navigates with dish id 0. Any
                    // other isAvailable value, a false success flag, null data or a non-2xx
                    // response only closes the spinner and leaves the user on this screen.
                    if (response.body().getSuccess() && response.body().getAvailableData() != null && response.body().getAvailableData().getIsAvailable() == 1) {

                        int dishId =  response.body().getAvailableData().getDishId();

                        navigator.gotoTrendingDishDetailsPage(photoList, position, dishId, true, false, buddyId, isFromOwnGallery, offset);
                    }

                    else if (response.body().getSuccess() && response.body().getAvailableData() != null && response.body().getAvailableData().getIsAvailable() == 0) {

                        navigator.gotoTrendingDishDetailsPage(photoList, position, 0, true, false, buddyId, isFromOwnGallery, offset);

                    }
                }
            }
        });
    }

    /**
     * The image id is sent as a string. On success the item at the captured position is removed
     * and every row is rebound. Other holders read their position through getAdapterPosition, so
     * their clicks follow the shifted list.
     */
    private void removeItem(final int position) {

        Call<DeletePhotoResponse> call = SetUpRetrofit.createService(context, UserServices.class)
                .getDeletePhotoResponse(String.valueOf(photoList.get(position).getImageId()), preferences.getAccessToken());

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Deleting photo..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<DeletePhotoResponse>() {
            @Override
            public void onFailure(Call<DeletePhotoResponse> call, Throwable t) {

                progressDialog.dismiss();
                Log.e("Error delete photo", t.toString());
                Toast.makeText(context, "Couldn't delete photo. Please try again.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<DeletePhotoResponse> call, Response<DeletePhotoResponse> response) {

                progressDialog.dismiss();

                if(response.isSuccessful()) {

                    // Three outcomes reach the user differently: a false success flag shows
                    // "Couldn't delete photo", a transport failure shows the try-again toast, and
                    // a non-2xx response only closes the spinner.
                    if (response.body().getSuccess()) {

                        photoList.remove(position);
                        notifyDataSetChanged();

                    } else {

                        Toast.makeText(context, "Couldn't delete photo", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Creates a new Typeface from the asset on each call. showAlert calls these helpers three
     * times per dialog.
     */
    private Typeface setSourceSansProRegularTypeface() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSourceSansProSemiBoldTypeface() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    private void showAlert(final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage("Delete this photo?");

        // YES is placed in the negative-button slot and runs removeItem, while CANCEL is in the
        // positive slot and only cancels. The styling below colours the buttons by slot, so YES
        // takes the negative-slot colour.
        builder.setNegativeButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                removeItem(position);

            }
        });

        builder.setPositiveButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();

            }
        });

        AlertDialog alertDialog = builder.create();

        // The message view and the buttons exist only after show(). Before that, findViewById and
        // getButton return null, so all styling has to come after this call.
        alertDialog.show();

        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
        messageText.setTextSize(16);
        messageText.setTextColor(context.getResources().getColor(R.color.private_kitchen_close_circle_color));
        messageText.setTypeface(setSourceSansProRegularTypeface());

        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextSize(14);
        negativeButton.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
        negativeButton.setTypeface(setSourceSansProSemiBoldTypeface());

        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));
        positiveButton.setTypeface(setSourceSansProSemiBoldTypeface());

        // With cancelable off, neither the back key nor a touch outside closes the dialog, so the
        // user must pick YES or CANCEL.
        alertDialog.setCancelable(false);

    }

    /**
     * Clears the same list object that was passed to the constructor, so the caller's list is
     * emptied too.
     */
    public void clear() {

        photoList.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

        private ImageView dishImage;
        private TextView viewCountText;
        private TextView commentCountText;
        
        public ViewHolder(View itemView) {
            super(itemView);

            dishImage = (ImageView) itemView.findViewById(R.id.photo);
            viewCountText = (TextView) itemView.findViewById(R.id.view_count_text);
            commentCountText = (TextView) itemView.findViewById(R.id.comment_count_text);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            getAvailabilityStatus(position);
        }

        @Override
        public boolean onLongClick(View v) {

            int position = getAdapterPosition();

            // A long press always returns true, which consumes the event, so no click follows a
            // long press even when deletion isn't offered.
            if(isFromOwnGallery && position != RecyclerView.NO_POSITION) {

                showAlert(position);
            }

            return true;
        }
    }
}
