/*
 * Gson model for one warehouse. The id is returned as stored, while title and description are
 * URL-decoded on every read.
 */
package com.mt.classystockmanagementapp.AllReqs;

import androidx.annotation.Keep;

import java.net.URLDecoder;

import com.google.gson.annotations.SerializedName;

/**
 * Warehouse row; title and description are stored encoded and decoded on read.
 */
@Keep
public class WarehousesReqItem {


    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    public String getDescription() {
        // A null description comes back as the text "null", and "North+side" reads "North side".
        return URLDecoder.decode(description+"");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return URLDecoder.decode(title+"");
    }
}
