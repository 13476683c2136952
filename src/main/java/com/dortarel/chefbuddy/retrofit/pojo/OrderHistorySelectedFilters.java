/*
 * Holds four independent order-history filter flags and renders them as two strings: a JSON-style
 * array of status keys, and a comma-separated label for display. It starts with only "all"
 * selected, and nothing here stops "all" and the other flags from being set at once.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import java.io.Serializable;

public class OrderHistorySelectedFilters implements Serializable {



    /**
     * Defaults to true, so a fresh instance asks for every order.
     */
    private boolean isAllOrdersSelected=true;
    private boolean isCompletedOrdersSelected=false;
    private boolean isPendingCompletedOrdersSelected=false;
    private boolean isCancelledOrdersSelected=false;

    public boolean isAllOrdersSelected() {
        return isAllOrdersSelected;
    }

    public boolean isCompletedOrdersSelected() {
        return isCompletedOrdersSelected;
    }

    public void setAllOrdersSelected(boolean allOrdersSelected) {
        isAllOrdersSelected = allOrdersSelected;
    }

    public void setCompletedOrdersSelected(boolean completedOrdersSelected) {
        isCompletedOrdersSelected = completedOrdersSelected;
    }

    public boolean isPendingCompletedOrdersSelected() {
        return isPendingCompletedOrdersSelected;
    }

    public boolean isCancelledOrdersSelected() {
        return isCancelledOrdersSelected;
    }

    public void setPendingCompletedOrdersSelected(boolean pendingCompletedOrdersSelected) {
        isPendingCompletedOrdersSelected = pendingCompletedOrdersSelected;
    }

    public void setCancelledOrdersSelected(boolean cancelledOrdersSelected) {
        isCancelledOrdersSelected = cancelledOrdersSelected;
    }

    /**
     * When "all" is set the other flags are ignored and the result is ["all"]. Otherwise keys are
     * added in fixed order completed, not_completed, cancelled, with a comma only when something
     * precedes; e.g. pending and cancelled set gives ["not_completed","cancelled"], and no flags
     * gives [].
     */
    public String getFilterString(){
        StringBuilder filterString= new StringBuilder();
        if(isAllOrdersSelected){
            filterString.append("\"all\"");
        }else {
            if (isCompletedOrdersSelected) {
                filterString.append("\"completed\"");
            }
            if (isPendingCompletedOrdersSelected) {
                if (!filterString.toString().isEmpty()) {
                    filterString.append(",\"not_completed\"");
                } else {
                    filterString.append("\"not_completed\"");
                }
            }
            if (isCancelledOrdersSelected) {
                if (!filterString.toString().isEmpty()) {
                    filterString.append(",\"cancelled\"");
                } else {
                    filterString.append("\"cancelled\"");
                }
            }
        }
        // The closing bracket is appended first, then the builder is rebuilt with "[" in front.
        filterString.append("]");
        filterString= new StringBuilder("[" + filterString);
        return filterString.toString();
    }

    /**
     * Ignores the "all" flag and uses its own order and labels: completed shows as Delivered
     * Orders, then Cancelled Orders, then pending as Confirmed Orders. E.g. completed and pending
     * set gives "Delivered Orders, Confirmed Orders"; only "all" set gives an empty string.
     */
    public String getSelectedFiltersText(){
        String selectedFiltersText="";
        if (isCompletedOrdersSelected()){
            selectedFiltersText+="Delivered Orders";
        }
        if(isCancelledOrdersSelected()){
            if (selectedFiltersText.isEmpty()){
                selectedFiltersText+="Cancelled Orders";
            }else {
                selectedFiltersText += ", Cancelled Orders";
            }
        }
        if(isPendingCompletedOrdersSelected()){
            if (selectedFiltersText.isEmpty()){
                selectedFiltersText+="Confirmed Orders";
            }else {
                selectedFiltersText += ", Confirmed Orders";
            }
        }
        return selectedFiltersText;
    }

}
