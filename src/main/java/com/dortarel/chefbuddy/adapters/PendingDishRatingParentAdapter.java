/*
 * Shows the pending dish ratings as a two-level list and sends them to the rating service. Each
 * DishRating becomes one row with its date and a nested PendingDishRatingChildAdapter for that
 * row's dish orders. The child adapter reports rating changes through RatingListener, and this
 * adapter then unlocks or locks the activity's submit button and the rate-all-5-stars bar. On
 * submit, the ratings the child adapter holds are checked; if every one passes, createNewRating
 * posts them all at once. When dish and foody ratings both apply, a successful post swaps the
 * activity's rating list over to PendingFoodyRatingParentAdapter.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.RatingApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.CreateRatingData;
import com.dortarel.chefbuddy.retrofit.pojo.CreateRatingObjectData;
import com.dortarel.chefbuddy.retrofit.pojo.DataRatings;
import com.dortarel.chefbuddy.retrofit.pojo.DishRating;
import com.dortarel.chefbuddy.retrofit.responses.CreateRatingsResponse;
import com.dortarel.chefbuddy.retrofit.services.RatingServices;
import com.dortarel.chefbuddy.ui.activities.PendingRatingActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.StarAnimationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Parent adapter with one row per DishRating; the views it drives (submit button, rate-all bar,
 * scroll view, star animation, rating list) belong to the hosting activity and are looked up on
 * each bind.
 */
public class PendingDishRatingParentAdapter extends RecyclerView.Adapter<PendingDishRatingParentAdapter.ViewHolder> {
    private DataRatings dataRatings;
    private Context context;
    private String type;
    public RelativeLayout rateAllLayout;
    public NestedScrollView nestedScrollView;
    public Button submitBtn;
    public StarAnimationView mAnimationView;
    public PendingDishRatingChildAdapter childAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Every order id reported by a rating change, with repeats; it is deduplicated only when
     * counted, so rating the same dish twice adds no progress.
     */
    private ArrayList<String> idList = new ArrayList<>();
    private List<CreateRatingData> createRatingDataList;
    /**
     * Set once the user accepts the all-5-stars dialog; from then on rating changes no longer
     * reset the submit button's state or listener.
     */
    private boolean all_5_stars_flag = false;
    public int dishOrderCount = 0;
    private boolean isReviewBlank = false;
    /**
     * Shared with the child adapter and refilled on each submit press with the order ids whose
     * rating was rejected.
     */
    private ArrayList<Integer> reviewBlankOrderIdList = new ArrayList<>();
    /**
     * Reused buffer for the ratings to post; it is cleared at the start of every submit press so
     * earlier presses leave nothing behind.
     */
    private List<CreateRatingData> createRatingList = new ArrayList<>();
    /**
     * Holds one key for each dish order across all dates, each mapped to null until it is rated;
     * the same map is passed to every child adapter.
     */
    private HashMap<Integer, CreateRatingData> ratingDataMap = new HashMap<>();
    public View dummyView;
    /**
     * Total number of dish orders to rate; the submit button unlocks only when the count of
     * distinct rated order ids reaches it.
     */
    private int orderCount;
    private RecyclerView ratingRecyclerView;
    private PendingFoodyRatingParentAdapter foodyRatingParentAdapter;
    private boolean isBothDishFoody;
    private String token;

    /**
     * Requires dataRatings to contain a dish rating list, since both the map seeding here and
     * getItemCount read it without a null check.
     */
    public PendingDishRatingParentAdapter(DataRatings dataRatings, Context context, String type, int orderCount,
                                   List<CreateRatingData> createRatingDataList, boolean isBothDishFoody, String token) {
        this.dataRatings = dataRatings;
        this.context = context;
        this.type = type;
        this.orderCount = orderCount;
        this.createRatingDataList = createRatingDataList;
        this.isBothDishFoody = isBothDishFoody;
        this.token = token;

        // Seeds the shared map from every date group, so an order id that appears twice collapses
        // into one key.
        for (DishRating dr : dataRatings.getDishRatings()) {
            for (int i = 0; i < dr.getDishOrders().size(); i++) {
                ratingDataMap.put(dr.getDishOrders().get(i).getOrderId(), null);
            }
        }
    }

