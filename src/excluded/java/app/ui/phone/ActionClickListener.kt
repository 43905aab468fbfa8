/*
 * Handles one click in two modes picked by kind: kind 0 only forwards to the phone change
 * callbacks, while any other kind reads the refill form of a RefillMobileFragment and starts a
 * refill request. In refill mode the phone text is checked first, and a failed check stops the
 * click before any view model state changes. On success the confirm view is filled, the analytics
 * result is stored on the view model, and a PostRefillPhoneCommand is sent through the view
 * model's client with a RefillPhoneRequestCallback.
 */
package app.ui.phone

import android.view.View
import billing.RefillMobileFragment
import app.billing.RefillPhoneRequestCallback
import app.ui.phone.PhoneChangeAdapter.PhoneChangeCallbacks
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.commands.refill.PostRefillPhoneCommand
import ru.dalmenix.search2.utils.RefillAnalytics

// Kind 0 opens the country selection of the phone change form;
// any other kind submits the mobile refill form of RefillMobileFragment.
class ActionClickListener(
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {

        if (kind == 0) {
            // The cast is unchecked, so target must implement PhoneChangeCallbacks when kind is 0,
            // or the click throws ClassCastException.
            val listener = target as PhoneChangeCallbacks
            listener.onChangeCountry()
            return
        }

        val fragment = target as RefillMobileFragment
        val binding = fragment.binding
        val mobileNumber = binding.form.phoneInput.text

        // Digit-only validation: reject at the first non-numeric char.
        var i = 0
        // An empty phone text never enters the loop, so it passes the check and the request is
        // still sent.
        val length = mobileNumber.length
        while (i < length) {
            if (Character.isDigit(mobileNumber[i])) {
                i = i + 1
                continue
            }
            binding.form.phoneInput.setError(
                fragment.getString(R.string.billing_refill_mobile_error_invalid_phone)
            )
            return
        }

        binding.confirmForm.phoneView.text = "+7" + binding.form.phoneInput.text

        // toInt throws NumberFormatException when the amount text is empty or not a whole number,
        // and the click then stops before the request is sent.
        fragment.viewModel.phoneNumber = RefillAnalytics.begin(
            fragment.requireActivity(),
            "mobile",
            binding.form.amountInput.text.toString().toInt()
        )

        val viewModel = fragment.viewModel
        // The command gets the digits with a bare 7 in front and no plus sign, unlike the "+7"
        // shown in the confirm view.
        val phone = "7" + binding.form.phoneInput.text
        val sum = binding.form.sumInput.text.toString().toInt()
        // Progress is shown and requestCount is raised before the request goes out, so the
        // callback can balance both when it finishes.
        viewModel.progress.value = true
        viewModel.requestCount++
        val phoneNumber = viewModel.phoneNumber
        val command = PostRefillPhoneCommand(phone, sum)
        viewModel.taborClient.request(viewModel, command, RefillPhoneRequestCallback(viewModel, phoneNumber))
    }
}
