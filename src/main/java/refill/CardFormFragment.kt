/*
 * Abstract card-payment form that collects number, expiry, CVV, cardholder name and email, then
 * passes the raw values to a subclass's `pay`. `onCreateView` inflates the binding and hosts a
 * Compose pay button. `onViewCreated` then sets input filters, help dialogs and live validation,
 * and pre-fills the email from the view model. A tap on the button runs `buyAction`, which calls
 * `validateFields(true)` and only invokes `pay` when every field passes. The text watchers call
 * `validateFields(false)`, which can clear error states but never shows new ones.
 */
package refill

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.delegates.ServiceDelegate
import app.delegates.dateInputFilter
import app.delegates.digitsFilter
import app.paging.ProfileViewModel
import app.theme.AppTheme
import ru.dalmenix.search.databinding.FragmentBillingRefillCardFormBinding
import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import app.ui.components.PrimaryButton
import kotlinx.coroutines.flow.collectLatest
import app.data.CurrentProfileProvider
import ru.dalmenix.search2.dialogs.InfoDialogFragment
import app.services.CityInputController
import app.transition.TransitionManager
import resources.R
import watchers.CardNumberFormattingTextWatcher

abstract class CardFormFragment : Fragment() {
    private val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    private val ownerProfileProvider: CurrentProfileProvider by ServiceDelegate(CurrentProfileProvider::class.java)
    /**
     * The view model is scoped to this fragment instance, so its `tokenState` survives view
     * recreation but not the fragment itself.
     */
    private val cardViewModel: ProfileViewModel by viewModels(ownerProducer = { this })
    /**
     * Evaluated once, on first read in `onViewCreated`, so a later change of the profile's country
     * is not reflected in `mirOnlyLayout`.
     */
    private val isOnlyMir by lazy { ownerProfileProvider.isInBelarus() }

    protected abstract val title: String
    protected abstract val costHint: String?
    protected abstract val buttonText: String
    /**
     * `expDate` arrives without the slash because `buyAction` strips it, for example "07/25"
     * becomes "0725".
     */
    protected abstract fun pay(number: String, expDate: String, cvv: String, name: String, email: String, remember: Boolean)

    /**
     * Assigned in `onCreateView`; `onViewCreated`, the button lambda and every watcher read it, so
     * touching it earlier throws `UninitializedPropertyAccessException`.
     */
    private lateinit var binding: FragmentBillingRefillCardFormBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBillingRefillCardFormBinding.inflate(inflater, container, false)

        binding.emailView.setOnDoneListener {
            CityInputController.hideKeyboard(requireActivity())
        }

