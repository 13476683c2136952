/*
 * Runs a six-step walkthrough that advances by itself, showing one sample panel at a time under a
 * row of six progress bars. The step index ftueIndex and the single timer cdt are shared by every
 * method. setFTUEUI reads the index, shows that step's panel and texts, fills the bars of earlier
 * steps and starts a 10-second timer that animates the current bar. When a timer runs out it
 * clicks the right area, so goToNextStep advances just as a tap would, and past the last step the
 * activity finishes. Tapping left steps back through goToPreviousStep, and each new timer cancels
 * the previous one.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views are bound only in findViews, which onCreate calls right after setContentView. Every field
 * below stays null until then, so setFTUEUI must not run earlier.
 */
public class FreeToolsStoresFTUEActivity extends BaseActivity {

    private LinearLayout parentLayout;
    private ProgressBar progressBar1, progressBar2, progressBar3, progressBar4, progressBar5, progressBar6;
    private LinearLayout left, right;
    private ImageView storeIcon;
    private TextView shareName;
    /**
     * Current step, kept within 0 to 5 by goToPreviousStep and goToNextStep. Each value selects
     * one case in setFTUEUI and one of the six progress bars.
     */
    private int ftueIndex = 0;
    /**
     * The one step timer. Every place that starts a timer first cancels the one held here, so only
     * the newest timer can click the right area. onDestroy and the last step also cancel it.
     */
    private CountDownTimer cdt;
    private TextView ftueHeader, createStoreHeader, shareStoreHeader, orderStoreHeader, notifStoreHeader, confirmedStoreHeader, acceptStoreHeader;
    private TextView ftueMsg ,storeName, storeDesc, reject, accept, today, tomorrow, other;
    private LinearLayout createStoreFTUELayout, shareStoreFTUELayout, orderStoreFTUELayout, notifStoreFTUELayout, confirmedStoreFTUELayout, acceptStoreFTUELayout, arrowLayout, ftueDetailsLayout;
    private ImageView dishType, dishImage, tabIndicator;
    private CircleImageView buyerAvatar, buyerAcceptAvatar;
    private RobotoRegularTextView buyerName, buyerAddress, buyerAcceptName, buyerAcceptAddress, dishName, dishDesc, viewMore, dishPrice;
    private RobotoMediumTextView countToday, countTomorrow, countOther;
    private TextView time, amountText, buyerAcceptTime, buyerAcceptAmountText, buyerAddToCart;

    /**
     * Steps back one, staying at 0 on the first step, then redraws. setFTUEUI is called even at 0,
     * so a left tap on step 0 empties bar one and restarts its timer. Example: at index 3 a tap
     * gives index 2, bar three restarts from empty and bars four to six go back to 0.
     */
    private void goToPreviousStep(View v){
        if(ftueIndex > 0){
            ftueIndex--;
        }
        setFTUEUI();
    }

    /**
     * Advances one step, or leaves the walkthrough when already on the last one. Both a tap on the
     * right area and each timer's onFinish arrive here.
     */
    private void goToNextStep(View v){
        if(ftueIndex < 5){
            ftueIndex++;
        } else if(ftueIndex == 5){
            if (cdt != null) {
                cdt.cancel();
            }
            finish();
            return;
        }
        setFTUEUI();
    }

    /**
     * Left empty without calling super, so the back button does nothing here. In the shown code
     * the screen closes only through goToNextStep after the last step.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Cancelling here stops a pending timer from ticking or calling right.callOnClick after the
     * activity is gone. Otherwise it would keep driving setFTUEUI on a destroyed screen.
     */
    @Override
    public void onDestroy() {
        if(cdt != null){
            cdt.cancel();
        }
        super.onDestroy();
    }

