/*
 * Loads VIP subscription plans while the lifecycle owner is at least CREATED. It first fetches the
 * server's subscription list, then the user's subscription purchases, then the Play product
 * details for the server's ids, and merges them into Subscription values. The order matters:
 * product ids come from the server list, and trial eligibility comes from the purchases. A failure
 * in any step reports an error and ends that pass. Results go to the view model's product details,
 * auto-renewal text and subscriptions state. The two top-level helpers turn billing callbacks into
 * suspending calls.
 */
package app.vip2

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.billing.ProductDetailsListener
import app.billing.ProductDetailsResult
import app.billing.PurchaseHistoryListener
import app.billing.PurchaseHistoryResult
import app.links.fetchSubscriptions
import app.links.formatPeriod
import app.products.trialPeriod
import app.vip.saveSubscriptions
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.joda.time.Period
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetGoogleVipSubscriptionsCommand
import ru.dalmenix.search2.data.Subscription
import java.math.BigDecimal

private class SkuDetailsQueryCoroutine(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: VipDataSource,
    private val fragment: Fragment,
) {
    suspend fun run() {
        // repeatOnLifecycle cancels the block when the owner drops below CREATED and starts it
        // again when the owner returns, so the whole pass may run more than once.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            querySkuDetails(viewModel, fragment)
        }
    }

    private suspend fun CoroutineScope.querySkuDetails(viewModel: VipDataSource, fragment: Fragment) {
        Log.d("VipDataSource", "get plans from api")
        val subscriptionsCommand = GetGoogleVipSubscriptionsCommand()
        try {
            // Fills subscriptionsCommand.subscriptions as a side effect; later steps read ids and
            // day counts from it.
            viewModel.coreTaborClient.fetchSubscriptions(this, subscriptionsCommand)
            Log.d("VipDataSource", "received subscriptions ${subscriptionsCommand.subscriptions}")
        } catch (ex: Exception) {
            reportError(ex, "subscriptions getting error", viewModel, fragment)
            return
        }

        Log.d("VipDataSource", "get history from google")
        val historyResult = try {
            // Exceptions thrown here end the pass after reportError; a cancellation is rethrown
            // there instead.
            withContext(Dispatchers.IO) { queryPurchaseHistory(viewModel) }
        } catch (ex: Exception) {
            reportError(ex, "history getting error", viewModel, fragment)
            return
        }
        // The response code is only logged, so whatever purchases list came back is used as is for
        // trial marking.
        val historyBillingResult = historyResult.billingResult
        Log.d("VipDataSource", "billing result ${historyBillingResult.responseCode} ${historyBillingResult.debugMessage}")

        Log.d("VipDataSource", "get sku list from google")
        val productList = subscriptionsCommand.subscriptions.map { subscription ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(subscription.id)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }

        val queryBuilder = QueryProductDetailsParams.newBuilder().apply {
            setProductList(productList)
        }
        val productDetailsResult = try {
            withContext(Dispatchers.IO) { queryProductDetails(viewModel.billingClient, queryBuilder) }
        } catch (ex: Exception) {
            reportError(ex, "sku getting error", viewModel, fragment)
            return
        }
        val billingResult = productDetailsResult.billingResult
        val productsDetailsList = productDetailsResult.productDetailsList
        Log.d("VipDataSource", "billing result ${billingResult.responseCode} ${billingResult.debugMessage}")


        // A null list ends the pass without a message, leaving earlier state untouched.
        if (productsDetailsList == null) return
        Log.d("VipDataSource", "received sku list $productsDetailsList")

        // Keeps the first details object for each productId in arrival order; later entries with
        // the same id are dropped.
        val unique: MutableList<ProductDetails> = mutableListOf()
        val ids = mutableSetOf<String>()
        productsDetailsList.forEach { details ->
            if (ids.add(details.productId)) unique += details
        }

        // Stored even when the response code is not OK; only the Subscription mapping below
        // depends on OK.
        viewModel.productDetails = unique

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val subscriptions = viewModel.productDetails.map { details ->
                val subscription = subscriptionsCommand.subscriptions.find { it.id == details.productId }
                subscription?.let {
                    // A product is marked Special.Trial only when it has a trial period and no
                    // returned purchase contains its id.
                    val hasActive = historyResult.purchases.flatMap { it.products }.contains(details.productId)
                    val hasTrial = details.trialPeriod() != null

                    val price = details.subscriptionOfferDetails?.firstPricingPhase()
                    val priceMicros = price?.priceAmountMicros
                    // Micros become units, e.g. 4990000 gives 4.99; with no paid phase the price
                    // falls back to zero.
                    val costBig = priceMicros?.let { BigDecimal(it).divide(BigDecimal(1_000_000)) }
                    val costActual = costBig ?: BigDecimal.ZERO
                    val periodRaw = price?.billingPeriod
                    // billingPeriod is an ISO-8601 period such as P1M; when it is missing or fails
                    // to parse, the server's day count is used instead.
                    val afterParse = try {
                        Period.parse(periodRaw)
                    } catch (ex: Exception) {
                        null
                    }

                    val periodActual = afterParse ?: Period.days(it.days)
                    Subscription(
                        id = details.productId,
                        price = costActual,
                        currency = details.subscriptionOfferDetails?.firstPricingPhase()?.priceCurrencyCode ?: "",
                        period = periodActual,
                        trialPeriod = details.trialPeriod(),
                        special = if (hasActive || !hasTrial) null else Subscription.Special.Trial
                    )
                }
            }.filterNotNull()
            // The empty-list message is shown, but the empty list is still saved and published.
            if (subscriptions.isEmpty()) {
                viewModel.showMessage(fragment, fragment.getString(R.string.billing_empty_text))
            }
            // Only the first Trial subscription sets the auto-renewal text; with none, or with no
            // trial period, the text stays as it was.
            subscriptions.find { it.special == Subscription.Special.Trial }?.let { subscription ->
                subscription.trialPeriod?.let { trialPeriod ->
                    viewModel.autoRenewalText.update {
                        fragment.getString(
                            R.string.vip_status_purchase_autorenewal,
                            trialPeriod.formatPeriod(fragment, 6),
                            subscription.price.toString(),
                            subscription.currency,
                            subscription.period.formatPeriod(fragment, 4))
                    }
                }
            }
            viewModel.saveSubscriptions(subscriptions)
            // Sorting happens after saving, so saved order is the mapped order, not day order.
            val sortedSubscriptions = subscriptions.sortedWith(SubscriptionDaysComparator())
            viewModel.subscriptionsState.update { sortedSubscriptions }
        } else {
            viewModel.showMessage(fragment, billingResult.debugMessage)
        }
    }

    private fun reportError(
        ex: Exception,
        message: String,
        viewModel: VipDataSource,
        fragment: Fragment,
    ) {
        // Cancellation must propagate so repeatOnLifecycle can stop the block; reporting it would
        // show an error whenever the owner merely stops.
        if (ex is CancellationException) throw ex
        Log.d("VipDataSource", "$message ${ex.message}")
        viewModel.transitionManager.showError(fragment, TaborError.wrap(ex))
    }

    // First pricing phase with a non-zero price across all offers.
    private fun List<ProductDetails.SubscriptionOfferDetails>.firstPricingPhase(): ProductDetails.PricingPhase? {
        val pricingPhases = mutableListOf<ProductDetails.PricingPhase>()
        forEach { pricingPhases.addAll(it.pricingPhases.pricingPhaseList) }
        // Phases are flattened across offers in order, so zero-price trial phases are skipped and
        // the first paid phase found wins; null when every phase is free or the list is empty.
        return pricingPhases.find { it.priceAmountMicros != 0L }
    }

    // Orders by the day count written between "vip" and "day" in the product id.
    class SubscriptionDaysComparator : Comparator<Subscription> {
        override fun compare(left: Subscription, right: Subscription): Int {
            // substringAfter falls back to the whole id when "vip" is absent; "vip90day" yields
            // 90. The remaining text must be an integer, otherwise toInt throws
            // NumberFormatException.
            val lValue = left.id.substringAfter("vip", left.id).substringBefore("day").toInt()
            val rValue = right.id.substringAfter("vip", right.id).substringBefore("day").toInt()
            return lValue.compareTo(rValue)
        }
    }
}

/**
 * Suspends until PurchaseHistoryListener resumes cont with the result of a subscription-type
 * purchases query.
 */
private suspend fun queryPurchaseHistory(viewModel: VipDataSource): PurchaseHistoryResult {
    return suspendCancellableCoroutine { cont ->
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        viewModel.billingClient.queryPurchasesAsync(params, PurchaseHistoryListener(cont))
    }
}

/**
 * Builds the params only when called and suspends until ProductDetailsListener resumes with the
 * details result.
 */
private suspend inline fun queryProductDetails(
    billingClient: BillingClient,
    builder: QueryProductDetailsParams.Builder,
): ProductDetailsResult {
    return suspendCancellableCoroutine { cont ->
        billingClient.queryProductDetailsAsync(
            builder.build(), ProductDetailsListener(cont)
        )
    }
}
