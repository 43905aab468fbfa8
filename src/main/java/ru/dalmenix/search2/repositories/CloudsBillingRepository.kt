/*
 * Sends refill payments, VIP and TOP subscription purchases, and subscription management requests
 * to the billing backend through CoreTaborClient. It also lists plans and saved cards. Each call
 * builds a command object, passes it to asyncRequest and then reads the results back from that
 * same object. Subscription state is fetched once into a RepositoryCachedData and mirrored into a
 * MutableStateFlow, and the restore, cancel and update methods rewrite both so that collectors see
 * the change. The public flows start a request on collection and first emit whatever their
 * StateFlow already holds. reset clears the cached refill command and subscription data so the
 * next read goes back to the server.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.Period
import java.math.BigDecimal
import ru.dalmenix.search2.asyncRequest
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.DeleteQuasaViaSubscriptionCommand
import ru.dalmenix.search2.client.commands.GetQuasaViaCardsCommand
import ru.dalmenix.search2.client.commands.GetQuasaViaCommand
import ru.dalmenix.search2.client.commands.GetQuasaViaKeyCommand
import ru.dalmenix.search2.client.commands.GetQuasaViaSubscriptionsCommand
import ru.dalmenix.search2.client.commands.PostQuasaViaPaymentCommand
import ru.dalmenix.search2.client.commands.PostQuasaViaSubscriptionCommand
import ru.dalmenix.search2.client.commands.RemoveQuasaViaCardCommand
import ru.dalmenix.search2.client.commands.RestoreQuasaViaSubscriptionCommand
import ru.dalmenix.search2.data.CloudsResultData
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.data.PlanData
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.isTrue

class CloudsBillingRepository(
    private val coreTaborClient: CoreTaborClient,
    private val pricingRepository: PricingRepository,
    private val profilesRepository: ProfilesRepository
) {

    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so the public suspend methods that
     * run in withContext(scope.coroutineContext) do their work on the main dispatcher. This scope
     * is not cancelled anywhere in this class.
     */
    private val scope = MainScope()

    /**
     * Holds the refill command once it has been fetched. plansFlow reads its plans, and reset sets
     * it back to null so the next collection fetches again.
     */
    private val _refillCommand = RepositoryCachedData<GetQuasaViaCommand?>()
    /**
     * getOrSet returns the cached command if there is one, otherwise it runs the request and
     * stores the command. The !! turns a null result into a NullPointerException.
     */
    private suspend fun requestCloudPaymentRefill() = _refillCommand.getOrSet {
        GetQuasaViaCommand().also { command ->
            coreTaborClient.asyncRequest(this@CloudsBillingRepository, command)
        }
    }!!
    /**
     * Pays a refill with a typed-in card in three steps: fetch the key, build a cryptogram from
     * number, expDate and cvv with that key, then post the payment. The key request must finish
     * first because the cryptogram needs it.
     */
    suspend fun refill(
        idem: String,
        index: Int,
        number: String,
        expDate: String,
        cvv: String,
        name: String,
        email: String,
        remember: Boolean
    ): CloudsResultData {
        return withContext(scope.coroutineContext) {
            val cloudPaymentKey = GetQuasaViaKeyCommand()
            coreTaborClient.asyncRequest(this@CloudsBillingRepository, cloudPaymentKey)

            // The cryptogram is built on Dispatchers.IO, off the main thread. A null result aborts
            // with a RuntimeException before any payment is posted.
            val cryptogram = withContext(Dispatchers.IO) {
                refillCryptogram(number, expDate, cvv, cloudPaymentKey)
            } ?: throw RuntimeException("Invalid cryptogram")

            val postQuasaViaPayment = PostQuasaViaPaymentCommand(
                idem,
                index,
                name,
                email,
                remember,
                cryptogram
            )
            coreTaborClient.asyncRequest(this@CloudsBillingRepository, postQuasaViaPayment)

            // The result is read from the command after asyncRequest returns, which is why the
            // command object is kept in a val.
            CloudsResultData(
                postQuasaViaPayment.success,
                postQuasaViaPayment.message,
                postQuasaViaPayment.billing3DSRedirectData
            )
        }
    }
    /**
     * Saved-card variant of refill. It sends no key request and builds no cryptogram, so only the
     * payment command goes out.
     */
    suspend fun refill(
        idem: String,
        index: Int,
        card: PaymentCardData
    ): CloudsResultData {
        return withContext(scope.coroutineContext) {
            // Saved cards are charged by their id, without a cryptogram.
            val postQuasaViaPayment = PostQuasaViaPaymentCommand(idem, index, card)
            coreTaborClient.asyncRequest(this@CloudsBillingRepository, postQuasaViaPayment)

            CloudsResultData(
                postQuasaViaPayment.success,
                postQuasaViaPayment.message,
                postQuasaViaPayment.billing3DSRedirectData
            )
        }
    }

    /**
     * The caller that sets the cached data also writes _quasaViaSubscriptionsDataFlow, so the
     * two are always updated together.
     */
    private val _quasaViaSubscriptionsData = RepositoryCachedData<QuasaViaSubscriptionsData?>(2000)
    /**
     * Starts as null, which quasaViaSubscriptionsDataFlow reads as "not loaded yet" and reset
     * writes to mark the data as stale.
     */
    private val _quasaViaSubscriptionsDataFlow = MutableStateFlow<QuasaViaSubscriptionsData?>(null)
    /**
     * On a cache miss this fetches the subscriptions and turns the raw answer into one Data per
     * service. The also after getOrSet writes the StateFlow on every call, cache hits included.
     * StateFlow skips the emit when the new data class equals the current value.
     */
    private suspend fun requestCloudPaymentSubscriptions() =
        _quasaViaSubscriptionsData.getOrSet {
            GetQuasaViaSubscriptionsCommand().also { command ->
                coreTaborClient.asyncRequest(this@CloudsBillingRepository, command)
            }.run {
                // Looks up the plan of the active subscription to get its length. With no active
                // subscription or no matching id, activeSubscriptionPeriod is null. Example: a
                // 90-day plan becomes a Period of 3 months.
                val vipSubscriptionFull = vipSubscriptions.find { it.id == activeVipSubscription?.productId }
                val vipDate = QuasaViaSubscriptionsData.Data(
                    subscriptions = vipSubscriptions,
                    isServiceAvailable = vipMayBuy,
                    hasSubscriptions = anyVipSubscriptions,
                    isAutoUpdate = activeVipSubscription?.prolongEnabled,
                    activeSubscriptionId = activeVipSubscription?.productId,
                    activeSubscriptionPeriod = vipSubscriptionFull?.days?.daysToPeriod(),
                    activeSubscriptionExpiresDate = activeVipSubscription?.expiresDate,
                    activeSubscriptionPurchaseDate = activeVipSubscription?.purchaseDate
                )

                // Same mapping as for VIP, taken from the top fields of the command.
                val topSubscriptionFull = topSubscriptions.find { it.id == activeTopSubscription?.productId }
                val topDate = QuasaViaSubscriptionsData.Data(
                    subscriptions = topSubscriptions,
                    isServiceAvailable = topMayBuy,
                    hasSubscriptions = anyTopSubscriptions,
                    isAutoUpdate = activeTopSubscription?.prolongEnabled,
                    activeSubscriptionId = activeTopSubscription?.productId,
                    activeSubscriptionPeriod = topSubscriptionFull?.days?.daysToPeriod(),
                    activeSubscriptionExpiresDate = activeTopSubscription?.expiresDate,
                    activeSubscriptionPurchaseDate = activeTopSubscription?.purchaseDate
                )

                QuasaViaSubscriptionsData(
                    vip = vipDate,
                    top = topDate
                )
            }
        }!!.also {
            _quasaViaSubscriptionsDataFlow.value = it
        }
    /**
     * Clears the cache first so that getOrSet misses and fetches again. The new data then also
     * reaches the StateFlow and its collectors.
     */
    suspend fun refreshCloudPaymentSubscriptions() {
        withContext(scope.coroutineContext) {
            _quasaViaSubscriptionsData.setData(null)
            requestCloudPaymentSubscriptions()
        }
    }

    /**
     * Returns the cached data when it is present, otherwise fetches it.
     */
    suspend fun quasaViaSubscriptionsData() = requestCloudPaymentSubscriptions()

    /**
     * Each read of this property builds a new cold flow. If nothing is loaded yet, it fetches
     * before collecting, so the first value a collector gets is real data. If that fetch throws,
     * the collector gets the exception.
     */
    val quasaViaSubscriptionsDataFlow: Flow<QuasaViaSubscriptionsData>
        get() = flow<QuasaViaSubscriptionsData?> {
            if (_quasaViaSubscriptionsDataFlow.value == null) {
                requestCloudPaymentSubscriptions()
            }
            // emitAll on a StateFlow never finishes, so collection runs until the collector is
            // cancelled. filterNotNull hides the null written by reset.
            emitAll(_quasaViaSubscriptionsDataFlow)
        }.filterNotNull()

    private val _plansFlow = MutableStateFlow<List<PlanData>>(emptyList())
    /**
     * Every collection starts a child coroutine that asks for the refill command. Once the command
     * is cached, later collections reuse it without a new request. If that child throws,
     * coroutineScope cancels the emitAll and the collector gets the exception.
     */
    val plansFlow: Flow<List<PlanData>> get() = flow {
        coroutineScope {
            launch {
                _plansFlow.value = requestCloudPaymentRefill().plans
            }
            // Collectors first receive the cached list, then the plans once the refill command
            // returns.
            emitAll(_plansFlow)
        }
    }

    private val _savedCardsFlow = MutableStateFlow<List<PaymentCardData>>(emptyList())
    /**
     * Unlike the refill command, the cards request is not cached, so every collection sends a new
     * GetQuasaViaCardsCommand. Its result replaces the whole list.
     */
    val savedCardsFlow: Flow<List<PaymentCardData>> get() = flow {
        coroutineScope {
            launch {
                val command = GetQuasaViaCardsCommand()
                coreTaborClient.asyncRequest(this@CloudsBillingRepository, command)
                _savedCardsFlow.value = command.cards.toList()
            }
            // Starts with the cached list until the cards request returns.
            emitAll(_savedCardsFlow)
        }
    }
    /**
     * If the remove request throws, the cached list stays as it was.
     */
    suspend fun removeSavedCard(card: PaymentCardData) {
        withContext(scope.coroutineContext) {
                coreTaborClient.asyncRequest(this@CloudsBillingRepository, RemoveQuasaViaCardCommand(card.id))
                // The cached list changes only after the remove request returns.
                _savedCardsFlow.value = _savedCardsFlow.value.filter { it.id != card.id }
        }
    }

    private val _vipSubscriptionsFlow = MutableStateFlow<List<Subscription>>(emptyList())
    /**
     * Builds display Subscription items from the VIP plans and their prices. Plans with no entry
     * in prices.cloudsVip are dropped by mapNotNull.
     */
    val vipSubscriptionsFlow: Flow<List<Subscription>> get() = flow {
        coroutineScope {
            launch {
                val data = requestCloudPaymentSubscriptions()
                val prices = pricingRepository.getPrices(true)
                // Saving against paying the weekly price for the same number of days
                val weekPrice = data.vip.subscriptions.firstOrNull { it.days == 7 }?.let { prices.cloudsVip[it.id]?.cost }
                // Example for eco: a week price of 100 and a 30-day plan at 400 give 100 / 7.0 *
                // 30 - 400 ≈ 28.57. A plan priced exactly at the weekly rate gives 0, so its eco
                // is null. A plan priced above that rate gives a negative eco. With no 7-day plan,
                // or no price for it, eco is null for every item.
                _vipSubscriptionsFlow.value = data.vip.subscriptions.mapNotNull {
                    val itemPrice = prices.cloudsVip[it.id]?.cost ?: return@mapNotNull null
                    Subscription(
                        id = it.id,
                        period = it.days.daysToPeriod(),
                        price = itemPrice.toBigDecimal(),
                        currency = "\u0440.",
                        trialPeriod = null,
                        eco = weekPrice?.let { week -> BigDecimal(week / 7.0 * it.days - itemPrice).takeIf { e -> e.signum() != 0 } },
                        special = when (it.days) {
                            // The badge depends only on the length in days, and any other length
                            // gets none.
                            30 -> Subscription.Special.Popular
                            90 -> Subscription.Special.Optimal
                            365 -> Subscription.Special.Profit
                            else -> null
                        },
                        timesPerPeriod = null
                    )
                }
            }
            emitAll(_vipSubscriptionsFlow)
        }
    }

    private val _topSubscriptionsFlow = MutableStateFlow<List<Subscription>>(emptyList())
    /**
     * TOP counterpart of vipSubscriptionsFlow. Here the saving is counted per service use, and
     * timesPerPeriod is passed through to each item.
     */
    val topSubscriptionsFlow: Flow<List<Subscription>> get() = flow {
        coroutineScope {
            launch {
                val data = requestCloudPaymentSubscriptions()
                val prices = pricingRepository.getPrices(true)
                // Cost of a single service per week, the base for the discount of the other plans
                val baseCost = data.top.subscriptions.firstOrNull { it.days == 7 && it.timesPerPeriod == 1 }?.let { prices.cloudsTop[it.id] }?.cost
                // eco is baseCost × timesPerPeriod − price. Example: a base of 50 and a 7-use plan
                // priced 300 give 350 − 300 = 50, and a zero difference gives null. Only the 7-day
                // plan with 7 uses is marked Popular.
                _topSubscriptionsFlow.value = data.top.subscriptions.mapNotNull {
                    val price = prices.cloudsTop[it.id] ?: return@mapNotNull null
                    Subscription(
                        id = it.id,
                        period = it.days.daysToPeriod(),
                        price = price.cost.toBigDecimal(),
                        currency = "\u0440.",
                        trialPeriod = null,
                        eco = baseCost?.let { base -> (base * it.timesPerPeriod - price.cost).toBigDecimal().takeIf { e -> e.signum() != 0 } },
                        special = if (it.days == 7 && it.timesPerPeriod == 7) Subscription.Special.Popular else null,
                        timesPerPeriod = it.timesPerPeriod
                    )
                }
            }
            emitAll(_topSubscriptionsFlow)
        }
    }

    /**
     * Buys a VIP plan with a typed-in card. It follows the same key-then-cryptogram order as
     * refill but posts a subscription command with the plan id.
     */
    suspend fun subscribeVip(
        idem: String,
        id: String,
        number: String,
        expDate: String,
        cvv: String,
        name: String,
        email: String,
        remember: Boolean
    ): CloudsResultData {
        return withContext(scope.coroutineContext) {
            val cloudPaymentKey = GetQuasaViaKeyCommand()
            coreTaborClient.asyncRequest(this@CloudsBillingRepository, cloudPaymentKey)

            val cryptogram = withContext(Dispatchers.IO) {
                refillCryptogram(number, expDate, cvv, cloudPaymentKey)
            } ?: throw RuntimeException("Invalid cryptogram")

            val postQuasaViaSubscription = PostQuasaViaSubscriptionCommand(
                idem,
                id,
                name,
                email,
                remember,
                cryptogram
            )

            // Only TaborErrorException is caught. Any other failure propagates without the cleanup
            // request.
            try {
                coreTaborClient.asyncRequest(this@CloudsBillingRepository, postQuasaViaSubscription)
            } catch (e: TaborErrorException) {
                // On error 106 the subscription is deleted before the error is rethrown
                if (e.error?.hasError(106).isTrue()) {
                    val deleteQuasaViaSubscription = DeleteQuasaViaSubscriptionCommand(id)
                    coreTaborClient.asyncRequest(this, deleteQuasaViaSubscription)
                }
                throw e
            }

            CloudsResultData(
                postQuasaViaSubscription.success,
                postQuasaViaSubscription.message,
                postQuasaViaSubscription.billing3DSRedirectData
            )
        }
    }
    /**
     * Saved-card variant of subscribeVip. It needs no key or cryptogram and does the same cleanup
     * on error 106.
     */
    suspend fun subscribeVip(
        idem: String,
        id: String,
        card: PaymentCardData,
    ): CloudsResultData {
        return withContext(scope.coroutineContext) {
            val postQuasaViaSubscription = PostQuasaViaSubscriptionCommand(idem, id, card)

            try {
                coreTaborClient.asyncRequest(this@CloudsBillingRepository, postQuasaViaSubscription)
            } catch (e: TaborErrorException) {
                // The delete is sent for the plan id passed in. If the delete request itself
                // throws, that exception propagates instead of e.
                if (e.error?.hasError(106).isTrue()) {
                    val deleteQuasaViaSubscription = DeleteQuasaViaSubscriptionCommand(id)
                    coreTaborClient.asyncRequest(this, deleteQuasaViaSubscription)
                }
                throw e
            }

            CloudsResultData(
                postQuasaViaSubscription.success,
                postQuasaViaSubscription.message,
                postQuasaViaSubscription.billing3DSRedirectData
            )
        }
    }

    /**
     * Same flow as the card-number subscribeVip, except that the cryptogram comes from
     * subscribeTopCryptogram.
     */
    suspend fun subscribeTop(
        idem: String,
        id: String,
        number: String,
        expDate: String,
        cvv: String,
        name: String,
        email: String,
        remember: Boolean
    ): CloudsResultData {
        return withContext(scope.coroutineContext) {
            val cloudPaymentKey = GetQuasaViaKeyCommand()
            coreTaborClient.asyncRequest(this@CloudsBillingRepository, cloudPaymentKey)

            val cryptogram = withContext(Dispatchers.IO) {
                subscribeTopCryptogram(number, expDate, cvv, cloudPaymentKey)
            } ?: throw RuntimeException("Invalid cryptogram")

            val postQuasaViaSubscription = PostQuasaViaSubscriptionCommand(
                idem,
                id,
                name,
                email,
                remember,
                cryptogram
            )
            try {
                coreTaborClient.asyncRequest(this@CloudsBillingRepository, postQuasaViaSubscription)
            } catch (e: TaborErrorException) {
                // On error 106 the subscription is deleted before the error is rethrown
                if (e.error?.hasError(106).isTrue()) {
                    val deleteQuasaViaSubscription = DeleteQuasaViaSubscriptionCommand(id)
                    coreTaborClient.asyncRequest(this, deleteQuasaViaSubscription)
                }
                throw e
            }

            CloudsResultData(
                postQuasaViaSubscription.success,
                postQuasaViaSubscription.message,
                postQuasaViaSubscription.billing3DSRedirectData
            )
        }
    }
    /**
     * Saved-card variant of subscribeTop, with the same error handling as the other subscribe
     * methods.
     */
    suspend fun subscribeTop(
        idem: String,
        id: String,
        card: PaymentCardData,
    ): CloudsResultData {
        return withContext(scope.coroutineContext) {
            val postQuasaViaSubscription = PostQuasaViaSubscriptionCommand(idem, id, card)
            try {
                coreTaborClient.asyncRequest(this@CloudsBillingRepository, postQuasaViaSubscription)
            } catch (e: TaborErrorException) {
                if (e.error?.hasError(106).isTrue()) {
                    val deleteQuasaViaSubscription = DeleteQuasaViaSubscriptionCommand(id)
                    coreTaborClient.asyncRequest(this, deleteQuasaViaSubscription)
                }
                throw e
            }

            CloudsResultData(
                postQuasaViaSubscription.success,
                postQuasaViaSubscription.message,
                postQuasaViaSubscription.billing3DSRedirectData
            )
        }
    }

    /**
     * Subscription state split into vip and top, each holding the plan list and the details of the
     * active subscription.
     */
    data class QuasaViaSubscriptionsData(
        val vip: Data,
        val top: Data
    ) {
        data class Data(
            val subscriptions: List<GetQuasaViaSubscriptionsCommand.Subscription>,
            val isServiceAvailable: Boolean,
            val hasSubscriptions: Boolean,
            val isAutoUpdate: Boolean?,
            val activeSubscriptionId: String?,
            val activeSubscriptionPeriod: Period?,
            val activeSubscriptionExpiresDate: DateTime?,
            val activeSubscriptionPurchaseDate: DateTime?,
        ) {
            /**
             * Searches the plan list each time it is read. It is null when there is no active id
             * or that id is not listed.
             */
            val activeSubscription get() = subscriptions.find { it.id == activeSubscriptionId }
            /**
             * True only while the service can be bought and an active subscription's expiry, plus
             * one day, is still in the future. Example: an expiry of yesterday at 12:00 stays
             * available until today at 12:00.
             */
            val availableForSettings get() =
                isServiceAvailable
                        && activeSubscriptionId != null
                        && activeSubscriptionExpiresDate != null
                        && activeSubscriptionExpiresDate.plusDays(1) > DateTime.now()
        }
    }

    /**
     * With no active VIP subscription this returns true without sending any request. Otherwise it
     * restores that subscription, writes the state the server returns into the cache and flow, and
     * returns isRestored.
     */
    suspend fun restoreVipSubscription(): Boolean {
        return withContext(scope.coroutineContext) {
            val activeVipData = requestCloudPaymentSubscriptions().vip
            val id = activeVipData.activeSubscriptionId ?: return@withContext true

            val command = RestoreQuasaViaSubscriptionCommand(id).also {
                coreTaborClient.asyncRequest(this@CloudsBillingRepository, it)
            }
            val data = command.activeSubscriptionData
            updateVipQuasaViaSubscriptionsData(data)

            return@withContext command.isRestored
        }
    }

    /**
     * Returns false when there is no active VIP subscription. Otherwise it deletes that
     * subscription on the server and stores the returned state before returning isDeleted.
     */
    suspend fun cancelVipSubscription(): Boolean {
        return withContext(scope.coroutineContext) {
            val activeVipData = requestCloudPaymentSubscriptions().vip
            val id = activeVipData.activeSubscriptionId ?: return@withContext false

            val command = DeleteQuasaViaSubscriptionCommand(id).also {
                coreTaborClient.asyncRequest(this@CloudsBillingRepository, it)
            }
            val data = command.activeSubscriptionData
            updateVipQuasaViaSubscriptionsData(data)

            return@withContext command.isDeleted
        }
    }

    /**
     * Replaces only the auto-renew flag, active id and expiry of the VIP part. The period and
     * purchase date keep their old values, and the top part is untouched. It fetches first if the
     * cache is empty, then writes the cache and the flow together.
     */
    private suspend fun updateVipQuasaViaSubscriptionsData(data: GetQuasaViaSubscriptionsCommand.ActiveSubscriptionData) {
        val oldData = requestCloudPaymentSubscriptions()
        val newData = oldData.copy(
            vip = oldData.vip.copy(
                isAutoUpdate = data.prolongEnabled,
                activeSubscriptionId = data.productId,
                activeSubscriptionExpiresDate = data.expiresDate,
            )
        )
        _quasaViaSubscriptionsData.setData(newData)
        _quasaViaSubscriptionsDataFlow.value = newData
    }

    /**
     * Same as restoreVipSubscription, for the TOP part, and it also returns true when nothing is
     * active.
     */
    suspend fun restoreTopSubscription(): Boolean {
        return withContext(scope.coroutineContext) {
            val activeTopData = requestCloudPaymentSubscriptions().top
            val id = activeTopData.activeSubscriptionId ?: return@withContext true

            val command = RestoreQuasaViaSubscriptionCommand(id).also {
                coreTaborClient.asyncRequest(this@CloudsBillingRepository, it)
            }
            val data = command.activeSubscriptionData
            updateTopQuasaViaSubscriptionsData(data)

            return@withContext command.isRestored
        }
    }

    /**
     * Unlike cancelVipSubscription, this returns true when there is no active TOP subscription.
     */
    suspend fun cancelTopSubscription(): Boolean {
        return withContext(scope.coroutineContext) {
            val activeTopData = requestCloudPaymentSubscriptions().top
            val id = activeTopData.activeSubscriptionId ?: return@withContext true

            val command = DeleteQuasaViaSubscriptionCommand(id).also {
                coreTaborClient.asyncRequest(this@CloudsBillingRepository, it)
            }
            val data = command.activeSubscriptionData
            updateTopQuasaViaSubscriptionsData(data)

            return@withContext command.isDeleted
        }
    }

    /**
     * TOP counterpart of updateVipQuasaViaSubscriptionsData, replacing the same three fields.
     */
    private suspend fun updateTopQuasaViaSubscriptionsData(data: GetQuasaViaSubscriptionsCommand.ActiveSubscriptionData) {
        val oldData = requestCloudPaymentSubscriptions()
        val newData = oldData.copy(
            top = oldData.top.copy(
                isAutoUpdate = data.prolongEnabled,
                activeSubscriptionId = data.productId,
                activeSubscriptionExpiresDate = data.expiresDate,
            )
        )
        _quasaViaSubscriptionsData.setData(newData)
        _quasaViaSubscriptionsDataFlow.value = newData
    }

    /**
     * Collectors already running on quasaViaSubscriptionsDataFlow keep their last value,
     * because null is filtered out. They receive data again only after the next request.
     */
    fun reset() {
        // The plan, saved-card and subscription-list flows keep their current values. Only the
        // cached command and the subscription data are cleared.
        _refillCommand.setData(null)
        _quasaViaSubscriptionsData.setData(null)
        _quasaViaSubscriptionsDataFlow.value = null
    }

    /**
     * Picks the largest unit that divides the day count evenly, checking years first. Examples:
     * 730 gives 2 years, 90 gives 3 months, 210 gives 7 months rather than 30 weeks, 14 gives 2
     * weeks, 10 gives 10 days, and 0 gives 0 years.
     */
    private fun Int.daysToPeriod(): Period {
        val days = this
        return when {
            days % 365 == 0 -> Period.years(days / 365)
            days % 30 == 0 -> Period.months(days / 30)
            days % 7 == 0 -> Period.weeks(days / 7)
            else -> Period.days(days)
        }
    }
}
