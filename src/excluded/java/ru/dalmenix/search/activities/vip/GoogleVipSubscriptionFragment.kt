/*
 * Shows the Google Play VIP subscription plans in the shared SubscriptionFragment list and starts
 * a purchase for the chosen plan. onViewCreated gets the BillingClient from BillingGoogleHandler
 * and connects it first if it is disconnected. Once a connection exists, querySkuDetails merges
 * three sources into Subscription rows: the server plan list from coreTaborClient, the Play
 * purchase history and the Play product details. onSubscribeClicked looks up the chosen product in
 * skuDetailsList, which that query fills, and launches the billing flow; the purchase listener
 * then closes the activity on success. A profile collector also leaves for VIP settings once the
 * profile turns VIP.
 */
package ru.dalmenix.search.activities.vip

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.Period
import ru.dalmenix.search.R
import ru.dalmenix.search.freeTrialPeriodInPeriodOrNull
import ru.dalmenix.search.handlers.billing.BillingGoogleHandler
import ru.dalmenix.search.priceAmountDecimal
import ru.dalmenix.search.priceCurrencyCode
import ru.dalmenix.search.subscriptionPeriodInPeriodOrNull
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.activities.common.SubscriptionFragment
import ru.dalmenix.search2.activities.common.VipSubscriptionHeaderViewHolder
import ru.dalmenix.search2.asyncRequest
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetGoogleVipSubscriptionsCommand
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.Subscription
import app.transition.TransitionManager
import ru.dalmenix.search2.toReadableDateString

@StabilityInferred(parameters = 0)
class GoogleVipSubscriptionFragment : SubscriptionFragment() {
    private val transitionManager by ServiceDelegate(TransitionManager::class.java)
    private val billingGoogleHandler by ServiceDelegate(BillingGoogleHandler::class.java)
    private val coreTaborClient by ServiceDelegate(CoreTaborClient::class.java)

    /**
     * Assigned in onViewCreated; like any lateinit property, reading it before that assignment
     * throws, so onSubscribeClicked and querySkuDetails depend on the view having been created.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Product details from the last product query, one per productId. While it is still empty,
     * onSubscribeClicked finds no match and returns without doing anything.
     */
    private var skuDetailsList = listOf<ProductDetails>()

    /**
     * The header row is a ComposeView wrapped in VipSubscriptionHeaderViewHolder; headerBinder
     * fills it from the profile.
     */
    override val headerFactory: (parent: ViewGroup) -> RecyclerView.ViewHolder = {
        VipSubscriptionHeaderViewHolder(ComposeView(it.context))
    }
    /**
     * The safe cast makes holders of any other type a silent no-op.
     */
    override val headerBinder: (holder: RecyclerView.ViewHolder, profile: ProfileData) -> Unit = { holder, profile ->
        (holder as? VipSubscriptionHeaderViewHolder)?.bind(profile)
    }

