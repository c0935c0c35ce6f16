/*
 * Covers parts outside the stock flows: the push-message service and report-saved notification,
 * the barcode Scanner activity, and the app_sync calculator, notification receiver and PIN screen.
 * Posted notifications are read back by id through Robolectric's shadow NotificationManager, which
 * is shared by every test in the process. The scanner tests hand a ZXing Result straight to
 * handleResult and check that the code lands in StockReportHelper.scannedCodeLiveData. They also
 * read the scanner view's camera by reflection to see it released and reopened. The calculator
 * tests click buttons by ViewIdResources ids and read the result and input TextViews after each
 * sequence.
 */
package com.mt.classystockmanagementapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.hardware.Camera;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.fenlaren.app_sync.AppSyncCalculator;
import com.fenlaren.app_sync.AppSyncPinSecurity;
import com.fenlaren.app_sync.Interfaces.NotificationPublisher;
import com.fenlaren.app_sync.NoInternetConnection;
import com.google.firebase.messaging.RemoteMessage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mt.classystockmanagementapp.AllActitvites.MainActivity;
import com.mt.classystockmanagementapp.AllActitvites.Scanner;
import com.mt.classystockmanagementapp.AllModules.MyFirebaseMessagingService;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.stock.StockReportHelper;
import app.util.ActivityRegistry;
import app.util.FilePathUtils;
import app.util.ViewIdResources;
import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33 push and local notifications, J34 scanner, and the app_sync screens: calculator, NotificationPublisher, PIN screen. */
public class MiscTest extends AppTest {

    /**
     * Looked up from the application on each call, so every caller sees the same manager and
     * everything posted so far.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Notification extras hold CharSequence values, which may be styled. Converting to String lets
     * them compare with plain literals, and a missing key yields null.
     */
    private static String extra(Notification n, String key) {
        CharSequence value = n.extras.getCharSequence(key);
        return value == null ? null : value.toString();
    }

