package app.settings

/**
 * Implements a view model owner provider
 */


class ViewModelOwnerProvider(@JvmField val fragment: EmailNotificationsFragment) : Function0<EmailNotificationsFragment> {
    /**
     * MAIN
     */

    override fun invoke(): EmailNotificationsFragment {
        // The fragment itself is the view model store owner.
        return fragment
    }
}
