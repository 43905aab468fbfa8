/*
 * Keeps a long-poll loop running against a server-supplied URL and turns each batch of JSON
 * signals into event-bus posts. start() first asks CoreTaborClient for the poll URL and starting
 * timestamp. Each successful poll then stores the returned "ts", dispatches its "signals" array
 * and polls again at once, while network loss and HTTP or API errors re-arm a 5-second retry on
 * the shared Handler. The companion object holds the signal routing, which other code can also
 * feed through dispatchSignalString, and fetches compressed payloads through a decompress command
 * before dispatching them.
 */
package app.services

import app.eventbus.EventBus
import app.delegates.ServiceDelegate
import android.os.Handler
import android.util.Log
import ru.dalmenix.search2.client.ConnectivityService
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.PollingHttpClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.api.TaborHttpClient.AsyncRequest
import ru.dalmenix.search2.client.api.TaborHttpClient.HttpCallback
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.PostDecompressCommand
import ru.dalmenix.search2.client.commands.polling.GetPollingServerCommand
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject
import signaling.events.CallEvent
import ru.dalmenix.search2.services.eventfulness.events.InformationEvent
import signaling.events.FromUserEvent
import signaling.events.IceCandidateEvent
import signaling.events.ReactionEvent
import signaling.events.ReadReceiptEvent
import signaling.events.SdpAnswerEvent
import signaling.events.SdpExchangeEvent
import signaling.events.StatusAckEvent
import signaling.events.StatusEvent
import signaling.events.StatusMessageEvent
import signaling.events.StatusNoticeEvent
import signaling.events.StatusSdpEvent
import signaling.events.TicketEvent
import signaling.events.TicketMessageIdEvent
import signaling.events.UserActionEvent
import signaling.events.UserCallEvent
import signaling.events.UserPresenceEvent
import signaling.events.UserRemovedEvent

/**
 * Call start() to begin and stop() to halt; stop drops every pending retry, so a later start()
 * begins again from the polling-server request.
 */
class LongPollService {
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * this service; both retry loops run on it.
     */
    private val handler: Handler = Handler()
    private val connectivityService by ServiceDelegate(ConnectivityService::class.java)
    private val httpClient by ServiceDelegate(PollingHttpClient::class.java)
    private val taborClient by ServiceDelegate(CoreTaborClient::class.java)
    /**
     * The poll currently in flight; each callback clears it, and executePoll cancels a leftover
     * one before starting the next.
     */
    private var pollRequest: AsyncRequest? = null
    /**
     * Cursor sent back as the "ts" query parameter; zero means none is sent, and the server's
     * value replaces it after every successful poll.
     */
    private var lastTimestamp: Long = 0
    /**
     * Empty until the polling-server command succeeds; a blank value there leaves the loop
     * stopped.
     */
    private var pollUrl: String = ""

    /**
     * Takes "ts" as the next cursor and hands the "signals" array to the companion dispatcher; the
     * cursor is stored before dispatch, so the follow-up poll in onResponse already carries it.
     */
    private fun processResponse(response: TaborHttpResponse) {
        val responseObject = SafeJsonObject(response.body)
        Log.d("LpMessageService", responseObject.toString())
        this.lastTimestamp = responseObject.getLong("ts")
        val signalsArray: SafeJsonArray = responseObject.getJsonArray("signals")

        dispatchSignals(signalsArray)
    }

