/*
 * Shows one row per FoodyRating (its date plus a nested list of its orders) and drives the host
 * activity's submit button, the "rate all 5 stars" layout and the star animation. The constructor
 * seeds ratingDataMap with every order id, and each bind creates a child adapter that gets that
 * same map and a listener. Each rating change adds an id to idList, and once the count of distinct
 * ids equals orderCount the submit button is enabled. Submit checks every entry of the child
 * adapter's rating map and posts them all at once. The rate-all path runs through a confirmation
 * dialog and sets all_5_stars_flag, which stops the listener from changing the button again.
 */
package com.dortarel.chefbuddy.adapters;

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
import com.dortarel.chefbuddy.retrofit.RatingApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.CreateRatingData;
import com.dortarel.chefbuddy.retrofit.pojo.CreateRatingObjectData;
import com.dortarel.chefbuddy.retrofit.pojo.DataRatings;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyRating;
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

public class PendingFoodyRatingParentAdapter extends RecyclerView.Adapter<PendingFoodyRatingParentAdapter.ViewHolder> {
    /**
     * Must be a PendingRatingActivity: views are looked up from it on bind, and the network
     * callbacks cast it to finish the screen.
     */
    private Context context;
    private String type;
    /**
     * Public view fields stay null until the first onBindViewHolder looks them up from the
     * activity.
     */
    public RelativeLayout rateAllLayout;
    public NestedScrollView nestedScrollView;
    public Button submitBtn;
    /**
     * Number of distinct rated ids needed before submit turns active; it is also shown in the
     * confirmation message.
     */
    private int orderCount;
    /**
     * Holds every id the listener reports, repeats included; duplicates are removed only in a copy
     * made on each change.
     */
    private ArrayList<String> idList = new ArrayList<>();
    /**
     * Once true, the rating listener no longer touches rateAllLayout or the submit button.
     */
    private boolean all_5_stars_flag = false;
    private String token;
    /**
     * Reassigned on every bind, so the submit and rate-all handlers read whichever child adapter
     * was bound last.
     */
    public PendingFoodyRatingChildAdapter childAdapter;
    private DataRatings dataRatings;
    public StarAnimationView mAnimationView;
    /**
     * Rebuilt from scratch on each submit click from entries that pass the review rule.
     */
    private List<CreateRatingData> createRatingList = new ArrayList<>();
    /**
     * Keys are order ids with null values; the same map instance is handed to every child adapter.
     */
    private HashMap<Integer, CreateRatingData> ratingDataMap = new HashMap<>();
    public View dummyView;

    public PendingFoodyRatingParentAdapter(DataRatings dataRatings, Context context, String type, int orderCount, String token) {
        this.dataRatings = dataRatings;
        this.context = context;
        this.type = type;
        this.orderCount = orderCount;
        this.token = token;

        // Order ids that repeat across ratings collapse into one key. Two ratings with 2 and 3
        // distinct orders give 5 keys.
        for (FoodyRating foodyRating : dataRatings.getFoodyRatings()) {
            for (int i = 0; i < foodyRating.getFoodyOrders().size(); i++) {
                ratingDataMap.put(foodyRating.getFoodyOrders().get(i).getOrderId(), null);
            }
        }


    }


