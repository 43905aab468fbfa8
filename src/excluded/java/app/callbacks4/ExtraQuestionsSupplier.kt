/*
 * For nonzero kinds returns the question list from the activity's intent, or an empty list when
 * the extra is missing, so this branch never yields null; kind 0 opens the settings options with
 * false and returns Unit.
 */
package app.callbacks4

import android.os.Parcelable
import ru.dalmenix.search2.activities.settings.password.question.SecurityQuestionActivity

class ExtraQuestionsSupplier(private val kind: Int, private val target: Any) : Function0<Any?> {
    override fun invoke(): Any? {
        val a = target as Any
        if (kind != 0) {
            val intent = (a as SecurityQuestionActivity).intent
            return intent.getParcelableArrayListExtra<Parcelable>("EXTRA_QUESTIONS") ?: emptyList<Parcelable>()
        }
        val tm = (a as TransitionManagerFragment).transitionManager
        val activity = a.requireActivity()
        tm.openSettingsOptions2(activity, false)
        return Unit
    }
}
