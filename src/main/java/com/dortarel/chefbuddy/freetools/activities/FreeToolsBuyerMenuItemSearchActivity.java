/*
 * Lets the user pick a menu item by typing its name, and hands the choice back to the calling
 * screen as an activity result. The text watcher drives the search. At exactly three characters it
 * fetches from the server. Longer text filters the last fetched list in memory, and shorter text
 * empties the list. The watcher and the fetch callback share the cached list and the adapter, and
 * the adapter only exists once a fetch has answered. Tapping a row stores the item and goes
 * through onBackPressed, which attaches it as the result before finishing.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsMenuItemsSearchAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.SearchView;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsBuyerMenuItemSearchActivity extends BaseActivity implements View.OnClickListener, FreeToolsMenuItemClickListener {

    private Toolbar toolbar;
    private EditText searchView;
    private RecyclerView searchResults;
    private ImageView closeIcon;
    private TextView cancelText,header_text;
    private SearchView.CloseListener closeListener = new SearchView.CloseListener() {
        @Override
        public void onClose() {
            finish();
        }
    };
    /**
     * Item the user chose; it stays null until a row callback arrives, and onBackPressed only sets
     * a result when it is non-null.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;
    /**
     * Built anew in every fetch response and null before the first one; the watcher reads null as
     * "no fetch has answered yet" and fetches instead of filtering.
     */
    private FreeToolsMenuItemsSearchAdapter freeToolsMenuItemsSearchAdapter;
    /**
     * Items from the last fetch that returned a non-empty list; an empty, unsuccessful or failed
     * fetch leaves it unchanged, so later filtering runs on the older items.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList = new ArrayList<>();

    /**
     * Closing through the icon finishes without setting a result, unlike the onBackPressed path.
     */
    private void onCloseClicked(View view) {
        finish();
    }

    private void onClearSearchClicked(View view) {
        if (searchView.getText() != null) {
            searchView.setText("");
        }
    }

    /**
     * Called once from onCreate after the layout is set: binds the views, focuses the search field
     * and opens the keyboard, then wires the close icon, the clear text and the text watcher.
     */
    private void findViews(){
        toolbar=findViewById(R.id.toolbar);
        searchView=findViewById(R.id.searchAll);
        searchView.setCursorVisible(true);
        closeIcon=findViewById(R.id.close_icon);
        cancelText=findViewById(R.id.cancel_text);
        header_text=findViewById(R.id.header_text);
        header_text.setText(getFTString("ft_search_results",R.string.ft_search_results));
        // The clear text starts hidden; the watcher shows it as soon as the field holds any
        // character.
        cancelText.setVisibility(View.GONE);
        searchResults=findViewById(R.id.searchResults);
        searchResults.setLayoutManager(new LinearLayoutManager(this));
        searchView.requestFocus();
        showKeyBoard();
        closeIcon.setOnClickListener(v -> onCloseClicked(v));
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.toString().length() > 0) {
                    cancelText.setVisibility(View.VISIBLE);
                } else {
                    cancelText.setVisibility(View.GONE);
                }
                // Nothing is searched below three characters; the final else branch empties the
                // shown list instead.
                if (editable != null && editable.toString().length() >= 3) {
                    String searchText = editable.toString();

                    // Fetch from the server at three characters, filter the fetched items locally after that
                    if (searchText.length() == 3 || freeToolsMenuItemsSearchAdapter == null) {
                        // Example: typing "chi" fetches with "chi", and typing "chick" afterwards
                        // filters the cache. Until some response has created the adapter, every
                        // keystroke of three or more characters starts another fetch, each with
                        // its own progress dialog.
                        getMenuItems(searchText);
                    } else {
                        // Longer text only filters whatever is already cached, which may be
                        // nothing.
                        ArrayList<FreeToolsPostMenuItemRequestData> menuItems = new ArrayList<>();
                        if (freeToolsPostMenuItemRequestDataArrayList != null && freeToolsPostMenuItemRequestDataArrayList.size() > 0) {
                            // Case-insensitive substring match of the item name against the whole
                            // typed text, e.g. "CHICK" keeps "Chicken Curry".
                            for (FreeToolsPostMenuItemRequestData itemRequestData : freeToolsPostMenuItemRequestDataArrayList)
                                if (itemRequestData.getName().toLowerCase().contains(searchText.toLowerCase())) {
                                    menuItems.add(itemRequestData);
                                }
                        }
                        if (menuItems.size()== 0) {
                            // When nothing matches, the list gets one row built from the typed
                            // text with id -1, so it is never left empty.
                            FreeToolsPostMenuItemRequestData newItem = new FreeToolsPostMenuItemRequestData(searchText,"NEW MENU ITEM",-1);
                            menuItems.add(newItem);
                        }
                        // The adapter is only created once the first fetch responds; until then
                        // the text is fetched instead of filtered.
                        if (freeToolsMenuItemsSearchAdapter != null) {
                            // Clearing and re-attaching the same adapter drops the previous
                            // results before the new ones are added.
                            freeToolsMenuItemsSearchAdapter.clear();
                            searchResults.setAdapter(freeToolsMenuItemsSearchAdapter);
                            freeToolsMenuItemsSearchAdapter.addAll(menuItems);
                        }
                    }
                } else {
                    // Under three characters the shown rows are cleared, but the cached list is
                    // kept for the next search.
                    if (freeToolsMenuItemsSearchAdapter != null) {
                        freeToolsMenuItemsSearchAdapter.clear();
                        searchResults.setAdapter(freeToolsMenuItemsSearchAdapter);
                    }
                }
            }
        });
        cancelText.setOnClickListener(v -> onClearSearchClicked(v));

    }
    /**
     * Fetches items matching searchTerm for the stored user and rebuilds the list when the server
     * answers; the term also names the placeholder row when nothing usable comes back.
     */
    private void getMenuItems(String searchTerm) {
        FreeToolsService searchServiceCall = NodeTSApiClient.getFreeToolsClient(FreeToolsBuyerMenuItemSearchActivity.this).create(FreeToolsService.class);
        // The access token and user id are read from Preferences on every call.
        Call<FreeToolsGetMenuItemsResponse> responseCall = searchServiceCall.getMenuItems(new Preferences(FreeToolsBuyerMenuItemSearchActivity.this).getAccessToken(), new Preferences(FreeToolsBuyerMenuItemSearchActivity.this).getUserID(),searchTerm);
        CustomLog.e("Chef Buddy",responseCall.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(FreeToolsBuyerMenuItemSearchActivity.this);
        // The user can dismiss the dialog, but the request keeps running and its response still
        // replaces the list.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        responseCall.enqueue(new Callback<FreeToolsGetMenuItemsResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetMenuItemsResponse> call, Response<FreeToolsGetMenuItemsResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    if (response.body().getData().getMenuItems() != null && response.body().getData().getMenuItems().size() > 0) {
                        // Only a non-empty result replaces the cache.
                        freeToolsPostMenuItemRequestDataArrayList = response.body().getData().getMenuItems();
                        String typedText = searchView.getText().toString();
                        ArrayList<FreeToolsPostMenuItemRequestData> shownItems = new ArrayList<>(freeToolsPostMenuItemRequestDataArrayList);
                        // The user may keep typing while the request runs. If the field is now
                        // longer than the fetched term (fetched "chi", field reads "chick"), the
                        // fresh items are filtered with the current text. Otherwise every fetched
                        // item is shown.
                        if (typedText.length() > searchTerm.length()) {
                            shownItems.clear();
                            for (FreeToolsPostMenuItemRequestData itemRequestData : freeToolsPostMenuItemRequestDataArrayList)
                                if (itemRequestData.getName().toLowerCase().contains(typedText.toLowerCase())) {
                                    shownItems.add(itemRequestData);
                                }
                            if (shownItems.size() == 0) {
                                shownItems.add(new FreeToolsPostMenuItemRequestData(typedText,"NEW MENU ITEM",-1));
                            }
                        }
                        // A new adapter is built for each response, and from then on keystrokes
                        // longer than three characters filter instead of fetching.
                        freeToolsMenuItemsSearchAdapter = new FreeToolsMenuItemsSearchAdapter(FreeToolsBuyerMenuItemSearchActivity.this,FreeToolsBuyerMenuItemSearchActivity.this);
                        searchResults.setAdapter(freeToolsMenuItemsSearchAdapter);
                        freeToolsMenuItemsSearchAdapter.addAll(shownItems);
                    } else {
                        // Empty result: only the placeholder for the fetched term is shown, not
                        // for the current text, and the cache keeps its earlier items.
                        ArrayList<FreeToolsPostMenuItemRequestData> menuItems = new ArrayList<>();

                        if (menuItems.size()== 0) {
                            FreeToolsPostMenuItemRequestData newItem = new FreeToolsPostMenuItemRequestData(searchTerm,"NEW MENU ITEM",-1);
                            menuItems.add(newItem);
                        }
                        freeToolsMenuItemsSearchAdapter = new FreeToolsMenuItemsSearchAdapter(FreeToolsBuyerMenuItemSearchActivity.this,FreeToolsBuyerMenuItemSearchActivity.this);
                        freeToolsMenuItemsSearchAdapter.clear();
                        searchResults.setAdapter(freeToolsMenuItemsSearchAdapter);
                        freeToolsMenuItemsSearchAdapter.addAll(menuItems);
                    }
                } else {
                    // A response that is unsuccessful or has no body or data gets the same single
                    // placeholder row as an empty result.
                    ArrayList<FreeToolsPostMenuItemRequestData> menuItems = new ArrayList<>();
                    if (menuItems.size()== 0) {
                        FreeToolsPostMenuItemRequestData newItem = new FreeToolsPostMenuItemRequestData(searchTerm,"NEW MENU ITEM",-1);
                        menuItems.add(newItem);
                    }
                    freeToolsMenuItemsSearchAdapter = new FreeToolsMenuItemsSearchAdapter(FreeToolsBuyerMenuItemSearchActivity.this,FreeToolsBuyerMenuItemSearchActivity.this);
                    freeToolsMenuItemsSearchAdapter.clear();
                    searchResults.setAdapter(freeToolsMenuItemsSearchAdapter);
                    freeToolsMenuItemsSearchAdapter.addAll(menuItems);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetMenuItemsResponse> call, Throwable t) {
                // On failure the adapter is left as it was, so if none exists yet the next
                // keystroke of three or more characters fetches again.
                progressDialog.dismiss();
                // The throwable's text is appended to the localized message.
                Toast.makeText(FreeToolsBuyerMenuItemSearchActivity.this, getFTString("ft_toast_something_went_wrong",R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the input method to show the keyboard for the search field; any exception thrown here
     * is ignored.
     */
    private void showKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_search_user_menu_item_activity);
        findViews();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Row tap from the adapter: remember the item and leave through onBackPressed so that it
     * becomes the result.
     */
    @Override
    public void menuItemClicked(FreeToolsPostMenuItemRequestData freeToolsMenuItemRequestData) {
        CustomLog.e("Sam >>>", "itemId : " + freeToolsMenuItemRequestData.getId());
        this.freeToolsPostMenuItemRequestData = freeToolsMenuItemRequestData;
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With no item chosen no result is set, so the caller receives the default canceled
        // result.
        if (freeToolsPostMenuItemRequestData != null) {
            Intent intent = new Intent();
            // The caller must read the chosen item under the "FreeToolsMenuItem" key.
            intent.putExtra("FreeToolsMenuItem", freeToolsPostMenuItemRequestData);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void proceedClicked(FreeToolsPostMenuItemRequestData freeToolsMenuItemRequestData) {
        CustomLog.e("Sam >>>", "itemId : " + freeToolsMenuItemRequestData.getId());
        this.freeToolsPostMenuItemRequestData = freeToolsMenuItemRequestData;
        onBackPressed();
    }
}
