/*
 * Runs the card payment form used to refill a balance with a plan that the parent
 * BillingRefillCardFragment holds. When the view is created, it fills in the cost text, sets up
 * the inputs and help dialogs, attaches the view model observers and asks the view model for an
 * email address. Pressing buy runs validateFields with error display on. It then reads the fields,
 * builds an MMYY expiry string and passes everything to viewModel.buy. The view model answers
 * through events: a 3DS redirect whose result comes back in onActivityResult, error, success,
 * failure and a loading flag. Field edits re-run validateFields silently, so error marks clear
 * once a field becomes valid.
 */
package ru.dalmenix.search2.activities.billing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import org.joda.time.LocalDate
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import ru.dalmenix.search2.data.IdNameData
import app.transition.TransitionManager
import ru.dalmenix.search2.toMoney
import ru.dalmenix.search2.widgets.ButtonWidget
import ru.dalmenix.search2.widgets.CheckBoxWidget
import ru.dalmenix.search2.widgets.SelectWidget
import ru.dalmenix.search2.widgets.TextInputWidget
import ru.dalmenix.search2.widgets.adapters.GroupCardTextWatcher
import java.util.Locale

/**
 * Fragment for the card form; it is only meaningful inside a BillingRefillCardFragment, which
 * supplies the plan and handles going back to plan selection.
 */
class BillingRefillCardFormFragment : ApplicationFragment() {
    /**
     * Navigation and message helper, resolved through ServiceDelegate and used for the 3DS page,
     * error screens and notifications.
     */
    private val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    /**
     * View model scoped to this fragment; it performs the purchase and publishes the events
     * observed in bindViewModel.
     */
    private val viewModel: BillingRefillCardFormViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_billing_refill_card_form, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The plan comes from the parent fragment; if the parent is some other type, the plan is
        // null and the cost views keep their layout defaults.
        val plan = (parentFragment as? BillingRefillCardFragment)?.plan
        if (plan != null) {
            // For a non-rub plan, the main cost shows the price in the plan's currency code in
            // upper case, and the hint below shows the rub amount. A rub plan shows only the rub
            // amount and hides the hint.
            if (plan.currency != "rub") {
                requireView().findViewById<TextView?>(R.id.costView)?.let {
                    it.text = getString(R.string.billing_refill_card_form_cost_currency, plan.price.toMoney(), plan.currency.uppercase(Locale.getDefault()))
                }
                requireView().findViewById<TextView?>(R.id.costHintView)?.apply {
                    text = getString(R.string.billing_refill_card_form_cost_currency_hint, plan.rub.toMoney())
                }?.visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView?>(R.id.costView)?.let {
                    it.text = getString(R.string.billing_refill_card_form_cost, plan.rub.toMoney())
                }
                requireView().findViewById<TextView?>(R.id.costHintView)?.visibility = View.GONE
            }
        }

        requireView().findViewById<EditText>(R.id.numberView).addTextChangedListener(GroupCardTextWatcher())
        // AllCaps turns the typed cardholder name to upper case as it is entered.
        requireView().findViewById<EditText>(R.id.nameView).filters = arrayOf(InputFilter.AllCaps())
        // Month items get ids 0 to 11 from their position in the array. buyAction and
        // validateFields add 1 to get the calendar month. If the context or array is missing, the
        // list is empty.
        requireView().findViewById<SelectWidget?>(R.id.monthSelectView)?.setItems(
            context?.resources?.getStringArray(R.array.month_names_i)?.mapIndexed { index, name -> IdNameData(index, name) } ?: emptyList(),
        )

        requireView().findViewById<SelectWidget?>(R.id.yearSelectView)?.let { view ->
            val year = LocalDate.now().year
            // Offers twelve years starting with the current one. Each id is the year itself, so
            // selectedId can be used directly as the four-digit year.
            view.setItems((year..year + 11).map { IdNameData((it), it.toString()) })
        }
        requireView().findViewById<LinearLayout?>(R.id.backView)?.setOnClickListener {
            (parentFragment as? BillingRefillCardFragment)?.showSelectPlan()
        }
        requireView().findViewById<ButtonWidget?>(R.id.buyView)?.setOnClickListener { buyAction() }

        requireView().findViewById<ImageView>(R.id.numberQuestionView).setOnClickListener {
            showHelpDialog(
                R.string.billing_refill_card_help_number_header,
                R.string.billing_refill_card_help_number_text,
                R.drawable.ui_card_number,
            )
        }

