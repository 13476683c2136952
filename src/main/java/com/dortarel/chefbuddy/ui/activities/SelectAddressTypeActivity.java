/*
 * Offers address-type cards and passes the settings flag on to whichever screen is chosen. An
 * independent residence goes through the navigator's apartment list with "locality", and an
 * apartment opens NewApartmentListActivity directly. onCreate reads the preferred city and the
 * intent extras, then wires the cards to this click handler.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;

public class SelectAddressTypeActivity extends BaseActivity implements View.OnClickListener{

    private CardView independentResidence;
    private CardView apartment;
    private CardView office;
    /**
     * Overwritten in onCreate with the city id stored in preferences.
     */
    private int cityId =-1;
    private String cityName;
    private boolean isFromSetting;


    private void initView(){
        independentResidence = (CardView) findViewById(R.id.independent_residence);
        apartment = (CardView) findViewById(R.id.apartment);
        office = (CardView) findViewById(R.id.office);
        independentResidence.setOnClickListener(this);
        apartment.setOnClickListener(this);
        office.setOnClickListener(this);
    }

    @Override public void onClick(View view) {
        switch(view.getId()) {
            case R.id.independent_residence:
                navigator.gotoApartmentList(isFromSetting, "locality");
                break;

            case R.id.apartment:
                Intent intent = new Intent(SelectAddressTypeActivity.this, NewApartmentListActivity.class);
                intent.putExtra("IS_FROM_SETTINGS", isFromSetting);
                startActivity(intent);
                break;
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_address_type_activity);
        Preferences preferences = new Preferences(SelectAddressTypeActivity.this);
        cityId=preferences.getApartmentCitySelectedId();
        if(getIntent().hasExtra("city_name")) {
            cityName =getIntent().getExtras().getString("city_name");
        }

        // isFromSetting stays false unless the launching intent carries IS_FROM_SETTINGS. Both
        // navigation paths in onClick pass it on.
        if(getIntent().hasExtra("IS_FROM_SETTINGS")) {
            isFromSetting = getIntent().getBooleanExtra("IS_FROM_SETTINGS", false);
        }
        initView();
    }
}
