/*
 * Keeps server prices in PricesCache and refetches them at most once an hour, with the timing
 * tracked under this class's simple name. fetchPrices is the only network path; pricesFlow and
 * awaitPrices both call it and then read prices from the cache.
 */
package app.messages

import androidx.lifecycle.asFlow
import ru.dalmenix.search2.dao.PricesCache
import app.delegates.TimeTrackerFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetPricesCommand
import ru.dalmenix.search2.data.PricesData
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class PricesRepository(
        timeTrackerFactory: TimeTrackerFactory,
        private val taborClient: CoreTaborClient,
        private val pricingDao: PricesCache) {

    companion object {}

    private val tracker by lazy { createTracker(timeTrackerFactory, this) }

    val pricesLiveData by lazy { pricingDao.getPricingLive() }
    /**
     * Each collection calls fetchPrices, which may skip the request, then relays every cache
     * update, so collectors get cached prices first and fresh ones when they arrive.
     */
    val pricesFlow: Flow<PricesData> = flow {
        fetchPrices()
        emitAll(pricesLiveData.asFlow())
    }

    @JvmOverloads
    fun fetchPrices(withCached: Boolean = false, callback: PricesCallback? = null) {
        // Skip the request if cached prices exist and were fetched within the last hour
        if (pricingDao.hasPricing() && tracker.isWithinInterval("fetchPrices", 3600000)) {
            if (withCached && callback != null) {
                callback.onSuccess(pricingDao.getPricing())
            }
            return
        }

        // Marked before sending, so with cached prices present a second call during the request is
        // skipped. For example, a call at 10:00 sends, one at 10:20 returns early, and one at
        // 11:01 sends again.
        tracker.markNow("fetchPrices")

        val command = GetPricesCommand()
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                pricingDao.insertPricing(command.pricesData)
                callback?.onSuccess(command.pricesData)
            }

            override fun onFailure(error: TaborError) {
                // Clearing the mark lets the next call retry at once instead of waiting out the
                // hour.
                tracker.remove("fetchPrices")
                callback?.onError(error)
            }
        })
    }

    /**
     * Cached results are requested, so when the cache is fresh the coroutine resumes immediately;
     * the result is then read from the cache.
     */
    suspend fun awaitPrices(withCached: Boolean): PricesData {
        suspendCoroutine<Unit> { continuation ->
            fetchPrices(true, object : PricesCallback {
                override fun onSuccess(data: PricesData) {
                    continuation.resume(Unit)
                }

                override fun onError(error: TaborError) {
                    continuation.resumeWithException(TaborErrorException(error))
                }
            })
        }
        return pricingDao.getPricing()
    }

    private fun createTracker(timeTrackerFactory: TimeTrackerFactory, requester: Any) =
            timeTrackerFactory.forGroup(requester.javaClass.simpleName)

    interface PricesCallback {
        fun onSuccess(data: PricesData)
        fun onError(error: TaborError)
    }
}
