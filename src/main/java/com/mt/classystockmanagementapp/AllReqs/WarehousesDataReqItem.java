/*
 * Gson model pairing a warehouse id and title with a count string. It is read-only, since Gson
 * fills the fields directly.
 */
package com.mt.classystockmanagementapp.AllReqs;

import androidx.annotation.Keep;

import java.net.URLDecoder;

import com.google.gson.annotations.SerializedName;

@Keep
public class WarehousesDataReqItem {


    @SerializedName("count")
    private String count;

    @SerializedName("title")
    private String title;

    @SerializedName("warehouse_id")
    private String warehouseId;

    public String getCount() {
        return count;
    }

    public String getTitle() {
        // A null title yields the text "null" after decoding instead of an exception.
        return URLDecoder.decode(title+"");
    }

    public String getWarehouseId() {
        return warehouseId;
    }
}