    override fun getBuyButtonCaption(): String {
        return getString(R.string.base_buy_vip)
    }
    override fun onSubscribeClicked(selectedId: String) {
        // The lookup returns null when selectedId matches no loaded product, for example before
        // the list has loaded or when the empty id was selected; the method then returns quietly.
        val selectedSkuDetails = try {
            Log.d(LOG_TAG, "buy subscription $selectedId")
            skuDetailsList.find { it.productId == selectedId }
        } catch (e: Exception) {
            Log.d(LOG_TAG, "buy plan index error ${e.message}")
            transitionManager.openTaborError(this, TaborError.wrap(e))
            return
        } ?: return
        Log.d(LOG_TAG, "buy sku ${selectedSkuDetails.title}")
        // Only the first subscription offer's token is used. Both the account and the profile
        // identifiers passed to Play are set to billingGoogleHandler.userId as text.
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(selectedSkuDetails)
                    .setOfferToken(selectedSkuDetails.subscriptionOfferDetails!![0].offerToken)
                    .build()
                )
            ).setObfuscatedAccountId(billingGoogleHandler.userId.toString())
            .setObfuscatedProfileId(billingGoogleHandler.userId.toString())
            .build()
        try {
            val billingResult = billingClient.launchBillingFlow(requireActivity(), params)
            Log.d(LOG_TAG, "billing result ${billingResult.responseCode} ${billingResult.debugMessage}")
            // The loading indicator stays on after a successful launch. The purchase listener
            // registered in onViewCreated later either finishes the activity or hides the
            // indicator again.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d(LOG_TAG, "billing flow is launched")
                showLoading(true)
            }
        } catch (e: Exception) {
            Log.d(LOG_TAG, "buy sku error ${e.message}")
            transitionManager.openTaborError(this, TaborError.wrap(e))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setErrorIcon(R.drawable.ic_gpay)
        setRules(getText(R.string.google_play_subscription_vip_hint))
        // Only the DISCONNECTED state starts a new connection; a client in any other state goes
        // straight to querySkuDetails.
        billingClient = billingGoogleHandler.getBillingClient()
        if (billingClient.connectionState == BillingClient.ConnectionState.DISCONNECTED) {
            showLoading(true)
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Billing callbacks are posted to the UI thread before they touch views. If
                    // the fragment is already detached, activity is null and the result is
                    // dropped.
                    activity?.runOnUiThread {
                        showLoading(false)
                        Log.d(LOG_TAG, "billing setup finished ${billingResult.responseCode} ${billingResult.debugMessage}")
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            querySkuDetails()
                        } else {
                            showTextError(billingResult.debugMessage)
                        }
                    }
                }
                override fun onBillingServiceDisconnected() {
                    activity?.runOnUiThread {
                        showLoading(false)
                        Log.d(LOG_TAG, "billing service disconnected")
                        // Reconnects with this same listener, so a reconnect that succeeds runs
                        // querySkuDetails again.
                        billingClient.startConnection(this)
                    }
                }
            })
        } else {
            querySkuDetails()
        }

        // An OK result finishes the activity after a short delay. Any other response code, for
        // example a user cancellation, only hides the loading indicator so another plan can be
        // chosen.
        billingGoogleHandler.addPurchaseUpdatedListener(this) { billingResult, purchaseList ->
            activity?.runOnUiThread {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    finishSubscription()
                } else {
                    showLoading(false)
                }
            }
        }
        // As soon as the owner profile reports VIP, this closes the screen and opens VIP settings.
        // It then cancels the collecting coroutine so the redirect happens only once.
        viewLifecycleOwner.lifecycleScope.launch {
            whenCreated {
                profileViewModel.ownerProfileFlow.collect {
                    if (it.profileInfo.vip) {
                        activity?.finish()
                        transitionManager.openVipSettings(requireActivity())
                        cancel()
                    }
                }
            }
        }
    }

    private fun finishSubscription() {
        viewLifecycleOwner.lifecycleScope.launch {
            Log.d(LOG_TAG, "Finish subscription")
            // Waits one second before closing the activity. The coroutine runs in the view
            // lifecycle scope, so it is cancelled if the view is destroyed before the delay ends.
            delay(1000)
            activity?.finish()
        }
    }

    private fun querySkuDetails() {
        // Waits until the fragment is resumed, then makes three requests in order: server plans,
        // Play purchase history and Play product details. An exception from any of them hides the
        // loading indicator, opens the error screen and ends the run.
        lifecycleScope.launch {
            whenResumed {
                Log.d(LOG_TAG, "get plans from api")
                val subscriptionsRequest = GetGoogleVipSubscriptionsCommand()
                try {
                    showLoading(true)
                    // The plans are read from subscriptionsRequest.subscriptions after this call.
                    // They supply both the product ids queried below and the fallback period in
                    // days.
                    coreTaborClient.asyncRequest(this@GoogleVipSubscriptionFragment, subscriptionsRequest)
                    Log.d(LOG_TAG, "received subscriptions ${subscriptionsRequest.subscriptions}")
                } catch (e: Exception) {
                    Log.d(LOG_TAG, "subscriptions getting error ${e.message}")
                    showLoading(false)
                    transitionManager.openTaborError(this@GoogleVipSubscriptionFragment, TaborError.wrap(e))
                    return@whenResumed
                }
                Log.d(LOG_TAG, "get history from google")
                val billingHistoryResult = try {
                    withContext(Dispatchers.IO) {
                        // The history is used only to decide trial eligibility further down.
                        billingClient.queryPurchaseHistory(
                            QueryPurchaseHistoryParams.newBuilder()
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()
                        )
                    }
                } catch (e: Exception) {
                    Log.d(LOG_TAG, "history getting error ${e.message}")
                    showLoading(false)
                    transitionManager.openTaborError(this@GoogleVipSubscriptionFragment, TaborError.wrap(e))
                    return@whenResumed
                }
                Log.d(LOG_TAG, "billing result ${billingHistoryResult.billingResult.responseCode} ${billingHistoryResult.billingResult.debugMessage}")
                Log.d(LOG_TAG, "get sku list from google")
                // One SUBS product entry is built for each plan id returned by the server.
                val skuInfoParamsBuilder = QueryProductDetailsParams.newBuilder().apply {
                    setProductList(
                        subscriptionsRequest.subscriptions.map {
                            QueryProductDetailsParams.Product.newBuilder().apply {
                                setProductId(it.id)
                                setProductType(BillingClient.ProductType.SUBS)
                            }.build()
                        }
                    )
                }
                val billingSkuResult = try {
                    withContext(Dispatchers.IO) {
                        billingClient.queryProductDetails(skuInfoParamsBuilder.build())
                    }
                } catch (e: Exception) {
                    Log.d(LOG_TAG, "sku getting error ${e.message}")
                    showLoading(false)
                    transitionManager.openTaborError(this@GoogleVipSubscriptionFragment, TaborError.wrap(e))
                    return@whenResumed
                } .also { showLoading(false) }
                Log.d(LOG_TAG, "billing result ${billingSkuResult.billingResult.responseCode} ${billingSkuResult.billingResult.debugMessage}")
                // A null list shows the empty state. A non-null list is stored even when the
                // response code is not OK; that case then shows the debug message instead of rows.
                if (billingSkuResult.productDetailsList == null) {
                    showEmptyError()
                    showLoading(false)
                    return@whenResumed
                }
                Log.d(LOG_TAG, "received sku list ${billingSkuResult.productDetailsList}")
                // distinctBy keeps the first details for each productId, so duplicate entries
                // produce a single row.
                skuDetailsList = billingSkuResult.productDetailsList!!.distinctBy { it.productId }
                if (billingSkuResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Only products that also appear in the server list become rows. The period
                    // comes from Play and falls back to the server day count; a plan with 30 days
                    // and no Play period becomes Period.days(30). A row is marked Trial only if it
                    // has a free trial and its id appears in no history record; a null history
                    // list counts as never used.
                    val sub = skuDetailsList
                        .mapNotNull { skuDetails ->
                            subscriptionsRequest.subscriptions.find { it.id == skuDetails.productId }?.let { subscriptionInfo ->
                                Subscription(
                                    id = skuDetails.productId,
                                    price = skuDetails.priceAmountDecimal,
                                    currency = skuDetails.priceCurrencyCode,
                                    period = skuDetails.subscriptionPeriodInPeriodOrNull ?: Period.days(subscriptionInfo.days),
                                    trialPeriod = skuDetails.freeTrialPeriodInPeriodOrNull,
                                    special = if ( // Try to set 'Trial' for offer
                                        // if there is a free trial period
                                        skuDetails.freeTrialPeriodInPeriodOrNull != null
                                        // and id is not used before
                                        && billingHistoryResult.purchaseHistoryRecordList?.map { it.products }?.flatten()?.contains(skuDetails.productId) != true
                                    ) {
                                        Subscription.Special.Trial
                                    } else {
                                        null
                                    }
                                )
                            }
                        }
                    if (sub.isEmpty()) {
                        showEmptyError()
                    }
                    // The hint uses the first Trial row and gives its trial length, price,
                    // currency and renewal period. It is set only while the fragment still has a
                    // context.
                    sub.find { it.special == Subscription.Special.Trial }?.let {
                        it.trialPeriod?.let { period ->
                            context?.let { context ->
                                setHint(getString(R.string.vip_status_purchase_autorenewal, period.toReadableDateString(context), it.price.toString(), it.currency, it.period.toReadableDateString(context, false)))
                            }
                        }
                    }
                    items = sub
                    // An existing selection is kept. Otherwise the Trial row is selected, else the
                    // cheapest row, else the empty id when there are no rows; with rows priced 299
                    // and 199 and no trial, the 199 row is chosen.
                    if (!hasSelected) {
                        setSelected(
                            sub.find { it.special == Subscription.Special.Trial }?.id
                                ?: sub.minByOrNull { it.price }?.id
                                ?: ""
                        )
                    }
                } else {
                    showTextError(billingSkuResult.billingResult.debugMessage)
                }
            }
        }
    }

    /**
     * Host fragment that supplies the toolbar title and an empty FrameLayout container, into which
     * it places a GoogleVipSubscriptionFragment.
     */
    class ApplicationFragmentAdapterFragment : ApplicationFragment() {
        override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {
            val titleView = layoutInflater.inflate(R.layout.toolbar_text, null) as TextView
            titleView.text = getString(R.string.vip_status_purchase_title)
            return ToolBarConfig(titleView)
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            return FrameLayout(inflater.context).apply {
                // The child transaction in onViewCreated places the subscription fragment into the
                // container with this id.
                id = R.id.google_vip_subscription_fragment
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // Runs on every view creation and replaces whatever child is already in the container,
            // so a recreated view always gets a new subscription fragment.
            childFragmentManager.beginTransaction()
                .replace(R.id.google_vip_subscription_fragment, GoogleVipSubscriptionFragment())
                .commit()
        }
    }

    companion object {
        /**
         * Every Log.d call above uses this tag, so filtering on it shows the whole purchase flow.
         */
        private const val LOG_TAG = "GoogleVipPurchase"
    }
}