    /**
     * Binds every view field, sets the header, draws step 0 and wires the two tap areas, then
     * restarts the step-0 timer. All lookups must come before the setFTUEUI call, because its
     * cases touch views from several panels.
     */
    private void findViews(){
        progressBar1 = findViewById(R.id.progress_bar_1);
        progressBar2 = findViewById(R.id.progress_bar_2);
        progressBar3 = findViewById(R.id.progress_bar_3);
        progressBar4 = findViewById(R.id.progress_bar_4);
        progressBar5 = findViewById(R.id.progress_bar_5);
        progressBar6 = findViewById(R.id.progress_bar_6);
        ftueHeader = findViewById(R.id.ftue_header);
        ftueMsg = findViewById(R.id.ftue_msg);
        ftueDetailsLayout = findViewById(R.id.ftue_details_layout);
        confirmedStoreFTUELayout = findViewById(R.id.confirmedStoreFTUELayout);
        confirmedStoreHeader = findViewById(R.id.confirmedStoreHeader);
        countToday = findViewById(R.id.countToday);
        today = findViewById(R.id.today);
        tabIndicator = findViewById(R.id.tab_indicator);
        countTomorrow = findViewById(R.id.countTomorrow);
        tomorrow = findViewById(R.id.tomorrow);
        countOther = findViewById(R.id.countOther);
        other = findViewById(R.id.other);
        buyerAvatar = findViewById(R.id.buyer_avatar);
        buyerName = findViewById(R.id.buyerName);
        buyerAddress = findViewById(R.id.buyerAddress);
        amountText = findViewById(R.id.amount_text);
        time = findViewById(R.id.time);
        acceptStoreFTUELayout = findViewById(R.id.acceptStoreFTUELayout);
        acceptStoreHeader  = findViewById(R.id.acceptStoreHeader);
        buyerAcceptAvatar = findViewById(R.id.buyer_accept_avatar);
        buyerAcceptName = findViewById(R.id.buyerAcceptName);
        buyerAcceptAddress = findViewById(R.id.buyerAcceptAddress);
        buyerAcceptAmountText = findViewById(R.id.buyer_accept_amount_text);
        buyerAcceptTime = findViewById(R.id.buyer_accept_time);
        reject = findViewById(R.id.reject);
        accept = findViewById(R.id.accept);
        notifStoreFTUELayout = findViewById(R.id.notifStoreFTUELayout);
        notifStoreHeader = findViewById(R.id.notifStoreHeader);
        orderStoreFTUELayout  =  findViewById(R.id.orderStoreFTUELayout);
        orderStoreHeader = findViewById(R.id.orderStoreHeader);
        parentLayout = findViewById(R.id.parentLayout);
        dishType = findViewById(R.id.dishType);
        dishName = findViewById(R.id.dishName);
        dishDesc = findViewById(R.id.dishDesc);
        viewMore = findViewById(R.id.viewMore);
        dishPrice = findViewById(R.id.dishPrice);
        dishImage = findViewById(R.id.dish_image);
        buyerAddToCart = findViewById(R.id.buyerAddToCart);
        shareStoreFTUELayout = findViewById(R.id.shareStoreFTUELayout);
        shareStoreHeader = findViewById(R.id.shareStoreHeader);
        storeIcon = findViewById(R.id.storeIcon);
        shareName = findViewById(R.id.shareName);
        arrowLayout = findViewById(R.id.arrowLayout);
        createStoreFTUELayout = findViewById(R.id.createStoreFTUELayout);
        createStoreHeader = findViewById(R.id.createStoreHeader);
        storeName = findViewById(R.id.storeName);
        storeDesc = findViewById(R.id.storeDesc);
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);

        // The header is set once here; setFTUEUI changes only the per-step texts beneath it.
        ftueHeader.setText(getFTString("online_store_how_it_works", R.string.online_store_how_it_works));

        // Draws step 0, since ftueIndex starts at 0. This already starts a timer, which the block
        // below replaces.
        setFTUEUI();

        // Both listeners ignore the clicked view. The right listener is also what each timer
        // triggers through callOnClick.
        left.setOnClickListener(view -> goToPreviousStep(view));
        right.setOnClickListener(view -> goToNextStep(view));