        requireView().findViewById<ImageView>(R.id.expDateQuestionView).setOnClickListener {
            showHelpDialog(
                R.string.billing_refill_card_help_exp_date_header,
                R.string.billing_refill_card_help_exp_date_text,
                R.drawable.ui_card_date,
            )
        }

        requireView().findViewById<ImageView>(R.id.cvvQuestionView).setOnClickListener {
            showHelpDialog(
                R.string.billing_refill_card_help_cvv_header,
                R.string.billing_refill_card_help_cvv_text,
                R.drawable.ui_card_cvv,
            )
        }

        // Observers are attached before fetchEmail, so the email result reaches the emailEvent
        // handler. removeErrorStatesWhenEditing must run after the field setup above, because it
        // looks up the same views.
        bindViewModel()
        removeErrorStatesWhenEditing()
        viewModel.fetchEmail()
    }

    private fun bindViewModel() {
        viewModel.redirectEvent.observe(this) {
            // Opens the 3DS page for the given redirect value. The outcome returns to
            // onActivityResult with WEB_3DS_REQUEST_CODE.
            transition.openWeb3DSUrl(this, it, WEB_3DS_REQUEST_CODE)
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            transition.openTaborError(this, it)
        }
        viewModel.successEvent.observe(viewLifecycleOwner) {
            finishFragment()
        }
        viewModel.failureEvent.observe(viewLifecycleOwner) {
            transition.openMessageError(requireContext(), getString(R.string.billing_refill_card_form_failure))
        }
        viewModel.buyingLive.observe(viewLifecycleOwner) {
            // A null loading value counts as false, so the overlay is hidden.
            setLoadingOverlayViewVisibility(it == true)
        }
        viewModel.emailEvent.observe(viewLifecycleOwner) { email ->
            val view = requireView().findViewById<TextInputWidget?>(R.id.emailView)
            // Fills the email only when the field is still empty, so an address the user already
            // typed is not replaced.
            if (view?.text?.isEmpty() == true) {
                view.setText(email ?: "")
            }
        }
    }

    /**
     * Shows a help dialog for one card field, using a header string, a body string and a card
     * picture. The three question icons differ only in these resources.
     */
    private fun showHelpDialog(
        @StringRes header: Int,
        @StringRes text: Int,
        @DrawableRes card: Int,
    ) {
        val builder = AlertDialog.Builder(requireContext())
        val layout = layoutInflater.inflate(R.layout.fragment_billing_refill_card_help_dialog, null)
        builder.setView(layout)

        // The dialog is created before the close listener is set so the click handler can capture
        // it and dismiss it.
        val dialog = builder.create()
        val headerTextView = layout.findViewById<TextView>(R.id.headerView)
        val textView = layout.findViewById<TextView>(R.id.textView)
        val cardView = layout.findViewById<ImageView>(R.id.cardView)
        val closeView = layout.findViewById<ImageView>(R.id.closeView)

        headerTextView.text = getString(header)
        textView.text = getString(text)
        cardView.setImageResource(card)
        closeView.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled 3DS attempt shows the message from the "MESSAGE_EXTRA" extra if there is
        // one. It returns early, skipping the superclass call.
        if (requestCode == WEB_3DS_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            data?.getStringExtra("MESSAGE_EXTRA")?.let {
                transition.openMessageNotify(this, it)
            }
            return
        }

        // A successful 3DS result shows the balance-refill success message and then leaves the
        // form, like a successful buy event does.
        if (requestCode == WEB_3DS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val message = getString(R.string.balance_refill_success)
            transition.openMessageNotify(this, message)
            finishFragment()
        }
        // Reached for every result except a cancelled 3DS result, including the success case
        // above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Closes the form. It switches the parent back to plan selection, then walks up the fragment
     * parents to the first BillingMainFragment and selects its history. If there is no such
     * ancestor, only the first step happens.
     */
    private fun finishFragment() {
        (parentFragment as? BillingRefillCardFragment)?.showSelectPlan()
        var activity: Fragment? = parentFragment
        while (activity != null) {
            if (activity is BillingMainFragment) {
                activity.selectHistory()
                break
            }
            activity = activity.parentFragment
        }
    }

    /**
     * Runs the purchase. validateFields shows errors on the form and stops here if any field is
     * invalid.
     */
    private fun buyAction() {
        if (validateFields().not()) {
            return
        }

        // Returns quietly if there is no plan or any form view is missing. No message is shown in
        // that case.
        val plan = (parentFragment as? BillingRefillCardFragment)?.plan ?: return
        val cardNumberView = requireView().findViewById<EditText?>(R.id.numberView) ?: return
        val monthView = requireView().findViewById<SelectWidget?>(R.id.monthSelectView) ?: return
        val yearView = requireView().findViewById<SelectWidget?>(R.id.yearSelectView) ?: return
        val ownerView = requireView().findViewById<EditText?>(R.id.nameView) ?: return
        val cvvView = requireView().findViewById<EditText?>(R.id.cvvView) ?: return
        val emailView = requireView().findViewById<TextInputWidget?>(R.id.emailView) ?: return
        val saveView = requireView().findViewById<CheckBoxWidget?>(R.id.saveView) ?: return

        // The month id is zero-based, so 1 is added and the result is padded to two digits. For
        // example, id 2 becomes "03".
        val month = String.format("%02d", monthView.selectedId + 1)
        // Validation has already rejected an unselected year (-1), so selectedId here is a
        // four-digit year. substring(2) keeps its last two digits, and the expiry becomes month
        // followed by those digits.
        val year = yearView.selectedId.toString().substring(2)
        // The number is sent exactly as the field holds it, including any characters
        // GroupCardTextWatcher adds.
        val cardNumber = cardNumberView.text.toString()
        val expDate = month + year
        val cvv = cvvView.text.toString()

        try {

            // The bank-connection notice is shown before buy is called. The final outcome arrives
            // later through the view model events.
            transition.openMessageNotify(this, getString(R.string.billing_refill_card_bank_connection_notify))
            val owner = ownerView.text.toString()
            val email = emailView.text
            viewModel.buy(plan, cardNumber, expDate, cvv, owner, email, saveView.isChecked)
        } catch (e: Exception) {
            cardNumberView.setBackgroundResource(R.drawable.widget_text_input_error)
            requireView().findViewById<TextView>(R.id.numberErrorView).setText(R.string.billing_refill_card_form_number_invalid_error)
            requireView().findViewById<TextView>(R.id.numberErrorView).visibility = View.VISIBLE
        }
    }

    /***
     * Удалять состояние ошибки при вводе в поле данных из-за которых возникла ошибка
     */
    private fun removeErrorStatesWhenEditing() {
        // Each field change runs validateFields(false). This clears the error mark from fields
        // that are now valid without marking other fields that are still empty.
        requireView().findViewById<EditText>(R.id.numberView).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                validateFields(false)
            }
        })

        requireView().findViewById<EditText>(R.id.nameView).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                validateFields(false)
            }
        })

        requireView().findViewById<EditText>(R.id.cvvView).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                validateFields(false)
            }
        })

        // Selecting a month or year re-checks the form silently, in the same way as the text
        // watchers.
        requireView().findViewById<SelectWidget>(R.id.monthSelectView).setOnSelectListener(
            object : SelectWidget.OnSelectListener {
                override fun onSelect(selectedId: Int) {
                    validateFields(false)
                }
            },
        )

        requireView().findViewById<SelectWidget>(R.id.yearSelectView).setOnSelectListener(
            object : SelectWidget.OnSelectListener {
                override fun onSelect(selectedId: Int) {
                    validateFields(false)
                }
            },
        )
    }

    /***
     * Проверяет валидность полей формы.
     * @param setupErrorStates устанавливать ошибки в состоянии полей.
     * При "true" будет произведена установка ошибок в состоянии полей,
     * если поля имеют ошибочное значение.
     * При "false" ошибки не устанавливаются, но у валидных полей
     * состояние ошибки сбрасывается
     *
     * @return "true" если все поля валидны, в ином случае "false"
     */
    private fun validateFields(setupErrorStates: Boolean = true): Boolean {
        // Every check below runs even after an earlier one fails, so all bad fields are marked in
        // one pass. Resetting valid fields happens whatever the flag is.
        var result = true

        // Проверка номера карты
        val number = requireView().findViewById<EditText>(R.id.numberView).text.length
        // The check counts every character in the field. Empty text gives the "missing" message,
        // and 1 to 15 characters give the "invalid" message.
        if (number == 0) {
            if (setupErrorStates) {
                requireView().findViewById<EditText>(R.id.numberView).setBackgroundResource(R.drawable.widget_text_input_error)
                requireView().findViewById<TextView>(R.id.numberErrorView).setText(R.string.billing_refill_card_form_number_error)
                requireView().findViewById<TextView>(R.id.numberErrorView).visibility = View.VISIBLE
            }
            result = false
        } else if (requireView().findViewById<EditText>(R.id.numberView).text.length < 16) {
            if (setupErrorStates) {
                requireView().findViewById<EditText>(R.id.numberView).setBackgroundResource(R.drawable.widget_text_input_error)
                requireView().findViewById<TextView>(R.id.numberErrorView).setText(R.string.billing_refill_card_form_number_invalid_error)
                requireView().findViewById<TextView>(R.id.numberErrorView).visibility = View.VISIBLE
            }
            result = false
        } else {
            requireView().findViewById<EditText>(R.id.numberView).setBackgroundResource(R.drawable.widget_text_input)
            requireView().findViewById<TextView>(R.id.numberErrorView).visibility = View.GONE
        }

        // Проверка даты окончания срока действия
        var isExpirationViewErrorState = false
        // An id of -1 means no month has been chosen.
        if (requireView().findViewById<SelectWidget>(R.id.monthSelectView).selectedId == -1) {
            if (setupErrorStates) {
                requireView().findViewById<SelectWidget>(R.id.monthSelectView).setHoldErrorState(true)
                requireView().findViewById<TextView>(R.id.expDateErrorView).visibility = View.VISIBLE
            }
            result = false
            isExpirationViewErrorState = true
        } else {
            requireView().findViewById<SelectWidget>(R.id.monthSelectView).setHoldErrorState(false)
            requireView().findViewById<TextView>(R.id.expDateErrorView).visibility = View.GONE
        }

        if (requireView().findViewById<SelectWidget>(R.id.yearSelectView).selectedId == -1) {
            if (setupErrorStates) {
                requireView().findViewById<SelectWidget>(R.id.yearSelectView).setHoldErrorState(true)
                requireView().findViewById<TextView>(R.id.expDateErrorView).visibility = View.VISIBLE
            }
            result = false
        } else {
            requireView().findViewById<SelectWidget>(R.id.yearSelectView).setHoldErrorState(false)
            if (isExpirationViewErrorState.not()) {
                requireView().findViewById<TextView>(R.id.expDateErrorView).visibility = View.GONE
            }
        }

        // Проверка имени владельца карты
        val owner = requireView().findViewById<EditText>(R.id.nameView).text
        if (owner.isEmpty()) {
            if (setupErrorStates) {
                requireView().findViewById<EditText>(R.id.nameView).setBackgroundResource(R.drawable.widget_text_input_error)
                requireView().findViewById<TextView>(R.id.ownerErrorView).visibility = View.VISIBLE
            }
            result = false
        } else {
            requireView().findViewById<EditText>(R.id.nameView).setBackgroundResource(R.drawable.widget_text_input)
            requireView().findViewById<TextView>(R.id.ownerErrorView).visibility = View.GONE
        }

        // Проверка CVV/CVC
        val cvv = requireView().findViewById<EditText>(R.id.cvvView).text
        if (cvv.isEmpty()) {
            if (setupErrorStates) {
                requireView().findViewById<EditText>(R.id.cvvView).setBackgroundResource(R.drawable.widget_text_input_error)
                requireView().findViewById<TextView>(R.id.cvvErrorView).visibility = View.VISIBLE
            }
            result = false
        } else {
            requireView().findViewById<EditText>(R.id.cvvView).setBackgroundResource(R.drawable.widget_text_input)
            requireView().findViewById<TextView>(R.id.cvvErrorView).visibility = View.GONE
        }
        // Flags an expiry earlier than the current month of the current year. Exceptions from this
        // check are ignored, leaving the result from the earlier checks.
        try {
            // With no month chosen, this is 0, so when the current year is selected the check
            // below always fails as well.
            val dateExpired = requireView().findViewById<SelectWidget>(R.id.monthSelectView).selectedId + 1
            val dateExpiredYear = requireView().findViewById<SelectWidget>(R.id.yearSelectView).selectedId

            if (LocalDate.now().year == dateExpiredYear) {
                // Example: in calendar month 5, choosing the current year and month id 3 gives
                // dateExpired 4. Since 5 > 4, the month select and the shared expiry label are put
                // into error.
                if (LocalDate.now().monthOfYear > dateExpired) {
                    if (setupErrorStates) {
                        requireView().findViewById<SelectWidget>(R.id.monthSelectView).setHoldErrorState(true)
                        requireView().findViewById<TextView>(R.id.expDateErrorView).visibility = View.VISIBLE
                    }
                    result = false
                }
            }
        } catch (e: Exception) {
        }
        // True only if none of the checks above set result to false.
        return result
    }

    companion object {
        /**
         * Request code passed when opening the 3DS page and matched in onActivityResult.
         */
        const val WEB_3DS_REQUEST_CODE = 1
    }
}
