/*
 * Loads pages of balance history from the server and returns them to an optional listener.
 * getBalanceHistory builds a GetBalanceHistoryCommand and sends it through the client. On success
 * the callback reads the items, the total count and the page count from that same command.
 */
package app.messages

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetBalanceHistoryCommand
import ru.dalmenix.search2.data.BalanceHistoryData

/**
 * Работа с историей баланса
 */
class BalanceHistoryRepository(private val taborClient: CoreTaborClient) {

    fun getBalanceHistory(page: Int = 1, requireCounter: Boolean = true, requireItems: Boolean = true, callback: BalanceHistoryListener? = null) {
        // The command takes requireItems before requireCounter, the reverse of this method's
        // parameter order.
        val command = GetBalanceHistoryCommand(page, requireItems, requireCounter)
        taborClient.request(this, command, BalanceHistoryCallback(callback, command, page))
    }

    class BalanceHistoryCallback(private val listener: BalanceHistoryListener?,
                                 private val command: GetBalanceHistoryCommand,
                                 private val page: Int) : CoreTaborClient.BaseCallback() {
        override fun onSuccess() {
            listener?.onLoaded(command.items, command.count, page, command.pageCount)
        }

        override fun onFailure(error: TaborError) {
            listener?.onFailure(error)
        }
    }

    interface BalanceHistoryListener {
        fun onLoaded(items: List<BalanceHistoryData>, count: Int, page: Int, pageCount: Int)
        fun onFailure(error: TaborError)
    }
}
