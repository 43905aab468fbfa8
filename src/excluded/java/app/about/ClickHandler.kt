/*
 * Handles a button click in one of two modes chosen by action: with 0 the fragment is cast to
 * AboutAppFragment and a system chooser opens to share a text built from the package name, and
 * with any other value it is cast to RestorePasswordNewFragment and the two password fields are
 * checked before a restore command is sent through the fragment's view model. The fragment must
 * match the mode, or the cast throws ClassCastException. In restore mode the checks run in a fixed
 * order: empty fields, length, equality, then PasswordValidator, and the first failure ends the
 * click with a message to the user. restoreData.useEmail picks the email or the phone command.
 */
package app.about

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.callbacks.PasswordCallback
import app.restore.PhonePasswordCallback
import app.restore.RestorePasswordNewFragment
import app.validation.PasswordValidator
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.commands.restore.PutRestorePasswordByEmailCommand
import ru.dalmenix.search2.client.commands.restore.PutRestorePasswordByPhoneCommand
import ru.dalmenix.search2.dialogs.MessageDialog

// action: 0 — поделиться приложением, иначе — сохранение нового пароля
class ClickHandler(val fragment: Fragment, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val aboutFragment = fragment as AboutAppFragment
                // Вызов всплывающего окна с выбором соотв.действия
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT,
                        aboutFragment.getString(
                            R.string.about_app_share_title,
                            aboutFragment.requireContext().packageName
                        )
                    )
                    type = "text/plain"
                }
                // createChooser shows the picker under the tell-friends title even when a default
                // app exists for ACTION_SEND.
                aboutFragment.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        aboutFragment.getString(R.string.about_app_tell_friends)
                    )
                )
            }
            else -> {
                val restore = fragment as RestorePasswordNewFragment
                // Both values are trimmed first, so a field of only spaces counts as empty, and "
                // abc123 " matches "abc123" in the equality check below.
                val password1 = restore.binding.password1.getText().trim().toString()
                val password2 = restore.binding.password2.getText().trim().toString()
                // The flag lets both empty checks run, so both fields can show their errors at
                // once before the single return.
                var hasError = false
                if (password1.isEmpty()) {
                    restore.binding.password1.setError(restore.getString(R.string.restore_password_empty_password1_error))
                    hasError = true
                }
                if (password2.isEmpty()) {
                    restore.binding.password2.setError(restore.getString(R.string.restore_password_empty_password2_error))
                    hasError = true
                }
                if (hasError) {
                    return
                }
                // The length rule applies to trimmed password1 only: 5 characters fails, 6 and 26
                // pass, 27 fails.
                if (password1.length in 6..26) {
                    if (password1 == password2) {

                        // валидация пароля
                        if (restore.context != null) {
                            val errorIds = PasswordValidator.validate(password1)
                            val context = restore.requireContext()
                            // Each error id becomes one message, and an id outside the mapped set
                            // gets the generic unknown message.
                            val errorMessages: MutableList<String> = ArrayList(errorIds.size)
                            for (errorId in errorIds) {
                                errorMessages.add(
                                    when (errorId) {
                                        1 -> context.getString(
                                            R.string.password_validation_error_empty
                                        )
                                        4 -> context.getString(
                                            R.string.password_validation_error_weak
                                        )
                                        2 -> context.getString(
                                            R.string.password_validation_error_no_latin
                                        )
                                        5 -> context.getString(R.string.password_validation_error_long)
                                        3 -> context.getString(R.string.password_validation_error_short)
                                        else -> context.getString(R.string.password_validation_error_unknown)
                                    }
                                )
                            }
                            // Only the first message is shown, even when the validator returned
                            // several ids.
                            if (!errorMessages.isEmpty()) {
                                restore.errorHandler
                                    .showErrorText(
                                        restore.requireActivity(),
                                        errorMessages.first()
                                    )
                                return
                            }
                        }
                        val viewModel = restore.viewModelLazy.value
                        // The !! operators here and below throw NullPointerException if
                        // restoreData lacks useEmail, email, code, phone or year.
                        val useEmail = viewModel.restoreData.useEmail!!
                        if (useEmail) {
                            val email = viewModel.restoreData.email!!
                            val code = viewModel.restoreData.code!!
                            viewModel.runCommand(
                                PutRestorePasswordByEmailCommand(email, code, password1),
                                PasswordCallback(1, viewModel, password1)
                            )
                        } else {
                            val phone = viewModel.restoreData.phone!!
                            val year = viewModel.restoreData.year!!
                            val code = viewModel.restoreData.code!!
                            // answer and quasaRex are passed as they are, without the non-null
                            // check applied to the other fields.
                            val answer = viewModel.restoreData.answer
                            val quasaRex = viewModel.restoreData.quasaRex
                            // The phone branch passes the answer and quasaRex values on and
                            // reports through PhonePasswordCallback instead of PasswordCallback.
                            viewModel.runCommand(
                                PutRestorePasswordByPhoneCommand(phone, year, code, password1, answer, quasaRex),
                                PhonePasswordCallback(viewModel, password1)
                            )
                        }
                    } else {
                        // A mismatch is reported in a dialog rather than as a field error, and
                        // neither field is cleared.
                        MessageDialog.factory.create(
                            null,
                            restore.getString(R.string.restore_password_passwords_validation_error)
                        ).show(restore.getParentFragmentManager(), null)
                    }
                } else {
                    // The length error is set on the first field only, since only password1 is
                    // measured.
                    restore.binding.password1.setError(restore.getString(R.string.restore_password_length_password1_error))

                }

            }
        }
    }
}
