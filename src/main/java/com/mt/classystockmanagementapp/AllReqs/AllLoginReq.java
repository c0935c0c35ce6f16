package com.mt.classystockmanagementapp.AllReqs;

import androidx.annotation.Keep;

import java.net.URLDecoder;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the Logins table, as listed for staff management.
 */
@Keep
public class AllLoginReq {


    @SerializedName("id")
    private String id;

    @SerializedName("email")
    private String email;

    @SerializedName("code")
    private String code;

    @SerializedName("role")
    private String role;

    @SerializedName("status")
    private String status;

    @SerializedName("transactions_b")
    private String transactions_b;

    @SerializedName("products_b")
    private String products_b;

    @SerializedName("logins_b")
    private String logins_b;

    @SerializedName("name")
    private String name;

    public String getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getLogins_b() {
        return logins_b;
    }

    public String getName() {
        return URLDecoder.decode(name+"");
    }

    public String getProducts_b() {
        return products_b;
    }

    public String getRole() {
        return role;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactions_b() {
        return transactions_b;
    }
}
