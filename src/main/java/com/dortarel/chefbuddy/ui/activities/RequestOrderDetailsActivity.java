/*
 * Shows the requests passed in the intent as swipeable pages, starting at a given index, with an
 * expiry label above them. The "is_buddy" extra picks the mode: "1" uses the approval adapter and
 * title, and any other value, including a missing extra (read as "0"), uses the sent-requests
 * adapter. Only the sent-requests adapter drives the expiry label, so in approval mode
 * pagerAdapter stays null and the label is hidden. clearDialogListener deletes requests that
 * reached a final status and closes the screen; displayDialog counts the statuses to choose
 * whether to ask first, clear at once or just close.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuddyApproveRequestPagerAdapter;
import com.dortarel.chefbuddy.adapters.ViewRequestPagerAdapter;
import com.dortarel.chefbuddy.db.operations.RequestOperations;
import com.dortarel.chefbuddy.retrofit.pojo.Request;
import com.dortarel.chefbuddy.ui.dialogs.FoodyRequestClearDialog;

import java.util.ArrayList;

public class RequestOrderDetailsActivity extends BaseActivity {
    private TextView expireTextView, requestsLeft;
    private ViewPager viewPager;
    private ViewRequestPagerAdapter pagerAdapter;
    private BuddyApproveRequestPagerAdapter buddyRequestsPagerAdapter;
    private ArrayList<Request> requestsList;
    /**
     * Start page; stays 0 when the intent has no "position" extra.
     */
    private int selectedRequestIndex = 0;
    private String isBuddy;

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
        findViews();
        // parseData must run before the title and setViewPager, which both read isBuddy; setData
        // runs after setViewPager because it reads pagerAdapter.
        parseData(getIntent());
        if ("1".equals(isBuddy)) {
            setToolBarTitle(getString(R.string.toolbar_title_approve_request));
        } else {
            setToolBarTitle(getString(R.string.toolbar_title_sent_requests));
        }
        setViewPager();
        setData();
    }

    private void findViews() {
        expireTextView = (TextView) findViewById(R.id.foody_request_detail_expire_text);
        viewPager = (ViewPager) findViewById(R.id.foody_request_detail_view_pager);
        requestsLeft = (TextView) findViewById(R.id.foody_request_no_of_request_left);
    }

    private void parseData(Intent intent) {
        if (intent.hasExtra("weeklyOrders")) {
            requestsList = getIntent().getParcelableArrayListExtra("weeklyOrders");
        }

        if (intent.hasExtra("position")) {
            selectedRequestIndex = intent.getExtras().getInt("position");
        }

        if (intent.hasExtra("is_buddy")) {
            isBuddy = intent.getStringExtra("is_buddy");
        } else {
            isBuddy = "0";
        }
    }

    /**
     * Sets the label for the start page. The pager raises no selection event when the start index
     * is the page it already shows (0), so the listener alone would leave the label unset in that
     * case.
     */
    private void setData() {
        if (pagerAdapter != null && pagerAdapter.getItem(selectedRequestIndex) != null) {
            expireTextView.setText(pagerAdapter.getItem(selectedRequestIndex).getExpiryTimeString(mContext));
            expireTextView.setVisibility(View.VISIBLE);
        } else {
            expireTextView.setVisibility(View.INVISIBLE);
        }
    }

    private void setViewPager() {
        if ("1".equals(isBuddy)) {
            buddyRequestsPagerAdapter = new BuddyApproveRequestPagerAdapter(mContext, null);
            buddyRequestsPagerAdapter.addAll(requestsList);
            viewPager.setOffscreenPageLimit(3);
            // The listener is added before setCurrentItem, so a jump to a non-zero start index
            // goes through onPageSelected.
            viewPager.addOnPageChangeListener(pageChangeListener);
            viewPager.setAdapter(buddyRequestsPagerAdapter);
            viewPager.setCurrentItem(selectedRequestIndex);
        } else {
            pagerAdapter = new ViewRequestPagerAdapter(mContext);
            pagerAdapter.addAll(requestsList);
            viewPager.setOffscreenPageLimit(3);
            viewPager.addOnPageChangeListener(pageChangeListener);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(selectedRequestIndex);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only the sent-requests adapter is consulted; in approval mode this branch is never
            // taken and the label is made invisible on every swipe.
            if (pagerAdapter != null && pagerAdapter.getItem(position) != null) {
                expireTextView.setText(pagerAdapter.getItem(position).getExpiryTimeString(mContext));
                expireTextView.setVisibility(View.VISIBLE);
            } else {
                expireTextView.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Deletes each request that isExistsInTheList matches against the four final status strings,
     * passing "0" to delete; requests in any other status are kept. The screen then closes.
     */
    private FoodyRequestClearDialog.ClearListener clearDialogListener = new FoodyRequestClearDialog.ClearListener() {
        @Override
        public void onSelectClear() {
            RequestOperations requestOperations = new RequestOperations(mContext);
            String[] status = {"request_confirmed", "request_rejected", "request_expired", "request_cancelled"};
            for (Request request : requestsList) {
                if (request.isExistsInTheList(status)) {
                    requestOperations.delete(request, "0");
                }
            }
            finish();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Outside approval mode, counts the requests by status. The lower-cased status is tested as
     * contained in each constant, and the first match wins in the order confirmed, rejected,
     * cancelled, expired. Any confirmed, rejected or expired request opens the confirm dialog with
     * those three counts; if only cancelled ones exist, they are cleared without asking; otherwise
     * the screen just closes. Example: statuses confirmed, cancelled, cancelled give counts 1, 0,
     * 0, so the dialog is shown. In approval mode the screen simply finishes.
     */
    private void displayDialog() {
        if (pagerAdapter != null) {
            int expiredCount = 0, canceledCount = 0, confirmedCount = 0, rejectedCount = 0;
            for (Request request : requestsList) {
                if ("request_confirmed".contains(request.getRequestStatus().toLowerCase())) {
                    confirmedCount++;
                } else if ("request_rejected".contains(request.getRequestStatus().toLowerCase())) {
                    rejectedCount++;
                } else if ("request_cancelled".contains(request.getRequestStatus().toLowerCase())) {
                    canceledCount++;
                } else if ("request_expired".contains(request.getRequestStatus().toLowerCase())) {
                    expiredCount++;
                }
            }
            if (confirmedCount + rejectedCount + expiredCount > 0) {
                new FoodyRequestClearDialog(mContext, clearDialogListener, confirmedCount, rejectedCount, expiredCount, "0").show();
            } else if (canceledCount > 0) {
                clearDialogListener.onSelectClear();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
