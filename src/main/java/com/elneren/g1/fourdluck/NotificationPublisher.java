/*
 * Posts the Notification carried in the incoming broadcast intent, using the intent's
 * notification-id extra as its id (0 when the extra is absent). onReceive first sets a fixed
 * title, one of the aMssg lines picked at random, and a tap action that opens
 * SearchableDictionary, and marks the notification auto-cancel. onReceiveold posts the carried
 * notification unchanged and is not the receiver callback.
 */
package com.elneren.g1.fourdluck;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Random;

public class NotificationPublisher extends BroadcastReceiver {
	/**
	 * These are the extra keys a sender must use when it builds the broadcast intent.
	 */
	public static String NOTIFICATION_ID = "notification-id";
	public static String NOTIFICATION = "notification";
	public static String[] aMssg = { "Translate your dreams into lucky numbers",
			"Generate a 4D number for your favorite lottery", "Good luck coming your way",
			"Luck is believing you are lucky", "Come and find out if you are lucky today" };

	public void onReceiveold(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = intent.getParcelableExtra(NOTIFICATION);
		int id = intent.getIntExtra(NOTIFICATION_ID, 0);
		notificationManager.notify(id, notification);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = intent.getParcelableExtra(NOTIFICATION);
		int id = intent.getIntExtra(NOTIFICATION_ID, 0);
		// SINGLE_TOP with CLEAR_TOP brings an existing SearchableDictionary to the top of its task
		// instead of stacking a new one.
		Intent notificationIntent = new Intent(context, SearchableDictionary.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// create a pending intent if you want when the user clicks on the notification
		// it will start an specific Activity
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		// nextInt(aMssg.length) yields 0 to 4 for the five messages, so every index is valid and
		// messages can be added without other changes.
		Random generator = new Random();
		int randomIndex = generator.nextInt(aMssg.length);
		notification.setLatestEventInfo(context, "4D LUCK", aMssg[randomIndex], pendingIntent);

		// Auto-cancel removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// add notification
		notificationManager.notify(id, notification);
	}
}
