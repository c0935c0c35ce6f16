/*
 * Plays a short bundled alert sound and can vibrate for 200 ms. It holds one prepared MediaPlayer,
 * made lazily by refresh() only when playback is enabled and the ringer is in normal mode. alert()
 * plays from the start each time because completion rewinds the player. Errors either finish the
 * activity or rebuild the player through refresh(). Public methods that touch the player are
 * synchronized, and close() releases it.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public final class AlertPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable {

    private static final String TAG = AlertPlayer.class.getSimpleName();

    private final Activity activity;
    private MediaPlayer player;
    /**
     * The caller's wish; the ringer check in refresh() can still turn playback off.
     */
    private boolean enabled = true;
    /**
     * The effective decision, recomputed on each refresh() from enabled and the ringer mode.
     */
    private boolean shouldPlay;
    private boolean vibrateEnabled = false;

    public AlertPlayer(Activity activity) {
        this.activity = activity;
        this.player = null;
        refresh();
    }

    /**
     * Returns a ready player or null if the resource cannot be read or prepared, in which case the
     * half-built player is released; callers keep a null player and alert() then stays silent.
     */
    private MediaPlayer createPlayer(Context context) {
        MediaPlayer mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnCompletionListener(this);
        mp.setOnErrorListener(this);

        try {
            Resources resources = context.getResources();
            AssetFileDescriptor assetFileDescriptor = resources.openRawResourceFd(SoundResIds.alertSoundId);
            try {
                mp.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                        assetFileDescriptor.getLength());
            } finally {
                // The descriptor is closed right after setDataSource, which has already taken what
                // it needs, and it is closed even if that call throws.
                assetFileDescriptor.close();
            }

            // Both channels are set to 10% of the stream volume.
            mp.setVolume(0.10f, 0.10f);
            mp.prepare();
            return mp;

        } catch (IOException e) {
            Log.w(TAG, e);
            mp.release();
            return null;
        }
    }

    /**
     * Silent and vibrate ringer modes turn playback off even when enabled is true; when enabled is
     * false the audio service is not queried.
     */
    private static boolean resolveEnabled(boolean enabled, Context ctx) {
        if (enabled) {
            AudioManager audioService = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                enabled = false;
            }
        }
        return enabled;
    }

    /**
     * Makes the player only the first time playback is allowed; if the ringer later goes silent
     * the existing player is kept, and shouldPlay alone blocks playback.
     */
    public synchronized void refresh() {
        shouldPlay = resolveEnabled(enabled, activity);
        if (shouldPlay && player == null) {
            // Points the activity's hardware volume keys at the music stream the alert uses.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            player = createPlayer(activity);
        }
    }

    @Override
    public  synchronized void close() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Plays only if refresh() allowed it and a player exists. Vibration is checked on its own, so
     * it does not depend on the ringer mode.
     */
    public synchronized void alert() {
        if (shouldPlay) {
            if (player != null) {
                player.start();
            }
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    /**
     * Not synchronized and does not call refresh(), so the change applies only at the next
     * refresh().
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Rewinding after each play lets the next alert() start from the beginning without
        // preparing again.
        mediaPlayer.seekTo(0);
    }

    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        // on other errors, release and recreate the player
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            activity.finish();
        } else {
            mp.release();
            player = null;
            refresh();
        }
        return true;
    }

}
