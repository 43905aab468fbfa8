/*
 * Fetches VIP subscription plans and launches their purchase, acting as the view model behind a
 * VIP screen. On the Google path, connectBilling connects the shared billing client, then
 * startLoadingSubscriptions runs loadSubscriptionList under the fragment's view lifecycle. That
 * method gets plan ids from the server, asks Google for purchase history and product details, and
 * builds Subscription objects into subscriptionsFlow and textFlow. The fetched product details are
 * kept in productDetails, and buySubscription later looks them up to start a billing flow. On any
 * other path the plans come straight from the repository flow.
 */
package vip.compose

import android.app.Activity
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenCreated
import app.delegates.ServiceDelegate
import app.delegates.awaitCommand
import app.delegates.formatPeriod
import app.transition.TransitionManager
import app.vip.VipViewModel
import billing.BillingGoogleHandler
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.Period
import resources.R
import resources.freeTrialPeriodInPeriodOrNull
import resources.priceAmountDecimal
import resources.priceCurrencyCode
import resources.subscriptionPeriodInPeriodOrNull
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetGoogleVipSubscriptionsCommand
import ru.dalmenix.search2.data.Subscription

private const val TAG = "VipDataSource"

class VipDataSource : VipViewModel() {
    private val transitionManager by ServiceDelegate<TransitionManager>()
    private val coreTaborClient by ServiceDelegate<CoreTaborClient>()
    private val billingGoogleHandler by ServiceDelegate<BillingGoogleHandler>()
    /**
     * Assigned only in connectBilling; loadSubscriptionList and buySubscription read it, so the
     * Google path must have been set up first.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Empty until loadSubscriptionList succeeds, so a purchase attempted earlier ends in the
     * "Product not found" branch of buySubscription.
     */
    private var productDetails = listOf<ProductDetails>()

    override fun loadSubscriptions(fragment: Fragment, isGooglePay: Boolean) {
        if (isGooglePay) {
            connectBilling(fragment)
            return
        }
        // Without Google billing the subscriptions come from the repository
        viewModelScope.launch {
            // Null and empty emissions are skipped, and collectLatest cancels an update still
            // running when a newer list arrives.
            cloudsBillingRepository.vipSubscriptionsFlow.filterNotNull().collectLatest { list ->
                if (list.isNotEmpty()) {
                    updateSubscriptions(fragment, list)
                }
            }
        }
    }

    private fun connectBilling(fragment: Fragment) {

        // The flag defaults to true when the preference has never been written.
        firstLaunchState.value = with(fragment.requireContext()) {
            getVipPreferences().getBoolean("VipFirstLaunch", true)
        }


        billingClient = billingGoogleHandler.billingClient
        // The connection is started only when the client is disconnected, and loading begins only
        // once setup reports OK; any other state loads at once.
        if (billingClient.connectionState == BillingClient.ConnectionState.DISCONNECTED) {
            billingGoogleHandler.startConnection {
                Log.d(TAG, "billing setup finished ${it.responseCode} ${it.debugMessage}")
                if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                    fragment.requireActivity().runOnUiThread {
                        startLoadingSubscriptions(
                            fragment.viewLifecycleOwner,
                            fragment.requireActivity()
                        )
                    }
                } else {
                    fragment.requireContext().setLoadingError(it.debugMessage)
                }
            }
        } else {
            fragment.requireActivity().runOnUiThread {
                startLoadingSubscriptions(
                    fragment.viewLifecycleOwner,
                    fragment.requireActivity()
                )
            }
        }