        // Puts the screen back into the step-0 state: all bars empty, and bar one on the 10000
        // scale, so a progress of 10000 means full.
        progressBar1.setProgress(0);
        progressBar2.setProgress(0);
        progressBar3.setProgress(0);
        progressBar4.setProgress(0);
        progressBar5.setProgress(0);
        progressBar6.setProgress(0);
        ftueMsg.setText(getFTString("step_one_create_store", R.string.step_one_create_store));
        progressBar1.setMax(10000);
        // setFTUEUI above already started a step-0 timer; it is cancelled before being replaced.
        if(cdt != null){
            cdt.cancel();
        }
        // Ticks every 50 ms for 10000 ms, about 200 updates to fill the bar. It behaves like the
        // timer in case 0 of setFTUEUI, and both drive bar one.
        cdt = new CountDownTimer(10000, 50) {
            private void updateProgress(long millisUntilFinished) {
                // Elapsed milliseconds serve directly as progress because the bar's max is 10000.
                // Example: with 7500 ms left, progress is 2500, a quarter of the bar. The value
                // stays within 10000, so the int cast cannot overflow.
                int progress = (int)(10000 - millisUntilFinished);
                progressBar1.setProgress(progress);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The timer is created on the main thread, so its callbacks already arrive there
                // and runOnUiThread runs the update at once.
                runOnUiThread(() -> updateProgress(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // cdt still refers to this timer here. It is cancelled before the click because
                // the click puts the next step's timer into cdt.
                if(cdt != null){
                    cdt.cancel();
                }
                // Simulates a tap on the right area, so the timer advances through goToNextStep
                // exactly as a tap would, including finishing the activity on step 5.
                right.callOnClick();
            }
        };

        // Begins the 10-second countdown for step 0. A tap on either area before it ends cancels
        // it through setFTUEUI.
        cdt.start();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, since every findViewById there reads from it.
        setContentView(R.layout.free_tools_stores_ftue_activity);
        findViews();
    }

    /**
     * Draws the step in ftueIndex. It shows that step's panel and hides the other five, sets its
     * texts, marks earlier bars full and empties later ones. It then starts a fresh 10-second
     * timer for the step's own bar. Every case follows this pattern, moving one panel and one bar
     * further each time.
     */
    public void setFTUEUI(){
        switch (ftueIndex){
            // Step 0 fills no bar; only bar one is animated.
            case 0:
                createStoreFTUELayout.setVisibility(View.VISIBLE);
                shareStoreFTUELayout.setVisibility(View.GONE);
                orderStoreFTUELayout.setVisibility(View.GONE);
                notifStoreFTUELayout.setVisibility(View.GONE);
                acceptStoreFTUELayout.setVisibility(View.GONE);
                confirmedStoreFTUELayout.setVisibility(View.GONE);
                ftueMsg.setText(getFTString("step_one_create_store", R.string.step_one_create_store));
                createStoreHeader.setText(getFTString("create_your_free_online_store", R.string.create_your_free_online_store));
                storeName.setText(getFTString("baker_s_dozen", R.string.baker_s_dozen));
                storeDesc.setText(getFTString("store_desc", R.string.store_desc));




                // All six bars are emptied, so returning from a later step clears the progress
                // shown for it.
                progressBar1.setProgress(0);
                progressBar2.setProgress(0);
                progressBar3.setProgress(0);
                progressBar4.setProgress(0);
                progressBar5.setProgress(0);
                progressBar6.setProgress(0);
                progressBar1.setMax(10000);
                if(cdt != null) {
                    cdt.cancel();
                }
                // Replaces cdt. The previous timer was cancelled just above, so two timers never
                // both advance the index.
                cdt = new CountDownTimer(10000, 50) {
                    private void updateProgress(long millisUntilFinished) {
                        int progress = (int) (10000 - millisUntilFinished);
                        progressBar1.setProgress(progress);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        runOnUiThread(() -> updateProgress(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        if (cdt != null) {
                            cdt.cancel();
                        }
                        right.callOnClick();
                    }
                };

                cdt.start();
                break;
            // Step 1 hides the create panel, shows the share panel and reuses the sample store
            // name from step 0.
            case 1:
                shareStoreFTUELayout.setVisibility(View.VISIBLE);
                createStoreFTUELayout.setVisibility(View.GONE);
                orderStoreFTUELayout.setVisibility(View.GONE);
                notifStoreFTUELayout.setVisibility(View.GONE);
                acceptStoreFTUELayout.setVisibility(View.GONE);
                confirmedStoreFTUELayout.setVisibility(View.GONE);
                ftueMsg.setText(getFTString("step_two_share_store", R.string.step_two_share_store));
                shareStoreHeader.setText(getFTString("share_store_with_customers", R.string.share_store_with_customers));
                shareName.setText(getFTString("baker_s_dozen", R.string.baker_s_dozen));



                // Finished bars get progress 100 with a max of 100, which draws them full.
                // Progress is set while the old max is still in place: 10000 if bar one was
                // animating, otherwise 100. Either way 100 is accepted, and the bar reads full
                // once setMax(100) runs.
                progressBar1.setProgress(100);
                progressBar1.setMax(100);
                progressBar2.setProgress(0);
                progressBar3.setProgress(0);
                progressBar4.setProgress(0);
                progressBar5.setProgress(0);
                progressBar6.setProgress(0);
                // Bar two moves to the 10000 scale to match this step's timer, whose
                // updateProgress writes elapsed milliseconds into it.
                progressBar2.setMax(10000);
                if(cdt != null) {
                    cdt.cancel();
                }
                cdt = new CountDownTimer(10000, 50) {
                    private void updateProgress(long millisUntilFinished) {
                        int progress = (int) (10000 - millisUntilFinished);
                        progressBar2.setProgress(progress);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        runOnUiThread(() -> updateProgress(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        if (cdt != null) {
                            cdt.cancel();
                        }
                        right.callOnClick();
                    }
                };

                cdt.start();
                break;
            // Step 2 shows the sample order panel with dish texts; bars one and two are full and
            // bar three is animated.
            case 2:
                orderStoreFTUELayout.setVisibility(View.VISIBLE);
                shareStoreFTUELayout.setVisibility(View.GONE);
                createStoreFTUELayout.setVisibility(View.GONE);
                notifStoreFTUELayout.setVisibility(View.GONE);
                acceptStoreFTUELayout.setVisibility(View.GONE);
                confirmedStoreFTUELayout.setVisibility(View.GONE);
                ftueMsg.setText(getFTString("step_three_receive_orders", R.string.step_three_receive_orders));
                orderStoreHeader.setText(getFTString("customers_place_orders_on_your_store", R.string.customers_place_orders_on_your_store));
                dishName.setText(getFTString("chocolate_cake", R.string.chocolate_cake));
                dishDesc.setText(getFTString("dish_desc_ex", R.string.dish_desc_ex));
                viewMore.setText(getFTString("menu_item_view_more", R.string.menu_item_view_more));
                buyerAddToCart.setText(getFTString("add_to_cart_caps", R.string.add_to_cart_caps));


                progressBar1.setProgress(100);
                progressBar1.setMax(100);
                progressBar2.setProgress(100);
                progressBar2.setMax(100);
                progressBar3.setProgress(0);
                progressBar4.setProgress(0);
                progressBar5.setProgress(0);
                progressBar6.setProgress(0);
                progressBar3.setMax(10000);
                if (cdt != null) {
                    cdt.cancel();
                }
                cdt = new CountDownTimer(10000, 50) {
                    private void updateProgress(long millisUntilFinished) {
                        int progress = (int) (10000 - millisUntilFinished);
                        progressBar3.setProgress(progress);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        runOnUiThread(() -> updateProgress(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        if (cdt != null) {
                            cdt.cancel();
                        }
                        right.callOnClick();
                    }
                };

                cdt.start();
                break;
            // Step 3 shows the notification panel; bars one to three are full and bar four is
            // animated.
            case 3:
                notifStoreFTUELayout.setVisibility(View.VISIBLE);
                shareStoreFTUELayout.setVisibility(View.GONE);
                orderStoreFTUELayout.setVisibility(View.GONE);
                createStoreFTUELayout.setVisibility(View.GONE);
                acceptStoreFTUELayout.setVisibility(View.GONE);
                confirmedStoreFTUELayout.setVisibility(View.GONE);
                ftueMsg.setText(getFTString("step_four_receive_notif", R.string.step_four_receive_notif));
                notifStoreHeader.setText(getFTString("get_instantly_notified_about_a_new_order", R.string.get_instantly_notified_about_a_new_order));


                progressBar1.setProgress(100);
                progressBar1.setMax(100);
                progressBar2.setProgress(100);
                progressBar2.setMax(100);
                progressBar3.setProgress(100);
                progressBar3.setMax(100);
                progressBar4.setProgress(0);
                progressBar5.setProgress(0);
                progressBar6.setProgress(0);
                progressBar4.setMax(10000);
                if (cdt != null) {
                    cdt.cancel();
                }
                cdt = new CountDownTimer(10000, 50) {
                    private void updateProgress(long millisUntilFinished) {
                        int progress = (int) (10000 - millisUntilFinished);
                        progressBar4.setProgress(progress);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        runOnUiThread(() -> updateProgress(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        if (cdt != null) {
                            cdt.cancel();
                        }
                        right.callOnClick();
                    }
                };

                cdt.start();
                break;
            // Step 4 shows the accept panel with sample buyer details and the reject and accept
            // labels; bars one to four are full and bar five is animated.
            case 4:
                acceptStoreFTUELayout.setVisibility(View.VISIBLE);
                shareStoreFTUELayout.setVisibility(View.GONE);
                orderStoreFTUELayout.setVisibility(View.GONE);
                notifStoreFTUELayout.setVisibility(View.GONE);
                createStoreFTUELayout.setVisibility(View.GONE);
                confirmedStoreFTUELayout.setVisibility(View.GONE);
                ftueMsg.setText(getFTString("step_five_accept_order", R.string.step_five_accept_order));
                acceptStoreHeader.setText(getFTString("accept_store_order_immediately", R.string.accept_store_order_immediately));
                buyerAcceptName.setText(getFTString("sample_buyer_name", R.string.shalini_pathak));
                buyerAcceptAddress.setText(getFTString("ex_address", R.string.ex_address));
                reject.setText(getFTString("reject", R.string.reject));
                accept.setText(getFTString("accept", R.string.accept));


                progressBar1.setProgress(100);
                progressBar1.setMax(100);
                progressBar2.setProgress(100);
                progressBar2.setMax(100);
                progressBar3.setProgress(100);
                progressBar3.setMax(100);
                progressBar4.setProgress(100);
                progressBar4.setMax(100);
                progressBar5.setProgress(0);
                progressBar6.setProgress(0);
                progressBar5.setMax(10000);
                if (cdt != null) {
                    cdt.cancel();
                }
                cdt = new CountDownTimer(10000, 50) {
                    private void updateProgress(long millisUntilFinished) {
                        int progress = (int) (10000 - millisUntilFinished);
                        progressBar5.setProgress(progress);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        runOnUiThread(() -> updateProgress(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        if (cdt != null) {
                            cdt.cancel();
                        }
                        right.callOnClick();
                    }
                };

                cdt.start();
                break;
            // Step 5 is the last one: the confirmed-orders panel appears with its day labels and a
            // sample buyer, and bar six is animated. When this timer ends, its click reaches
            // goToNextStep with index 5, which finishes the activity instead of drawing another
            // step.
            case 5:
                confirmedStoreFTUELayout.setVisibility(View.VISIBLE);
                shareStoreFTUELayout.setVisibility(View.GONE);
                orderStoreFTUELayout.setVisibility(View.GONE);
                notifStoreFTUELayout.setVisibility(View.GONE);
                acceptStoreFTUELayout.setVisibility(View.GONE);
                createStoreFTUELayout.setVisibility(View.GONE);
                ftueMsg.setText(getFTString("step_six_view_orders", R.string.step_six_view_orders));
                confirmedStoreHeader.setText(getFTString("confirmed_orders_show", R.string.confirmed_orders_show));
                today.setText(getFTString("ftl_today", R.string.ftl_today));
                tomorrow.setText(getFTString("ftl_tomorrow", R.string.ftl_tomorrow));
                other.setText(getFTString("share_other", R.string.share_other));
                buyerName.setText(getFTString("sample_buyer_name", R.string.shalini_pathak));
                buyerName.setText(getFTString("sample_buyer_name", R.string.shalini_pathak));
                buyerAddress.setText(getFTString("ex_address", R.string.ex_address));



                progressBar1.setProgress(100);
                progressBar1.setMax(100);
                progressBar2.setProgress(100);
                progressBar2.setMax(100);
                progressBar3.setProgress(100);
                progressBar3.setMax(100);
                progressBar4.setProgress(100);
                progressBar4.setMax(100);
                progressBar5.setProgress(100);
                progressBar5.setMax(100);
                // Bar six gets the 10000 scale. No case ever sets it full, because no step follows
                // it.
                progressBar6.setProgress(0);
                progressBar6.setMax(10000);
                if (cdt != null) {
                    cdt.cancel();
                }
                cdt = new CountDownTimer(10000, 50) {
                    private void updateProgress(long millisUntilFinished) {
                        int progress = (int) (10000 - millisUntilFinished);
                        progressBar6.setProgress(progress);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        runOnUiThread(() -> updateProgress(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        if (cdt != null) {
                            cdt.cancel();
                        }
                        right.callOnClick();
                    }
                };

                cdt.start();

                break;
            // No other value has a case. The two step methods keep ftueIndex within 0 to 5, so
            // this branch leaves the screen unchanged.
            default:
                break;
        }
    }
}
