/*
 * Connects the app to Google Play Billing and feeds purchases into the shared purchase handling of
 * PurchaseProcessor, supplying the queries, consumption, local acknowledgement records and server
 * posts it calls. Purchase updates from the billing client arrive in handlePurchasesUpdated, which
 * either processes them at once on MainScope or queues them in pendingPurchases while a run is
 * already going. Once setup succeeds, startConnection launches a loop that runs processPurchases
 * every 10 seconds and then drains that queue. The purchasesUpdating flag keeps the two paths from
 * overlapping. Registered listeners hear every update result, and subscriptionProfileId caches
 * what the last purchase query found.
 */
package billing

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.data.LogRepository
import app.delegates.awaitCommand
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.PostGooglePlansCommand
import ru.dalmenix.search2.client.commands.PostGoogleSubscriptionCommand
import ru.dalmenix.search2.data.log.GoogleBillingLog
import ru.dalmenix.search2.dao.LogState
import ru.dalmenix.search2.utils.utils.ServiceLocator

class BillingGoogleHandler(
    context: Context,
    private val coreTaborClient: CoreTaborClient,
    private val profilesRepository: ProfilesRepository,
    private val authorizationRepository: AuthorizationRepository
) : PurchaseProcessor() {
    /**
     * Coroutines in this scope use the main dispatcher, so the code that sets purchasesUpdating
     * resumes there; the flag keeps one run from starting while another is suspended.
     */
    private val scope = MainScope()
    /**
     * Holds the polling loop started after a successful setup; it is cancelled on disconnect and
     * before a new loop is launched, so at most one loop from this handler runs at a time.
     */
    private var connectionJob: Job? = null
    /**
     * Stores the purchase tokens marked by acknowledgePurchase; checkPurchased reads them back,
     * defaulting to false for unknown tokens.
     */
    private val preferences =
        context.getSharedPreferences("BillingGoogleHandler", Context.MODE_PRIVATE)
    /**
     * True while a processing run, either an immediate update or a polling tick, is in progress;
     * updates arriving meanwhile go to pendingPurchases instead of starting a second run.
     */
    private var purchasesUpdating = false
    /**
     * Purchases queued during a run; only the polling loop drains them, so they wait for its next
     * tick, about 10 seconds later, while the connection is up.
     */
    private val pendingPurchases = mutableListOf<Purchase>()

    /**
     * One-time products may be pending, so updates can carry purchases that are not yet PURCHASED;
     * processUpdatedPurchases skips those.
     */
    val billingClient = BillingClient.newBuilder(context)
        .setListener { billingResult, purchases ->
            handlePurchasesUpdated(billingResult, purchases)
        }
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build()
        )
        .build()

    private fun handlePurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Only an OK result starts processing; an OK result with a null purchase list does nothing
        // and notifies no listener.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            log("updated google purchases")
            // While a run is active, the purchases are queued rather than processed in parallel,
            // and listeners hear about them only when the polling loop drains the queue.
            if (purchasesUpdating) {
                if (purchases != null) {
                    pendingPurchases.addAll(purchases)
                }
            } else {
                if (purchases != null) {
                    scope.launch {
                        purchasesUpdating = true
                        processUpdatedPurchases(purchases)
                        purchasesUpdating = false
                    }
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            logError("user cancelled purchase")
        } else {
            logError("error updating google purchases ${billingResult.debugMessage}")
        }
        // Failed or cancelled results reach listeners at once with the original result, while OK
        // results reach them from processUpdatedPurchases after processing.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            listeners.forEach {
                it.onPurchasesUpdated(billingResult, purchases)
            }
        }
    }

    /**
     * Each PURCHASED purchase is split into one GooglePurchase per product and passed to
     * processPurchase in order; pending purchases are skipped but still appear in the list sent to
     * listeners with a newly built OK result.
     */
    private suspend fun processUpdatedPurchases(purchases: MutableList<Purchase>) {
        purchases.forEach {
            if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // No type is given here, so toPurchaseItems queries the in-app history to classify
                // each product.
                val purchaseItems = it.toPurchaseItems()
                purchaseItems.forEach { purchaseItem ->
                    processPurchase(purchaseItem)
                }
            }
        }
        listeners.forEach {
            it.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK)
                    .build(), purchases
            )
        }
    }

    /**
     * A set, so a listener registered twice is kept once and called once per update.
     */
    private val listeners = mutableSetOf<PurchasesUpdatedListener>()

    /**
     * Connecting at construction starts the polling loop as soon as setup succeeds, with no action
     * needed from callers.
     */
    init {
        startConnection { billingResult ->
            log("billing setup finished ${billingResult.responseCode} ${billingResult.debugMessage}")
        }
    }

    fun registerListener(
        lifecycleOwner: LifecycleOwner, listener: PurchasesUpdatedListener
    ) {
        // Removing the listener on ON_DESTROY ties it to the owner's lifetime, so a destroyed
        // owner is no longer called.
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeListener(listener)
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        listeners.add(listener)
    }

    fun getUserId(): Long {
        return authorizationRepository.userId
    }

    // The profile id the Google subscription found by the last purchases query was bought for.
    private var subscriptionProfileId: Long? = null

    /**
     * Reflects the client's current connection, which goes false after a disconnect.
     */
    fun isServiceEnabled(): Boolean = billingClient.isReady

    /**
     * Null until queryGooglePurchases succeeds with a subscription whose profile id parses as a
     * number.
     */
    fun getServiceValue(): Long? = subscriptionProfileId

    /**
     * With a type, each of the purchase's skus becomes one item of that type and no query is made.
     * Without a type, the in-app purchase history is queried. Each product found in any history
     * record is typed PRODUCT and every other one SUBSCRIPTION. For products a and b with only a
     * in the history, a becomes PRODUCT and b SUBSCRIPTION.
     */
    private suspend fun Purchase.toPurchaseItems(type: GooglePurchase.PurchaseType? = null): List<GooglePurchase> {
        if (type != null) {
            return this.skus.map {
                GooglePurchase(
                    it,
                    purchaseToken,
                    isPurchased = purchaseState == Purchase.PurchaseState.PURCHASED,
                    isAcknowledged = isAcknowledged,
                    type = type,
                    profileId = this.accountIdentifiers?.obfuscatedProfileId?.toLongOrNull()
                )
            }
        }
        // Products found in the in-app purchase history are products, all others subscriptions
        val purchaseHistoryParams =
            QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .build()
        val purchaseHistoryResult = billingClient.queryPurchaseHistory(purchaseHistoryParams)
        // A failed history query yields no items, so nothing is processed for that purchase.
        if (purchaseHistoryResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            return emptyList()
        }
        return this.products.map {
            val isProduct =
                purchaseHistoryResult.purchaseHistoryRecordList?.any { purchase -> purchase.products.contains(it) }
                    ?: false
            GooglePurchase(
                it,
                this.purchaseToken,
                isPurchased = this.purchaseState == Purchase.PurchaseState.PURCHASED,
                isAcknowledged = this.isAcknowledged,
                type = if (isProduct) GooglePurchase.PurchaseType.PRODUCT else GooglePurchase.PurchaseType.SUBSCRIPTION,
                profileId = this.accountIdentifiers?.obfuscatedProfileId?.toLongOrNull()
            )
        }
    }

    fun startConnection(onSetupFinished: (BillingResult) -> Unit) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                log("billing service disconnected")
                // Cancelling the job stops polling, which restarts only after a later setup
                // finishes with OK.
                connectionJob?.cancel()
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Cancelling any earlier loop before launching a new one keeps repeated
                    // successful setups from stacking loops.
                    connectionJob?.cancel()
                    // Re-checks purchases every 10 seconds while the job is active
                    connectionJob = scope.launch {
                        while (isActive) {
                            // A tick is skipped, not queued, while an immediate update run holds
                            // the flag; the loop tries again 10 seconds later.
                            if (purchasesUpdating.not()) {
                                purchasesUpdating = true
                                processPurchases()
                                if (pendingPurchases.isNotEmpty()) {
                                    // The queue is copied and cleared before processing, so
                                    // purchases queued during this drain are kept for the next
                                    // tick.
                                    val purchases = ArrayList(pendingPurchases)
                                    pendingPurchases.clear()
                                    processUpdatedPurchases(purchases)
                                }
                                purchasesUpdating = false
                            }
                            delay(10000L)
                        }
                    }
                }
                // The callback runs for every setup result, OK or not.
                onSetupFinished(billingResult)

            }
        })
    }

    fun removeListener(listener: PurchasesUpdatedListener) {
        listeners.remove(listener)
    }


    override fun log(value: String) {
        Log.d("BillingGoogleHandler", value)
    }

    override fun logError(value: String) {
        Log.w("BillingGoogleHandler", value)
        // Besides the Android warning log, each error is stored as a GoogleBillingLog entry with
        // ERROR state.
        val billingLog = GoogleBillingLog(value, LogState.ERROR)
        // The singleton instance is used when present, and the service locator otherwise.
        val logRepository = LogRepository.getInstance()
            ?: ServiceLocator.getService(LogRepository::class.java)
        logRepository.log(billingLog, GoogleBillingLog::class.java)
    }

    override suspend fun consumePurchase(token: String): Result<String> {
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build()
        // Consumption runs on the IO dispatcher; an OK result returns the token as the value, and
        // any other result returns its debug message as the error.
        val consumeResult = withContext(Dispatchers.IO) {
            billingClient.consumePurchase(consumeParams)
        }
        return if (consumeResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Result(token, null)
        } else {
            Result(null, consumeResult.billingResult.debugMessage)
        }
    }

    override suspend fun acknowledgePurchase(token: String) {
        // The token is recorded only in local preferences, after which checkPurchased returns true
        // for it.
        preferences.edit {
            putBoolean(token, true)
        }
    }

    override suspend fun checkPurchased(token: String): Boolean {
        return preferences.getBoolean(token, false)
    }

    override suspend fun queryGooglePurchases(): Result<List<GooglePurchase>> {
        val list = mutableListOf<GooglePurchase>()

        // The first query covers in-app products and the second subscriptions; if either fails,
        // only its debug message is returned and items already collected are dropped.
        val paramsSub = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        val resultSub = withContext(Dispatchers.IO) { billingClient.queryPurchasesAsync(paramsSub) }
        if (resultSub.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            return Result(null, resultSub.billingResult.debugMessage)
        }

        // Only purchases whose package name matches are kept, and each of their skus becomes a
        // PRODUCT item.
        list.addAll(resultSub.purchasesList.filter { it.packageName == "com.example.app" }
            .flatMap { it.toPurchaseItems(GooglePurchase.PurchaseType.PRODUCT) })

        val queryPurchaseHistoryParams =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()

        val purchaseHistoryResult =
            withContext(Dispatchers.IO) { billingClient.queryPurchasesAsync(queryPurchaseHistoryParams) }
        if (purchaseHistoryResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            return Result(null, purchaseHistoryResult.billingResult.debugMessage)
        }
        list.addAll(purchaseHistoryResult.purchasesList.filter { it.packageName == "com.example.app" }
            .flatMap { it.toPurchaseItems(GooglePurchase.PurchaseType.SUBSCRIPTION) })
        // The first subscription item's profile id is cached for getServiceValue, and with no
        // subscription it is reset to null.
        subscriptionProfileId = list.firstOrNull { it.type == GooglePurchase.PurchaseType.SUBSCRIPTION }?.profileId
        return Result(list, null)
    }

    override suspend fun retryDelay() {
        // A fixed 10 second wait, the same as the polling interval.
        delay(10000L)
    }

    override suspend fun finishProcessing() {
        // The profile is refreshed only at registration step 1, and a failure is printed and
        // swallowed so processing still finishes.
        if (authorizationRepository.getRegistrationStep() == 1) {
            try {
                profilesRepository.getProfile(
                    authorizationRepository.userId,
                    false,
                    true,
                    true,
                    true
                )
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    override suspend fun postProductPurchase(purchase: GooglePurchase): Result<PostGooglePurchase> {
        val command = PostGooglePlansCommand(
            "com.example.app",
            purchase.sku,
            purchase.token
        )
        // Any exception from the command becomes an error result with its message, which may be
        // null; on success the value carries the command's confirmed flag.
        return try {
            coreTaborClient.awaitCommand(this, command)
            Result(PostGooglePurchase(command.confirmed), null)
        } catch (e: Exception) {
            Result(null, e.message)
        }
    }

    override suspend fun postSubscriptionPurchase(purchase: GooglePurchase): Result<PostGooglePurchase> {
        val command = PostGoogleSubscriptionCommand(
            "com.example.app",
            purchase.sku,
            purchase.token
        )
        // Follows the same flow as postProductPurchase but awaits the subscription command
        // instead.
        return try {
            coreTaborClient.awaitCommand(this, command)
            Result(PostGooglePurchase(command.confirmed), null)
        } catch (e: Exception) {
            Result(null, e.message)
        }
    }
}
