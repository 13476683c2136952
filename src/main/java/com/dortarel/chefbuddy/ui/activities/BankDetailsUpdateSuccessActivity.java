/*
 * Confirmation screen that shows a thanks message built from the stored user name. It swaps the
 * toolbar back icon for a close icon and finishes when the Done text is tapped.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;

public class BankDetailsUpdateSuccessActivity extends BaseActivity {

    private TextView done_textview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_details_update_success_activity);
        initializeViews();
        setUpToolBar();
        displayBackIconOnToolBar();
        changeBackIcon(R.drawable.close_icon);
    }

    private void onDoneClicked(View v){
        finish();
    }

    public void initializeViews(){
        TextView charge_desc_text = (TextView)findViewById(R.id.charge_desc_text);
        // The user name is passed as the format argument of the thanks string resource.
        charge_desc_text.setText(getResources().getString(R.string.thanks_your_bank_details_are_updated,
                preferences.getUserName()));

        done_textview = (TextView) findViewById(R.id.done_textview);
        done_textview.setOnClickListener((View v) -> onDoneClicked(v));
    }
}
