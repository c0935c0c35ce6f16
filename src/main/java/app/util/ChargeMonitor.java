/*
 * Watches the battery broadcast and, while the device runs unplugged, queues the callback to run
 * after a delay. start() registers the receiver and schedules; stop() cancels and unregisters.
 * Each broadcast is posted to the handler, records the new state and, while registered, restarts
 * the wait. A plugged-in state cancels any pending run.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;

/**
 * Runs callback five minutes after a battery broadcast reports the device on battery; each new
 * broadcast restarts the wait.
 */
public final class ChargeMonitor {

    /**
     * 60000 ms times 5 is 300000 ms.
     */
    private static final int FIVE_MINUTES = 60000*5;
    private final Context context;
    private final BroadcastReceiver receiver;
    private Handler handler;
    private Runnable callback;
    private boolean registered = false;
    private boolean onBattery;

    public ChargeMonitor(Context context, Runnable callback) {
        this.context = context;
        this.callback = callback;
        this.receiver = new ChargeReceiver();
        // A no-argument Handler binds to the looper of the thread that builds the monitor, so the
        // callback runs there.
        this.handler = new Handler();
    }

    private final class ChargeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // EXTRA_PLUGGED is 0 when unplugged; a missing extra gives the default -1, which
                // also counts as on battery.
                final boolean onBattery = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onBatteryStateChanged(onBattery);
                    }
                });
            }
        }
    }

    private void cancelPending() {
        // Removes every pending post on this handler, including queued onBatteryStateChanged runs, not
        // only the delayed callback.
        handler.removeCallbacksAndMessages(null);
    }

    private void onBatteryStateChanged(boolean onBattery) {
        this.onBattery = onBattery;
        // A broadcast that arrives after stop() updates the stored state but schedules nothing.
        if (registered) {
            schedulePending();
        }
    }

    private void register() {
        if (!registered) {
            // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state soon after
            // registering.
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            registered = true;
        }
    }

    private void unregister() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    /**
     * Public so a caller can restart the five-minute wait; with onBattery still false, as before
     * any broadcast, it only cancels.
     */
    public void schedulePending() {
        cancelPending();
        if (onBattery) {
            handler.postDelayed(callback, FIVE_MINUTES);
        }
    }

    public void stop() {
        cancelPending();
        unregister();
    }

    /**
     * The first schedulePending here usually does nothing, since onBattery is false until the
     * sticky broadcast is handled.
     */
    public void start() {
        register();
        schedulePending();
    }

}
