/*
 * Bridges push events to the app: a new registration id goes to ReferenceApplication.onGcmToken,
 * and each message becomes a system notification. onMessage builds an Action from the extras and
 * wraps it, with the task id, in an ACTION_CUSTOM_ACTION intent for MainDashboardActivity. It then
 * posts a notification that launches that intent when tapped and dismisses itself.
 */
package com.calnelio.reference;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.calnelio.framework.shop.data.Action;
import com.google.android.gcm.GCMBaseIntentService;

/**
 * Receives the push registration and push messages. A message carries "message" (the text),
 * "action_type", "action_data", "action_title" and "task_id"; it becomes a notification whose tap
 * opens MainDashboardActivity with that action.
 */
public class GCMIntentService extends GCMBaseIntentService {
    private static final String CHANNEL_ID = "push";

    @Override
    protected void onRegistered(Context context, String registrationId) {
        ((ReferenceApplication) context.getApplicationContext()).onGcmToken(registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.d("GCM", "unregistered " + registrationId);
    }

    @Override
    protected void onError(Context context, String errorId) {
        Log.e("GCM", "error " + errorId);
    }

    @Override
    protected void onMessage(Context context, Intent message) {
        // Missing extras come back from getStringExtra as null and go into the Action unchanged.
        Action action = new Action(message.getStringExtra("action_type"), message.getStringExtra("action_data"));
        action.setActionTitle(message.getStringExtra("action_title"));
        String text = message.getStringExtra("message");
        String taskId = message.getStringExtra("task_id");

        Intent intent = new Intent(context, MainDashboardActivity.class);
        intent.setAction(MainDashboardActivity.ACTION_CUSTOM_ACTION);
        intent.putExtra("action", action);
        intent.putExtra("push_task_id", taskId);
        // NEW_TASK is needed to start an activity from a service context; SINGLE_TOP delivers to a
        // dashboard already on top instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The clock, cut to its low 32 bits, serves both as request code and as notification id.
        // Each push therefore gets its own pending intent and its own notification instead of
        // replacing the previous one.
        int id = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API level O a notification needs a channel. Creating an existing channel again
            // is harmless, so it is done on every message.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.app_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
