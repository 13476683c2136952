/*
 * Asks the user to type the name of an apartment or locality that was not found and passes it to
 * HubSearchResultsActivity. The incoming hubType extra chooses between apartment and locality
 * wording for the header, the hint and the empty-input toast, and it is forwarded with the typed
 * name. Back simply finishes the screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.PlacesDataClass;

public class HubNotFoundActivity extends BaseActivity implements View.OnClickListener {
    private Boolean isLocality = false;
    private Boolean fromSettings = false;
    private TextView headerTextView;
    private TextView confirm;
    private TextView back;
    private PlacesDataClass placesDataClass;
    private EditText searchYourAptET;
    private String hubType;

    /**
     * Hides the soft keyboard from the focused view's window. It does nothing when there is no
     * input service, no focused view or no window token.
     */
    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void initViews() {
        setUpToolBar();
        changeBackIcon(R.drawable.back);
        searchYourAptET = findViewById(R.id.searchYourAptET);
        back = (TextView) findViewById(R.id.back);
        headerTextView = findViewById(R.id.headerTextView);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // fromSettings stays false unless the extra is present, and then takes its value.
        if (getIntent().hasExtra("IS_FROM_SETTINGS")) {
            fromSettings = getIntent().getBooleanExtra("IS_FROM_SETTINGS", false);
        }

        if (getIntent().hasExtra("hubType")) {
            hubType = getIntent().getStringExtra("hubType");

        }

        // hubType is compared case-insensitively to "apartment". Null or any other value, such as
        // "locality", selects the locality wording here and in the empty-input toast.
        if (hubType != null && hubType.equalsIgnoreCase("apartment")) {
            headerTextView.setText(Html.fromHtml(getString(R.string.please_enter_your_apartment)));
            searchYourAptET.setHint("Name of your apartment");
        } else {
            headerTextView.setText(Html.fromHtml(getString(R.string.please_enter_your_locality)));
            searchYourAptET.setHint("Name of your locality");
        }

        confirm = findViewById(R.id.confirm);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any non-empty text passes, including spaces only: a single space has length 1
                // and is sent as the hub name.
                if (searchYourAptET != null && searchYourAptET.getText() != null && searchYourAptET.getText().length() > 0) {
                    Intent intent = new Intent(HubNotFoundActivity.this, HubSearchResultsActivity.class);
                    // hubNameTextView and hubType are the extra keys HubSearchResultsActivity
                    // reads back.
                    intent.putExtra("hubNameTextView", searchYourAptET.getText().toString());
                    intent.putExtra("hubType", hubType);
                    startActivity(intent);

                } else {
                    if (hubType != null && hubType.equalsIgnoreCase("apartment")) {
                        Toast.makeText(HubNotFoundActivity.this, "Please enter valid apartment name", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(HubNotFoundActivity.this, "Please enter valid locality name", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs after setContentView, since it looks up views in hub_not_found_activity.
        setContentView(R.layout.hub_not_found_activity);
        initViews();
    }
}
