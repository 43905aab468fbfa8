/*
 * Routes call broadcasts to the shared WebRtcController: the answer action answers, and the leave
 * action leaves. A phone-state change to off-hook also leaves, so the WebRTC call ends when a
 * regular phone call takes the line.
 */
package ru.dalmenix.search2.activities.call

import ru.dalmenix.search2.adapters.TelecomAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import app.links.LazyService

class WebRtcBroadcastReceiver : BroadcastReceiver() {
    private val webRtcController: WebRtcController by LazyService(WebRtcController::class.java)
    private val telecomAdapter: TelecomAdapter by LazyService(TelecomAdapter::class.java)

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == TelephonyManager.ACTION_PHONE_STATE_CHANGED) {
            // Initializes the lazily injected adapter
            telecomAdapter
            // A missing EXTRA_STATE yields null, which does not match off-hook.
            if (TelephonyManager.EXTRA_STATE_OFFHOOK == intent.getStringExtra(
                    TelephonyManager.EXTRA_STATE
                )
            ) {
                webRtcController.leave()
            }
        }
        // This is checked separately from the phone-state branch. These action strings must match
        // the ones set on the intents that target this receiver.
        if (intent.action == "ru.dalmenix.search2.activities.call.ACTION_ANSWER") {
            webRtcController.answer()
        } else if (intent.action == "ru.dalmenix.search2.activities.call.ACTION_LEAVE") {
            webRtcController.leave()
        }
    }
}
