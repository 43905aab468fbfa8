/*
 * Shows the coin plans the user can buy and starts a Google Play purchase for the one they tap.
 * onViewCreated links the list adapter's clicks to purchasePlan and takes the BillingClient from
 * the handler. If the client is disconnected, it connects first; then it calls loadPlans.
 * loadPlans gets plan ids and coin counts from the backend and asks Play for the matching in-app
 * products. It stores them in the plans field and gives the adapter PlanData items whose index
 * points into that field. Any failure replaces the list with the error layout.
 */
package billing.plans

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.LinearLayoutManager
import app.delegates.ServiceDelegate
import app.delegates.awaitCommand
import app.fragment.ApplicationFragment
import app.photo.ListDividerDecoration
import ru.dalmenix.search.databinding.FragmentBillingRefillGoogleBinding
import billing.BillingGoogleHandler
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import refill.RefillPlanAdapter
import resources.DimenIds
import resources.ResourceIds3
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.GetGooglePlansCommand
import ru.dalmenix.search2.data.PlanData

class PlansFragment : ApplicationFragment() {

    private val coreTaborClient by ServiceDelegate(CoreTaborClient::class.java)
    private val purchaseGoogleTokenHandler by ServiceDelegate(BillingGoogleHandler::class.java)
    private val plansAdapter = RefillPlanAdapter()
    private lateinit var binding: FragmentBillingRefillGoogleBinding
    private lateinit var billingClient: BillingClient
    /**
     * Deduplicated Play products. Each PlanData.index is a position in this list, and purchasePlan
     * looks it up again here, so the list's order must stay fixed between loading and buying.
     */
    private var plans = listOf<ProductDetails>()

    /**
     * The context check guards getString, which throws when the fragment is not attached. The
     * error helpers below use the same check.
     */
    private fun showLoadingFailed() {
        if (context != null) {
            val title = getString(ResourceIds3.billing_cannot_load_title)
            val text = getString(ResourceIds3.billing_cannot_load_text)
            showError(title, text)
        }
    }

    private fun showException(e: Exception) {
        if (context != null) {
            val title = getString(ResourceIds3.billing_error)
            val text = e.message ?: e.toString()
            showError(title, text)
        }
    }

    private fun showErrorMessage(text: String) {
        if (context != null) {
            val title = getString(ResourceIds3.billing_error)
            showError(title, text)
        }
    }

    /**
     * Hides the list and shows the error captions in its place.
     */
    private fun showError(title: String, text: String) {
        binding.errorLayout.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        binding.errorLayout.caption1 = title
        binding.errorLayout.caption2 = text
    }

