/*
 * Gson model for a response that wraps a list of customer entries, a message and a status flag;
 * @Keep preserves the fields Gson fills by reflection.
 */
package com.mt.classystockmanagementapp.AllReqs;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class CustomersResponse {

	@SerializedName("customers_data")
	private List<CustomersDataItem> customersData;

	@SerializedName("message")
	private String message;

	/**
	 * As a primitive boolean it defaults to false when the key is absent.
	 */
	@SerializedName("status")
	private boolean status;

	public List<CustomersDataItem> getCustomersData(){
		return customersData;
	}

	public String getMessage(){
		return message;
	}

	public boolean isStatus(){
		return status;
	}

	public void setCustomersData(List<CustomersDataItem> customersData){
		this.customersData = customersData;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public void setStatus(boolean status){
		this.status = status;
	}

	/**
	 * The list part prints through each element's own toString.
	 */
	@Override
	public String toString(){
		return 
			"CustomersResponse{" + 
			"customers_data = '" + customersData + '\'' + 
			",message = '" + message + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
