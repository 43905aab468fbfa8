/*
 * Drives a subscription purchase screen on top of the Play Billing client that
 * billingGoogleHandler holds. When the fragment becomes visible, onVisible reads a first-launch
 * flag from preferences, connects the shared BillingClient if it is disconnected, registers a
 * purchase-update listener with the handler and loads the screen. When the fragment is hidden,
 * onVisible clears that flag once a result model reports the screen was shown. launchPurchase
 * looks up the chosen product in productDetails and starts the billing flow. The vipOpenInProgress
 * flag links the two: launchPurchase sets it, and its error paths and the purchase listener clear
 * it.
 */
package app.vip2

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.fragment.ApplicationFragment
import app.links.LazyService
import app.transition.TransitionManager
import app.vip.VipViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.dalmenix.search.handlers.billing.BillingConnectionListener
import ru.dalmenix.search.handlers.billing.BillingGoogleHandler
import ru.dalmenix.search.handlers.billing.PurchaseListenerObserver
import ru.dalmenix.search2.client.CoreTaborClient

class VipDataSource : VipViewModel() {

    /**
     * Copied from billingGoogleHandler on each visible call. launchPurchase reads it only inside
     * runCatching, so an access before onVisible ever ran ends in onFailure and onError rather
     * than escaping.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Searched by productId in launchPurchase; a selectedId with no match ends in onError with a
     * toast.
     */
    private var productDetails: List<ProductDetails> = listOf()

    private val transitionManager by LazyService<TransitionManager>()
    private val coreTaborClient by LazyService<CoreTaborClient>()

    private val billingGoogleHandler by LazyService<BillingGoogleHandler>()

    override fun onVisible(fragment: ApplicationFragment, visible: Boolean) {
        if (visible) {
            val context = fragment.requireContext()
            val sharedPref = context.getSharedPreferences("VipHandler", Context.MODE_PRIVATE)
            // A missing key reads as true, so a fresh preference file reports a first launch; the
            // key is only ever set to false in the hidden branch below.
            isVipFirstLaunch.value = sharedPref.getBoolean("VipFirstLaunch", true)

            /**
             * инициализация billingClient
             */
            billingClient = billingGoogleHandler.billingClient

            val listener = object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // The handler's client is read again when the callback runs, rather than
                    // reusing the billingClient field captured earlier.
                    val billingClientConnection = billingGoogleHandler.billingClient
                    if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                        Log.d("VipDataSource", "Billing onBillingSetupFinished")
                        // fragment.activity can be null once the fragment is detached; the ?. call
                        // then skips the UI-thread block.
                        val lastActivity = fragment.activity

                        if (BillingClient.ConnectionState.CONNECTED == billingClientConnection.connectionState) {
                            lastActivity?.runOnUiThread {
                                Log.d("VipDataSource", "runOnUiThread")
                                Log.d("VipDataSource", productDetails.toString())
                            }
                        }
                    }
                }

