/*
 * Shows a short strip of trending dish images: up to five dish tiles, followed by a sixth "view
 * all" tile when more than five items are loaded. Tapping a dish asks the server whether that
 * image's dish is available, with a spinner shown while the request runs. It then opens the
 * trending dish details page with the returned dish id, or with 0 when the dish is not available.
 * Tapping the view-all tile opens the photo gallery with the whole list, duplicates removed, plus
 * two indices read from shared preferences. The view-all label stays hidden until
 * setTotalDishesCount has been given a value other than -1.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.DishAvailabilityData;
import com.dortarel.chefbuddy.retrofit.pojo.TopImage;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;
import com.dortarel.chefbuddy.utils.TrendingImagesCombinedData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingDishesAdapter extends RecyclerArrayAdapter<TrendingImagesCombinedData, RecyclerView.ViewHolder>{

    private Context context;
    private Navigator navigator;
    private Preferences preferences;
    private List<TopImage> dataList;

    /**
     * Position 5 always uses the view-all layout, and every other position uses a dish row.
     */
    private static final int VIEW_TYPE_TRENDING_DISHES = 0;
    private static final int VIEW_TYPE_ALL_TRENDING_DISHES = 1;

    /**
     * -1 means no total has been set, and onBindViewHolder hides the view-all label while the
     * field holds that value.
     */
    private int totalDishesCount = -1;
    private List<Integer> imageIdList = new ArrayList<>();


    public TrendingDishesAdapter(Context context) {
        this.context = context;
        navigator = new Navigator(context);
        preferences = new Preferences(context);
    }


    /**
     * Takes an adapter position and reads the image id at that index in the inherited items list.
     * Only a successful body with success true and non-null availability data leads anywhere.
     * isAvailable 1 opens the details page with the returned dish id, and isAvailable 0 opens it
     * with dish id 0. Any other outcome, including an HTTP error, only dismisses the spinner.
     */
    private void getAvailabilityStatus(int dishPosition) {
        int imageId = items.get(dishPosition).getImageId();

        TrendingImageService service = TrendingImageApiClient.getClient(context)
                .create(TrendingImageService.class);
        Call<DishAvailabilityData> call = service.getDishAvailability(preferences.getAccessToken(), imageId);

        CustomLog.e("Chef Buddy", call.request().url().toString());

        // A spinner is shown for the whole request and dismissed in both callbacks.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<DishAvailabilityData>() {
            @Override
            public void onResponse(Call<DishAvailabilityData> call, Response<DishAvailabilityData> response) {
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    if (response.body().getSuccess() &&
                        response.body().getAvailableData() != null &&
                        response.body().getAvailableData().getIsAvailable() ==1) {

                        //If the dish is available.
                        int dishId = response.body().getAvailableData().getDishId();

                        navigator.gotoTrendingDishDetailsPage(items, dishPosition, dishId,
                                false,false,null,false,0);

                    } else if(response.body().getSuccess() &&
                            response.body().getAvailableData() != null &&
                            response.body().getAvailableData().getIsAvailable() ==0) {

                        //If the dish is not available

                        navigator.gotoTrendingDishDetailsPage(items, dishPosition, 0,
                                false,false,null,false,0);
                    }
                }
            }

            @Override
            public void onFailure(Call<DishAvailabilityData> call, Throwable t) {
                progressDialog.dismiss();
                // A network failure is only logged: the spinner closes and the user stays on the
                // current screen.
                Log.e("Availability Error", t.toString());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Caps the list at six rows. With 12 items, rows 0 to 4 are dishes and row 5 is the
        // view-all tile. With exactly 6 items, the sixth item's row is taken by the tile. With 5
        // or fewer, every item is a dish row and no tile appears.
        if (items.size() > 5) {
            return 6;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position==5) {
            return VIEW_TYPE_ALL_TRENDING_DISHES;
        } else {
            return VIEW_TYPE_TRENDING_DISHES;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_TYPE_TRENDING_DISHES) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_dish_row_items,parent,false);
            viewHolder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_dishes_view_all,parent,false);
            viewHolder = new AllDishesViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dish rows bind the item at the same position, so positions 0 to 4 map directly to items
        // 0 to 4.
        if (holder instanceof ViewHolder) {
            TrendingImagesCombinedData data = getItem(position);
            // The thumbnail is loaded whenever getImage is non-null. Otherwise any pending Glide
            // request on the recycled view is cancelled and the image is emptied, so an earlier
            // item's picture cannot remain.
            if (data.getImage() != null) {
                Glide.with(context).load(data.getImageThumb())
                        .centerCrop()
                        .into(((ViewHolder) holder).dishImageView);
            } else {
                Glide.clear(((ViewHolder) holder).dishImageView);
                ((ViewHolder) holder).dishImageView.setImageDrawable(null);
            }
            ((ViewHolder) holder).viewCountText.setText(String.valueOf(data.getTotalViews()));
            ((ViewHolder) holder).commentCountText.setText(String.valueOf(data.getTotalLikes()));

            // The chef avatar follows the same pattern and falls back to the default contact icon.
            if (data.getUserProfileThumb() != null) {
                Glide.with(context).load(data.getUserProfileThumb())
                        .placeholder(R.drawable.private_kitchen_default_contact_icon)
                        .dontAnimate()
                        .into(((ViewHolder) holder).chefAvatar);
            } else {
                Glide.clear(((ViewHolder) holder).chefAvatar);
                ((ViewHolder) holder).chefAvatar.setImageResource(R.drawable.private_kitchen_default_contact_icon);
            }
            if (data.getUserName() != null) {
                ((ViewHolder) holder).chefNameText.setText(data.getUserName());
            }

        } else {

            if (totalDishesCount != -1) {
                ((AllDishesViewHolder) holder).viewAllText.setText("View More");
                ((AllDishesViewHolder) holder).viewAllText.setVisibility(View.VISIBLE);
            } else {
                ((AllDishesViewHolder) holder).viewAllText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only stores the value; the view-all tile reflects it the next time position 5 is bound.
     */
    public void setTotalDishesCount(int totalDishesCount) {
        this.totalDishesCount = totalDishesCount;
    }

    //View Holder Trending Dishes
    public class ViewHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener{

        private ImageView dishImageView;
        private TextView viewCountText;
        private TextView commentCountText;
        private CircleImageView chefAvatar;
        private TextView chefNameText;

        private CardView dishRowCard;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dishImageView = (ImageView) itemView.findViewById(R.id.dish_image);
            viewCountText = (TextView) itemView.findViewById(R.id.view_count_text);
            commentCountText = (TextView) itemView.findViewById(R.id.comment_count_text);
            chefAvatar = (CircleImageView) itemView.findViewById(R.id.chef_avatar);
            chefNameText = (TextView) itemView.findViewById(R.id.chef_name);
            dishRowCard = (CardView) itemView.findViewById(R.id.dish_row_card);

            dishRowCard.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION is returned while the row is being removed or a data change is waiting
            // for layout; the click is ignored then instead of using a wrong index.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            getAvailabilityStatus(position);
        }
    }

    //View Holder View All
    public class AllDishesViewHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener {

        private TextView viewAllText;
        private ImageView allDishesImageView;
        private CardView viewAllCardView;

        public AllDishesViewHolder(@NonNull View itemView) {
            super(itemView);
            viewAllText = (TextView) itemView.findViewById(R.id.view_all_text);
            viewAllCardView = (CardView) itemView.findViewById(R.id.view_all_card_view);
            viewAllCardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reads two ints from the com.foodybuddy preference file, each defaulting to 0 when
            // absent. They are passed to the gallery together with the de-duplicated full item
            // list, not only the five dishes shown.
            SharedPreferences preferences = context.getSharedPreferences("com.foodybuddy",
                    Context.MODE_PRIVATE);
            int imageIndex = preferences.getInt("new_image_index",0);
            int imagePage = preferences.getInt("top_image_index",0);

            navigator.gotoPhotoGalleryPage(false,true,getUniqueList(items),imageIndex,imagePage);
        }
    }

    /**
     * Keeps the first occurrence of each item, in the original order, judged by the items' equals
     * and hashCode: [A, B, A, C] becomes [A, B, C].
     */
    private List<TrendingImagesCombinedData> getUniqueList(List<TrendingImagesCombinedData> items) {
        List<TrendingImagesCombinedData> uniqueList = new ArrayList<>();
        Set<TrendingImagesCombinedData> uniqueItems = new HashSet<>();
        for (TrendingImagesCombinedData combinedData : items) {
            if (uniqueItems.add(combinedData)) {
                uniqueList.add(combinedData);
            }
        }
        return uniqueList;
    }
}
