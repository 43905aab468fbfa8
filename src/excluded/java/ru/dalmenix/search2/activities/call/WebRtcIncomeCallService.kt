/*
 * Keeps a foreground notification in step with the WebRtcController call status for an incoming
 * call. The first start command launches a main-thread coroutine that collects callStatus, and
 * later start commands only log. The coroutine rebuilds the notification for every emitted status
 * and posts it through startForeground under one id, so each update replaces the last. While the
 * status is IncomeCalling the notification uses the high-importance channel, carries Answer and
 * Leave actions and can start the ringtone; any other status posts a silent, minimal-priority
 * version. Destroying the service cancels the scope and with it the collection.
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

class WebRtcIncomeCallService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Guards against a second collector, since onStartCommand runs again for every start request
     * sent to an already running service.
     */
    private var serviceStarted = false
    /**
     * Main-dispatcher scope that owns the status collection; it is cancelled in onDestroy.
     */
    private val scope = MainScope()
    private val webRtcController by ControllerLookupDelegate(WebRtcController::class.java)

    override fun onDestroy() {
        super.onDestroy()

        Log.d("WebRtcCallService", "onDestroy")
        scope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("WebRtcCallService", "onStartCommand")
        if (!serviceStarted) {
            Log.d("WebRtcCallService", "launch callStatus collection")
            serviceStarted = true

            scope.launch {
                // Each emitted status rebuilds and reposts the notification; collectLatest drops
                // an unfinished handler when a newer status arrives.
                webRtcController.callStatus.collectLatest {
                    showCallNotification(it)
                }
            }
        } else {
            Log.d("WebRtcCallService", "service already started")
        }
        // START_NOT_STICKY means that if the system kills the process, the service is not
        // recreated until it is started again explicitly.
        return START_NOT_STICKY
    }

    private fun showCallNotification(callStatus: WebRtcController.CallStatus) {
        // A null opponent id is passed on to every intent below as 0L.
        val opponentId = webRtcController.opponentId.value


        // Intent equality ignores extras, so this intent and the content intent below resolve to
        // the same PendingIntent (same request code 0 and component); FLAG_UPDATE_CURRENT rewrites
        // its extras with the current opponent id.
        val fullScreenPendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, WebRTCCallActivity::class.java).also {
                it.putExtra("PROFILE_ID_EXTRA", opponentId ?: 0L)
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, WebRTCCallActivity::class.java).also {
                it.putExtra("PROFILE_ID_EXTRA", opponentId ?: 0L)
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )

        // The ANSWER_ACTION action makes this intent differ from the two above, so it gets its own
        // PendingIntent, and the activity opens with ANSWER_ON_CREATE_EXTRA set to true.
        val answerIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, WebRTCCallActivity::class.java).also {
                it.action = "ANSWER_ACTION"
                it.putExtra("PROFILE_ID_EXTRA", opponentId ?: 0L)
                it.putExtra("ANSWER_ON_CREATE_EXTRA", true)
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )

        // Setting the package confines the Leave broadcast to receivers inside this app.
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
        val channelId = if (callStatus == WebRtcController.CallStatus.IncomeCalling) {
            highImportanceChannelId
        } else {
            silentChannelId
        }

        // setOnlyAlertOnce keeps the repeated startForeground updates under the same id from
        // alerting again.
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("Calling...")
            .setOnlyAlertOnce(true)
            .setVibrate(longArrayOf(0L))
            .setSmallIcon(R.drawable.ic_call)
            .setContentIntent(pendingIntent)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setShowWhen(false)
            .setFullScreenIntent(fullScreenPendingIntent, true)

        // Starts with no actions and minimal priority; only the IncomeCalling branch raises the
        // priority to maximum and adds Answer and Leave.
        notificationBuilder.clearActions()
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN)

        if (callStatus == WebRtcController.CallStatus.IncomeCalling) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
            notificationBuilder.setVibrate(longArrayOf())
            notificationBuilder.addAction(R.drawable.ic_call, "Answer", answerIntent)
            notificationBuilder.addAction(R.drawable.ic_call, "Leave", leaveIntent)
        }

        // Asks the system to show the foreground notification at once rather than deferring it.
        notificationBuilder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)

        Log.d("WebRtcCallService", "show notification $callStatus")
        startForeground(ViewIds.income_call_notification, notificationBuilder.build())

        // Reads the controller's current status, not the collected parameter, and plays the
        // ringtone only while it is IncomeCalling.
        if (webRtcController.callStatus.value == WebRtcController.CallStatus.IncomeCalling) {
            webRtcController.playRingTone()
        }
    }
}
