/*
 * Lets the user pick weekly orders to cancel, shown in a list grouped under delivery-date headers,
 * and sends the cancellation through CancelWeeklyOrderMapper. Orders arrive as a parcelable list
 * in the starting intent. onCreate must run findViews before parseData, because parseData uses
 * dateUtil, and parseData before setRecyclerView, because the adapter is filled from assortedList.
 * Tapping the action bar sums the refundable amount of the selected orders and then either opens
 * RefundAmountDialog or cancels at once. After a successful cancel the shared pendingOrders list
 * is updated, regrouped and shown again, and back or home returns that list as the result.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.CancelWeeklyOrdersAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.newmappers.CancelWeeklyOrderMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Order;
import com.dortarel.chefbuddy.retrofit.pojo.WeeklyCancelOrdersResponse;
import com.dortarel.chefbuddy.retrofit.pojo.WeeklyOrdersDateHeaderItem;
import com.dortarel.chefbuddy.ui.dialogs.RefundAmountDialog;
import com.dortarel.chefbuddy.utils.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CancelWeeklyOrdersActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Runs once when the class loads, so vector drawables referenced from resources can be used
	 * through AppCompat.
	 */
	static
	{
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	private RecyclerView recyclerView;

	private DateUtil dateUtil;

	private ArrayList<Object> listItems;

	/**
	 * Flat list that mixes WeeklyOrdersDateHeaderItem headers with Order rows, with each header
	 * placed directly before the orders of its date; every parseData call rebuilds it.
	 */
	private ArrayList<Object> assortedList;

	private RelativeLayout markCompleteLayout;

	private TextView markCompleteTextView;

	private CancelWeeklyOrdersAdapter adapter;

	/**
	 * Stays null when the intent has no "weeklyOrders" extra. parseData sorts it in place, a
	 * successful cancel changes its statuses, and sendResult hands it back to the caller.
	 */
	private List<Order> pendingOrders;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mark_orders_complete);
		setUpToolBar();
		displayBackIconOnToolBar();
		changeBackIcon(R.drawable.close_back_light_grey);
		setToolBarTitle(getString(R.string.cancel_orders_title));
		findViews();
		getIntentData(getIntent());
		parseData();
		setRecyclerView();
	}

	private void findViews()
	{
		recyclerView = (RecyclerView) findViewById(R.id.mark_orders_complete_recycler_view);
		markCompleteLayout = (RelativeLayout) findViewById(R.id.mark_orders_complete_mark_complete_layout);
		markCompleteTextView = (TextView) findViewById(R.id.mark_orders_complete_mark_completed_text_view);
		markCompleteLayout.setOnClickListener(this);
		dateUtil = new DateUtil();
	}

	@Override public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.mark_orders_complete_mark_complete_layout:
				// The dialog opens only when at least one selected order is not cash on delivery
				// and the refundable sum is positive. For example, two CASH_ON_DLY orders give
				// orderCount 0, so they are cancelled directly with an empty refund mode.
				WeeklyCancelOrdersResponse weeklyCancelOrdersResponse = getSelectedOrdersInfo(adapter.getSelectedOrderIds());
				if (weeklyCancelOrdersResponse.getOrderCount()
						.intValue() > 0 && weeklyCancelOrdersResponse.getNetAmount() > 0)
				{
					RefundAmountDialog dialog = new RefundAmountDialog(this, weeklyCancelOrdersResponse, refundAmountDialogListener);
					dialog.show();
				} else
				{
					new CancelWeeklyOrderMapper(mContext).cancelOrder(listener, adapter.getSelectedOrderIds(), "cancelled",
							"", "1");
				}

				break;
		}
	}

	@Override public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				sendResult();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}


	@Override public void onBackPressed()
	{
		sendResult();
	}

	private void getIntentData(Intent intent)
	{
		if (intent.hasExtra("weeklyOrders"))
		{
			pendingOrders = intent.getExtras().getParcelableArrayList("weeklyOrders");
		}
	}


	/**
	 * The adapter calls this when the selection changes. With three selected orders the bar shows
	 * the cancel label followed by " (3)", and with none selected the bar is hidden.
	 */
	private CancelWeeklyOrdersAdapter.MarkListener cancelOrdersListener = new CancelWeeklyOrdersAdapter.MarkListener()
	{
		@Override public void onMark()
		{
			if (adapter != null)
			{
				Integer numOfOrders = adapter.getSelectedOrderIds().size();
				if (numOfOrders > 0)
				{
					markCompleteLayout.setVisibility(View.VISIBLE);
					markCompleteTextView
							.setText(getString(R.string.weekly_cancel_orders) + " (" + numOfOrders.toString() + ")");
				} else
				{
					markCompleteLayout.setVisibility(View.GONE);
				}
			} else
			{
				markCompleteLayout.setVisibility(View.GONE);
			}
		}
	};

	private CancelWeeklyOrderMapper.OrderStatusListener listener = new CancelWeeklyOrderMapper.OrderStatusListener()
	{

		// Sets each pendingOrders entry whose orderId matches a selected order to "cancelled".
		// parseData keeps only request_confirmed, request_sent and confirmed orders, so the
		// cancelled ones drop out of the rebuilt list. The adapter is then cleared and refilled.
		@Override public void onSuccess(WeeklyCancelOrdersResponse weeklyCancelOrdersResponse)
		{
			if (weeklyCancelOrdersResponse.getSuccess())
			{
				List<Order> orders = new ArrayList<>();
				orders = adapter.getSelectedOrderIds();
				int length = orders.size();
				FoodyBuddyApplication.showToast(CancelWeeklyOrdersActivity.this, weeklyCancelOrdersResponse.getMessage());
				for (int i = 0; i < pendingOrders.size(); i++)
				{
					for (int j = 0; j < length; j++)
					{
						if (orders.get(j).getOrderId().equals(pendingOrders.get(i).getOrderId()))
						{
							pendingOrders.get(i).setOrderStatus("cancelled");
						}

					}
				}
				markCompleteLayout.setVisibility(View.GONE);
				parseData();
				adapter.clear();
				adapter.addAll(assortedList);
				adapter.notifyDataSetChanged();
			} else
			{
				FoodyBuddyApplication.showToast(CancelWeeklyOrdersActivity.this, weeklyCancelOrdersResponse.getMessage());
			}
		}
	};

	/**
	 * Makes two passes over the sorted orders, using the same filter each time: an order must have
	 * a preparation end time, a time difference from now of at least 1440, and one of three open
	 * statuses. The first pass builds one header per date, and the second pass emits the headers
	 * and the rows.
	 */
	private void parseData()
	{
		listItems = new ArrayList<Object>();
		assortedList = new ArrayList<Object>();
		if (pendingOrders != null)
		{
			Collections.sort(pendingOrders, Order.ASC_COMPARATOR);
			List<String> uniqueDatesList = new ArrayList<>();

			WeeklyOrdersDateHeaderItem dateHeaderItem = new WeeklyOrdersDateHeaderItem();
			HashMap<String, WeeklyOrdersDateHeaderItem> map = new HashMap<>();

			for (Order order : pendingOrders)
			{
				if (order.getPreparationEndTime() != null && new DateUtil().getTimeDifferenceFromNow(
						order.getPreparationEndTime()) >= 1440
						&& (order.getOrderStatus().equals("request_confirmed") || order.getOrderStatus()
								.equals("request_sent") || order.getOrderStatus().equals("confirmed")))
				{
					// The grouping key is the delivery day formatted as "EEE, dd MMM", so orders
					// on the same calendar day share one header.
					String datesString = dateUtil.getDayString(this, order.getDeliveryTime(), "EEE, dd MMM");
					if (uniqueDatesList.contains(datesString))
					{
						// The header count is a sum of ordered units, not of orders. For example,
						// units "2" and then "3" on one day give 5. Integer.parseInt throws on a
						// non-numeric units string.
						Integer noOfOrders = map.get(datesString).getNumOfOrders();
						noOfOrders = noOfOrders + Integer.parseInt(order.getOrderedUnits());
						dateHeaderItem.setNumOfOrders(noOfOrders);
						map.put(datesString, dateHeaderItem);
					} else
					{
						uniqueDatesList.add(datesString);
						dateHeaderItem = new WeeklyOrdersDateHeaderItem();
						dateHeaderItem.setSelected(false);
						dateHeaderItem.setordersDate(datesString);
						dateHeaderItem.setNumOfOrders(Integer.parseInt(order.getOrderedUnits()));
						map.put(datesString, dateHeaderItem);
					}
				}
			}
			// Cleared so the second pass can detect the first order of each date again.
			uniqueDatesList = new ArrayList<>();
			for (Order order : pendingOrders)
			{
				if (order.getPreparationEndTime() != null && new DateUtil().getTimeDifferenceFromNow(
						order.getPreparationEndTime()) >= 1440
						&& (order.getOrderStatus().equals("request_confirmed") || order.getOrderStatus()
								.equals("request_sent") || order.getOrderStatus().equals("confirmed")))
				{

					String datesString = dateUtil.getDayString(this, order.getDeliveryTime(), "EEE, dd MMM");
					order.setFilterTimeSlotId(datesString);
					if (uniqueDatesList.contains(datesString))
					{
						assortedList.add(order);
					} else
					{
						uniqueDatesList.add(datesString);
						// The header is added just before the first order of its date; later
						// orders on that date are appended without a header.
						assortedList.add(map.get(datesString));
						assortedList.add(order);
					}
				}
			}
		} else
		{
			FoodyBuddyApplication.showToast(CancelWeeklyOrdersActivity.this, getString(R.string.no_pending_orders));
		}

	}

	/**
	 * Unselects orders that are still selected but not cancelled, so only cancelled orders keep
	 * their selected flag. Back and home both come here, so the caller always receives RESULT_OK
	 * together with the same intent carrying the list.
	 */
	private void sendResult()
	{
		if (pendingOrders != null)
		for (Order order : pendingOrders)
		{
			if (order.isSelected() && !order.getOrderStatus().contains("cancelled")){
				order.setSelected(false);
			}
		}
			Intent intent = getIntent();
		intent.putParcelableArrayListExtra("weeklyOrders", (ArrayList<? extends Parcelable>) pendingOrders);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void setRecyclerView()
	{
		// Vertical, non-reversed list.
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
		adapter = new CancelWeeklyOrdersAdapter(mContext, cancelOrdersListener);
		adapter.addAll(assortedList);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Counts the orders that are not cash on delivery, and adds a refundable amount chosen by
	 * payment type. PAYTM, WALLET, CASHFREE and their wallet combinations add the full total cost.
	 * WALLET_AND_CASH adds only the wallet part, RAZORPAY adds the promotions wallet amount, and
	 * WALLET_AND_RAZORPAY adds both. Any other non-cash type is counted but adds nothing.
	 */
	private WeeklyCancelOrdersResponse getSelectedOrdersInfo(List<Order> orders)
	{
		WeeklyCancelOrdersResponse weeklyCancelOrdersResponse = new WeeklyCancelOrdersResponse();
		double netAmount = 0;
		int orderCount = 0, totalOrderCount = orders.size();
		for (int i = 0; i < totalOrderCount; i++)
		{
			Order order = orders.get(i);
			if (!order.getPaymentType().equals("CASH_ON_DLY"))
			{
				orderCount++;
				try
				{
					if (order.getPaymentType().equals("PAYTM") || order
							.getPaymentType()
							.equals("WALLET") || order
							.getPaymentType()
							.equals("WALLET_AND_PAYTM")
							|| order.getPaymentType().equals("CASHFREE") || order.getPaymentType()
							.equals("WALLET_AND_CASHFREE"))
					{
						netAmount += Double.parseDouble(order.getTotalCost());
					} else if (order.getPaymentType()
							.equals("WALLET_AND_CASH"))
					{
						// For example, WALLET_AND_CASH with a wallet amount of "50" plus a PAYTM
						// order costing "120" gives netAmount 170 and orderCount 2.
						netAmount += Double.parseDouble(order.getWalletAmount());
					} else if (order.getPaymentType().equals("RAZORPAY"))
					{
						netAmount += Double.parseDouble(order.getPromotionsWalletAmount());
					} else if (order.getPaymentType().equals("WALLET_AND_RAZORPAY"))
					{
						// Both values are parsed before the addition, so if either one fails to
						// parse, neither is added.
						netAmount +=
								Double.parseDouble(order.getWalletAmount()) + Double.parseDouble(order.getPromotionsWalletAmount());
					}
				} catch (NumberFormatException e)
				{
					e.printStackTrace();
				}
			}
		}
		weeklyCancelOrdersResponse.setNetAmount(netAmount);
		weeklyCancelOrdersResponse.setOrderCount(orderCount);
		weeklyCancelOrdersResponse.setTotalOrderCount(totalOrderCount);
		return weeklyCancelOrdersResponse;
	}

	/**
	 * Runs when the user picks the wallet refund in the dialog, and cancels the selected orders
	 * with the "foody_buddy_wallet" refund mode.
	 */
	private RefundAmountDialog.RefundAmountListener refundAmountDialogListener = new RefundAmountDialog.RefundAmountListener()
	{
		@Override public void onFoodyBuddyWallet()
		{
			new CancelWeeklyOrderMapper(mContext).cancelOrder(listener, adapter.getSelectedOrderIds(), "cancelled", "foody_buddy_wallet",
					"1");
		}
	};
}
