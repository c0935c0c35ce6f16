package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenlaren.app_sync.NoInternetConnection;

public class PinSecurityHelper {

    /**
     * Records the activity for NoInternetConnection's retry; with neither mobile nor Wi-Fi
     * connected (NoInternetConnection's own test) it opens that screen and finishes the activity.
     */
    public static void apply(Activity activity) {
        // Set before the check, so it holds the activity even when it is finished below.
        ActivityRegistry.appContext = activity;
        ConnectivityManager connectionManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo can return null when the device has no network of that type.
        NetworkInfo mobile = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (!((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED))) {
            activity.startActivity(new Intent(activity, NoInternetConnection.class));
            // finish() takes it off the back stack, so pressing back from NoInternetConnection
            // does not return here.
            activity.finish();
        }
    }

}
