/*
 * Hosts the app's fragments in one container and receives the answers from the app's dialogs,
 * passing each answer into a LiveData on StockReportHelper for whichever screen observes it. On a
 * fresh start it shows ContainerFragment, then after two seconds it swaps in DashboardFragment or
 * LoginFragment, depending on the stored "login" flag. It also observes repository LiveData. The
 * login record sets the role and the permission flags, or it signs the user out. A last-entry
 * result is shown in an alert. A numeric pendingActionCode set before an alert tells onConfirm
 * what to do when that alert is confirmed.
 */
package com.mt.classystockmanagementapp.AllActitvites;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.mt.classystockmanagementapp.AllReqs.LastEntryResponse;
import com.mt.classystockmanagementapp.AllReqs.LoginReqItem;
import com.mt.classystockmanagementapp.R;

import app.fragments.ContainerFragment;
import app.fragments.DashboardFragment;
import app.fragments.LoginFragment;

import app.repository.EmailLoginItemsRepository;
import app.repository.LastEntryRepository;
import app.repository.ProductCountRepository;
import app.repository.SettingsRepository;

import app.stock.StockReportHelper;
import app.stock.ProgressDialogHelper;

import app.util.AlertHelper;
import app.util.ActivityResultHelper;
import app.util.YesNoDialog;
import app.util.DatePickers;
import app.util.ExitHelper;
import app.util.InputValidator;
import app.util.ListPickerDialog;
import app.util.PermissionUtils;
import app.util.PinSecurityHelper;
import app.util.ToastUtils;

import app.ui.VersionChecker;

