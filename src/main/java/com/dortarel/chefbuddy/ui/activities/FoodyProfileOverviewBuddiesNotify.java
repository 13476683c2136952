/*
 * Shows the signed-in user's saved food preferences and lets them notify the active buddies in
 * their hub. onCreate wires the views and onResume starts the preference fetch, so the data is
 * reloaded each time the screen returns to the front. A successful preference fetch fills the
 * three summary strings and views, then starts the active-buddies request. That request styles the
 * notify button and sets notifiedBuddies. A click on the button sends the notify request only
 * while that flag is false, and a successful send sets it to true, so the flag is the state the
 * three network methods share.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.dortarel.chefbuddy.retrofit.pojo.NoDishesData;
import com.dortarel.chefbuddy.retrofit.pojo.TokenOnlyRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.AdditionalPreferences;
import com.dortarel.chefbuddy.retrofit.responses.FoodySavedPreferences;
import com.dortarel.chefbuddy.retrofit.responses.FoodySavedPreferencesData;
import com.dortarel.chefbuddy.retrofit.responses.GetActiveBuddiesCountResponse;
import com.dortarel.chefbuddy.retrofit.responses.RegularLookouts;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.UserNodeServices;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All requests read the access token, user ID, user name and hub data from the inherited
 * preferences object. Every network call shows a spinner dialog that its callbacks dismiss.
 */
public class FoodyProfileOverviewBuddiesNotify extends BaseActivity {

