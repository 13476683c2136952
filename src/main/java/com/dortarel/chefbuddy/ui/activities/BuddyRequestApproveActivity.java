/*
 * Shows fetched requests one per page so they can be approved or rejected, and tidies up finished
 * ones on leaving. onCreate sets up the toolbar and views, then asks FetchRequestsMapper to fetch.
 * Only when that succeeds does setViewPager read the requests back from the local
 * RequestOperations store, sort them and hand them to the pager adapter. Until then pagerAdapter
 * and list stay null, which displayDialog and onPageSelected guard against. Back and the toolbar's
 * home button both go through displayDialog, which decides whether to ask, clear or just close.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuddyApproveRequestPagerAdapter;
import com.dortarel.chefbuddy.db.operations.RequestOperations;
import com.dortarel.chefbuddy.newmappers.FetchRequestsMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Request;
import com.dortarel.chefbuddy.ui.dialogs.FoodyRequestClearDialog;
import com.dortarel.chefbuddy.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;

public class BuddyRequestApproveActivity extends BaseActivity {
	private TextView expireTextView;
	private TextView requestsLeft;
	private ViewPager viewPager;
	private BuddyApproveRequestPagerAdapter pagerAdapter;
	/**
	 * Sorted requests read from the local store when the pager was built. onSelectClear deletes
	 * from this list, not from the adapter's current items.
	 */
	private ArrayList<Request> list;

	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foody_request_detail_activity);

		setUpToolBar();
		displayBackIconOnToolBar();
		changeBackIcon(R.drawable.close_cross_mark_icon);
		setToolBarTitle(getString(R.string.toolbar_title_approve_request));

		findViews();
		fetchData();
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    // The home button is shown as a close mark and behaves the same as back.
    if (item.getItemId() == android.R.id.home) {
	    displayDialog();
	    return true;
    }
	    return super.onOptionsItemSelected(item);
    }


    @Override
	public void onBackPressed() {
		displayDialog();
	}

	private void findViews() {
		expireTextView = (TextView) findViewById(R.id.foody_request_detail_expire_text);
		viewPager = (ViewPager) findViewById(R.id.foody_request_detail_view_pager);
		requestsLeft = (TextView) findViewById(R.id.foody_request_no_of_request_left);
	}

	private void fetchData() {

		FetchRequestsMapper fetchRequestsMapper = new FetchRequestsMapper(mContext);

		// The same "1" value is passed when fetching, reading and deleting requests, so all three
		// calls address the same set.
		fetchRequestsMapper.fetchRequest(listener, "1");
	}

	private void setViewPager() {

		RequestOperations requestOperations = new RequestOperations(mContext);

		list = requestOperations.getRequests("1");

		// Sorts in place before addAll, so page 0 holds the first request by ASC_COMPARATOR.
		Collections.sort(list, Request.ASC_COMPARATOR);

		pagerAdapter = new BuddyApproveRequestPagerAdapter(mContext, itemRemovedListener);

		pagerAdapter.addAll(list);

		// Keeps up to three pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(3);

		viewPager.addOnPageChangeListener(pageChangeListener);

		viewPager.setAdapter(pagerAdapter);

		// Setting the adapter does not report the initial page, so the labels are filled by
		// calling the listener directly.
		pageChangeListener.onPageSelected(viewPager.getCurrentItem());

	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (pagerAdapter != null && pagerAdapter.getItem(position) != null) {
				expireTextView.setText(pagerAdapter.getItem(position)
						.getExpiryTimeString(mContext));
				expireTextView.setVisibility(View.VISIBLE);
			} else {
				expireTextView.setVisibility(View.INVISIBLE);
			}

			if (pagerAdapter != null) {
				// Counts pages after the current one. With 5 items, position 1 gives 3 and the
				// plural text, position 3 gives 1 and the singular text, and position 4 gives 0,
				// which hides the label.
				int left = pagerAdapter.getCurrentItems().size() - position - 1;
				if (left > 0) {
					requestsLeft.setVisibility(View.VISIBLE);
					if (left == 1) {
						requestsLeft.setText(left + " " + getString(R.string.request_left));
					} else {
						requestsLeft.setText(left + " " + getString(R.string.requests_left));
					}
				} else {
					requestsLeft.setVisibility(View.INVISIBLE);
				}
			} else {
				requestsLeft.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case Constants.REQUEST_CODE_NOTE_TO_CHEF:
				if (resultCode == RESULT_OK) {
					// The note screen returns the page position and the note; a missing position
					// arrives as -1. Data is read only for RESULT_OK.
					pagerAdapter.setRejectNote(data.getIntExtra("position", -1),
							data.getStringExtra("noteToChef"));
				}
				break;
		}
	}

	private void displayDialog() {
		if (pagerAdapter != null) {
			int rejected = 0;
			int clear = 0;
			// A status counts when its lowercased form occurs inside the literal, so
			// "REQUEST_EXPIRED" counts as rejected and "request_cancelled" counts as clear.
			for (Request request : pagerAdapter.getCurrentItems()) {
				if ("request_expired".contains(request.getRequestStatus().toLowerCase())) {
					rejected++;
				} else if ("request_cancelled".contains(request.getRequestStatus().toLowerCase())) {
					clear++;
				}
			}

			// Expired requests take precedence: any one of them brings up the dialog, even when
			// cancelled ones are also present.
			if (rejected > 0) {
				new FoodyRequestClearDialog(mContext, clearDialogListener, 0, 0, rejected, "1").show();
			} else if (clear > 0) {
				// With no expired requests but some cancelled ones, clearing runs directly without
				// asking.
				clearDialogListener.onSelectClear();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	private BuddyApproveRequestPagerAdapter.ItemRemovedListener itemRemovedListener = new BuddyApproveRequestPagerAdapter.ItemRemovedListener() {
		@Override
		public void itemRemoved() {
			if (pageChangeListener != null && viewPager != null) {
				// Removing an item changes the remaining count and may move the current page, so
				// both labels are refreshed.
				pageChangeListener.onPageSelected(viewPager.getCurrentItem());
			}
		}
	};

	private FoodyRequestClearDialog.ClearListener clearDialogListener = new FoodyRequestClearDialog.ClearListener() {

		@Override
		public void onSelectClear() {
			RequestOperations operations = new RequestOperations(mContext);

			String[] statuses = new String[] {
			"request_confirmed",
			"request_rejected",
			"request_expired",
			"request_cancelled"};

			// list is set whenever this runs, since it is reached only after setViewPager has
			// created pagerAdapter. Each request in any of the four statuses is deleted from the
			// store before the screen closes.
			for (Request request : list) {
				if (request.isExistsInTheList(statuses)) {
					operations.delete(request, "1");
				}
			}

			finish();
		}
	};

	private FetchRequestsMapper.AcceptRequestListener listener = new FetchRequestsMapper.AcceptRequestListener() {

		@Override
		public void onSuccess() {
			// The callback carries no data, so the pager is built from the local store.
			setViewPager();
		}
	};

}
