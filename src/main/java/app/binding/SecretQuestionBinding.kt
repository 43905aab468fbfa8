/*
 * Binds a secret-question layout rooted in a LinearLayout, exposing an answer input, an answer
 * button and the question text; bind finds each by ID, throws a NullPointerException naming the
 * first missing one, then casts the root.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.TextInputWidget

/**
 * IDs and fields pair by position: answerTextView is the TextInputWidget answerInput, not a
 * TextView; answerView is the button answerButton; questionView is questionText.
 */
class SecretQuestionBinding(
        val rootLayout: LinearLayout,
        val answerInput: TextInputWidget,
        val answerButton: PrimaryButtonL,
        val questionText: TextView
) : ViewBinding {

    override fun getRoot(): View {
        return rootLayout
    }

    companion object {

        fun bind(view: View): SecretQuestionBinding {
            val answerTextView = view.findViewById<TextInputWidget>(R.id.answerTextView)
            if (answerTextView == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.answerTextView))
                )
            }
            val answerView = view.findViewById<PrimaryButtonL>(R.id.answerView)
            if (answerView == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.answerView))
                )
            }
            val questionView = view.findViewById<TextView>(R.id.questionView)
            if (questionView == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.questionView))
                )
            }
            // A root that is not a LinearLayout throws ClassCastException here, only after all
            // three children were found.
            return SecretQuestionBinding(
                    view as LinearLayout,
                    answerTextView,
                    answerView,
                    questionView
            )
        }
    }
}
