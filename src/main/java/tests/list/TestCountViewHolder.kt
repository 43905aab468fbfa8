/*
 * Shows the total-tests row by inflating item_tests_count under the parent without attaching it,
 * then formatting the count into the tests_count string in bind.
 */
package tests.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R

class TestCountViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_tests_count, parent, false)
) {
    private val countText: TextView = itemView.findViewById(R.id.tests_count)

    fun bind(data: TestsAdapter.TestsCountItem) {
        val string = itemView.resources.getString(R.string.tests_count, data.count)
        countText.text = string
    }
}
