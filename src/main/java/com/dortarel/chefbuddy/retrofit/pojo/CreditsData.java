/*
 * Holds credit totals read from JSON: credit, debit, pending charges and remaining, each a
 * nullable Double.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreditsData {

@SerializedName("credit")
@Expose
private Double credit;
@SerializedName("debit")
@Expose
private Double debit;
@SerializedName("pending_charges")
@Expose
private Double pendingCharges;
/**
 * remaining is read as sent and not computed here, so it matches credit minus debit minus pending
 * charges (100 − 30 − 10 = 60) only if the server sends it that way.
 */
@SerializedName("remaining")
@Expose
private Double remaining;

public Double getCredit() {
return credit;
}

public Double getDebit() {
return debit;
}

public Double getPendingCharges() {
return pendingCharges;
}

public Double getRemaining() {
return remaining;
}

public void setCredit(Double credit) {
this.credit = credit;
}

public void setDebit(Double debit) {
this.debit = debit;
}

public void setPendingCharges(Double pendingCharges) {
this.pendingCharges = pendingCharges;
}

public void setRemaining(Double remaining) {
this.remaining = remaining;
}

}
