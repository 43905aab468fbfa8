/*
 * Nonzero kinds close the security question activity through ActivityUtils; kind 0 opens the FAQ
 * sections from the target fragment's activity, which must be attached or requireActivity throws.
 */
package app.callbacks4

import ru.dalmenix.search2.activities.settings.password.question.SecurityQuestionActivity
import services.ActivityUtils

class SecurityQuestionAction(private val kind: Int, private val target: Any) : Function0<Unit> {
    override fun invoke() {
        val a = target as Any
        if (kind != 0) {
            ActivityUtils.close(a as SecurityQuestionActivity)
            return
        }
        val tm = (a as TransitionManagerFragment).transitionManager
        val activity = a.requireActivity()
        tm.openFaqSections(activity)
    }
}
