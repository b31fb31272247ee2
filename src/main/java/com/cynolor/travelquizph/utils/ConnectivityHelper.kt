/*
 * Reports whether the device has an active network that is connected; with no active network at
 * all it answers false.
 */
package com.cynolor.travelquizph.utils

import android.content.Context
import android.net.ConnectivityManager

object ConnectivityHelper {

    fun isConnectedToNetwork(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
