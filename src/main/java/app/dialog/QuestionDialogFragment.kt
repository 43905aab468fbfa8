/*
 * Shows one question from a question list as a radio-button quiz inside a TaborAlertDialog.
 * onCreate reads the question from the QUESTION_ARG argument. If it is absent, onCreateDialog
 * returns a plain alert with an invalid-question message instead. Otherwise each answer becomes a
 * radio button, the answer button stays disabled until one is clicked, and submission goes to
 * AnswerSubmitClickListener along with the radio group. The class is open, and question and
 * service are protected for subclasses.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.QuestionListData
import ru.dalmenix.search2.utils.utils.ServiceLocator
import app.transition.TransitionManager

open class QuestionDialogFragment : DialogFragment() {
    protected var question: QuestionListData.Question? = null
    /**
     * Looked up once per instance and may be null; in that case the rules link does nothing.
     */
    protected val service = ServiceLocator.getService(TransitionManager::class.java) as TransitionManager?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key leaves question null, which selects the error dialog below.
        arguments?.let { question = it.getSerializable("QUESTION_ARG") as QuestionListData.Question? }
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (question == null) {
            return TaborAlertDialog(requireContext()).apply {
                setTitle(R.string.taborRu)
                setMessage(getContext().getString(R.string.question_dialog_invalid_question))
            }
        }

        val question = question!!
        // The title counter is one-based. For example, index 2 in a list of 5 questions reads as
        // position 3 of 5.
        val contentView = LayoutInflater.from(context).inflate(R.layout.question_dialog, null)

        contentView.findViewById<View>(R.id.rulesTextView).setOnClickListener {
            service?.openRules(requireActivity())
        }

        (contentView.findViewById<View>(R.id.title_counter_text) as TextView).text = String.format(
            getString(R.string.question_dialog_title_counter),
            question.getIndexInList() + 1,
            question.getParentList().getQuestionCount()
        )
        (contentView.findViewById<View>(R.id.question_text) as TextView).text = question.getText()
        val answerButton = contentView.findViewById<View>(R.id.answer_button) as Button
        answerButton.isEnabled = false
        val answerRadioGroup = contentView.findViewById<View>(R.id.answers_radio_group) as RadioGroup

        // With zero answers no radio is added, so the answer button can never be enabled.
        for (i in 0..<question.getAnswerCount()) {
            val radioButton = LayoutInflater.from(context).inflate(R.layout.question_dialog_item, null) as RadioButton
            // Each id equals the zero-based answer index, so the checked id maps straight to
            // getAnswer(id). For example, the third answer gets id 2 and the label "3. …".
            radioButton.id = i
            radioButton.text = String.format("%d. %s", i + 1, question.getAnswer(i).getText())
            radioButton.setOnClickListener(EnableButtonClickListener(answerButton))
            answerRadioGroup.addView(radioButton)
        }

        val alertDialog = TaborAlertDialog(requireContext())
        alertDialog.setTitle(R.string.blocked_profile_question_test_confirmation_title)
        alertDialog.setBodyContent(contentView)

        answerButton.setOnClickListener(AnswerSubmitClickListener(this, answerRadioGroup))

        return alertDialog
    }
}
