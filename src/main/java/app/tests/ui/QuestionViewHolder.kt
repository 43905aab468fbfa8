/*
 * A non-clickable row that shows the test title, the question text and a line giving the
 * question's position in the test.
 */
package app.tests.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes
import resources.ResourceIds
import resources.ResourceIds2

class QuestionViewHolder(
	parent: ViewGroup
) : RecyclerView.ViewHolder(
	LayoutInflater.from(parent.context).inflate(LayoutRes.testQuestionItem, parent, false)
) {
	private val titleView = itemView.findViewById<TextView>(ResourceIds.testTitle)
	private val numberView = itemView.findViewById<TextView>(ResourceIds.questionNumber)
	private val textView = itemView.findViewById<TextView>(ResourceIds.questionText)

	fun bind(data: TestAdapter.QuestionItem) {
		titleView.text = data.testTitle
		// The format string gets two arguments, the question number and the total count, e.g. 2
		// and 10 for the second of ten questions.
		numberView.text = itemView.resources.getString(ResourceIds2.questionNumberFormat, data.questionNumber, data.questionsQuantity)
		textView.text = data.questionText
	}
	
}