    /**
     * Posts all the given ratings in one request, using the token passed to the constructor.
     */
    private void createNewRating(List<CreateRatingData> createRatingList) {
        CreateRatingObjectData createRatingObjectData = new CreateRatingObjectData(token, createRatingList);
        // If any rating is 5, the 5-star feedback status is saved once and the loop stops; a null
        // or empty list skips only this check and is still sent.
        if (createRatingList != null && createRatingList.size() > 0) {
            for (CreateRatingData createRatingData : createRatingList) {
                if (createRatingData.getRating() == 5) {
                    new Preferences(this.context).setFoodyFeedbackStatus("5_STAR");
                    break;
                }
            }
        }

        Call<CreateRatingsResponse> call = RatingApiClient
                .getClient(context)
                .create(RatingServices.class)
                .createRatings(createRatingObjectData);

        // Logs the outgoing request, built before it is enqueued, so it can be traced.
        CustomLog.e("Chef Buddy", call.request().toString());

        // Spinner shown for the length of the call and dismissed in both callbacks.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // The activity is finished on success (unless foody ratings follow) and on an error
        // response. On a network failure the screen stays open so the ratings can be sent again.
        // The context must be a PendingRatingActivity or the cast throws.
        call.enqueue(new Callback<CreateRatingsResponse>() {
            @Override
            public void onResponse(Call<CreateRatingsResponse> call, Response<CreateRatingsResponse> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    Toast.makeText(context,"Dish Ratings Submitted Successfully", Toast.LENGTH_SHORT).show();
                    // The activity stays open, and the same RecyclerView is given a fresh vertical
                    // layout manager and the foody adapter, so foody rating goes on without a new
                    // screen.
                    if (isBothDishFoody) {
                        LinearLayoutManager manager =
                                new LinearLayoutManager(context);
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        ratingRecyclerView.setLayoutManager(manager);
                        ratingRecyclerView.setHasFixedSize(true);
                        ratingRecyclerView.setNestedScrollingEnabled(false);
                        foodyRatingParentAdapter =
                                new PendingFoodyRatingParentAdapter(
                                        dataRatings,
                                        context,
                                        type,
                                        orderCount,
                                        token);
                        ratingRecyclerView.setAdapter(foodyRatingParentAdapter);
                    } else {
                        ((PendingRatingActivity)context).finish();
                    }
                } else {
                    Toast.makeText(context,"Error posting ratings : "+response.message(), Toast.LENGTH_SHORT).show();
                    ((PendingRatingActivity)context).finish();
                }
            }

            @Override
            public void onFailure(Call<CreateRatingsResponse> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("Error post ratings", t.toString());
                Toast.makeText(context, "Error posting ratings, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posting the scroll defers it until after the pending layout pass, so the newly rated rows
     * are measured first.
     */
    private void focusOnLast() {
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                // The target is far past any real content height; smoothScrollTo clamps it to the
                // maximum scroll, so this always lands at the bottom.
                nestedScrollView.smoothScrollTo(0, nestedScrollView.getBottom() + 100000);
            }
        });
    }

    /**
     * Each of these font helpers loads a new Typeface from the assets on every call; the dialog
     * code below calls them once per styled view.
     */
    private Typeface setRegularTypeface() {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf");
        return font;
    }

    private Typeface setRobotoMediumTypeface() {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/ROBOTO-MEDIUM_0.TTF");
        return font;
    }

    private Typeface setSemiBoldTypeface() {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf");
        return font;
    }

    /**
     * Asks whether to give 5 stars to all finalCount items, worded for dishes when type is "dish"
     * and for foodies otherwise; for example, 4 gives "rate 5 stars for all 4 dishes?".
     */
    private void showConfirmationDialog(int finalCount, int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        TextView title = new TextView(context);
        title.setText("All 5 Stars?");
        title.setTextSize(20);
        title.setPadding(100,50,0,0);
        title.setTextColor(this.context.getResources().getColor(R.color.private_kitchen_alert_title_color));
        title.setTypeface(setSemiBoldTypeface());
        dialog.setCustomTitle(title);
        if (type.equals("dish")) {
            dialog.setMessage("Looks like you had an amazing experience. Would you like to rate 5 stars for all "+String.valueOf(finalCount)+" " + "dishes?");
        } else {
            dialog.setMessage("Looks like you had an amazing experience. Would you like to rate 5 stars for all "+String.valueOf(finalCount)+" " + "foodies?");
        }

        // Not cancelable, so the dialog closes only through PROCEED or CANCEL.
        dialog.setCancelable(false);
        dialog.setPositiveButton("PROCEED",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Sets every order in the most recently bound child adapter to 5 stars,
                        // then rebinds all rows; because onBindViewHolder runs again, childAdapter
                        // is replaced by new instances.
                        childAdapter.rateAll5Stars();
                        notifyDataSetChanged();
                        focusOnLast();
                        new Preferences(context).setFoodyFeedbackStatus("5_STAR");
                        rateAllLayout.setVisibility(View.GONE);
                        submitBtn.setBackgroundColor(context.getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));
                        submitBtn.setAlpha(1f);
                        submitBtn.setClickable(true);
                        submitBtn.setEnabled(true);
                        // Locks the submit setup made below so that later rating-bar changes
                        // cannot replace it with the partial-rating listener.
                        all_5_stars_flag = true;
                        mAnimationView.setVisibility(View.VISIBLE);
                        mAnimationView.startAnimationStar();
                        // Same validation as the listener set in onRatingBarChange, but its toast
                        // asks only for a review.
                        submitBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                createRatingList.clear();
                                reviewBlankOrderIdList.clear();
                                HashMap<Integer, CreateRatingData> hashMap =
                                        childAdapter.getRatingDataList();
                                for (int key : hashMap.keySet()) {
                                    // A rating passes when it is nonzero and either negative,
                                    // above 3, or carries a review; so 4 or 5 passes alone, while
                                    // 2 with a null review is rejected.
                                    if (hashMap.get(key).getRating() != 0 && (
                                            hashMap.get(key).getRating() <= 0 || hashMap.get(key).getRating() > 3 ||
                                                    hashMap.get(key).getReview() != null)) {
                                        createRatingList.add(hashMap.get(key));
                                    } else {
                                        CustomLog.e("Chef Buddy", "Rating/Review is null");
                                        reviewBlankOrderIdList.add(key);
                                    }
                                }
                                // Sends only when all entries pass; one rejected entry blocks the
                                // whole batch, and the rejected ids stay in the shared list.
                                if (createRatingList.size() == hashMap.size()) {
                                    createNewRating(createRatingList);
                                } else {
                                    Log.d("RatingList","Rating/Review is null for some ratings");
                                    Toast.makeText(context,"Please review dish",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });

        dialog.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }
                });

        // The message view and buttons are looked up only after show(), since the AlertDialog
        // creates them when it is first shown.
        AlertDialog alert = dialog.create();
        alert.show();

        WindowManager.LayoutParams layoutParam = alert.getWindow().getAttributes();
        TextView dialogText = (TextView) alert.findViewById(android.R.id.message);
        dialogText.setTextSize(16);
        dialogText.setTextColor(this.context.getResources().getColor(R.color.private_kitchen_close_circle_color));
        dialogText.setTypeface(setRegularTypeface());

        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextSize(14);
        nbutton.setTextColor(this.context.getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
        nbutton.setTypeface(setRobotoMediumTypeface());

        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextSize(14);
        pbutton.setTextColor(this.context.getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));
        pbutton.setTypeface(setRobotoMediumTypeface());
    }

    /**
     * Bottom-anchored, non-dimming dialog telling the user that every dish or foody must be rated
     * first; for any other type the layout's own text stays.
     */
    private void showRateAllDishesToast() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.rating_custom_toast_layout,null);
        TextView dialogText = (TextView) view.findViewById(R.id.dialog_text);
        TextView ok_text = (TextView) view.findViewById(R.id.ok_text);
        if (type.equals("dish")) {
            dialogText.setText(this.context.getResources().getString(R.string.please_rate_all_dishes));
        } else if (type.equals("foody")) {
            dialogText.setText(this.context.getResources().getString(R.string.please_rate_all_foodies));
        }

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.show();

        dialog.getWindow().setLayout(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT
        );

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wlp);

        // Touches outside and the back key are ignored; only the OK text closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ok_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Inflates the parent row, which holds the date text and the nested list of orders.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.get_rating_parent_item,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Binds one date group: sets its date, builds a child adapter for its orders, and wires the
     * rate-all bar; childAdapter always ends up pointing at the adapter from the latest bind.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DishRating dishRating = dataRatings.getDishRatings().get(position);
        holder.orderDateText.setText(dishRating.getDate());
        if (context instanceof PendingRatingActivity) {
            // The activity views are fetched again on every bind; they are not part of the row,
            // and the listeners below rely on them.
            rateAllLayout = (RelativeLayout) ((PendingRatingActivity)context).findViewById(R.id.rate_all_5_star_layout);
            nestedScrollView = (NestedScrollView) ((PendingRatingActivity)context).findViewById(R.id.nested_scroll_view);
            submitBtn = (Button) ((PendingRatingActivity)context).findViewById(R.id.submit_btn);
            mAnimationView = (StarAnimationView) ((PendingRatingActivity)context).findViewById(R.id.animated_view);
            ratingRecyclerView = (RecyclerView) ((PendingRatingActivity)context).findViewById(R.id.rating_recycler_view);
        }
        linearLayoutManager = new LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
        );
        holder.childRecyclerView.setLayoutManager(linearLayoutManager);
        holder.childRecyclerView.setHasFixedSize(true);
        // Tags the nested list with its row position as a string.
        holder.childRecyclerView.setTag(String.valueOf(position));
        childAdapter = new PendingDishRatingChildAdapter(
                context,
                dataRatings.getDishRatings().get(position).getDishOrders(),
                new PendingDishRatingChildAdapter.RatingListener() {
                    // Runs on every rating-bar change in any child list and sets the submit
                    // button's look and action from how many distinct orders have been rated.
                    @Override
                    public void onRatingBarChange(String orderId, int id) {
                        idList.add(orderId);
                        // Deduplicates the ids gathered so far; for example, with ids A, B, A the
                        // count is 2.
                        HashSet<String> set = new HashSet<>(idList);
                        List<String> list = new ArrayList<String>(set);
                        for (String s: list) {
                            CustomLog.e("Chef Buddy", s);
                        }

                        if (all_5_stars_flag != true) {
                            // All orders rated: hide the rate-all bar, make the button fully
                            // opaque, and let it validate and send.
                            if (list.size() == orderCount) {
                                rateAllLayout.setVisibility(View.GONE);
                                submitBtn.setBackgroundColor(context.getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));
                                submitBtn.setAlpha(1f);
                                submitBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        createRatingList.clear();
                                        reviewBlankOrderIdList.clear();
                                        HashMap<Integer, CreateRatingData> hashMap =
                                                childAdapter.getRatingDataList();
                                        // Reads the ratings from the latest bound child adapter;
                                        // each passing entry is queued for sending and each
                                        // rejected one is recorded as blank.
                                        for (int key : hashMap.keySet()) {
                                            if (hashMap.get(key).getRating() != 0 &&
                                                    (hashMap.get(key).getRating() <= 0 || hashMap.get(key).getRating() > 3 ||
                                                            hashMap.get(key).getReview() != null)) {
                                                createRatingList.add(hashMap.get(key));
                                            } else {
                                                CustomLog.e("Chef Buddy", "Rating/Review is null");
                                                reviewBlankOrderIdList.add(key);
                                            }
                                        }
                                        if (createRatingList.size() == hashMap.size()) {
                                            createNewRating(createRatingList);
                                        } else {
                                            Log.d("RatingList","Rating/Review is null for some ratings");
                                            Toast.makeText(context,"Please rate/review dish",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } else {
                                // Not all rated yet: show the rate-all bar, dim the button to 40%
                                // opacity, and make a tap only repeat the rate-all prompt.
                                rateAllLayout.setVisibility(View.VISIBLE);
                                submitBtn.setBackgroundColor(context.getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));
                                submitBtn.setAlpha(0.4f);
                                submitBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showRateAllDishesToast();
                                    }
                                });
                            }
                        }
                    }
                }, dataRatings.getDishRatings(), ratingDataMap, mAnimationView, reviewBlankOrderIdList);
        // The rate-all bar is the same activity view for every row, so each bind replaces its
        // listener; the dialog always offers the full orderCount.
        rateAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmationDialog(orderCount, position);
            }
        });

        holder.childRecyclerView.setAdapter(childAdapter);
    }

    /**
     * One parent row for each date group in the dish ratings.
     */
    @Override
    public int getItemCount() {
        return dataRatings.getDishRatings().size();
    }

    /**
     * Holds a row's date text and its nested order list, both looked up once when the holder is
     * created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView orderDateText;
        private RecyclerView childRecyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            orderDateText = itemView.findViewById(R.id.order_date);
            childRecyclerView = itemView.findViewById(R.id.recycler_view_child);
        }
    }
}
