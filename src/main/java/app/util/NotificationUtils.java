/*
 * Builds one auto-cancelling notification from a title, text and icon, makes sure its channel
 * exists on Android 8.0 and later, then posts it through NotificationManager.
 */
package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationUtils {

    /**
     * Posts on the same "channel_id" channel as the messaging service; a non-null tapIntent opens
     * on tap.
     */
    public static void showNotification(Context context, String title, String text, int smallIcon, Intent tapIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_id")
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setSmallIcon(smallIcon);
        if (tapIntent != null) {
            // FLAG_IMMUTABLE stops whoever fires the PendingIntent from changing it. The request
            // code is 0 on every call.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, tapIntent, PendingIntent.FLAG_IMMUTABLE));
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This has to run before notify on Android 8.0 and later. Creating a channel id that
            // already exists does not add a second channel.
            manager.createNotificationChannel(new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The id is fixed at 0, so each post replaces the one this method made before.
        manager.notify(0, builder.build());
    }

}
