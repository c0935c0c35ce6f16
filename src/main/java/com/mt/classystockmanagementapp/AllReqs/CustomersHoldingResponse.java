/*
 * Gson model for a response carrying a list of customer holdings with a message and a status flag,
 * kept by @Keep so reflection finds its fields.
 */
package com.mt.classystockmanagementapp.AllReqs;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class CustomersHoldingResponse{

	/**
	 * Null when the key is missing; an empty JSON array gives an empty list.
	 */
	@SerializedName("customer_holdings_data")
	private List<CustomerHoldingsDataItem> customerHoldingsData;

	@SerializedName("message")
	private String message;

	/**
	 * A primitive, so a response without this key reads as false rather than null.
	 */
	@SerializedName("status")
	private boolean status;

	public List<CustomerHoldingsDataItem> getCustomerHoldingsData(){
		return customerHoldingsData;
	}

	public String getMessage(){
		return message;
	}

	public boolean isStatus(){
		return status;
	}

	public void setCustomerHoldingsData(List<CustomerHoldingsDataItem> customerHoldingsData){
		this.customerHoldingsData = customerHoldingsData;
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
			"CustomersHoldingResponse{" + 
			"customer_holdings_data = '" + customerHoldingsData + '\'' + 
			",message = '" + message + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
