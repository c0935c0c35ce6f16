/*
 * Gson model for one record with date, ids, title, remark, qnt and type, all as strings from the
 * JSON. Only getTitle and getRemark decode their values; every other getter returns the field as
 * stored.
 */
package com.mt.classystockmanagementapp.AllReqs;

import androidx.annotation.Keep;

import java.net.URLDecoder;

import com.google.gson.annotations.SerializedName;

@Keep
public class StaffReoprtReqItem {


    @SerializedName("date")
    private String date;

    @SerializedName("id")
    private String id;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("login_id")
    private String loginId;

    @SerializedName("title")
    private String title;

    @SerializedName("remark")
    private String remark;

    @SerializedName("qnt")
    private String qnt;

    @SerializedName("type")
    private String type;

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getProductId() {
        return productId;
    }

    public String getQnt() {
        return qnt;
    }

    public String getRemark() {
        // Concatenating "" makes a missing remark decode to the text "null" instead of throwing.
        // "+" or "%20" sequences come back as spaces, e.g. "left+at+door" becomes "left at door".
        return URLDecoder.decode(remark+"");
    }

    public String getTitle() {
        // Same null and decoding behaviour as getRemark; a malformed escape such as a trailing "%"
        // throws IllegalArgumentException.
        return URLDecoder.decode(title+"");
    }

    public String getType() {
        return type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQnt(String qnt) {
        this.qnt = qnt;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
