/*
 * Drives the VIP purchase screen. A seek bar selects a validity period, and each position maps to
 * an entry of costs whose cost and discount go to setupCost. onProfileUpdated attaches the seek
 * bar listener and picks the label by current VIP status. It also captures the ComposeView that
 * onMainReady fills with a bottom sheet built from state. onCreate starts loading VIP info through
 * a view model and observes the result. After a purchase the screen opens VIP settings and shows a
 * toast, and the payment callback receives the seek bar position.
 */
package services

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import ru.dalmenix.search2.dialogs.ToastBuilder
import flavor.AppFlavor
import app.settings.SettingsObserver2
import app.sheet.SwitchableAction
import app.vip.VipViewModel
import app.vip2.BottomSheetLambda
import vip.compose.DialogScreenState
import androidx.compose.ui.platform.ViewCompositionStrategy
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.PricesData
import ru.dalmenix.search2.data.ProfileData
import app.transition.ClientFacade
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.widgets.TaborFixedSeekBar
import androidx.compose.runtime.currentComposer
import vip.compose.VipDataSource

open class VipFragment : ServiceBuyActivity() {

    /**
     * Resolved from the service locator when the fragment is constructed, not lazily.
     */
    private val purchaseService: TransitionManager = ServiceLocator.getService(TransitionManager::class.java)
    /**
     * Holds one default Cost until prices load, so early reads see a placeholder rather than an
     * empty array.
     */
    var costs: Array<PricesData.Cost> = arrayOf(PricesData.Cost())
    /**
     * Read in onMainReady, so it must be assigned before then or the lateinit access throws.
     */
    lateinit var state: DialogScreenState
    /**
     * Assigned in onProfileUpdated and read in onMainReady, so onProfileUpdated has to run first or the
     * lateinit access throws.
     */
    lateinit var composeView: ComposeView

    @SuppressLint("InflateParams")
    override fun createContentView(): View = layoutInflater.inflate(R.layout.vip_content_item, null)

    override fun onMainReady() {
        composeView.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so the content
            // does not outlive the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { BottomSheetLambda(state, SwitchableAction(1, this@VipFragment), SwitchableAction(1, this@VipFragment)).invoke(currentComposer, 0) }
        }
    }

    override fun onProfileUpdated(data: ProfileData) {
        val contentView = fragmentView ?: return
        val validityText = contentView.findViewById<TextView>(R.id.validity_text)
        val seekBar = contentView.findViewById<TaborFixedSeekBar>(R.id.validity_seek_bar)

        // Users who already have VIP see the extension label instead of the validity label.
        val validityTextId: Int = if (data.profileInfo.vip)
            R.string.service_extension
        else
            R.string.service_vip_validity

        validityText.setText(validityTextId)
        // A new listener is attached on every profile update.
        seekBar.setOnPositionChangeListener(SeekBarListener(this))
        composeView = contentView.findViewById(R.id.alertDialogView)
    }

    override fun bindPaymentCallback(callback: ClientFacade.ClientListeners) {
        val seekBar = fragmentView!!.findViewById<TaborFixedSeekBar>(R.id.validity_seek_bar)
        callback.setPosition(seekBar.getPosition())
    }

    override fun onPurchaseFinished() {
        purchaseService.openVipSettings(this, false)
        ToastBuilder(this).apply {
            // Converts 96 dp to pixels, four times the 24 dp used on the profile-up screen.
            gravity = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96f, resources.displayMetrics).toInt()
            duration = 1
            message = getString(R.string.vip_service_bought)
        }.build().show()
    }

    override fun onPricesLoaded(data: PricesData) {
        // Replaces the placeholder array. The seek bar's max and labels are then rebuilt from its
        // size.
        costs = data.vip

        val seekBar = fragmentView!!.findViewById<TaborFixedSeekBar>(R.id.validity_seek_bar)
        val texts: Array<String>

        seekBar.setMax(costs.size)
        texts = Array(costs.size) { "" }

        for (i in costs.indices) {
            // Formats each entry's param into the cost_days string, giving one label per price
            // entry.
            texts[i] = String.format(getString(R.string.cost_days), costs[i].param)
        }

        seekBar.setTexts(texts)

        val position = seekBar.getPosition()
        // Guards against a position past the end of the new list. For example, position 3 with 3
        // entries skips setupCost and leaves the previous price shown.
        if (costs.size > position) {
            val selected = costs[position]
            setupCost(selected.cost, selected.discount)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(toolbar) {
            setTitle(R.string.services_vip_title)
            setMenuButtonAsBack(true)
        }
        descButton.visibility = View.VISIBLE
        // Uses this screen's own store and default factory, so the view model survives
        // configuration changes.
        val viewModelProvider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        // An app flavor must be registered before this screen opens
        val flavor = AppFlavor.current
            ?: throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
        val alertDialogViewModel: VipViewModel = viewModelProvider.get(VipDataSource::class.java)
        // Starts loading. Results arrive through infoLiveData, observed below for as long as this
        // screen's lifecycle lasts.
        alertDialogViewModel.loadVipInfo(this)
        alertDialogViewModel.infoLiveData.observe(this, SettingsObserver2(2, this))
    }
}
