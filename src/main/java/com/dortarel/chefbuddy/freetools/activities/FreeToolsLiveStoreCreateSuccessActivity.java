/*
 * Shows the confirmation screen after a live store is created: it takes a FreeToolsPostLiveStore
 * from the launching intent under the key "freeToolsPostLiveStore", fetches that store by id, and
 * fills in its name, location and share link. onCreate binds the views and sets their localized
 * labels before getLiveStore runs, because the response callback writes to those views. The copy,
 * preview and share handlers are attached only after a successful response, and each reads the
 * store from that same response. Leaving through back or the toolbar home button returns RESULT_OK
 * to the caller.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStorePojo;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsLiveStoreCreateSuccessActivity extends BaseActivity {

    /**
     * Store handed over by the caller; only its id is read here, to request the full store from
     * the server.
     */
    private FreeToolsPostLiveStore freeToolsPostLiveStore;
    private RobotoBoldTextView headerText;
    private TextView storeNameText;
    private TextView storeLocationText;
    private TextView storeDescText;
    private RelativeLayout copyStoreLinkLayout;
    private TextView shareStoreLinkTitle;
    private TextView storeLinkText;
    private TextView previewStoreText;
    private TextView shareStoreText;

    private void findViews() {
        headerText = (RobotoBoldTextView) findViewById(R.id.headerText);
        storeNameText = (TextView) findViewById(R.id.storeNameText);
        storeLocationText = (TextView) findViewById(R.id.storeLocationText);
        storeDescText = (TextView) findViewById(R.id.storeDescText);
        copyStoreLinkLayout = (RelativeLayout) findViewById(R.id.copyStoreLinkLayout);
        shareStoreLinkTitle = (TextView) findViewById(R.id.shareStoreLinkTitle);
        storeLinkText = (TextView) findViewById(R.id.storeLinkText);
        previewStoreText = (TextView) findViewById(R.id.previewStoreText);
        shareStoreText = (TextView) findViewById(R.id.shareStoreText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tools_live_store_create_success);
        // Checks the intent, then its extras, then the key, so that getParcelableExtra is reached
        // only when the extra exists.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra("freeToolsPostLiveStore")) {
            freeToolsPostLiveStore = getIntent().getParcelableExtra("freeToolsPostLiveStore");
        }
        // findViews must come before setFTStrings and getLiveStore, since both write to the view
        // fields it assigns.
        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("store_created", R.string.store_created));
        changeBackIcon(R.drawable.back_white);
        setFTStrings();
        // The request is started last, so the progress dialog and the callbacks act on a screen
        // that is fully set up.
        getLiveStore();
    }

    private void getLiveStore() {
        Call<FreeToolsPostLiveStorePojo> liveStoreCall =
                NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class).getLiveStore(preferences.getAccessToken(),freeToolsPostLiveStore.getId(),null);
        // The dialog is shown before enqueue, and both onResponse and onFailure hide it, so it
        // closes whatever the outcome.
        FoodyBuddyApplication.showProgressDialog(getFTString("fetching_store", R.string.fetching_store));
        liveStoreCall.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, final Response<FreeToolsPostLiveStorePojo> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // All three checks are needed because the click handlers below call
                // body().getStore() again later without checking.
                if(response.isSuccessful() && response.body() != null && response.body().getStore() != null) {
                    storeNameText.setText(response.body().getStore().getName());
                    storeLocationText.setText(response.body().getStore().getLocation());
                    storeLinkText.setText(response.body().getStore().getShareUrl());
                    // Each listener captures this response, so later clicks use the store as
                    // fetched here rather than requesting it again; when this branch is not taken,
                    // no listeners are attached.
                    copyStoreLinkLayout.setOnClickListener((v) -> {
                        copyStoreLink(response, v);
                    });
                    previewStoreText.setOnClickListener((v) -> {
                        previewStore(response, v);
                    });
                    shareStoreText.setOnClickListener((v) -> {
                        shareStore(response, v);
                    });
                } else {
                    Toast.makeText(mContext, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Puts the store's share URL on the clipboard as plain text labelled "storeLink", then
     * confirms with a toast.
     */
    private void copyStoreLink(Response response, View v) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("storeLink", ((FreeToolsPostLiveStorePojo) response.body()).getStore().getShareUrl());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mContext,getFTString("store_link_copied", R.string.store_link_copied),Toast.LENGTH_SHORT).show();
    }

    private void previewStore(Response response, View v) {
        // The event is logged before the view intent is built, so the click is recorded even if
        // opening the link fails.
        trackFreeToolsEvent("stcr_store_preview_clicked",preferences.getAccessToken(),preferences.getUserID(),mContext);
        // startActivity throws when no installed app can handle the parsed URL; the catch turns
        // that into a toast instead of a crash.
        try {
            Intent previewStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(((FreeToolsPostLiveStorePojo) response.body()).getStore().getShareUrl()));
            startActivity(previewStoreIntent);
        } catch(Exception e) {
            Toast.makeText(this,getFTString("ftlsv_error_opening_store_preview", R.string.ftlsv_error_opening_store_preview),Toast.LENGTH_SHORT).show();
        }
    }

    private void shareStore(Response response, View v) {
        trackFreeToolsEvent("stcr_store_share_clicked",preferences.getAccessToken(),preferences.getUserID(),mContext);
        // The localized template receives the store name as its first format argument and the
        // share URL as its second.
        String shareLinkMsg = String.format(getFTString("ftlsv_store_share_msg", R.string.ftlsv_store_share_msg), (((FreeToolsPostLiveStorePojo) response.body()).getStore().getName()), (((FreeToolsPostLiveStorePojo) response.body()).getStore().getShareUrl()));
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareLinkMsg);
            // A plain-text type lets the system offer any app that accepts shared text.
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } catch (Exception e) {

        }
    }

    /**
     * Each label is looked up by key through getFTString, paired with the string resource id for
     * the same text.
     */
    private void setFTStrings() {
        headerText.setText(getFTString("your_store_has_been_successfully_created", R.string.your_store_has_been_successfully_created));
        storeDescText.setText(getFTString("store_create_success_desc", R.string.store_create_success_desc));
        shareStoreLinkTitle.setText(getFTString("ftl_share_store_link", R.string.ftl_share_store_link));
        previewStoreText.setText(getFTString("preview_store", R.string.preview_store));
        shareStoreText.setText(getFTString("share_store", R.string.share_store));
    }

    @Override
    public void onBackPressed() {
        // The result is set before finish so that the caller receives RESULT_OK whenever this
        // screen is closed by back.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow is routed through onBackPressed so it returns the same result;
            // any other item falls through and returns false.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }
}