import java.net.URLDecoder;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements

        ListPickerDialog.ListDialogListener,
        AlertHelper.ConfirmListener,
        DatePickers.DatePickerListener,
        YesNoDialog.YesNoListener {
    /**
     * Static and reassigned in every onCreate, so after a recreation both refer to the newest
     * instance.
     */
    public static FragmentManager fragmentManager;
    public static Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The connectivity check runs before the layout is set, so it sees the activity before any
        // fragment exists.
        PinSecurityHelper.apply(MainActivity.this);
        setContentView(R.layout.activity_main);
        // Preferences are set up before anything below reads preferenceStore: the delayed
        // openStartFragment, the login observer and the log line.
        StockReportHelper.initPreferences(this);
        appContext = MainActivity.this;
        fragmentManager = getSupportFragmentManager();
        // A recreated activity (after rotation, say) keeps the screens it had, so only a fresh
        // start shows the splash.
        if (savedInstanceState == null) {
            // ContainerFragment fills the container during the two-second delay, before
            // openStartFragment picks the first real screen.
            StockReportHelper.replaceFragmentAndClearStack(new ContainerFragment(), fragmentManager);

            // The no-argument Handler binds to the looper of the thread running onCreate, which is
            // the main thread, so openStartFragment runs on the UI thread 2000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openStartFragment();
                }
            }, 2000);
        }

        // Any new value on backRequestLiveData is used as a back press request, for example the "fd" sent
        // from product search; it is cleared once handled, so a recreated activity does not step
        // back again.
        StockReportHelper.backRequestLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isNotEmpty(s)) {
                    handleBackNavigation();
                    StockReportHelper.backRequestLiveData.setValue("");
                }
            }
        });
        observeLoginStatus();
        // Counts and settings are fetched only when their LiveData holds nothing yet, so a
        // recreated activity reuses what was already loaded.
        if (ProductCountRepository.productCounts.getValue() == null) {
            ProductCountRepository.loadProductCounts();
        }
        if (SettingsRepository.settings.getValue() == null) {

            SettingsRepository.loadSettings();
        }
        VersionChecker.checkAppVersion(MainActivity.this);
        observeLastEntry();
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission();
        }

        Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "userid : " + StockReportHelper.preferenceStore.getString("userid"));
    }

    /**
     * Called once, 2000 ms after a fresh onCreate. The "login" flag it reads is set to false in
     * onConfirm's sign-out path.
     */
    private void openStartFragment() {
        if (StockReportHelper.preferenceStore.getBoolean("login")) {
            StockReportHelper.replaceFragmentAndClearStack(new DashboardFragment(), fragmentManager);
        } else {
            StockReportHelper.replaceFragmentAndClearStack(new LoginFragment(), fragmentManager);
        }
    }

    /**
     * Acts only when an email is stored, and ignores a null list. An empty list clears every
     * preference and restarts the task; otherwise only the first record counts. A status of "0"
     * shows the blocked alert. Any other status stores the role, the name and three permission
     * flags; the role is "admin" only for an "admin" value (any case) and "staff" for every other
     * value, and each flag is true only when its field is "1".
     */
    private void observeLoginStatus() {
        EmailLoginItemsRepository.loginItems.observe(this, new Observer<ArrayList<LoginReqItem>>() {
            @Override
            public void onChanged(ArrayList<LoginReqItem> loginReqItems) {
                if (InputValidator.isNotEmpty(StockReportHelper.preferenceStore.getString("email"))) {
                    if (loginReqItems != null) {
                        if (loginReqItems.size() > 0) {
                            // Status "0" means blocked; pendingActionCode 4544 makes onConfirm wipe the
                            // stored data and restart once the alert is closed.
                            if (loginReqItems.get(0).getStatus().equalsIgnoreCase("0")) {
                                // With isDataLoaded false, onConfirm skips its back step after the
                                // blocked alert.
                                StockReportHelper.isDataLoaded = false;
                                StockReportHelper.pendingActionCode = 4544;
                                AlertHelper.showConfirm(MainActivity.this
                                        , "Blocked",
                                        "Your account is been blocked by admin.",
                                        "ok");
                            } else {
                                if (loginReqItems.get(0).getRole().equalsIgnoreCase("admin")) {
                                    StockReportHelper.preferenceStore.putString("role", "admin");
                                } else {
                                    StockReportHelper.preferenceStore.putString("role", "staff");
                                }
                                // The name goes to userNameLiveData for current observers and to
                                // preferences for later reads, such as NewHolding's "added by"
                                // text.
                                StockReportHelper.userNameLiveData.setValue(loginReqItems.get(0).getName());
                                StockReportHelper.preferenceStore.putString("name", "" + loginReqItems.get(0).getName());
                                if (loginReqItems.get(0).getProducts_b().equalsIgnoreCase("1")) {
                                    StockReportHelper.canManageProducts = true;
                                } else {
                                    StockReportHelper.canManageProducts = false;
                                }
                                if (loginReqItems.get(0).getTransactions_b().equalsIgnoreCase("1")) {
                                    StockReportHelper.canManageTransactions = true;
                                } else {
                                    StockReportHelper.canManageTransactions = false;
                                }
                                if (loginReqItems.get(0).getLogins_b().equalsIgnoreCase("1")) {
                                    StockReportHelper.canManageLogins = true;
                                } else {
                                    StockReportHelper.canManageLogins = false;
                                }
                            }
                        } else {
                            // finishAffinity closes this activity and the ones below it in the
                            // task, then a new MainActivity starts with the cleared store.
                            StockReportHelper.preferenceStore.clearAll();
                            finishAffinity();
                            startActivity(new Intent(MainActivity.this, MainActivity.class));
                        }
                    }
                }
            }
        });
    }

    /**
     * Any non-null result closes the progress dialog first, even one with status false, which then
     * shows nothing. The warehouse is URL-decoded before display, so "Main+Store" or
     * "Main%20Store" reads "Main Store".
     */
    private void observeLastEntry() {
        LastEntryRepository.lastEntryResult.observe(this, new Observer<LastEntryResponse>() {
            @Override
            public void onChanged(LastEntryResponse lastEntryResponse) {
                if (lastEntryResponse != null) {
                    ProgressDialogHelper.dismissProgress(MainActivity.this);
                    if (lastEntryResponse.isStatus()) {
                        AlertHelper.showConfirm(MainActivity.this, "" + StockReportHelper.detailsLabel,
                                "Date: " + lastEntryResponse.getLastEntryData().getDate() +
                                        "\nQnt.: " + lastEntryResponse.getLastEntryData().getQnt() +
                                        "\nAdded By: " + lastEntryResponse.getLastEntryData().getAddedBy() +
                                        "\nWarehouse: " + URLDecoder.decode(lastEntryResponse.getLastEntryData().getWarehouse()) +
                                        "\nRemark: " + lastEntryResponse.getLastEntryData().getRemark()
                                , "ok");
                    }
                    // handled here, so the entry is not shown a second time
                    LastEntryRepository.lastEntryResult.setValue(null);
                }
            }
        });
    }

    /**
     * The answer is not checked; onRequestPermissionsResult only closes any open progress dialog.
     */
    private void requestNotificationPermission() {
        PermissionUtils.requestPermissions(
                this,
                new String[]{Manifest.permission.POST_NOTIFICATIONS}
        );
    }

    /**
     * Shows the exit dialog when the back stack is empty or when DashboardFragment is visible
     * (isVisible); otherwise runs the default back step.
     */
    private void handleBackNavigation() {
        // This local manager shadows the static field and reads this instance's own manager.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            Fragment currentFragment = fragmentManager.findFragmentById(R.id.container);
            if (currentFragment instanceof DashboardFragment && currentFragment.isVisible()) {
                ExitHelper.exitOnBackPress(this);
            } else {
                // super.onBackPressed runs the platform back step directly; calling this class's
                // onBackPressed here would route straight back into handleBackNavigation.
                super.onBackPressed();
            }
        } else {
            ExitHelper.exitOnBackPress(this);
        }
    }


    @Override
    public void onNo() {
    }

    /**
     * Counter values mark why the alert was shown: 4544 signs out and restarts, 123 closes the
     * app; pendingActionCode is reset to 0 afterwards.
     */
    @Override
    public void onConfirm() {
        // The blocked-account branch of observeLoginStatus sets 4544. "login" is set to false, the
        // store is cleared and the task restarts; execution still falls through to the reset at
        // the end.
        if (StockReportHelper.pendingActionCode == 4544) {
            StockReportHelper.preferenceStore.putBoolean("login", false);
            StockReportHelper.preferenceStore.clearAll();
            finishAffinity();
            startActivity(new Intent(MainActivity.this, MainActivity.class));
        }
        // Code 123 returns early after closing the task, so it resets the code here because the
        // later back step and reset are skipped.
        if (StockReportHelper.pendingActionCode == 123) {
            ToastUtils.showToast(getApplicationContext(), "Update and then open app again");
            finishAffinity();
            StockReportHelper.pendingActionCode = 0;
            return;
        }
        // For other codes, confirming an alert steps back a screen only while isDataLoaded is
        // true.
        if (StockReportHelper.isDataLoaded) {
            handleBackNavigation();
        }
        StockReportHelper.pendingActionCode = 0;

    }

    @Override
    public void onItemSelected(String selectedItem) {
        // The picked text is posted to pickedItemLiveData, where the screen that observes it
        // receives it.
        StockReportHelper.pickedItemLiveData.setValue(selectedItem);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onYes() {
        // onYes carries no data, so a fixed marker on confirmLiveData is the whole signal.
        StockReportHelper.confirmLiveData.setValue("ds");
    }

    @Override
    public void onDateSelected(String date) {
        // A trimmed value of "//" is dropped; every other value is posted to pickedDateLiveData.
        if (!date.trim().equalsIgnoreCase("//")) {
            StockReportHelper.pickedDateLiveData.setValue(date);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {

            // For request code 554 the email from the result is stored and posted to
            // accountEmailLiveData. The progress dialog shown here is not closed in this method.
            if (requestCode == 554) {
                String email = ActivityResultHelper.getEmail(data);

                StockReportHelper.preferenceStore.putString("email", email);
                StockReportHelper.accountEmailLiveData.setValue(email);
                ProgressDialogHelper.showProgress(MainActivity.this, "Please wait..", false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // System back presses and backRequestLiveData requests share one path, so both show the
        // exit dialog on the dashboard.
        handleBackNavigation();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes any progress dialog whatever the result; the grant results are not read.
        ProgressDialogHelper.dismissProgress(MainActivity.this);
    }
}
