/*
 * Checks the daily reminder alarm and its notification, and the app's reaction to connectivity
 * broadcasts, by reading Robolectric's shadowed AlarmManager, NotificationManager and toasts.
 * Alarms only go off when fireAlarm is called, so each notification check follows an explicit fire
 * and an idle of the main looper. Between steps the tests change region and progress rows, and
 * those rows decide the notification text or whether any is posted.
 */
package com.cynolor.travelquizph

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import com.facebook.internal.FacebookInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** The daily reminder notification, and connectivity changes. */
@RunWith(RobolectricTestRunner::class)
class ReminderTest : HostTest() {

    /**
     * These are getters, not stored values, so each access goes through the application and
     * services of the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Gives the text extra of each posted notification in posting order, or null for one without
     * it.
     */
    private fun shownText() = notifications.allNotifications.map { it.extras.getString(Notification.EXTRA_TEXT) }

    @Test
    fun playSchedulesTheDailyReminderOfTheLevelsLeft() {
        val activity = startApp()
        imagesInPlace()
        assertTrue(alarms.scheduledAlarms.isEmpty())
        touch(activity.findViewById(R.id.btnPlay))
        // Touching Play must schedule exactly one alarm, because single() fails on none or
        // several.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(19 to 0, at.get(Calendar.HOUR_OF_DAY) to at.get(Calendar.MINUTE))
        // The trigger must be the next 19:00: strictly in the future and no more than a day away.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 1..AlarmManager.INTERVAL_DAY)

        alarms.fireAlarm(alarm)
        idle()
        val shown = notifications.allNotifications.single()
        assertEquals("Travel Quiz PH", shown.extras.getString(Notification.EXTRA_TITLE))
        // With region 1 at its starting level the text says 10 levels are left. Together with the
        // 4 below, this fits 11 minus the current level.
        assertEquals(listOf("You are 10 level(s) away on unlocking a new region. Continue playing to discover more about the Philippines!"),
            shownText())
    }

    @Test
    fun bootSetsTheReminderAgainComingBackCancelsItAndTheLastRegionHasNone() {
        // The Facebook SDK's init provider is registered before MainActivity is built directly
        // here.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        // A boot broadcast must leave exactly one alarm scheduled.
        assertEquals(1, alarms.scheduledAlarms.size)

        // Away from the game, the reminder comes; back in it, the reminder goes.
        app.pause().stop()
        // Region 1 at level 7 leaves 11 − 7 = 4 levels, the count the notification below must
        // start with.
        RegionDL.getInstance().updateCurrentLevel(7, 1)
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        idle()
        assertTrue(shownText().single()!!.startsWith("You are 4 level(s) away"))
        app.restart().start().resume()
        idle()
        // Bringing the activity back to the foreground is expected to remove the posted
        // notification.
        assertTrue(notifications.allNotifications.isEmpty())

        // The next day's reminder, with the last region reached: nothing left to unlock.
        GameProgressDL.getInstance().updateCurrentRegion(18)
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        idle()
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun goingOnlineReloadsTheAdsAndGoingOfflineToasts() {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The default network info is kept so it can be restored after starting offline.
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = startApp()
        imagesInPlace()
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
        assertEquals("Your are offline.", ShadowToast.getTextOfLatestToast())

        // The rewarded video could not load offline; back online it does.
        shadowOf(connectivity).setActiveNetworkInfo(online)
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
        // The count stays at one, so coming back online must not toast.
        assertEquals(1, ShadowToast.shownToastCount())
        touch(openFreeCoins(activity).findViewById(R.id.btnFreeWatch))
        // The reward is granted only because the ad could load after reconnecting, taking the
        // coins from the seeded 100 to 125.
        assertEquals(125, GameProgressDL.getInstance().getLast().coins)
    }
}
