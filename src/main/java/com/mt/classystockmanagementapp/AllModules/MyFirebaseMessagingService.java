/*
 * Turns Firebase Cloud Messaging messages that carry a notification part into system
 * notifications. onMessageReceived hands the notification and the data map to showNotification.
 * That method builds a notification that opens MainActivity on tap, adds a picture when the data
 * map names one, makes sure the notification channel exists on Android 8.0 and above, and then
 * posts it. The builder and the channel share the id "channel_id", so both must change together.
 */
package com.mt.classystockmanagementapp.AllModules;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mt.classystockmanagementapp.AllActitvites.MainActivity;
import com.mt.classystockmanagementapp.R;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The picture download below runs on the calling thread, so the notification is posted only
     * after the fetch completes or fails.
     */
    private void showNotification(RemoteMessage.Notification notification,Map<String,String> data) {


        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent;

        try {
            // If creation throws, pendingIntent stays null and the notification is posted with no
            // tap action.
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }catch (Exception exception){
            exception.printStackTrace();
            pendingIntent=null;
        }

        // On Android 8.0 and above the channel's sound, lights and vibration settings govern, so
        // setSound, setLights and setDefaults matter only on older versions.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"channel_id")
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setContentInfo(notification.getTitle())
                .setLargeIcon(largeIcon)
                .setColor(Color.RED)
                .setLights(Color.RED,1000,300)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setSmallIcon(R.mipmap.ic_launcher);

        // Attach a large image when the payload carries a picture URL
        try {
            String pictureUrl = data.get("picture_url");
            if(pictureUrl != null && !"".equals(pictureUrl)){
                URL url = new URL(pictureUrl);
                // decodeStream returns null for data it cannot decode. A malformed URL or a failed
                // connection is an IOException, caught below, so the notification still posts
                // without the picture.
                Bitmap bigPicture = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigPicture).setSummaryText(notification.getBody()));

            }
        } catch(IOException e) {
            e.printStackTrace();
        }

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Re-creating an existing channel keeps any settings the user changed, so calling this
            // for every message does not reset them.
            NotificationChannel notificationChannel = new NotificationChannel("channel_id", "channel_name", importance);

            notificationChannel.setDescription("channel description");
            notificationChannel.setShowBadge(true);
            notificationChannel.canShowBadge();
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            manager.createNotificationChannel(notificationChannel);

        }

        // The fixed id 0 makes each new notification replace any previous one still shown.
        manager.notify(0, builder.build());

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);

        // Passes the notification part and the data map; a data-only message has no title or
        // text to show, so it posts nothing.
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification(),remoteMessage.getData());
        }

    }
}
