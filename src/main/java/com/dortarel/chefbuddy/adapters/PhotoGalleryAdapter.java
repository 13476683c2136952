/*
 * Shows trending images with their view and like counts. Tapping an image asks a remote service
 * whether the pictured dish is available, then opens the trending-dish details page. The
 * constructor stores the caller's list, context, liked-images flag and offset. The flag and offset
 * are forwarded unchanged to the details page together with the whole list and the tapped
 * position. The flow runs from a holder click, through getAvailabilityStatus and an asynchronous
 * Retrofit call carrying the saved access token, to the Navigator.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.DishAvailabilityData;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.TrendingImagesCombinedData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PhotoGalleryAdapter extends RecyclerView.Adapter<PhotoGalleryAdapter.ViewHolder> {
    private List<TrendingImagesCombinedData> photoList;
    private String imageLinkPrefix = "https://images.example/uploads/resized/";
    private Context context;
    /**
     * Kept only so it can be forwarded to the details page on navigation.
     */
    public int offset;
    private boolean isFromLikedImages;

    private Navigator navigator;
    private Preferences preferences;

    public PhotoGalleryAdapter(List<TrendingImagesCombinedData> data, Context ctx, boolean isFromLikedImages, int offset) {
        this.photoList = data;
        this.context = ctx;
        this.isFromLikedImages = isFromLikedImages;
        this.offset = offset;
        navigator = new Navigator(ctx);
        preferences = new Preferences(ctx);
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        holder.viewCountText.setText(String.valueOf(photoList.get(position).getTotalViews()));
        // The second counter view is filled with the image's like total.
        holder.commentCountText.setText(String.valueOf(photoList.get(position).getTotalLikes()));


        // The thumbnail is preferred and the full image is the fallback, both center-cropped into
        // the same view.
        if (photoList.get(position).getImageThumb() != null) {
            Glide.with(context).load(photoList.get(position).getImageThumb()).centerCrop().into(holder.dishImage);
        } else {
            Glide.with(context).load(photoList.get(position).getImage()).centerCrop().into(holder.dishImage);
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item_row_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView dishImage;
        private TextView viewCountText;
        private TextView commentCountText;

        public ViewHolder(View itemView) {
            super(itemView);
            dishImage = (ImageView) itemView.findViewById(R.id.photo);
            viewCountText = (TextView) itemView.findViewById(R.id.view_count_text);
            commentCountText = (TextView) itemView.findViewById(R.id.comment_count_text);

            // The whole row is clickable, so any tap inside it starts an availability lookup.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // Ignores taps while the holder has no adapter position, for example while it is being
            // removed. Without this check, -1 would be used to index the list.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            getAvailabilityStatus(pos);
        }


    }

    /**
     * Builds the service for each tap and shows a spinner dialog until the asynchronous reply
     * arrives. Navigation happens inside the callback, using the position captured at tap time.
     */
    private void getAvailabilityStatus(final int position) {
        int imageId = photoList.get(position).getImageId();

        Call<DishAvailabilityData> call;

        Retrofit retrofit = TrendingImageApiClient.getClient(context);

        TrendingImageService retrofitService = retrofit.create(TrendingImageService.class);

        call = retrofitService.getDishAvailability(preferences.getAccessToken(), imageId);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<DishAvailabilityData>() {
            @Override
            public void onResponse(Call<DishAvailabilityData> call, Response<DishAvailabilityData> response) {
                // The dialog is dismissed on every outcome, including unsuccessful HTTP responses.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // On success an availability of 1 opens the page with the returned dish id,
                    // and 0 opens it with dish id 0. Any other outcome closes the dialog without
                    // navigating: an unsuccessful response, a false success flag, missing data or
                    // another availability value.
                    if (response.body().getSuccess() && response.body().getAvailableData() != null && response.body().getAvailableData().getIsAvailable() == 1) {
                        int dishId = response.body().getAvailableData().getDishId();
                        navigator.gotoTrendingDishDetailsPage(photoList, position, dishId, false, isFromLikedImages,null,false,offset);
                    } else if (response.body().getSuccess() && response.body().getAvailableData() != null && response.body().getAvailableData().getIsAvailable() == 0) {
                        navigator.gotoTrendingDishDetailsPage(photoList, position, 0, false, isFromLikedImages,null,false,offset);
                    }
                }
            }

            @Override
            public void onFailure(Call<DishAvailabilityData> call, Throwable t) {
                // On a network or conversion failure the adapter only closes the dialog and logs
                // the error. It shows nothing else to the user.
                progressDialog.dismiss();
                Log.e("Availability Error", t.toString());
            }
        });


    }
}
