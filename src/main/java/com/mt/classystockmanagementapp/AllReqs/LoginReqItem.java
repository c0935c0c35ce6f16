/*
 * Gson model for a login record. id, role, status and email are mapped by @SerializedName, while
 * name and the three _b fields have no annotation and are package-private, so Gson matches them to
 * JSON keys equal to their field names. All values stay strings, and only getName transforms its
 * value.
 */
package com.mt.classystockmanagementapp.AllReqs;

import androidx.annotation.Keep;

import java.net.URLDecoder;

import com.google.gson.annotations.SerializedName;

@Keep
public class LoginReqItem {


    @SerializedName("id")
    private String id;

    String name;

    @SerializedName("role")
    private String role;

    @SerializedName("status")
    private String status;

    String transactions_b;

    @SerializedName("email")
    private String email;

    String logins_b;

    String products_b;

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
        // Appending "" makes a null name decode to the text "null", so this never returns null.
        // "+" and "%20" decode to spaces, and a malformed escape throws IllegalArgumentException.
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogins_b(String logins_b) {
        this.logins_b = logins_b;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProducts_b(String products_b) {
        this.products_b = products_b;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransactions_b(String transactions_b) {
        this.transactions_b = transactions_b;
    }
}