        val composeView = binding.buyView
        // Ties disposal of the composition to the fragment's view lifecycle rather than to the
        // fragment, matching the lifetime of `binding`.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            AppTheme {
                Box(modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.a4x))) {
                    PrimaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = buttonText,
                        size = ComponentSize.XL
                    ) {
                        buyAction()
                    }
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.costView.text = title
        // `orEmpty` avoids setting a null text, and the next line hides the view entirely in that
        // case.
        binding.costHintView.text = costHint.orEmpty()
        binding.costHintView.isVisible = costHint != null

        // Caps the field at 19 characters; together with the length check of 16 in
        // `validateFields`, the accepted length is 16 to 19 characters.
        binding.numberView.filters = arrayOf(
            digitsFilter(),
            InputFilter.LengthFilter(19)
        )
        // Registered before the validation watchers in `attachTextWatchers`, so it is first in the
        // listener list for this field.
        binding.numberView.addTextChangedListener(CardNumberFormattingTextWatcher())

        binding.nameView.filters = arrayOf(InputFilter.AllCaps())

        // Five characters is exactly the "MM/YY" shape that `validateFields` expects.
        binding.expDateView.filters = arrayOf(
            dateInputFilter(binding.expDateView),
            InputFilter.LengthFilter(5)
        )

        // Matches the minimum length of 3 in `validateFields`, so the CVV is valid exactly when
        // three digits are entered.
        binding.cvvView.filters = arrayOf(
            digitsFilter(),
            InputFilter.LengthFilter(3)
        )

        binding.numberQuestionView.setOnClickListener { showInfoDialog(InfoDialogFragment.DialogType.CARD_NUMBER) }
        binding.expDateQuestionView.setOnClickListener { showInfoDialog(InfoDialogFragment.DialogType.CARD_TIME) }
        binding.cvvQuestionView.setOnClickListener { showInfoDialog(InfoDialogFragment.DialogType.CARD_CODE) }

        binding.mirOnlyLayout.isVisible = isOnlyMir
        // Collection runs only while the view lifecycle is resumed and stops when that view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            cardViewModel.tokenState.collectLatest {
                val name = it.data
                // Fills the email only when the field is still empty, so text the user already
                // typed is never overwritten by a later emission.
                if (name != null && binding.emailView.text.isEmpty()) {
                    binding.emailView.setText(name)
                }
            }
        }

        attachTextWatchers()
    }

    /**
     * Full validation shows error states first; if any field fails, nothing is sent.
     */
    private fun buyAction() {
        if (!validateFields()) {
            return
        }
        val cardNumber = binding.numberView.text.toString()
        // For example "12/27" becomes "1227"; no other characters are removed.
        val expDate = binding.expDateView.text.toString().replace("/", "")
        val cvv = binding.cvvView.text.toString()

        // Any exception from the snackbar or from `pay` is caught and shown as a generic error
        // under the card number field, whatever its cause.
        try {
            transition.showFragmentMessageSnackbar(this, getString(R.string.payment_section_message_try_to_pay))
            pay(cardNumber, expDate, cvv, binding.nameView.text.toString(), binding.emailView.text, binding.saveView.isChecked())
        } catch (e: Exception) {
            binding.numberView.setBackgroundResource(R.drawable.input_background_error)
            binding.numberErrorView.setText(R.string.payment_section_message_enter_enable_data)
            binding.numberErrorView.visibility = View.VISIBLE
        }
    }

    private fun showInfoDialog(dialogType: InfoDialogFragment.DialogType) {
        InfoDialogFragment.create(dialogType).show(parentFragmentManager, null)
    }

    private fun attachTextWatchers() {
        // Each watcher passes false, so typing removes the error styling once a field becomes
        // valid but never marks a field red while the user is still typing.
        binding.numberView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                validateFields(false)
            }
        })

        binding.nameView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                validateFields(false)
            }
        })

        binding.expDateView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                validateFields(false)
            }
        })

        binding.cvvView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                validateFields(false)
            }
        })
    }

    /**
     * Checks the number, then the expiry, then the CVV. Success branches always reset the field to
     * its normal background and hide its error. Failure branches style the field only when
     * `setupErrorStates` is true. All three checks run before the result is returned.
     */
    private fun validateFields(setupErrorStates: Boolean = true): Boolean {
        val hasCardNumber = if (binding.numberView.text.isEmpty()) {
            if (setupErrorStates) {
                binding.numberView.setBackgroundResource(R.drawable.input_background_error)
                binding.numberErrorView.setText(R.string.payment_section_message_error_card_number)
                binding.numberErrorView.visibility = View.VISIBLE
            }
            false
        } else {
            // Counts every character in the field, including any the formatting watcher may
            // insert.
            if (binding.numberView.text.length < 16) {
                if (setupErrorStates) {
                    binding.numberView.setBackgroundResource(R.drawable.input_background_error)
                    binding.numberErrorView.setText(R.string.payment_section_message_enter_enable_data)
                    binding.numberErrorView.visibility = View.VISIBLE
                }
                false
            } else {
                binding.numberView.setBackgroundResource(R.drawable.input_background)
                binding.numberErrorView.visibility = View.GONE
                true
            }
        }

        // Expiry must be MM/YY with a month of 1..12 and a year of 22..99
        val expDateParts = binding.expDateView.text.toString().split("/")
        // For example "07/25" passes; "13/25" fails on the month, "07/21" fails on the year and
        // "7/25" fails on length. Non-numeric parts fall back to 0 through `toIntOrNull`, which is
        // outside both ranges.
        val hasExpDate = if (expDateParts.getOrNull(0)?.length == 2 && expDateParts.getOrNull(1)?.length == 2 && (expDateParts.getOrNull(0)?.toIntOrNull() ?: 0) in 1..12 && (expDateParts.getOrNull(1)?.toIntOrNull() ?: 0) in 22..99) {
            binding.expDateView.setBackgroundResource(R.drawable.input_background)
            binding.expDateErrorView.visibility = View.GONE
            true
        } else {
            if (setupErrorStates) {
                binding.expDateView.setBackgroundResource(R.drawable.input_background_error)
                binding.expDateErrorView.visibility = View.VISIBLE
            }
            false
        }

        // This return is reached after the number and expiry checks have already updated their
        // views, so a short CVV still leaves those fields correctly styled.
        if (binding.cvvView.text.length < 3) {
            if (setupErrorStates) {
                binding.cvvView.setBackgroundResource(R.drawable.input_background_error)
                binding.cvvErrorView.visibility = View.VISIBLE
            }
            return false
        } else {
            binding.cvvView.setBackgroundResource(R.drawable.input_background)
            binding.cvvErrorView.visibility = View.GONE
        }

        // True only when all three fields pass, because a CVV failure has already returned false
        // above.
        return hasCardNumber && hasExpDate
    }
}
