/*
 * For nonzero kinds returns the answer passed in the activity's intent, or null when the intent or
 * the extra is absent; kind 0 calls openVelsaVikCity with the target fragment's activity and
 * returns Unit.
 */
package app.callbacks4

import ru.dalmenix.search2.activities.settings.password.question.SecurityQuestionActivity
import ru.dalmenix.search2.data.securities.SecurityAnswer

class SecurityAnswerSupplier(private val kind: Int, private val target: Any) : Function0<Any?> {
    override fun invoke(): Any? {
        val a = target as Any
        if (kind != 0) {
            return (a as SecurityQuestionActivity).intent?.getParcelableExtra<SecurityAnswer>("EXTRA_ANSWER")
        }
        val tm = (a as TransitionManagerFragment).transitionManager
        val activity = a.requireActivity()
        tm.openVelsaVikCity(activity)
        return Unit
    }
}
