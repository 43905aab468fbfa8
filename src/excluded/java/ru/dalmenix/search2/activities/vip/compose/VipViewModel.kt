/*
 * Builds the VIP subscription screen's state and starts purchases. On the Google Play path, bind
 * connects the shared billing client. querySkuDetails then asks the server for plans, reads the
 * user's Google subscription history and product details, and merges them into sorted Subscription
 * items, a trial hint and a selection. The fetched ProductDetails are kept in skuDetailsList,
 * which onSubscribeClicked later searches by id to launch the billing flow, so bind must run
 * before a purchase can start. Completed purchases come back through a listener tied to the
 * fragment's view lifecycle, while the card path forwards each non-empty repository list to
 * bindCardPayment.
 */
package ru.dalmenix.search2.activities.vip.compose

import android.app.Activity
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenCreated
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import ru.dalmenix.search.R
import ru.dalmenix.search.getFreeTrialPeriodInPeriodOrNull
import ru.dalmenix.search.getPriceAmountDecimal
import ru.dalmenix.search.getPriceCurrencyCode
import ru.dalmenix.search.getSubscriptionPeriodInPeriodOrNull
import ru.dalmenix.search.handlers.billing.BillingGoogleHandler
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.vip.AbstractVipViewModel
import ru.dalmenix.search2.asyncRequest
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetGoogleVipSubscriptionsCommand
import ru.dalmenix.search2.data.Subscription
import app.transition.TransitionManager
import ru.dalmenix.search2.toReadableDateString
import java.util.concurrent.CancellationException

class VipViewModel : AbstractVipViewModel() {
    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    private val coreTaborClient: CoreTaborClient by ServiceDelegate(CoreTaborClient::class.java)
    private val billingGoogleHandler: BillingGoogleHandler by ServiceDelegate(BillingGoogleHandler::class.java)

    /**
     * ProductDetails from the last query that returned a product list, one per product id. It is
     * empty until querySkuDetails fills it, so onSubscribeClicked reports "Product not found" for
     * any click before that.
     */
    private var skuDetailsList: List<ProductDetails> = emptyList()
    /**
     * Set only by bindGoogleSubscription; querySkuDetails and onSubscribeClicked both read it, so
     * they need that call to have run first.
     */
    private lateinit var billingClient: BillingClient

    override fun bind(fragment: Fragment, isGooglePay: Boolean) {
        if (isGooglePay) {
            bindGoogleSubscription(fragment)
        } else {
            // Card path: collectLatest cancels a still-running bindCardPayment when the repository
            // emits a newer list. Null emissions are dropped by mapNotNull and empty lists are
            // ignored.
            viewModelScope.launch {
                cloudsBillingRepository.getVipSubscriptionsFlow()
                    .mapNotNull { it }
                    .collectLatest { subscriptions ->
                        if (subscriptions.isNotEmpty()) {
                            bindCardPayment(fragment, subscriptions)
                        }
                    }
            }
        }
    }

    private fun bindGoogleSubscription(fragment: Fragment) {
        val context = fragment.requireContext()
        // The first-launch flag defaults to true when the key has never been written.
        isFirstLaunch().value = sharedPreferences(context).getBoolean("VipFirstLaunch", true)

        billingClient = billingGoogleHandler.getBillingClient()

        // A disconnected client must finish reconnecting before any query; a connected one is
        // queried at once. Either way the query is posted with runOnUiThread.
        if (billingClient.connectionState == BillingClient.ConnectionState.DISCONNECTED) {
            billingGoogleHandler.reconnectService { billingResult ->
                Log.d(
                    "VipDataSource",
                    "billing setup finished ${billingResult.responseCode} ${billingResult.debugMessage}"
                )
                // Only a response code of zero continues to the plan query; any other code shows
                // the billing debug message instead.
                if (billingResult.responseCode == 0) {
                    val activity = fragment.requireActivity()
                    activity.runOnUiThread {
                        querySkuDetails(
                            fragment.viewLifecycleOwner,
                            fragment.requireActivity()
                        )
                    }
                } else {
                    showTextError(fragment.requireContext(), billingResult.debugMessage)
                }
            }
        } else {
            fragment.requireActivity().runOnUiThread {
                querySkuDetails(
                    fragment.viewLifecycleOwner,
                    fragment.requireActivity()
                )
            }
        }

        val viewLifecycleOwner = fragment.viewLifecycleOwner

        // The listener is registered with the view lifecycle owner. Only an OK result finishes the
        // subscription; any other result, including a user cancellation, is ignored here.
        billingGoogleHandler.addPurchaseUpdatedListener(viewLifecycleOwner) { result, _ ->
            fragment.requireActivity().runOnUiThread {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    finishSubscription(fragment.viewLifecycleOwner, fragment.requireActivity())
                }
            }
        }

