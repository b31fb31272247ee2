/*
 * Schedules a daily reminder and shows, replaces or removes its notification. setAlarmNotif sets
 * an inexact daily alarm whose broadcast goes to AlarmReceiver. showNotification builds the
 * notification that opens MainActivity when tapped, and cancelNotification clears it. Both share
 * one notification id, so each new reminder replaces the last one.
 */
package com.cynolor.travelquizph.utils

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.cynolor.travelquizph.AlarmReceiver
import com.cynolor.travelquizph.MainActivity
import java.util.Calendar

/**
 * The daily reminder: an alarm at NOTIFICATION_TIME_* reaches AlarmReceiver, which shows the
 * notification.
 */
object NotificationHelper {

    private const val CHANNEL_ID = "reminder"
    private const val NOTIFICATION_ID = 1

    fun setAlarmNotif(context: Context) {
        // Starts from now and moves only the hour, minute and second, keeping today's date. Run at
        // 20:00 with an earlier reminder time, the check below pushes the first alarm to tomorrow.
        val time = Calendar.getInstance()
        time.set(Calendar.HOUR_OF_DAY, NOTIFICATION_TIME_HOUR_OF_DAY)
        time.set(Calendar.MINUTE, NOTIFICATION_TIME_MINUTE)
        time.set(Calendar.SECOND, NOTIFICATION_TIME_SECOND)
        // Past today's time, the first reminder comes tomorrow.
        if (time.before(Calendar.getInstance())) time.add(Calendar.DATE, 1)

        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
        // setting the alarm again replaces the earlier alarm instead of adding another.
        val alarmIntent = PendingIntent.getBroadcast(context, 0, Intent(context, AlarmReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, time.timeInMillis, AlarmManager.INTERVAL_DAY, alarmIntent)
    }

    fun showNotification(context: Context, title: String, message: String) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O; creating the same id again does not make a second
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT))
        }
        val openGame = PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(openGame)
            .setAutoCancel(true)
            .build()
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    fun cancelNotification(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NOTIFICATION_ID)
    }
}
