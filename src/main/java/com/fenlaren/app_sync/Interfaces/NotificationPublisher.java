/*
 * Posts, through the system NotificationManager, the Notification a received broadcast Intent
 * carries, reading it and its int id under the key strings held in the two static fields.
 */
package com.fenlaren.app_sync.Interfaces;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

public class NotificationPublisher extends android.content.BroadcastReceiver
{
	public static String notificationId = "1";
	public static String notificationExtra = "notification";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = intent.getParcelableExtra(notificationExtra);
		// The key here is the string "1"; when the sender put no id, 0 is used.
		int id = intent.getIntExtra(notificationId, 0);
		notificationManager.notify(id, notification);
	}
}