    /**
     * The notifyBuddies TextView shares its name with the notifyBuddies() method. Java keeps
     * fields and methods apart, so the click listener calls the method, while the callbacks
     * restyle the field.
     */
    private TextView heyChef, heyChefMsg, mealTimePrefsTextView, additionPrefsTextView, cuisinesTextView, notifyBuddies, updatePreferences;
    /**
     * These three lists are replaced only when a response carries a non-null list. Otherwise the
     * previous list stays and still decides, further down, whether its view is updated.
     */
    private ArrayList<RegularLookouts> regularLookoutsArrayList;
    private ArrayList<AdditionalPreferences> additionalPreferencesArrayList;
    private ArrayList<CuisineData> cuisineDataArrayList;
    /**
     * Comes only from the launching intent and is used once, in initViews, to label the button and
     * the message.
     */
    private NoDishesData noDishesData;
    /**
     * Comma-joined summaries rebuilt from scratch on every successful preference fetch.
     */
    private String mealTimePrefs = "",additionalPrefs = "",cuisinePrefs = "";
    /**
     * A false value lets a click send the notify request. A true value makes a click only show a
     * toast.
     */
    private Boolean notifiedBuddies = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_profile_buddy_notif);
        changeBackIcon(R.drawable.close_back_light_grey);
        // The views must exist before onResume starts the fetch, because its callbacks write into
        // them.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running the fetch here, rather than in onCreate, means that returning from the edit
        // screen opened by updatePreferences shows the updated preferences.
        getFoodyPreferences();
    }

    private void getActiveBuddiesCount() {

        // The hub ID is turned into a string by appending an empty string. The user ID slot is
        // null, so this request is scoped to the hub rather than the user.
        TokenOnlyRequestObject requestObject = new TokenOnlyRequestObject(preferences.getAccessToken(), null, preferences.getApartmentData().getHubId()+"");
        Call<GetActiveBuddiesCountResponse> callNotifyBuddies = TrendingImageApiClient.getClient(this).create(UserNodeServices.class).getActiveBuddiesCount(requestObject);
        CustomLog.e("Chef Buddy", callNotifyBuddies.request().url().toString());

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Fetching data...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        callNotifyBuddies.enqueue(new Callback<GetActiveBuddiesCountResponse>() {
            @Override
            public void onResponse(Call<GetActiveBuddiesCountResponse> call, Response<GetActiveBuddiesCountResponse> response) {
                dialog.dismiss();

                // A non-2xx or unsuccessful response leaves both the button style and
                // notifiedBuddies as they were.
                if(response.isSuccessful()){
                    if(response.body().isSuccess()){
                        NoDishesData data = response.body().getData();
                        if(data!=null){
                            // The red style marks buddies as not yet notified, so a click will
                            // send. The light style marks them as already notified.
                            if(!data.getIs_notified_buddies()){
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    notifyBuddies.setBackground(getResources().getDrawable(R.drawable.red_btn_plain, null));
                                } else {
                                    notifyBuddies.setBackground(getResources().getDrawable(R.drawable.red_btn_plain));
                                }
                                notifiedBuddies = false;
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    notifyBuddies.setBackground(getResources().getDrawable(R.drawable.primary_light_btn, null));
                                } else {
                                    notifyBuddies.setBackground(getResources().getDrawable(R.drawable.primary_light_btn));
                                }
                                notifiedBuddies = true;
                            }
                        } else {
                            // Missing data is treated like an earlier notification: the button
                            // gets the light style and the flag becomes true, so clicks only show
                            // the toast.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                notifyBuddies.setBackground(getResources().getDrawable(R.drawable.primary_light_btn, null));
                            } else {
                                notifyBuddies.setBackground(getResources().getDrawable(R.drawable.primary_light_btn));
                            }
                            notifiedBuddies = true;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetActiveBuddiesCountResponse> call, Throwable t) {
                dialog.dismiss();
                CustomLog.e("Error fetching Buddies count : ", t.toString());
            }
        });
    }

    private void getFoodyPreferences() {
        // Unlike the other two requests, this one sends the user ID and no hub, because
        // preferences belong to the user.
        TokenOnlyRequestObject requestObject = new TokenOnlyRequestObject(preferences.getAccessToken(), preferences.getUserID());
        Call<FoodySavedPreferences> callGetFoodyPreferences = TrendingImageApiClient.getClient(this).create(UserNodeServices.class).getFoodyPreferences(requestObject);
        CustomLog.e("Chef Buddy", callGetFoodyPreferences.request().url().toString());

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Fetching data...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        callGetFoodyPreferences.enqueue(new Callback<FoodySavedPreferences>() {
            @Override
            public void onResponse(Call<FoodySavedPreferences> call, Response<FoodySavedPreferences> response) {
                dialog.dismiss();

                // A non-2xx response falls through with only the dialog closed. No toast or view
                // change follows.
                if(response.isSuccessful()){
                    if(response.body()!=null && response.body().isSuccess()){
                        // The button state is requested only after preferences load successfully.
                        // That call runs with its own dialog and its callback may arrive after the
                        // views below are filled.
                        getActiveBuddiesCount();
                        FoodySavedPreferencesData requestData = response.body().getData();

                        // Resetting here keeps repeated resumes from appending to the text of the
                        // previous fetch.
                        mealTimePrefs = "";
                        additionalPrefs = "";
                        cuisinePrefs = "";

                        if(requestData!=null){
                            if(requestData.getRegularLookoutsArrayList()!=null){
                                regularLookoutsArrayList = requestData.getRegularLookoutsArrayList();
                                for(int i=0;i<regularLookoutsArrayList.size();i++){
                                    // Items whose name contains "Other" are left out, because the
                                    // free-text others field is added later instead. For example,
                                    // names Breakfast, Other, Dinner build "Breakfast, Dinner, "
                                    // here.
                                    if(!regularLookoutsArrayList.get(i).getName().contains("Other"))
                                        mealTimePrefs += regularLookoutsArrayList.get(i).getName()+", ";
                                }
                                if(mealTimePrefs!=null && mealTimePrefs.length()>0){
                                    // This drops the final two characters, the trailing ", ", so
                                    // "Breakfast, Dinner, " becomes "Breakfast, Dinner". When
                                    // every item was skipped the string stays empty and is not
                                    // cut.
                                    mealTimePrefs = mealTimePrefs.substring(0,mealTimePrefs.length()-2);
                                }
                            }
                        }

                        if(requestData!=null){
                            if(requestData.getAdditionalPreferencesArrayList()!=null){
                                additionalPreferencesArrayList = requestData.getAdditionalPreferencesArrayList();
                                for(int i=0;i<additionalPreferencesArrayList.size();i++){
                                    if(!additionalPreferencesArrayList.get(i).getName().contains("Other"))
                                        additionalPrefs += additionalPreferencesArrayList.get(i).getName()+", ";
                                }
                                if(additionalPrefs!=null && additionalPrefs.length()>0){
                                    additionalPrefs = additionalPrefs.substring(0,additionalPrefs.length()-2);
                                }
                            }
                        }

                        if(requestData!=null){
                            if(requestData.getCuisineDataArrayList()!=null){
                                cuisineDataArrayList = requestData.getCuisineDataArrayList();
                                for(int i=0;i<cuisineDataArrayList.size();i++){
                                    // Cuisines have no "Other" filter and no free-text field, so
                                    // every name is joined.
                                    cuisinePrefs += cuisineDataArrayList.get(i).getName()+", ";
                                }
                                if(cuisinePrefs!=null && cuisinePrefs.length()>0){
                                    cuisinePrefs = cuisinePrefs.substring(0,cuisinePrefs.length()-2);
                                }
                            }
                        }


                        // With no list, or an empty one, the view keeps the size, color and text
                        // from the layout. The black 16sp style is applied only once real data is
                        // shown.
                        if(regularLookoutsArrayList!=null && regularLookoutsArrayList.size()>0){
                            mealTimePrefsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            mealTimePrefsTextView.setTextColor(getResources().getColor(R.color.black));
                            // Empty or missing others text shows just the joined names. Otherwise
                            // the text is appended, so "Lunch" and "brunch" give "Lunch and
                            // brunch", and if every item was an "Other" only "brunch" is shown.
                            // When requestData is null, neither branch runs and the view keeps its
                            // old text.
                            if(requestData!=null && (requestData.getRegular_look_out_others_text()==null
                                    || (requestData.getRegular_look_out_others_text()!=null
                                    && requestData.getRegular_look_out_others_text().length()<=0))){
                                mealTimePrefsTextView.setText(mealTimePrefs);
                            } else if(requestData!=null && requestData.getRegular_look_out_others_text()!=null
                                    && requestData.getRegular_look_out_others_text().length()>0){
                                if(mealTimePrefs!=null && mealTimePrefs.length()>0)
                                    mealTimePrefsTextView.setText(mealTimePrefs+" and "+requestData.getRegular_look_out_others_text());
                                else
                                    mealTimePrefsTextView.setText(requestData.getRegular_look_out_others_text());
                            }
                        }

                        if(additionalPreferencesArrayList!=null && additionalPreferencesArrayList.size()>0){
                            additionPrefsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            additionPrefsTextView.setTextColor(getResources().getColor(R.color.black));
                            // This follows the same rule as the meal-time view: it shows the
                            // joined names, or adds the free text after " and ", or shows the free
                            // text alone.
                            if(requestData!=null && (requestData.getAdditional_preferences_others_text()==null
                                    || (requestData.getAdditional_preferences_others_text()!=null
                                    && requestData.getAdditional_preferences_others_text().length()<=0))){
                                additionPrefsTextView.setText(additionalPrefs);
                            } else if(requestData!=null && requestData.getAdditional_preferences_others_text()!=null
                                    && requestData.getAdditional_preferences_others_text().length()>0){
                                if(additionalPrefs!=null && additionalPrefs.length()>0)
                                    additionPrefsTextView.setText(additionalPrefs+" and "+requestData.getAdditional_preferences_others_text());
                                else
                                    additionPrefsTextView.setText(requestData.getAdditional_preferences_others_text());
                            }

                        }

                        if(cuisineDataArrayList!=null && cuisineDataArrayList.size()>0){
                            cuisinesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            cuisinesTextView.setTextColor(getResources().getColor(R.color.black));
                            // The cuisine text is shown directly, because cuisines have no
                            // free-text field to append.
                            cuisinesTextView.setText(cuisinePrefs);
                        }
                    } else {
                        // A missing body or a false success flag ends up here, and the
                        // active-buddies request is not started.
                        Toast.makeText(FoodyProfileOverviewBuddiesNotify.this,"Error Fetching Metadata",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<FoodySavedPreferences> call, Throwable t) {
                dialog.dismiss();
                CustomLog.e("Error Fetching Metadata", t.toString());
                // A transport failure shows the same toast as a false success flag, and the views
                // keep their previous contents.
                Toast.makeText(FoodyProfileOverviewBuddiesNotify.this,"Error Fetching Metadata",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initViews(){
        heyChef = (TextView) findViewById(R.id.heyChef);
        // The greeting uses the stored user name, which is read once when the activity is created.
        heyChef.setText("Hey "+preferences.getUserName());
        heyChefMsg = (TextView) findViewById(R.id.more_chefs_textview);
        mealTimePrefsTextView = (TextView) findViewById(R.id.mealTimePrefs);
        cuisinesTextView = (TextView) findViewById(R.id.cuisinesTextView);
        additionPrefsTextView = (TextView) findViewById(R.id.additionPrefsTextView);
        updatePreferences = (TextView) findViewById(R.id.updatePreferences);
        notifyBuddies = (TextView) findViewById(R.id.notifyBuddies);
        notifyBuddies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is false until a response says otherwise, so a click before the
                // active-buddies reply arrives can still send the request.
                if(!notifiedBuddies){
                    notifyBuddies();
                } else {
                    Toast.makeText(FoodyProfileOverviewBuddiesNotify.this,"Buddies Already Notified!",Toast.LENGTH_SHORT).show();
                }
            }
        });
        updatePreferences.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit screen is started on top of this one. When the user comes back,
                // onResume fetches the preferences again.
                Intent intent = new Intent(FoodyProfileOverviewBuddiesNotify.this,BuyerPreferencesEditActivity.class);
                startActivity(intent);
            }
        });

        // The extra is optional. Without it, the button label and the message keep the text from
        // the layout.
        if(getIntent()!=null && getIntent().hasExtra("noDishesData")){
            noDishesData = getIntent().getParcelableExtra("noDishesData");
            notifyBuddies.setText("Notify "+noDishesData.getTotal_active_buddies()+" Buddies");
            // The buddy count fills the argument of the your_food_preferences_below format string,
            // so it matches the number shown on the button.
            heyChefMsg.setText(getResources().getString(R.string.your_food_preferences_below, noDishesData.getTotal_active_buddies()));
        }
    }

    private void notifyBuddies() {
        // The request is built like the count request and then extended with the user and hub
        // names for the notification.
        TokenOnlyRequestObject requestObject = new TokenOnlyRequestObject(preferences.getAccessToken(), null, preferences.getApartmentData().getHubId()+"");
        requestObject.setUser_name(preferences.getUserName());
        requestObject.setHub_name(preferences.getApartmentData().getHubName());
        Call<SuccessAndMessageResponseOnly> callNotifyBuddies = TrendingImageApiClient.getClient(this).create(UserNodeServices.class).notifyBuddies(requestObject);
        CustomLog.e("Chef Buddy", callNotifyBuddies.request().url().toString());

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Fetching data...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        callNotifyBuddies.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                dialog.dismiss();

                // The toast and button style follow the success flag of the response.
                if(response.isSuccessful() && response.body().getSuccess()){
                    Toast.makeText(FoodyProfileOverviewBuddiesNotify.this,"Buddies Notified",Toast.LENGTH_SHORT).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        notifyBuddies.setBackground(getResources().getDrawable(R.drawable.primary_light_btn, null));
                    } else {
                        notifyBuddies.setBackground(getResources().getDrawable(R.drawable.primary_light_btn));
                    }
                    // This is set only after a successful response. It stays false otherwise,
                    // so the button can send again after an error.
                    notifiedBuddies = true;
                } else {
                    // A rejected send restores the red style, and because notifiedBuddies is left
                    // as it was, the button still accepts another click.
                    Toast.makeText(FoodyProfileOverviewBuddiesNotify.this,"Error Notifying Buddies",Toast.LENGTH_SHORT).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        notifyBuddies.setBackground(getResources().getDrawable(R.drawable.red_btn_plain, null));
                    } else {
                        notifyBuddies.setBackground(getResources().getDrawable(R.drawable.red_btn_plain));
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                dialog.dismiss();
                CustomLog.e("Error Notifying Buddies", t.toString());
                // On a transport failure the button style and notifiedBuddies are left as they
                // were. The toast includes the throwable's text.
                Toast.makeText(FoodyProfileOverviewBuddiesNotify.this,"Error Notifying Buddies : "+t.toString(),Toast.LENGTH_SHORT).show();
            }
        });
    }

}
