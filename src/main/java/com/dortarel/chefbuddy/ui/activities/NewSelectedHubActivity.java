/*
 * Shows the hub chosen earlier, read from the PlacesDataClass parcel in the intent, and offers two
 * ways on: confirm opens the apartment address details and carries the settings flag along, while
 * change closes this screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.PlacesDataClass;

/**
 * Confirms the apartment or locality the user picked from the hub list or the hub search
 * ("placesDataClass", "hubType"). Confirming goes on to the flat details of that hub; changing
 * goes back to the list.
 */
public class NewSelectedHubActivity extends BaseActivity {

    private boolean isFromSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_selected_hub);
        setUpToolBar();
        setToolBarTitle(getString(R.string.selected_hub_title));
        displayBackIconOnToolBar();

        isFromSettings = getIntent().getBooleanExtra("IS_FROM_SETTINGS", false);
        // Without a parcel the labels keep their layout text, but both buttons still work.
        PlacesDataClass place = getIntent().getParcelableExtra("placesDataClass");

        TextView hubNameTextView = findViewById(R.id.hub_name_text_view);
        TextView hubAddressTextView = findViewById(R.id.hub_address_text_view);
        TextView hubCityTextView = findViewById(R.id.hub_city_text_view);
        TextView confirmHubTextView = findViewById(R.id.confirm_hub_text_view);
        TextView changeHubTextView = findViewById(R.id.change_hub_text_view);
        if (place != null) {
            hubNameTextView.setText(place.getPlaceName());
            // The locality stands in when the place has no street address.
            hubAddressTextView.setText(place.getAddress() != null ? place.getAddress() : place.getLocality());
            // City and pincode are joined with a space, and each is left out when null; a city
            // alone gives "Pune", while a pincode alone gives " 411001" with a leading space.
            hubCityTextView.setText((place.getCity() != null ? place.getCity() : "")
                    + (place.getPincode() != null ? " " + place.getPincode() : ""));
        }
        confirmHubTextView.setOnClickListener(v -> navigator.gotoApartmentAddresDetails(isFromSettings));
        changeHubTextView.setOnClickListener(v -> closeActivity());
    }
}