    /**
     * Starts one poll against pollUrl; without a network it only re-arms the 5-second delayed poll
     * and sends nothing.
     */
    private fun executePoll() {
        pollRequest?.cancel()
        if (!connectivityService.isNetworkConnectionAvailable) {
            scheduleDelayedPoll()
            return
        }
        Log.d("LpMessageService", "poll " + this.pollUrl)

        val request: TaborHttpRequest = TaborHttpRequest()
        request.url = this.pollUrl
        // Example: lastTimestamp 0 sends the bare URL, while 1234 adds ts=1234 as a query
        // parameter.
        if (this.lastTimestamp != 0L) {
            request.setQueryParameter("ts", this.lastTimestamp.toString())
        }
        pollRequest = this.httpClient.execute(
            request,
            object : HttpCallback {
                // Cancellation neither retries nor reschedules, so the loop continues only if
                // another executePoll call follows.
                override fun onCancel(asyncRequest: AsyncRequest) {
                    Log.d("LpMessageService", "polling cancelled")
                    pollRequest = null
                }

                // Transport errors wait 5 seconds, then retry with the same URL and cursor.
                override fun onError(asyncRequest: AsyncRequest, error: String) {
                    Log.d("LpMessageService", "polling error: $error")
                    pollRequest = null
                    scheduleDelayedPoll()
                }

                override fun onResponse(
                    asyncRequest: AsyncRequest,
                    response: TaborHttpResponse?
                ) {
                    pollRequest = null
                    // A missing response or any status other than 200 counts as a failed poll and
                    // falls back to the delayed retry.
                    if (response == null || response.code != 200) {
                        Log.d(
                            "LpMessageService",
                            "pollingresponse code: " + (response?.code?.toString() ?: "null")
                        )
                        scheduleDelayedPoll()
                        return
                    }
                    Log.d("LpMessageService", "polling response code: 200")
                    // A 200 reply can still carry API errors in its body; TaborError checks the
                    // response for them, and any error leads to the delayed retry rather than
                    // dispatch.
                    val error: TaborError = TaborError(request.method, response)
                    if (error.hasErrors()) {
                        Log.d(
                            "LpMessageService",
                            "polling has error " + error.firstErrorText + "}"
                        )
                        scheduleDelayedPoll()
                        return
                    }
                    Log.d("LpMessageService", "polling success")
                    this@LongPollService.processResponse(response)
                    // Re-polls with no delay, which keeps the long-poll chain going after each
                    // success.
                    executePoll()
                }
            })
    }


    /**
     * Posts a one-shot retry 5000 ms out on the handler; stop() clears it.
     */
    private fun scheduleDelayedPoll() {
        handler.postDelayed({ executePoll() }, 5000L)
    }

    /**
     * Fetches the poll URL and starting cursor; while offline or on failure it retries itself
     * every 5 seconds, and on success it hands over to executePoll.
     */
    private fun requestPollingServer() {
        if (!connectivityService.isNetworkConnectionAvailable) {
            scheduleSessionRetry()
            return
        }

        val command = GetPollingServerCommand()
        // Registered with this instance as owner, the same key later passed to unregisterCallbacks
        // in stop().
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                scheduleSessionRetry()
            }

