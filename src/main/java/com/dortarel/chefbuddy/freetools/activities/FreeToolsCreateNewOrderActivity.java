/*
 * Shows a screen for entering a new order. On creation it inflates the order layout, then stores
 * references to its toolbar, buyer fields, menu item list, notes views and bottom button. The save
 * button reports its clicks back to this activity's onClick.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;

public class FreeToolsCreateNewOrderActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar                      foodyBuddyToolbar;
    private ImageView                    back;
    private RobotoBoldTextView           toolbarTitle;
    private AutoCompleteTextView         buyersName;
    private RobotoRegularEditText        buyersPhoneNumber;
    private RobotoRegularEditText        buyersAddress;
    private RecyclerView                 orderMenuItems;
    private RobotoRegularTextView        priorBuyersNotes;
    private RobotoRegularEditText        buyersNotes;
    private LinearLayout                 bottomView;
    private View                         buttonDivider;
    private Button                       saveAndConfirmOrder;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. Each cast
     * throws ClassCastException if the layout gives that id a different view type.
     */
    private void findViews() {
        foodyBuddyToolbar        = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        back                     = (ImageView) findViewById(R.id.back);
        toolbarTitle             = (RobotoBoldTextView) findViewById(R.id.toolbar_title);
        buyersName               = (AutoCompleteTextView) findViewById(R.id.buyersName);
        buyersPhoneNumber        = (RobotoRegularEditText) findViewById(R.id.buyersPhoneNumber);
        buyersAddress            = (RobotoRegularEditText) findViewById(R.id.buyersAddress);
        orderMenuItems           = (RecyclerView) findViewById(R.id.orderMenuItems);
        priorBuyersNotes         = (RobotoRegularTextView) findViewById(R.id.priorBuyersNotes);
        buyersNotes              = (RobotoRegularEditText) findViewById(R.id.buyersNotes);
        bottomView               = (LinearLayout) findViewById(R.id.bottom_view);
        buttonDivider            = findViewById(R.id.button_divider);
        // The save-and-confirm field is bound to the view whose id is addToMenu in this layout.
        saveAndConfirmOrder      = (Button) findViewById(R.id.addToMenu);
        // Passing this routes taps on the button to onClick below. If the id were absent,
        // findViewById would return null and this call would throw.
        saveAndConfirmOrder.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_create_new_order_2_activity);
        // Runs after setContentView so that the lookups find the inflated views.
        findViews();
    }

    /**
     * Receives clicks from the save button registered in findViews.
     */
    @Override
    public void onClick(View view) {

    }
}
