/*
 * Gson model for one warehouse transaction row, combining ids with a name and email and the
 * product and warehouse titles. Four getters, for name, product title, remark and warehouse title,
 * URL-decode their fields; all others return the stored string unchanged.
 */
package com.mt.classystockmanagementapp.AllReqs;

import androidx.annotation.Keep;

import java.net.URLDecoder;

import com.google.gson.annotations.SerializedName;

@Keep
public class WarehouseTransactionsItem{

	@SerializedName("date")
	private String date;

	@SerializedName("login_id")
	private String loginId;

	/**
	 * qnt is left as a string, so summing across rows needs each value parsed first.
	 */
	@SerializedName("qnt")
	private String qnt;

	@SerializedName("product_id")
	private String productId;

	@SerializedName("warehouse_title")
	private String warehouseTitle;

	@SerializedName("name")
	private String name;

	@SerializedName("remark")
	private String remark;

	@SerializedName("id")
	private String id;

	@SerializedName("type")
	private String type;

	@SerializedName("product_title")
	private String productTitle;

	@SerializedName("email")
	private String email;

	/**
	 * warehouse_id is kept alongside warehouse_title, and only the title is decoded by its getter.
	 */
	@SerializedName("warehouse_id")
	private String warehouseId;

	public String getDate(){
		return date;
	}

	public String getEmail(){
		return email;
	}

	public String getId(){
		return id;
	}

	public String getLoginId(){
		return loginId;
	}

	public String getName(){
		// Appending "" means a missing name decodes to the text "null", so the decoding getters
		// never return null. "+" and "%20" both decode to a space.
		return URLDecoder.decode(name+"");
	}

	public String getProductId(){
		return productId;
	}

	public String getProductTitle(){
		// Decoded the same way, e.g. "Red+Box" becomes "Red Box"; a malformed escape throws
		// IllegalArgumentException.
		return URLDecoder.decode(productTitle+"");
	}

	public String getQnt(){
		return qnt;
	}

	public String getRemark(){
		return URLDecoder.decode(remark+"");
	}

	public String getType(){
		return type;
	}

	public String getWarehouseId(){
		return warehouseId;
	}

	public String getWarehouseTitle(){
		return URLDecoder.decode(warehouseTitle+"");
	}

	public void setDate(String date){
		this.date = date;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public void setId(String id){
		this.id = id;
	}

	public void setLoginId(String loginId){
		this.loginId = loginId;
	}

	public void setName(String name){
		this.name = name;
	}

	public void setProductId(String productId){
		this.productId = productId;
	}

	public void setProductTitle(String productTitle){
		this.productTitle = productTitle;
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

	public void setWarehouseId(String warehouseId){
		this.warehouseId = warehouseId;
	}

	public void setWarehouseTitle(String warehouseTitle){
		this.warehouseTitle = warehouseTitle;
	}

	/**
	 * Prints the raw fields, not the decoded getter results, so encoded text such as "Red+Box"
	 * appears as received and null fields show as null.
	 */
	@Override
	public String toString(){
		return 
			"WarehouseTransactionsItem{" + 
			"date = '" + date + '\'' + 
			",login_id = '" + loginId + '\'' + 
			",qnt = '" + qnt + '\'' + 
			",product_id = '" + productId + '\'' + 
			",warehouse_title = '" + warehouseTitle + '\'' + 
			",name = '" + name + '\'' + 
			",remark = '" + remark + '\'' + 
			",id = '" + id + '\'' + 
			",type = '" + type + '\'' + 
			",product_title = '" + productTitle + '\'' + 
			",email = '" + email + '\'' + 
			",warehouse_id = '" + warehouseId + '\'' + 
			"}";
		}
}
