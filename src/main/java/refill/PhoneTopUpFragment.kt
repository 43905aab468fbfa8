/*
 * Runs a two-step mobile top-up screen: step one takes a phone number and a payment amount, and
 * step two shows the number that was submitted. A view model scoped to the parent fragment
 * supplies the rate, the last phone and outcome events, and the observers turn these into
 * switching between the two layouts. While resumed, a repeating main-thread task converts between
 * the price and coins fields in whichever direction was last edited. It enables the buy button
 * only for a whole amount at or above a minimum read from resources. onPause cancels that task and
 * stops the view model's polling.
 */
package refill

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import resources.ResourceIds3
import ru.dalmenix.search.databinding.FragmentBillingRefillMobileBinding
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.enums.Country
import app.services.ScreenNavigator
import ru.dalmenix.search2.widgets.PhoneCodes
import ru.dalmenix.search2.widgets.TextInputWidget

class PhoneTopUpFragment : ApplicationFragment() {
    private lateinit var binding: FragmentBillingRefillMobileBinding
    private val transition by ServiceDelegate(ScreenNavigator::class.java)
    /**
     * The view model is scoped to the parent fragment, not to this one, so it outlives this
     * fragment's view and is the instance any other child of that parent gets this way.
     */
    private val viewModel: RefillViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Set by the edit listeners and cleared by validateAmount on each tick, so one edit causes one
     * conversion.
     */
    private var focusedInput: TextInputWidget? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBillingRefillMobileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // A null token removes every pending callback on this handler, which ends the loop started
        // in onResume. Without it, the loop would keep touching the views after pause.
        handler.removeCallbacksAndMessages(null)
        viewModel.stopPolling()
    }

    override fun onResume() {
        super.onResume()
        // Re-validates the amount fields every 100 ms while the screen is visible.
        handler.postDelayed(object : Runnable {
            override fun run() {
                validateAmount()
                // The runnable re-posts itself, so the check repeats every 100 ms until onPause
                // clears the handler.
                handler.postDelayed(this, 100)
            }
        }, 100)
        viewModel.startPolling()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only step one is visible at start, and the observers below switch layouts later.
        binding.step2Layout.root.isVisible = false
        setupCountry()
        observeViewModel()
        bindListeners()
    }

    private fun bindListeners() {
        binding.step1Layout.writeUsView.setOnClickListener(::onContinueClick)
        binding.step1Layout.priceText.setOnEditListener(object : TextInputWidget.OnEditListener {
            override fun onEdit(text: String) {
                focusedInput = binding.step1Layout.priceText
            }

        })
        binding.step1Layout.coinsText.setOnEditListener(object : TextInputWidget.OnEditListener {
            override fun onEdit(text: String) {
                focusedInput = binding.step1Layout.coinsText
            }

        })
        binding.step1Layout.buyButton.setOnClickListener(::onSubmitClick)
    }

    private fun onContinueClick(view: View) {
        transition.openMobileComplaint(this)
    }

    private fun onSubmitClick(view: View) {
        if (binding.step2Layout.enteredPhoneText != null) {
            if (binding.step1Layout.phoneNumberView != null) {
                if (binding.step1Layout.priceText != null) {
                    // isAllDigits returns true for an empty string, so an empty number is not
                    // flagged here.
                    if (!isAllDigits(binding.step1Layout.phoneNumberView.getText())) {
                        binding.step1Layout.phoneNumberView.error = getString(ResourceIds3.refill_phone_error)
                        return
                    }
                    // The displayed number carries a plus sign, while the value sent to the view
                    // model is the bare digits after 7. For example, 9001234567 is shown as
                    // +79001234567 and sent as 79001234567.
                    binding.step2Layout.enteredPhoneText.text = "+7" + binding.step1Layout.phoneNumberView.getText()
                    viewModel.postRefillPhone(
                        "7" + binding.step1Layout.phoneNumberView.getText(),
                        binding.step1Layout.priceText.getText()!!.toInt()
                    )

                }
            }
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed even
     * though the view model lives on.
     */
    private fun observeViewModel() {
        viewModel.fetching.observe(viewLifecycleOwner, ::onBooleanChanged)
        viewModel.submitting.observe(viewLifecycleOwner, ::setLoading)
        viewModel.lastPhone.observe(viewLifecycleOwner, ::showPhone)
        viewModel.rate.observe(viewLifecycleOwner, ::showBalance)
        viewModel.errorEvent.observe(viewLifecycleOwner, ::handleError)
        viewModel.pendingEvent.observe(viewLifecycleOwner, ::showErrorState)
        viewModel.cancelEvent.observe(viewLifecycleOwner, ::showFormOnReady)
        viewModel.failureEvent.observe(viewLifecycleOwner, ::showFormOnRetry)
        viewModel.successEvent.observe(viewLifecycleOwner, ::showForm)
    }

    /**
     * Success, cancel and failure events all lead to the same result: step one shown and step two
     * hidden.
     */
    private fun showForm(e: TaborError?) {
        binding.step1Layout.root.isVisible = true
        binding.step2Layout.root.isVisible = false
    }

    private fun onBooleanChanged(b: Boolean?) {

    }

    private fun setLoading(b: Boolean?) {
        setProgressVisible(b == true)
    }

    private fun showPhone(s: String?) {
        // The inverse of the submit formatting: 79001234567 becomes 9001234567 in the input, whose
        // own prefix supplies +7, and +79001234567 in step two.
        binding.step1Layout.phoneNumberView.text = (s ?: "").removePrefix("7")
        binding.step2Layout.enteredPhoneText.text = "+" + s
    }

    private fun showBalance(integer: Int?) {
        // A null rate is shown as 0, and the coins field is then recomputed from the current
        // price.
        binding.step1Layout.rateText.text = this.getString(ResourceIds3.refill_rate, integer ?: 0)
        recalculateCount()
    }

    private fun handleError(e: TaborError) {
        transition.showFragmentTaborError(this, e)
    }

    /**
     * A pending event moves the screen to step two.
     */
    private fun showErrorState(e: TaborError?) {
        binding.step1Layout.root.isVisible = false
        binding.step2Layout.root.isVisible = true
    }

    private fun showFormOnReady(e: TaborError?) {
        binding.step1Layout.root.isVisible = true
        binding.step2Layout.root.isVisible = false
    }

    private fun showFormOnRetry(e: TaborError?) {
        binding.step1Layout.root.isVisible = true
        binding.step2Layout.root.isVisible = false
    }

    /**
     * Returns false at the first non-digit character and true otherwise, including for an empty
     * string.
     */
    private fun isAllDigits(s: String): Boolean {
        var simpleNumber = false
        for (i in 0 until s.length) {
            if (!Character.isDigit(s[i])) {
                simpleNumber = true
                break
            }
        }
        return !simpleNumber
    }

    private fun setupCountry() {
        val it: Country = Country.Russia
        binding.step1Layout.phoneNumberView.setDrawableResource(
            PhoneCodes.drawables.getValue(it)
        )
        binding.step1Layout.phoneNumberView.setPrefix("+7")
    }

    /**
     * Integer division drops the remainder: a price of 250 at a rate of 100 gives 2 coins. An
     * empty or non-numeric price, a null rate or a zero rate throws, and the coins field is left
     * unchanged.
     */
    private fun recalculateCount() {
        try {
            binding.step1Layout.coinsText.setText((binding.step1Layout.priceText.getText()!!
                .toInt() / viewModel.rate.value!!).toString())
        } catch (e: Exception) {
        }
    }

    /**
     * The reverse conversion: 3 coins at a rate of 100 sets the price to 300. Any parse or null
     * failure leaves the price as it was.
     */
    private fun recalculateTotal() {
        try {
            binding.step1Layout.priceText.setText((binding.step1Layout.coinsText.getText()!!
                .toInt() * viewModel.rate.value!!).toString())
        } catch (e: Exception) {
        }
    }

    private fun validateAmount() {
        if (focusedInput == binding.step1Layout.priceText) {
            recalculateCount()
        } else if (focusedInput == binding.step1Layout.coinsText) {
            recalculateTotal()
        }
        try {
            val amount = binding.step1Layout.priceText.getText()!!.toInt()
            // The coins value is parsed only so that a non-numeric coins field falls into the
            // catch block and disables buying.
            binding.step1Layout.coinsText.getText()!!.toInt()
            // Only the price is compared with the minimum, which is parsed from a string resource
            // on every tick.
            if (amount < getString(ResourceIds3.refill_min_amount).toInt()) {
                binding.step1Layout.priceText.holdErrorState = true
                binding.step1Layout.coinsText.holdErrorState = true
                binding.step1Layout.paymentLayout.error =
                    getString(ResourceIds3.refill_amount_error)
                binding.step1Layout.buyButton.isEnabled = false
            } else {
                binding.step1Layout.priceText.holdErrorState = false
                binding.step1Layout.coinsText.holdErrorState = false
                binding.step1Layout.paymentLayout.error = ""
                binding.step1Layout.buyButton.isEnabled = true
            }
        } catch (e: Exception) {
            binding.step1Layout.priceText.holdErrorState = true
            binding.step1Layout.coinsText.holdErrorState = true
            binding.step1Layout.buyButton.isEnabled = false
            binding.step1Layout.paymentLayout.error =
                getString(ResourceIds3.refill_amount_error)
        }
        // Clearing the field stops conversion on later ticks until another edit arrives.
        focusedInput = null
    }

}
