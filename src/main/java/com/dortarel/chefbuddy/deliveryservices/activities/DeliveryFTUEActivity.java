/*
 * Shows a pager of terms-of-service pages for one kind of service, chosen by the "tosType" intent
 * extra (DELIVERY, COD, WALLET or RATE_CARD), and records the user's acceptance with the server.
 * onCreate fetches static delivery info asynchronously, and when it arrives the callback stores
 * the matching page list in dataList, builds the pager through initImageSlider and wires the
 * buttons. Page changes flow through the indicator's listener into setViews, which keeps
 * currentPos and the button labels in step with the visible page. On the last page the continue
 * button calls putTosAcceptances, which returns RESULT_OK with the type and finishes.
 */
package com.dortarel.chefbuddy.deliveryservices.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.FreeToolsDeliveryTOSPagerAdapter;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostTosAcceptance;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostTosAcceptanceRequest;
import com.dortarel.chefbuddy.retrofit.responses.DeliveryStaticInfoTosData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetDeliveryStaticInfoResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryFTUEActivity extends BaseActivity {
    private TextView agreeDescText;
    private TextView backText;
    private TextView continueText;
    private CirclePageIndicator indicator;
    private ViewPager mPager;
    /**
     * Index of the page now shown. Only setViews writes it, and goToNextOrAccept reads it to
     * choose between paging forward and accepting.
     */
    private int currentPos = 0;
    /**
     * Defaults to empty, so when the intent has no "tosType" extra the equalsIgnoreCase checks
     * match nothing instead of failing on null.
     */
    private String tosType = "";
    /**
     * Replaced by the list from the server response and empty until then. setViews and
     * goToNextOrAccept base their decisions on its size.
     */
    private ArrayList<DeliveryStaticInfoTosData> dataList = new ArrayList<>();

    private void findViews() {
        agreeDescText = (TextView)findViewById(R.id.agree_desc_text);
        mPager = (ViewPager) findViewById(R.id.pager);
        backText = (TextView)findViewById(R.id.back_text);
        continueText = (TextView)findViewById(R.id.continue_text);
        indicator = (CirclePageIndicator)findViewById(R.id.indicator);
    }

    private void getDeliveryStaticInfo() {
        FreeToolsService apiService =
                NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        // The access token from preferences goes into the request headers, and the request URL is
        // logged before sending.
        Call<FreeToolsGetDeliveryStaticInfoResponse> call = apiService.getDeliveryStaticInfo(getHeaderMap(new Preferences(mContext).getAccessToken()));
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Cancelable, so the user can dismiss the spinner while the call keeps running and later
        // delivers its result.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsGetDeliveryStaticInfoResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetDeliveryStaticInfoResponse> call, Response<FreeToolsGetDeliveryStaticInfoResponse> response) {
                progressDialog.dismiss();
                // Each link of the chain is checked because any of them may be null. When one is
                // missing nothing is wired, so this class attaches no click listeners to the
                // buttons.
                if(response != null && response.isSuccessful() && response.body() != null && response.body().getDeliveryStaticInfo() != null) {
                    // The support contact is stored only when it is non-empty, so an empty value
                    // never overwrites a saved one.
                    if(response.body().getDeliveryStaticInfo().getCustomerSupportContact() != null && response.body().getDeliveryStaticInfo().getCustomerSupportContact().length() > 0) {
                        preferences.putCCDelhivery(response.body().getDeliveryStaticInfo().getCustomerSupportContact());
                    }
                    // dataList and the adapter get the same list, so the page count and the button
                    // logic in setViews agree. A type that matches none of these branches leaves
                    // dataList empty and sets no adapter.
                    if(tosType.equalsIgnoreCase("DELIVERY")) {
                        dataList = response.body().getDeliveryStaticInfo().getDeliveryTos().getData();
                        initImageSlider(response.body().getDeliveryStaticInfo().getDeliveryTos().getData());
                    } else if(tosType.equalsIgnoreCase("COD")) {
                        dataList = response.body().getDeliveryStaticInfo().getCodTos().getData();
                        initImageSlider(response.body().getDeliveryStaticInfo().getCodTos().getData());
                    } else if(tosType.equalsIgnoreCase("WALLET")) {
                        dataList = response.body().getDeliveryStaticInfo().getWalletTos().getData();
                        initImageSlider(response.body().getDeliveryStaticInfo().getWalletTos().getData());
                    } else if(tosType.equalsIgnoreCase("RATE_CARD")) {
                        dataList = response.body().getDeliveryStaticInfo().getRateSheetTos().getData();
                        initImageSlider(response.body().getDeliveryStaticInfo().getRateSheetTos().getData());
                    }
                    // RATE_CARD is view-only. Its single button closes the screen, no back
                    // listener is attached, and it never posts an acceptance.
                    if(tosType.equalsIgnoreCase("RATE_CARD")) {
                        continueText.setText(getFTString("close_caps", R.string.close_caps));
                        agreeDescText.setVisibility(View.GONE);
                        continueText.setOnClickListener((view) -> closeScreen(view));
                        indicator.setVisibility(View.GONE);
                    } else {
                        indicator.setVisibility(View.VISIBLE);
                        // Sets the labels for the first page right away instead of waiting for a
                        // page change to arrive through the listener.
                        setViews(0);
                        backText.setOnClickListener((view) -> goToPreviousPage(view));
                        continueText.setOnClickListener((view) -> goToNextOrAccept(view));
                    }

                }
            }

            private void closeScreen(View view) {
                finish();
            }

            private void goToPreviousPage(View view) {
                // Steps one page back from the pager's own current item. The back button is hidden
                // on page 0, so it can only be used from later pages.
                mPager.setCurrentItem(getItem(-1), true);
            }

            private void goToNextOrAccept(View view) {
                // Example with three pages: on positions 0 and 1 the pager moves forward, and on
                // position 2 (size - 1) the acceptance is posted. This also happens when the
                // button shows the tick for an already accepted type.
                if(currentPos < dataList.size() - 1) {
                    mPager.setCurrentItem(getItem(1), true);
                } else {
                    putTosAcceptances();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetDeliveryStaticInfoResponse> call, Throwable t) {
                progressDialog.dismiss();
                // On a network failure only the spinner goes away. The pager stays without an
                // adapter and nothing is shown to the user.
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    private int getItem(int i) {
        // Offset from the pager's current item. For example, current item 2 with i = -1 gives 1.
        return mPager.getCurrentItem() + i;
    }

    private void initImageSlider(ArrayList<DeliveryStaticInfoTosData> dataList) {
        mPager.setAdapter(new FreeToolsDeliveryTOSPagerAdapter(DeliveryFTUEActivity.this, dataList));
        indicator.setViewPager(mPager);
        final float density = getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels, so at density 2.0 the dot radius is 10 px.
        indicator.setRadius(5 * density);
        // Page changes are taken from the indicator's listener, and this is where setViews learns
        // each new position.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setViews(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void putTosAcceptances() {
        FreeToolsService apiService =
                NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        FreeToolsPostTosAcceptanceRequest freeToolsPostTosAcceptanceRequest = new FreeToolsPostTosAcceptanceRequest();
        FreeToolsPostTosAcceptance freeToolsPostTosAcceptance = new FreeToolsPostTosAcceptance();
        // Maps the screen type to the server's key. RATE_CARD has no key because its button closes
        // the screen instead of reaching this method.
        if(tosType.equalsIgnoreCase("DELIVERY")) {
            freeToolsPostTosAcceptance.setType("deliveryTos");
        } else if(tosType.equalsIgnoreCase("COD")) {
            freeToolsPostTosAcceptance.setType("codTos");
        } else if(tosType.equalsIgnoreCase("WALLET")) {
            freeToolsPostTosAcceptance.setType("walletTos");
        }
        freeToolsPostTosAcceptanceRequest.setTosAcceptance(freeToolsPostTosAcceptance);
        // The user id from preferences is sent with the token headers to say whose acceptance is
        // stored.
        Call<FreeToolsPostTosAcceptanceRequest> call = apiService.putTosAcceptances(getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(this).getUserID(), freeToolsPostTosAcceptanceRequest);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsPostTosAcceptanceRequest>() {
            @Override
            public void onResponse(Call<FreeToolsPostTosAcceptanceRequest> call, Response<FreeToolsPostTosAcceptanceRequest> response) {
                progressDialog.dismiss();
                if(response != null && response.isSuccessful() && response.body() != null) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("tosType", tosType);
                    // The result carries the type so the caller can tell which terms were
                    // accepted.
                    setResult(RESULT_OK, resultIntent);
                    if(tosType.equalsIgnoreCase("DELIVERY")) {
                        // Only DELIVERY moves on to another screen: the delivery home when pickup
                        // is serviceable, otherwise the serviceability check.
                        if(preferences.getPickupServiceable()) {
                            navigator.gotoDeliveryHome();
                        } else {
                            navigator.gotoDeliveryServiceabilityCheckActivity();
                        }
                    }
                    finish();
                } else {
                    // On an unsuccessful response the screen stays open, so the user can tap the
                    // button again.
                    Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostTosAcceptanceRequest> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
                Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_f_t_u_e);
        // The extra is read before getDeliveryStaticInfo runs, because that method's callback
        // branches on tosType.
        if(getIntent().hasExtra("tosType")){
            tosType = getIntent().getStringExtra("tosType");
        }
        findViews();
        setUpToolBar();
        setToolBarTitle("");
        changeBackIcon(R.drawable.close_back_light_grey);
        backText.setText(getFTString("back", R.string.back));
        // Back stays hidden until setViews shows it on a page after the first.
        backText.setVisibility(View.GONE);
        getDeliveryStaticInfo();
        // The agreement text is set here while the request is still pending. setViews later only
        // toggles its visibility.
        if(tosType.equalsIgnoreCase("DELIVERY") && preferences.getDelhiveryTOSAcceptance()) {
            agreeDescText.setText(getFTString("accepted_terms", R.string.accepted_terms));
        } else if(tosType.equalsIgnoreCase("COD") && preferences.getCodTOSAcceptance()) {
            agreeDescText.setText(getFTString("accepted_terms", R.string.accepted_terms));
        } else if(tosType.equalsIgnoreCase("WALLET") && preferences.getWalletTOSAcceptance()) {
            agreeDescText.setText(getFTString("accepted_terms", R.string.accepted_terms));
        } else {
            agreeDescText.setText(getFTString("by_clicking_agree", R.string.by_clicking_agree));
        }
    }

    private void setViews(int position) {
        currentPos = position;
        // Three states: the first page, a middle page and the last page. With three pages, 0 shows
        // only continue, 1 adds back, and 2 shows back, the agreement text and the accept button.
        if(position == 0) {
            backText.setVisibility(View.GONE);
            // A single page is both first and last, so it gets the last-page treatment: the
            // agreement text is shown with an accept or tick button.
            agreeDescText.setVisibility(dataList.size() == 1 ? View.VISIBLE : View.GONE);
            continueText.setVisibility(View.VISIBLE);
            if(dataList.size() == 1) {
                // When this type's terms were already accepted, the button shows a tick icon with
                // no text instead of the agree label.
                if(tosType.equalsIgnoreCase("DELIVERY") && preferences.getDelhiveryTOSAcceptance()) {
                    continueText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.white_tick_mark,0,0,0);
                    continueText.setText("");
                } else if(tosType.equalsIgnoreCase("COD") && preferences.getCodTOSAcceptance()) {
                    continueText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.white_tick_mark,0,0,0);
                    continueText.setText("");
                } else if(tosType.equalsIgnoreCase("WALLET") && preferences.getWalletTOSAcceptance()) {
                    continueText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.white_tick_mark,0,0,0);
                    continueText.setText("");
                } else {
                    continueText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    continueText.setText(getFTString("i_agree", R.string.i_agree));
                }
            } else {
                continueText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                continueText.setText(getFTString("ftl_continue", R.string.ftl_continue));
            }
        } else if(position > 0) {
            if(position < dataList.size() - 1) {
                backText.setVisibility(View.VISIBLE);
                agreeDescText.setVisibility(View.GONE);
                continueText.setVisibility(View.VISIBLE);
                // Drawables are cleared because otherwise the tick set on the last page would stay
                // when the user swipes back.
                continueText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                continueText.setText(getFTString("ftl_continue", R.string.ftl_continue));
            } else {
                backText.setVisibility(View.VISIBLE);
                continueText.setVisibility(View.VISIBLE);
                agreeDescText.setVisibility(View.VISIBLE);
                if(tosType.equalsIgnoreCase("DELIVERY") && preferences.getDelhiveryTOSAcceptance()) {
                    continueText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.white_tick_mark,0,0,0);
                    continueText.setText("");
                } else if(tosType.equalsIgnoreCase("COD") && preferences.getCodTOSAcceptance()) {
                    continueText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.white_tick_mark,0,0,0);
                    continueText.setText("");
                } else if(tosType.equalsIgnoreCase("WALLET") && preferences.getWalletTOSAcceptance()) {
                    continueText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.white_tick_mark,0,0,0);
                    continueText.setText("");
                } else {
                    continueText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    continueText.setText(getFTString("i_agree", R.string.i_agree));
                }
            }
        }
    }
}
