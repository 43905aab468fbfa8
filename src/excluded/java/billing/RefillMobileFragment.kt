/*
 * Runs the mobile-payment refill screen. It builds a two-step view binding by hand, failing fast
 * if any required child view is absent, then connects view-model LiveData to observers and field
 * edits to listeners. While the screen is resumed, a 100 ms main-thread loop copies the edited
 * amount between the price and coins fields using the view model's rate. The same loop enables the
 * buy button only for a parseable price at or above the configured minimum. Pausing stops both
 * this loop and the view model's handler, and resuming restarts them.
 */
package billing

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.fragment.ApplicationFragment
import app.binding.RefillBinding
import app.binding.RefillStep1Binding
import app.binding.RefillStep2Binding
import app.links.LazyService
import app.tasks.RefillUpdateRunnable
import app.ui.phone.ActionClickListener
import kotlin.jvm.internal.Ref
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.data.enums.Country
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.RefillAnalytics
import ru.dalmenix.search2.widgets.FrameWidget
import ru.dalmenix.search2.widgets.TextInputWidget
import ru.dalmenix.search2.widgets.countryFlags

class RefillMobileFragment : ApplicationFragment() {
    /**
     * Assigned in onCreateView; onViewCreated and the resumed loop both read it, so they must not
     * run before the view is created.
     */
    lateinit var binding: RefillBinding
    val viewModel: RefillViewModel by viewModels()
    val transition: TransitionManager by LazyService(TransitionManager::class.java)
    /**
     * Bound to the main looper so the loop can touch views directly; onPause clears all of its
     * callbacks.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Names the field whose value the next tick copies into the other field; the tick resets it to
     * null, so one edit triggers one copy.
     */
    var focusedWidget: TextInputWidget? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Builds the exception thrown when a required child view lookup yields null, naming the
        // missing resource.
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        val view = inflater.inflate(R.layout.fragment_billing_refill_mobile, container, false)
        // Each lookup is cast to the widget type the binding expects, and a null result throws
        // rather than producing a partial binding.
        val step1View = o_2.b(R.id.step1Layout, view) ?: throw missingView(view, R.id.step1Layout)
        val buyButton = o_2.b(R.id.buyButton, step1View) as PrimaryButtonL?
            ?: throw missingView(step1View, R.id.buyButton)
        val coinsText = o_2.b(R.id.coinsText, step1View) as TextInputWidget?
            ?: throw missingView(step1View, R.id.coinsText)
        val paymentLayout = o_2.b(R.id.paymentLayout, step1View) as FrameWidget?
            ?: throw missingView(step1View, R.id.paymentLayout)
        val phoneNumberView = o_2.b(R.id.phoneNumberView, step1View) as TextInputWidget?
            ?: throw missingView(step1View, R.id.phoneNumberView)
        val priceText = o_2.b(R.id.priceText, step1View) as TextInputWidget?
            ?: throw missingView(step1View, R.id.priceText)
        val rateText = o_2.b(R.id.rateText, step1View) as TextView?
            ?: throw missingView(step1View, R.id.rateText)
        val writeUsView = o_2.b(R.id.writeUsView, step1View) as TextView?
            ?: throw missingView(step1View, R.id.writeUsView)
        val step1Binding = RefillStep1Binding(
            step1View as LinearLayout, buyButton, coinsText, paymentLayout,
            phoneNumberView, priceText, rateText, writeUsView
        )
        val step2View = o_2.b(R.id.step2Layout, view) ?: throw missingView(view, R.id.step2Layout)
        val enteredPhoneText = o_2.b(R.id.enteredPhoneText, step2View) as TextView?
            ?: throw missingView(step2View, R.id.enteredPhoneText)
        val step2Binding = RefillStep2Binding(step2View as LinearLayout, enteredPhoneText)
        // The inflated root is cast to ScrollView, so the layout's top element must be one or this
        // throws ClassCastException.
        val root = view as ScrollView
        binding = RefillBinding(root, step1Binding, step2Binding)
        return root
    }

    override fun onPause() {
        super.onPause()
        // Stopping both handlers keeps the loop and the view model's task from running while the
        // screen is in the background; onResume posts them again.
        handler.removeCallbacksAndMessages(null)
        viewModel.handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Every 100 ms: sync the edited field with the other one and validate the amounts.
        handler.postDelayed(object : Runnable {
            override fun run() {
                when (focusedWidget) {
                    // Price edited: with rate 2 and a price of 10, coins become 10 / 2.
                    binding.step1Layout.priceText -> updateCoinsFromPrice()
                    binding.step1Layout.coinsText -> {
                        val rate = viewModel.rate.value
                        if (rate != null) {
                            try {
                                val coins = binding.step1Layout.coinsText.text.toInt()
                                // Coins edited: with rate 2 and 5 coins, price becomes 5 * 2; an
                                // unparseable coins value is ignored and price is left as it is.
                                binding.step1Layout.priceText.setText((coins * rate).toString())
                            } catch (e: Exception) {

                            }
                        }
                    }
                }
                try {
                    // Both fields must parse as integers, so an empty or non-numeric field throws
                    // and falls into the error branch below.
                    val rub = binding.step1Layout.priceText.text.toInt()
                    val coins = binding.step1Layout.coinsText.text.toInt()
                    // The minimum is read from a string resource and parsed on every tick; if it
                    // parses to 100, a price of 99 disables buying while 100 enables it.
                    if (rub < getString(R.string.billing_refill_mobile_min_rub).toInt()) {
                        binding.step1Layout.priceText.setHoldErrorState(true)
                        binding.step1Layout.coinsText.setHoldErrorState(true)
                        binding.step1Layout.paymentLayout.setError(getString(R.string.refill_billing_minimal_payment_error))
                        binding.step1Layout.buyButton.isEnabled = false
                    } else {
                        binding.step1Layout.priceText.setHoldErrorState(false)
                        binding.step1Layout.coinsText.setHoldErrorState(false)
                        binding.step1Layout.paymentLayout.setError("")
                        binding.step1Layout.buyButton.isEnabled = true
                    }
                } catch (e: Exception) {
                    // Unparseable input is treated like a too-small payment: both fields are held
                    // in error and the button is disabled.
                    binding.step1Layout.priceText.setHoldErrorState(true)
                    binding.step1Layout.coinsText.setHoldErrorState(true)
                    binding.step1Layout.buyButton.isEnabled = false
                    binding.step1Layout.paymentLayout.setError(getString(R.string.refill_billing_minimal_payment_error))
                }
                focusedWidget = null
                // Re-posting itself keeps the loop running every 100 ms until onPause removes it.
                handler.postDelayed(this, 100)
            }
        }, 100)

        // Restart the view model's handler with a fresh task.
        val refillViewModel = viewModel
        // Clearing first ensures that only one update task is queued, even if earlier tasks were
        // still pending.
        refillViewModel.handler.removeCallbacksAndMessages(null)
        // A mutable flag starting as true is shared with the task, which may read or change it
        // across runs.
        val firstRun = Ref.BooleanRef()
        firstRun.element = true
        refillViewModel.handler.postDelayed(RefillUpdateRunnable(refillViewModel, firstRun), 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.phoneNumber = RefillAnalytics.pending(requireActivity(), "mobile")

        // Only step 1 is visible when the view is first created.
        binding.step2Layout.root.visibility = View.GONE

        binding.step1Layout.phoneNumberView.setDrawableResource(countryFlags.getValue(Country.Russia))
        binding.step1Layout.phoneNumberView.setPrefix("+7")
        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed
        // rather than when the fragment is.
        viewModel.loading.observe(viewLifecycleOwner, BooleanObserver())
        viewModel.refillPending.observe(viewLifecycleOwner, RefillLoadingObserver(this))
        viewModel.lastPhone.observe(viewLifecycleOwner, RefillPhoneObserver(this))
        viewModel.rate.observe(viewLifecycleOwner, RefillRateObserver(this))
        viewModel.errorEvent.observe(viewLifecycleOwner, ScreenErrorObserver(this))
        viewModel.pendingEvent.observe(viewLifecycleOwner, PendingEventObserver(this))
        viewModel.cancelEvent.observe(viewLifecycleOwner, CancelEventObserver(this))
        viewModel.failureEvent.observe(viewLifecycleOwner, FailureEventObserver(this))
        viewModel.successEvent.observe(viewLifecycleOwner, SuccessEventObserver(this))

        binding.step1Layout.writeUsView.setOnClickListener(OpenSecondFragmentClickListener(this))
        binding.step1Layout.priceText.setOnEditListener(FirstFieldListener(this))
        binding.step1Layout.coinsText.setOnEditListener(SecondFieldListener(this))
        binding.step1Layout.buyButton.setOnClickListener(ActionClickListener(1, this))
    }

    /**
     * Uses the current rate and returns without change if none has arrived yet; a non-numeric
     * price leaves the coins field untouched. The loop calls this when price was the edited field.
     */
    fun updateCoinsFromPrice() {
        val rate = viewModel.rate.value ?: return
        try {
            val rub = binding.step1Layout.priceText.text.toInt()
            binding.step1Layout.coinsText.setText((rub / rate).toString())
        } catch (e: Exception) {

        }
    }
}
