/*
 * Reacts to two kinds of broadcast: after a device boot it schedules the alarm notification again
 * and stops. For any other intent it reads the latest game progress and, unless the current region
 * is 0 or 18, posts a notification with the number of levels left before the next region unlocks.
 */
package com.cynolor.travelquizph

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import com.cynolor.travelquizph.utils.NotificationHelper

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent!!.let{
            if (it.action != null) {
                if (context != null && it.action.equals(
                        "android.intent.action.BOOT_COMPLETED",
                        true
                    )
                ) {
                    // Set the alarm here.
                    Log.d("RebootLog", "BOOT_COMPLETED")
                    NotificationHelper.setAlarmNotif(context)
                    // Returning here means a boot broadcast never also posts the progress
                    // notification; an intent with a null action skips this block and falls
                    // through to it.
                    return

                }
            }

            val latestGp = GameProgressDL.getInstance().getLast()


            if (latestGp.currentRegion != 0 && latestGp.currentRegion != 18) {
                // The result is 11 minus the current region's currentLevel; for example, a
                // currentLevel of 7 gives 11 - 7 = 4 level(s) away.
                val untilNextUnlockedRegion =
                    11 - RegionDL.getInstance()
                        .get(latestGp.currentRegion).currentLevel


                NotificationHelper.showNotification(
                    context!!, context.getString(R.string.app_name),
                    "You are $untilNextUnlockedRegion level(s) away on unlocking a new region. Continue playing to discover more about the Philippines!"
                )
            }
        }
    }
}
