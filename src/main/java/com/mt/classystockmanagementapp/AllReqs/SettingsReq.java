package com.mt.classystockmanagementapp.AllReqs;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * App settings row: the current version and the on/off status.
 */
@Keep
public class SettingsReq {


    @SerializedName("version")
    private String version;

    /**
     * Kept as the received text; a missing key leaves it null.
     */
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }
}
