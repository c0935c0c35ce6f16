/*
 * Reads the light sensor and, through the Handler, reports dark or bright states to a
 * DisplayController. start() registers only when the settings allow it and the device has a light
 * sensor, and stop() undoes that.
 */
package app.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import app.display.AppSettings;
import app.display.DisplayController;

/**
 * Turns ambient light readings into dark/bright callbacks on the DisplayController, delivered
 * through the Handler created with this controller.
 */
public final class ProximitySensorController implements SensorEventListener {
    private final Context context;
    private final DisplayController listener;
    private final AppSettings settings;
    private final Handler handler;
    private Sensor sensor;

    public ProximitySensorController(Context context, DisplayController listener, AppSettings settings) {
        this.context = context;
        this.listener = listener;
        this.settings = settings;
        // The Handler binds to the looper of the thread that creates the controller, so callbacks
        // arrive on that thread, not the sensor thread.
        this.handler = new Handler();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Posting means each reading queues a callback; repeated readings in the same band send the
     * same state again.
     */
    private void notifyListener(boolean tooDark) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProximityChanged(tooDark);
            }
        });
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For a light sensor, the first value is the illuminance in lux.
        float lux = sensorEvent.values[0];
        if (listener != null) {
            // Readings at or below 45 lux count as dark and at or above 450 as bright; values in
            // between send nothing, so the last reported state holds.
            if (lux <= 45.0f) {
              notifyListener(true);
            } else if (lux >= 450.0f) {
              notifyListener(false);
            }
        }
    }

    public void start() {
        if (settings.isProximityEnabled()) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // A device without a light sensor leaves sensor null, so nothing is registered and
            // stop() does nothing.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void stop() {
        // Unregisters this listener from all sensors, then clears the field so a second stop()
        // does nothing.
        if (sensor != null) {
            ((SensorManager)context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
            sensor = null;
        }
    }

}
