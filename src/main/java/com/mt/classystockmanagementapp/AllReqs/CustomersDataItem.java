/*
 * Gson model for one customer. Each field is filled from the JSON key in its annotation, and all
 * five are kept as strings exactly as received.
 */
package com.mt.classystockmanagementapp.AllReqs;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Customer row; stock is the quantity on hold for the customer.
 */
@Keep
public class CustomersDataItem {


    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("deleted")
    private String deleted;

    /**
     * Held as text and never parsed here, so an empty or non-numeric value reaches callers
     * unchanged.
     */
    @SerializedName("stock")
    private String stock;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getStock() {
        return stock;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }
}
