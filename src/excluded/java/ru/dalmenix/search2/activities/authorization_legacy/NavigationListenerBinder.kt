/*
 * Opens the FAQ sections, passing onNavigated bound to the session instance current at this call.
 */
package ru.dalmenix.search2.activities.authorization_legacy

class NavigationListenerBinder(private val receiver: AuthorizationActivity) : () -> Unit {
    override fun invoke() {
        receiver.transitionManager.openFaqSections(
            receiver,
            receiver.viewModel.session::onNavigated,
        )
    }
}
