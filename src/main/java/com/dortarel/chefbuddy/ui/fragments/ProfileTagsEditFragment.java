/*
 * Lets the user edit profile answers (two top cuisines, offerings, a kitchen location and up to
 * five service areas), save them, and then reload the profile's tags. onViewCreated fills the
 * fields from a ProfileData passed in the arguments. It also seeds the shared
 * EditProfileTagsPostData with the existing values and starts loading the full offerings list.
 * updateFields rebuilds that request body from the current field contents and the offering
 * adapter's selection, then sends it. On success, getGeneratedTags fetches the user's own profile
 * again and redraws the tag list. Views, preferences and the request body are all fields, so
 * onViewCreated must have run before updateFields or getGeneratedTags.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.SellerOfferingListAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.ProfileTagAdapter;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.EditProfileTagsPostData;
import com.dortarel.chefbuddy.retrofit.pojo.EditProfileTagsPostWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.Offering;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileData;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.SellerOfferingsResponse;
import com.dortarel.chefbuddy.retrofit.services.ProfileServices;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileTagsEditFragment extends Fragment {
    /**
     * existingTagsLayout wraps the tag list and is hidden whenever the profile has no tags;
     * areaLayout holds the five service-area fields.
     */
    private LinearLayout existingTagsLayout, areaLayout;
    private RecyclerView tagRecyclerView, offeringRecyclerView;
    private EditText topCuisine1NameEditText, topCuisine2NameEditText, locationEditText;
    private EditText serviceArea1EditText, serviceArea2EditText, serviceArea3EditText, serviceArea4EditText, serviceArea5EditText;
    private ProgressBar progressBar, tagsProgressBar;

    /**
     * Comes from the "profileData" argument and is replaced by the profile returned from
     * getGeneratedTags; it stays null if no argument was given.
     */
    private ProfileData profileData;
    private ProfileTagAdapter tagAdapter;
    private SellerOfferingListAdapter offeringListAdapter;
    /**
     * Set only at the end of onViewCreated, and only when an activity is attached;
     * getGeneratedTags reads it, so it stays null if that step was skipped.
     */
    private Preferences preferences;
    /**
     * Request body shared by onViewCreated, which seeds it with the existing values, and
     * updateFields, which overwrites specialisations, offerings, areas and location before sending
     * it.
     */
    private EditProfileTagsPostData data;

    private TextView websiteTagHeaderText, tagsInfoText, aboutHeaderText, topCuisineHeaderText, serviceHeaderText, serviceAreaHeaderText;
    private TextView selectAllText, kitchenLocationHeaderText, areaServeHeaderText;

    /**
     * Binds every view field from the inflated layout; every other method that touches a view
     * depends on this running first.
     */
    private void findViews(View view) {
        existingTagsLayout = view.findViewById(R.id.existing_tags_layout);
        tagRecyclerView = view.findViewById(R.id.tag_recycler_view);
        topCuisine1NameEditText = view.findViewById(R.id.top_cuisine_1_name_edit_text);
        topCuisine2NameEditText = view.findViewById(R.id.top_cuisine_2_name_edit_text);
        offeringRecyclerView = view.findViewById(R.id.offering_recycler_view);
        locationEditText = view.findViewById(R.id.location_edit_text);
        serviceArea1EditText = view.findViewById(R.id.service_area_1_edit_text);
        serviceArea2EditText = view.findViewById(R.id.service_area_2_edit_text);
        serviceArea3EditText = view.findViewById(R.id.service_area_3_edit_text);
        serviceArea4EditText = view.findViewById(R.id.service_area_4_edit_text);
        serviceArea5EditText = view.findViewById(R.id.service_area_5_edit_text);
        progressBar = view.findViewById(R.id.progress_bar);
        tagsProgressBar = view.findViewById(R.id.tags_progress_bar);
        areaLayout = view.findViewById(R.id.area_layout);
        websiteTagHeaderText = view.findViewById(R.id.website_tag_header_text);
        tagsInfoText = view.findViewById(R.id.tags_info_text);
        aboutHeaderText = view.findViewById(R.id.about_header_text);
        topCuisineHeaderText = view.findViewById(R.id.top_cuisine_header_text);
        serviceHeaderText = view.findViewById(R.id.service_header_text);
        selectAllText = view.findViewById(R.id.select_all_text);
        serviceAreaHeaderText = view.findViewById(R.id.service_area_header_text);
        kitchenLocationHeaderText = view.findViewById(R.id.kitchen_loaction_header_text);
        areaServeHeaderText = view.findViewById(R.id.area_serve_header_text);
    }

    /**
     * Fetches the user's own profile and redraws only the tag list from it; the cuisine, area and
     * location fields are left as they are.
     */
    private void getGeneratedTags() {
        ProfileServices services = ProfileApiClient.getClient(getActivity()).create(ProfileServices.class);
        Call<ProfileDataResponse> call = services.getOwnProfile(preferences.getAccessToken(), preferences.getUserID());

        // The progress bar is hidden again in both callbacks, so it disappears whether the call
        // succeeds, fails or returns an empty body.
        tagsProgressBar.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
                tagsProgressBar.setVisibility(View.GONE);
                // A non-successful or empty response leaves the old tags and profileData in place;
                // only the progress bar changes.
                if (response.isSuccessful() && response.body() != null && response.body().getProfileData() != null) {
                    // Stores the returned profile id in preferences and replaces profileData, so
                    // later reads of profileData.getOfferings() use the refreshed profile.
                    preferences.setOwnProfileId(response.body().getProfileData().getProfileId());
                    profileData = response.body().getProfileData();

                    // Uses the same show-or-hide rule as onViewCreated: the tag section is visible
                    // only when the tag list is non-null and non-empty.
                    if (profileData.getTags() != null && profileData.getTags().size() > 0) {
                        existingTagsLayout.setVisibility(View.VISIBLE);
                        tagAdapter = new ProfileTagAdapter(profileData.getTags(), getActivity());
                        tagRecyclerView.setAdapter(tagAdapter);
                    } else {
                        existingTagsLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
                // On a network failure the tag section is hidden entirely rather than keeping the
                // previously shown tags.
                tagsProgressBar.setVisibility(View.GONE);
                existingTagsLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the full list of offerings and binds them to the offering list, together with the
     * profile's own offerings.
     */
    private void getOfferingsList() {
        ProfileServices services = ProfileApiClient.getClient(getActivity()).create(ProfileServices.class);
        // Builds its own Preferences from the activity rather than reading the field, and uses
        // only the access token from it.
        Preferences preferences = new Preferences(getActivity());

        Call<SellerOfferingsResponse> call = services.getOfferings(preferences.getAccessToken());
        progressBar.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<SellerOfferingsResponse>() {
            @Override
            public void onFailure(Call<SellerOfferingsResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                CustomLog.e("Error GET Offerings: ", t.toString());
            }

            @Override
            public void onResponse(Call<SellerOfferingsResponse> call, Response<SellerOfferingsResponse> response) {
                progressBar.setVisibility(View.GONE);
                // The adapter is created only when the server returns at least one offering;
                // otherwise offeringListAdapter stays null, and updateFields then sends an empty
                // offering list.
                if (response.isSuccessful() && response.body() != null && response.body().getSellerOfferingsData() != null && response.body().getSellerOfferingsData().size() > 0) {
                    // The profile's offerings were all flagged selected in onViewCreated before
                    // this call. When profileData is null, an empty list is passed instead.
                    offeringListAdapter = new SellerOfferingListAdapter(response.body().getSellerOfferingsData(), profileData != null ? profileData.getOfferings() : new ArrayList<Offering>(), getActivity());
                    offeringRecyclerView.setAdapter(offeringListAdapter);
                }
            }
        });
    }

    /**
     * Sets up the tag list as a wrapping flexbox and the offering list as a plain vertical list;
     * adapters are attached later.
     */
    private void initRecyclerViews() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        // ROW with WRAP lays tags out left to right and starts a new line when a row is full;
        // FLEX_START aligns each tag to the top of its line.
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
        tagRecyclerView.setLayoutManager(flexboxLayoutManager);
        // Turning off nested scrolling makes each list hand scroll gestures to its parent instead
        // of scrolling on its own.
        tagRecyclerView.setNestedScrollingEnabled(false);

        offeringRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        offeringRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Replaces the layout's static texts and hints with strings from getFTString, passing the
     * bundled resource id alongside each key.
     */
    private void setLocalizationStaticLabels(){
        // All labels share one try block, so if any call throws (for example, when the activity is
        // not a BaseActivity), the remaining labels keep their layout text.
        try {
            websiteTagHeaderText.setText(((BaseActivity)getActivity()).getFTString("edit_your_website_tags", R.string.edit_your_website_tags));
            tagsInfoText.setText(((BaseActivity)getActivity()).getFTString("if_you_change_your_answers", R.string. if_you_change_your_answers));
            aboutHeaderText.setText(((BaseActivity)getActivity()).getFTString("about_your_food", R.string.about_your_food));
            topCuisineHeaderText.setText(((BaseActivity)getActivity()).getFTString("what_are_your_top_2_cuisines", R.string.what_are_your_top_2_cuisines));
            topCuisine1NameEditText.setHint(((BaseActivity)getActivity()).getFTString("cuisine_1", R.string.cuisine_1));
            topCuisine2NameEditText.setHint(((BaseActivity)getActivity()).getFTString("cuisine_2", R.string.cuisine_2));
            serviceHeaderText.setText(((BaseActivity)getActivity()).getFTString("what_services_do_you_provide", R.string.what_services_do_you_provide));
            selectAllText.setText(((BaseActivity)getActivity()).getFTString("select_all_that_apply", R.string.select_all_that_apply));
            serviceAreaHeaderText.setText(((BaseActivity)getActivity()).getFTString("service_areas", R.string.service_areas));
            kitchenLocationHeaderText.setText(((BaseActivity)getActivity()).getFTString("where_is_your_kitchen_located", R.string.where_is_your_kitchen_located));
            locationEditText.setHint(((BaseActivity)getActivity()).getFTString("ft_profile_your_location", R.string.ft_profile_your_location));
            kitchenLocationHeaderText.setText(((BaseActivity)getActivity()).getFTString("where_is_your_kitchen_located", R.string.where_is_your_kitchen_located));
            areaServeHeaderText.setText(((BaseActivity)getActivity()).getFTString("what_are_the_areas_that_you_serve", R.string.what_are_the_areas_that_you_serve));
            serviceArea1EditText.setHint(((BaseActivity)getActivity()).getFTString("service_area_1", R.string.service_area_1));
            serviceArea2EditText.setHint(((BaseActivity)getActivity()).getFTString("service_area_2", R.string.service_area_2));
            serviceArea3EditText.setHint(((BaseActivity)getActivity()).getFTString("service_area_3", R.string.service_area_3));
            serviceArea4EditText.setHint(((BaseActivity)getActivity()).getFTString("service_area_4", R.string.service_area_4));
            serviceArea5EditText.setHint(((BaseActivity)getActivity()).getFTString("service_area_5", R.string.service_area_5));
        }catch (Exception ex){}
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.profile_tags_edit_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments profileData stays null, so the fields start empty and only the
        // offerings list is loaded.
        Bundle bundle = getArguments();
        if (bundle != null) {
            profileData = (ProfileData) bundle.getSerializable("profileData");
        }

        findViews(view);
        setLocalizationStaticLabels();
        initRecyclerViews();
        // A fresh request body is created each time the view is built, so values seeded below come
        // only from the current profileData.
        data = new EditProfileTagsPostData();

        if (profileData != null) {
            if (profileData.getTags() != null && profileData.getTags().size() > 0) {
                existingTagsLayout.setVisibility(View.VISIBLE);
                tagAdapter = new ProfileTagAdapter(profileData.getTags(), getActivity());
                tagRecyclerView.setAdapter(tagAdapter);
            } else {
                existingTagsLayout.setVisibility(View.GONE);
            }

            // The switch fills at most two cuisine fields. The whole specialisation list is still
            // copied into data, but updateFields later replaces it with only what the two fields
            // hold.
            if (profileData.getSpecialisations() != null && !profileData.getSpecialisations().isEmpty()) {
                switch (profileData.getSpecialisations().size()){
                    case 1:
                        topCuisine1NameEditText.setText(profileData.getSpecialisations().get(0));
                        break;
                    case 2:
                        topCuisine1NameEditText.setText(profileData.getSpecialisations().get(0));
                        topCuisine2NameEditText.setText(profileData.getSpecialisations().get(1));
                        break;
                    // Three or more specialisations show only the first two. For example,
                    // ["Italian", "Thai", "Mexican"] displays Italian and Thai, and saving then
                    // sends ["Italian", "Thai"].
                    default:
                        topCuisine1NameEditText.setText(profileData.getSpecialisations().get(0));
                        topCuisine2NameEditText.setText(profileData.getSpecialisations().get(1));
                        break;
                }
                data.setSpecialisations(profileData.getSpecialisations());
            }

            // The location is copied into data only when it is non-empty; otherwise data keeps no
            // location until updateFields sets one.
            if (profileData.getStoreLocation() != null && !profileData.getStoreLocation().isEmpty()) {
                locationEditText.setText(profileData.getStoreLocation());
                data.setStoreLocation(profileData.getStoreLocation());
            }

            if (profileData.getOperationalAreas() != null && profileData.getOperationalAreas().size() > 0) {
                // If any setText below throws, the whole service-area section is hidden, and the
                // area list is still copied into data on the following line.
                try {
                    switch (profileData.getOperationalAreas().size()) {
                        case 1:
                            serviceArea1EditText.setText(profileData.getOperationalAreas().get(0));
                            break;
                        case 2:
                            serviceArea1EditText.setText(profileData.getOperationalAreas().get(0));
                            serviceArea2EditText.setText(profileData.getOperationalAreas().get(1));
                            break;
                        case 3:
                            serviceArea1EditText.setText(profileData.getOperationalAreas().get(0));
                            serviceArea2EditText.setText(profileData.getOperationalAreas().get(1));
                            serviceArea3EditText.setText(profileData.getOperationalAreas().get(2));
                            break;
                        case 4:
                            serviceArea1EditText.setText(profileData.getOperationalAreas().get(0));
                            serviceArea2EditText.setText(profileData.getOperationalAreas().get(1));
                            serviceArea3EditText.setText(profileData.getOperationalAreas().get(2));
                            serviceArea4EditText.setText(profileData.getOperationalAreas().get(3));
                            break;
                        case 5:
                            serviceArea1EditText.setText(profileData.getOperationalAreas().get(0));
                            serviceArea2EditText.setText(profileData.getOperationalAreas().get(1));
                            serviceArea3EditText.setText(profileData.getOperationalAreas().get(2));
                            serviceArea4EditText.setText(profileData.getOperationalAreas().get(3));
                            serviceArea5EditText.setText(profileData.getOperationalAreas().get(4));
                            break;
                        // With six or more areas only the first five are shown; a save then sends
                        // only those five, because updateFields reads the list back from the
                        // fields.
                        default:
                            serviceArea1EditText.setText(profileData.getOperationalAreas().get(0));
                            serviceArea2EditText.setText(profileData.getOperationalAreas().get(1));
                            serviceArea3EditText.setText(profileData.getOperationalAreas().get(2));
                            serviceArea4EditText.setText(profileData.getOperationalAreas().get(3));
                            serviceArea5EditText.setText(profileData.getOperationalAreas().get(4));
                            break;
                    }
                } catch (Exception e){
                    areaLayout.setVisibility(View.GONE);
                }
                data.setOperationalAreas(profileData.getOperationalAreas());
            }

            // Marks each existing offering as selected before the offerings list is fetched, so
            // these flagged objects are what getOfferingsList passes to the adapter.
            if (profileData.getOfferings() != null && profileData.getOfferings().size() > 0) {
                for (Offering offering : profileData.getOfferings()) {
                    offering.setSelected(true);
                }
            }
        }

        // Preferences and the offerings request both need an attached activity; when it is absent,
        // preferences stays null and no offerings are loaded.
        if (getActivity() != null) {
            preferences = new Preferences(getActivity());

            getOfferingsList();
        }
    }

    /**
     * Collects the current field values into data, wraps the result and sends it with the access
     * token and user id; it needs onViewCreated to have run first.
     */
    public void updateFields() {
        List<String> cuisineList = new ArrayList<>();

        String cuisine1 = topCuisine1NameEditText.getText().toString().trim();
        String cuisine2 = topCuisine2NameEditText.getText().toString().trim();

        // Empty cuisine fields are dropped, so a blank first field with "Thai" in the second sends
        // ["Thai"], and two blank fields send an empty list.
        if (!cuisine1.isEmpty()) {
            cuisineList.add(cuisine1);
        }

        if (!cuisine2.isEmpty()) {
            cuisineList.add(cuisine2);
        }

        data.setSpecialisations(cuisineList);

        // When the offerings list never loaded, or nothing is selected, an empty list is sent, so
        // the saved profile ends up with no offerings.
        if (offeringListAdapter != null && offeringListAdapter.getSelectedList() != null && offeringListAdapter.getSelectedList().size() > 0) {
            data.setOfferings(offeringListAdapter.getSelectedList());
        } else {
            data.setOfferings(new ArrayList<>());
        }

        List<String> areaList = new ArrayList<>();

        String area1 = serviceArea1EditText.getText().toString().trim();
        String area2 = serviceArea2EditText.getText().toString().trim();
        String area3 = serviceArea3EditText.getText().toString().trim();
        String area4 = serviceArea4EditText.getText().toString().trim();
        String area5 = serviceArea5EditText.getText().toString().trim();

        // Blank areas are skipped and later ones move up. Fields "North", "", "East", "", ""
        // produce ["North", "East"], and when the form is reloaded they fill fields 1 and 2.
        if (!area1.isEmpty()) {
            areaList.add(area1);
        }

        if (!area2.isEmpty()) {
            areaList.add(area2);
        }

        if (!area3.isEmpty()) {
            areaList.add(area3);
        }

        if (!area4.isEmpty()) {
            areaList.add(area4);
        }

        if (!area5.isEmpty()) {
            areaList.add(area5);
        }

        data.setOperationalAreas(areaList);
        // Unlike the other fields, the location is sent untrimmed, and a blank field sends an
        // empty string rather than leaving the stored value alone.
        data.setStoreLocation(locationEditText.getText().toString());

        // The request body is wrapped under a profile property before being sent to
        // editProfileTags.
        EditProfileTagsPostWrapperData wrapperData = new EditProfileTagsPostWrapperData();
        wrapperData.setProfile(data);

        ProfileServices services = ProfileApiClient.getClient(getActivity()).create(ProfileServices.class);
        Call<ProfileDataResponse> call =
                services.editProfileTags(new Preferences(getActivity()).getAccessToken(), new Preferences(getActivity()).getUserID(), wrapperData);

        // The app-wide progress dialog is hidden as the first step of both callbacks, so it closes
        // even when the fragment is no longer attached.
        FoodyBuddyApplication.showProgressDialog(((BaseActivity)getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // The response may arrive after the fragment has detached; returning early avoids
                // casting a null activity and building a Toast without a context.
                if (getActivity() == null) {
                    return;
                }

                if (response.isSuccessful() && response.body() != null && response.body().getProfileData() != null) {
                    Toast.makeText(getActivity(),((BaseActivity)getActivity()).getFTString("profile_updated_successfully", R.string.profile_updated_successfully), Toast.LENGTH_SHORT).show();
                    // After a successful save, the profile is fetched again so the tag list
                    // reflects the new answers.
                    getGeneratedTags();
                } else {
                    Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("error_profile_update", R.string.error_profile_update), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error PATCH profile: ", t.toString());
                // The error is logged before the attachment check, so failures are recorded even
                // when no Toast can be shown.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
