/*
 * Reports a forgot-password click to the tracker only when callbacks hold a snapshot and return an
 * event. It then opens password restore and releases the session in every case.
 */
package ru.dalmenix.search2.activities.authorization_legacy

import app.util.callbacks.AuthorizationCallbacks

class ForgotPasswordAction(private val receiver: AuthorizationActivity) : () -> Unit {
    override fun invoke() {
        val session = receiver.viewModel.session
        val callbacks = session.callbacks
        val outcome = callbacks.snapshot()
        if (outcome != null) {
            callbacks.event(AuthorizationCallbacks.Event.FORGOT_PASSWORD_CLICK)?.let {
                callbacks.tracker.loginForgotPasswordClick(it)
            }
        }
        receiver.transitionManager.openRestorePassword(receiver)
        session.release()
    }
}
