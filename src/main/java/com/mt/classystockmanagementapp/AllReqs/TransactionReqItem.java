/*
 * Gson model for one transaction row. The getters return fields as stored, except the two name
 * fields, which are URL-decoded on every call.
 */
package com.mt.classystockmanagementapp.AllReqs;

import androidx.annotation.Keep;

import java.net.URLDecoder;

import com.google.gson.annotations.SerializedName;

/**
 * Transaction row; product and warehouse titles are stored encoded and decoded on read.
 */
@Keep
public class TransactionReqItem {


    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("remark")
    private String remark;

    @SerializedName("qnt")
    private String qnt;

    @SerializedName("date")
    private String date;

    @SerializedName("type")
    private String type;

    @SerializedName("email")
    private String email;

    @SerializedName("warehouse")
    private String warehouse;

    public String getDate() {
        return date;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getQnt() {
        return qnt;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        // Appending "" turns a null title into the text "null" before decoding. Decoding turns '+'
        // into a space and %xx escapes into characters, so "Old+Store" reads "Old Store". A
        // malformed % escape throws IllegalArgumentException.
        return URLDecoder.decode(title+"");
    }

    public String getType() {
        return type;
    }

    public String getWarehouse() {
        return URLDecoder.decode(warehouse+"");
    }
}
