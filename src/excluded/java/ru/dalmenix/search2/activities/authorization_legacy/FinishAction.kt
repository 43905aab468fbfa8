/*
 * Opens the registration variant chosen by the session flag, then finishes callbacks, releases the
 * session and closes the activity, in that order.
 */
package ru.dalmenix.search2.activities.authorization_legacy

class FinishAction(private val receiver: AuthorizationActivity) : () -> Unit {
    override fun invoke() {
        receiver.transitionManager.openRegistrationVariant(
            receiver, receiver.viewModel.session.flag
        )
        receiver.viewModel.session.callbacks.finish()
        receiver.viewModel.session.release()
        receiver.finish()
    }
}
