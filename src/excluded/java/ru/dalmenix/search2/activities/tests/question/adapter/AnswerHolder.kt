/*
 * Shows one answer of a test question in a recycled list row and passes taps to the callback with
 * the question and answer ids.
 */
package ru.dalmenix.search2.activities.tests.question.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R

class AnswerHolder(
        parent: ViewGroup,
        private val callback: TestQuestionAdapter.Callback
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_test_answer, parent, false)) {
    private val tvText: TextView = itemView.findViewById(R.id.tvText)
    /**
     * Set by bind; a tap before the first bind would throw because the lateinit property is still
     * uninitialized.
     */
    private lateinit var data: TestQuestionAdapter.AnswerData

    init {
        itemView.setOnClickListener {
            callback.onAnswerClick(data.questionId, data.answer.id)
        }
    }

    fun bind(data: TestQuestionAdapter.AnswerData) {
        this.data = data
        tvText.text = data.answer.text
    }
}
