/*
 * Observes the settings LiveData and acts on the first settings record. A version other than 3.3
 * raises an update alert, and a status other than "1" closes the app's activities.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.mt.classystockmanagementapp.AllReqs.SettingsReq;

import app.repository.SettingsRepository;
import app.stock.StockReportHelper;
import app.util.AlertHelper;
import app.util.ToastUtils;

import java.util.ArrayList;

public class VersionChecker {

    static String updateMessage = "Your current version is 3.3 and new version is available, please update your app.";

    public static void checkAppVersion(Context context) {

        // The context must be a LifecycleOwner, and for finishAffinity an Activity. Each call
        // registers another observer, which runs on every settings change.
        SettingsRepository.settings.observe((LifecycleOwner) context, new Observer<ArrayList<SettingsReq>>() {
            @Override
            public void onChanged(ArrayList<SettingsReq> settingsReqs) {
                if (settingsReqs.size() > 0) {
                    if (!"3.3".equalsIgnoreCase(settingsReqs.get(0).getVersion())) {
                        StockReportHelper.pendingActionCode = 123;
                        StockReportHelper.isDataLoaded = true;
                        AlertHelper.showConfirm(context, "App Update", updateMessage, "ok");

                    }
                    // This check runs even after the update alert, so a disabled status still
                    // closes this activity and those below it in the task.
                    if (!settingsReqs.get(0).getStatus().equalsIgnoreCase("1")) {
                        ((Activity) context).finishAffinity();
                    }

                } else {
                    ToastUtils.showToast(context, "Settings data not loaded");
                }
            }
        });

    }
}
