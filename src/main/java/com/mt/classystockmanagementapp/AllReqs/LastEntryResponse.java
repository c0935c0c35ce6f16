/*
 * Gson model for a response holding one last_entry_data object beside a message and a status flag.
 */
package com.mt.classystockmanagementapp.AllReqs;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LastEntryResponse{

	/**
	 * A single object, not a list, and null when the key is missing or JSON null, so check it
	 * before calling its getters.
	 */
	@SerializedName("last_entry_data")
	private LastEntryData lastEntryData;

	@SerializedName("message")
	private String message;

	/**
	 * A primitive, so absence reads as false.
	 */
	@SerializedName("status")
	private boolean status;

	public LastEntryData getLastEntryData(){
		return lastEntryData;
	}

	public String getMessage(){
		return message;
	}

	public boolean isStatus(){
		return status;
	}

	public void setLastEntryData(LastEntryData lastEntryData){
		this.lastEntryData = lastEntryData;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public void setStatus(boolean status){
		this.status = status;
	}

	@Override
	public String toString(){
		return 
			"LastEntryResponse{" + 
			"last_entry_data = '" + lastEntryData + '\'' + 
			",message = '" + message + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
