/*
 * Validates the entered phone and password, then either launches login or records a categorized
 * error. A submit is ignored while loading is true. Otherwise the first failing check wins: a
 * trimmed phone under 4 characters, then a trimmed password under 6, then a pair already known to
 * have failed inside the lockout window.
 */
package ru.dalmenix.search2.activities.authorization_legacy

import androidx.lifecycle.viewModelScope
import app.util.callbacks.FieldError
import app.util.callbacks.Reason
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.api.TaborError

class LoginSubmitAction(private val receiver: AuthorizationActivity) : () -> Unit {
    override fun invoke() {
        val viewModel = receiver.viewModel
        val rememberMe = viewModel.rememberMe
        val password = viewModel.password
        val session = viewModel.session
        val loading = viewModel.loading
        if (loading.value == true) {
            return
        }
        val callbacks = session.callbacks
        // Built only when callbacks hold a snapshot. Otherwise it is null, and null is what login
        // and the lockout error receive.
        val fieldError = callbacks.snapshot()?.let {
            FieldError(it.phone, rememberMe.value!!)
        }
        val phone = viewModel.phone().trim()
        val pass = password.value!!.trim()
        val remember = rememberMe.value!!
        // Length is checked after trimming, but the empty-versus-invalid reason uses the untrimmed
        // value. For example, "  12 " trims to 2 characters and is not blank, so it gets
        // PHONE_INVALID_FORMAT.
        if (phone.length < 4) {
            session.loginError = callbacks.error(
                null,
                if (viewModel.phone().isBlank()) {
                    Reason.PHONE_EMPTY
                } else {
                    Reason.PHONE_INVALID_FORMAT
                },
            )
            val error = viewModel.context.getString(R.string.activity_authorization_2_error_short_login)
            viewModel.showError(error)
        } else if (pass.length < 6) {
            session.loginError = callbacks.error(
                null,
                if (password.value!!.isBlank()) {
                    Reason.PASSWORD_EMPTY
                } else {
                    Reason.PASSWORD_TOO_SHORT
                },
            )
            val error =
                viewModel.context.getString(R.string.activity_authorization_2_error_short_password)
            viewModel.showError(error)
        } else {
            val now = System.currentTimeMillis()
            // A pair that already failed is rejected locally until the lockout window ends.
            if (viewModel.lastAttemptTime + viewModel.lockoutDuration > now) {
                val failedAttempts = viewModel.failedAttempts
                val loginPair = viewModel.phone().trim() to
                    password.value!!.trim()
                if (loginPair in failedAttempts) {
                    session.cancelError = fieldError?.let {
                        callbacks.error(
                            it.phone,
                            Reason.INVALID_CREDENTIALS,
                        )
                    }
                    viewModel.lockout.set(
                        TaborError.makeErrorWithString(102, "ERROR_PHONE_PASSWORD_INVALID")
                    )
                    return
                }
            }
            // Set before the launch so that a second tap returns early at the loading check above.
            loading.value = true
            viewModel.viewModelScope.launch {
                viewModel.login(phone, pass, remember, fieldError)
            }
        }
    }
}
