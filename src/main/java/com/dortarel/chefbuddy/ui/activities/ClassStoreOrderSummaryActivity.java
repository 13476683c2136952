package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;

/**
 * What a cooking class booking or a curated goodies order comes to before paying: the cart
 * ("cartId", "totalCost") or a single item ("item_id", "unit_price", "delivery_start",
 * "delivery_end"). Paying hands over to the payment gateway; no gateway is part of this build,
 * so the order ends on the result screen as not placed.
 */
public class ClassStoreOrderSummaryActivity extends BaseActivity {

    private boolean isClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_store_order_summary);
        setUpToolBar();
        isClass = getIntent().getBooleanExtra("isClass", false);
        setToolBarTitle(getString(isClass ? R.string.class_order_summary_title : R.string.store_order_summary_title));
        displayBackIconOnToolBar();

        int amount = getIntent().hasExtra("totalCost") ? getIntent().getIntExtra("totalCost", 0)
                : getIntent().getIntExtra("unit_price", 0);
        TextView amountText = findViewById(R.id.amount_text);
        TextView deliveryText = findViewById(R.id.delivery_text);
        TextView payText = findViewById(R.id.pay_text);
        amountText.setText(getString(R.string.rupee_symboll) + amount);
        String start = getIntent().getStringExtra("delivery_start");
        String end = getIntent().getStringExtra("delivery_end");
        deliveryText.setText(start == null ? "" : end == null ? start : start + " - " + end);
        ((android.view.View) deliveryText.getParent()).setVisibility(start == null ? android.view.View.GONE : android.view.View.VISIBLE);
        payText.setOnClickListener(v -> {
            navigator.gotoClassStoreOrderResult(false, isClass);
            finish();
        });
    }
}
