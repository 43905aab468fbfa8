package callbacks

import androidx.fragment.app.Fragment
import app.links.LazyService
import app.transition.TransitionManager

/**
 * Footer help of the registration screens: opens the FAQ sections for the fragment's activity.
 */
class HelpRequestCallback(private val kind: Int, private val fragment: Fragment) : () -> Unit {
    private val transition by LazyService(TransitionManager::class.java)

    override fun invoke() {
        transition.openFaqSections(fragment.requireActivity(), null)
    }
}
