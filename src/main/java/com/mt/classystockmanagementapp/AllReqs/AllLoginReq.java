package com.mt.classystockmanagementapp.AllReqs;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One row of Logins from func=AllLogins: the login record with the staff code shown in the list.
 */
@Keep
public class AllLoginReq extends LoginReqItem {

    /**
     * Null when the response row has no code key.
     */
    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }
}
