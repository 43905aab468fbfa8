/*
 * Handles Firebase Cloud Messaging callbacks, acting only in the main process, whose name equals
 * the package name. The data pairs of each message are copied into a CloudMessagingData, which is
 * saved through SharedDataService and posted on the EventBus. Delivery details read from the
 * message bundle are then written to the log repository. When no activity is resumed, a "signals"
 * entry is handed to LongPollService. New tokens are logged, posted and, unless blank, sent to the
 * server.
 */
package ru.dalmenix.search.firebase

import android.util.Log

import app.calls.service.EmptyCallback

import com.google.firebase.messaging.FirebaseMessagingService

import app.links.LazyService
import app.links.TaborApplication

import app.eventbus.EventBus

import app.services.LongPollService

import com.google.firebase.messaging.RemoteMessage

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.fcm.PostFcmTokenCommand
import ru.dalmenix.search2.dao.LogRepository
import ru.dalmenix.search2.data.CloudMessagingData
import ru.dalmenix.search2.data.log.CloudMessagingMessageLog
import ru.dalmenix.search2.data.log.CloudMessagingTokenLog
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import ru.dalmenix.search2.services.eventfulness.events.NewCloudMessagingData
import ru.dalmenix.search2.services.eventfulness.events.NewCloudMessagingToken
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.utils.utils.SharedDataService
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray

class FcmMessageService : FirebaseMessagingService() {
    private val eventBus: EventBus by LazyService(EventBus::class.java)
    private val coreTaborClient: CoreTaborClient by LazyService(CoreTaborClient::class.java)
    private val sharedDataService: SharedDataService by LazyService(SharedDataService::class.java)
    private val activityCountersRepo: ActivityCountersRepository by LazyService(ActivityCountersRepository::class.java)

    override fun onMessageReceived(message: RemoteMessage) {
        val application = application as TaborApplication
        // The process name is compared to the package name ignoring case. A callback in any other
        // process of the app is logged and dropped.
        if (!application.currentProcessName.equals(packageName, true)) {
            Log.d("FcmMessageService", "onMessageReceived $message to wrong package")
            return
        }
        Log.d("FcmMessageService", "onMessageReceived $message")
        // The saved object and the posted event are the same instance, so both carry identical
        // pairs.
        val cloudMessageData = CloudMessagingData()
        for (data in message.data) {
            cloudMessageData.add(data.key, data.value)
        }
        sharedDataService.saveData(CloudMessagingData::class.java, cloudMessageData)
        eventBus.post(NewCloudMessagingData(cloudMessageData))
        Log.d("FcmMessageService", message.data.toString())
        val from = message.bundle.getString("from")
        val to = message.bundle.getString("google.to")
        val data: Map<String, String> = message.data
        // Reads "google.message_id" first and falls back to "message_id". If both are absent, null
        // is logged.
        var messageId = message.bundle.getString("google.message_id")
        if (messageId == null) {
            messageId = message.bundle.getString("message_id")
        }
        val messageType = message.bundle.getString("message_type")
        val senderId = message.bundle.getString("google.c.sender.id")
        // Priority codes: 1 = high, 2 = normal, 0 = unknown
        val deliveredPriority: Int
        // With no "google.delivered_priority", a "google.priority_reduced" of "1" forces 2.
        // Otherwise the delivered value is mapped, or "google.priority" when that is absent. For
        // example, only "google.priority" = "high" gives 1. "high" together with a reduced flag of
        // "1" gives 2. "HIGH" gives 0, because the comparison is case-sensitive.
        if (message.bundle.getString("google.delivered_priority") == null) {
            deliveredPriority = if ("1" == message.bundle.getString("google.priority_reduced")) {
                2
            } else {
                val priority = if (message.bundle.getString("google.delivered_priority") == null) message.bundle.getString("google.priority") else message.bundle.getString("google.delivered_priority")
                if ("high" == priority) 1 else if ("normal" == priority) 2 else 0
            }
        } else {
            val priority = if (message.bundle.getString("google.delivered_priority") == null) message.bundle.getString("google.priority") else message.bundle.getString("google.delivered_priority")
            deliveredPriority = if ("high" == priority) 1 else if ("normal" == priority) 2 else 0
        }
        val originalPriority: Int
        // Prefers "google.original_priority" and falls back to "google.priority".
        val priority = if (message.bundle.getString("google.original_priority") == null) message.bundle.getString("google.priority") else message.bundle.getString("google.original_priority")
        originalPriority = if ("high" == priority) 1 else if ("normal" == priority) 2 else 0
        val messageLog = CloudMessagingMessageLog(
                from,
                to,
                data,
                messageId,
                messageType,
                senderId,
                deliveredPriority,
                originalPriority)
        // Uses the repository singleton when it exists and otherwise resolves it through
        // ServiceLocator.
        val logRepository = LogRepository.instance ?: ServiceLocator.getService(LogRepository::class.java)
        logRepository.insertLog(messageLog, CloudMessagingMessageLog::class.java)

        // A null counter counts as zero. With any resumed activity, signals from the push are not
        // dispatched.
        val count = activityCountersRepo.resumedLiveCount.value ?: 0
        if (count > 0) {
            return
        }
        // Takes the first entry named "signals", ignoring case. If there is none, the method
        // returns here.
        val data1 = (0 until cloudMessageData.size()).map { cloudMessageData.get(it) }
                .firstOrNull { it.name.equals("signals", true) }
                ?: return
        val dataStr = data1.value
        // A value with the "[compressed#" prefix goes to the string dispatcher unparsed. Any other
        // value is parsed as a JSON array.
        if (dataStr.startsWith("[compressed#")) {
            LongPollService.dispatchSignalString(dataStr)
        } else {
            LongPollService.dispatchSignals(SafeJsonArray(dataStr))
        }
    }

    override fun onNewToken(token: String) {
        val application = application as TaborApplication
        if (!application.currentProcessName.equals(packageName, true)) {
            Log.d("FcmMessageService", "onNewToken $token to wrong package")
            return
        }
        Log.d("FcmMessageService", "onNewToken $token")
        // The token is logged and posted even when blank. Only the server request is skipped for
        // an empty or whitespace-only token.
        val tokenLog = CloudMessagingTokenLog(token)
        val logRepository = LogRepository.instance ?: ServiceLocator.getService(LogRepository::class.java)
        logRepository.insertLog(tokenLog, CloudMessagingTokenLog::class.java)
        eventBus.post(NewCloudMessagingToken(token))
        if (!token.isBlank()) {
            coreTaborClient.request(this, PostFcmTokenCommand(token), EmptyCallback())
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.d("FcmMessageService", "onCreate")
    }
}
