/*
 * Gson model for the single record sent under the last_entry_data key, with ids, date, qnt, type,
 * and both a warehouse value and a warehouse id. All fields are strings copied straight from the
 * JSON with no decoding or parsing, so any key the server omits stays null.
 */
package com.mt.classystockmanagementapp.AllReqs;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LastEntryData{

	@SerializedName("date")
	private String date;

	@SerializedName("login_id")
	private String loginId;

	@SerializedName("added_by")
	private String addedBy;

	/**
	 * qnt stays a string, e.g. "5", so callers must parse it before arithmetic and must handle
	 * null when the key is absent.
	 */
	@SerializedName("qnt")
	private String qnt;

	@SerializedName("product_id")
	private String productId;

	@SerializedName("remark")
	private String remark;

	@SerializedName("id")
	private String id;

	@SerializedName("type")
	private String type;

	/**
	 * Mapped from its own key, separate from warehouse_id below, so the two are read independently
	 * and either may be null on its own.
	 */
	@SerializedName("warehouse")
	private String warehouse;

	@SerializedName("warehouse_id")
	private String warehouseId;

	public String getAddedBy(){
		return addedBy;
	}

	public String getDate(){
		return date;
	}

	public String getId(){
		return id;
	}

	public String getLoginId(){
		return loginId;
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

	public String getType(){
		return type;
	}

	public String getWarehouse(){
		return warehouse;
	}

	public String getWarehouseId(){
		return warehouseId;
	}

	public void setAddedBy(String addedBy){
		this.addedBy = addedBy;
	}

	public void setDate(String date){
		this.date = date;
	}

	public void setId(String id){
		this.id = id;
	}

	public void setLoginId(String loginId){
		this.loginId = loginId;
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

	public void setType(String type){
		this.type = type;
	}

	public void setWarehouse(String warehouse){
		this.warehouse = warehouse;
	}

	public void setWarehouseId(String warehouseId){
		this.warehouseId = warehouseId;
	}

	/**
	 * Prints every field with its JSON key, quoting each value; nulls appear as null.
	 */
	@Override
	public String toString(){
		return 
			"LastEntryData{" + 
			"date = '" + date + '\'' + 
			",login_id = '" + loginId + '\'' + 
			",added_by = '" + addedBy + '\'' + 
			",qnt = '" + qnt + '\'' + 
			",product_id = '" + productId + '\'' + 
			",remark = '" + remark + '\'' + 
			",id = '" + id + '\'' + 
			",type = '" + type + '\'' + 
			",warehouse = '" + warehouse + '\'' + 
			",warehouse_id = '" + warehouseId + '\'' + 
			"}";
		}
}
