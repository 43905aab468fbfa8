/*
 * Validates the phone and birth year typed into the input fragment and, if both pass, sends a
 * question request for restoring the password by phone. Both checks run before returning, so the
 * user sees every error at once. The command, the retry action and the question handler all
 * receive the same phone and year.
 */
package app.restore

import android.view.View
import kotlin.jvm.internal.Ref
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordQuestionCommand
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.widgets.PhoneFormats

class RestoreClickListener(private val fragment: RestorePasswordInputFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment) {
            val phone = binding.phoneInputView.completePhone
            // Any text that does not parse, including empty text, becomes -1 and fails the year
            // check; for example "19a0" gives -1.
            val year = try {
                binding.birthYearView.text.toString().toInt()
            } catch (e: Exception) {
                -1
            }
            var hasError: Boolean = false
            val phoneBinding = binding.phoneInputView.binding
            val country = phoneBinding.countryView.country
            // A country with no pattern falls back to the Russian one, so the length check always
            // has a range.
            val phonePattern = PhoneFormats.phonePatterns[country] ?: PhoneFormats.phonePatterns[Country.Russia]!!
            if (phoneBinding.phoneEdit.text.toString().length !in phonePattern.lengthRange) {
                binding.phoneInputView.setError(getString(R.string.restore_password_empty_phone_error))
                hasError = true
            }
            if (year < 0) {
                binding.birthYearView.setError(getString(R.string.restore_password_empty_year_error))
                hasError = true
            }
            if (hasError) {
                return
            }
            // The retry action gets its own holder so that it can refer to itself.
            val retry = Ref.ObjectRef<RestoreByPhoneRetry>()
            retry.element = RestoreByPhoneRetry(year, phone, retry, viewModel)
            val onQuestion = RestoreByPhoneHandler(year, phone, retry, viewModel)
            val command = GetRestorePasswordQuestionCommand(phone, year)
            viewModel.request(command, RestoreQuestionCallback(command, viewModel, phone, year, onQuestion))
        }
    }
}
