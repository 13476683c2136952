/*
 * Shows a dashboard screen: it inflates the dashboard layout, binds its order, buyer, menu and
 * earnings views to fields, and paints the "Add New Order" label with a two-colour gradient. The
 * label is the only view this code gives content or styling to, and no click listeners are
 * attached here.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;

/**
 * Holds one field per dashboard view. findViews fills these fields, and onCreate must call it
 * before any of them is used.
 */
public class FreeToolsBuddyDashboardActivity extends BaseActivity {
	private LinearLayout ordersLayout;
	private LinearLayout todayLayout;
	private TextView todayOrdersCountTextView;
	private LinearLayout tomorrowLayout;
	private TextView tomorrowOrdersCountTextView;
	private LinearLayout otherDaysLayout;
	private TextView otherDaysOrdersCountTextView;
	private TextView viewAllOrdersText;
	private TextView addNewOrderText;
	private FrameLayout noOrdersLayout;
	private TextView noOrdersTextview;
	private CardView addNewOrderLayout;
	private LinearLayout buyerCountLayout;
	private TextView buyerCountText;
	private LinearLayout menuItemsLayout;
	private TextView menuItemCountText;
	private CardView thisWeekLayout;
	private TextView weekEarningText;
	private CardView thisMonthLayout;
	private TextView monthEarningText;
	private CardView totalLayout;
	private TextView totalEarningText;
	private RobotoMediumTextView createMenu;
	private RobotoMediumTextView viewMenuList;
	private RobotoMediumTextView addNewOrder;
	private RobotoMediumTextView viewYourOrders;
	private RobotoMediumTextView viewBuyerList;

	/**
	 * Looks up each view by id in the layout set in onCreate, so it must run after setContentView
	 * or every lookup returns null.
	 */
	private void findViews() {
		ordersLayout = (LinearLayout) findViewById(R.id.orders_layout);
		todayLayout = (LinearLayout) findViewById(R.id.today_layout);
		todayOrdersCountTextView = (TextView) findViewById(R.id.today_orders_count_text_view);
		tomorrowLayout = (LinearLayout) findViewById(R.id.tomorrow_layout);
		tomorrowOrdersCountTextView = (TextView) findViewById(R.id.tomorrow_orders_count_text_view);
		otherDaysLayout = (LinearLayout) findViewById(R.id.other_days_layout);
		otherDaysOrdersCountTextView = (TextView) findViewById(R.id.other_days_orders_count_text_view);
		viewAllOrdersText = (TextView) findViewById(R.id.view_all_orders_text);
		addNewOrderText = (TextView) findViewById(R.id.add_new_order_text);
		noOrdersLayout = (FrameLayout) findViewById(R.id.no_orders_layout);
		noOrdersTextview = (TextView) findViewById(R.id.no_orders_textview);
		addNewOrderLayout = (CardView) findViewById(R.id.add_new_order_layout);
		buyerCountLayout = (LinearLayout) findViewById(R.id.buyer_count_layout);
		buyerCountText = (TextView) findViewById(R.id.buyer_count_text);
		menuItemsLayout = (LinearLayout) findViewById(R.id.menu_items_layout);
		menuItemCountText = (TextView) findViewById(R.id.menu_item_count_text);
		thisWeekLayout = (CardView) findViewById(R.id.this_week_layout);
		weekEarningText = (TextView) findViewById(R.id.week_earning_text);
		thisMonthLayout = (CardView) findViewById(R.id.this_month_layout);
		monthEarningText = (TextView) findViewById(R.id.month_earning_text);
		totalLayout = (CardView) findViewById(R.id.total_layout);
		totalEarningText = (TextView) findViewById(R.id.total_earning_text);
		createMenu = (RobotoMediumTextView) findViewById(R.id.createMenu);
		viewMenuList = (RobotoMediumTextView) findViewById(R.id.viewMenuList);
		addNewOrder = (RobotoMediumTextView) findViewById(R.id.addNewOrder);
		viewYourOrders = (RobotoMediumTextView) findViewById(R.id.viewYourOrders);
		viewBuyerList = (RobotoMediumTextView) findViewById(R.id.viewBuyerList);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_tools_buddy_dashboard);
		findViews();

		// The label text is set before it is measured below, because the gradient width depends on
		// this exact string.
		addNewOrderText.setText("Add New Order");
		// The gradient width comes from measuring the label itself, so with TileMode.REPEAT the
		// gradient spans the text once.
		float textWidth = addNewOrderText.getPaint().measureText(addNewOrderText.getText().toString());
		// The gradient runs diagonally from the top-left corner to (text width, text size). For
		// example, a label 200 px wide at 40 px text size goes from the first colour at (0,0) to
		// the second at (200,40).
		addNewOrderText.getPaint().setShader(new LinearGradient(0, 0, textWidth, addNewOrderText.getTextSize(),
				getResources().getColor(R.color.overlay_color_1),
				getResources().getColor(R.color.overlay_color_2), Shader.TileMode.REPEAT));
		// When a Paint has a shader, the shader supplies the fill colour and only the alpha of
		// this colour is used. This colour matches the gradient's start colour.
		addNewOrderText.setTextColor(getResources().getColor(R.color.overlay_color_1));

	}

}
