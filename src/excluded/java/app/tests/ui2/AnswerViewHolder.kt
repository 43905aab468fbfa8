/*
 * Holds one answer row: the adapter sets data and the text during binding, and a tap reports the
 * ids from data through callback.
 */
package app.tests.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.test.TestQuestionFragment
import ru.dalmenix.search.R

class AnswerViewHolder(
    parent: ViewGroup,
    callback: TestQuestionFragment
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_test_answer, parent, false)
) {
    val callback: TestsAdapter.TestListener = callback
    val textView: TextView = itemView.findViewById(R.id.tvText)
    /**
     * Must be set by binding before any tap, or the click listener fails on an uninitialized
     * property.
     */
    lateinit var data: TestsAdapter.AnswerItem

    init {
        itemView.setOnClickListener(TestAnswerClickListener(this))
    }
}
