/*
 * Manages paid VIP and top subscriptions, the plan and price catalogue and saved payment cards,
 * all through commands awaited on coreTaborClient. Subscription status comes from
 * loadSubscriptions, which goes through the updateQueue cache, splits one
 * GetQuasaViaSubscriptionsCommand into VIP and top halves and publishes the result to
 * subscriptionsState. Purchases load that status first and may restore instead of charging.
 * Otherwise they post a subscription command, built with a card cryptogram when card details are
 * entered, and turn the reply into CloudsResultData. Each catalogue flow launches its own fetch
 * into a shared MutableStateFlow and then mirrors that flow until the collector cancels.
 */
package app.messages

import ru.dalmenix.search2.repositories.ProfilesRepository
import app.delegates.awaitCommand
import app.delegates.isTrue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.Period
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.DeleteQuasaViaSubscriptionCommand
import ru.dalmenix.search2.client.commands.GetQuasaViaCommand
import ru.dalmenix.search2.client.commands.GetQuasaViaKeyCommand
import ru.dalmenix.search2.client.commands.GetQuasaViaSubscriptionsCommand
import ru.dalmenix.search2.client.commands.PostQuasaViaPaymentCommand
import ru.dalmenix.search2.client.commands.PostQuasaViaSubscriptionCommand
import ru.dalmenix.search2.client.commands.RestoreQuasaViaSubscriptionCommand
import ru.dalmenix.search2.data.CloudsResultData
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.data.PlanData
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.quasavia.sdk.card.Card
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.internal.toImmutableList
import ru.dalmenix.search2.client.commands.GetQuasaViaCardsCommand

/**
 * One instance holds the caches and state flows shared by every caller, so a load made through one
 * method is seen by the flows of all collectors.
 */
