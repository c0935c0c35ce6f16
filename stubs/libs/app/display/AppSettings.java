// Stands for zxing-android-embedded's CameraSettings (leftover ProximitySensorController only), reduced to isAutoTorchEnabled as isProximityEnabled.
package app.display;

public interface AppSettings {
    boolean isProximityEnabled();
}
