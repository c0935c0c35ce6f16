/*
 * Gson model holding two string values read from product_count and low_stock_count. It has only
 * getters, since Gson sets the fields directly.
 */
package com.mt.classystockmanagementapp.AllReqs;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ProductCountReqItem {


    @SerializedName("product_count")
    private String productCount;

    @SerializedName("low_stock_count")
    private String low_stock_count;

    public String getLow_stock_count() {
        return low_stock_count;
    }

    public String getProductCount() {
        return productCount;
    }
}
