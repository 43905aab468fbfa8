/*
 * Receives a broadcast that carries a PendingIntent and an optional log string. It sends the
 * PendingIntent first, then passes the log to VendorUtils.logVendorAnalytics. Any exception is
 * printed and swallowed, so if send fails, the log step is skipped.
 */
package ru.dalmenix.search2.activities

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ru.dalmenix.search.VendorUtils

class PendingIntentBroadcast : BroadcastReceiver() {
    companion object {
        const val PENDING_INTENT_EXTRA = "PENDING_INTENT_EXTRA"
        const val FIREBASE_LOG_EXTRA = "FIREBASE_LOG_EXTRA"
    }
    override fun onReceive(context: Context, intent: Intent) {
        try {
            // If the extra is missing, nothing is sent, but the log can still be written.
            intent.getParcelableExtra<PendingIntent>(PENDING_INTENT_EXTRA)?.send()
            
            if (intent.hasExtra(FIREBASE_LOG_EXTRA)) {
                val log = intent.getStringExtra(FIREBASE_LOG_EXTRA)
                if (log != null) {
                    VendorUtils.logVendorAnalytics(context, log)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
