/*
 * Base screen for buying a service from the user's balance. Subclasses supply the purchase view
 * and the price handling, while this class builds the shared layout and the balance display.
 * onCreate wraps fragment_service_buy in a ScrollView, finds its views, inserts the result of
 * createBuyView and wires the buy and refill buttons. onResume reloads the profile, registers
 * every listener and requests prices and the balance; onPause removes those same listeners, so
 * registration lasts only while the fragment is resumed. Callback objects are created with this
 * fragment during construction and reused on every resume.
 */
package services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.CallSuper
import signaling.events.AppEvent
import ru.dalmenix.search2.services.eventfulness.events.BalanceEvent
import app.eventbus.EventBus
import app.transition.ClientFacade
import app.transition.TransitionManager
import ru.dalmenix.search2.activities.BaseTaborFragment
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.ConnectivityService
import ru.dalmenix.search2.client.commands.ProfileCommand
import ru.dalmenix.search2.dao.ProfileDao
import ru.dalmenix.search2.data.PricesData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.utils.utils.ServiceLocator

abstract class ServiceBuyFragmentBase : BaseTaborFragment() {
    /**
     * These are fetched from ServiceLocator when the fragment is constructed, so the services must
     * be registered before any subclass is instantiated.
     */
    private val serviceManager : ClientFacade = ServiceLocator.getService(ClientFacade::class.java)
    protected val transitionManager = ServiceLocator.getService(TransitionManager::class.java)
    private val eventBus = ServiceLocator.getService(EventBus::class.java)
    val profileDao = ServiceLocator.getService(ProfileDao::class.java)
    private val connectivity = ServiceLocator.getService(ConnectivityService::class.java)

