package com.dortarel.chefbuddy.adapters;

import android.content.Context;

import com.dortarel.chefbuddy.retrofit.pojo.EarningsInfo;

import java.util.List;

/**
 * The campaign credits list on the seller home; the same rows as the campaign screen's
 * ReferralCreditInfoAdapter.
 */
public class ReferredBuddyCreditDetailsAdapter extends ReferralCreditInfoAdapter {

    public ReferredBuddyCreditDetailsAdapter(List<EarningsInfo> dataList, Context context) {
        super(dataList, context);
    }
}
