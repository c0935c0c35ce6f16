// Stands for zxing-android-embedded's R.raw.zxing_beep (leftover AlertPlayer only); the app packages no beep sound.
package app.util;

public final class SoundResIds {
    public static final int alertSoundId = 0;
}
