/*
 * Resends messages still pending from the last day whenever the network becomes available: once at
 * construction if already connected, and again on each reported change to connected. A pending
 * batch is loaded from MessageStorage, handed to the Handler with a one-second delay, and then
 * posted one PostMessageCommand at a time inside the block built in launchResend. The resending
 * flag is set when a batch is scheduled and cleared after its loop ends, so no second batch is
 * loaded in between. A failed send is saved with the Error state and announced on the EventBus.
 */
package app.dialog.sync

import android.os.Handler
import app.data.MessageStorage
import app.delegates.awaitCommand
import app.eventbus.EventBus
import org.joda.time.DateTime
import q4.E0_2
import q4.d
import q4.f0_2
import q4.g
import q4.w0_2
import ru.dalmenix.search2.client.ConnectivityService
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.messages.PostMessageCommand
import ru.dalmenix.search2.data.MessageData
import ru.dalmenix.search2.data.enums.MessageState
import signaling.events.MessageChangedEvent

class UnsentMessageResender(
    private val connectivityService: ConnectivityService,
    private val taborClient: CoreTaborClient,
    private val messagesDao: MessageStorage,
    private val eventBus: EventBus
) {
    /**
     * Stays true from scheduling a batch until its send loop finishes; while it is set,
     * resendUnsentMessages does nothing.
     */
    private var resending = false
    /**
     * A no-argument Handler is bound to the looper of the constructing thread, so delayed batches
     * are posted to that thread.
     */
    private val handler = Handler()

    init {
        var connected = connectivityService.isNetworkConnectionAvailable
        if (connected) {
            resendUnsentMessages()
        }
        // The listener compares each report with the captured connected value, so a repeated
        // report of the same state is ignored and only a change to connected triggers a resend.
        connectivityService.registerListener { element ->
            if (connected != element) {
                connected = element == true
                if (connected) {
                    resendUnsentMessages()
                }
            }
        }
    }

    private fun launchResend(messages: List<MessageData>): E0_2 {
        return w0_2.d(f0_2.c()) {
            for (message in messages) {
                val command = PostMessageCommand(
                    message.localId,
                    message.profileId,
                    message.message,
                    message.replay?.messageId
                )
                try {
                    g(f0_2.a()) {
                        taborClient.awaitCommand(this, command)
                    }
                } catch (e: Exception) {
                    // Stop when offline; otherwise mark the message as failed.
                    if (!connectivityService.isNetworkConnectionAvailable) {
                        // Leaving the loop here leaves this message and the remaining ones
                        // unchanged, and still reaches the flag reset below.
                        break
                    }
                    message.messageState = MessageState.Error
                    messagesDao.saveMessage(message)
                    eventBus.post(MessageChangedEvent(message))
                }
                eventBus.post(MessageChangedEvent(message))
            }
            resending = false
        }
    }

    private fun scheduleResend(messages: List<MessageData>) {
        resending = true
        handler.postDelayed({ resendAfterDelay(messages) }, 1000L)
    }

    private fun resendAfterDelay(messages: List<MessageData>) {
        launchResend(messages)
    }

    private fun resendUnsentMessages() {
        if (!resending) {
            val list: List<MessageData> =
                messagesDao.getPendingMessages(DateTime.now().minusDays(1))
            scheduleResend(list)
        }
    }

}
