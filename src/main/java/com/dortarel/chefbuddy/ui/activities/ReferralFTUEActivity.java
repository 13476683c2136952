/*
 * Introduces the referral programme the first time it is opened. It shows three fixed steps and
 * seven FAQ entries in two RecyclerViews inside a NestedScrollView. onCreate binds the views and
 * reads the "isFromLearnMore" and "maxCredit" extras. It then sets up an untitled toolbar, fills
 * both lists through initRecyclerView and picks the description text. The proceed button records
 * that the intro was shown, then either opens the referral page or just closes, depending on
 * isFromLearnMore.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PromiseAdapter;
import com.dortarel.chefbuddy.adapters.ReferralFAQAdapter;
import com.dortarel.chefbuddy.utils.PromiseData;
import com.dortarel.chefbuddy.utils.ReferralFAQData;

import java.util.ArrayList;
import java.util.List;

public class ReferralFTUEActivity extends BaseActivity {

    private RecyclerView referralRecyclerView;
    private RecyclerView faqRecyclerView;
    private Button proceedBtn;
    private TextView descText;
    private View toolbarShadow;
    private NestedScrollView nestedScrollView;

    /**
     * The populate methods append to these lists and return them. Calling them again would
     * duplicate the entries.
     */
    private List<PromiseData> dataList = new ArrayList<>();
    private List<ReferralFAQData> faqList = new ArrayList<>();
    /**
     * When true, the proceed button only closes this screen and skips the referral page.
     */
    private boolean isFromLearnMore;
    /**
     * Stays 0 when the extra is missing. Only a positive value is shown in the description.
     */
    private int maxCredit = 0;

    private void initRecyclerView() {
        referralRecyclerView.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        );
        // Nested scrolling is turned off so that the outer NestedScrollView scrolls the whole page
        // as one.
        referralRecyclerView.setNestedScrollingEnabled(false);
        referralRecyclerView.setHasFixedSize(true);
        referralRecyclerView.setAdapter(new PromiseAdapter(populateReferInfo(), this));
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any positive offset shows the title and the shadow. Scrolling back to offset 0
                // (for example from 120 to 0) clears the title and hides the shadow again.
                if (scrollY > 0 || scrollY > oldScrollY) {
                    setToolBarTitle("Refer & Earn");
                    toolbarShadow.setVisibility(View.VISIBLE);
                } else {
                    setToolBarTitle("");
                    toolbarShadow.setVisibility(View.GONE);
                }
            }
        });

        faqRecyclerView.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        faqRecyclerView.setNestedScrollingEnabled(false);
        faqRecyclerView.setHasFixedSize(true);
        faqRecyclerView.setAdapter(new ReferralFAQAdapter(populateDummyFAQ(), this));

    }

    /**
     * Entries are added in the order 6, 1, 7, 2, 3, 4, 5, and that list order is the display
     * order. The texts come from string resources.
     */
    private List<ReferralFAQData> populateDummyFAQ() {
        ReferralFAQData referralFAQData3 = new ReferralFAQData();
        referralFAQData3.setQuestion(getResources().getString(R.string.referral_faq_ques_6));
        referralFAQData3.setAnswer(getResources().getString(R.string.referral_faq_ans_6));
        faqList.add(referralFAQData3);
        ReferralFAQData referralFAQData = new ReferralFAQData();
        referralFAQData.setQuestion(getResources().getString(R.string.referral_faq_ques_1));
        referralFAQData.setAnswer(getResources().getString(R.string.referral_faq_ans_1));
        faqList.add(referralFAQData);
        ReferralFAQData referralFAQData6 = new ReferralFAQData();
        referralFAQData6.setQuestion(getResources().getString(R.string.referral_faq_ques_7));
        referralFAQData6.setAnswer(getResources().getString(R.string.referral_faq_ans_7));
        faqList.add(referralFAQData6);
        ReferralFAQData referralFAQData1 = new ReferralFAQData();
        referralFAQData1.setQuestion(getResources().getString(R.string.referral_faq_ques_2));
        referralFAQData1.setAnswer(getResources().getString(R.string.referral_faq_ans_2));
        faqList.add(referralFAQData1);
        ReferralFAQData referralFAQData2 = new ReferralFAQData();
        referralFAQData2.setQuestion(getResources().getString(R.string.referral_faq_ques_3));
        referralFAQData2.setAnswer(getResources().getString(R.string.referral_faq_ans_3));
        faqList.add(referralFAQData2);
        ReferralFAQData referralFAQData4 = new ReferralFAQData();
        referralFAQData4.setQuestion(getResources().getString(R.string.referral_faq_ques_4));
        referralFAQData4.setAnswer(getResources().getString(R.string.referral_faq_ans_4));
        faqList.add(referralFAQData4);
        ReferralFAQData referralFAQData5 = new ReferralFAQData();
        referralFAQData5.setQuestion(getResources().getString(R.string.referral_faq_ques_5));
        referralFAQData5.setAnswer(getResources().getString(R.string.referral_faq_ans_5));
        faqList.add(referralFAQData5);
        return faqList;
    }

    /**
     * Builds the three steps in display order. Each step has a drawable, a title and a fixed
     * English description.
     */
    private List<PromiseData> populateReferInfo() {
        PromiseData data = new PromiseData();
        data.setIcon_id(R.drawable.refer_ftue_icon_1);
        data.setTitle("Refer a Friend");
        data.setDesc("You can refer friends who are not yet selling on Chef Buddy. The first person to refer a new buddy will get the credit, so make sure that you are the first to refer your friends before others do!");
        dataList.add(data);

        PromiseData data1 = new PromiseData();
        data1.setIcon_id(R.drawable.refer_ftue_icon_2);
        data1.setTitle("Track your Referrals");
        data1.setDesc("Track the status of your referred friends. Send them helpful reminders and tips.");
        dataList.add(data1);

        PromiseData data2 = new PromiseData();
        data2.setIcon_id(R.drawable.refer_ftue_icon_3);
        data2.setTitle("Win Rewards");
        data2.setDesc("Win rewards when your friends complete the tasks listed in the campaign.");
        dataList.add(data2);

        return dataList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below.
        setContentView(R.layout.activity_referral_ftue);

        referralRecyclerView = findViewById(R.id.referral_recycler_view);
        faqRecyclerView = findViewById(R.id.faq_recycler_view);
        proceedBtn = findViewById(R.id.proceed_btn);
        descText = findViewById(R.id.refer_desc);
        toolbarShadow = findViewById(R.id.toolbar_shadow);
        nestedScrollView = findViewById(R.id.nested_scroll_view);

        // Both extras fall back to defaults (false and 0) when absent.
        isFromLearnMore = getIntent().getBooleanExtra("isFromLearnMore", false);
        maxCredit = getIntent().getIntExtra("maxCredit",0);

        setUpToolBar();
        // The empty title matches the unscrolled state that the scroll listener restores at offset
        // 0.
        setToolBarTitle("");
        changeBackIcon(R.drawable.close_back_light_grey);
        // Needs the views bound above, because it sets adapters and the scroll listener on them.
        initRecyclerView();
        // For example, maxCredit 500 gives "...rewards up to Rs 500 every month...". Zero or a
        // negative value gives the text without an amount.
        if(maxCredit> 0){
            descText.setText("Refer and earn rewards up to Rs "+maxCredit+" every month by referring amazing chefs like yourself!");
        }else{
            descText.setText("Refer and earn rewards every month by referring amazing chefs like yourself!");
        }

        proceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shown flag is saved before either branch runs, so it is set whichever way
                // the screen closes through this button.
                preferences.setReferralFTUEShown(true);
                if (!isFromLearnMore) {
                    // finish() after navigating removes this screen, so going back from the
                    // referral page does not return to the intro.
                    navigator.gotoBuddyReferralPage();
                    finish();
                } else {
                    finish();
                }
            }
        });


    }
}