    /**
     * The index comes from a tapped PlanData. If the index is out of range, the lookup throws; the
     * catch shows the error instead of crashing.
     */
    private fun purchasePlan(index: Int) {
        val sku = try {
            Log.d("GoogleBilling", "buy plan $index")
            plans[index]
        } catch (e: Exception) {
            Log.d("GoogleBilling", "buy plan index error ${e.message}")
            showException(e)
            return
        }
        Log.d("GoogleBilling", "buy sku ${sku.title}")
        // The account id and the profile id are both set to the handler's user id as a string.
        val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(sku)
                            .build()
                    )
                ).setObfuscatedAccountId(
                    purchaseGoogleTokenHandler.getUserId().toString()
                )
                .setObfuscatedProfileId(
                    purchaseGoogleTokenHandler.getUserId().toString()
                )
                .build()
        try {
            // This only starts the Play purchase screen. The purchase result does not come back
            // here; only the launch response is logged.
            val result = billingClient.launchBillingFlow(requireActivity(), flowParams)
            Log.d("GoogleBilling", "billing result ${result.responseCode} ${result.debugMessage}")
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d("GoogleBilling", "billing flow is launched")
            }
        } catch (e: Exception) {
            Log.d("GoogleBilling", "buy sku error ${e.message}")
            showException(e)
        }
    }

    companion object {}

    private fun setLoadingVisible(value: Boolean) {
        binding.progressWidget.isVisible = value
    }

    private fun loadPlans() {
        lifecycleScope.launch {
            // The block runs only while the fragment is at least resumed, and it suspends when the
            // fragment leaves that state.
            whenResumed {
                Log.d("GoogleBilling", "get plans from api")
                val cmd = GetGooglePlansCommand()
                try {
                    // The spinner stays visible through both remote calls. Each exit path below
                    // hides it again.
                    setLoadingVisible(true)
                    // cmd.plans is read only after this call returns without throwing.
                    coreTaborClient.awaitCommand(this@PlansFragment, cmd)
                    Log.d("GoogleBilling", "received plans ${cmd.plans}")
                } catch (e: Exception) {
                    Log.d("GoogleBilling", "plans getting error ${e.message}")
                    setLoadingVisible(false)
                    showException(e)
                    return@whenResumed
                }
                Log.d("GoogleBilling", "get sku list from google")
                // Every backend plan id is queried as a one-time in-app product.
                val skuList = cmd.plans.map {
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it.id)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                }
                val params = QueryProductDetailsParams
                        .newBuilder()
                params.setProductList(skuList)
                val res = try {
                    // queryProductDetails is the billing library's suspending extension; here it
                    // runs on the IO dispatcher.
                    withContext(Dispatchers.IO) {
                        billingClient.queryProductDetails(params.build())
                    }
                } catch (e: Exception) {
                    Log.d("GoogleBilling", "sku getting error ${e.message}")
                    setLoadingVisible(false)
                    showException(e)
                    return@whenResumed
                }
                setLoadingVisible(false)
                Log.d(
                    "GoogleBilling",
                    "billing result ${res.billingResult.responseCode} ${res.billingResult.debugMessage}"
                )
                if (res.productDetailsList != null) {
                    Log.d("GoogleBilling", "received sku list ${res.productDetailsList}")
                    // Keeps the first product for each productId. The field is updated even when
                    // the response code is not OK.
                    plans = res.productDetailsList!!.distinctBy { it.productId }
                    if (res.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // This local list shadows the field. The index is the product's position
                        // in the field, and products with no backend plan are dropped without
                        // renumbering. For example, with products [A, B, C] where B has no plan,
                        // the items get indices 0 and 2, so tapping C buys plans[2].
                        val plans = this@PlansFragment.plans.mapIndexedNotNull { index, product ->
                            val plan =
                                cmd.plans.firstOrNull { it.id == product.productId } ?: return@mapIndexedNotNull null
                            // The price is given in micros.
                            val price = product.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
                            // Converts micros to currency units, so 4990000 becomes 4.99. A
                            // product without one-time offer details gets price 0.0 and an empty
                            // currency code.
                            PlanData(
                                index,
                                price * 0.000001,
                                plan.coins,
                                0,
                                0.0,
                                product.oneTimePurchaseOfferDetails?.priceCurrencyCode.orEmpty()
                            )
                        }
                        // The error layout is shown, but the adapter still receives the empty
                        // list.
                        if (plans.isEmpty()) {
                            showLoadingFailed()
                        }
                        plansAdapter.setPlans(plans)
                    } else {
                        // A non-OK response shows the billing library's debug message as the error
                        // text.
                        showErrorMessage(res.billingResult.debugMessage)
                    }
                } else {
                    // A null product list is treated as a load failure.
                    showLoadingFailed()
                    setLoadingVisible(false)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so every helper that touches views needs this call to have run
        // first.
        binding = FragmentBillingRefillGoogleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter hands back the tapped PlanData; its index selects the product in plans.
        plansAdapter.setClickListener {
            purchasePlan(it.index)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = plansAdapter
        binding.recyclerView.addItemDecoration(
            ListDividerDecoration(
                context,
                DimenIds.list_divider_height
            )
        )
        // This must be set before loadPlans or purchasePlan run, because both use the lateinit
        // billingClient.
        billingClient = purchaseGoogleTokenHandler.billingClient
        if (billingClient.connectionState == BillingClient.ConnectionState.DISCONNECTED) {
            setLoadingVisible(true)
            // Views are touched only after the callback is posted to the UI thread. If the
            // activity is gone, nothing runs and the spinner stays visible.
            purchaseGoogleTokenHandler.startConnection {
                activity?.runOnUiThread {
                    setLoadingVisible(false)
                    Log.d(
                        "GoogleBilling",
                        "billing setup finished ${it.responseCode} ${it.debugMessage}"
                    )
                    if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                        loadPlans()
                    } else {
                        showErrorMessage(it.debugMessage)
                    }
                }
            }
        } else {
            // Any state other than DISCONNECTED, including one still connecting, loads the plans
            // right away.
            loadPlans()
        }
    }
}