    @Test
    public void pushReceivedIsShownAndReplacesTheLastOne() {
        // create() runs the service's onCreate, and onMessageReceived is then called directly, as
        // a delivered push would be.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Map<String, String> data = new HashMap<>();
        // The picture URL points at a drawable file in the source tree, so the big-picture style
        // can load a real image without network access.
        data.put("picture_url", new File("src/main/res/drawable/logo.png").toURI().toString());
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("New Inward entry", "5 - Bolt in by a@b.c")));

        // The service posts under id 0.
        Notification shown = notifications().getNotification(0);
        assertEquals("New Inward entry", extra(shown, Notification.EXTRA_TITLE));
        assertEquals("5 - Bolt in by a@b.c", extra(shown, Notification.EXTRA_TEXT));
        assertEquals("channel_id", shown.getChannelId());
        // The service creates the channel itself before posting.
        assertNotNull(service.getSystemService(NotificationManager.class).getNotificationChannel("channel_id"));
        assertEquals(Notification.BigPictureStyle.class.getName(), shown.extras.getString(Notification.EXTRA_TEMPLATE));
        // getSavedIntent reads the intent wrapped in the PendingIntent. CLEAR_TOP brings an
        // existing MainActivity to the front by clearing the activities above it.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // An empty picture_url and an unreadable one both keep the plain style; each push replaces the last (id 0).
        for (String picture : new String[]{"", "not a url"}) {
            data.put("picture_url", picture);
            service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("New Login", picture)));
            // Reusing id 0 replaces the notification, so the count stays at one.
            assertEquals(1, notifications().size());
            shown = notifications().getNotification(0);
            assertEquals("New Login", extra(shown, Notification.EXTRA_TITLE));
            // No template extra means no style was applied.
            assertNull(shown.extras.getString(Notification.EXTRA_TEMPLATE));
        }

        // a data-only push has nothing to show and leaves the last notification as it is
        service.onMessageReceived(new RemoteMessage(data, null));
        assertEquals(1, notifications().size());
        assertEquals("New Login", extra(notifications().getNotification(0), Notification.EXTRA_TITLE));
    }

    @Test
    public void savedReportPostsTheReportGeneratedNotification() {
        MainActivity activity = launch();
        HSSFWorkbook workbook = new HSSFWorkbook();
        // One cell is enough for the saved file to be non-empty.
        workbook.createSheet("Products_report_misc").createRow(0).createCell(0).setCellValue("Title");
        StockReportHelper.saveReportFile("Products_report_misc.xls", activity, null, workbook);

        // FilePathUtils resolves the same path saveReportFile wrote to, and a positive length
        // shows the workbook was written.
        assertTrue(new File(FilePathUtils.getFilePath(activity, "Products_report_misc.xls")).length() > 0);
        Notification shown = notifications().getNotification(0);
        assertEquals("Report Generated Successfully,,,", extra(shown, Notification.EXTRA_TITLE));
        assertEquals("Saved in Download folder", extra(shown, Notification.EXTRA_TEXT));
        assertEquals(R.drawable.logo, shown.getSmallIcon().getResId());
        assertEquals("channel_id", shown.getChannelId());
        // The report notification has no tap action.
        assertNull(shown.contentIntent);
    }

    @Test
    public void scannerHandsItsResultBackAndCloses() {
        Scanner scanner = start(Scanner.class, null);
        // Calling handleResult directly skips the camera. The format plays no part in what the
        // scanner does with the text.
        scanner.handleResult(new Result("8901234567890", null, null, BarcodeFormat.EAN_13));
        assertEquals("8901234567890", toast());
        // The code is shown as a toast, which is then cancelled.
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
        assertEquals("8901234567890", StockReportHelper.scannedCodeLiveData.getValue());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void scannerHandsTheCameraBackWhileHiddenAndTakesItAgainOnReturn() throws Exception {
        // setup() runs create, start and resume, so the scanner opens its camera. The controller
        // is kept in launched like the other started activities.
        ActivityController<Scanner> scanner = Robolectric.buildActivity(Scanner.class).setup();
        launched.add(scanner);
        // The scanner view is the first child of the content root.
        ZXingScannerView view = (ZXingScannerView) ((ViewGroup) scanner.get().findViewById(android.R.id.content)).getChildAt(0);
        Camera first = camera(view);
        // Pausing and stopping must release the camera.
        scanner.pause().stop();
        assertTrue(shadowOf(first).isReleased());
        // Restarting and resuming opens a camera again, and that camera must not be released.
        scanner.restart().resume();
        assertFalse(shadowOf(camera(view)).isReleased());
    }

    /** The camera the scanner view holds, once it has been opened (on the view's camera thread). */
    private static Camera camera(ZXingScannerView view) throws Exception {
        // The field is private to the library's BarcodeScannerView, so it is read by reflection.
        Field wrapper = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
        wrapper.setAccessible(true);
        // The wrapper is set on the view's camera thread, so the test polls for it. The lambda
        // cannot throw the checked exception, so it is rethrown unchecked.
        waitUntil(() -> {
            try {
                return wrapper.get(view) != null;
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        });
        return ((CameraWrapper) wrapper.get(view)).mCamera;
    }

    @Test
    public void backOnScannerResetsTheCounterAndCloses() {
        // A non-zero pending code lets the test see the reset that the back press performs.
        StockReportHelper.pendingActionCode = 990;
        Scanner scanner = start(Scanner.class, null);
        scanner.onBackPressed();
        assertEquals(0, StockReportHelper.pendingActionCode);
        assertTrue(scanner.isFinishing());
    }

    /**
     * Clicks each id in order and returns the result line. With no ids it only reads that line.
     */
    private static String press(AppSyncCalculator calc, int... ids) {
        for (int id : ids) calc.findViewById(id).performClick();
        return ((TextView) calc.findViewById(ViewIdResources.resultText)).getText().toString();
    }

    private static String input(AppSyncCalculator calc) {
        return ((TextView) calc.findViewById(ViewIdResources.inputText)).getText().toString();
    }

    @Test
    public void calculatorDigitsOperatorsAndRemainder() {
        AppSyncCalculator calc = start(AppSyncCalculator.class, null);
        // The digit buttons append to the input line in the order pressed. The long click on clear
        // that follows empties everything.
        press(calc, ViewIdResources.button1, ViewIdResources.button2, ViewIdResources.button3, ViewIdResources.button4, ViewIdResources.button5,
                ViewIdResources.button6, ViewIdResources.button7, ViewIdResources.button8, ViewIdResources.button9, ViewIdResources.button0);
        assertEquals("1234567890", input(calc));
        calc.findViewById(ViewIdResources.buttonClear).performLongClick();

        int[][] cases = {{ViewIdResources.buttonPlus}, {ViewIdResources.buttonMinus}, {ViewIdResources.buttonMultiply},
                {ViewIdResources.buttonDivide}, {ViewIdResources.buttonPercent}};
        String[] shown = {"7+", "7-", "7\u00D7", "7/", "7%"};
        // Each case is 7, an operator, 2, then equals: 7+2=9, 7-2=5, 7×2=14, 7/2=3.5, and 7%2=1 as
        // a remainder.
        String[] results = {"9", "5", "14", "3.5", "1"};
        for (int i = 0; i < cases.length; i++) {
            // After the operator, the result line holds the pending expression ("7+", with × shown
            // as the multiplication sign) and the input line is emptied.
            assertEquals(shown[i], press(calc, ViewIdResources.button7, cases[i][0]));
            assertEquals("", input(calc));
            assertEquals(results[i], press(calc, ViewIdResources.button2, ViewIdResources.buttonEquals));
            calc.findViewById(ViewIdResources.buttonClear).performLongClick();
        }
        // Decimal input works: 1.5 × 3 gives 4.5.
        assertEquals("1.5\u00D7", press(calc, ViewIdResources.button1, ViewIdResources.buttonDecimal, ViewIdResources.button5, ViewIdResources.buttonMultiply));
        assertEquals("4.5", press(calc, ViewIdResources.button3, ViewIdResources.buttonEquals));
    }

    @Test
    public void calculatorChainsLeftToRightAndKeepsTheSign() {
        AppSyncCalculator calc = start(AppSyncCalculator.class, null);
        int[][] sequences = {
                {ViewIdResources.button5, ViewIdResources.buttonPlus, ViewIdResources.button3, ViewIdResources.buttonMinus, ViewIdResources.button2},
                {ViewIdResources.button2, ViewIdResources.buttonMultiply, ViewIdResources.button3, ViewIdResources.buttonPlus, ViewIdResources.button4},
                {ViewIdResources.button3, ViewIdResources.buttonMinus, ViewIdResources.button5, ViewIdResources.buttonMinus, ViewIdResources.button1},
                {ViewIdResources.button8, ViewIdResources.buttonNegate, ViewIdResources.buttonPlus, ViewIdResources.button3}};
        // The results come from applying operators left to right: 5+3-2=6, 2×3+4=10, 3-5-1=-3.
        // Negating 8 gives -8, and -8+3=-5, so the sign carries into the next step.
        String[] results = {"6", "10", "-3", "-5"};
        for (int i = 0; i < sequences.length; i++) {
            press(calc, sequences[i]);
            assertEquals(results[i], press(calc, ViewIdResources.buttonEquals));
            calc.findViewById(ViewIdResources.buttonClear).performLongClick();
        }
    }

    @Test
    public void calculatorNegateClearAndWrongInput() {
        AppSyncCalculator calc = start(AppSyncCalculator.class, null);
        // With nothing typed, every operator, negate and equals shows "Wrong Input".
        for (int op : new int[]{ViewIdResources.buttonNegate, ViewIdResources.buttonPlus, ViewIdResources.buttonMinus, ViewIdResources.buttonMultiply,
                ViewIdResources.buttonDivide, ViewIdResources.buttonPercent, ViewIdResources.buttonEquals}) {
            assertEquals("Wrong Input", press(calc, op));
        }
        // Typing a digit clears that message.
        assertEquals("", press(calc, ViewIdResources.button5));

        // Negate with a digit typed flips the input to -5 and leaves the result line empty.
        assertEquals("", press(calc, ViewIdResources.buttonNegate));
        assertEquals("-5", input(calc));
        assertEquals("-5+", press(calc, ViewIdResources.buttonPlus));

        // A short click on clear deletes the last character of the input, so 42 becomes 4.
        press(calc, ViewIdResources.button4, ViewIdResources.button2, ViewIdResources.buttonClear);
        assertEquals("4", input(calc));
        // Once the input is empty, short clears act on the pending expression. The first leaves
        // "-5+" shown, and the second empties it.
        assertEquals("-5+", press(calc, ViewIdResources.buttonClear));
        assertEquals("", press(calc, ViewIdResources.buttonClear));

        press(calc, ViewIdResources.button8, ViewIdResources.buttonPlus, ViewIdResources.button6);
        // performLongClick returns true when the long-click listener handled the press.
        assertTrue(calc.findViewById(ViewIdResources.buttonClear).performLongClick());
        assertEquals("", input(calc));
        assertEquals("", press(calc));
        // After clear all, the next operator starts a new calculation.
        assertEquals("7", press(calc, ViewIdResources.button3, ViewIdResources.buttonPlus, ViewIdResources.button4, ViewIdResources.buttonEquals));

        // +/- with nothing typed keeps the result to go on from; a second decimal point is not taken
        assertEquals("Wrong Input", press(calc, ViewIdResources.buttonNegate));
        // After the refusal, the kept 7 is still the left operand, and adding 2 gives 9.
        assertEquals("7+", press(calc, ViewIdResources.button2, ViewIdResources.buttonPlus));
        assertEquals("9", press(calc, ViewIdResources.button2, ViewIdResources.buttonEquals));
        calc.findViewById(ViewIdResources.buttonClear).performLongClick();
        // The second decimal point is dropped, so "1.5.5" is entered as 1.55.
        press(calc, ViewIdResources.button1, ViewIdResources.buttonDecimal, ViewIdResources.button5, ViewIdResources.buttonDecimal, ViewIdResources.button5);
        assertEquals("1.55", input(calc));
        // 1.55 × 2 = 3.1.
        assertEquals("3.1", press(calc, ViewIdResources.buttonMultiply, ViewIdResources.button2, ViewIdResources.buttonEquals));
    }

    @Test
    public void notificationPublisherPostsTheNotificationFromItsIntent() {
        Context context = RuntimeEnvironment.getApplication();
        // A small icon is set because a notification is built with one.
        Notification built = new NotificationCompat.Builder(context, "channel_id").setContentTitle("Reminder").setSmallIcon(R.drawable.logo).build();
        // The receiver reads the notification from notificationExtra and its id from
        // notificationId, then posts it.
        new NotificationPublisher().onReceive(context, new Intent(context, NotificationPublisher.class)
                .putExtra(NotificationPublisher.notificationExtra, built).putExtra(NotificationPublisher.notificationId, 7));
        assertEquals("Reminder", extra(notifications().getNotification(7), Notification.EXTRA_TITLE));

        // With no id extra, the notification is posted under id 0, so ids 7 and 0 both exist.
        new NotificationPublisher().onReceive(context, new Intent(context, NotificationPublisher.class).putExtra(NotificationPublisher.notificationExtra, built));
        assertEquals("Reminder", extra(notifications().getNotification(0), Notification.EXTRA_TITLE));
        assertEquals(2, notifications().size());
    }

    @Test
    public void pinScreenOpensOnlineAndHandsOverOffline() {
        // With the default connectivity, the PIN screen stays open and shows the app name.
        AppSyncPinSecurity pin = start(AppSyncPinSecurity.class, null);
        assertFalse(pin.isFinishing());
        assertTrue(texts(pin.getWindow().getDecorView()).contains(pin.getString(R.string.app_name)));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks both mobile and Wi-Fi as disconnected so the screen's connectivity check finds no
        // network.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        // Only create() is run, because the activity finishes itself in onCreate when offline.
        AppSyncPinSecurity offline = Robolectric.buildActivity(AppSyncPinSecurity.class).create().get();
        assertTrue(offline.isFinishing());
        // Instead of staying open, it starts the no-connection screen.
        assertEquals(NoInternetConnection.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        // The offline activity is recorded as ActivityRegistry.appContext.
        assertEquals(offline, ActivityRegistry.appContext);
    }
}