        // The listener is bound to the view lifecycle owner, and only an OK purchase result
        // triggers finishAfterDelay on the UI thread.
        billingGoogleHandler.registerListener(fragment.viewLifecycleOwner) { result, _ ->
            fragment.requireActivity().runOnUiThread {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    finishAfterDelay(fragment.viewLifecycleOwner, fragment.requireActivity())
                }
            }
        }
        // Runs without waiting for the connection or loading started above.
        subscribeAndLoad(fragment.requireContext(), false, subscriptionsFlow)
    }

    private fun startLoadingSubscriptions(lifecycleOwner: LifecycleOwner, activity: Activity) {
        lifecycleOwner.lifecycleScope.launch {
            // whenCreated suspends until the lifecycle reaches CREATED and supplies the
            // CoroutineScope receiver that loadSubscriptionList needs.
            lifecycleOwner.whenCreated {
                loadSubscriptionList(activity)
            }
        }
    }

    /**
     * Runs three requests in order: server plan ids, then Google purchase history, then Google
     * product details. Each step shows an activity error and stops if it throws.
     * CancellationException is rethrown every time so that cancelling the scope is not reported as
     * an error.
     */
    private suspend fun CoroutineScope.loadSubscriptionList(
        activity: Activity,
    ) {
        Log.d(TAG, "get plans from api")
        val command = GetGoogleVipSubscriptionsCommand()
        try {
            // The scope is passed so the command is tied to this coroutine; the command object
            // holds the result in subscriptions.
            coreTaborClient.awaitCommand(this, command)
            Log.d(TAG, "received subscriptions ${command.subscriptions}")
        } catch (ex: Exception) {
            if (ex is CancellationException) throw ex
            Log.d(TAG, "subscriptions getting error ${ex.message}")
            transitionManager.showActivityError(activity, TaborError.wrap(ex))
            return
        }

        Log.d(TAG, "get history from google")
        val purchaseHistoryResult = try {
            withContext(Dispatchers.IO) {
                billingClient.queryPurchaseHistory(
                    QueryPurchaseHistoryParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            }
        } catch (ex: Exception) {
            if (ex is CancellationException) throw ex
            Log.d(TAG, "history getting error ${ex.message}")
            transitionManager.showActivityError(activity, TaborError.wrap(ex))
            return
        }
        // A non-OK history result is only logged; the flow carries on and treats the history as
        // having no records.
        Log.d(
            TAG,
            "billing result ${purchaseHistoryResult.billingResult.responseCode} ${purchaseHistoryResult.billingResult.debugMessage}"
        )

        Log.d(TAG, "get sku list from google")
        // One product query per server plan id. Google only returns the ids it knows, and the
        // match-up below drops the rest.
        val products = command.subscriptions.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it.id)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }

        val params = QueryProductDetailsParams.newBuilder()
        params.setProductList(products)

        val productDetailsResult = try {
            withContext(Dispatchers.IO) {
                billingClient.queryProductDetails(
                    params
                        .build()
                )
            }
        } catch (ex: Exception) {
            if (ex is CancellationException) throw ex
            Log.d(TAG, "sku getting error ${ex.message}")
            transitionManager.showActivityError(activity, TaborError.wrap(ex))
            return
        }
        Log.d(
            TAG,
            "billing result ${productDetailsResult.billingResult.responseCode} ${productDetailsResult.billingResult.debugMessage}"
        )

        // A null list ends loading silently, with no error shown.
        val skuDetails = productDetailsResult.productDetailsList ?: return
        Log.d(TAG, "received sku list $skuDetails")
        // Deduplicated by productId so that each id appears once, both for the lookup in
        // buySubscription and in the list shown.
        productDetails = skuDetails.distinctBy { it.productId }

        if (productDetailsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Each Google product is paired with the server plan that has the same id; products
            // with no match are dropped. When Google gives no period, the plan's day count is
            // used. Trial is marked only when the product offers a free trial and no history
            // record contains the product. For example, a product already bought once gets no
            // Trial marking even if it has a trial period.
            val subscriptions =
                productDetails.mapNotNull { sku ->
                    command.subscriptions.find { it.id == sku.productId }?.let { data ->
                        Subscription(
                            sku.productId,
                            false,
                            sku.subscriptionPeriodInPeriodOrNull()
                                ?: Period.days(data.days),
                            sku.priceAmountDecimal(),
                            sku.priceCurrencyCode(),
                            sku.freeTrialPeriodInPeriodOrNull(),
                            null,
                            if (purchaseHistoryResult.purchaseHistoryRecordList?.any {
                                    it.products.contains(sku.productId)
                                } == true) null
                            else if (sku.freeTrialPeriodInPeriodOrNull() != null) Subscription.Special.Trial else null,
                            null
                        )
                    }
                }

            // An empty result still reaches the code below, so the flow is set to an empty list as
            // well as showing the error.
            if (subscriptions.isEmpty()) {
                activity.setLoadingError(activity.getString(R.string.error_google_service_unavailable))
            }
            // The promo text is built from the first Trial subscription only; if none exists,
            // textFlow is left as it was.
            subscriptions.firstOrNull { it.special == Subscription.Special.Trial }?.let { subscription ->
                subscription.trialPeriod?.let { trialPeriod ->
                    textFlow.update {
                        activity.getString(
                            R.string.buy_vip_text,
                            trialPeriod.formatPeriod(activity),
                            subscription.price.toString(),
                            subscription.currency,
                            subscription.period.formatPeriod(activity, false)
                        )
                    }
                }
            }
            // The default is chosen from the list in Google's order, before sorting.
            selectDefaultSubscription(subscriptions)
            // Sorts by the number between "vip" and "day" in the id; for example, "vip30day" gives
            // 30 and sorts before "vip90day", which gives 90.
            val sortedSubscriptions = subscriptions.sortedBy {
                it.id
                    .substringAfter("vip")
                    .substringBefore("day")
                    .toInt()
            }
            subscriptionsFlow.update { sortedSubscriptions }
        } else {
            // A non-OK product result shows Google's debug message in place of a list.
            activity.setLoadingError(productDetailsResult.billingResult.debugMessage)
        }
    }

    /**
     * Starts the Google purchase screen for the product already loaded with the given id.
     * dialogState works as a guard so that repeated taps cannot start a second flow.
     */
    fun buySubscription(activity: Activity, selectedId: String) {
        if (dialogState.value) return
        dialogState.value = true

        // The guard is cleared on every failure path, but it stays set after a successful launch.
        val hideDialog = { dialogState.value = false }

        // A null throwable is wrapped from the message so that an error can still be shown. A
        // cancellation shows no error but still clears the guard.
        val handleError = { a: Activity, errorMessage: String, throwable: Throwable? ->
            Log.d(TAG, errorMessage, throwable)
            if (throwable !is CancellationException) {
                val error = TaborError.wrap(throwable ?: Exception(errorMessage))
                transitionManager.showActivityError(a, error)
            }
            hideDialog()
        }

        try {
            Log.d(TAG, "buy subscription $selectedId")
            val productDetails = productDetails.find { it.productId == selectedId }

            if (productDetails == null) {
                handleError(activity, "Product not found for ID: $selectedId", null)
                return
            }

            Log.d(TAG, "buy sku ${productDetails.title}")

            // Uses the first offer token of the product. The handler's user id is passed as both
            // the account and the profile identifier.
            val params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(productDetails.subscriptionOfferDetails!![0].offerToken)
                            .build()
                    )
                )
                .setObfuscatedAccountId(billingGoogleHandler.getUserId().toString())
                .setObfuscatedProfileId(billingGoogleHandler.getUserId().toString())
                .build()

            // launchBillingFlow failures are caught here and go to onFailure; the outer catch
            // covers exceptions thrown while building the parameters.
            val result = runCatching {
                billingClient.launchBillingFlow(activity, params)
            }

            result.fold(
                onSuccess = {
                    Log.d(TAG, "billing result ${it.responseCode} ${it.debugMessage}")
                    if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                        Log.d(TAG, "Billing flow is launched")
                    } else {
                        // A non-OK launch result only clears the guard, with no error shown.
                        hideDialog()
                    }
                },
                onFailure = {
                    handleError(activity, "Error launching billing flow: ${it.message}", it)
                }
            )
        } catch (e: Throwable) {
            handleError(activity, "Unexpected error: ${e.message}", e)
        }
    }


}
