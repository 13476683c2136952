/*
 * Shows the advance-payment transactions of one buyer passed in through the intent, loads them
 * page by page, and lets the user delete one. onCreate reads the buyer, wires the views, scroll
 * listener and bottom sheet, then requests the first page. The scroll listener and the network
 * callbacks share page, loading, previousTotal and loadMore to decide when the next page is
 * fetched. Choosing a row's option stores that transaction and opens a sheet; its delete action
 * asks for confirmation, calls the server, and on success reloads from page one. Every loaded page
 * is appended to one backing list, and the adapter is refilled from that whole list each time.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsBuyerTransactionsAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsTransactionOptionsListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsAdvancePaymentTxn;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerTransactionsResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsBuyerTransactionsHistoryActivity extends BaseActivity
        implements FreeToolsTransactionOptionsListener {

    /**
     * Buyer whose transactions are listed; it stays null when the intent lacks the
     * "freeToolsBuyer" extra, and onCreate then finishes the activity.
     */
    private FreeToolsBuyer freeToolsBuyer;
    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoRegularTextView buyerName;
    private RecyclerView buyerTransactions;
    private RobotoMediumTextView toolbarTitle;
    private LinearLayout noDataLayout;
    private ImageView descIcon;
    private TextView descText;

    /**
     * Page number sent to the server, starting at 1; the scroll listener increments it and a
     * successful delete resets it to 1.
     */
    private Integer page = 1;
    /**
     * Set false when a page comes back empty, unsuccessful or fails, which stops the scroll
     * listener asking for more; set true again by any non-empty page.
     */
    private boolean loadMore = true;
    private FreeToolsBuyerTransactionsAdapter freeToolsBuyerTransactionsAdapter;
    /**
     * All transactions loaded so far, in arrival order; the adapter is always cleared and refilled
     * from this list rather than appended to.
     */
    private ArrayList<FreeToolsAdvancePaymentTxn> freeToolsAdvancePaymentTxnArrayList = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    /**
     * Item count the scroll listener recorded when the last load finished; loading is cleared only
     * once the adapter grows past this count.
     */
    private int previousTotal = 0;
    /**
     * Starts true so no second page is requested until the first page has grown the item count
     * past previousTotal of 0.
     */
    private boolean loading = true;
    /**
     * Number of items before the end at which the next page is requested.
     */
    private int visibleThreshold = 3;
    private int visibleItemCount, totalItemCount, firstVisibleItem;

    private BottomSheetDialog bottomSheetDialog;
    private View sheetView;
    /**
     * Transaction whose options were opened last; the delete prompt and request both read it.
     */
    private FreeToolsAdvancePaymentTxn freeToolsAdvancePaymentTxn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_buyer_transactions_history_activity);

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra("freeToolsBuyer")) {
            freeToolsBuyer = getIntent().getParcelableExtra("freeToolsBuyer");
        }

        // The buyer is read before findViews so that findViews can put the buyer's name into the
        // header.
        findViews();
        setLocalizationStaticLabels();
        findAddBuyerBottomSheet();

        // Both requests need the buyer's id, so without a buyer the screen closes instead of
        // loading.
        if (freeToolsBuyer != null) {
            getTransactions();
        } else {
            finish();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Hides the sheet and asks for confirmation, passing the selected transaction's amount as the
     * format argument of the localized message.
     */
    private void onDeleteClick(View view) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
        showAdvAmountAddAlert(String.format(getFTString("are_you_sure_to_delete", R.string.are_you_sure_to_delete),
                freeToolsAdvancePaymentTxn.getAmount()));
    }

    /**
     * Sends the delete for the selected transaction of this buyer, with the access token and user
     * id from preferences; both ids become strings by concatenation with an empty string.
     */
    private void deleteAdvAmount() {
        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class)
                .deleteAdvAmount(new Preferences(this).getAccessToken(),
                        new Preferences(this).getUserID(),
                        "" + freeToolsBuyer.getId(),
                        "" + freeToolsAdvancePaymentTxn.getId());
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // Held in a final local so the anonymous callback can read the transaction chosen when the
        // request went out.
        final FreeToolsAdvancePaymentTxn deletedAdvancePaymentTxn = freeToolsAdvancePaymentTxn;
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // The spinner can be dismissed by the user, but that does not cancel the call; the
        // callback still runs.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null) {
                    if (response.body().getSuccess()) {
                        if (freeToolsAdvancePaymentTxnArrayList != null
                                && freeToolsAdvancePaymentTxnArrayList.size() > 0) {
                            // After the server confirms the delete, transactions with the deleted
                            // id are dropped from the local list and the adapter is rebuilt.
                            for (int i = 0; i < freeToolsAdvancePaymentTxnArrayList.size(); i++) {
                                FreeToolsAdvancePaymentTxn freeToolsAdvancePaymentTxn = freeToolsAdvancePaymentTxnArrayList.get(i);
                                // The transaction captured when the request was made is compared,
                                // since the field may already hold another selected row.
                                if (deletedAdvancePaymentTxn.getId()
                                        .equals(freeToolsAdvancePaymentTxn.getId())) {
                                    freeToolsAdvancePaymentTxnArrayList.remove(i);
                                }
                            }
                            if (freeToolsBuyerTransactionsAdapter != null) {
                                freeToolsBuyerTransactionsAdapter.clear();
                                freeToolsBuyerTransactionsAdapter.addAll(freeToolsAdvancePaymentTxnArrayList);
                                freeToolsBuyerTransactionsAdapter.notifyDataSetChanged();
                            }
                        }
                        // The server's later pages have moved up by one, so the list is loaded
                        // again from the first page.
                        freeToolsAdvancePaymentTxnArrayList.clear();
                        page = 1;
                        previousTotal = 0;
                        getTransactions();
                    } else {
                        // The server answered but reported failure; the list is left unchanged and
                        // only a toast is shown.
                        Toast.makeText(FreeToolsBuyerTransactionsHistoryActivity.this,
                                getFTString("toast_something_wrong",
                                        R.string.toast_something_wrong),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // HTTP error or empty body: same toast, list unchanged.
                    Toast.makeText(FreeToolsBuyerTransactionsHistoryActivity.this,
                            getFTString("toast_something_wrong",
                                    R.string.toast_something_wrong),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error : ", t.toString());
                Toast.makeText(FreeToolsBuyerTransactionsHistoryActivity.this,
                        getFTString("toast_something_wrong",
                                R.string.toast_something_wrong),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inflates the action sheet once with no parent, because the dialog supplies its own
     * container; the same sheet is reused for every row, and its delete label routes to
     * onDeleteClick.
     */
    private void findAddBuyerBottomSheet() {
        sheetView = LayoutInflater.from(this)
                .inflate(R.layout.bottom_sheet_free_tools_delete_transaction, null);
        RobotoRegularTextView deleteTransaction = (RobotoRegularTextView)
                sheetView.findViewById(R.id.deleteTransaction);
        RobotoMediumTextView headerText = (RobotoMediumTextView)
                sheetView.findViewById(R.id.header_text);
        headerText.setText(getFTString("action", R.string.action));
        deleteTransaction.setText(getFTString("delete_advance_amount", R.string.delete_advance_amount));
        deleteTransaction.setOnClickListener(this::onDeleteClick);

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
    }

    private void findViews() {
        foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this::onBackClick);
        buyerName = (RobotoRegularTextView) findViewById(R.id.buyerName);
        toolbarTitle = (RobotoMediumTextView) findViewById(R.id.toolbar_title);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        descIcon = (ImageView) findViewById(R.id.desc_icon);
        descText = (TextView) findViewById(R.id.desc_text);
        buyerTransactions = (RecyclerView) findViewById(R.id.buyerTransactions);
        mLayoutManager = new LinearLayoutManager(this);
        buyerTransactions.setLayoutManager(mLayoutManager);
        // The activity is passed in both constructor arguments; the adapter is seeded with the
        // backing list, which is still empty here.
        freeToolsBuyerTransactionsAdapter = new FreeToolsBuyerTransactionsAdapter(this, this);
        freeToolsBuyerTransactionsAdapter.addAll(freeToolsAdvancePaymentTxnArrayList);
        buyerTransactions.setAdapter(freeToolsBuyerTransactionsAdapter);
        // onCreate has already read the buyer, so the header can show the buyer's full name
        // through the localized format string.
        if (freeToolsBuyer != null) {
            buyerName.setText(String.format(getFTString("buyer_name_transactions",
                    R.string.buyer_name_transactions),
                    freeToolsBuyer.getFullName()));
        }
        buyerTransactions.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // These three values are read fresh on each scroll event and compared against the
                // threshold below.
                visibleItemCount = buyerTransactions.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                // A load counts as finished only when the item count rises above previousTotal;
                // for example, 10 rows growing to 20 clears loading and records 20.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Requests the next page when the items not yet shown are within the threshold.
                // Example: with 20 items, 8 visible and the first visible at 10, 20 - 8 = 12 ≤ 13
                // triggers a load; with the first visible at 8, 12 ≤ 11 does not.
                if (!loading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {
                    // End has been reached
                    CustomLog.e("Yaeye!", "end called");
                    // loadMore stays false after an empty or failed page, so the end is not
                    // requested again; page only advances when a request actually goes out.
                    if (loadMore) {
                        loading = true;
                        page = (page + 1);
                        getTransactions();
                    }
                }
            }
        });
    }

    /**
     * Requests the current page of this buyer's transactions; the token goes through getHeaderMap,
     * and the page field is read when the call is built.
     */
    private void getTransactions() {
        Call<FreeToolsBuyerTransactionsResponse> call = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class)
                .getFTBuyerTransactions(getHeaderMap(new Preferences(this).getAccessToken()),
                        new Preferences(this).getUserID(),
                        "" + freeToolsBuyer.getId(),
                        page);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsBuyerTransactionsResponse>() {
            @Override
            public void onResponse(Call<FreeToolsBuyerTransactionsResponse> call, Response<FreeToolsBuyerTransactionsResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().getData() != null) {
                    if (response.body().getSuccess() && response.body().getData().getAdvancePaymentTxns() != null
                            && response.body().getData().getAdvancePaymentTxns().size() > 0) {
                        // A non-empty page shows the list, hides the empty view, appends the rows
                        // to the backing list and rebuilds the adapter from it.
                        buyerTransactions.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                        loadMore = true;
                        freeToolsAdvancePaymentTxnArrayList.addAll(response.body().getData().getAdvancePaymentTxns());
                        if (freeToolsBuyerTransactionsAdapter != null) {
                            freeToolsBuyerTransactionsAdapter.clear();
                        }
                        freeToolsBuyerTransactionsAdapter.addAll(freeToolsAdvancePaymentTxnArrayList);
                        freeToolsBuyerTransactionsAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page or a success flag of false ends paging. The empty view
                        // appears only for page one, so running out of later pages keeps the
                        // loaded rows on screen.
                        loadMore = false;
                        if (page == 1) {
                            // Display no data layout
                            buyerTransactions.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // HTTP errors, a null body or null data are handled like an empty page.
                    loadMore = false;
                    if (page == 1) {
                        // Display no data layout
                        buyerTransactions.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsBuyerTransactionsResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error : ", t.toString());
                // A failed first page shows the empty view; a failed later page keeps what is
                // loaded, and in both cases paging stops and a toast is shown.
                if (page == 1) {
                    // Display no data layout
                    buyerTransactions.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                loadMore = false;
                Toast.makeText(FreeToolsBuyerTransactionsHistoryActivity.this,
                        getFTString("toast_something_wrong",
                                R.string.toast_something_wrong),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets the toolbar title from the localized string lookup, with the resource as fallback.
     */
    private void setLocalizationStaticLabels() {
        toolbarTitle.setText(getFTString("all_transactions", R.string.all_transactions));
    }

    /**
     * Builds a new typeface from the bundled asset on every call; the confirmation dialog uses it
     * for its message.
     */
    private Typeface setSansProRegularTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }

    /**
     * Semibold face from the assets, used for both dialog buttons.
     */
    private Typeface setSansProSemiBoldTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    /**
     * Confirmation dialog for deletion: the negative button only closes it, and the positive
     * button starts deleteAdvAmount and then closes it.
     */
    private void showAdvAmountAddAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setNegativeButton(getFTString("cancel_caps", R.string.cancel_caps),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.setPositiveButton(getFTString("delete_caps", R.string.delete_caps),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteAdvAmount();
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

        // The message view and buttons are looked up after show, since AlertDialog creates them
        // only when it is shown; getButton would return null before then.
        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
        if (messageText != null) {
            messageText.setTextSize(16);
            messageText.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            messageText.setTypeface(setSansProRegularTypeface());
        }

        Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextSize(12);
        negativeButton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        negativeButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(getResources().getColor(R.color.primary));
        positiveButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        // With cancelable false, back presses and outside taps do not close the dialog, so the
        // user must pick one of the two buttons.
        alert.setCancelable(false);
    }

    /**
     * Listener callback for a transaction row: stores the transaction so that the sheet's delete
     * action and the confirmation text use it, then opens the sheet.
     */
    @Override
    public void optionClicked(FreeToolsAdvancePaymentTxn freeToolsAdvancePaymentTxn) {
        this.freeToolsAdvancePaymentTxn = freeToolsAdvancePaymentTxn;
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }
}
