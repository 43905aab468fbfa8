/*
 * Keeps an ongoing-call foreground notification in step with WebRtcController.callStatus. The
 * first start command launches a main-thread coroutine that collects each status and reposts the
 * notification through startForeground under call_notification, while later start commands only
 * log. Every version carries a Leave action that broadcasts within the app and a content intent
 * that opens WebRTCCallActivity for the current opponent. IncomeCalling picks the high-importance
 * channel and high priority, and any other status the silent channel and minimal priority.
 * onDestroy cancels the scope, which ends the collection.
 */
package ru.dalmenix.search2.activities.call

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import qd.R
import qd.ViewIds
import ru.dalmenix.search2.ControllerLookupDelegate

class WebRtcService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Set on the first onStartCommand so repeated starts do not add another collector.
     */
    private var serviceStarted = false
    private val scope = MainScope()
    private val webRtcController by ControllerLookupDelegate(WebRtcController::class.java)

    override fun onDestroy() {
        super.onDestroy()

        Log.d("WebRtcService", "onDestroy")
        scope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("WebRtcService", "onStartCommand")
        if (!serviceStarted) {
            Log.d("WebRtcService", "launch callStatus collection")
            serviceStarted = true

            scope.launch {
                // collectLatest hands every new status to showCallNotification and drops an
                // unfinished call when a newer value arrives.
                webRtcController.callStatus.collectLatest {
                    showCallNotification(it)
                }
            }
        } else {
            Log.d("WebRtcService", "service already started")
        }
        // With START_NOT_STICKY the service is not recreated after the system kills it, unless it
        // is started again.
        return START_NOT_STICKY
    }

    private fun showCallNotification(callStatus: WebRtcController.CallStatus) {
        val opponentId = webRtcController.opponentId.value

        // A null opponent id becomes 0L; the request code and intent stay the same on each
        // rebuild, so FLAG_UPDATE_CURRENT refreshes the extra.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            this, 0, Intent(this, WebRTCCallActivity::class.java).also {
                it.putExtra("PROFILE_ID_EXTRA", opponentId ?: 0L)
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )

        // The explicit package keeps the Leave broadcast inside this app.
        val leaveIntent = PendingIntent.getBroadcast(
            this,
            0,
            Intent("ru.dalmenix.search2.activities.call.ACTION_LEAVE").also {
                it.`package` = packageName
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )

        val silentChannelId = getString(R.string.notification_voice_connection_id_connection)
        val highImportanceChannelId = getString(R.string.notification_voice_connection_id_offer)
        // For example, IncomeCalling selects the offer channel, and every other status uses the
        // connection channel.
        val channelId = if (callStatus == WebRtcController.CallStatus.IncomeCalling) {
            highImportanceChannelId
        } else {
            silentChannelId
        }

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("Calling...")
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.drawable.ic_call)
            .setContentIntent(pendingIntent)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setShowWhen(false)

        // The builder is new on each call, so after clearActions the notification holds exactly
        // the one Leave action.
        notificationBuilder.clearActions()
        // Priority matters where channel importance does not apply (before Android 8):
        // IncomeCalling gets high, everything else minimal.
        notificationBuilder.setPriority(if (callStatus == WebRtcController.CallStatus.IncomeCalling) NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_MIN)
        notificationBuilder.addAction(R.drawable.ic_call, "Leave", leaveIntent)

        notificationBuilder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)

        Log.d("WebRtcService", "show notification $callStatus")
        // Posting under call_notification each time replaces the previous notification instead of
        // stacking a new one.
        startForeground(ViewIds.call_notification, notificationBuilder.build())
    }
}
