/*
 * Shows pending ratings for either dishes or foodies, depending on the "type" intent extra, and
 * holds the dialogs and the network call used to submit them. onCreate reads the rating data,
 * order count and prepared rating list from the intent. It then sets the heading texts and image
 * for the type and hands the data to one of two parent adapters in a vertical RecyclerView.
 * createNewRating posts ratings with the stored access token and finishes the activity whatever
 * the outcome. The back button does nothing, so leaving depends on a finish call.
 * showConfirmationDialog offers an all-five-stars shortcut that unlocks the submit button, and
 * showRateAllDishesToast shows a prompt at the bottom asking for every item to be rated.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PendingDishRatingParentAdapter;
import com.dortarel.chefbuddy.adapters.PendingFoodyRatingParentAdapter;
import com.dortarel.chefbuddy.retrofit.RatingApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.CreateRatingData;
import com.dortarel.chefbuddy.retrofit.pojo.CreateRatingObjectData;
import com.dortarel.chefbuddy.retrofit.pojo.DataRatings;
import com.dortarel.chefbuddy.retrofit.pojo.RatingData;
import com.dortarel.chefbuddy.retrofit.pojo.RatingDish;
import com.dortarel.chefbuddy.retrofit.pojo.RatingFoody;
import com.dortarel.chefbuddy.retrofit.responses.CreateRatingsResponse;
import com.dortarel.chefbuddy.retrofit.services.RatingServices;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.StarAnimationView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingRatingActivity extends BaseActivity {

    /* view */
    private RecyclerView ratingRecyclerView;
    /**
     * Outer scroller; the RecyclerView inside it has nested scrolling turned off, so this view
     * scrolls the whole page.
     */
    private NestedScrollView nestedScrollView;
    private Button submitBtn;
    private StarAnimationView mAnimationView;
    private RelativeLayout rateAllLayout;
    private TextView ratingTitleText, ratingDescText, happyTitleText;
    private ImageView fiveStarImage;

    /* Data */
    private PendingDishRatingParentAdapter parentAdapter;
    /**
     * Created only when type is not "dish", while parentAdapter is created only when it is, so one
     * of the two always stays null.
     */
    private PendingFoodyRatingParentAdapter foodyRatingParentAdapter;
    private List<RatingDish> ratingDishList;
    private List<RatingFoody> ratingFoodyList;
    /**
     * Read from the "type" extra: "dish" and "foody" pick the heading texts, and any non-empty
     * value leads to an adapter being built.
     */
    private String type;
    private List<RatingData> ratingList = new ArrayList<>();
    private DataRatings dataRatings;
    private ArrayList<String> idList = new ArrayList<>();
    private ArrayList<Boolean> ratedList = new ArrayList<>();
    private int orderCount;
    /**
     * Prepared rating entries from the intent; the dish adapter receives them and the submit
     * handler set in showConfirmationDialog logs each rating.
     */
    private List<CreateRatingData> createRatingDataList;
    private boolean isBothDishFoody;
    /**
     * Set to true once the user accepts the all-five-stars prompt.
     */
    private boolean all_5_stars_flag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pending_rating);

        //findview
        rateAllLayout = (RelativeLayout) findViewById(R.id.rate_all_5_star_layout);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        mAnimationView = (StarAnimationView) findViewById(R.id.animated_view);
        ratingTitleText = (TextView) findViewById(R.id.rating_title_text);
        ratingDescText = (TextView) findViewById(R.id.rating_desc_text);
        happyTitleText = (TextView) findViewById(R.id.happy_text);
        fiveStarImage = (ImageView) findViewById(R.id.tap_5_stars_icon);
        //initalize data
        type = getIntent().getStringExtra("type");
        dataRatings =(DataRatings) getIntent().getSerializableExtra("dataRatings");
        orderCount = getIntent().getIntExtra("count", 0);
        // Unchecked cast: the sender must put a Serializable list of CreateRatingData under this
        // key, and a missing extra leaves the field null.
        createRatingDataList = (List<CreateRatingData>) getIntent().getSerializableExtra("createRatingDataList");
        isBothDishFoody = getIntent().getBooleanExtra("isBothDishFoody", false);

        // Null is checked before equals so a missing extra cannot throw; a type other than "dish"
        // or "foody" keeps the layout's default texts and image.
        if (type != null && !type.equals("")) {
            if (type.equals("dish")) {
                ratingTitleText.setText(getResources().getString(R.string.please_rate_recently_ordered_dishes));
                ratingDescText.setText(getResources().getString(R.string.your_rating_and_feedback_will_help));
                happyTitleText.setText(getResources().getString(R.string.happy_with_all_dishes));
                fiveStarImage.setImageResource(R.drawable.dish_rate_five_star);
            } else if (type.equals("foody")) {
                ratingTitleText.setText(getResources().getString(R.string.rate_new_foodies_title));
                ratingDescText.setText(getResources().getString(R.string.rate_new_foodies_desc));
                happyTitleText.setText(getResources().getString(R.string.happy_with_all_foodies));
                fiveStarImage.setImageResource(R.drawable.foody_rate_5_star);
            }
        }


        initRecyclerView();
        // Without a type no adapter is set and the list stays empty.
        if (type!=null && !type.equals(""))
        {
            showRatings();
        }
    }

    private void initRecyclerView() {
        //initialize recycler view parameters
        ratingRecyclerView=findViewById(R.id.rating_recycler_view);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ratingRecyclerView.setLayoutManager(layoutManager);
        // A fixed size lets RecyclerView skip measuring itself again when item contents change,
        // and turning off nested scrolling leaves all scrolling to the enclosing NestedScrollView.
        ratingRecyclerView.setHasFixedSize(true);
        ratingRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Empty override: back presses are ignored, so the screen closes only when the activity is
     * finished.
     */
    @Override
    public void onBackPressed() {
    }

    private void showRatings() {

        // Any type other than "dish" gets the foody adapter, which takes neither the prepared
        // rating list nor the both-types flag.
        if (type.equals("dish")) {
            parentAdapter = new PendingDishRatingParentAdapter(dataRatings, PendingRatingActivity.this, type, orderCount, createRatingDataList, isBothDishFoody,preferences.getAccessToken());
            ratingRecyclerView.setAdapter(parentAdapter);
        } else {
            foodyRatingParentAdapter = new PendingFoodyRatingParentAdapter(dataRatings, PendingRatingActivity.this, type, orderCount, preferences.getAccessToken());
            ratingRecyclerView.setAdapter(foodyRatingParentAdapter);
        }
    }

    private void createNewRating(List<CreateRatingData> dataList) {

        // The request body pairs the stored access token with the given rating list.
        CreateRatingObjectData objectData=new CreateRatingObjectData(preferences.getAccessToken(),dataList);
        Call<CreateRatingsResponse> call = RatingApiClient.getClient(mContext).create(RatingServices.class).createRatings(objectData);

        // Logs the outgoing request built by Retrofit before it is sent.
        CustomLog.e("Chef Buddy",""+call.request().toString());

        // Spinner shown while the call runs; each callback hides it before finishing the activity.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        call.enqueue(new Callback<CreateRatingsResponse>() {
            @Override
            public void onResponse(Call<CreateRatingsResponse> call, Response<CreateRatingsResponse> response) {
                dialog.hide();
                // A successful response and an HTTP error both end the screen; only the toast
                // differs, and the error toast includes the response message.
                if (response.isSuccessful()) {
                    Toast.makeText(PendingRatingActivity.this, "Ratings submitted succesfully", Toast.LENGTH_SHORT).show();
                    finish();
                }
                else {
                    Toast.makeText(PendingRatingActivity.this, "Error post ratings : "+response.message(), Toast.LENGTH_SHORT).show();
                    finish();
                }

            }

            @Override
            public void onFailure(Call<CreateRatingsResponse> call, Throwable t) {
                // A network failure also finishes the activity, but it only logs the error and
                // shows no toast.
                dialog.hide();
                Log.d("Error post ratings", t.toString());
                finish();
            }

        });
    }

    /**
     * count is only inserted into the message text; with 3 and type "dish", the message ends "for
     * all 3 dishes?".
     */
    private void showConfirmationDialog(final int count) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PendingRatingActivity.this);

        final TextView titleTextView =new TextView(PendingRatingActivity.this);
        titleTextView.setText("All 5 Stars?");
        titleTextView.setTextSize(20);
        titleTextView.setPadding(100,50,0,0);
        titleTextView.setTextColor(getResources().getColor(R.color.private_kitchen_alert_title_color));
        titleTextView.setTypeface(setSemiBoldTypeface());

        alertDialogBuilder.setCustomTitle(titleTextView);

        if (type.equals("dish")){
            alertDialogBuilder.setMessage("Looks like you had an amazing experience. Would you like to rate 5 stars for all "+ String.valueOf(count)+ " dishes?");
        }
        else {
            alertDialogBuilder.setMessage("Looks like you had an amazing experience. Would you like to rate 5 stars for all "+ String.valueOf(count)+ " foodies?");
        }

        // Not cancelable, so the user must press PROCEED or CANCEL.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("PROCEED",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {

                if (type.equals("dish")){
                }

                // Scrolls far past the content's end so the view lands at the bottom whatever the
                // list height, where the submit button and animation are.
                nestedScrollView.scrollTo(0, nestedScrollView.getBottom()+10000);
                rateAllLayout.setVisibility(View.GONE);
                submitBtn.setBackgroundColor(getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));
                submitBtn.setAlpha(1f);
                // Makes the submit button both clickable and enabled, and the alpha and color
                // changes above show it as active.
                submitBtn.setClickable(true);
                submitBtn.setEnabled(true);
                all_5_stars_flag = true;
                mAnimationView.setVisibility(View.VISIBLE);
                mAnimationView.startAnimationStar();
                // Replaces any earlier submit listener. This one shows a toast and, for dishes,
                // logs each prepared rating value.
                submitBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(PendingRatingActivity.this, "Submitted", Toast.LENGTH_SHORT).show();

                        if (type.equals("dish")){
                            for (int i=0; i<createRatingDataList.size();i++)
                            {
                                CustomLog.e("Chef Buddy",""+createRatingDataList.get(i).getRating());
                            }
                        }
                    }
                });
            }
        });
        alertDialogBuilder.setNegativeButton("CANCEL",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();

            }
        });

        // The message view and the buttons exist only after show() has run, so all styling below
        // must come after it; before that, getButton returns null.
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();


        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        TextView msgTxt = (TextView) alertDialog.findViewById(android.R.id.message);
        msgTxt.setTextSize(16);
        msgTxt.setTextColor(getResources().getColor(R.color.private_kitchen_close_circle_color));
        msgTxt.setTypeface(setRegularTypeface());

        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextSize(14);
        nbutton.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
        nbutton.setTypeface(setRobotoMediumTypeface());

        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextSize(14);
        pbutton.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));
        pbutton.setTypeface(setRobotoMediumTypeface());
    }

    /**
     * Each typeface helper builds a new Typeface from the assets folder on every call, and the
     * file names must match fonts shipped in assets.
     */
    private Typeface setSemiBoldTypeface() {
        Typeface source_sans_pro = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
        return source_sans_pro;
    }

    private Typeface setRobotoMediumTypeface() {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/ROBOTO-MEDIUM_0.TTF");
        return font;
    }

    private Typeface setRegularTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }
    /**
     * Custom dialog anchored at the bottom, with its text chosen by type; neither "dish" nor
     * "foody" leaves the layout's default text.
     */
    private void showRateAllDishesToast(List<String> createRatingDataList) {

        LayoutInflater inflater = LayoutInflater.from(PendingRatingActivity.this);
        View view = inflater.inflate(R.layout.rating_custom_toast_layout, null);

        TextView dialogText = (TextView) view.findViewById(R.id.dialog_text);
        TextView okText = (TextView) view.findViewById(R.id.ok_text);

        if (type.equals("dish")) {
            dialogText.setText(getResources().getString(R.string.please_rate_all_dishes));
        }
        else if (type.equals("foody")) {
            dialogText.setText(getResources().getString(R.string.please_rate_all_foodies));
        }

        final Dialog dialog = new Dialog(PendingRatingActivity.this);
        dialog.setContentView(view);
        dialog.show();

        // Size and gravity are applied after show() so they take effect on the displayed window;
        // clearing the dim flag keeps the screen behind fully visible.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wlp);
        // Neither the back button nor a tap outside closes it; only the OK text dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
