/*
 * Keeps a price list in the PricesCache DAO and refreshes it from the server with GetPricesCommand
 * no more than once per FETCH_PRICES_TIMEOUT. fetchPrices is the path that sends the request.
 * getPrices wraps it in a suspend call, and pricingFlow starts it when collected before relaying
 * the DAO's live data. A successful response is stored in the DAO before any callback runs.
 */
package ru.dalmenix.search2.repositories

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import app.delegates.TimeTrackerFactory
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetPricesCommand
import ru.dalmenix.search2.dao.PricesCache
import ru.dalmenix.search2.dao.ServiceType
import ru.dalmenix.search2.data.PricesData
import ru.dalmenix.search2.data.exceptions.TaborErrorException

@StabilityInferred(parameters = 0)
class PricingRepository(
    timeTrackerFactory: TimeTrackerFactory,
    private val taborClient: CoreTaborClient,
    private val pricingDao: PricesCache,
) {
    private val timeTracker by lazy { timeTrackerFactory.forGroup(javaClass.simpleName) }
    val pricingLive by lazy { pricingDao.getPricingLive() }
    /**
     * Each collection first starts a fetch with no callback and then emits the DAO's live values,
     * so a price list inserted by that fetch arrives as a later emission.
     */
    val pricingFlow: Flow<PricesData> = flow {
        fetchPrices()
        emitAll(pricingLive.asFlow())
    }

    interface FetchCallback {
        fun onPrices(data: PricesData)
        fun onError(error: TaborError)
    }

    /**
     * A missing price list or a missing section gives a one-element array holding a default Cost,
     * never an empty array.
     */
    fun getCostsByType(type: ServiceType): Array<PricesData.Cost> {
        return when (type) {
            ServiceType.Vip -> pricingLive.value?.vip
            ServiceType.WriteMe -> pricingLive.value?.writeMe
            ServiceType.VelsaVikByCities -> pricingLive.value?.velsaVikByCities
            ServiceType.VelsaVikByCountry -> pricingLive.value?.velsaVikByCountry
            ServiceType.ProfileUp -> pricingLive.value?.profileUp
            ServiceType.FastFenbefen -> pricingLive.value?.fastFenbefen
        } ?: arrayOf(PricesData.Cost())
    }

    suspend fun getPrices(withCached: Boolean = false): PricesData {
        // Passing true makes the cached branch call back when no request is needed, so the
        // coroutine still resumes. A failure is rethrown as TaborErrorException.
        suspendCoroutine { continuation ->
            fetchPrices(true, object : FetchCallback {
                override fun onPrices(data: PricesData) {
                    continuation.resume(Unit)
                }

                override fun onError(error: TaborError) {
                    continuation.resumeWithException(TaborErrorException(error))
                }
            })
        }
        // The result is read back from the DAO, not taken from the callback's data.
        return pricingDao.getPricing()
    }

    @JvmOverloads
    fun fetchPrices(
        withCached: Boolean = false,
        callback: FetchCallback? = null,
    ) {
        // Sends a request only if the DAO is empty or the tracker does not report "fetchPrices"
        // within the timeout. The mark is set before sending, so calls made during the request do
        // not send again.
        if (!pricingDao.hasPricing() ||
            !timeTracker.isWithinInterval("fetchPrices", FETCH_PRICES_TIMEOUT)) {
            timeTracker.markNow("fetchPrices")
            val cmd = GetPricesCommand()
            taborClient.request(this, cmd, object : CoreTaborClient.BaseCallback() {
                override fun onSuccess() {
                    pricingDao.insertPricing(cmd.pricesData)
                    callback?.onPrices(cmd.pricesData)
                }

                override fun onFailure(error: TaborError) {
                    // Removing the mark lets the next call retry at once instead of waiting out
                    // the interval.
                    timeTracker.remove("fetchPrices")
                    callback?.onError(error)
                }
            })
        } else {
            // When the data is fresh and withCached is false, the callback is never called.
            if (withCached && callback != null) {
                callback.onPrices(pricingDao.getPricing())
            }
        }
    }

    companion object {
        /**
         * 1 × 60 × 60 × 1000 = 3,600,000 ms.
         */
        private const val FETCH_PRICES_TIMEOUT = 1 * 60 * 60 * 1000L // 1 hour
    }
}