class QuasaViaManager(
    private val coreTaborClient: CoreTaborClient,
    private val pricingRepository: PricesRepository,
    private val profilesRepository: ProfilesRepository,
) {

    /**
     * The public suspend methods run inside withContext(scope.coroutineContext), so their bodies
     * use the main dispatcher of MainScope while awaitCommand suspends for the network.
     */
    private val scope = MainScope()
    /**
     * Holds the single GetQuasaViaCommand that fetchCommand returns; clearState puts null into it.
     */
    private val commandGate = TimedCache<GetQuasaViaCommand>()
    /**
     * updateQueue gets an explicit timeout of 2 * 1000. commandGate uses TimedCache's default.
     */
    private val updateQueue = TimedCache<QuasaViaSubscriptionsData>(timeoutMs = 2 * 1000)
    /**
     * Starts as an empty list, so a plansFlow collector sees an empty list before collectPlans has
     * stored the fetched plans.
     */
    private val plans = MutableStateFlow<List<PlanData>>(
        value = listOf(),
    )
    /**
     * Filled only by collectVipSubscriptions, after the VIP catalogue has been joined with prices.
     */
    private val vipSubscriptions = MutableStateFlow<List<Subscription>>(
        value = listOf(),
    )
    /**
     * Filled only by collectSubscriptions from the top catalogue joined with prices.
     */
    private val topSubscriptions = MutableStateFlow<List<Subscription>>(
        value = listOf(),
    )
    /**
     * Replaced as a whole by collectCards and narrowed by deletePaymentCard; addPaymentCard does
     * not write to it.
     */
    private val paymentCards = MutableStateFlow<List<PaymentCardData>>(
        value = listOf(),
    )
    /**
     * Null means nothing has been loaded since creation or since clearState, and subscriptionsFlow
     * uses that to decide whether to load.
     */
    private val subscriptionsState = MutableStateFlow<QuasaViaSubscriptionsData?>(null)

    /**
     * One GetQuasaViaCommand result feeds the plans, cards, VIP and top flows.
     */
    private suspend fun fetchCommand(): GetQuasaViaCommand = commandGate.fetch {
        // apply returns the command itself once awaitCommand has filled in its results; an
        // exception from awaitCommand leaves fetch without a value.
        GetQuasaViaCommand().apply {
            coreTaborClient.awaitCommand(this@QuasaViaManager, this)
        }
    }

    /**
     * Both halves come from one GetQuasaViaSubscriptionsCommand reply, so VIP and top status
     * always describe the same moment.
     */
    data class QuasaViaSubscriptionsData(
        val vip: Data,
        val top: Data,
    ) {
        /**
         * Every active* field is null when the reply has no active subscription of that kind.
         */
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
            fun findActiveSubscription(): GetQuasaViaSubscriptionsCommand.Subscription? =
                subscriptions.find { it.id == activeSubscriptionId }

            /** True when the active subscription is one of the card (clouds) billing products. */
            fun isCloudsBilling(): Boolean = findActiveSubscription() != null

            /**
             * Availability is checked first, so an unavailable service reads as inactive even when
             * a valid expiry date exists.
             */
            fun isActive(): Boolean {
                if (!isServiceAvailable) return false
                if (activeSubscriptionId == null || activeSubscriptionExpiresDate == null) return false
                // One extra day of grace applies: a subscription expiring Monday at 12:00 still
                // counts as active until Tuesday at 12:00.
                return activeSubscriptionExpiresDate.plusDays(1) > DateTime.now()
            }
        }
    }

    /**
     * Builds both halves in the same way. activeSubscriptionPeriod looks up the catalogue entry
     * whose id equals the active productId and converts its days, so an active 30-day product
     * gives Period.months(1) and an id missing from the catalogue gives null.
     */
    private suspend fun loadSubscriptions(): QuasaViaSubscriptionsData {
        val data = updateQueue.fetch {
            GetQuasaViaSubscriptionsCommand().also {
                coreTaborClient.awaitCommand(this@QuasaViaManager, it)
            }.let { command ->
                QuasaViaSubscriptionsData(
                    vip = QuasaViaSubscriptionsData.Data(
                        subscriptions = command.vipSubscriptions,
                        isServiceAvailable = command.vipMayBuy,
                        hasSubscriptions = command.anyVipSubscriptions,
                        activeSubscriptionId = command.activeVipSubscription?.productId,
                        isAutoUpdate = command.activeVipSubscription?.prolongEnabled,
                        activeSubscriptionPeriod = command.vipSubscriptions.find { it.id == command.activeVipSubscription?.productId }
                            ?.let { toPeriod(it.days) },
                        activeSubscriptionExpiresDate = command.activeVipSubscription?.expiresDate,
                        activeSubscriptionPurchaseDate = command.activeVipSubscription?.purchaseDate,
                    ),
                    top = QuasaViaSubscriptionsData.Data(
                        subscriptions = command.topSubscriptions,
                        isServiceAvailable = command.topMayBuy,
                        hasSubscriptions = command.anyTopSubscriptions,
                        activeSubscriptionId = command.activeTopSubscription?.productId,
                        isAutoUpdate = command.activeTopSubscription?.prolongEnabled,
                        activeSubscriptionPeriod = command.topSubscriptions.find { it.id == command.activeTopSubscription?.productId }
                            ?.let { toPeriod(it.days) },
                        activeSubscriptionExpiresDate = command.activeTopSubscription?.expiresDate,
                        activeSubscriptionPurchaseDate = command.activeTopSubscription?.purchaseDate,
                    )
                )
            }
        }

        // The state is written even when the value came from updateQueue, so subscriptionsFlow
        // collectors receive it; a StateFlow ignores a value equal to the current one.
        subscriptionsState.value = data
        return data
    }

    /**
     * Loads the current status and then overwrites the top half with the active data returned by a
     * restore or delete command.
     */
    private suspend fun updateVipSubscription(activeData: GetQuasaViaSubscriptionsCommand.ActiveSubscriptionData) {
        loadSubscriptions().let { data ->
            val obj = data.top.copy(
                isAutoUpdate = activeData.prolongEnabled,
                activeSubscriptionId = activeData.productId,
                activeSubscriptionExpiresDate = activeData.expiresDate,
            )
            // copy keeps the purchase date, period, catalogue list and availability from the
            // loaded data, so only renewal, id and expiry reflect the command reply.
            data.copy(
                top = obj
            )
        }.also {
            // The patched value is stored both in updateQueue and in the state, so the two hold
            // the same object; the state first received the unpatched value from
            // loadSubscriptions.
            updateQueue.put(it)
            subscriptionsState.value = it
        }
    }

    /**
     * Mirror of updateVipSubscription that patches the vip half instead.
     */
    private suspend fun updateTopSubscription(activeData: GetQuasaViaSubscriptionsCommand.ActiveSubscriptionData) {
        loadSubscriptions().let { data ->
            val obj = data.vip.copy(
                isAutoUpdate = activeData.prolongEnabled,
                activeSubscriptionId = activeData.productId,
                activeSubscriptionExpiresDate = activeData.expiresDate,
            )
            data.copy(
                vip = obj
            )
        }.also {
            updateQueue.put(it)
            subscriptionsState.value = it
        }
    }

    /**
     * These purchase paths take no security code, so the packet is made without one; the card
     * holder goes with the purchase command, not into the packet.
     */
    private fun createCardCryptogram(cardNumber: String, cardHolder: String, cardExpiry: String, command: GetQuasaViaKeyCommand): String? =
        Card.cardCryptogram(cardNumber, cardExpiry, "", command.publicId)

    // Uses the largest whole unit (years, months, weeks) that divides the day count.
    private fun toPeriod(days: Int): Period {
        // 730 days gives years(2), and 0 days also stops here as years(0) because 0 % 365 is 0.
        if (days % 365 == 0) {
            return Period.years(days / 365)
        }
        // 90 days gives months(3); 210 gives months(7) rather than weeks(30) because months are
        // checked before weeks.
        if (days % 30 == 0) {
            return Period.months(days / 30)
        }
        // 14 days gives weeks(2).
        if (days % 7 == 0) {
            return Period.weeks(days / 7)
        }
        // Any count not divisible by 365, 30 or 7 stays in days, for example 10 gives days(10).
        return Period.days(days)
    }

    /**
     * Not suspending, and it resets only the two caches and subscriptionsState; plans, cards and
     * both subscription lists keep their last values.
     */
    fun clearState() {
        commandGate.put(null)
        updateQueue.put(null)
        subscriptionsState.value = null
    }

    /**
     * Reads the id from the top half. A null id returns true without sending anything; otherwise
     * the restore reply patches the data through updateVipSubscription and isRestored becomes the
     * result.
     */
    suspend fun restoreVipSubscription(): Boolean = withContext(scope.coroutineContext) {
        val subscriptionId = loadSubscriptions().top.activeSubscriptionId ?: return@withContext true

        RestoreQuasaViaSubscriptionCommand(subscriptionId).also {
            coreTaborClient.awaitCommand(this@QuasaViaManager, it)
        }.also {
            updateVipSubscription(activeData = it.activeSubscriptionData)
        }.isRestored
    }

    /**
     * Mirror of restoreVipSubscription that reads the vip half's id and patches through
     * updateTopSubscription.
     */
    suspend fun restoreTopSubscription(): Boolean = withContext(scope.coroutineContext) {
        val subscriptionId = loadSubscriptions().vip.activeSubscriptionId ?: return@withContext true

        RestoreQuasaViaSubscriptionCommand(subscriptionId).also {
            coreTaborClient.awaitCommand(this@QuasaViaManager, it)
        }.also {
            updateTopSubscription(activeData = it.activeSubscriptionData)
        }.isRestored
    }

    /**
     * Steps: load status, try the restore shortcut, fetch a key, build a cryptogram from the typed
     * card, post the subscription command, then map its reply.
     */
    suspend fun purchaseVipSubscription(
        productId: String,
        subscriptionId: String,
        cardNumber: String,
        cardHolder: String,
        cardExpiry: String,
        email: String,
        phone: String,
        autoRenew: Boolean,
    ): CloudsResultData = withContext(scope.coroutineContext) {
        val subscriptions = loadSubscriptions()

        // The shortcut ends the purchase only when the restore returns true; false falls through
        // to a normal charge.
        if (subscriptions.top.hasSubscriptions && subscriptions.top.activeSubscriptionId != null) {
            if (restoreVipSubscription()) {
                return@withContext CloudsResultData(
                    success = true,
                    message = null,
                    redirect = null,
                )
            }
        }

        // The key command supplies publicId, which createCardCryptogram needs.
        val data = GetQuasaViaKeyCommand().apply {
            coreTaborClient.awaitCommand(this@QuasaViaManager, this)
        }.run {
            // Building the cryptogram runs on Dispatchers.IO, away from the main dispatcher this
            // method otherwise uses.
            withContext(Dispatchers.IO) {
                createCardCryptogram(
                    cardNumber = cardNumber,
                    cardHolder = cardHolder,
                    cardExpiry = cardExpiry,
                    command = this@run,
                )
            }
        } ?: throw RuntimeException("Invalid cryptogram")

        // The request carries the cryptogram and the card holder separately, together with email
        // and the autoRenew flag.
        val command = PostQuasaViaSubscriptionCommand(productId, subscriptionId, cardHolder, email, autoRenew, data).also {
            try {
                coreTaborClient.awaitCommand(this@QuasaViaManager, it)
            } catch (ex: TaborErrorException) {
                // On error 106 the subscription is deleted before the error is passed on.
                if (ex.error?.hasError(106).isTrue()) {
                    DeleteQuasaViaSubscriptionCommand(subscriptionId).also {
                        coreTaborClient.awaitCommand(this, it)
                    }
                }
                // The original exception is rethrown after cleanup; if the delete command throws,
                // its exception propagates instead.
                throw ex
            }

        }

        // A non-null redirect is passed back unchanged from billing3DSRedirectData for the caller
        // to act on.
        CloudsResultData(
            success = command.success,
            message = command.message,
            redirect = command.billing3DSRedirectData,
        )
    }

    /**
     * Same flow as purchaseVipSubscription, but a saved card goes straight into the command, so no
     * key or cryptogram is needed.
     */
    suspend fun purchaseVipWithCard(
        productId: String,
        subscriptionId: String,
        card: PaymentCardData,
    ): CloudsResultData = withContext(scope.coroutineContext) {
        val subscriptions = loadSubscriptions()

        if (subscriptions.top.hasSubscriptions && subscriptions.top.activeSubscriptionId != null) {
            if (restoreVipSubscription()) {
                return@withContext CloudsResultData(
                    success = true,
                    message = null,
                    redirect = null,
                )
            }
        }

        // Follows the same delete-then-rethrow path for error 106 as the entered-card purchase.
        val command = PostQuasaViaSubscriptionCommand(productId, subscriptionId, card).also {
            try {
                coreTaborClient.awaitCommand(this@QuasaViaManager, it)
            } catch (ex: TaborErrorException) {
                if (ex.error?.hasError(106).isTrue()) {
                    DeleteQuasaViaSubscriptionCommand(subscriptionId).also {
                        coreTaborClient.awaitCommand(this, it)
                    }
                }
                throw ex
            }
        }

        CloudsResultData(
            success = command.success,
            message = command.message,
            redirect = command.billing3DSRedirectData,
        )
    }

    /**
     * Mirror of purchaseVipSubscription; its shortcut checks the vip half and calls
     * restoreTopSubscription.
     */
    suspend fun purchaseTopSubscription(
        productId: String,
        subscriptionId: String,
        cardNumber: String,
        cardHolder: String,
        cardExpiry: String,
        email: String,
        phone: String,
        autoRenew: Boolean,
    ): CloudsResultData = withContext(scope.coroutineContext) {
        val subscriptions = loadSubscriptions()

        if (subscriptions.vip.hasSubscriptions && subscriptions.vip.activeSubscriptionId != null) {
            if (restoreTopSubscription()) {
                return@withContext CloudsResultData(
                    success = true,
                    message = null,
                    redirect = null,
                )
            }
        }

        val data = GetQuasaViaKeyCommand().apply {
            coreTaborClient.awaitCommand(this@QuasaViaManager, this)
        }.run {
            withContext(Dispatchers.IO) {
                createCardCryptogram(
                    cardNumber = cardNumber,
                    cardHolder = cardHolder,
                    cardExpiry = cardExpiry,
                    command = this@run,
                )
            }
        } ?: throw RuntimeException("Invalid cryptogram")

        val command = PostQuasaViaSubscriptionCommand(productId, subscriptionId, cardHolder, email, autoRenew, data).also {
            try {
                coreTaborClient.awaitCommand(this@QuasaViaManager, it)
            } catch (ex: TaborErrorException) {
                if (ex.error?.hasError(106).isTrue()) {
                    DeleteQuasaViaSubscriptionCommand(subscriptionId).also {
                        coreTaborClient.awaitCommand(this, it)
                    }
                }
                throw ex
            }
        }

        CloudsResultData(
            success = command.success,
            message = command.message,
            redirect = command.billing3DSRedirectData,
        )
    }

    /**
     * Mirror of purchaseVipWithCard using the vip half and restoreTopSubscription for the
     * shortcut.
     */
    suspend fun purchaseTopWithCard(
        productId: String,
        subscriptionId: String,
        card: PaymentCardData,
    ): CloudsResultData = withContext(scope.coroutineContext) {
        val subscriptions = loadSubscriptions()

        if (subscriptions.vip.hasSubscriptions && subscriptions.vip.activeSubscriptionId != null) {
            if (restoreTopSubscription()) {
                return@withContext CloudsResultData(
                    success = true,
                    message = null,
                    redirect = null,
                )
            }
        }

        val command = PostQuasaViaSubscriptionCommand(productId, subscriptionId, card).also {
            try {
                coreTaborClient.awaitCommand(this@QuasaViaManager, it)
            } catch (ex: TaborErrorException) {
                if (ex.error?.hasError(106).isTrue()) {
                    DeleteQuasaViaSubscriptionCommand(subscriptionId).also {
                        coreTaborClient.awaitCommand(this, it)
                    }
                }
                throw ex
            }
        }

        CloudsResultData(
            success = command.success,
            message = command.message,
            redirect = command.billing3DSRedirectData,
        )
    }

    /**
     * Uses the top half's id. With no id it returns true without a command; otherwise it deletes,
     * patches through updateVipSubscription and returns isDeleted.
     */
    suspend fun deleteTopSubscription(): Boolean = withContext(scope.coroutineContext) {
        val subscriptionId = loadSubscriptions().top.activeSubscriptionId ?: return@withContext true

        DeleteQuasaViaSubscriptionCommand(subscriptionId).also {
            coreTaborClient.awaitCommand(this@QuasaViaManager, it)
        }.also {
            updateVipSubscription(activeData = it.activeSubscriptionData)
        }.isDeleted
    }

    /**
     * Unlike deleteTopSubscription, a missing id here returns false; the vip half is patched
     * through updateTopSubscription.
     */
    suspend fun deleteVipSubscription(): Boolean = withContext(scope.coroutineContext) {
        val subscriptionId = loadSubscriptions().vip.activeSubscriptionId ?: return@withContext false

        DeleteQuasaViaSubscriptionCommand(subscriptionId).also {
            coreTaborClient.awaitCommand(this@QuasaViaManager, it)
        }.also {
            updateTopSubscription(activeData = it.activeSubscriptionData)
        }.isDeleted
    }

    /**
     * Goes through the same updateQueue fetch as every other load and also writes
     * subscriptionsState.
     */
    suspend fun refreshSubscriptions(): QuasaViaSubscriptionsData = loadSubscriptions()

    fun subscriptionsFlow(): Flow<QuasaViaSubscriptionsData?> = flow {
        // Only a collector that finds the state empty triggers a load; later collectors just
        // mirror what is already there.
        if (subscriptionsState.value == null) {
            loadSubscriptions()
        }
        emitAll(subscriptionsState)
    }.distinctUntilChanged()

    /**
     * coroutineScope makes the launched fetch a child of the collecting coroutine. Because emitAll
     * on a StateFlow never completes, the flow runs until the collector cancels, which also
     * cancels a fetch still in progress.
     */
    fun plansFlow(): Flow<List<PlanData>> = flow {
        coroutineScope {
            collectPlans(this, this@flow)
        }
    }

    /**
     * Every new collector sends a fresh cards command through collectCards.
     */
    fun paymentCardsFlow(): Flow<List<PaymentCardData>> = flow {
        coroutineScope {
            collectCards(this, this@flow)
        }
    }

    /**
     * Each collector triggers loadSubscriptions and a price lookup before the VIP list updates.
     */
    fun vipSubscriptionsFlow(): Flow<List<Subscription>> = flow {
        coroutineScope {
            collectVipSubscriptions(this, this@flow)
        }
    }

    /**
     * Builds the top list; each collector triggers the same load and price lookup as the VIP flow.
     */
    fun topSubscriptionsFlow(): Flow<List<Subscription>> = flow {
        coroutineScope {
            collectSubscriptions(this, this@flow)
        }
    }

    /**
     * One-time payment: there is no restore shortcut and no handling of error 106, so any failure
     * from the key, cryptogram or payment command propagates to the caller.
     */
    suspend fun purchasePayment(
        productId: String,
        days: Int,
        cardNumber: String,
        cardHolder: String,
        cardExpiry: String,
        email: String,
        phone: String,
        autoRenew: Boolean,
    ): CloudsResultData = withContext(scope.coroutineContext) {
        val data = GetQuasaViaKeyCommand().apply {
            coreTaborClient.awaitCommand(this@QuasaViaManager, this)
        }.run {
            withContext(Dispatchers.IO) {
                createCardCryptogram(
                    cardNumber = cardNumber,
                    cardHolder = cardHolder,
                    cardExpiry = cardExpiry,
                    command = this@run,
                )
            }
        } ?: throw RuntimeException("Invalid cryptogram")

        val command = PostQuasaViaPaymentCommand(productId, days, cardHolder, email, autoRenew, data).also {
            coreTaborClient.awaitCommand(this@QuasaViaManager, it)
        }

        CloudsResultData(
            success = command.success,
            message = command.message,
            redirect = command.billing3DSRedirectData,
        )
    }

    /**
     * Only the command result is returned; paymentCards is not refreshed, so the new card appears
     * after a cards flow is collected again.
     */
    suspend fun addPaymentCard(
        idem: String,
        index: Int,
        card: PaymentCardData,
    ): CloudsResultData = withContext(scope.coroutineContext) {
        val command = PostQuasaViaPaymentCommand(idem, index, card).also {
            coreTaborClient.awaitCommand(this@QuasaViaManager, it)
        }

        CloudsResultData(
            success = command.success,
            message = command.message,
            redirect = command.billing3DSRedirectData,
        )
    }

    /**
     * Clearing updateQueue first means the load that follows has no stored value to reuse.
     */
    suspend fun resetSubscriptions() {
        withContext(scope.coroutineContext) {
            updateQueue.put(null)
            loadSubscriptions()
        }
    }

    /**
     * Removes every entry equal to card from the local list only; no command is sent.
     */
    suspend fun deletePaymentCard(card: PaymentCardData) {
        withContext(scope.coroutineContext) {
            paymentCards.value = paymentCards.value.filter { it != card }
        }
    }


    /**
     * The launched fetch runs concurrently with emitAll, so the collector gets the current plans
     * at once and the fetched ones when they are stored.
     */
    private suspend fun collectPlans(scope: CoroutineScope, collector: FlowCollector<List<PlanData>>) {
        scope.launch {
            // Goes through fetchCommand, so plans share the cached GetQuasaViaCommand in
            // commandGate.
            plans.value = fetchCommand().plans
        }
        collector.emitAll(plans)
    }

    private suspend fun collectCards(
        scope: CoroutineScope,
        collector: FlowCollector<List<PaymentCardData>>,
    ) {
        // Runs for every collector, so two collectors send two cards commands and the later reply
        // wins.
        scope.launch {
            val command = GetQuasaViaCardsCommand()
            coreTaborClient.awaitCommand(this@QuasaViaManager, command)

            paymentCards.value = command.cards.toImmutableList()
        }
        collector.emitAll(paymentCards)
    }

    /**
     * Joins the top catalogue with prices from cloudsTop and publishes the result to
     * topSubscriptions.
     */
    private suspend fun collectSubscriptions(
        scope: CoroutineScope,
        collector: FlowCollector<List<Subscription>>,
    ) {
        scope.launch {
            val subscriptionsResponseData = loadSubscriptions()
            val prices = pricingRepository.awaitPrices(true)

            // The single weekly purchase is the base price the savings are counted from
            val weekSubscription =
                subscriptionsResponseData.top.subscriptions.firstOrNull { subscriptionData ->
                    subscriptionData.days == 7 && subscriptionData.timesPerPeriod == 1
                }
            // Null when there is no single weekly plan or it has no price, and then every eco
            // below is null.
            val costPerLight =
                weekSubscription?.let { weekSubscriptionData ->
                    prices.cloudsTop[weekSubscriptionData.id]?.cost
                }

            // mapNotNull drops catalogue entries with no price in cloudsTop. For eco, a single
            // weekly plan at 100 and a 7-per-week plan at 500 give 100 * 7 - 500 = 200.
            val subscriptions = subscriptionsResponseData.top.subscriptions.mapNotNull { subscriptionData ->
                prices.cloudsTop[subscriptionData.id]?.let { cost ->
                    Subscription(
                        id = subscriptionData.id,
                        period = toPeriod(subscriptionData.days),
                        price = cost.cost.toBigDecimal(),
                        currency = "р.",
                        trialPeriod = null,
                        eco = costPerLight?.let { costPerLight ->
                            (costPerLight * subscriptionData.timesPerPeriod - cost.cost).toBigDecimal()
                                .takeIf { eco -> eco != BigDecimal.ZERO }
                        },
                        special = if (subscriptionData.days == 7 && subscriptionData.timesPerPeriod == 7) {
                            // Only the plan of seven per week is marked Popular.
                            Subscription.Special.Popular
                        } else {
                            null
                        },
                        timesPerPeriod = subscriptionData.timesPerPeriod
                    )
                }
            }

            topSubscriptions.value = subscriptions
        }
        collector.emitAll(topSubscriptions)
    }

    /**
     * Joins the VIP catalogue with prices from cloudsVip; eco is worked out per day rather than
     * per purchase.
     */
    private suspend fun collectVipSubscriptions(
        scope: CoroutineScope,
        collector: FlowCollector<List<Subscription>>,
    ) {
        scope.launch {
            val subscriptionsResponseData = loadSubscriptions()
            val prices = pricingRepository.awaitPrices(true)

            // Takes the first 7-day plan without checking timesPerPeriod, unlike the top list.
            val weekSubscription =
                subscriptionsResponseData.vip.subscriptions.firstOrNull { subscriptionData ->
                    subscriptionData.days == 7
                }

            // The weekly price is the base for the daily rate; a null value leaves every eco null.
            val costPerLight =
                weekSubscription?.let { weekSubscriptionData ->
                    prices.cloudsVip[weekSubscriptionData.id]?.cost
                }

            // eco is the weekly price divided by 7, multiplied by the plan's days, minus the plan
            // price: a week at 70 and a 30-day plan at 250 give 10 * 30 - 250 = 50.
            val subscriptions = subscriptionsResponseData.vip.subscriptions.mapNotNull { subscriptionData ->
                prices.cloudsVip[subscriptionData.id]?.let { cost ->
                    Subscription(
                        id = subscriptionData.id,
                        period = toPeriod(subscriptionData.days),
                        price = cost.cost.toBigDecimal(),
                        currency = "р.",
                        trialPeriod = null,
                        eco = costPerLight?.let { costPerLight ->
                            BigDecimal(costPerLight / 7.0 * subscriptionData.days - cost.cost)
                                .takeIf { eco -> eco != BigDecimal.ZERO }
                        },
                        special = when (subscriptionData.days) {
                            // Labels are chosen by day count alone, so any plan with days other
                            // than 30, 90 or 365 has no label.
                            30 -> Subscription.Special.Popular
                            90 -> Subscription.Special.Optimal
                            365 -> Subscription.Special.Profit
                            else -> null
                        },
                        timesPerPeriod = null
                    )
                }
            }

            // Replaces the whole list, and each active vipSubscriptionsFlow collector receives it.
            vipSubscriptions.value = subscriptions
        }
        collector.emitAll(vipSubscriptions)
    }
}
