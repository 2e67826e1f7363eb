/*
 * Process-wide singleton, set up by init with the App, that posts notifications and schedules
 * one-shot wake-up alarms through the system alarm service. makeNotification builds a
 * custom-layout notification naming a device. Tapping it sends ACTION_ONCLICK to NotifyReceiver,
 * which calls back into the instance to bring the app's launcher activity forward. makeAlarmAt and
 * makeAlarmAfter schedule broadcasts to AlarmBroadCast, by wall-clock time or by time since boot.
 * Every static entry point and the receiver use the shared instance, so init must run with a
 * non-null App first; after resetInstance they have no instance until init runs again.
 */
package com.oblalio.marsus.alarm_manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.oblalio.marsus.App;
import com.oblalio.marsus.R;
import com.oblalio.marsus.receivers.AlarmBroadCast;

import java.util.Date;
import java.util.LinkedList;
import java.util.Random;

public class AlarmManager {

    /**
     * One channel ID is shared by the builders and the channel created on API 26+, so every
     * notification here lands in that channel.
     */
    private static final String CHANNEL_ID = "ID";
    /**
     * Set on the tap intent and compared, ignoring case, in handleAlarmBroadcast.
     */
    private static final String ACTION_ONCLICK = "ACTION_ONCLICK";

    /**
     * Null until init; the static methods and NotifyReceiver all read it.
     */
    private static AlarmManager instance;
    private App app;
    /**
     * Ids of posted notifications; the code shown only appends to it.
     */
    private LinkedList<Integer> notificationLists;

    public static void resetInstance() {
        instance = null;
    }

    /**
     * A null app leaves any existing instance untouched; otherwise any previous instance is
     * replaced by a fresh one with an empty id list.
     */
    public static void init(App app) {
        if (app == null)
            return;

        instance = new AlarmManager();
        instance.app = app;
        instance.notificationLists = new LinkedList<>();
    }

    public static void makeNotification(String address) {
        instance.makeAlarmNotification(address);
    }

    private void makeAlarmNotification(String address) {
        Context context = AlarmManager.instance.app;
        // The tap intent targets NotifyReceiver explicitly and carries ACTION_ONCLICK so
        // handleAlarmBroadcast can tell it apart.
        Intent onNotifyClickIntent = new Intent(this.app.getApplicationContext(), NotifyReceiver.class);
        onNotifyClickIntent.setAction(ACTION_ONCLICK);

        // Request code 0 and the same intent on every call, so each notification shares one
        // PendingIntent rather than getting its own.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this.app.getApplicationContext(),
                0,
                onNotifyClickIntent,
                0
        );

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.layout_custom_notification);
        // Example: address "Door" shows as "Device Name : Door"; SecurityManager passes a device
        // name here, or an empty name when the device is unknown.
        remoteViews.setTextViewText(R.id.address,"Device Name : "+address);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.eco);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notifications_active)
                .setContent(remoteViews)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setLargeIcon(bitmap)
                .setPriority(NotificationCompat.PRIORITY_HIGH);


        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.channel_name);
            String description = context.getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

        // A fresh random id per call makes each notification appear separately instead of
        // replacing the last; should two ids collide, the later notification replaces the earlier.
        int id = new Random().nextInt();
        this.notificationLists.add(id);
        notificationManagerCompat.notify(id, builder.build());
    }

    /**
     * Static nested class so the system can create it without an outer instance; it forwards the
     * action to the shared instance and ignores intents with no action.
     */
    public static class NotifyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null)
                return;
            instance.handleAlarmBroadcast(action);
        }
    }

    private void handleAlarmBroadcast(String action) {
        Log.d("TagAppStatus", "on notify click . action : " + action);
        // Only the click action opens the app: its launcher intent (FLAG_ACTIVITY_NEW_TASK, no
        // package, as the home screen sends it) brings a running task to the front as it was.
        if (action.equalsIgnoreCase(ACTION_ONCLICK))
            this.app.startActivity(this.app.getPackageManager()
                    .getLaunchIntentForPackage(this.app.getPackageName()).setPackage(null));
    }

    /**
     * Builds a fixed-text, expandable notification with a snooze button that broadcasts
     * ACTION_SNOOZE to AlarmBroadCast with EXTRA_NOTIFICATION_ID 0.
     */
    private void MakeNotification() {
        Context context = AlarmManager.instance.app;
        NotificationCompat.BigTextStyle style =
                new NotificationCompat.BigTextStyle().bigText("my text saa kjkjasas jsasa  jqwjqwq jssjhsa hahss  jasasajwq  jwqwqw wjqwqw  jhwqwqwjhqw  qjwqw  qwjqhwq jjqqoodq");


        Intent snooze = new Intent(context, AlarmBroadCast.class);
        snooze.setAction("ACTION_SNOOZE");
        snooze.putExtra("EXTRA_NOTIFICATION_ID", 0);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, snooze, 0);


        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.eco);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notifications_active)
                .setContentTitle("my title")
                .setContentText("my text saa kjkjasas jsasa  jqwjqwq jssjhsa hahss")
                .setStyle(style)
                .setLargeIcon(bitmap)
                .addAction(R.drawable.ic_snooze, "Snooz", pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);


        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.channel_name);
            String description = context.getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

        int id = new Random().nextInt();
        this.notificationLists.add(id);
        notificationManagerCompat.notify(id, builder.build());
    }

    /**
     * startTime is wall-clock milliseconds since the epoch, matching the RTC_WAKEUP clock used by
     * MakeAlarmAt.
     */
    public static void makeAlarmAt(long startTime) {
        Log.d("TagAlarm", "alarm at " + new Date(startTime));
        instance.MakeAlarmAt(startTime);
    }

    public static void makeAlarmAfter(long secondsAfter) {
        Log.d("TagAlarm", "alarm after " + secondsAfter + " second");
        // Seconds become milliseconds on the boot clock, in long arithmetic because secondsAfter
        // is long; example: 30 seconds at elapsedRealtime 100000 gives 130000.
        final long startTime = SystemClock.elapsedRealtime() + 1000 * secondsAfter;
        instance.MakeAlarmAfter(startTime);
    }

    /**
     * Schedules a one-shot alarm that wakes the device at the given wall-clock time.
     */
    private void MakeAlarmAt(long at) {
        android.app.AlarmManager alarmManager = ((android.app.AlarmManager) this.app.getSystemService(Context.ALARM_SERVICE));
        Intent alarmIntent = new Intent(this.app, AlarmBroadCast.class);
        alarmIntent.setAction("ACTION_ALARM_AT");
        // Request code 0 with a fixed action means a second call yields an equal PendingIntent,
        // and AlarmManager.set then replaces the earlier alarm of the same kind; the two methods
        // use different actions, so an at-alarm and an after-alarm can both be pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.app, 0, alarmIntent, 0);

        alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, at, pendingIntent);
    }

    /**
     * The argument is already an absolute elapsed-realtime timestamp, not a delay.
     */
    private void MakeAlarmAfter(long at) {
        android.app.AlarmManager alarmManager = ((android.app.AlarmManager) this.app.getSystemService(Context.ALARM_SERVICE));
        Intent alarmIntent = new Intent(this.app, AlarmBroadCast.class);
        alarmIntent.setAction("ACTION_ALARM_AFTER");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.app, 0, alarmIntent, 0);

        // The elapsed clock counts from boot including sleep, so changing the wall clock does not
        // move this alarm.
        alarmManager.set(android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP, at, pendingIntent);
    }
}
