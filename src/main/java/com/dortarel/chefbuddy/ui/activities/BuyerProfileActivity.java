/*
 * Renders a food buyer's profile in one of two forms: the signed-in user's own page, or a kitchen
 * owner's view of another buyer, where the owner can add, remove, block or unblock that buyer and
 * keep notes on them. Each onResume reloads the saved preferences. A successful answer starts
 * three more requests (active buddies count, user profile, other stats), and their callbacks each
 * fill their own part of the screen in whatever order they arrive. The shared field foodyId, set
 * once in initViews, decides which layouts show; most checks compare it case-insensitively with
 * the signed-in user id. Kitchen membership changes call fetchDataForViews on success and redraw
 * from server data, while the notify action updates its button in place.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.UserProfileResponse;
import com.dortarel.chefbuddy.mappers.FetchFoodyPreferencesMapper;
import com.dortarel.chefbuddy.mappers.UserProfileMapper;
import com.dortarel.chefbuddy.newmappers.FoodyOtherStatsMapper;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyNotesOnBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.BuyersMember;
import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyProfileOtherStatsData;
import com.dortarel.chefbuddy.retrofit.pojo.NoDishesData;
import com.dortarel.chefbuddy.retrofit.pojo.TokenOnlyRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.AdditionalPreferences;
import com.dortarel.chefbuddy.retrofit.responses.BlockUserResponse;
import com.dortarel.chefbuddy.retrofit.responses.FoodySavedPreferences;
import com.dortarel.chefbuddy.retrofit.responses.FoodySavedPreferencesData;
import com.dortarel.chefbuddy.retrofit.responses.GetActiveBuddiesCountResponse;
import com.dortarel.chefbuddy.retrofit.responses.RegularLookouts;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.retrofit.services.UserNodeServices;
import com.dortarel.chefbuddy.ui.EditProfileActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses preferences, mContext and navigator, which are not declared in this class and so come from
 * its superclass chain. The same holds for setUpToolBar and displayBackIconOnToolBar, called from
 * onCreate.
 */
public class BuyerProfileActivity extends BaseActivity
{

    /**
     * Sent as the method argument of the add-buyers request, together with the kitchen id, the
     * access token and the JSON member array.
     */
    private static final String ADD_PREV_BUYER_METHOD = "PREV_BUYERS";
    private ImageView buyerProfileImageView, sellerBuyerProfileImageView;
    /**
     * All of these are bound in initViews. updatePreferences, updateNow, addToKitchen and
     * notifyBuddies also get click handlers there. The three preference rows get a handler only
     * when they show the Add Now prompt.
     */
    private TextView buyerName, foodyNameNotes, foodyEmailId, foodyAddressBuddyNotes, foodyPrefsBuddyNotes, sellerBuyerName, buyerHubName, sellerBuyerHubName, updatePreferences, mealTimePrefsTV, additionPrefsTextView, cuisinesTextView, updateNow, addToKitchen, notifyBuddies;
    private LinearLayout preferencesLayout, noPreferencesLayout, pkAddedLayout, buyersOwnLayout, buyerProfileSellerViewLayout;
    private Menu menu;
    /**
     * Notes the kitchen owner keeps about this buyer, read from the preferences payload on each
     * refresh. It is passed as it stands to AddBuyerNotesActivity, so that screen receives null
     * when the server sent no notes object.
     */
    private BuddyNotesOnBuyer buddyNotesOnBuyer;
    private View actionBarView;
    private TextView actionBarTitleTextView, actionBarDoneTextView;
    /**
     * Assigned only when the server returns a non-empty note, and not reset between refreshes.
     * Once a note has been seen in this activity, the field keeps that text even if a later
     * payload has none.
     */
    private String addressNotesStr;
    private String prefsNoteStr;
    private RelativeLayout addNotesLayout;
    private TextView buyerSellerTagHeading, buyer_seller_tag;
    private CardView buyerNotesBySeller;
    private LinearLayout buyer_seller_tag_layout;
    private LinearLayout likedImagesLayout;
    private LinearLayout bookmarkedDishesLayout;
    private LinearLayout favChefsLayout;
    private TextView likedImageCountText;
    private TextView bookmarkedImageCountText;
    private TextView favChefCountText;
    private LinearLayout foodyBadgeLayout;
    private TextView foodyLevelText, foodyLevelOtherViewText;
    private TextView blockUnblockTextView;
    /**
     * Becomes true when any of the three preference lists has at least one entry. On the user's
     * own page it decides whether the filled preferences block or the empty-state block shows.
     * Nothing in this class sets it back to false.
     */
    private Boolean preferencesToggle = false;
    private String mealTimePrefs = "";
    private String additionalPrefs = "";
    private String cuisinePrefs = "";
    /**
     * Id of the profile being shown. It stays empty until fetchIntentData runs at the end of
     * initViews, so views and this id are ready before onResume starts any request. The stats
     * request and the liked-images link parse it with Integer.valueOf, which throws
     * NumberFormatException for an empty or non-numeric id.
     */
    private String foodyId = "";
    /**
     * Built once in initViews and shown only from the three-dot menu item. The notes handlers hide
     * it before or after opening other screens.
     */
    private BottomSheetDialog bottomSheetDialog;
    private View sheetView;
    private LinearLayout deleteFromPk;
    private LinearLayout editBuyerNotesPK;
    /**
     * Latest preferences payload. confirmationDialog reads its blocked flag to choose between
     * blocking and unblocking.
     */
    private FoodySavedPreferencesData foodySavedPreferencesData;
    /**
     * Set from the active-buddies reply and again after a notify request gets any response. While
     * true, taps on the notify button only show a toast and send nothing.
     */
    private Boolean notifiedBuddies = false;
    private LinearLayout foodyBadgeOtherViewLayout;
    private View underLine;

    /**
     * The order matters: initViews binds the views and sets foodyId. onResume runs after onCreate
     * and starts the requests that write into those views and read foodyId.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_profile_actvity);
        setUpToolBar();
        displayBackIconOnToolBar();

        initViews();
    }

    /**
     * Reloading here means that returning from the edit, notes or preferences screens always
     * redraws the page from the server.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        fetchDataForViews();
    }

    /**
     * Reads the kitchen id stored under PK_ID in a private preferences file and returns an empty
     * string when no value is stored. The request methods below take the kitchen id from
     * preferences.getPrivateKitchenId() instead.
     */
    private String getPrivateKitchenId()
    {
        final SharedPreferences sharedPreferences = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        return sharedPreferences.getString("PK_ID", "");
    }

    /**
     * Replaces the standard toolbar title with a custom layout that holds a title and a Save
     * label. Home, up and the default title are switched off so that only the custom view shows.
     */
    public void setActionBar(String title)
    {
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // Inflated with a null parent, so the view has no layout params until the action bar
        // attaches it.
        actionBarView = mInflater.inflate(R.layout.actionbar_with_icon, null);

        actionBarTitleTextView = (TextView) actionBarView.findViewById(R.id.title_textView1);
        actionBarDoneTextView = (TextView) actionBarView.findViewById(R.id.next_textView2);

        // Clears any drawables the layout puts around the label, so Save shows as plain text.
        actionBarDoneTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


        actionBarDoneTextView.setText("Save");
        actionBarTitleTextView.setText(title);

        actionBar.setCustomView(actionBarView);

        // The params are read back only after setCustomView has attached the view, because before
        // that they do not exist. Setting their width to MATCH_PARENT lets the custom bar span the
        // full toolbar instead of wrapping its content.
        View v = actionBar.getCustomView();
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        v.setLayoutParams(params);
    }

    /**
     * Single entry point for a refresh. onResume and each successful add, remove, block or unblock
     * call it. It shows an app-wide progress dialog and then starts the preferences request, which
     * shows a second spinner of its own.
     */
    public void fetchDataForViews()
    {
        FoodyBuddyApplication.showProgressDialog("Loading Preferences");
        getFoodySavedPreferences();
    }

    /**
     * Null until the first successful profile reply. The edit, notes and remove handlers check it
     * before reading profile fields.
     */
    private UserProfileResponse userProfileResponse;
    private UserProfileMapper mGetUserProfileMapper;
    private FoodyProfileOtherStatsData otherStatsDataResponse;

