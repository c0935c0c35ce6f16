// Stands for zxing-android-embedded's CameraManager (leftover ProximitySensorController only), reduced to setTorch as onProximityChanged.
package app.display;

public interface DisplayController {
    void onProximityChanged(boolean close);
}
