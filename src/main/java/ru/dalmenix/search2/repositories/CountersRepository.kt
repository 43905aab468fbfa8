/*
 * Keeps app-wide counters in a CounterRepository and refreshes them from the server's
 * IndicatorsCommand, rate-limited for each request kind by a time tracker. Readers get a counter
 * once or as LiveData; the writes either store a value, reset it to 0 or pass a value to
 * increment.
 */
package ru.dalmenix.search2.repositories

import androidx.lifecycle.LiveData
import app.data.CounterRepository
import app.delegates.TimeTrackerFactory
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.IndicatorsCommand
import ru.dalmenix.search2.data.enums.CounterType

class CountersRepository(
        timeTrackerFactory: TimeTrackerFactory,
        private val taborClient: CoreTaborClient,
        private val countersDao: CounterRepository
) {

    interface RefreshCallback {
        fun onSuccess()

        fun onFailure()
    }

    /**
     * Hands count to the DAO's increment, unlike resetCount, which stores 0.
     */
    fun setCount(messagesCount: CounterType, count: Int) {
        countersDao.increment(messagesCount, count)
    }

    fun resetCount(type: CounterType) {
        countersDao.storeCounter(type, 0)
    }

    fun requestIndicators(full: Boolean, force: Boolean = false, callback: RefreshCallback? = null) {
        // Partial and full refreshes have separate keys, so one does not hold back the other.
        val key = "requestIndicators_$full"
        // Skip when the same request already ran within the last five minutes, unless forced.
        if (!force && tracker.isWithinInterval(key, 300000L)) {
            return
        }
        // Marked before the request is sent, so a second call made while the request runs is
        // skipped too.
        tracker.markNow(key)
        val command = IndicatorsCommand(full)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                countersDao.storeCounter(CounterType.RegisteredUsersCount, command.totalCount)
                countersDao.storeCounter(CounterType.MaleOnlineUsersCount, command.maleOnlineCount)
                countersDao.storeCounter(CounterType.FemaleOnlineUsersCount, command.femaleOnlineCount)
                countersDao.storeCounter(CounterType.TicketMessagesCount, command.ticketMessagesCount)

                // A full refresh also stores the seven personal counters; a partial one updates
                // only the four above.
                if (full) {
                    countersDao.storeCounter(CounterType.FriendsCount, command.friendCount)
                    countersDao.storeCounter(CounterType.MessagesCount, command.messageCount)
                    countersDao.storeCounter(CounterType.EventCount, command.eventCount)
                    countersDao.storeCounter(CounterType.SystemEventCount, command.notificationCount)
                    countersDao.storeCounter(CounterType.SympathyNewYouLikedCount, command.sympathyCount)
                    countersDao.storeCounter(CounterType.GuestCount, command.guestCount)
                    countersDao.storeCounter(CounterType.GiftCount, command.giftCount)
                }

                callback?.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                // Clearing the mark lets the next call retry at once instead of waiting out the
                // interval.
                tracker.remove(key)
                callback?.onFailure()
            }
        })
    }

    fun getCount(counterType: CounterType): Int {
        return countersDao.readCounter(counterType)
    }

    fun getCounterLive2(counterType: CounterType): LiveData<Int?> {
        return countersDao.observe(counterType)
    }

    /**
     * Lazy, so it is created on first use in requestIndicators even though it is declared after
     * it; there is one tracker group per class name.
     */
    private val tracker by lazy { timeTrackerFactory.forGroup(CountersRepository::class.java.simpleName) }


    /**
     * Zeros all four sympathy counters, including three that requestIndicators never writes.
     */
    fun resetSympathyCounters() {
        resetCount(CounterType.SympathyNewYouLikedCount)
        resetCount(CounterType.SympathyNewMutualCount)
        resetCount(CounterType.SympathyMutualCount)
        resetCount(CounterType.SympathyYouLikedCount)
    }

}