            override fun onSuccess() {
                pollUrl = command.url()
                // The server's timestamp replaces any cursor left from an earlier session.
                lastTimestamp = command.getTs()
                // Only a non-blank URL starts polling; otherwise nothing is scheduled and the
                // service stays idle until start() is called again.
                if (pollUrl.isNotBlank()) {
                    executePoll()
                }
            }
        })
    }

    private fun scheduleSessionRetry() {
        handler.postDelayed(Runnable { requestPollingServer() }, 5000L)
    }

    fun start() {
        Log.d("LpMessageService", "started service")
        requestPollingServer()
    }

    /**
     * Order: pending retries are dropped first, then the polling-server callback is detached, then
     * the live poll is cancelled.
     */
    fun stop() {
        Log.d("LpMessageService", "stopped service")
        // A null token removes every pending runnable, covering both delayed polls and session
        // retries.
        handler.removeCallbacksAndMessages(null as Any?)
        taborClient.unregisterCallbacks(this)
        pollRequest?.cancel()
    }

    /**
     * Signal routing shared by the poll loop and dispatchSignalString; it keeps no fields and
     * looks up the event bus and client through ServiceDelegate inside each call.
     */
    companion object SignalDispatcher {

        /**
         * Routes one signal by its case-insensitive "type", reads fields from its "data" object
         * and posts a matching event; an unrecognised type posts nothing.
         */
        private fun dispatchSignal(signalObject: SafeJsonObject) {
            val eventBus by ServiceDelegate(EventBus::class.java)
            val type = signalObject.getString("type")
            Log.d("LpMessageService", "handleCustomSignalObject type: $type")
            if (type.equals("edit", ignoreCase = true)) {
                val fromId = signalObject.getJsonObject("data").getLong("from_id")
                val messageId = signalObject.getJsonObject("data").getLong("message_id")
                eventBus.post(ReadReceiptEvent(fromId, messageId))
                return
            }
            if (type.equals("information", ignoreCase = true)) {
                val fromId = signalObject.getJsonObject("data").getLong("from_id")
                val tagId = signalObject.getJsonObject("data").getString("tag_id")
                val title = signalObject.getJsonObject("data").getString("title")
                val body = signalObject.getJsonObject("data").getString("body")
                val deeplinkType = signalObject.getJsonObject("data").getString("type")
                eventBus.post(InformationEvent(fromId, tagId, title, body, deeplinkType))
                return
            }
            // Typing, read and balance use postUpdate with kind codes 0, 1 and 2; balance passes
            // no ids.
            if (type.equals("typing", ignoreCase = true)) {
                val fromId = signalObject.getJsonObject("data").getLong("from_id")
                eventBus.postUpdate(fromId, 0, 0)
                return
            }
            if (type.equals("read", ignoreCase = true)) {
                val fromId = signalObject.getJsonObject("data").getLong("from_id")
                eventBus.postUpdate(fromId, 0, 1)
                return
            }
            if (type.equals("reaction", ignoreCase = true)) {
                val fromId = signalObject.getJsonObject("data").getLong("from_id")
                val messageId = signalObject.getJsonObject("data").getLong("message_id")
                eventBus.post(ReactionEvent(fromId, messageId))
                return
            }
            if (type.equals("balance", ignoreCase = true)) {
                eventBus.postUpdate(0, 0, 2)
                return
            }
            if (type.equals("support_dialog", ignoreCase = true)) {
                val dialogId = signalObject.getJsonObject("data").getLong("support_dialog_id")
                val fromCompanionId =
                    signalObject.getJsonObject("data").getLong("from_companion_id")
                eventBus.post(TicketEvent(dialogId))
                return
            }
            if (type.equals("edit_support_message", ignoreCase = true)) {
                val messageId = signalObject.getJsonObject("data").getLong("from_companion_id")
                val supportMessageId =
                    signalObject.getJsonObject("data").getInteger("support_message_id")
                val dialogId =
                    signalObject.getJsonObject("data").getInteger("support_dialog_id")
                eventBus.post(
                    TicketMessageIdEvent(
                        messageId,
                        dialogId,
                        supportMessageId
                    )
                )
                return
            }
            // Example: event "Guest" lowercases to "guest" and posts kind 4 with from_id and
            // support_dialog_id; an unknown event name maps to null and posts nothing.
            if (type.equals("counters", ignoreCase = true)) {
                val data = signalObject.getJsonObject("data")
                var packId = data.getLong("from_id")
                val companionId = data.getInteger("support_dialog_id")
                val typeCounter = data.getString("event")
                Log.d("LpMessageService", "counter type $typeCounter")
                // Counter kind codes passed on to the event bus
                val nType = when (typeCounter.lowercase()) {
                    "message" -> 3
                    "guest" -> 4
                    "support_message" -> 9
                    "friend" -> 5
                    "event" -> 6
                    "sympathy" -> 7
                    "notification" -> 8
                    else -> null
                }

                // For support_message counters the first id comes from from_companion_id instead
                // of from_id.
                if (nType == 9) {
                    packId = data.getLong("from_companion_id")
                }

                if (nType != null) {
                    eventBus.postUpdate(packId, companionId, nType)
                }
            } else if (type.equals("call", ignoreCase = true)) {
                val data = signalObject.getJsonObject("data")
                val userId: Long = data.getLong("from_id")
                val callId = data.getString("call_status_data")
                val signalType = data.getString("type")
                val signalData = data.getString("data")

                Log.d("LpMessageService", "        id=${userId}, type=${signalType}, data=${signalData}")
                // Example: "[compressed#abc]" yields key "abc"; the payload is fetched
                // asynchronously, written back into this data object, and the whole signal goes
                // through dispatchSignal again, this time taking the plain branch.
                if (signalData.startsWith("[compressed#")) {
                    val key = signalData.removePrefix("[compressed#").removeSuffix("]")
                    decompressAndDispatch(key) { decompressed ->
                        handleDecompressedCall(data, signalObject, decompressed)
                    }
                } else {
                    // Payload branches parse the string into a SafeJsonObject that shadows the
                    // outer string; the other branches post an event with the sender id, plus the
                    // call id where the event takes one. Unlisted types are ignored.
                    when {
                        signalType == "candidate" -> {
                            val signalData = SafeJsonObject(signalData)
                            val candidate = signalData.getString("candidate")
                            val sdpMid = signalData.getString("sdpMid")
                            val sdpMLineIndex = signalData.getInteger("sdpMLineIndex")
                            eventBus.post(
                                IceCandidateEvent(userId, callId, candidate, sdpMid, sdpMLineIndex)
                            )
                        }
                        signalType == "offer" -> {
                            val signalData = SafeJsonObject(signalData)
                            val offer = signalData.getString("sdp")
                            eventBus.post(SdpAnswerEvent(userId, callId, offer))

                        }
                        signalType == "restart" -> {
                            val signalData = SafeJsonObject(signalData)
                            val sdpOffer = signalData.getString("sdp")
                            eventBus.post(SdpExchangeEvent(userId, callId, sdpOffer))
                        }
                        signalType == "answer" -> {
                            val signalData = SafeJsonObject(signalData)
                            val answer = signalData.getString("sdp")
                            eventBus.post(StatusSdpEvent(userId, callId, answer))
                        }
                        signalType == "answered" -> eventBus.post(StatusEvent(userId, callId))
                        signalType == "leave" -> eventBus.post(StatusMessageEvent(userId, callId))
                        signalType == "left" -> eventBus.post(StatusNoticeEvent(userId, callId))
                        signalType == "error" -> eventBus.post(StatusAckEvent(userId, callId))
                        signalType == "message" -> eventBus.post(UserRemovedEvent(userId))
                        signalType == "edit" -> eventBus.post(UserPresenceEvent(userId))
                        signalType == "delete" -> eventBus.post(UserActionEvent(userId))
                        signalType == "permission" -> eventBus.post(UserCallEvent(userId))
                        signalType == "busy" -> eventBus.post(FromUserEvent(userId))
                        signalType == "info" -> {
                            val signalData = SafeJsonObject(signalData)
                            // An info payload without an "audio" key posts nothing.
                            if (signalData.hasName("audio")) {
                                val audio = signalData.getBoolean("audio")
                                eventBus.post(CallEvent(userId, audio))
                            }
                        }
                    }
                }
            }
        }

        /**
         * Changes the original data object in place, so the re-dispatched signal finds the
         * decompressed text under "data".
         */
        private fun handleDecompressedCall(dataObject: SafeJsonObject, fullObject: SafeJsonObject, decompressed: String) {
            dataObject.setString("data", decompressed)
            dispatchSignal(fullObject)
        }

        /**
         * The decompressed text must itself be a JSON array of signals.
         */
        private fun handleDecompressedSignals(decompressed: String) {
            dispatchSignals(SafeJsonArray(decompressed))
        }

        /**
         * Runs PostDecompressCommand for the key and calls func only with a non-null result;
         * failures are only logged and the signal is dropped.
         */
        private fun decompressAndDispatch(key: String, func: (String) -> Unit) {
            val coreTaborClient by ServiceDelegate(CoreTaborClient::class.java)
            Log.d("LpMessageService", "loadCompressedCallData key=$key")
            val command = PostDecompressCommand(key)
            // The owner is the class object, since the companion has no service instance to pass.
            coreTaborClient.request(
                LongPollService::class.java, command,
                DecompressCallback(command, func)
            )
        }

        /**
         * Keeps the command so its value can be read once the request succeeds, then passes that
         * value to the continuation.
         */
        class DecompressCallback(
            private val command: PostDecompressCommand,
            private val func: (String) -> Unit
        ) : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                Log.d("LpMessageService", "loadCompressedCallData error: ${error.firstErrorText}")
            }

            override fun onSuccess() {
                command.value?.let { decompressed ->
                    Log.d("LpMessageService", "loadCompressedCallData decompressed value $decompressed")
                    func(decompressed)
                }
            }
        }


        /**
         * Dispatches the array's objects one by one in array order; an empty array posts nothing.
         */
        fun dispatchSignals(signalsArray: SafeJsonArray) {
            Log.d("LpMessageService", "Handle signals")
            val signals = mutableListOf<SafeJsonObject>()
            for (i in 0 until signalsArray.length()) {
                signals.add(signalsArray.getJsonObject(i))
            }
            for (signalObject in signals) {
                dispatchSignal(signalObject)
            }
        }


        /**
         * Entry point for raw signal text from outside the poll loop: a "[compressed#key]" string
         * is decompressed into a JSON array before dispatch, and anything else is parsed directly
         * as an array.
         */
        fun dispatchSignalString(str: String) {
            if (str.startsWith("[compressed#")) {
                val key = str.removePrefix("[compressed#").removeSuffix("]")
                decompressAndDispatch(key) { decompressed ->
                    handleDecompressedSignals(decompressed)
                }
            } else {
                dispatchSignals(SafeJsonArray(str))
            }
        }
    }
}
