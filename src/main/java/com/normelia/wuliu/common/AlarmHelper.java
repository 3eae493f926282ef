/*
 * Schedules and cancels a repeating wakeup broadcast to AlarmReceiver, keyed by an action string,
 * and keeps the application's upload flag in step with it. Both methods build the same Intent,
 * with the receiver class, the action and request code 0. So a cancel with a given action matches
 * the alarm that a schedule with that action set.
 */
package com.normelia.wuliu.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.service.AlarmReceiver;

/**
 * helper methods.
 */
public class AlarmHelper {

    private static final String TAG = AlarmHelper.class.getSimpleName();

    /**
     * 获取AlarmManager系统服务
     * @param context the Context
     * @return AlarmManager
     */
    public static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static void scheduleUpdateAlarm(Context ctx, String action, long duration) {
        Log.i(TAG, "send to start update broadcast");
        AlarmManager aManager = getAlarmManager(ctx);
        // The start is the current elapsed-realtime value, so the first broadcast is due at once
        // and then repeats every duration milliseconds. ELAPSED_REALTIME_WAKEUP wakes the device
        // and is not affected by wall-clock changes.
        long start = SystemClock.elapsedRealtime();
        Intent intent = new Intent(ctx, AlarmReceiver.class);
        intent.setAction(action);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for the same action before the
        // alarm is set.
        PendingIntent sender = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        aManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, start, duration, sender);
        AppContext app = (AppContext) ctx.getApplicationContext();
        app.setUpload(true);
    }

    public static void cancelUpdateAlarm(Context ctx, String action, boolean isChangeState) {
        Log.i(TAG, "send to cancel broadcast");
        AlarmManager aManager = getAlarmManager(ctx);
        Intent intent = new Intent(ctx, AlarmReceiver.class);
        intent.setAction(action);
        PendingIntent sender = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        if (sender != null) {
            aManager.cancel(sender);
            // Passing false stops the alarm but leaves the upload flag as it was.
            if (isChangeState) {
                AppContext app = (AppContext) ctx.getApplicationContext();
                app.setUpload(false);
            }
        }
    }
}
