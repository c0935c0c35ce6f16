/*
 * Gson model for one product row with stock, totals, on_hold, type and identifiers, all kept as
 * strings from the JSON. Gson writes fields by reflection rather than through setters, so
 * setTitle's null handling never runs during parsing and a JSON null title stays a real null.
 */
package com.mt.classystockmanagementapp.AllReqs;

import androidx.annotation.Keep;

import java.net.URLDecoder;

import com.google.gson.annotations.SerializedName;

/**
 * Product row; title is URL-decoded when read.
 */
@Keep
public class ProductsReqItem {


    @SerializedName("stock")
    private String stock;

    @SerializedName("id")
    private String id;

    @SerializedName("total_out")
    private String total_out;

    @SerializedName("unique_id")
    private String unique_id;

    /**
     * stock_level maps to a camel-case field while the neighbouring fields keep underscores, and
     * the getter follows the Java name.
     */
    @SerializedName("stock_level")
    private String stockLevel;

    @SerializedName("title")
    private String title;

    /**
     * on_hold, total_in, total_out and total are separate string fields, and none is computed from
     * the others here. Callers must parse each one, e.g. "3" to 3, before any arithmetic.
     */
    @SerializedName("on_hold")
    private String on_hold;

    @SerializedName("total_in")
    private String total_in;

    @SerializedName("total")
    private String total;

    @SerializedName("type")
    private String type;

    public String getId() {
        return id;
    }

    public String getOn_hold() {
        return on_hold;
    }

    public String getStock() {
        return stock;
    }

    public String getStockLevel() {
        return stockLevel;
    }

    /**
     * No null guard here, so a null title throws.
     */
    public String getTitle() {
        // Uses the one-argument URLDecoder.decode, so "+" and "%20" both become a space, and a
        // malformed escape such as a lone "%" throws IllegalArgumentException.
        return URLDecoder.decode(title);
    }

    public String getTotal() {
        return total;
    }

    public String getTotal_in() {
        return total_in;
    }

    public String getTotal_out() {
        return total_out;
    }

    public String getType() {
        return type;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOn_hold(String on_hold) {
        this.on_hold = on_hold;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setStockLevel(String stockLevel) {
        this.stockLevel = stockLevel;
    }

    public void setTitle(String title) {
        // Stored as given (getTitle decodes it), and null is stored as the text "null".
        this.title = title+"";
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotal_in(String total_in) {
        this.total_in = total_in;
    }

    public void setTotal_out(String total_out) {
        this.total_out = total_out;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }
}
