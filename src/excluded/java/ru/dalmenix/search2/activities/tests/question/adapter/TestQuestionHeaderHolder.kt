/*
 * Fills the header row of a question screen with the test title, a formatted question counter and
 * the question text from the header data passed to bind.
 */
package ru.dalmenix.search2.activities.tests.question.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R

class TestQuestionHeaderHolder(
        parent: ViewGroup
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_test_question_header, parent, false)) {
    private val tvTestTitle: TextView = itemView.findViewById(R.id.tvTestTitle)
    private val tvQuestionsQuantity: TextView = itemView.findViewById(R.id.tvQuestionsQuantity)
    private val tvQuestionText: TextView = itemView.findViewById(R.id.tvQuestionText)

    fun bind(data: TestQuestionAdapter.QuestionHeaderData) {
        tvTestTitle.text = data.testTitle
        // The question number and then the total fill the format string's arguments in that order,
        // e.g. 3 and 10.
        tvQuestionsQuantity.text = itemView.resources.getString(R.string.test_question_quastion_title, data.questionNumber, data.questionsQuantity)
        tvQuestionText.text = data.questionText
    }
}
