/*
 * Checks the security-question form when it is clicked and, if every check passes, hands the
 * chosen question id and the normalized answer back through setResult and finishes the activity.
 * Each field check runs even after an earlier one has failed, so all field errors are shown
 * together. Differing answers raise a dialog, not a field error.
 */
package app.securityquestion

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import app.dialog.AppAlertDialog
import app.transition.EditTextWatcher
import java.util.Locale
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.settings.password.question.SecurityQuestionActivity

class SecurityQuestionClickListener(
    val activity: SecurityQuestionActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // isError collects failures from every check, so each field gets its error state before
        // the single early return.
        var isError = false
        if (activity.binding.answerWidget.text.isBlank()) {
            activity.binding.answerWidget.setError(activity.getString(R.string.security_question_fill_error))
            isError = true
        } else {
            activity.binding.answerWidget.setError("")
        }

        if (activity.binding.answerRepeatWidget.text.isBlank()) {
            activity.binding.answerRepeatWidget.setError(activity.getString(R.string.security_question_fill_error))
            isError = true
        } else {
            activity.binding.answerRepeatWidget.setError("")
        }

        // Compare only when both fields are filled, since blank fields already have errors; both
        // sides are trimmed and lowercased with Locale.ROOT, so " Rex" and "rex" count as equal.
        if (!activity.binding.answerWidget.text.isBlank() && !activity.binding.answerRepeatWidget.text.isBlank()) {
            val answer = activity.binding.answerWidget.text.trim().toString().lowercase(Locale.ROOT)
            val answer2 = activity.binding.answerRepeatWidget.text.trim().toString().lowercase(Locale.ROOT)
            if (answer != answer2) {
                EditTextWatcher.hideKeyboard(activity)
                val errorView = LayoutInflater.from(activity)
                    .inflate(R.layout.fragment_security_question_error_dialog, null)
                val builder = AppAlertDialog(activity)
                builder.setTitleText(activity.getString(R.string.security_question_error_title))
                builder.setBodyContent(errorView)
                builder.setHeaderIcon(R.drawable.pic_attention)
                builder.show()
                isError = true
            }
        }

        // A negative selectedId means no question has been chosen.
        if (activity.binding.questionWidget.selectedId < 0) {
            activity.binding.questionWidget.setError(activity.getString(R.string.security_question_question_error))
            isError = true
        } else {
            activity.binding.questionWidget.setError("")
        }

        if (isError) return

        val intent = Intent()
        // Uses the same trim and lowercase steps as the comparison, so the stored answer matches
        // what was checked.
        intent.putExtra("EXTRA_ANSWER", activity.binding.answerWidget.text.trim().toString().lowercase(Locale.ROOT))
        intent.putExtra("EXTRA_QUESTION_ID", activity.binding.questionWidget.selectedId)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

}
