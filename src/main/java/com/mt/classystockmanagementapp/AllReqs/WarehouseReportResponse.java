/*
 * Gson model for a report response with three totals as strings and a list of transaction items.
 * Unlike the other response models here, it has no message or status fields.
 */
package com.mt.classystockmanagementapp.AllReqs;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class WarehouseReportResponse{

	/**
	 * Gson matches keys case-sensitively, so the server must send exactly total_Transactions and
	 * WarehouseTransactions with these capitals, or the fields stay null.
	 */
	@SerializedName("total_Transactions")
	private String totalTransactions;

	@SerializedName("WarehouseTransactions")
	private List<WarehouseTransactionsItem> warehouseTransactions;

	/**
	 * Totals arrive as strings, so parse them before comparing, since "9" sorts after "10" as
	 * text.
	 */
	@SerializedName("total_in")
	private String totalIn;

	@SerializedName("total_out")
	private String totalOut;

	public String getTotalIn(){
		return totalIn;
	}

	public String getTotalOut(){
		return totalOut;
	}

	public String getTotalTransactions(){
		return totalTransactions;
	}

	public List<WarehouseTransactionsItem> getWarehouseTransactions(){
		return warehouseTransactions;
	}

	public void setTotalIn(String totalIn){
		this.totalIn = totalIn;
	}

	public void setTotalOut(String totalOut){
		this.totalOut = totalOut;
	}

	public void setTotalTransactions(String totalTransactions){
		this.totalTransactions = totalTransactions;
	}

	public void setWarehouseTransactions(List<WarehouseTransactionsItem> warehouseTransactions){
		this.warehouseTransactions = warehouseTransactions;
	}

	@Override
	public String toString(){
		return 
			"WarehouseReportResponse{" + 
			"total_Transactions = '" + totalTransactions + '\'' + 
			",warehouseTransactions = '" + warehouseTransactions + '\'' + 
			",total_in = '" + totalIn + '\'' + 
			",total_out = '" + totalOut + '\'' + 
			"}";
		}
}
