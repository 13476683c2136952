/*
 * Shows the user's sent requests in a swipeable pager and, when closing, offers to clear finished
 * ones. onCreate starts a fetch through FetchRequestsMapper. Its success callback reads the stored
 * requests for key "0", sorts them, fills the pager, and shows the first page's expiry text. Back
 * and the toolbar home button both run displayDialog, which counts statuses and then shows the
 * clear dialog, clears directly, or just finishes. Clearing deletes the matching requests from
 * local storage, then finishes.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ViewRequestPagerAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.db.operations.RequestOperations;
import com.dortarel.chefbuddy.newmappers.FetchRequestsMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Request;
import com.dortarel.chefbuddy.ui.dialogs.FoodyRequestClearDialog;

import java.util.ArrayList;
import java.util.Collections;

public class FoodyRequestDetailsActivity extends BaseActivity {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private TextView expireTextView;
    private ViewPager viewPager;
    private TextView requestsLeft;
    private ArrayList<Request> list;
    private ViewRequestPagerAdapter pagerAdapter;

    /**
     * pagerAdapter is null until the fetch succeeds, so closing before then just finishes. Each
     * check asks whether the literal contains the lower-cased status, so a status such as
     * "confirmed" also counts as confirmed.
     */
    private void displayDialog() {
        if (pagerAdapter != null) {
            int confirmedCount = 0;
            int rejectedCount = 0;
            int cancelledCount = 0;
            int expiredCount = 0;
            for (Request request : list) {
                if ("request_confirmed".contains(request.getRequestStatus().toLowerCase())) {
                    confirmedCount++;
                } else if ("request_rejected".contains(request.getRequestStatus().toLowerCase())) {
                    rejectedCount++;
                } else if ("request_cancelled".contains(request.getRequestStatus().toLowerCase())) {
                    cancelledCount++;
                } else if ("request_expired".contains(request.getRequestStatus().toLowerCase())) {
                    expiredCount++;
                }
            }
            // Cancelled requests alone are cleared without asking, and the dialog is not given the
            // cancelled count.
            if (confirmedCount + rejectedCount + expiredCount > 0) {
                new FoodyRequestClearDialog(mContext, clearDialogListener, confirmedCount, rejectedCount,
                        expiredCount, "0").show();
            } else if (cancelledCount > 0) {
                clearDialogListener.onSelectClear();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void fetchData() {
        FetchRequestsMapper mapper = new FetchRequestsMapper(mContext);
        // "0" matches the key used by setViewPager for reading and by the clear listener for
        // deleting.
        mapper.fetchRequest(listener, "0");
    }

    private void findViews() {
        expireTextView = (TextView) findViewById(R.id.foody_request_detail_expire_text);
        viewPager = findViewById(R.id.foody_request_detail_view_pager);
        requestsLeft = findViewById(R.id.foody_request_no_of_request_left);
    }

    private void setViewPager() {
        RequestOperations operations = new RequestOperations(mContext);
        list = operations.getRequests("0");
        // Sorted before it is handed to the adapter, so page order follows Request.ASC_COMPARATOR.
        Collections.sort(list, Request.ASC_COMPARATOR);
        pagerAdapter = new ViewRequestPagerAdapter(mContext);
        pagerAdapter.addAll(list);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(pagerAdapter);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            if (pagerAdapter != null && pagerAdapter.getItem(i) != null) {
                expireTextView.setText(pagerAdapter.getItem(i).getExpiryTimeString(mContext));
                expireTextView.setVisibility(View.VISIBLE);
            } else {
                expireTextView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private FetchRequestsMapper.AcceptRequestListener listener = new FetchRequestsMapper.AcceptRequestListener(){
        @Override
        public void onSuccess() {
            setViewPager();
            // Called directly because setting an adapter does not report the first page as
            // selected, so its expiry text would stay unset.
            pageChangeListener.onPageSelected(0);
        }
    };

    private FoodyRequestClearDialog.ClearListener clearDialogListener = new FoodyRequestClearDialog.ClearListener() {
        @Override
        public void onSelectClear() {
            RequestOperations operations = new RequestOperations(mContext);
            // Only requests whose status is one of these four are deleted, and each deletion uses
            // key "0".
            String[] status = {"request_confirmed", "request_rejected", "request_expired",
                    "request_cancelled"};
            for(Request request : list){
                if(request.isExistsInTheList(status)) {
                    operations.delete(request, "0");
                }
            }
            finish();
        }
    };

    @Override
    public void onBackPressed() {
        displayDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While the current activity context is CreateDishActivity, menu selections are left
        // unhandled by returning false.
        if(!(FoodyBuddyApplication.getCurrentActivityContext() instanceof CreateDishActivity)) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                displayDialog();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foody_request_detail_activity);
        setUpToolBar();
        displayBackIconOnToolBar();
        // The toolbar shows a close cross in place of the back arrow, and it leads into
        // displayDialog like back does.
        changeBackIcon(R.drawable.close_cross_mark_icon);
        setToolBarTitle(getString(R.string.toolbar_title_sent_requests));
        findViews();
        fetchData();
    }
}
