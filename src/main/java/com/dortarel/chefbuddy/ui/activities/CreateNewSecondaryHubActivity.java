/*
 * Asks the user to pick a kind of secondary hub, apartment or locality, by tapping a card, and
 * relays a location picked on another screen back to its own caller. A tap only records hubType.
 * When a result comes back under either location request code with a location, the activity
 * returns RESULT_OK carrying both hubType and that location, then finishes.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.PlacesDataClass;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.Navigator;

public class CreateNewSecondaryHubActivity extends BaseActivity {

    private CardView apartmentCard,localityCard;
    private Navigator navigator;
    /**
     * Set by the card taps and sent back with the location; stays at its empty default if neither
     * card was tapped.
     */
    private String hubType ="";

    private void findViews() {
        apartmentCard = findViewById(R.id.apartment);
        localityCard = findViewById(R.id.independent_residence);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way. The activity closes only on RESULT_OK with
        // a non-null LOCATION_NAME parcelable, and otherwise stays open.
        if (requestCode == Constants.REQUEST_CODE_SELECT_LOCATION && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getExtras() != null && data.getExtras().getParcelable("LOCATION_NAME") != null) {
                    PlacesDataClass location = data.getExtras().getParcelable("LOCATION_NAME");
                    if (location != null) {
                        // The caller reads the extras hubType and LOCATION_NAME.
                        Intent mposInsent = new Intent();
                        mposInsent.putExtra("hubType",hubType);
                        mposInsent.putExtra("LOCATION_NAME", location);
                        setResult(RESULT_OK, mposInsent);
                        finish();
                    }
                }
            }
        } else if (requestCode == Constants.REQUEST_CODE_SELECT_LOCALITY && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getExtras() != null && data.getExtras().getParcelable("LOCATION_NAME") != null) {
                    PlacesDataClass location = data.getExtras().getParcelable("LOCATION_NAME");
                    if (location != null) {
                        Intent mposInsent = new Intent();
                        mposInsent.putExtra("hubType",hubType);
                        mposInsent.putExtra("LOCATION_NAME", location);
                        setResult(RESULT_OK, mposInsent);
                        finish();
                    }
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_secondary_hub);

        findViews();

        navigator = new Navigator(this);

        apartmentCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the choice only; it does not start another screen.
                hubType ="apartment";
            }
        });

        localityCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hubType = "locality";
            }
        });

    }
}
