/*
 * Runs a foreground service that shows a call notification for the call held by WebRtcController
 * and keeps it current as the call status and the caller's profile change. onStartCommand picks
 * the channel, priority and foreground type from the start intent's extras, posts the notification
 * at once, and stores those choices in fields. On the first start of an instance it launches four
 * collectors that re-post through showNotification with the stored values, using the caller name
 * and avatar fields they fill in. All collectors run in a MainScope that onDestroy cancels, so the
 * shared fields are written and read on the main thread.
 */
package ru.dalmenix.search2.activities.call

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.app.ServiceCompat
import androidx.core.graphics.drawable.IconCompat
import app.delegates.ServiceDelegate
import app.delegates.loadBitmap
import ru.dalmenix.search2.R
import ru.dalmenix.search2.activities.call.WebRtcController.CallStatus
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class WebRtcCallService : Service() {
    private val webRtcController: WebRtcController by ServiceDelegate(WebRtcController::class.java)
    private val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val imageLoader: ImageLoader by ServiceDelegate(ImageLoader::class.java)
    private val activityCountersRepository: ActivityCountersRepository by ServiceDelegate(ActivityCountersRepository::class.java)

    /**
     * Guards the four collectors so that a repeated onStartCommand on the same instance does not
     * launch them a second time.
     */
    private var collectionStarted = false
    private var callerName: String? = null
    private var callerGender: Gender? = null
    private var callerAvatar: Bitmap? = null
    /**
     * These three hold the settings of the latest start; the collectors read them on every
     * re-post, so a later start with a higher priority also changes later updates.
     */
    private var currentChannelId = ""
    private var currentPriority = NotificationCompat.PRIORITY_LOW
    private var currentForegroundType = 0
    private val scope = MainScope()

    companion object {
        // Set in onCreate and cleared in onDestroy; isRunning exposes it read-only to the rest of
        // the app.
        private var running = false
        val isRunning get() = running
    }

    @SuppressLint("MissingPermission")
    private fun showNotification(
        callStatus: CallStatus,
        channelId: String,
        priority: Int,
        foregroundType: Int
    ) {
        val profileId = webRtcController.profileId
        val showCallActivityIntent =
            Intent(this, WebRTCCallActivity::class.java).apply {
                // A missing profile id is sent as 0L rather than leaving the extra out.
                putExtra("PROFILE_ID_EXTRA", profileId ?: 0L)
            }
        val pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        val showCallActivityPI = PendingIntent.getActivity(
            this, 0, showCallActivityIntent, pendingIntentFlags
        )
        // Same request code and same Intent as showCallActivityPI, so both resolve to one
        // PendingIntent; answerIntent differs by its action, so it gets its own, and
        // FLAG_UPDATE_CURRENT refreshes the extras of each.
        val fullScreenPendingIntent = PendingIntent.getActivity(
            this, 0, showCallActivityIntent, pendingIntentFlags
        )
        val answerIntent = Intent(this, WebRTCCallActivity::class.java).apply {
            action = "ANSWER_ACTION"
            putExtra("PROFILE_ID_EXTRA", profileId ?: 0L)
            putExtra("ANSWER_ON_CREATE_EXTRA", true)
        }
        val acceptPendingIntent = PendingIntent.getActivity(
            this, 0, answerIntent, pendingIntentFlags
        )

        val leaveCallIntent = Intent("ru.dalmenix.search2.activities.call.ACTION_LEAVE").apply {
            // Limits the hang-up broadcast to receivers in this app's package.
            setPackage(packageName)
        }
        val hangupPendingIntent = PendingIntent.getBroadcast(
            this, 0, leaveCallIntent, pendingIntentFlags
        )

        // Elapsed seconds of the call, truncated: a call that started 65,400 ms ago gives 65.
        val timeStart = webRtcController.callStartedTime.value
        val diff = System.currentTimeMillis() - timeStart
        val diffinSeconds = (diff / 1000)

        // Idle and the ended statuses get an empty title.
        val title = when (callStatus) {
            CallStatus.Idle -> ""
            CallStatus.OutgoingCalling -> getString(R.string.voip_call_calling_label)
            CallStatus.IncomeCalling -> getString(R.string.voip_call_incoming_label)
            CallStatus.Connecting -> getString(R.string.voip_call_connecting)
            CallStatus.Connected -> getString(R.string.voip_call_seconds_ago, diffinSeconds.toString())
            CallStatus.Busy -> ""
            CallStatus.NoAnswer -> ""
            CallStatus.Finished -> ""
            CallStatus.Failed -> ""
        }

        val newNotification = NotificationCompat.Builder(this, channelId).apply {
            setStyle(NotificationCompat.DecoratedCustomViewStyle())
            setOngoing(true)
            setContentTitle(title)
            setVibrate(longArrayOf(0L))
            setSmallIcon(R.drawable.notification_icon)
            setCategory(NotificationCompat.CATEGORY_CALL)
            setShowWhen(false)
            setPriority(priority)
            setFullScreenIntent(fullScreenPendingIntent, true)
            setOnlyAlertOnce(true)
            // Tapping the notification opens the call screen only while the call is active.
            if (callStatus.isActive()) {
                setContentIntent(showCallActivityPI)
            } else {
                setContentIntent(null)
            }

            setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            Log.d("WebRtcCallService", "show notification $callStatus")
            val caller = Person.Builder()
                .apply {
                    // A null or blank name is shown as "...".
                    setName(callerName?.takeIf { it.isNotBlank() } ?: "...")
                    setImportant(true)
                }
            // Copied to a local so the null check smart-casts; the field is a var that the avatar
            // collector may change.
            val callerAvatar = this@WebRtcCallService.callerAvatar
            if (callerAvatar != null) {
                caller.setIcon(IconCompat.createWithBitmap(callerAvatar))
            }
            // An incoming call gets a decline button (the hang-up broadcast) and an answer button.
            // Other active statuses get only hang-up. All remaining statuses keep the
            // DecoratedCustomViewStyle set above.
            if (callStatus == CallStatus.IncomeCalling) {
                setStyle(
                    NotificationCompat.CallStyle.forIncomingCall(
                        caller.build(),
                        hangupPendingIntent, acceptPendingIntent
                    )
                )
            } else if (callStatus.isActive()) {
                setStyle(
                    NotificationCompat.CallStyle.forOngoingCall(
                        caller.build(),
                        hangupPendingIntent
                    )
                )
            }
        }.build()

        // Every call posts under the same notification id, so each update replaces the previous
        // notification instead of adding one.
        ServiceCompat.startForeground(
            this, R.id.call_notification_id, newNotification, foregroundType
        )
    }

    override fun onBind(intent: Intent?): IBinder? = null
    override fun onCreate() {
        super.onCreate()
        running = true
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("WebRtcCallService", "onDestroy")
        // Cancelling the scope stops all four collectors started in onStartCommand.
        scope.cancel()
        running = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A null intent leaves both flags false, giving the low channel and no microphone type.
        val isHigh = intent?.getBooleanExtra("HIGH_ARG", false) ?: false
        val hasMic = intent?.getBooleanExtra("MIC_ARG", false) ?: false

        Log.d("WebRtcCallService", "onStartCommand $flags, isHigh = $isHigh, hasMic = $hasMic")
        val channelId = if (isHigh) getString(R.string.call_notification_channel_high_id)
                else getString(R.string.call_notification_channel_low_id)

        val priority = if (isHigh) NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_LOW

        // On Android R and later the type is special use, with microphone added when MIC_ARG is
        // true; older versions pass 0.
        val foregroundType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            var result = ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
            if (hasMic) {
                result = ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE or
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
            }
            result
        } else {
            0
        }

        // Posts with the values just computed, so the fields can be stored afterwards; the
        // collectors launched below only read them later.
        showNotification(webRtcController.callStatus.value, channelId, priority, foregroundType)
        currentChannelId = channelId
        currentPriority = priority
        currentForegroundType = foregroundType
        // Collectors start once per service instance and post with the channelId, priority and
        // foregroundType of the latest start.
        if (!collectionStarted) {
            Log.d("WebRtcCallService", "launch callStatus collection")
            collectionStarted = true
            scope.launch {
                // Refreshes the profile for each new non-null id; collectLatest cancels an
                // unfinished refresh when another id arrives.
                webRtcController.profileIdFlow
                    .filterNotNull()
                    .collectLatest { profileId ->
                        profilesRepository.refreshProfile(profileId)
                    }
            }
            // transformLatest drops the previous profile's flow whenever the id changes, so
            // updates for an old caller stop.
            scope.launch {
                webRtcController.profileIdFlow
                    .filterNotNull()
                    .transformLatest { profileId ->
                        emitAll(profilesRepository.profileFlow(profileId))
                    }
                    .collectLatest { profile ->
                        callerName = profile.profileInfo.name
                        callerGender = profile.profileInfo.gender
                        showNotification(webRtcController.callStatus.value, currentChannelId, currentPriority, currentForegroundType)

                    }
            }
            // The avatar load runs in its own collector so a slow image fetch does not hold back
            // the name update; a newer profile emission cancels a load still in progress.
            scope.launch {
                webRtcController.profileIdFlow
                    .filterNotNull()
                    .transformLatest { profileId ->
                        emitAll(profilesRepository.profileFlow(profileId))
                    }
                    .collectLatest { profile ->

                        callerAvatar = imageLoader.loadBitmap(profile.profileInfo.avatar.toSmall())
                        showNotification(webRtcController.callStatus.value, currentChannelId, currentPriority, currentForegroundType)

                    }
            }
            // Re-posts on each status change, but only while the current status is active; other
            // statuses leave the last posted notification in place.
            scope.launch {
                webRtcController.callStatus
                    .collectLatest { status ->
                        if (webRtcController.callStatus.value.isActive()) {
                            showNotification(status, currentChannelId, currentPriority, currentForegroundType)
                        }
                    }
            }
        } else {
            Log.d("WebRtcCallService", "service already started")
        }
        // START_NOT_STICKY keeps the system from recreating the service after it is killed.
        return START_NOT_STICKY
    }
}
