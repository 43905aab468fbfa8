/*
 * Holds the question header row: it inflates its layout once and keeps the title, question count
 * and question text views, which TestsAdapter fills during binding.
 */
package app.tests.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R

class TestHeaderViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_test_question_header, parent, false)) {
    val titleView: TextView = itemView.findViewById(R.id.tvTestTitle)
    val questionsQuantityView: TextView = itemView.findViewById(R.id.tvQuestionsQuantity)
    val questionTextView: TextView = itemView.findViewById(R.id.tvQuestionText)

}
