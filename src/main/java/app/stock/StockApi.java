/*
 * Declares the stock server's HTTP endpoints for Retrofit: most are GETs on all_apis_new selected
 * by a fixed func value in the path, a few go to a2_apis.php or a standalone report script, and
 * one form POST adds a customer holding. Methods returning ArrayList parse a JSON array; the
 * others parse a single wrapper object. Implementations come from StockReportHelper, built over
 * ApiClient or TlsApiClient.
 */
package app.stock;

import com.mt.classystockmanagementapp.AllReqs.AllLoginReq;
import com.mt.classystockmanagementapp.AllReqs.CustomersHoldingResponse;
import com.mt.classystockmanagementapp.AllReqs.CustomersResponse;
import com.mt.classystockmanagementapp.AllReqs.InwardReportItem;
import com.mt.classystockmanagementapp.AllReqs.LastEntryResponse;
import com.mt.classystockmanagementapp.AllReqs.LoginReqItem;
import com.mt.classystockmanagementapp.AllReqs.ProductCountReqItem;
import com.mt.classystockmanagementapp.AllReqs.ProductsReqItem;
import com.mt.classystockmanagementapp.AllReqs.SettingsReq;
import com.mt.classystockmanagementapp.AllReqs.StaffReoprtReqItem;
import com.mt.classystockmanagementapp.AllReqs.StatusMessageResponse;
import com.mt.classystockmanagementapp.AllReqs.TransactionReqItem;
import com.mt.classystockmanagementapp.AllReqs.WarehouseReportResponse;
import com.mt.classystockmanagementapp.AllReqs.WarehousesDataReqItem;
import com.mt.classystockmanagementapp.AllReqs.WarehousesReqItem;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.ArrayList;

public interface StockApi {

    @GET("all_apis_new?func=AllLogins")
    Call<ArrayList<AllLoginReq>> getAllLogins();

    /**
     * A null search argument drops the parameter from the URL instead of sending an empty value.
     */
    @GET("all_apis_new?func=ProductsSearch")
    Call<ArrayList<ProductsReqItem>> searchProducts(@Query("search") String search);

    @GET("all_apis_new?func=Scanned")
    Call<ArrayList<ProductsReqItem>> getScannedProducts(@Query("unique_id") String unique_id);

    /**
     * page is an int here but a String on all_apis_new endpoints such as getLowStockProducts, so
     * paging values differ in type by script.
     */
    @GET("a2_apis.php?func=customer_holdings")
    Call<CustomersHoldingResponse> getCustomerHoldings(@Query("page") int page,@Query("search") String query,@Query("customer_id") String customerId);

    @GET("all_apis_new?func=Warehouses")
    Call<ArrayList<WarehousesReqItem>> getWarehouses();

    @GET("all_apis_new?func=LowStockProducts")
    Call<ArrayList<ProductsReqItem>> getLowStockProducts(@Query("page") String page);

    @GET("all_apis_new?func=Transactions_filter")
    Call<ArrayList<TransactionReqItem>> getFilteredTransactions(@Query("date") String date,@Query("warehouse_id") String warehouse_id);

    @GET("all_apis_new?func=Settings")
    Call<ArrayList<SettingsReq>> getSettings();

    @GET("all_apis_new?func=Transactions")
    Call<ArrayList<TransactionReqItem>> getTransactions(@Query("date") String date,@Query("page") String page);

    @GET("all_apis_new?func=ProductsSearch600")
    Call<ArrayList<ProductsReqItem>> searchProducts600(@Query("search") String search);

    /**
     * Typed responses like this need a JSON converter; only the client from TlsApiClient registers
     * Gson, while ApiClient converts strings and primitives only.
     */
    @GET("a2_apis.php?func=last_entry")
    Call<LastEntryResponse> getLastEntry(@Query("product_id") String productId);

    @GET("all_apis_new?func=all_Products")
    Call<ArrayList<ProductsReqItem>> getAllProducts(@Query("page") String page);

    @GET("all_apis_new?func=WarehousesData")
    Call<ArrayList<WarehousesDataReqItem>> getWarehousesData(@Query("product_id") String product_id);

    @GET("all_apis_new?func=product_count")
    Call<ArrayList<ProductCountReqItem>> getProductCount();

    @GET("all_apis_new?func=StaffsRecords")
    Call<ArrayList<StaffReoprtReqItem>> getStaffRecords(@Query("login_id") String login_id,@Query("date") String date);

    @GET("all_apis_new?func=Logins")
    Call<ArrayList<LoginReqItem>> getLogins(@Query("email") String email);

    /**
     * The path has no func selector; the report script is addressed directly and filtered by date,
     * page, warehouse and search.
     */
    @GET("api_warehouse_report.php")
    Call<WarehouseReportResponse> getWarehouseReport(@Query("date") String date,@Query("page") int page,@Query("warehouse_id") String warehouse_id,@Query("search") String search);

    /**
     * Sends its seven values as an application/x-www-form-urlencoded body; a null argument omits
     * that field.
     */
    @FormUrlEncoded
    @POST("a2_apis.php?func=add_holding")
    Call<StatusMessageResponse> addHolding(@Field("userid") String userid,@Field("product_id") String product_id,@Field("customer_id") String customer_id,@Field("qnt") String qnt,@Field("warehouse_id") String warehouse_id,@Field("remark") String remark,@Field("customer_name") String customer_name);

    @GET("all_apis_new?func=InwardReport")
    Call<ArrayList<InwardReportItem>> getInwardReport(@Query("product_id") String product_id,@Query("date") String date,@Query("type") String type);

    @GET("a2_apis.php?func=customers")
    Call<CustomersResponse> getCustomers(@Query("page") int page,@Query("search") String search);

    /**
     * The reply is parsed as a list even though one id is asked for.
     */
    @GET("all_apis_new?func=ProductById")
    Call<ArrayList<ProductsReqItem>> getProductById(@Query("product_id") String product_id);
}
