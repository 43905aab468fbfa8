/*
 * Opens polls through the transition manager, then releases the view model's session.
 */
package ru.dalmenix.search2.activities.authorization_legacy

class BackAction(private val receiver: AuthorizationActivity) : () -> Unit {
    override fun invoke() {
        receiver.transitionManager.openPolls(receiver)
        receiver.viewModel.session.release()
    }
}
