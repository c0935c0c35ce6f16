/*
 * Static hub for the stock app: holds the shared Retrofit services, the preference store, LiveData
 * channels that screens use to pass picks, dates, scan results and server replies, and many plain
 * static flags. It also binds header titles and back actions, swaps fragments in R.id.container,
 * posts raw queries to make_it_query.php on AsyncTask threads, and saves a workbook as an Excel
 * file before opening it. Field order matters because static initializers run top to bottom.
 */
package app.stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import com.mt.classystockmanagementapp.AllActitvites.MainActivity;
import com.mt.classystockmanagementapp.R;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import app.util.FilePathUtils;
import app.util.NavigationUtils;
import app.util.NotificationUtils;
import app.util.ToastUtils;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class StockReportHelper {
    /**
     * Declared first because ApiClient and TlsApiClient read it while this class is still
     * initializing; placed below them it would still be null and Retrofit's baseUrl would throw.
     */
    public static String  baseUrl = System.getProperty("stock.baseUrl", "https://inventory.example/Other/StockSMS/");
    public static StockApi stockApi = ApiClient.getClient().create(StockApi.class);

    /**
     * Goes through the client with the Gson converter, which the object-returning StockApi methods
     * need.
     */
    public static StockApi tlsStockApi = TlsApiClient.getClient().create(StockApi.class);
    public static String productId;
    /**
     * Null until initPreferences runs.
     */
    public static PreferenceStore preferenceStore;
    /**
     * LiveData setValue must run on the main thread; the click handlers and onPostExecute below
     * call it there.
     */
    public static MutableLiveData<String> pickedItemLiveData = new MutableLiveData<>();
    public static MutableLiveData<String> accountEmailLiveData = new MutableLiveData<>();
    public static MutableLiveData<String> pickedDateLiveData = new MutableLiveData<>();
    /**
     * Receives the string result of postQueryAsync and postCodeQueryAsync.
     */
    public static MutableLiveData<String> responseLiveData = new MutableLiveData<>();
    public static MutableLiveData<String> confirmLiveData = new MutableLiveData<>();
    public static MutableLiveData<Integer> pickedPositionLiveData = new MutableLiveData<>();
    public static MutableLiveData<Integer> detailsPositionLiveData = new MutableLiveData<>();
    public static MutableLiveData<String> backRequestLiveData = new MutableLiveData<>();
    public static MutableLiveData<String> userNameLiveData = new MutableLiveData<>();
    public static MutableLiveData<String> scannedCodeLiveData = new MutableLiveData<>();

    public static MutableLiveData<String> warehouseFilterLiveData = new MutableLiveData<>();
    public static int pendingActionCode = 0;
    public static String selectedItemId = "";
    public static String defaultProductLabel = "Select Product";
    public static String detailsLabel = "Details";
    public static boolean isFiltered = false;
    public static boolean selectionReturned = false;
    public static boolean canManageLogins;
    public static String selectedProductId = "";
    public static String requestedTransactionType = "";
    public static String selectedStaffEmail = "";
    public static double totalQuantity = 0.0;
    public static String defaultWarehouseLabel = "Select Warehouse";
    public static String transactionType = "";
    public static String transactionsDate = "";
    public static String reportMonth = "";
    public static boolean isPickingProduct = false;
    public static String reportYear = "";
    public static String openedProductId = "";
    /**
     * Computed once at class load from baseUrl, unlike postCodeQueryAsync, which rebuilds the URL
     * on each call.
     */
    public static String makeQueryUrl  = baseUrl + "make_it_query.php";
    /** What postQueryAsync publishes once the query has reached the server. */
    public static final String QUERY_POSTED = "Data Inserted Successfully";
    public static boolean canManageProducts;
    public static int selectedPosition;
    public static boolean isDataLoaded;
    public static boolean isRefreshing;
    public static boolean canManageTransactions;
    public static String exportFileName;

    public static void bindTextWithClick(TextView textView, ImageView actionImage, String title) {
        textView.setText("" + title);
        actionImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Every click emits the same value, so observers can tell only that a back request
                // happened.
                backRequestLiveData.setValue("ds");
            }
        });
    }

    public static void bindTextAndFinish(Context activity, String title, ImageView actionImage, TextView textView) {
        textView.setText("" + title);
        actionImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((Activity) activity).finish();
                // Calling overridePendingTransition right after finish replaces the default exit
                // animation with a fade.
                applyFadeTransition(activity);
            }
        });
    }

    public static void applyFadeTransition(Context activity) {
        ((Activity) activity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static int getCurrentLineNumber() {
        // Reads a fixed depth of the current stack, so it reports the line of one particular
        // caller frame; wrapping the call in another method shifts which line comes back.
        return Thread.currentThread().getStackTrace()[3].getLineNumber();
    }

    public static void initPreferences(Context context) {
        preferenceStore = new PreferenceStore(context);
    }

    public static void replaceFragmentAndClearStack(Fragment fragment, FragmentManager supportFragmentManager) {
        // popBackStack only queues a pop, so the count does not drop during the loop; with three
        // entries three pops are queued ahead of the replace below.
        for (int i = 0; i < supportFragmentManager.getBackStackEntryCount(); i++) {
            supportFragmentManager.popBackStack();
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // Uses the fragment's current tag, which is null for a fragment never added.
        transaction.replace(R.id.container, fragment, fragment.getTag());
        transaction.commit();
    }

    public static void replaceFragmentWithBackStack(Fragment fragment, FragmentManager supportFragmentManager) {
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.replace(R.id.container, fragment);
        // Recording the transaction lets Back undo the replacement and restore the previous
        // fragment.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public static void postQueryAsync(String query, Context activity) {
        // AsyncTask runs doInBackground on a worker thread and onPostExecute on the main thread,
        // which lets the result go straight into responseLiveData.
        class QueryTask extends AsyncTask<String, Void, String> {
            @Override
            protected String doInBackground(String... strings) {
                HttpClient client;
                HttpResponse response;
                List<NameValuePair> params = new ArrayList<>();
                // The query text, captured from the enclosing call, is sent as the single form
                // field named query.
                params.add(new BasicNameValuePair("query", query));
                try {
                    client = new DefaultHttpClient();
                    HttpPost post = new HttpPost(makeQueryUrl);
                    post.setEntity(new UrlEncodedFormEntity(params));
                    // The reply body is never read; any completed exchange, whatever its HTTP
                    // status, counts as posted.
                    response = client.execute(post);
                    response.setHeader("Content-Type", "text/html; charset=utf-8");
                    response.getEntity();
                } catch (IOException ex) {
                    // Only network or encoding IOExceptions reach this branch.
                    return "Failed to send data";
                }
                return QUERY_POSTED;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    // Observers receive either QUERY_POSTED or the failure text.
                    responseLiveData.setValue(result);
                } catch (Exception ex) {
                }
            }
        }
        new QueryTask().execute(new String[]{query});
    }

    public static void postCodeQueryAsync(String query, String code) {
        // Built per call, so it follows the current value of baseUrl.
        String url = baseUrl + "make_it_query.php";
        class CodeQueryTask extends AsyncTask<String, Void, String> {
            @Override
            protected String doInBackground(String... strings) {
                List<NameValuePair> params = new ArrayList<>();
                // Posts both code and query as form fields, code first.
                params.add(new BasicNameValuePair("code", code));
                params.add(new BasicNameValuePair("query", query));
                HttpEntity entity;
                StringBuilder builder;
                try {
                    HttpClient client = new DefaultHttpClient();
                    HttpPost post = new HttpPost(url);
                    post.setEntity(new UrlEncodedFormEntity(params));
                    HttpResponse response = client.execute(post);
                    response.setHeader("Content-Type", "text/html; charset=utf-8");
                    entity = response.getEntity();
                    builder = new StringBuilder();
                } catch (IOException ex) {
                    // A failed request returns the same fallback as a failed read below, so the
                    // two cases look alike to observers.
                    return "Data Posted (Local Response)";
                }
                // Read the whole server reply into one string
                try {
                    // readLine drops line breaks, so a reply of "a\nb" becomes "ab".
                    BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()), 65728);
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            return builder.toString();
                        }
                        builder.append(line);
                    }
                } catch (Exception ex) {
                    // The tag joins the task class name with the line number from
                    // getCurrentLineNumber.
                    Log.wtf("Hulk-" + CodeQueryTask.class.getName() + "-" + getCurrentLineNumber(), "Error : " + ex);
                    return "Data Posted (Local Response)";
                }
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    responseLiveData.setValue(result);
                } catch (Exception ex) {
                }
            }
        }
        // Default AsyncTask execution runs tasks one at a time on a shared background thread, so
        // queries from both methods reach the server in call order.
        new CodeQueryTask().execute(new String[]{query});
    }

    private static void openExcelFile(Context context, File generatedFile) {
        try {
            // Closes any progress dialog before handing over to the viewer app.
            ProgressDialogHelper.dismissProgress(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared for the app, or getUriForFile throws and the catch below runs.
            intent.setDataAndType(androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".provider", generatedFile), "application/vnd.ms-excel");
            // Grants the viewer temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, including no app able to open the file, shows a toast and opens the
            // Google Sheets store page, both through MainActivity.appContext.
            ToastUtils.showToast(MainActivity.appContext, "Install excel app and generate report again");
            NavigationUtils.openUrl(MainActivity.appContext, "https://play.google.com/store/apps/details?id=com.google.android.apps.docs.editors.sheets");
        }
    }


    public static void saveReportFile(String fileName, Context context, File file, HSSFWorkbook report) {
        // Target path comes from FilePathUtils.getFilePath for fileName.
        File reportFile = new File(FilePathUtils.getFilePath(context, fileName));
        try {
            // A failed create is only logged; the FileOutputStream below creates the file anyway,
            // and its own failure is handled there.
            reportFile.createNewFile();
        } catch (IOException ex) {
            Log.wtf("Hulk-" + StockReportHelper.class.getName() + "-" + getCurrentLineNumber(), "err : " + ex);
        }
        try {
            FileOutputStream out = new FileOutputStream(reportFile);
            // The workbook is written, flushed and closed before the viewer is launched, so the
            // viewer sees the complete file.
            report.write(out);
            out.flush();
            out.close();
            ToastUtils.showToast(context, "File saved");
            openExcelFile(context, reportFile);
            ProgressDialogHelper.dismissProgress(context);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            ProgressDialogHelper.dismissProgress(context);
            // Returning here skips the success notification.
            return;
        } catch (IOException e2) {
            e2.printStackTrace();
            Toast.makeText(context, "" + e2, Toast.LENGTH_SHORT).show();
            ProgressDialogHelper.dismissProgress(context);
            return;
        }
        try {
            // Posted only after a successful save; a missing drawable or string resource is caught
            // and ignored.
            NotificationUtils.showNotification(context, "Report Generated Successfully,,,", "Saved in Download folder", R.drawable.logo, null);
        } catch (Resources.NotFoundException e3) {
            e3.printStackTrace();
        }
        // Dismissing again is harmless since dismissDialogIfShowing checks isShowing.
        ProgressDialogHelper.dismissProgress(context);
    }
}
