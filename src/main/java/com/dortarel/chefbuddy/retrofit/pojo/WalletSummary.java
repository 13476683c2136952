/*
 * Gson target for one page of a user's wallet: paging fields, balance totals and that page's
 * WalletTransaction entries. The paging values arrive in mixed types, with countPerPage as an
 * Integer while page and totalCount stay Strings, so those two must be parsed before any
 * arithmetic. The three amounts are boxed Integers and are null when their keys are absent.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletSummary {

    @SerializedName("count_per_page")
    @Expose
    private Integer countPerPage;
    @SerializedName("page")
    @Expose
    private String page;
    @SerializedName("promotions_amount")
    @Expose
    private Integer promotionAmount;
    @SerializedName("total_count")
    @Expose
    private String totalCount;
    @SerializedName("total_wallet_amount")
    @Expose
    private Integer totalWalletAmount;
    /**
     * Read from wallet_amount, which is separate from total_wallet_amount and promotions_amount.
     * The accessors keep the walletAmout spelling.
     */
    @SerializedName("wallet_amount")
    @Expose
    private Integer walletAmout;
    /**
     * Null, not an empty list, when the wallet_transactions key is missing.
     */
    @SerializedName("wallet_transactions")
    @Expose
    private List<WalletTransaction> walletTransactions = null;

    public Integer getCountPerPage() {
        return countPerPage;
    }

    public String getPage() {
        return page;
    }

    public Integer getPromotionAmount() {
        return promotionAmount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public Integer getTotalWalletAmount() {
        return totalWalletAmount;
    }

    public Integer getWalletAmout() {
        return walletAmout;
    }

    public List<WalletTransaction> getWalletTransactions() {
        return walletTransactions;
    }

    public void setCountPerPage(Integer countPerPage) {
        this.countPerPage = countPerPage;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPromotionAmount(Integer promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalWalletAmount(Integer totalWalletAmount) {
        this.totalWalletAmount = totalWalletAmount;
    }

    public void setWalletAmout(Integer walletAmout) {
        this.walletAmout = walletAmout;
    }

    public void setWalletTransactions(List<WalletTransaction> walletTransactions) {
        this.walletTransactions = walletTransactions;
    }
}
