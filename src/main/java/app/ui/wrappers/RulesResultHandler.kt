package app.ui.wrappers

import android.os.Bundle
import app.delegates.ServiceDelegate
import app.settings2.MyFeedsFragment
import app.transition.TransitionManager

/**
 * The answer of the author rules: the rules open (the FAQ), or a new post is started.
 */
class RulesResultHandler(private val fragment: MyFeedsFragment) : (String, Bundle) -> Unit {
    private val transition by ServiceDelegate(TransitionManager::class.java)

    override fun invoke(requestKey: String, result: Bundle) {
        if (result.getBoolean("extra.OPEN_RULES", false)) {
            transition.openFaqSections(fragment.requireActivity(), null)
        } else if (result.getBoolean("extra.OPEN_CREATE_POST", false)) {
            transition.openCreatePost(fragment, 22)
        }
    }
}
