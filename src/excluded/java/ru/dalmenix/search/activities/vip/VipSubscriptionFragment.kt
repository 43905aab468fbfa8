/*
 * Shows the VIP subscription plans the user can buy and starts the purchase of the chosen one.
 * onViewCreated wires the adapter callbacks, restores the selected plan id and makes sure the
 * shared billing client is connected. Then querySkuDetails merges three sources into adapter
 * items: the backend plan list, the user's subscription purchase history and the store SKU
 * details. The subscribe button launches the billing flow for the selected SKU. Any purchase
 * update closes the activity after a pause, a profile that turns VIP swaps this screen for VIP
 * settings, and a failure at any step replaces the item list with an error layout.
 */
package ru.dalmenix.search.activities.vip

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.querySkuDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.Period
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentVipSubscriptionBinding
import ru.dalmenix.search.getFreeTrialPeriodInPeriodOrNull
import ru.dalmenix.search.getPriceAmountDecimal
import ru.dalmenix.search.getSubscriptionPeriodInPeriodOrNull
import ru.dalmenix.search.handlers.billing.BillingGoogleHandler
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.asyncRequest
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.GetVipSubscriptionsCommand
import ru.dalmenix.search2.common.CommonProfileViewModel
import app.transition.TransitionManager
import ru.dalmenix.search2.toReadableDateString

class VipSubscriptionFragment : ApplicationFragment() {
    companion object {
        /**
         * Bundle key that keeps the selected plan id across recreation; an empty string means no
         * plan is selected.
         */
        private const val SELECTED_ID_STATE = "SELECTED_ID_STATE"
        private const val LOG_TAG = "VipPurchase"
    }

    private lateinit var binding: FragmentVipSubscriptionBinding
    private val viewModel: CommonProfileViewModel by viewModels()
    private val coreTaborClient: CoreTaborClient by ServiceDelegate(CoreTaborClient::class.java)
    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    private val billingGoogleHandler: BillingGoogleHandler by ServiceDelegate(BillingGoogleHandler::class.java)
    private val adapter = VipSubscriptionAdapter()
    private lateinit var billingClient: BillingClient
    /**
     * Store SKU details from the last query, deduplicated by sku. subscribeSelected looks the
     * chosen plan up here, so until querySkuDetails fills the list, the button does nothing.
     */
    private var skuDetailsList: List<SkuDetails> = listOf()

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {
        val textTitle = layoutInflater.inflate(R.layout.toolbar_text, null) as TextView
        textTitle.text = getString(R.string.vip_status_purchase_title)
        return ToolBarConfig(textTitle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVipSubscriptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SELECTED_ID_STATE, adapter.selectedId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.subscribeButton.setOnClickListener { subscribeSelected() }
        // Runs on each selection change, so the subscribe button is enabled only while some plan
        // id is selected.
        adapter.onSelectedPlan = {
            binding.subscribeButton.isEnabled = adapter.selectedId.isNotEmpty()
        }
        adapter.onRulesClicked = {
            lifecycleActivity?.let { activity ->
                transitionManager.openAgreement(activity)
            }
        }
        // Restores the id saved in onSaveInstanceState, or empty on first creation.
        // querySkuDetails picks a default only when the selection is empty, so a restored choice
        // is kept.
        adapter.setSelected(savedInstanceState?.getString(SELECTED_ID_STATE).orEmpty())
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // billingClient must be assigned before any connection or query, because querySkuDetails
        // and subscribeSelected read this lateinit field.
        billingClient = billingGoogleHandler.billingClient
        // A connection is started only when the client is DISCONNECTED; in any other state the
        // plans are queried at once.
        if (billingClient.connectionState == BillingClient.ConnectionState.DISCONNECTED) {
            showLoading(true)
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Billing callbacks are posted to the activity's UI thread before touching
                    // views. If the fragment has no activity, lifecycleActivity is null and the
                    // result is dropped.
                    lifecycleActivity?.runOnUiThread {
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
                    lifecycleActivity?.runOnUiThread {
                        showLoading(false)
                        Log.d(LOG_TAG, "billing service disconnected")
                        // Reconnects with the same listener, so each disconnect starts a new
                        // attempt, and a later successful setup queries the plans again.
                        billingClient.startConnection(this)
                    }
                }
            })
        } else {
            querySkuDetails()
        }
        // Every purchase update ends the screen through finishSubscription, whatever its result
        // code or purchase list.
        billingGoogleHandler.addPurchaseUpdatedListener(this) { billingResult, purchases ->
            lifecycleActivity?.runOnUiThread {
                finishSubscription()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            whenCreated {
                // collectLatest drops an unfinished adapter update when a newer profile arrives.
                viewModel.ownerProfileWithVipFlow.collectLatest {
                    adapter.setProfileData(it)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            whenCreated {
                viewModel.ownerProfileFlow.collectLatest {
                    // When the profile reports VIP, the activity finishes and VIP settings open.
                    // cancel then stops the enclosing whenCreated scope, so the transition happens
                    // once.
                    if (it.profileInfo.vip) {
                        lifecycleActivity?.let { activity ->
                            activity.finish()
                            transitionManager.openVipSettings(activity)
                        }
                        cancel()
                    }
                }
            }
        }
    }

    private fun finishSubscription() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Clearing the callbacks keeps selection and rules taps from changing the UI while the
            // spinner shows for 2.5 seconds before the activity closes. This coroutine is tied to
            // the view lifecycle, so if the view is destroyed first, the finish never runs.
            adapter.onSelectedPlan = {}
            adapter.onRulesClicked = {}
            showLoading(true)
            delay(2500L)
            lifecycleActivity?.finish()
        }
    }

