/*
 * Gson model of the server's reply to a change request.
 */
package com.mt.classystockmanagementapp.AllReqs;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Status and message answer of a posted change.
 */
@Keep
public class StatusMessageResponse {

	@SerializedName("message")
	private String message;

	/**
	 * Read from a JSON boolean. If the key is absent, the primitive stays false.
	 */
	@SerializedName("status")
	private boolean status;

	public String getMessage(){
		return message;
	}

	public boolean isStatus(){
		return status;
	}
}
