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

import fa.b_2;

import ia.c_2;
import ia.e_2;
import ia.f_2;
import ia.o_2;
import ia.t_2;

import java.util.ArrayList;

public interface StockApi {

    @f_2("all_apis_new?func=AllLogins")
    b_2<ArrayList<AllLoginReq>> getAllLogins();

    @f_2("all_apis_new?func=ProductsSearch")
    b_2<ArrayList<ProductsReqItem>> searchProducts(@t_2("search") String search);

    @f_2("all_apis_new?func=Scanned")
    b_2<ArrayList<ProductsReqItem>> getScannedProducts(@t_2("unique_id") String unique_id);

    @f_2("a2_apis.php?func=customer_holdings")
    b_2<CustomersHoldingResponse> getCustomerHoldings(@t_2("page") int page,@t_2("search") String query,@t_2("customer_id") String id);

    @f_2("all_apis_new?func=Warehouses")
    b_2<ArrayList<WarehousesReqItem>> getWarehouses();

    @f_2("all_apis_new?func=LowStockProducts")
    b_2<ArrayList<ProductsReqItem>> getLowStockProducts(@t_2("page") String page);

    @f_2("all_apis_new?func=Transactions_filter")
    b_2<ArrayList<TransactionReqItem>> getFilteredTransactions(@t_2("date") String date,@t_2("warehouse_id") String warehouse_id);

    @f_2("all_apis_new?func=Settings")
    b_2<ArrayList<SettingsReq>> getSettings();

    @f_2("all_apis_new?func=Transactions")
    b_2<ArrayList<TransactionReqItem>> getTransactions(@t_2("date") String date,@t_2("page") String page);

    @f_2("all_apis_new?func=ProductsSearch600")
    b_2<ArrayList<ProductsReqItem>> searchProducts600(@t_2("search") String search);

    @f_2("a2_apis.php?func=last_entry")
    b_2<LastEntryResponse> getLastEntry(@t_2("product_id") String id);

    @f_2("all_apis_new?func=all_Products")
    b_2<ArrayList<ProductsReqItem>> getAllProducts(@t_2("page") String page);

    @f_2("all_apis_new?func=WarehousesData")
    b_2<ArrayList<WarehousesDataReqItem>> getWarehousesData(@t_2("product_id") String product_id);

    @f_2("all_apis_new?func=product_count")
    b_2<ArrayList<ProductCountReqItem>> getProductCount();

    @f_2("all_apis_new?func=StaffsRecords")
    b_2<ArrayList<StaffReoprtReqItem>> getStaffRecords(@t_2("login_id") String login_id,@t_2("date") String date);

    @f_2("all_apis_new?func=Logins")
    b_2<ArrayList<LoginReqItem>> getLogins(@t_2("email") String email);

    @f_2("api_warehouse_report.php")
    b_2<WarehouseReportResponse> getWarehouseReport(@t_2("date") String date,@t_2("page") int page,@t_2("warehouse_id") String warehouse_id,@t_2("search") String search);

    @e_2
    @o_2("a2_apis.php?func=add_holding")
    b_2<StatusMessageResponse> addHolding(@c_2("userid") String userid,@c_2("product_id") String product_id,@c_2("customer_id") String customer_id,@c_2("qnt") String qnt,@c_2("warehouse_id") String warehouse_id,@c_2("remark") String remark,@c_2("customer_name") String customer_name);

    @f_2("all_apis_new?func=InwardReport")
    b_2<ArrayList<InwardReportItem>> getInwardReport(@t_2("product_id") String product_id,@t_2("date") String date,@t_2("type") String type);

    @f_2("a2_apis.php?func=customers")
    b_2<CustomersResponse> getCustomers(@t_2("page") int page,@t_2("search") String search);

    @f_2("all_apis_new?func=ProductById")
    b_2<ArrayList<ProductsReqItem>> getProductById(@t_2("product_id") String product_id);
}