    /**
     * Creates a fresh mapper on every call and hands it otherStatsListener as the callback.
     * foodyId must be numeric here, otherwise Integer.valueOf throws before any request is made.
     */
    private void getFoodyOtherStatsData()
    {
        otherStatsMapper = new FoodyOtherStatsMapper(this);
        otherStatsMapper.fetchData(otherStatsListener, Integer.valueOf(foodyId));
    }

    /**
     * When the device is offline, the request is skipped and a connectivity toast is shown. Any
     * profile already on screen stays as it is.
     */
    private void getUserProfile(String userId)
    {
        if (FoodyBuddyApplication.isConnectedToInterNet())
        {
            mGetUserProfileMapper = new UserProfileMapper();
            mGetUserProfileMapper.getUserProfile(mContext, true, userId, "", getUserProfileListener, "0");
        }
        else
        {
            FoodyBuddyApplication.showInternetConnectionFailedToast();
        }
    }

    /**
     * Stores the reply in the activity field before rendering, because setUserProfileData reads
     * that field rather than taking a parameter.
     */
    private UserProfileMapper.OnGetUserProfileListener getUserProfileListener = new UserProfileMapper.OnGetUserProfileListener()
    {
        @Override
        public void onSuccess(UserProfileResponse userProfileResponse, String buddyID, String privateKitchenId)
        {
            if (userProfileResponse.getSuccess())
            {
                BuyerProfileActivity.this.userProfileResponse = userProfileResponse;
                setUserProfileData();
            }
            else
            {
                // Concatenating with an empty string always gives makeText a String; a null
                // message shows as the word null.
                Toast.makeText(mContext, "" + userProfileResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Opens EditProfileActivity for the loaded profile's id, with a flag that marks a
     * buyer-preferences edit, under request code 1017. Coming back here runs onResume, which
     * reloads the whole page.
     */
    public void editCLicked()
    {
        // Editing needs a loaded profile, because the edit screen is opened for the profile's id.
        // Before the profile has loaded (or when its request failed) the tap does nothing.
        if (userProfileResponse == null || userProfileResponse.getUserProfileData() == null)
        {
            return;
        }
        Intent intent = new Intent();

        intent.setClass(mContext, EditProfileActivity.class);
        intent.putExtra("buddyId", userProfileResponse.getUserProfileData().getId());
        intent.putExtra("BuyerPrefsEdit", true);

        startActivityForResult(intent, 1017);

        ((AppCompatActivity) mContext).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
    private FetchFoodyPreferencesMapper fetchFoodyPreferencesMapper;

    /**
     * Posts the access token and foodyId. When the reply body reports success, it stores the
     * payload and starts the buddies-count, profile and stats requests. It then builds the three
     * comma-separated preference strings and sets visibility for kitchen membership, own versus
     * other view, each preference row and the notes card. Retrofit on Android delivers these
     * callbacks on the main thread, so the view changes inside are made directly.
     */
    private void getFoodySavedPreferences()
    {
        final TokenOnlyRequestObject object = new TokenOnlyRequestObject(preferences.getAccessToken(), foodyId);
        final UserNodeServices services = TrendingImageApiClient.getClient(this).create(UserNodeServices.class);
        Call<FoodySavedPreferences> foodySavedPreferencesCall = services.getFoodyPreferences(object);
        CustomLog.e("Chef Buddy", foodySavedPreferencesCall.request().url().toString());

        // Local to this call, so each refresh creates a new spinner, and both callbacks hide the
        // one they were created with.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Fetching data...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        foodySavedPreferencesCall.enqueue(new Callback<FoodySavedPreferences>()
        {
            @Override
            public void onFailure(Call<FoodySavedPreferences> call, Throwable throwable)
            {
                // A network or parsing failure leaves the previous screen contents in place and
                // only logs and toasts.
                dialog.hide();
                CustomLog.e("Error Fetching Metadata", throwable.toString());
                Toast.makeText(BuyerProfileActivity.this, "Error Fetching Metadata", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FoodySavedPreferences> call, Response<FoodySavedPreferences> response)
            {
                dialog.hide();
                // A non-2xx reply only hides the spinner; nothing is redrawn and no toast is
                // shown.
                if (response.isSuccessful())
                {
                    if (response.body() != null && response.body().isSuccess())
                    {
                        // Started before the payload is parsed. This request and the two below run
                        // in parallel, and their callbacks can arrive in any order relative to
                        // each other and to the rendering that follows.
                        getActiveBuddiesCount();

                        FoodySavedPreferencesData foodySavedPreferencesData = response.body().getData();
                        BuyerProfileActivity.this.foodySavedPreferencesData = foodySavedPreferencesData;
                        getUserProfile(foodyId);
                        getFoodyOtherStatsData();

                        // Reset so that a refresh rebuilds the strings instead of appending to the
                        // ones built last time.
                        mealTimePrefs = "";
                        additionalPrefs = "";
                        cuisinePrefs = "";
                        if (foodySavedPreferencesData != null && foodySavedPreferencesData.getRegularLookoutsArrayList() != null && foodySavedPreferencesData.getRegularLookoutsArrayList().size() > 0)
                        {
                            regularLookoutsArrayList = foodySavedPreferencesData.getRegularLookoutsArrayList();
                            for (int i = 0; i < regularLookoutsArrayList.size(); i++)
                            {
                                // Each name that does not contain Other is appended with a
                                // trailing comma and space; entries naming Other are left to the
                                // free-text extra handled below. preferencesToggle turns true for
                                // every entry, skipped or not. Example: Breakfast, Other, Dinner
                                // builds "Breakfast, Dinner, ", and cutting the last two
                                // characters gives "Breakfast, Dinner".
                                if (!regularLookoutsArrayList.get(i).getName().contains("Other"))
                                    mealTimePrefs = mealTimePrefs + regularLookoutsArrayList.get(i).getName() + ", ";
                                preferencesToggle = true;
                            }
                            // The length check matters when every name contains Other. The string
                            // then stays empty, and substring(0, -2) would throw
                            // StringIndexOutOfBoundsException.
                            if (mealTimePrefs != null && mealTimePrefs.length() > 0)
                                mealTimePrefs = mealTimePrefs.substring(0, mealTimePrefs.length() - 2);
                        }
                        else
                        {
                            // Null rather than an empty list marks a missing list. The display
                            // code below tests for both null and size zero.
                            regularLookoutsArrayList = null;
                        }
                        if (foodySavedPreferencesData != null && foodySavedPreferencesData.getAdditionalPreferencesArrayList() != null && foodySavedPreferencesData.getAdditionalPreferencesArrayList().size() > 0)
                        {
                            // Built with the same rule as the meal-time string: names containing
                            // Other are skipped, and the trailing comma and space are cut off.
                            additionalPreferencesArrayList = foodySavedPreferencesData.getAdditionalPreferencesArrayList();
                            for (int i = 0; i < additionalPreferencesArrayList.size(); i++)
                            {
                                if (!additionalPreferencesArrayList.get(i).getName().contains("Other"))
                                    additionalPrefs = additionalPrefs + additionalPreferencesArrayList.get(i).getName() + ", ";
                                preferencesToggle = true;
                            }
                            if (additionalPrefs != null && additionalPrefs.length() > 0)
                                additionalPrefs = additionalPrefs.substring(0, additionalPrefs.length() - 2);
                        }
                        else
                        {
                            additionalPreferencesArrayList = null;
                        }
                        if (foodySavedPreferencesData != null && foodySavedPreferencesData.getCuisineDataArrayList() != null && foodySavedPreferencesData.getCuisineDataArrayList().size() > 0)
                        {
                            // Unlike the two lists above, no cuisine name is skipped. Every entry
                            // appears in the joined string, so a non-empty list always yields a
                            // non-empty string.
                            cuisineDataArrayList = foodySavedPreferencesData.getCuisineDataArrayList();
                            for (int i = 0; i < cuisineDataArrayList.size(); i++)
                            {
                                cuisinePrefs = cuisinePrefs + cuisineDataArrayList.get(i).getName() + ", ";
                                preferencesToggle = true;
                            }
                            if (cuisinePrefs != null && cuisinePrefs.length() > 0)
                                cuisinePrefs = cuisinePrefs.substring(0, cuisinePrefs.length() - 2);
                        }
                        else
                        {
                            cuisineDataArrayList = null;
                        }
                        if (foodySavedPreferencesData != null)
                        {
                            buyer_seller_tag.setText(foodySavedPreferencesData.getTag_description());
                            // A null Boolean counts as false. A member who is blocked gets both
                            // the member badge and the add button hidden, and the sheet offers
                            // Unblock. A member who is not blocked gets the badge, and the sheet
                            // offers Block. A non-member gets the add button, and the sheet label
                            // keeps whatever text it had.
                            if (foodySavedPreferencesData.getIs_private_kitchen_member() != null && foodySavedPreferencesData.getIs_private_kitchen_member())
                            {
                                if (foodySavedPreferencesData.getIs_blocked() != null && foodySavedPreferencesData.getIs_blocked())
                                {
                                    pkAddedLayout.setVisibility(View.GONE);
                                    addToKitchen.setVisibility(View.GONE);
                                    blockUnblockTextView.setText("Unblock from Kitchen");
                                }
                                else
                                {
                                    pkAddedLayout.setVisibility(View.VISIBLE);
                                    addToKitchen.setVisibility(View.GONE);
                                    blockUnblockTextView.setText("Block from Kitchen");
                                }
                            }
                            else
                            {
                                pkAddedLayout.setVisibility(View.GONE);
                                addToKitchen.setVisibility(View.VISIBLE);
                            }
                        }
                        // Reapplies the split that fetchIntentData made, now that
                        // preferencesToggle reflects the loaded lists. On another buyer's page the
                        // preferences block shows even when every list is empty, filled with --
                        // placeholders.
                        if (foodyId.equalsIgnoreCase(preferences.getUserID()))
                        {
                            updatePreferences.setVisibility(View.VISIBLE);
                            buyersOwnLayout.setVisibility(View.VISIBLE);
                            buyerProfileSellerViewLayout.setVisibility(View.GONE);
                            buyer_seller_tag_layout.setVisibility(View.GONE);
                            if (preferencesToggle)
                            {
                                noPreferencesLayout.setVisibility(View.GONE);
                                preferencesLayout.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                noPreferencesLayout.setVisibility(View.VISIBLE);
                                preferencesLayout.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            updatePreferences.setVisibility(View.GONE);
                            noPreferencesLayout.setVisibility(View.GONE);
                            buyersOwnLayout.setVisibility(View.GONE);
                            buyerProfileSellerViewLayout.setVisibility(View.VISIBLE);
                            preferencesLayout.setVisibility(View.VISIBLE);
                            buyer_seller_tag_layout.setVisibility(View.VISIBLE);
                        }

                        // The 16 sp black style is set here because an earlier refresh with an
                        // empty list may have left the 12 sp primary-coloured prompt style. With a
                        // free-text extra the row reads names plus extra, for example "Lunch and
                        // late snacks". If every name contained Other, the joined string is empty
                        // and only the extra shows.
                        if (regularLookoutsArrayList != null && regularLookoutsArrayList.size() > 0)
                        {
                            mealTimePrefsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            mealTimePrefsTV.setTextColor(getResources().getColor(R.color.black));
                            if (foodySavedPreferencesData != null && (foodySavedPreferencesData.getRegular_look_out_others_text() == null || (foodySavedPreferencesData.getRegular_look_out_others_text() != null && foodySavedPreferencesData.getRegular_look_out_others_text().length() <= 0)))
                            {
                                mealTimePrefsTV.setText(mealTimePrefs);
                            }
                            else if (foodySavedPreferencesData != null && foodySavedPreferencesData.getRegular_look_out_others_text() != null && foodySavedPreferencesData.getRegular_look_out_others_text().length() > 0)
                            {
                                if (mealTimePrefs != null && mealTimePrefs.length() > 0)
                                    mealTimePrefsTV.setText(mealTimePrefs + " and " + foodySavedPreferencesData.getRegular_look_out_others_text());
                                else
                                    mealTimePrefsTV.setText(foodySavedPreferencesData.getRegular_look_out_others_text());
                            }
                        }
                        else
                        {
                            // An empty or missing list gives the owner of the page a tappable Add
                            // Now prompt that opens the preferences editor. Anyone else sees a --
                            // placeholder.
                            if (foodyId.equalsIgnoreCase(preferences.getUserID()))
                            {
                                mealTimePrefsTV.setText("Add Now");
                                mealTimePrefsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                mealTimePrefsTV.setTextColor(getResources().getColor(R.color.primary));
                                mealTimePrefsTV.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        prefEditClicked();
                                    }
                                });
                            }
                            else
                            {
                                mealTimePrefsTV.setText("--");
                            }
                        }


                        // Same rules as the meal-time row, using the additional-preferences
                        // free-text extra: names alone, names "and" extra, or the extra alone when
                        // every name was skipped.
                        if (additionalPreferencesArrayList != null && additionalPreferencesArrayList.size() > 0)
                        {
                            additionPrefsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            additionPrefsTextView.setTextColor(getResources().getColor(R.color.black));
                            if (foodySavedPreferencesData != null && (foodySavedPreferencesData.getAdditional_preferences_others_text() == null || (foodySavedPreferencesData.getAdditional_preferences_others_text() != null && foodySavedPreferencesData.getAdditional_preferences_others_text().length() <= 0)))
                            {
                                additionPrefsTextView.setText(additionalPrefs);
                            }
                            else if (foodySavedPreferencesData != null && foodySavedPreferencesData.getAdditional_preferences_others_text() != null && foodySavedPreferencesData.getAdditional_preferences_others_text().length() > 0)
                            {
                                if (additionalPrefs != null && additionalPrefs.length() > 0)
                                    additionPrefsTextView.setText(additionalPrefs + " and " + foodySavedPreferencesData.getAdditional_preferences_others_text());
                                else
                                    additionPrefsTextView.setText(foodySavedPreferencesData.getAdditional_preferences_others_text());
                            }
                        }
                        else
                        {
                            if (foodyId.equalsIgnoreCase(preferences.getUserID()))
                            {
                                additionPrefsTextView.setText("Add Now");
                                additionPrefsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                additionPrefsTextView.setTextColor(getResources().getColor(R.color.primary));
                                additionPrefsTextView.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        prefEditClicked();
                                    }
                                });
                            }
                            else
                            {
                                additionPrefsTextView.setText("--");
                            }
                        }

                        // Cuisines have no free-text extra, so the joined list is shown alone.
                        if (cuisineDataArrayList != null && cuisineDataArrayList.size() > 0)
                        {
                            cuisinesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            cuisinesTextView.setTextColor(getResources().getColor(R.color.black));
                            cuisinesTextView.setText(cuisinePrefs);
                        }
                        else
                        {
                            if (foodyId.equalsIgnoreCase(preferences.getUserID()))
                            {
                                cuisinesTextView.setText("Add Now");
                                cuisinesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                cuisinesTextView.setTextColor(getResources().getColor(R.color.primary));
                                cuisinesTextView.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        prefEditClicked();
                                    }
                                });
                            }
                            else
                            {
                                cuisinesTextView.setText("--");
                            }
                        }

                        // The notes card shows whenever the server returns a notes object. Each
                        // note that is missing or empty shows as --.
                        if (foodySavedPreferencesData != null)
                        {
                            buddyNotesOnBuyer = foodySavedPreferencesData.getBuddy_notes();

                            if (buddyNotesOnBuyer != null)
                            {
                                buyerNotesBySeller.setVisibility(View.VISIBLE);
                                addNotesLayout.setVisibility(View.GONE);
                                if (buddyNotesOnBuyer.getAddress_notes() != null && buddyNotesOnBuyer.getAddress_notes().length() > 0)
                                {
                                    addressNotesStr = buddyNotesOnBuyer.getAddress_notes();
                                    foodyAddressBuddyNotes.setText(addressNotesStr);
                                }
                                else
                                {
                                    foodyAddressBuddyNotes.setText("--");
                                }
                                if (buddyNotesOnBuyer.getPreference_notes() != null && buddyNotesOnBuyer.getPreference_notes().length() > 0)
                                {
                                    prefsNoteStr = buddyNotesOnBuyer.getPreference_notes();
                                    foodyPrefsBuddyNotes.setText(prefsNoteStr);
                                }
                                else
                                {
                                    foodyPrefsBuddyNotes.setText("--");
                                }
                                // If neither note field has held text at any point in this
                                // activity, the card of dashes is swapped for the add-notes
                                // prompt. Because the fields are not reset per refresh, a note
                                // seen on an earlier load keeps the card visible.
                                if (addressNotesStr == null && prefsNoteStr == null)
                                {
                                    addNotesLayout.setVisibility(View.VISIBLE);
                                    buyerNotesBySeller.setVisibility(View.GONE);
                                }
                            }
                            else
                            {
                                // No notes object at all: only the add-notes prompt shows.
                                addNotesLayout.setVisibility(View.VISIBLE);
                                buyerNotesBySeller.setVisibility(View.GONE);
                            }
                        }
                    }
                    else
                    {
                        // A 2xx reply with no body, or with the success flag false, gets the same
                        // toast as a network failure, and none of the follow-up requests start.
                        Toast.makeText(BuyerProfileActivity.this, "Error Fetching Metadata", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Sends the access token and the signed-in user's hub id taken from apartment data, not
     * foodyId. From the reply it uses only the is_notified_buddies flag, which sets the notify
     * button's style and the notifiedBuddies guard.
     */
    private void getActiveBuddiesCount()
    {
        // Appending an empty string turns the hub id into the String the request object takes.
        final TokenOnlyRequestObject object = new TokenOnlyRequestObject(preferences.getAccessToken(), null, preferences.getApartmentData().getHubId() + "");
        final UserNodeServices services = TrendingImageApiClient.getClient(this).create(UserNodeServices.class);
        Call<GetActiveBuddiesCountResponse> getUnRecognisedImageCountCall = services.getActiveBuddiesCount(object);
        CustomLog.e("Chef Buddy", getUnRecognisedImageCountCall.request().url().toString());

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Fetching data...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        getUnRecognisedImageCountCall.enqueue(new Callback<GetActiveBuddiesCountResponse>()
        {
            @Override
            public void onFailure(Call<GetActiveBuddiesCountResponse> call, Throwable throwable)
            {
                // A failure leaves the button style and notifiedBuddies as they were.
                dialog.hide();
                CustomLog.e("Error fetching Buddies count : ", throwable.toString());
            }

            @Override
            public void onResponse(Call<GetActiveBuddiesCountResponse> call, Response<GetActiveBuddiesCountResponse> response)
            {
                dialog.hide();
                if (response.isSuccessful() && response.body().isSuccess())
                {
                    NoDishesData dishesData = response.body().getData();

                    // Not yet notified: the button turns red and the flag is cleared, so a tap
                    // sends the notice. A null data object falls to the else branch and counts as
                    // already notified.
                    if (dishesData != null && !dishesData.getIs_notified_buddies())
                    {
                        // The two-argument getDrawable exists from API 21 (LOLLIPOP), and passing
                        // null resolves the drawable without a theme. Older devices use the
                        // deprecated one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        {
                            notifyBuddies.setBackground(getResources().getDrawable(R.drawable.red_btn_plain, null));
                        }
                        else
                        {
                            notifyBuddies.setBackground(getResources().getDrawable(R.drawable.red_btn_plain));
                        }
                        notifiedBuddies = false;
                    }
                    else
                    {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        {
                            notifyBuddies.setBackground(getResources().getDrawable(R.drawable.primary_light_btn, null));
                        }
                        else
                        {
                            notifyBuddies.setBackground(getResources().getDrawable(R.drawable.primary_light_btn));
                        }

                        notifiedBuddies = true;
                    }
                }
            }
        });
    }

    /**
     * Uses the foodyId extra when one is given, otherwise the signed-in user's id, so opening the
     * screen without the extra shows the user's own profile. It sets the first layout split before
     * any data arrives. Because preferencesToggle is still false at this point, the own view
     * starts on the empty-preferences block until the reply comes in.
     */
    public void fetchIntentData()
    {
        if (getIntent().hasExtra("foodyId"))
            foodyId = getIntent().getStringExtra("foodyId");
        else
            foodyId = preferences.getUserId();
        if (foodyId.equalsIgnoreCase(preferences.getUserID()))
        {
            updatePreferences.setVisibility(View.VISIBLE);
            buyersOwnLayout.setVisibility(View.VISIBLE);
            buyerProfileSellerViewLayout.setVisibility(View.GONE);
            buyer_seller_tag_layout.setVisibility(View.GONE);
            if (preferencesToggle)
            {
                noPreferencesLayout.setVisibility(View.GONE);
                preferencesLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                noPreferencesLayout.setVisibility(View.VISIBLE);
                preferencesLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            updatePreferences.setVisibility(View.GONE);
            noPreferencesLayout.setVisibility(View.GONE);
            buyersOwnLayout.setVisibility(View.GONE);
            buyerProfileSellerViewLayout.setVisibility(View.VISIBLE);
            preferencesLayout.setVisibility(View.VISIBLE);
            buyer_seller_tag_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds every view, attaches the click handlers and builds the bottom sheet. It calls
     * fetchIntentData last, because that method changes the visibility of views bound above.
     */
    public void initViews()
    {
        buyerNotesBySeller = (CardView) findViewById(R.id.buyerNotesBySeller);
        buyer_seller_tag_layout = (LinearLayout) findViewById(R.id.buyer_seller_tag_layout);
        pkAddedLayout = (LinearLayout) findViewById(R.id.pkAddedLayout);
        buyersOwnLayout = (LinearLayout) findViewById(R.id.buyersOwnLayout);
        buyerProfileSellerViewLayout = (LinearLayout) findViewById(R.id.buyerProfileSellerViewLayout);
        addNotesLayout = (RelativeLayout) findViewById(R.id.addNotesLayout);
        notifyBuddies = (TextView) findViewById(R.id.notifyAll);
        addToKitchen = (TextView) findViewById(R.id.addToKitchen);
        buyerSellerTagHeading = (TextView) findViewById(R.id.buyerSellerTagHeading);
        buyer_seller_tag = (TextView) findViewById(R.id.buyer_seller_tag);
        noPreferencesLayout = (LinearLayout) findViewById(R.id.noPreferencesLayout);
        preferencesLayout = (LinearLayout) findViewById(R.id.preferencesLayout);
        buyerProfileImageView = (ImageView) findViewById(R.id.buyerProfileImageView);
        sellerBuyerProfileImageView = (ImageView) findViewById(R.id.sellerBuyerProfileImageView);
        buyerName = (TextView) findViewById(R.id.buyerName);
        foodyNameNotes = (TextView) findViewById(R.id.foodyNameNotes);
        foodyEmailId = (TextView) findViewById(R.id.foodyEmailId);
        foodyAddressBuddyNotes = (TextView) findViewById(R.id.foodyAddressBuddyNotes);
        foodyPrefsBuddyNotes = (TextView) findViewById(R.id.foodyPrefsBuddyNotes);
        sellerBuyerName = (TextView) findViewById(R.id.sellerBuyerName);
        buyerHubName = (TextView) findViewById(R.id.buyerHubName);
        sellerBuyerHubName = (TextView) findViewById(R.id.sellerBuyerHubName);
        updatePreferences = (TextView) findViewById(R.id.updatePreferences);
        // This handler and the one on updateNow both open the preferences editor.
        updatePreferences.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                prefEditClicked();
            }
        });
        mealTimePrefsTV = (TextView) findViewById(R.id.mealTimePrefs);
        additionPrefsTextView = (TextView) findViewById(R.id.additionPrefsTextView);
        cuisinesTextView = (TextView) findViewById(R.id.cuisinesTextView);
        updateNow = (TextView) findViewById(R.id.updateNow);

        likedImagesLayout = (LinearLayout) findViewById(R.id.liked_images_layout);
        likedImageCountText = (TextView) findViewById(R.id.liked_image_count_text);
        bookmarkedImageCountText = (TextView) findViewById(R.id.bookmarked_image_count_text);
        favChefCountText = (TextView) findViewById(R.id.fav_chef_count_text);

        bookmarkedDishesLayout = (LinearLayout) findViewById(R.id.bookmarked_images_layout);
        favChefsLayout = (LinearLayout) findViewById(R.id.fav_chefs_layout);
        foodyBadgeLayout = (LinearLayout) findViewById(R.id.foody_level_layout);
        foodyBadgeOtherViewLayout = (LinearLayout) findViewById(R.id.foody_level_layout_other_view);
        foodyLevelText = (TextView) findViewById(R.id.foody_level_badge_title);
        foodyLevelOtherViewText = (TextView) findViewById(R.id.foody_level_badge_title_other_view);
        underLine = findViewById(R.id.underline);

        updateNow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                prefEditClicked();
            }
        });
        addToKitchen.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                addBuyersToPrivateKitchen();
            }
        });
        notifyBuddies.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Guarded by notifiedBuddies so that a buyer already notified, as reported by the
                // server or by an earlier tap, sends no second request.
                if (!notifiedBuddies)
                {
                    notifyBuddies();
                }
                else
                {
                    Toast.makeText(BuyerProfileActivity.this, "Buddies Already Notified!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        likedImagesLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens liked images for the profile shown, so another buyer's page lists that
                // buyer's likes. foodyId must be numeric for the parse.
                navigator.gotoLikedImagesPage(Integer.valueOf(foodyId));
            }
        });

        bookmarkedDishesLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Bookmarks open for the signed-in user's hub, not for the profile shown. The
                // stats listener hides this tile on other buyers' pages.
                navigator.gotoFoodyBookmarkActivity(Integer.parseInt(preferences.getHubID()));
            }
        });

        favChefsLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the favourite chefs page with no id argument; the stats listener shows
                // this tile only on the user's own page.
                navigator.gotoFavChefsPage();
            }
        });

        addNotesLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closes the sheet first in case it is open. It then opens the notes editor with
                // the current notes object (null when none was loaded) and foodyId, adding the
                // name and phone only when the profile has loaded and they are non-null.
                if (bottomSheetDialog != null)
                {
                    bottomSheetDialog.hide();
                }
                Intent intent = new Intent(BuyerProfileActivity.this, AddBuyerNotesActivity.class);
                intent.putExtra("BUDDY_NOTES_ON_FOODY", buddyNotesOnBuyer);
                intent.putExtra("foodyId", foodyId);
                if (BuyerProfileActivity.this.userProfileResponse != null && BuyerProfileActivity.this.userProfileResponse.getUserProfileData() != null && BuyerProfileActivity.this.userProfileResponse.getUserProfileData().getName() != null)
                {
                    intent.putExtra("foody_name", BuyerProfileActivity.this.userProfileResponse.getUserProfileData().getName());
                }
                if (BuyerProfileActivity.this.userProfileResponse != null && BuyerProfileActivity.this.userProfileResponse.getUserProfileData() != null && BuyerProfileActivity.this.userProfileResponse.getUserProfileData().getPhone() != null)
                {
                    intent.putExtra("FOODY_PHONE", BuyerProfileActivity.this.userProfileResponse.getUserProfileData().getPhone());
                }
                startActivity(intent);
            }
        });

        bottomSheetDialog = new BottomSheetDialog(this);
        // The sheet's views are looked up on sheetView, not on the activity, because they belong
        // to the sheet layout. blockUnblockTextView is bound here and relabelled on each refresh.
        sheetView = this.getLayoutInflater().inflate(R.layout.bottom_sheet_foody_profile, null);
        deleteFromPk = (LinearLayout) sheetView.findViewById(R.id.deleteFromPk);
        editBuyerNotesPK = (LinearLayout) sheetView.findViewById(R.id.editBuyerNotesPK);
        blockUnblockTextView = (TextView) sheetView.findViewById(R.id.blockUnblockTextView);
        // Sends the same extras as the add-notes handler, but unlike it does not hide the sheet
        // before opening the editor.
        editBuyerNotesPK.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(BuyerProfileActivity.this, AddBuyerNotesActivity.class);
                intent.putExtra("BUDDY_NOTES_ON_FOODY", buddyNotesOnBuyer);
                intent.putExtra("foodyId", foodyId);
                if (BuyerProfileActivity.this.userProfileResponse != null && BuyerProfileActivity.this.userProfileResponse.getUserProfileData() != null && BuyerProfileActivity.this.userProfileResponse.getUserProfileData().getName() != null)
                {
                    intent.putExtra("foody_name", BuyerProfileActivity.this.userProfileResponse.getUserProfileData().getName());
                }
                if (BuyerProfileActivity.this.userProfileResponse != null && BuyerProfileActivity.this.userProfileResponse.getUserProfileData() != null && BuyerProfileActivity.this.userProfileResponse.getUserProfileData().getPhone() != null)
                {
                    intent.putExtra("FOODY_PHONE", BuyerProfileActivity.this.userProfileResponse.getUserProfileData().getPhone());
                }
                startActivity(intent);
            }
        });
        deleteFromPk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Removal needs a loaded profile, because the confirmation text uses the profile
                // name. Before the profile has loaded (or when its request failed) only the sheet
                // closes.
                if (bottomSheetDialog != null)
                {
                    bottomSheetDialog.hide();
                }
                if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null)
                {
                    confirmationDialog(userProfileResponse.getUserProfileData().getName(), "REMOVE");
                }
            }
        });
        bottomSheetDialog.setContentView(sheetView);
        // Keeps the sheet closed after setContentView, until the three-dot menu item calls show().
        bottomSheetDialog.hide();
        fetchIntentData();
    }

    /**
     * Posts a one-element member array holding foodyId, serialised to JSON with Gson, together
     * with the kitchen id, the access token and the PREV_BUYERS method. Only HTTP 200 counts as
     * success; any other code, or a network failure, just hides the spinner and logs.
     */
    private void addBuyersToPrivateKitchen()
    {
        BuyersMember[] members = new BuyersMember[1];
        BuyersMember member = new BuyersMember();
        member.setUserId(foodyId);
        members[0] = member;

        final PrivateKitchenSetupService privateKitchenSetupService = PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class);
        final Gson gson = new Gson();
        final Call<BuyersMember> call = privateKitchenSetupService.addBuyersToPrivateKitchen(preferences.getPrivateKitchenId(), preferences.getAccessToken(), ADD_PREV_BUYER_METHOD, gson.toJson(members));
        CustomLog.e("Chef Buddy", call.request().url().toString());
        CustomLog.e("Chef Buddy", gson.toJson(members));
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        call.enqueue(new Callback<BuyersMember>()
        {
            @Override
            public void onFailure(Call<BuyersMember> call, Throwable t)
            {
                dialog.hide();
                Log.e("Error Posting Members: ", t.toString());
            }

            @Override
            public void onResponse(Call<BuyersMember> call, Response<BuyersMember> response)
            {
                dialog.hide();
                // Logging sits in a try with an empty catch, so an exception while serialising the
                // Response for the log cannot stop the success check below.
                try
                {
                    Log.d("Creation Response: ", gson.toJson(response));
                    Log.d("Response Code: ", String.valueOf(response.code()));
                }
                catch (Exception e)
                {
                }

                if (response.code() == 200)
                {
                    Toast.makeText(BuyerProfileActivity.this, " Buyers Added Successfully", Toast.LENGTH_SHORT).show();
                    // Refreshing re-reads membership from the server. Once the buyer is reported
                    // as a member, the add button gives way to the member badge.
                    fetchDataForViews();
                }

            }
        });
    }

    /**
     * Removes foodyId from the signed-in user's kitchen. In this class it is reached only from
     * confirmationDialog with REMOVE. On HTTP 200 it shows a toast and refreshes, which brings
     * back the add button once the server reports the buyer as a non-member.
     */
    private void deleteBuyerFromPrivateKitchen()
    {
        final PrivateKitchenSetupService privateKitchenSetupService = PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class);
        final Call<BuyersMember> call = privateKitchenSetupService.deleteBuyerFromPK(preferences.getPrivateKitchenId(), foodyId, preferences.getAccessToken());
        FoodyBuddyApplication.showProgressDialog("Loading");
        call.enqueue(new Callback<BuyersMember>()
        {
            @Override
            public void onFailure(Call<BuyersMember> call, Throwable t)
            {
                Log.e("Error Posting Members: ", t.toString());
            }

            @Override
            public void onResponse(Call<BuyersMember> call, Response<BuyersMember> response)
            {

                if (response.code() == 200)
                {
                    Toast.makeText(BuyerProfileActivity.this, "User Removed", Toast.LENGTH_SHORT).show();
                    fetchDataForViews();
                }
            }
        });
    }


    /**
     * These start empty. Each preferences reply replaces them with the server lists, or with null
     * when a list is missing or empty, and the rendering chooses filled rows or placeholders from
     * them.
     */
    private ArrayList<RegularLookouts> regularLookoutsArrayList = new ArrayList<>();
    private ArrayList<AdditionalPreferences> additionalPreferencesArrayList = new ArrayList<>();
    private ArrayList<CuisineData> cuisineDataArrayList = new ArrayList<>();

    /**
     * ctaString picks both the message and the action. Any letter case of Remove shows the delete
     * message and removes the buyer. Any other value shows the block message and then blocks or
     * unblocks, depending on the loaded blocked flag. The positive button is labelled with
     * ctaString itself, for example REMOVE.
     */
    public void confirmationDialog(String buddyName, String ctaString)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (ctaString != null && ctaString.equalsIgnoreCase("Remove"))
        {
            // Formats the pk_delete_user string with the buyer's name; the else branch does the
            // same with pk_block_user.
            builder.setMessage(getResources().getString(R.string.pk_delete_user, buddyName));
        }
        else
        {
            builder.setMessage(getResources().getString(R.string.pk_block_user, buddyName));
        }
        builder.setCancelable(true);
        builder.setPositiveButton(ctaString, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                if (ctaString != null && ctaString.equalsIgnoreCase("Remove"))
                {
                    deleteBuyerFromPrivateKitchen();
                }
                else
                {

                    // Decides from the last loaded payload: a buyer reported as blocked is
                    // unblocked, and any other buyer is blocked.
                    if (foodySavedPreferencesData != null && foodySavedPreferencesData.getIs_blocked())
                    {
                        unBlockUser();
                    }
                    else
                    {
                        blockUser();
                    }
                }
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                CustomLog.e("Jordan >>>", "NEGATIVE BUTTON CLICKED");
                dialog.dismiss();
            }
        }).create();
        // The buttons are fetched only after show(), because AlertDialog.getButton returns null
        // until the dialog has been created.
        AlertDialog alert11 = builder.create();
        alert11.show();
        final Button negBtn = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
        // Cancel takes the primary colour and the action button takes grey, both applied after the
        // dialog is on screen.
        negBtn.setTextColor(getResources().getColor(R.color.primary));

        final Button pos = alert11.getButton(AlertDialog.BUTTON_POSITIVE);
        pos.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
    }

    /**
     * Sends foodyId and the token. A body with success shows a toast and refreshes, which relabels
     * the sheet to Unblock and hides the member badge. A body without success shows the server's
     * message, and a null body shows nothing.
     */
    private void blockUser()
    {
        final PrivateKitchenSetupService privateKitchenSetupService = PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class);
        final Call<BlockUserResponse> call = privateKitchenSetupService.blockUser(foodyId, preferences.getAccessToken());
        CustomLog.e("Chef Buddy", call.request().url().toString());
        call.enqueue(new Callback<BlockUserResponse>()
        {
            @Override
            public void onFailure(Call<BlockUserResponse> call, Throwable t)
            {
                Log.e("Error Updating Data: ", t.toString());
                // The failure toast appears only when the throwable carries a message; otherwise
                // the failure is only logged.
                if (t.getMessage() != null)
                    Toast.makeText(BuyerProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<BlockUserResponse> call, Response<BlockUserResponse> response)
            {
                if (response.body() != null && response.body().isSuccess())
                {
                    Toast.makeText(BuyerProfileActivity.this, "Successfully Blocked", Toast.LENGTH_SHORT).show();
                    fetchDataForViews();
                }
                else if (response.body() != null)
                {
                    Toast.makeText(BuyerProfileActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Mirror of blockUser for the unblock endpoint. After a successful refresh the sheet offers
     * Block again and the member badge returns.
     */
    private void unBlockUser()
    {
        final PrivateKitchenSetupService privateKitchenSetupService = PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class);
        final Call<BlockUserResponse> call = privateKitchenSetupService.unBlockUser(foodyId, preferences.getAccessToken());
        CustomLog.e("Chef Buddy", call.request().url().toString());
        call.enqueue(new Callback<BlockUserResponse>()
        {
            @Override
            public void onFailure(Call<BlockUserResponse> call, Throwable t)
            {
                Log.e("Error Updating Data: ", t.toString());
                if (t.getMessage() != null)
                    Toast.makeText(BuyerProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<BlockUserResponse> call, Response<BlockUserResponse> response)
            {
                if (response.body() != null && response.body().isSuccess())
                {
                    Toast.makeText(BuyerProfileActivity.this, "Successfully Unblocked", Toast.LENGTH_SHORT).show();
                    fetchDataForViews();
                }
                else if (response.body() != null)
                {
                    Toast.makeText(BuyerProfileActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Starts BuyerPreferencesEditActivity with no extras. updatePreferences, updateNow and every
     * Add Now prompt lead here.
     */
    private void prefEditClicked()
    {
        Intent intent = new Intent(BuyerProfileActivity.this, BuyerPreferencesEditActivity.class);
        startActivity(intent);
    }

    /**
     * Returning true lets the inflated menu be displayed.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_buyer_profile, menu);
        return true;
    }

    /**
     * Runs before the menu is shown, after onCreate has set foodyId. The user's own page gets the
     * edit item. Another buyer's page gets the three-dot item that opens the kitchen actions
     * sheet.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        this.menu = menu;
        if (foodyId.equalsIgnoreCase(preferences.getUserID()))
        {
            this.menu.findItem(R.id.action_edit).setVisible(true);
            this.menu.findItem(R.id.vert_three_dot).setVisible(false);
        }
        else
        {
            this.menu.findItem(R.id.action_edit).setVisible(false);
            this.menu.findItem(R.id.vert_three_dot).setVisible(true);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The edit item opens the profile editor, and the three-dot item opens the bottom sheet;
        // both consume the event.
        switch (id)
        {
            case R.id.action_edit:
                editCLicked();
                return true;

            case R.id.vert_three_dot:
                if (bottomSheetDialog != null)
                {
                    bottomSheetDialog.show();
                }
                return true;
        }
        // Any other item, including the toolbar's back icon, is left to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // Delegates unchanged to the default back handling.
        super.onBackPressed();
    }

    /**
     * Expects getUserProfileData() to be non-null, because the first two checks read it without
     * testing. Its only caller is the profile listener's success branch. Name and hub get only
     * their first character upper-cased, so a hub stored as green park becomes Green park.
     */
    private void setUserProfileData()
    {
        if (userProfileResponse.getUserProfileData().getName() != null && userProfileResponse.getUserProfileData().getName().length() > 0)
        {
            String name = userProfileResponse.getUserProfileData().getName().substring(0, 1).toUpperCase() + userProfileResponse.getUserProfileData().getName().substring(1);
            buyerName.setText(name);
            foodyNameNotes.setText(name);
            sellerBuyerName.setText(name);
            // Builds the relationship heading. A name stored as kiwi becomes Kiwi and the heading
            // reads You and Foody (Kiwi).
            buyerSellerTagHeading.setText(String.format("%s and %s", "You", "Foody " + "(" + name + ")"));
        }
        if (userProfileResponse.getUserProfileData().getHubName() != null && userProfileResponse.getUserProfileData().getHubName().length() > 0)
        {
            String name = userProfileResponse.getUserProfileData().getHubName().substring(0, 1).toUpperCase() + userProfileResponse.getUserProfileData().getHubName().substring(1);
            buyerHubName.setText(name);
            sellerBuyerHubName.setText(name);
        }
        // The email is written only when it is non-empty; otherwise the field keeps its layout or
        // earlier text.
        if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null && userProfileResponse.getUserProfileData().getEmailId() != null && userProfileResponse.getUserProfileData().getEmailId().length() > 0)
        {
            foodyEmailId.setText(userProfileResponse.getUserProfileData().getEmailId());
        }
        // The same picture goes to both the own-view and the seller-view image, with
        // buyer_default_icon passed as the fallback drawable.
        FoodyBuddyApplication.getInstance().loadImage(buyerProfileImageView, userProfileResponse.getUserProfileData().getProfile(), R.drawable.buyer_default_icon);
        FoodyBuddyApplication.getInstance().loadImage(sellerBuyerProfileImageView, userProfileResponse.getUserProfileData().getProfile(), R.drawable.buyer_default_icon);
    }

    /**
     * Sends the access token together with the signed-in user's hub id, user name and hub name. On
     * any response, successful or not, it shows the same toast, switches the button to the
     * notified style and sets notifiedBuddies. On a network failure the flag stays as it was, so
     * the user can tap again.
     */
    private void notifyBuddies()
    {
        final TokenOnlyRequestObject accessTokenRequestObject = new TokenOnlyRequestObject(preferences.getAccessToken(), null, preferences.getApartmentData().getHubId() + "");
        accessTokenRequestObject.setUser_name(preferences.getUserName());
        accessTokenRequestObject.setHub_name(preferences.getApartmentData().getHubName());
        final UserNodeServices userNodeServices = TrendingImageApiClient.getClient(this).create(UserNodeServices.class);
        final Call<SuccessAndMessageResponseOnly> call = userNodeServices.notifyBuddies(accessTokenRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Fetching data...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        call.enqueue(new Callback<SuccessAndMessageResponseOnly>()
        {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t)
            {
                dialog.hide();
                CustomLog.e("Error Notifying Buddies", t.toString());
                Toast.makeText(BuyerProfileActivity.this, "Error Notifying Buddies : " + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response)
            {
                dialog.hide();
                // Both branches give the same visible result, so the server's success flag does
                // not change what the user sees.
                if (response.isSuccessful() && response.body().getSuccess())
                {
                    Toast.makeText(BuyerProfileActivity.this, "Buddies Notified", Toast.LENGTH_SHORT).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        notifyBuddies.setBackground(getResources().getDrawable(R.drawable.primary_light_btn, null));
                    }
                    else
                    {
                        notifyBuddies.setBackground(getResources().getDrawable(R.drawable.primary_light_btn));
                    }
                }
                else
                {
                    Toast.makeText(BuyerProfileActivity.this, "Buddies Notified", Toast.LENGTH_SHORT).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        notifyBuddies.setBackground(getResources().getDrawable(R.drawable.primary_light_btn, null));
                    }
                    else
                    {
                        notifyBuddies.setBackground(getResources().getDrawable(R.drawable.primary_light_btn));
                    }
                }
                notifiedBuddies = true;
            }
        });
    }

    /**
     * Listener for preferences loaded through FetchFoodyPreferencesMapper. Its success path
     * renders just like the callback in getFoodySavedPreferences, except that it does not request
     * the active buddies count.
     */
    private FetchFoodyPreferencesMapper.FoodyPreferencesListener foodyPreferencesListener = new FetchFoodyPreferencesMapper.FoodyPreferencesListener()
    {
        @Override
        public void onFaliure()
        {
            // Even when preferences fail to load, the profile header is still requested so that
            // the name and picture appear.
            getUserProfile(foodyId);
        }

        @Override
        public void onSuccess(FoodySavedPreferencesData foodySavedPreferencesData)
        {
            BuyerProfileActivity.this.foodySavedPreferencesData = foodySavedPreferencesData;
            getUserProfile(foodyId);
            getFoodyOtherStatsData();

            // Reset so that a repeat delivery rebuilds the strings from scratch.
            mealTimePrefs = "";
            additionalPrefs = "";
            cuisinePrefs = "";
            if (foodySavedPreferencesData != null && foodySavedPreferencesData.getRegularLookoutsArrayList() != null && foodySavedPreferencesData.getRegularLookoutsArrayList().size() > 0)
            {
                regularLookoutsArrayList = foodySavedPreferencesData.getRegularLookoutsArrayList();
                for (int i = 0; i < regularLookoutsArrayList.size(); i++)
                {
                    if (!regularLookoutsArrayList.get(i).getName().contains("Other"))
                        mealTimePrefs = mealTimePrefs + regularLookoutsArrayList.get(i).getName() + ", ";
                    preferencesToggle = true;
                }
                // Guards the trim for the case where every name contained Other and nothing was
                // appended.
                if (mealTimePrefs != null && mealTimePrefs.length() > 0)
                    mealTimePrefs = mealTimePrefs.substring(0, mealTimePrefs.length() - 2);
            }
            else
            {
                regularLookoutsArrayList = null;
            }
            if (foodySavedPreferencesData != null && foodySavedPreferencesData.getAdditionalPreferencesArrayList() != null && foodySavedPreferencesData.getAdditionalPreferencesArrayList().size() > 0)
            {
                additionalPreferencesArrayList = foodySavedPreferencesData.getAdditionalPreferencesArrayList();
                for (int i = 0; i < additionalPreferencesArrayList.size(); i++)
                {
                    if (!additionalPreferencesArrayList.get(i).getName().contains("Other"))
                        additionalPrefs = additionalPrefs + additionalPreferencesArrayList.get(i).getName() + ", ";
                    preferencesToggle = true;
                }
                if (additionalPrefs != null && additionalPrefs.length() > 0)
                    additionalPrefs = additionalPrefs.substring(0, additionalPrefs.length() - 2);
            }
            else
            {
                additionalPreferencesArrayList = null;
            }
            if (foodySavedPreferencesData != null && foodySavedPreferencesData.getCuisineDataArrayList() != null && foodySavedPreferencesData.getCuisineDataArrayList().size() > 0)
            {
                cuisineDataArrayList = foodySavedPreferencesData.getCuisineDataArrayList();
                for (int i = 0; i < cuisineDataArrayList.size(); i++)
                {
                    // Cuisines are never filtered, so each name appears in the joined string.
                    cuisinePrefs = cuisinePrefs + cuisineDataArrayList.get(i).getName() + ", ";
                    preferencesToggle = true;
                }
                if (cuisinePrefs != null && cuisinePrefs.length() > 0)
                    cuisinePrefs = cuisinePrefs.substring(0, cuisinePrefs.length() - 2);
            }
            else
            {
                cuisineDataArrayList = null;
            }
            if (foodySavedPreferencesData != null)
            {
                buyer_seller_tag.setText(foodySavedPreferencesData.getTag_description());
                // Same membership rule as the Retrofit path: a null flag counts as false, and a
                // blocked member sees neither the badge nor the add button.
                if (foodySavedPreferencesData.getIs_private_kitchen_member() != null && foodySavedPreferencesData.getIs_private_kitchen_member())
                {
                    if (foodySavedPreferencesData.getIs_blocked() != null && foodySavedPreferencesData.getIs_blocked())
                    {
                        pkAddedLayout.setVisibility(View.GONE);
                        addToKitchen.setVisibility(View.GONE);
                        blockUnblockTextView.setText("Unblock from Kitchen");
                    }
                    else
                    {
                        pkAddedLayout.setVisibility(View.VISIBLE);
                        addToKitchen.setVisibility(View.GONE);
                        blockUnblockTextView.setText("Block from Kitchen");
                    }
                }
                else
                {
                    pkAddedLayout.setVisibility(View.GONE);
                    addToKitchen.setVisibility(View.VISIBLE);
                }
            }
            // Own page versus another buyer's page. Only the own page can fall back to the
            // empty-preferences block, depending on preferencesToggle.
            if (foodyId.equalsIgnoreCase(preferences.getUserID()))
            {
                updatePreferences.setVisibility(View.VISIBLE);
                buyersOwnLayout.setVisibility(View.VISIBLE);
                buyerProfileSellerViewLayout.setVisibility(View.GONE);
                buyer_seller_tag_layout.setVisibility(View.GONE);
                if (preferencesToggle)
                {
                    noPreferencesLayout.setVisibility(View.GONE);
                    preferencesLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    noPreferencesLayout.setVisibility(View.VISIBLE);
                    preferencesLayout.setVisibility(View.GONE);
                }
            }
            else
            {
                updatePreferences.setVisibility(View.GONE);
                noPreferencesLayout.setVisibility(View.GONE);
                buyersOwnLayout.setVisibility(View.GONE);
                buyerProfileSellerViewLayout.setVisibility(View.VISIBLE);
                preferencesLayout.setVisibility(View.VISIBLE);
                buyer_seller_tag_layout.setVisibility(View.VISIBLE);
            }

            if (regularLookoutsArrayList != null && regularLookoutsArrayList.size() > 0)
            {
                mealTimePrefsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mealTimePrefsTV.setTextColor(getResources().getColor(R.color.black));
                // Chooses between names alone, names joined to the free-text extra with "and", and
                // the extra alone when the joined string is empty.
                if (foodySavedPreferencesData != null && (foodySavedPreferencesData.getRegular_look_out_others_text() == null || (foodySavedPreferencesData.getRegular_look_out_others_text() != null && foodySavedPreferencesData.getRegular_look_out_others_text().length() <= 0)))
                {
                    mealTimePrefsTV.setText(mealTimePrefs);
                }
                else if (foodySavedPreferencesData != null && foodySavedPreferencesData.getRegular_look_out_others_text() != null && foodySavedPreferencesData.getRegular_look_out_others_text().length() > 0)
                {
                    if (mealTimePrefs != null && mealTimePrefs.length() > 0)
                        mealTimePrefsTV.setText(mealTimePrefs + " and " + foodySavedPreferencesData.getRegular_look_out_others_text());
                    else
                        mealTimePrefsTV.setText(foodySavedPreferencesData.getRegular_look_out_others_text());
                }
            }
            else
            {
                // An empty list becomes an Add Now link for the page's owner and a -- placeholder
                // for others.
                if (foodyId.equalsIgnoreCase(preferences.getUserID()))
                {
                    mealTimePrefsTV.setText("Add Now");
                    mealTimePrefsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    mealTimePrefsTV.setTextColor(getResources().getColor(R.color.primary));
                    mealTimePrefsTV.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            prefEditClicked();
                        }
                    });
                }
                else
                {
                    mealTimePrefsTV.setText("--");
                }
            }


            if (additionalPreferencesArrayList != null && additionalPreferencesArrayList.size() > 0)
            {
                additionPrefsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                additionPrefsTextView.setTextColor(getResources().getColor(R.color.black));
                if (foodySavedPreferencesData != null && (foodySavedPreferencesData.getAdditional_preferences_others_text() == null || (foodySavedPreferencesData.getAdditional_preferences_others_text() != null && foodySavedPreferencesData.getAdditional_preferences_others_text().length() <= 0)))
                {
                    additionPrefsTextView.setText(additionalPrefs);
                }
                else if (foodySavedPreferencesData != null && foodySavedPreferencesData.getAdditional_preferences_others_text() != null && foodySavedPreferencesData.getAdditional_preferences_others_text().length() > 0)
                {
                    // As with meal times, an empty joined string leaves only the free-text extra.
                    if (additionalPrefs != null && additionalPrefs.length() > 0)
                        additionPrefsTextView.setText(additionalPrefs + " and " + foodySavedPreferencesData.getAdditional_preferences_others_text());
                    else
                        additionPrefsTextView.setText(foodySavedPreferencesData.getAdditional_preferences_others_text());
                }
            }
            else
            {
                if (foodyId.equalsIgnoreCase(preferences.getUserID()))
                {
                    additionPrefsTextView.setText("Add Now");
                    additionPrefsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    additionPrefsTextView.setTextColor(getResources().getColor(R.color.primary));
                    additionPrefsTextView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            prefEditClicked();
                        }
                    });
                }
                else
                {
                    additionPrefsTextView.setText("--");
                }
            }

            if (cuisineDataArrayList != null && cuisineDataArrayList.size() > 0)
            {
                cuisinesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                cuisinesTextView.setTextColor(getResources().getColor(R.color.black));
                cuisinesTextView.setText(cuisinePrefs);
            }
            else
            {
                // Without cuisines the owner is prompted to add some, while a kitchen owner
                // viewing the page sees --.
                if (foodyId.equalsIgnoreCase(preferences.getUserID()))
                {
                    cuisinesTextView.setText("Add Now");
                    cuisinesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    cuisinesTextView.setTextColor(getResources().getColor(R.color.primary));
                    cuisinesTextView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            prefEditClicked();
                        }
                    });
                }
                else
                {
                    cuisinesTextView.setText("--");
                }
            }

            if (foodySavedPreferencesData != null)
            {
                buddyNotesOnBuyer = foodySavedPreferencesData.getBuddy_notes();

                // A notes object makes the card visible, and each empty note becomes --.
                if (buddyNotesOnBuyer != null)
                {
                    buyerNotesBySeller.setVisibility(View.VISIBLE);
                    addNotesLayout.setVisibility(View.GONE);
                    if (buddyNotesOnBuyer.getAddress_notes() != null && buddyNotesOnBuyer.getAddress_notes().length() > 0)
                    {
                        addressNotesStr = buddyNotesOnBuyer.getAddress_notes();
                        foodyAddressBuddyNotes.setText(addressNotesStr);
                    }
                    else
                    {
                        foodyAddressBuddyNotes.setText("--");
                    }
                    if (buddyNotesOnBuyer.getPreference_notes() != null && buddyNotesOnBuyer.getPreference_notes().length() > 0)
                    {
                        prefsNoteStr = buddyNotesOnBuyer.getPreference_notes();
                        foodyPrefsBuddyNotes.setText(prefsNoteStr);
                    }
                    else
                    {
                        foodyPrefsBuddyNotes.setText("--");
                    }
                    // Falls back to the add-notes prompt only if no note text has been seen in
                    // this activity, since these fields persist across deliveries.
                    if (addressNotesStr == null && prefsNoteStr == null)
                    {
                        addNotesLayout.setVisibility(View.VISIBLE);
                        buyerNotesBySeller.setVisibility(View.GONE);
                    }
                }
                else
                {
                    addNotesLayout.setVisibility(View.VISIBLE);
                    buyerNotesBySeller.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Recreated by getFoodyOtherStatsData on every refresh.
     */
    private FoodyOtherStatsMapper otherStatsMapper;

    /**
     * A successful reply with no stats object returns early and leaves whatever counts were shown
     * before. A reply whose success flag is false changes nothing either.
     */
    private FoodyOtherStatsMapper.OtherStatsListener otherStatsListener = new FoodyOtherStatsMapper.OtherStatsListener()
    {
        @Override
        public void onSuccess(FoodyProfileOtherStatsData data)
        {
            if (data.getSuccess())
            {
                if (data.getOtherStatsData() == null)
                    return;
                otherStatsDataResponse = data;

                // Another buyer's page shows only the liked-images tile. The user's own page also
                // shows bookmarks and favourite chefs.
                if (!foodyId.equals(preferences.getUserID()))
                {
                    bookmarkedDishesLayout.setVisibility(View.GONE);
                    favChefsLayout.setVisibility(View.GONE);
                    likedImagesLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    bookmarkedDishesLayout.setVisibility(View.VISIBLE);
                    favChefsLayout.setVisibility(View.VISIBLE);
                    likedImagesLayout.setVisibility(View.VISIBLE);
                }
                setOtherStatsData();
            }
        }

        @Override
        public void onFaliure()
        {
            Toast.makeText(BuyerProfileActivity.this, "Couldn't fetch Other Stats", Toast.LENGTH_SHORT).show();
            likedImageCountText.setText("0");
            bookmarkedImageCountText.setText("0");
            favChefCountText.setText("0");
            foodyBadgeLayout.setVisibility(View.GONE);
            foodyBadgeOtherViewLayout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the underline's space, so the layout below does not
            // shift.
            underLine.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Reads the stored response. Its only caller runs after onSuccess has confirmed that
     * getOtherStatsData() is non-null. The favourite-chefs counter shows getUserFollowers().
     */
    private void setOtherStatsData()
    {
        likedImageCountText.setText(String.valueOf(otherStatsDataResponse.getOtherStatsData().getLikedPhoto()));
        bookmarkedImageCountText.setText(String.valueOf(otherStatsDataResponse.getOtherStatsData().getBookmarks()));
        favChefCountText.setText(String.valueOf(otherStatsDataResponse.getOtherStatsData().getUserFollowers()));

        // A level of null or 0 hides both badges. Any other level shows a badge titled with the
        // number, for example level 3 gives Super Foody Level 3.
        if (otherStatsDataResponse.getOtherStatsData().getLevel() == null || otherStatsDataResponse.getOtherStatsData().getLevel() == 0)
        {
            foodyBadgeLayout.setVisibility(View.GONE);
            foodyBadgeOtherViewLayout.setVisibility(View.GONE);
            underLine.setVisibility(View.INVISIBLE);
        }
        else
        {
            // The own page uses the main badge. Another buyer's page uses the other-view badge and
            // also shows the underline beneath it.
            if (foodyId.equals(preferences.getUserID()))
            {
                foodyBadgeLayout.setVisibility(View.VISIBLE);
                foodyLevelText.setText("Super Foody Level " + otherStatsDataResponse.getOtherStatsData().getLevel());
            }
            else
            {
                foodyBadgeOtherViewLayout.setVisibility(View.VISIBLE);
                underLine.setVisibility(View.VISIBLE);
                foodyLevelOtherViewText.setText("Super Foody Level " + otherStatsDataResponse.getOtherStatsData().getLevel());
            }
        }
    }

}
