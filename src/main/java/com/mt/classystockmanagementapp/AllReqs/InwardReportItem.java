/*
 * Gson model for one stock movement. All eight fields map to the JSON keys in their annotations
 * and hold strings. Every field has a setter, so a row can be built in code, but id, loginId and
 * productId have no getter here.
 */
package com.mt.classystockmanagementapp.AllReqs;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Transaction row of the inward/outward report; email is the login that added it.
 */
@Keep
public class InwardReportItem {


    @SerializedName("id")
    private String id;

    @SerializedName("login_id")
    private String loginId;

    /**
     * Quantity is kept as text with no numeric check, so "3", "3.00" or "" are all stored as
     * given.
     */
    @SerializedName("qnt")
    private String qnt;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("remark")
    private String remark;

    @SerializedName("type")
    private String type;

    /**
     * The date stays in the server's text form; no parsing or format rule applies here.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("email")
    private String email;

    public String getDate() {
        return date;
    }

    public String getEmail() {
        return email;
    }

    public String getQnt() {
        return qnt;
    }

    public String getRemark() {
        return remark;
    }

    public String getType() {
        return type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public void setType(String type) {
        this.type = type;
    }
}