    @Override
    @NonNull
    public PendingFoodyRatingParentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.get_rating_parent_item, parent, false);
        return new PendingFoodyRatingParentAdapter.ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull final PendingFoodyRatingParentAdapter.ViewHolder holder, int position) {
        // Position indexes straight into getFoodyRatings(), matching getItemCount.
        FoodyRating foodyRating = dataRatings.getFoodyRatings().get(position);


        holder.orderDateText.setText(foodyRating.getDate());
        // The views are fetched again on every bind. Without an activity context they stay null,
        // and the listener and click handler below use them without checks.
        if (context instanceof PendingRatingActivity) {
            rateAllLayout = ((PendingRatingActivity) context).findViewById(R.id.rate_all_5_star_layout);
            nestedScrollView = ((PendingRatingActivity) context).findViewById(R.id.nested_scroll_view);
            submitBtn = ((PendingRatingActivity) context).findViewById(R.id.submit_btn);
            mAnimationView = ((PendingRatingActivity) context).findViewById(R.id.animated_view);

        }
        LinearLayoutManager childlayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);


        holder.childRecyclerView.setLayoutManager(childlayoutManager);
        holder.childRecyclerView.setHasFixedSize(true);
        // Tags the nested list with its row position as a string.
        holder.childRecyclerView.setTag(String.valueOf(position));

        // Each row's child adapter gets only that row's orders, plus the full rating list, the
        // shared map and the animation view.
        childAdapter =
                new PendingFoodyRatingChildAdapter(context, dataRatings.getFoodyRatings().get(position).getFoodyOrders(), new PendingFoodyRatingChildAdapter.RatingListener() {
                    @Override
                    public void onRatingBarChange(String id) {
                        // Example with orderCount 3: changes for "a", "a", "b" give 2 distinct
                        // ids, so the button is dimmed and a tap only shows the rate-all dialog. A
                        // later change for "c" makes 3 and switches it to the submit handler.
                        idList.add(id);
                        HashSet<String> hs = new HashSet<>();
                        hs.addAll(idList);
                        List<String> newIdList = new ArrayList<>(hs);
                        for (String idString : newIdList
                        ) {
                            CustomLog.e("Chef Buddy", idString);
                        }
                        // After the rate-all path has set the flag, rating changes leave the
                        // button in its rate-all state.
                        if (!all_5_stars_flag) {
                            if (newIdList.size() == orderCount) {

                                rateAllLayout.setVisibility(View.GONE);
                                // Both branches set the same colour; only the alpha (1 versus 0.4)
                                // and the click handler tell the states apart.
                                submitBtn.setBackgroundColor(context.getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));
                                submitBtn.setAlpha(1f);

                                submitBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cleared first so repeated taps do not pile up entries
                                        // from earlier attempts.
                                        createRatingList.clear();

                                        HashMap<Integer, CreateRatingData> ratingDataList = childAdapter.getRatingDataList();
                                        // An entry is kept if its rating is non-zero, unless it is
                                        // 1 to 3 with a null review. Rating 4 with no review is
                                        // kept, rating 2 with no review is skipped, and rating 0
                                        // is always skipped.
                                        for (Integer key : ratingDataList.keySet()) {
                                            // a rating of 1 to 3 stars needs a review
                                            if ((ratingDataList.get(key).getRating() != 0) &&
                                                    !(((ratingDataList.get(key).getRating() > 0) && ratingDataList.get(key).getRating() <= 3) && ratingDataList.get(key).getReview() == null)) {

                                                createRatingList.add(ratingDataList.get(key));

                                            } else {
                                                CustomLog.e("Chef Buddy", "Rating/Review is null");
                                            }
                                        }

                                        // All or nothing: the request is sent only when every
                                        // entry in the map passed; one bad entry blocks the whole
                                        // submit.
                                        if (createRatingList.size() == ratingDataList.size())
                                            createNewRating(createRatingList);
                                        else {
                                            Log.d("RatingList", "Rating/Review is null for some ratings"
                                            );
                                            Toast.makeText(context, "Please rate/review foody", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                            } else {

                                rateAllLayout.setVisibility(View.VISIBLE);
                                submitBtn.setBackgroundColor(context.getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));
                                submitBtn.setAlpha(0.4f);
                                submitBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        showRateAllFoodiesToast();


                                    }
                                });
                            }
                        }
                    }
                }

                        ,
                        dataRatings.getFoodyRatings(), ratingDataMap, mAnimationView
                );

        // Set again on every bind, so the latest bind's listener wins; it always asks about the
        // full orderCount.
        rateAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showConfirmationDialog(orderCount);


            }
        });

        // Attached after the adapter is fully built so the nested list lays out with the listener
        // in place.
        holder.childRecyclerView.setAdapter(childAdapter);

    }

    @Override
    public int getItemCount() {
        // One parent row per FoodyRating.
        return dataRatings.getFoodyRatings().size();
    }


    /**
     * Posts all ratings in one request along with the token. A spinner is shown before the call is
     * enqueued. The activity is finished on success and on an HTTP error. On a network failure the
     * screen stays open so that the ratings can be submitted again.
     */
    private void createNewRating(List<CreateRatingData> dataList) {

        // The token travels inside the request body with the whole list, not per rating.
        CreateRatingObjectData createRatingObjectData = new CreateRatingObjectData(token, dataList);
        RatingServices services = RatingApiClient.getClient(context).create(RatingServices.class);
        Call<CreateRatingsResponse> createRatingsResponseCall = services.createRatings(createRatingObjectData);
        CustomLog.e("Chef Buddy", createRatingsResponseCall.request().toString());
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.show();

        // Retrofit runs the call in the background and, on Android, delivers both callbacks on the
        // main thread, so the Toast and dialog calls below are made there.
        createRatingsResponseCall.enqueue(new Callback<CreateRatingsResponse>() {
            @Override
            public void onResponse(Call<CreateRatingsResponse> call, Response<CreateRatingsResponse> response) {
                // Dismissed first in both callbacks so the spinner never outlives the request.
                progressDialog.dismiss();


                // The cast to PendingRatingActivity needs the activity context described above.
                if (response.isSuccessful()) {
                    Toast.makeText(context, "Foody Ratings submitted succesfully", Toast.LENGTH_SHORT).show();
                    ((PendingRatingActivity) context).finish();
                } else {
                    Toast.makeText(context, "Error posting ratings : " + response.message(), Toast.LENGTH_SHORT).show();
                    ((PendingRatingActivity) context).finish();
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
     * Caches the date text and nested list found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView orderDateText;
        private RecyclerView childRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            orderDateText = itemView.findViewById(R.id.order_date);
            childRecyclerView = itemView.findViewById(R.id.recycler_view_child);

        }
    }


    /**
     * Posted so the scroll runs after the layout pass that follows notifyDataSetChanged; the large
     * offset goes past the bottom, and smoothScrollTo clamps it to the furthest scroll position.
     */
    private void focusOnLast() {
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.smoothScrollTo(0, nestedScrollView.getBottom() + 100000);


            }
        });
    }

    /**
     * Each call loads a new Typeface from the assets folder.
     */
    private Typeface setSemiBoldTypeface() {


        return Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }


    private Typeface setRegularTypeface() {


        return Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }


    private Typeface setRobotoMediumTypeface() {


        return Typeface.createFromAsset(context.getAssets(), "fonts/ROBOTO-MEDIUM_0.TTF");
    }


    /**
     * Custom bottom dialog rather than a real Toast. It cannot be cancelled by back or an outside
     * touch, so only the OK text closes it.
     */
    private void showRateAllFoodiesToast() {
        View view = LayoutInflater.from(context).inflate(R.layout.rating_custom_toast_layout, null);
        TextView textView = view.findViewById(R.id.dialog_text);
        TextView okTextView = view.findViewById(R.id.ok_text);
        textView.setText(context.getResources().getString(R.string.please_rate_all_foodies));

        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.show();
        // The window size and gravity are changed after show(); the full-width layout, bottom
        // gravity and cleared dim flag make it look like a toast bar.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wlp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the rate-all confirmation with a custom title view; styling of message and buttons
     * has to wait until after show().
     */
    private void showConfirmationDialog(final int orderCount) {


        final AlertDialog.Builder builder = new AlertDialog.Builder(context);


        TextView tvTitle = new TextView(context);
        tvTitle.setText("All 5 Stars?");
        tvTitle.setTextSize(20);
        tvTitle.setPadding(100, 50, 0, 0);
        tvTitle.setTextColor(context.getResources().getColor(R.color.private_kitchen_alert_title_color));
        tvTitle.setTypeface(setSemiBoldTypeface());

        builder.setCustomTitle(tvTitle);
        builder
                .setMessage("Looks like you had an amazing experience. Would you like to rate 5 stars for all " + String.valueOf(orderCount) + " foodies?")
                .setCancelable(false)
                .setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {


                        // The order matters: the child ratings are set, rows are refreshed, the
                        // view scrolls to the end, and only then are the button and flag switched
                        // so later listener calls leave the button alone.
                        childAdapter.rateAll5Stars();
                        notifyDataSetChanged();
                        focusOnLast();
                        rateAllLayout.setVisibility(View.GONE);

                        submitBtn.setBackgroundColor(context.getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));
                        submitBtn.setAlpha(1f);
                        submitBtn.setClickable(true);
                        submitBtn.setEnabled(true);
                        PendingFoodyRatingParentAdapter.this.all_5_stars_flag = true;

                        // The star animation is started only after it is made visible.
                        mAnimationView.setVisibility(View.VISIBLE);
                        mAnimationView.startAnimationStar();


                        // Replaces any earlier submit handler. It applies the same review rule as
                        // the listener's handler; only the toast text differs.
                        submitBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                createRatingList.clear();

                                HashMap<Integer, CreateRatingData> ratingDataList = childAdapter.getRatingDataList();
                                for (Integer key : ratingDataList.keySet()) {
                                    // a rating of 1 to 3 stars needs a review
                                    if ((ratingDataList.get(key).getRating() != 0) &&
                                            !(((ratingDataList.get(key).getRating() > 0) && ratingDataList.get(key).getRating() <= 3) && ratingDataList.get(key).getReview() == null)) {
                                        createRatingList.add(ratingDataList.get(key));
                                    } else {
                                        CustomLog.e("Chef Buddy", "Rating/Review is null");
                                    }
                                }
                                if (createRatingList.size() == ratingDataList.size())
                                    createNewRating(createRatingList);
                                else {
                                    Log.d("RatingList", "Rating/Review is null for some ratings"
                                    );
                                    Toast.makeText(context, "Please review foody", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });


                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        // Cancel only closes the dialog; the rate-all layout and button state stay
                        // as they were.
                        dialog.cancel();
                    }
                });
        // The message view and buttons exist only once the dialog is shown; before show(),
        // getButton returns null.
        final AlertDialog alert = builder.create();

        alert.show();
        final Window window = alert.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();

        // Reaches the framework's built-in message TextView to restyle it.
        TextView privateKitchenAlertMessage = alert.findViewById(android.R.id.message);
        privateKitchenAlertMessage.setTextSize(16);
        privateKitchenAlertMessage.setTextColor(context.getResources().getColor(R.color.private_kitchen_close_circle_color));
        privateKitchenAlertMessage.setTypeface(setRegularTypeface());

        // Negative and positive buttons get the same size and font but different colours.
        Button btnAlertCancel = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnAlertCancel.setTextSize(14);
        btnAlertCancel.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
        btnAlertCancel.setTypeface(setRobotoMediumTypeface());

        Button btnAlertOk = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        btnAlertOk.setTextSize(14);
        btnAlertOk.setTextColor(context.getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));
        btnAlertOk.setTypeface(setRobotoMediumTypeface());


    }





}
