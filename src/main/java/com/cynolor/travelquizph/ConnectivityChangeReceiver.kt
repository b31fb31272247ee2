/*
 * On each broadcast it checks the active network and passes a connected-or-connecting flag to the
 * one listener stored in the companion object. If no listener is set, the broadcast is ignored.
 * Since the listener is static, whoever sets it must clear it again, as MainActivity does in
 * onPause.
 */
package com.cynolor.travelquizph

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

class ConnectivityChangeReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Notify the listener of the current connectivity state
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener!!.onNetworkConnectionChanged(isConnectedOrConnecting(context))
        }
    }

    private fun isConnectedOrConnecting(context: Context): Boolean {
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connMgr.activeNetworkInfo
        // A null active network, as when no network is available, yields false instead of
        // throwing.
        return activeNetwork?.isConnectedOrConnecting == true
    }

    interface ConnectivityReceiverListener {
        // Called when the connection changes
        fun onNetworkConnectionChanged(isConnected: Boolean)
    }

    companion object {
        /**
         * Only one listener can be held at a time, so assigning a new one replaces the previous
         * one.
         */
        var connectivityReceiverListener: ConnectivityReceiverListener? = null
    }
}
