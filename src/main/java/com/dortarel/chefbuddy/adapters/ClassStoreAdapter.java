/*
 * Shows class store banners as cards and sends a tap to the screen for the banner's lookup type.
 * onBindViewHolder fills the texts, loads banner and cover images with Glide and tints the card
 * from the item's colour code. onCreateViewHolder sizes each card from the Activity's screen
 * width. The inner ViewHolder reads dataList through the outer adapter and sets the shared
 * bannerId to the tapped item. For cooking classes and the fallback type it reports the tap with
 * trackBannerClick before navigating.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.HubLevelApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ClassStoreDatum;
import com.dortarel.chefbuddy.retrofit.pojo.TrackUserBannerResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassStoreAdapter extends RecyclerView.Adapter<ClassStoreAdapter.ViewHolder> {

    /**
     * The caller's list object is used directly; item count and binding read it each time.
     */
    private List<ClassStoreDatum> dataList;
    private Context context;
    private Navigator navigator;
    private Preferences preferences;
    /**
     * Written on every bind and on every tap; trackBannerClick reads whatever value it holds at
     * the moment it is called.
     */
    private int bannerId;

    public ClassStoreAdapter(List<ClassStoreDatum> list, Context context) {
        dataList = list;
        this.context = context;
        navigator = new Navigator(context);
        preferences = new Preferences(context);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ClassStoreAdapter.ViewHolder holder, int position) {
        // A non-null reward amount takes priority over the lookup name, e.g. amount 50 shows "WIN
        // RS 50".
        if(dataList.get(position).getRewardAmount() != null) {
            holder.typeText.setText("WIN RS " + dataList.get(position).getRewardAmount());
        } else {
            holder.typeText.setText(dataList.get(position).getItemLookupName());
        }
        holder.titleText.setText(dataList.get(position).getTitle());
        holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
        holder.titleText.setMaxLines(2);
        holder.descText.setText(dataList.get(position).getDescription());
        holder.descText.setEllipsize(TextUtils.TruncateAt.END);
        holder.descText.setMaxLines(3);

        // getItemLookupType must not be null, since equals is called on it. "dish_tionary" items
        // get their own image placeholders; every other type uses the theme background colour.
        if (dataList.get(position).getItemLookupType().equals("dish_tionary")) {
            Glide.with(context)
                    .load(dataList.get(position).getBannerImage())
                    .placeholder(R.drawable.foody_pedia_banner_img)
                    .into(holder.bgImage);
            // A null or empty cover URL falls back to the banner URL, so bgImage1 always gets an
            // image request.
            if(dataList.get(position).getCoverImage() != null && !dataList.get(position).getCoverImage().equals(""))
                Glide.with(context)
                        .load(dataList.get(position).getCoverImage())
                        .placeholder(R.drawable.foody_pedia_cover_img)
                        .into(holder.bgImage1);
            else
                Glide.with(context)
                        .load(dataList.get(position).getBannerImage())
                        .placeholder(R.drawable.foody_pedia_cover_img)
                        .into(holder.bgImage1);
        } else {
            Glide.with(context)
                    .load(dataList.get(position).getBannerImage())
                    .placeholder(R.color.app_theme_background)
                    .into(holder.bgImage);
            if(dataList.get(position).getCoverImage() != null && !dataList.get(position).getCoverImage().equals(""))
                Glide.with(context)
                        .load(dataList.get(position).getCoverImage())
                        .placeholder(R.color.app_theme_background)
                        .into(holder.bgImage1);
            else
                Glide.with(context)
                        .load(dataList.get(position).getBannerImage())
                        .placeholder(R.color.app_theme_background)
                        .into(holder.bgImage1);
        }

        // getColorCode must be a format Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException.
        holder.bgLayout.setBackgroundColor(Color.parseColor(dataList.get(position).getColorCode()));
        bannerId = dataList.get(position).getItemId();

        // setTransitionName exists only from API 21 (LOLLIPOP). Non-cooking_class cards get the
        // shared card transition name, and cooking_class cards have it cleared because a recycled
        // holder could still carry the name from an earlier row.
        if (!dataList.get(position).getItemLookupType().equals("cooking_class")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.cardView.setTransitionName(context.getResources().getString(R.string.card_transition_name));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.cardView.setTransitionName(null);
        }
    }

    @NonNull
    @Override
    public ClassStoreAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_store_item_layout, parent, false);

        // context is cast to Activity here, so the adapter must be built with an Activity context.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double screenWidth = displayMetrics.widthPixels;
        int height = context.getResources().getDimensionPixelSize(R.dimen.size_200);
        // Each card is the screen width divided by 1.2, e.g. 1080 px wide gives 900 px, with its
        // height taken from R.dimen.size_200.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams((int) (screenWidth / 1.2), height);
        view.setLayoutParams(layoutParams);

        return new ClassStoreAdapter.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CardView cardView;

        private ImageView bgImage, bgImage1;
        private TextView typeText, titleText, descText;
        private LinearLayout bgLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.bg_image);
            bgImage1 = itemView.findViewById(R.id.bg_image_1);
            bgLayout = itemView.findViewById(R.id.bg_layout);
            typeText = itemView.findViewById(R.id.type_text);
            titleText = itemView.findViewById(R.id.card_type_title);
            descText = itemView.findViewById(R.id.card_type_desc);
            cardView = itemView.findViewById(R.id.card_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A NO_POSITION tap arrives while the holder is leaving the list, so it is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // track the banner that was actually clicked, not the last one bound
            bannerId = dataList.get(position).getItemId();
            // Only cooking_class and the fallback branch report the tap before navigating;
            // dish_tionary and challenges navigate without tracking.
            if (dataList.get(position).getItemLookupType().equals("cooking_class")) {
                trackBannerClick();
                navigator.gotoClassStoreListActivity(true);
            } else if (dataList.get(position).getItemLookupType().equals("dish_tionary")) {
                navigator.gotoTopicsMainActivity();
            } else if (dataList.get(position).getItemLookupType().equals("challenges")) {
                navigator.gotoFoodyQuest();
            } else {
                trackBannerClick();
                navigator.gotoCategoryGoodies();
            }
        }
    }

    /**
     * Builds {"banner_id": bannerId} at call time and sends it with the stored access token.
     * enqueue runs the request asynchronously, and both callbacks ignore the outcome, so a failed
     * request changes nothing on screen.
     */
    private void trackBannerClick() {
        JsonObject reqObject = new JsonObject();
        reqObject.addProperty("banner_id", bannerId);
        TrendingImageService service = HubLevelApiClient.getClient(context).create(TrendingImageService.class);

        service.trackBannerClick(preferences.getAccessToken(), reqObject).enqueue(new Callback<TrackUserBannerResponse>() {
            @Override
            public void onResponse(Call<TrackUserBannerResponse> call, Response<TrackUserBannerResponse> response) {

            }

            @Override
            public void onFailure(Call<TrackUserBannerResponse> call, Throwable t) {

            }
        });
    }
}