    /**
     * Created in onCreate; using it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var listeners: ClientFacade.ClientListeners

    lateinit var balanceText: TextView
    lateinit var fullUpButton: View
    private lateinit var costText: TextView
    private lateinit var economyLayout: View
    private lateinit var economyText: TextView
    private lateinit var notEnoughLayout: View
    private lateinit var notEnoughText: TextView
    lateinit var buyButton: Button
    private lateinit var scrollView: ScrollView
    private lateinit var rootView: View
    private lateinit var contentLayout: FrameLayout
    lateinit var contentView: View

    protected lateinit var profileData: ProfileData
    protected open val enabled = true

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listeners = serviceManager.ClientListeners()
        // FOCUS_BEFORE_DESCENDANTS lets the scroll view take focus ahead of its children.
        scrollView = ScrollView(context)
        scrollView.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            descendantFocusability = android.view.ViewGroup.FOCUS_BEFORE_DESCENDANTS
        }
        // The layout is inflated without a parent and then replaced by the ScrollView that holds
        // it. The lookups below still work because findViewById searches the ScrollView's
        // descendants, and onCreateContentView returns this ScrollView.
        rootView =
            LayoutInflater.from(context)
                .inflate(R.layout.fragment_service_buy, null)
        scrollView.addView(rootView)
        rootView = scrollView

        // This must be set before updatePrices runs, because updatePrices reads the balance.
        profileData = loadProfileData()

        balanceText = rootView.findViewById(R.id.your_balance_text)

        fullUpButton = rootView.findViewById(R.id.your_balance_fullup_button)

        costText = rootView.findViewById(R.id.service_cost_text)

        economyLayout = rootView.findViewById(R.id.economy_layout)
        economyText = rootView.findViewById(R.id.service_economy_text)

        notEnoughLayout = rootView.findViewById(R.id.not_enough_layout)
        notEnoughText = rootView.findViewById(R.id.service_not_enough_text)

        contentLayout = rootView.findViewById(R.id.buy_content_layout)
        buyButton = rootView.findViewById(R.id.pay_button)

        // Calling with zero price and zero economy sets cost to 0 and hides the economy layout.
        // For example, a balance of 50 gives no shortfall, so the not-enough layout stays hidden.
        updatePrices(0, 0)
        contentView = createBuyView()
        contentLayout.addView(contentView)
        economyLayout.visibility = View.GONE
        notEnoughLayout.visibility = View.GONE

        // buyClickListener and the other callbacks are property initializers. They already ran
        // during construction, so they exist before onCreate.
        buyButton.setOnClickListener(buyClickListener)

        fullUpButton.setOnClickListener {
            transitionManager.openRefill(requireActivity(), null)
        }

        // The buttons reflect connectivity only at creation; connectivityListener is registered in
        // onResume.
        val enableUI = connectivity.isNetworkConnectionAvailable
        fullUpButton.isEnabled = enableUI
        buyButton.isEnabled = enableUI
    }

    protected abstract fun createBuyView(): View

    @CallSuper
    override fun onPause() {
        super.onPause()
        // Removes exactly the objects that onResume adds, which is why each callback is a single
        // field. serviceListener, which onResume passes to loadPrices, is taken out of
        // pricesListeners.
        eventBus.listeners.remove(balanceListener)
        listeners.pricesListeners.remove(serviceListener)
        listeners.balanceListeners.remove(balanceDialogListener)
        listeners.closeListeners.remove(closeListener)
        listeners.errorListeners.remove(errorListener)
        listeners.visibilityListeners.remove(visibilityListener)
        connectivity.unregisterListener(connectivityListener)
    }

    override fun onResume() {
        super.onResume()

        // Reloaded on each resume so the balance shown reflects changes made while the fragment
        // was not resumed.
        profileData = loadProfileData()

        eventBus.subscribe(balanceListener)
        balanceText.text = profileData.profileInfo.balance.toString()
        listeners.loadPrices(serviceListener)
        listeners.balanceListeners.add(balanceDialogListener)
        listeners.closeListeners.add(closeListener)
        listeners.errorListeners.add(errorListener)
        listeners.visibilityListeners.add(visibilityListener)
        connectivity.registerListener(connectivityListener)

        // Only the fifth flag of ProfileCommand is set. The response is handled by
        // ProfileBalanceCallback.
        val command = ProfileCommand(profileData.id, false, false, false, true, false, false, false, false,
            false, false, false, false)
        request(command, false, ProfileBalanceCallback(this, command))
    }

    /**
     * Returns the ScrollView built in onCreate, so onCreate must run first.
     */
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return rootView
    }

    protected open fun onBuyReady() {}
    protected abstract fun bindServiceListener(listeners: ClientFacade.ClientListeners)

    /**
     * Stores the price in cost and compares it with the cached profile balance. For example, price
     * 120 with balance 100 shows the shortfall layout with 20, and economy 30 shows the economy
     * layout with 30; economy 0 hides it.
     */
    protected fun updatePrices(price: Int, economy: Int) {
        cost = price
        costText.text = cost.toString()
        val notEnough = price > profileData.profileInfo.balance
        notEnoughLayout.visibility =
            if (notEnough) View.VISIBLE else View.GONE
        notEnoughText.text = (price - profileData.profileInfo.balance).toString()
        economyLayout.visibility =
            if (economy == 0) View.GONE else View.VISIBLE
        economyText.text = economy.toString()
    }

    /**
     * Holds the last price passed to updatePrices.
     */
    protected var cost: Int = 0

    protected abstract fun showPrices(prices: PricesData)

    /**
     * Acts only on BalanceEvent, and only while the fragment is resumed. It redraws the balance
     * from the cached profileData and requests prices again.
     */
    private val balanceListener = object : EventBus.EventListener2 {
        public override fun onEvent(event: AppEvent) {
            if (event is BalanceEvent) {
                if (isResumed) {
                    balanceText.text = profileData.profileInfo.balance.toString()
                    listeners.loadPrices(serviceListener)
                }
            }
        }
    }

    /**
     * The same instance is passed to loadPrices in onResume and removed from pricesListeners in
     * onPause.
     */
    val serviceListener = PricesCallbackAdapter(this)

    private val buyClickListener = ServiceInfoClickListener(this)

    private val balanceDialogListener = ServiceBalanceDialogCallback(this)

    private val closeListener = ServiceCloseCallback(this)

    private val errorListener = ServiceErrorCallback(this)

    private val visibilityListener = ServiceVisibilityCallback(this)

    /**
     * Each callback receives this fragment. Having one instance per fragment keeps each add in
     * onResume paired with its remove in onPause.
     */
    private val connectivityListener = ConnectivityStateListener(this)
}