    private fun querySkuDetails() {
        // Runs in the fragment's lifecycle scope, and whenResumed suspends the work while the
        // fragment is not resumed. Every step that throws hides the spinner, shows the exception
        // and returns, leaving the adapter as it was.
        lifecycleScope.launch {
            whenResumed {
                Log.d(LOG_TAG, "get plans from api")
                val command = GetVipSubscriptionsCommand()
                try {
                    showLoading(true)
                    // asyncRequest fills command.subscriptions. Each plan supplies the SKU id to
                    // query and a fallback length in days.
                    coreTaborClient.asyncRequest(this@VipSubscriptionFragment, command)
                } catch (e: Exception) {
                    Log.d(LOG_TAG, "subscriptions getting error ${e.message}")
                    showLoading(false)
                    showExceptionError(e)
                    return@whenResumed
                }
                try {
                    Log.d(LOG_TAG, "received subscriptions ${command.subscriptions}")
                } catch (e: Exception) {
                    Log.d(LOG_TAG, "subscriptions getting error ${e.message}")
                    showLoading(false)
                    showExceptionError(e)
                    return@whenResumed
                }
                Log.d(LOG_TAG, "get history from google")
                val historyResult: PurchaseHistoryResult
                try {
                    // The history is used only to decide trial eligibility. Its billing response
                    // code is logged but not checked, so a null record list means no SKU counts as
                    // already purchased.
                    historyResult = withContext(Dispatchers.IO) {
                        billingClient.queryPurchaseHistory(BillingClient.SkuType.SUBS)
                    }
                } catch (e: Exception) {
                    Log.d(LOG_TAG, "history getting error ${e.message}")
                    showLoading(false)
                    showExceptionError(e)
                    return@whenResumed
                }
                Log.d(
                    LOG_TAG,
                    "billing result ${historyResult.billingResult.responseCode} ${historyResult.billingResult.debugMessage}"
                )
                Log.d(LOG_TAG, "get sku list from google")
                // The store is asked for details of exactly the ids the backend returned.
                val skuList = command.subscriptions.map { it.id }
                val params = SkuDetailsParams.newBuilder()
                params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
                val result: SkuDetailsResult
                try {
                    result = withContext(Dispatchers.IO) {
                        billingClient.querySkuDetails(params.build())
                    }
                } catch (e: Exception) {
                    Log.d(LOG_TAG, "sku getting error ${e.message}")
                    showLoading(false)
                    showExceptionError(e)
                    return@whenResumed
                }
                showLoading(false)
                Log.d(
                    LOG_TAG,
                    "billing result ${result.billingResult.responseCode} ${result.billingResult.debugMessage}"
                )
                // A null SKU list shows the empty state. A non-null list with a non-OK response
                // shows the store's debug message instead.
                result.skuDetailsList?.let {
                    Log.d(LOG_TAG, "received sku list $it")
                    // distinctBy keeps the first details for each sku, so duplicates give neither
                    // repeated rows nor ambiguous lookups in subscribeSelected.
                    skuDetailsList = it.distinctBy { detail -> detail.sku }
                    if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // Each store SKU is matched to a backend plan by id, and SKUs with no plan
                        // become null and are dropped by filterNotNull. The period comes from the
                        // store when it parses, else from Period.days(plan.days). For example, an
                        // unparsable period with plan.days 30 gives 30 days.
                        val items = skuDetailsList.map { details ->
                            command.subscriptions.find { plan -> plan.id == details.sku }?.let { plan ->
                                // A trial is offered only for a subscription missing from the purchase history
                                val isActiveOrRefunded = historyResult.purchaseHistoryRecordList?.map {
                                    it.skus
                                }?.flatten()?.contains(details.sku) == true
                                // trial is true when the store reports a non-empty free trial
                                // period. A SKU with a trial that is absent from the history gets
                                // Special.Trial; the same SKU found in the history gets no
                                // special.
                                val trial = details.freeTrialPeriod.isNotEmpty()
                                VipSubscriptionAdapter.Item(
                                    details.sku,
                                    details.getSubscriptionPeriodInPeriodOrNull()
                                        ?: Period.days(plan.days),
                                    details.getPriceAmountDecimal(),
                                    details.priceCurrencyCode,
                                    details.getFreeTrialPeriodInPeriodOrNull(),
                                    null,
                                    special = if (!isActiveOrRefunded && trial) {
                                        VipSubscriptionAdapter.Item.Special.Trial
                                    } else {
                                        null
                                    }
                                )
                            }
                        }.filterNotNull()
                        // An empty list shows the empty error, yet it is still assigned to the
                        // adapter below.
                        if (items.isEmpty()) {
                            showEmptyError()
                        }
                        // The hint comes from the first trial item: its trial length, price,
                        // currency and period fill the autorenewal string. If there is no trial
                        // item, trial period or context, the previous hint is kept.
                        items.firstOrNull {
                            it.special == VipSubscriptionAdapter.Item.Special.Trial
                        }?.let { item ->
                            item.trialPeriod?.let { trial ->
                                context?.let {
                                    adapter.hint = getString(
                                        R.string.vip_status_purchase_autorenewal,
                                        trial.toReadableDateString(it),
                                        item.price.toString(),
                                        item.currency,
                                        item.period.toReadableDateString(it, false)
                                    )
                                }
                            }
                        }
                        adapter.items = items
                        // The default selection is the first trial item, else the lowest price,
                        // else empty. For example, plans at 299 and 199 with no trial select the
                        // 199 plan.
                        if (adapter.selectedId.isEmpty()) {
                            val idToSelect = items.firstOrNull {
                                it.special == VipSubscriptionAdapter.Item.Special.Trial
                            }?.id ?: items.minByOrNull { it.price }?.id.orEmpty()
                            adapter.setSelected(idToSelect)
                        }
                    } else {
                        showTextError(result.billingResult.debugMessage)
                    }
                } ?: run {
                    showEmptyError()
                    showLoading(false)
                }
            }
        }
    }

    private fun subscribeSelected() {
        val details = try {
            Log.d(LOG_TAG, "buy subscription ${adapter.selectedId}")
            // A missing match gives null, and the elvis after the try returns without launching
            // anything.
            skuDetailsList.firstOrNull { it.sku == adapter.selectedId }
        } catch (e: Exception) {
            Log.d(LOG_TAG, "buy plan index error ${e.message}")
            showExceptionError(e)
            return
        } ?: return
        Log.d(LOG_TAG, "buy sku ${details.title}")
        // The billing flow needs the SkuDetails object itself. The same user id string is passed
        // as both the account id and the profile id.
        val params = BillingFlowParams.newBuilder()
            .setSkuDetails(details)
            .setObfuscatedAccountId(billingGoogleHandler.userId.toString())
            .setObfuscatedProfileId(billingGoogleHandler.userId.toString())
            .build()
        try {
            // The result is only logged; completion arrives through the purchase listener
            // registered in onViewCreated. Exceptions, including requireActivity on a detached
            // fragment, are shown as errors.
            val result = billingClient.launchBillingFlow(requireActivity(), params)
            Log.d(LOG_TAG, "billing result ${result.responseCode} ${result.debugMessage}")
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d(LOG_TAG, "billing flow is launched")
            }
        } catch (e: Exception) {
            Log.d(LOG_TAG, "buy sku error ${e.message}")
            showExceptionError(e)
        }
    }

    private fun showLoading(loading: Boolean) {
        binding.progressWidget.setVisible(loading)
    }

    private fun showEmptyError() {
        // getString needs a context, so the error helpers do nothing once the fragment is
        // detached.
        if (context == null) return
        val title = getString(R.string.billing_empty_title)
        val text = getString(R.string.billing_empty_text)
        showError(title, text)
    }

    private fun showExceptionError(e: Exception) {
        if (context == null) return
        val title = getString(R.string.billing_error_title)
        // Falls back to toString when the exception has no message.
        val text = e.message ?: e.toString()
        showError(title, text)
    }

    private fun showTextError(text: String) {
        if (context == null) return
        val title = getString(R.string.billing_error_title)
        showError(title, text)
    }

    /**
     * The error layout replaces the item list and shows the title and text in its two captions.
     */
    private fun showError(title: String, text: String) {
        binding.errorLayout.visibility = View.VISIBLE
        binding.itemsLayout.visibility = View.GONE
        binding.errorLayout.caption1 = title
        binding.errorLayout.caption2 = text
    }
}
