/*
 * Reuses the buyer-pick screen through its hooks: its own layout, no paging, removeOnZeroQuantity
 * set to true, and a text box that runs a fresh one-page search. Each search replaces the listed
 * rows, and their quantities come from selectedBuyers as on the main list. Done returns
 * selectedBuyers as it stands, even when it is empty.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;

/**
 * Search within the bulk order's buyer pick: buyers matching the typed name (three letters or
 * more) are listed with the quantities picked so far. Done returns every pick as
 * "SELECTED_BUYERS" to the buyer list.
 */
public class FreeToolsBulkOrderSearchBuyersActivity extends FreeToolsBulkOrderMultiSelectBuyersActivity {

    private EditText searchEditText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_tools_bulk_order_search_buyers;
    }

    @Override
    protected boolean removeOnZeroQuantity() {
        return true;
    }

    @Override
    protected boolean isPaged() {
        return false;
    }

    @Override
    protected void findViews() {
        super.findViews();
        // super.findViews runs first, so proceed exists before its text is changed here.
        searchEditText = findViewById(R.id.search_edit_text);
        searchEditText.setHint(getFTString("search_buyers", R.string.search_buyers));
        proceed.setText(getFTString("done", R.string.done));
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change that leaves three or more characters starts a new search. For
                // example, typing "anna" searches at "ann" and again at "anna". Shorter text
                // starts nothing, and the last results stay shown.
                if (s.length() >= 3) {
                    loadBuyers();
                }
            }
        });
    }

    /**
     * Nothing is listed until a search term is typed.
     */
    @Override
    protected void loadBuyers() {
        // The no-data view stays hidden while the term is too short, so the empty list is not
        // shown as having no buyers. onCreate reaches this before anything is typed.
        if (searchEditText == null || searchEditText.getText().length() < 3) {
            noDataLayout.setVisibility(View.GONE);
            return;
        }
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        // The search passes no page or size and is always treated as a first page, so each result
        // replaces the list.
        showBuyers(service.getFreeToolsBuyers(preferences.getAccessToken(), preferences.getUserID(),
                searchEditText.getText().toString(), null, null), true);
    }

    @Override
    protected void onProceedClicked(View view) {
        // The picks go back to the caller, where onActivityResult replaces its own list with them.
        Intent intent = new Intent();
        intent.putExtra("SELECTED_BUYERS", selectedBuyers);
        setResult(RESULT_OK, intent);
        finish();
    }
}