                override fun onBillingServiceDisconnected() {}
            }

            // Only DISCONNECTED starts a connection. CONNECTING, CONNECTED and CLOSED all take the
            // else branch, which only logs productDetails on the UI thread.
            if (billingClient.connectionState == BillingClient.ConnectionState.DISCONNECTED) {
                billingGoogleHandler.billingClient.startConnection(
                    BillingConnectionListener(billingGoogleHandler, listener)
                )
            } else {
                fragment.requireActivity().runOnUiThread {
                    Log.d("VipDataSource", "runOnUiThread")
                    Log.d("VipDataSource", productDetails.toString())
                }
            }

            // A new listener is created on each visible call. The same instance goes both to a
            // PurchaseListenerObserver on the view lifecycle and into the handler's
            // purchaseListeners.
            val purchasesUpdatedListener = object : PurchasesUpdatedListener {
                override fun onPurchasesUpdated(
                    result: BillingResult,
                    purchases: List<Purchase>?
                ) {
                    // An OK result with at least one purchase is handled here; an OK result with
                    // null or empty purchases falls through to the last branch. USER_CANCELED and
                    // every other code clear the in-progress flag unconditionally.
                    if (result.responseCode == BillingClient.BillingResponseCode.OK &&
                        !purchases.isNullOrEmpty()
                    ) {

                        // Only purchases[0] is inspected; if it is already acknowledged, this
                        // branch leaves the flag as it is.
                        if (!purchases[0].isAcknowledged) {
                            Log.d("VipDataSource", "launchPurchase: purchases")
                            vipOpenInProgress.value = false
                        }
                    } else if (result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                        Log.d("VipDataSource", "launchPurchase: USER_CANCELED")
                        vipOpenInProgress.value = false
                    } else {
                        vipOpenInProgress.value = false
                    }
                }
            }

            fragment.viewLifecycleOwner.lifecycle.addObserver(
                PurchaseListenerObserver(billingGoogleHandler, purchasesUpdatedListener)
            )

            billingGoogleHandler.purchaseListeners.add(purchasesUpdatedListener)

            loadScreen(context, false, screenArgs)
        } else {
            /**
             * показ VIP-экрана является единоразовым событием:
             * после показа его статус устанавливаем в false
             * */
            // ошибки корутины игнорируются
            viewModelScope.launch(CoroutineExceptionHandler { _, _ -> }) {
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously, so the coroutine does not block.
                fun markFirstLaunchShown(sharedPref: SharedPreferences) {
                    val sharedPrefEditor = sharedPref.edit()
                    sharedPrefEditor.putBoolean("VipFirstLaunch", false)
                    sharedPrefEditor.apply()
                }
                // When the fragment has no context, sharedPref is null and firstLaunch defaults to
                // true; the write at the end is then skipped by ?.let.
                val sharedPref = fragment.context?.getSharedPreferences("VipHandler", Context.MODE_PRIVATE)
                val firstLaunch = sharedPref?.getBoolean("VipFirstLaunch", true) ?: true
                if (firstLaunch) {
                    // The flag is cleared only when the returned model is non-null, isShow is true
                    // and the fragment is not DESTROYED. Any other combination leaves it true for
                    // the next visible call.
                    val model = transitionManager
                        .receiveResultReturnableModel(CaptchaResultModel::class.java)
                    if (model?.isShow == true && fragment.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                        sharedPref?.let { markFirstLaunchShown(it) }
                    }
                }
            }
        }
    }

    /**
     * A successful launch only logs: the in-progress flag stays true until the purchase listener
     * registered in onVisible reports a result.
     */
    override fun launchPurchase(activity: FragmentActivity, selectedId: String) {

        // Re-entry guard: while one flow is pending, further calls return without effect. Every
        // failure path below goes through dissmis, which releases the guard.
        if (vipOpenInProgress.value) {
            return
        }

        vipOpenInProgress.value = true
        // Releases the guard without user feedback; onError wraps it with a toast and a log under
        // a different tag.
        val dissmis: () -> Unit =  {
            Log.d("VipDataSource", "payment not available")
            vipOpenInProgress.value = false
        }

        val onError: (FragmentActivity, String, Throwable?) -> Unit = { errorActivity, message, exception ->
            Toast.makeText(errorActivity, "Оплата недоступна", Toast.LENGTH_LONG).show()
            Log.d("VipViewModel", "Error: $message", exception)
            dissmis()
        }

        try  {

            Log.d("VipDataSource", "buy subscription $selectedId")

            // Поиск продукта по идентификатору
            val productDetail  = productDetails.find { it.productId ==  selectedId }
            if (productDetail == null) {
                onError(activity, "Product not found for ID: $selectedId", null)
                return
            }
            Log.d("VipDataSource", "buy sku ${productDetail.title}")

            // Создание параметров для покупки
            val billingFlowParams = BillingFlowParams.newBuilder().run {
                // Only the first subscription offer's token is used. Null offers or an empty offer
                // list throw here, and the outer catch reports the failure through onError.
                setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetail)
                            .setOfferToken(productDetail.subscriptionOfferDetails!![0].offerToken)
                            .build()
                    )
                )
                // The same user id string is passed as both the account and the profile
                // identifier.
                setObfuscatedAccountId(billingGoogleHandler.account.getUserId().toString())
                setObfuscatedProfileId(billingGoogleHandler.account.getUserId().toString())
                build()
            }

            // Запуск потока покупок
            val responseCode = runCatching {
                billingClient.launchBillingFlow(activity, billingFlowParams)
            }

            // Обработка результата
            responseCode.onSuccess { result ->
                Log.d("VipDataSource", "billing result ${result.responseCode} ${result.debugMessage}")
                // OK means the purchase UI was launched, not that the purchase completed.
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("VipDataSource", "Billing flow is launched")
                } else {
                    dissmis()
                }
            }.onFailure {
                onError(activity, "Error launching billing flow: ${it.message}", it)
            }

        } catch (ex: Throwable) {
            // Catches anything thrown outside runCatching, such as the offer lookup, so the guard
            // is released on those failures too.
            onError(activity, "Unexpected error: ${ex.message}", ex)
        }
    }
}
