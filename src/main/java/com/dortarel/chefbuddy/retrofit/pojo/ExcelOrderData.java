/*
 * Wraps the "orderImports" array that Gson reads into a list of OrderImport objects.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExcelOrderData {
        /**
         * Null when the key is absent.
         */
        @SerializedName("orderImports")
        @Expose
        private List<OrderImport> orderImports = null;

        public List<OrderImport> getOrderImports() {
            return orderImports;
        }

        public void setOrderImports(List<OrderImport> orderImports) {
            this.orderImports = orderImports;
        }

    }
