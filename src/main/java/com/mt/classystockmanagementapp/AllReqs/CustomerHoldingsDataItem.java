/*
 * Holds one customer holdings record that Gson parses from JSON. Each @SerializedName gives the
 * key a field is read from, and @Keep stops code shrinking from removing or renaming the fields
 * that reflection depends on. Every value, including ids, dates and qnt, stays the raw string the
 * server sent, with no parsing or checks. A key absent from the JSON leaves its field null.
 */
package com.mt.classystockmanagementapp.AllReqs;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CustomerHoldingsDataItem {

	@SerializedName("date")
	private String date;

	@SerializedName("added_by")
	private String addedBy;

	/**
	 * Kept as text, so a caller needing arithmetic must parse it, e.g. "15" with Integer.parseInt
	 * gives 15, and must handle null or non-numeric values itself.
	 */
	@SerializedName("qnt")
	private String qnt;

	@SerializedName("product_id")
	private String productId;

	@SerializedName("remark")
	private String remark;

	@SerializedName("id")
	private String id;

	@SerializedName("customer_id")
	private String customerId;

	@SerializedName("title")
	private String title;

	@SerializedName("type")
	private String type;

	@SerializedName("warehouse_id")
	private String warehouseId;

	/**
	 * Unlike the other fields, the Java name keeps the JSON key's underscore, and the getter and
	 * setter names follow it.
	 */
	@SerializedName("tr_id")
	private String tr_id;

	public String getAddedBy(){
		return addedBy;
	}

	public String getCustomerId(){
		return customerId;
	}

	public String getDate(){
		return date;
	}

	public String getId(){
		return id;
	}

	public String getProductId(){
		return productId;
	}

	public String getQnt(){
		return qnt;
	}

	public String getRemark(){
		return remark;
	}

	public String getTitle(){
		return title;
	}

	public String getTr_id() {
		return tr_id;
	}

	public String getType(){
		return type;
	}

	public String getWarehouseId(){
		return warehouseId;
	}

	public void setAddedBy(String addedBy){
		this.addedBy = addedBy;
	}

	public void setCustomerId(String customerId){
		this.customerId = customerId;
	}

	public void setDate(String date){
		this.date = date;
	}

	public void setId(String id){
		this.id = id;
	}

	public void setProductId(String productId){
		this.productId = productId;
	}

	public void setQnt(String qnt){
		this.qnt = qnt;
	}

	public void setRemark(String remark){
		this.remark = remark;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public void setTr_id(String tr_id) {
		this.tr_id = tr_id;
	}

	public void setType(String type){
		this.type = type;
	}

	public void setWarehouseId(String warehouseId){
		this.warehouseId = warehouseId;
	}

	/**
	 * Wraps each value in single quotes after its JSON key; a null field prints as null.
	 */
	@Override
	public String toString(){
		return 
			"CustomerHoldingsDataItem{" + 
			"date = '" + date + '\'' + 
			",added_by = '" + addedBy + '\'' + 
			",qnt = '" + qnt + '\'' + 
			",product_id = '" + productId + '\'' + 
			",remark = '" + remark + '\'' + 
			",id = '" + id + '\'' + 
			",customer_id = '" + customerId + '\'' + 
			",title = '" + title + '\'' + 
			",type = '" + type + '\'' + 
			",warehouse_id = '" + warehouseId + '\'' + 
			"}";
		}
}