        subscription(context, false, mutableSubscriptionItems)
    }

    private fun querySkuDetails(viewLifecycleOwner: LifecycleOwner, activity: Activity) {
        // Runs three requests in order, and any of them can stop the rest: server plans, then
        // Google purchase history, then Google product details for the plan ids. In each catch a
        // CancellationException is rethrown, so leaving the screen cancels the coroutine instead
        // of showing an error. Other failures open the error screen and end the block.
        viewLifecycleOwner.lifecycleScope.launch {
            // whenCreated runs the block only while the view lifecycle is at least CREATED.
            viewLifecycleOwner.whenCreated {
                Log.d("VipDataSource", "get plans from api")

                val getPlans = GetGoogleVipSubscriptionsCommand()
                try {
                    coreTaborClient.asyncRequest(this, getPlans)
                    Log.d("VipDataSource", "received subscriptions ${getPlans.subscriptions}")
                } catch (e: Exception) {
                    if (e is CancellationException) {
                        throw e
                    }
                    Log.d("VipDataSource", "subscriptions getting error ${e.message}")
                    transitionManager.openTaborError(activity, TaborError.wrap(e))
                    return@whenCreated
                }

                Log.d("VipDataSource", "get history from google")

                val purchaseHistoryResult = try {
                    withContext(Dispatchers.IO) {
                        billingClient.queryPurchaseHistory(
                            QueryPurchaseHistoryParams
                                .newBuilder()
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()
                        )
                    }
                } catch (e: Exception) {
                    if (e is CancellationException) {
                        throw e
                    }
                    Log.d("VipDataSource", "history getting error ${e.message}")
                    transitionManager.openTaborError(activity, TaborError.wrap(e))
                    return@whenCreated
                }

                Log.d(
                    "VipDataSource",
                    "billing result ${purchaseHistoryResult.billingResult.responseCode} ${purchaseHistoryResult.billingResult.debugMessage}"
                )

                Log.d("VipDataSource", "get sku list from google")

                // One product query per plan id from the server, each typed as a subscription.
                val skuList = getPlans.subscriptions.map {
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it.id)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                }

                val params = QueryProductDetailsParams.newBuilder()
                params.setProductList(skuList)

                val skuDetailsResult = try {
                    withContext(Dispatchers.IO) {
                        billingClient.queryProductDetails(params.build())
                    }
                } catch (e: Exception) {
                    if (e is CancellationException) {
                        throw e
                    }
                    Log.d("VipDataSource", "sku getting error ${e.message}")
                    transitionManager.openTaborError(activity, TaborError.wrap(e))
                    return@whenCreated
                }

                Log.d(
                    "VipDataSource",
                    "billing result ${skuDetailsResult.billingResult.responseCode} ${skuDetailsResult.billingResult.debugMessage}"
                )

                // A null product list ends the run silently, leaving skuDetailsList and the shown
                // items unchanged.
                if (skuDetailsResult.productDetailsList == null) return@whenCreated
                Log.d("VipDataSource", "received sku list ${skuDetailsResult.productDetailsList}")
                // Stored before the response code is checked, so the purchase path sees these
                // products even when the result is not OK. Duplicate ids keep their first entry.
                skuDetailsList = skuDetailsResult.productDetailsList!!
                    .distinctBy { it.productId }

                if (skuDetailsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val skuDetailsListLocal = mutableListOf<Subscription>()
                    // Only products that Google returned and the server also listed become items;
                    // a Google product with no matching plan is skipped.
                    skuDetailsList.forEach { skuDetails ->
                        val plan = getPlans.subscriptions.find { it.id == skuDetails.productId }

                        plan?.let {
                            val days = it.days
                            // Any past purchase of this product removes trial eligibility, and a
                            // null history list counts as no purchases. For example, a product
                            // bought before gets no Trial mark even if it has a free trial offer.
                            val archived = purchaseHistoryResult.purchaseHistoryRecordList?.any { record ->
                                record.products.contains(skuDetails.productId)
                            } ?: false
                            val trial = getFreeTrialPeriodInPeriodOrNull(skuDetails) != null
                            // The period falls back to the server plan's day count when
                            // getSubscriptionPeriodInPeriodOrNull returns null; for example, a
                            // plan with 30 days gives Period.days(30).
                            Subscription(
                                id = skuDetails.productId,
                                period = getSubscriptionPeriodInPeriodOrNull(skuDetails)
                                    ?: org.joda.time.Period.days(days),
                                price = getPriceAmountDecimal(skuDetails),
                                currency = getPriceCurrencyCode(skuDetails),
                                trialPeriod = getFreeTrialPeriodInPeriodOrNull(skuDetails),
                                special = if (!archived && trial) Subscription.Special.Trial else null
                            )
                        }?.let { skuDetailsListLocal.add(it) }
                    }

                    // An empty result does not stop the run, so the error text is shown and the
                    // item list is still replaced with the empty list below.
                    if (skuDetailsListLocal.isEmpty()) {
                        showTextError(activity, activity.getString(R.string.billing_empty_text))
                    }
                    // Only the first Trial item fills the hint, passing trial length, price,
                    // currency and billing period as format arguments. Without a Trial item the
                    // hint keeps its previous value.
                    skuDetailsListLocal.find { it.special == Subscription.Special.Trial }?.let {
                        it.trialPeriod?.let { trial ->
                            mutableTextHint.update {
                                activity.getString(
                                    R.string.vip_status_purchase_autorenewal,
                                    trial.toReadableDateString(
                                        context = activity
                                    ),
                                    it.price.toString(),
                                    it.currency,
                                    it.period.toReadableDateString(
                                        context = activity,
                                        showWeeks = false
                                    )
                                )
                            }
                        }
                    }

                    // The selection is set from the merged list before it is sorted below.
                    setSelected(skuDetailsListLocal)

                    // Items are ordered by the number between "vip" and "day" in the id. For
                    // example, ids with 7 and 30 there sort as 7 then 30, numerically rather than
                    // as text.
                    val mappedSkuDetailsListLocal = skuDetailsListLocal
                        .sortedBy { record ->
                            record.id.substringAfter("vip")
                                .substringBefore("day").toInt()
                        }
                    mutableSubscriptionItems.update { mappedSkuDetailsListLocal }

                } else {
                    showTextError(activity, skuDetailsResult.billingResult.debugMessage)
                }
            }
        }
    }

    fun onSubscribeClicked(
        activity: Activity,
        selectedId: String,
    ) {
        // isSubscribeOpening stops a second tap from launching another flow. Within this method it
        // is cleared only through onFail, so a successful launch leaves it true.
        if (isSubscribeOpening().value) return

        isSubscribeOpening().value = true

        fun onFail() {
            isSubscribeOpening().value = false
        }

        // Cancellation is logged but shows no error screen, and a null throwable is wrapped as an
        // Exception built from the message. Every path through here ends by clearing the opening
        // flag.
        fun onHandleFailure(activity: Activity, errorMessage: String, throwable: Throwable?) {
            Log.d("VipDataSource", errorMessage, throwable)

            if (throwable !is CancellationException) {
                val taborError = throwable?.let {
                    TaborError.wrap(it)
                } ?: TaborError.wrap(Exception(errorMessage))
                transitionManager.openTaborError(activity, taborError)
            }

            onFail()
        }

        try {
            Log.d("VipDataSource", "buy subscription $selectedId")
            val skuDetails = skuDetailsList.find { it.productId == selectedId }

            if (skuDetails == null) {
                onHandleFailure(activity, "Product not found for ID: $selectedId", null)
                return
            }

            Log.d("VipDataSource", "buy sku ${skuDetails.title}")

            // The first subscription offer's token is used; a null offer list throws from the
            // non-null assertion and is handled by the outer catch. The same user id fills both
            // the account and profile fields.
            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(skuDetails)
                            .setOfferToken(skuDetails.subscriptionOfferDetails!![0].offerToken)
                            .build()
                    )
                )
                .setObfuscatedAccountId(billingGoogleHandler.getUserId().toString())
                .setObfuscatedProfileId(billingGoogleHandler.getUserId().toString())
                .build()

            // runCatching's callbacks are inline, so each return leaves onSubscribeClicked
            // directly. A launch exception opens the error screen, while a non-OK result only
            // clears the flag.
            runCatching {
                billingClient.launchBillingFlow(activity, flowParams)
            }.onFailure { throwable ->
                onHandleFailure(activity, "Error launching billing flow: ${throwable.message}", throwable)
                return
            }.onSuccess { billingResult ->
                Log.d(
                    "VipDataSource",
                    "billing result ${billingResult.responseCode} ${billingResult.debugMessage}"
                )

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("VipDataSource", "Billing flow is launched")
                } else {
                    onFail()
                }
                return
            }
        } catch (e: Throwable) {
            // Catches anything else thrown while preparing the flow, such as reading billingClient
            // before bindGoogleSubscription has set it.
            onHandleFailure(activity, "Unexpected error: ${e.message}", e)
            return
        }
    }
}
