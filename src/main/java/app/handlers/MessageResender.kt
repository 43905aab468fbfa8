/*
 * Collects messages from the last day that are still pending or sending, and hands them to
 * ResendMessagesCoroutine. This runs once at construction if the network is up, and again on each
 * reconnect through ConnectivityListener. The resending flag blocks overlapping runs; it is set
 * here and cleared by the coroutine when it finishes. The shared BooleanRef holds the last known
 * connectivity, so the listener can skip repeated reports.
 */
package app.handlers

import android.os.Handler
import app.eventbus.EventBus
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.ArrayList
import org.joda.time.DateTime
import ru.dalmenix.search2.client.ConnectivityService
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.dao.BaseDao
import ru.dalmenix.search2.dao.MessageDao
import ru.dalmenix.search2.data.MessageData
import ru.dalmenix.search2.data.enums.MessageState

class MessageResender(
    val connectivity: ConnectivityService,
    val core: CoreTaborClient,
    val messageDao: MessageDao,
    val scheduler: EventBus
) {

    var resending = false
    /**
     * Handler() binds to the looper of the constructing thread and throws if that thread has none.
     */
    val handler = Handler()

    init {
        val isConnected = Ref.BooleanRef()
        isConnected.element = connectivity.isNetworkConnectionAvailable

        // some messages may not be sent and we should retry sending them
        if (isConnected.element) {
            resendPending()
        }

        // We should retry sending pending messages if some failed again due to network problems
        connectivity.registerListener(ConnectivityListener(isConnected, this))
    }

    fun resendPending() {
        if (resending) {
            return
        }

        val since = DateTime.now().minusDays(1)

        // The query runs under a lock on the database object. Rows are copied into a list, so the
        // cursor is closed before the lock is released.
        val list = synchronized(messageDao.database) {
            val cursor = messageDao.query(
                "SELECT LOCAL_ID, PROFILE_ID, FROM_ID, MESSAGE_ID, MESSAGE, PUT_TIME, UNREAD, VOICE_URL, VOICE_DURATION, POST_ID, CALL_DIRECTION, CALL_TYPE, CALL_DURATION, CALL_STATUS, IS_EDITED FROM MESSAGES WHERE PUT_TIME > ? AND (UNREAD = ? OR UNREAD = ?)ORDER BY PUT_TIME, MESSAGE_ID",
                BaseDao.formatDateTime(since),
                BaseDao.messageStateToString(MessageState.SendPending),
                BaseDao.messageStateToString(MessageState.Sending)
            )
            val messages = ArrayList<MessageData>()
            while (cursor.moveToNext()) {
                messages.add(messageDao.readMessage(cursor))
            }
            cursor.close()
            messages
        }
        resending = true
        // After a 1000 ms delay, the resend coroutine is launched on the main dispatcher. The flag
        // is already set, so calls in between return early.
        handler.postDelayed({ GlobalScope.launch(Dispatchers.Main) { ResendMessagesCoroutine(list, this@MessageResender).resend() } }, 1000)
    }
}
