/*
 * Shows TestData items in a RecyclerView. Each row displays a title and a pluralized question
 * count, and a tap on the row passes the test id to the constructor callback. The adapter owns a
 * private list, and each mutator changes it and then sends the matching fine-grained notify call.
 */
package app.tests2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes2
import resources.PluralRes
import resources.ResourceIds2
import ru.dalmenix.search2.data.tests.TestData

class TestListAdapter(
    private val callback: (Long) -> Unit
) :
    RecyclerView.Adapter<TestListAdapter.TestViewHolder>() {

    private val list = ArrayList<TestData>()

    fun addItems(items: List<TestData>) {
        // The old size is where the new range starts: with 5 rows, adding 3 notifies positions 5
        // to 7.
        val count = itemCount
        list.addAll(items)
        notifyItemRangeInserted(count, items.size)
    }

    fun insertItem(item: TestData, position: Int) {
        // A position equal to the size is accepted and appends the item, while any position out of
        // range is ignored with no notification.
        if (position < 0 || position > list.size)
            return

        list.add(position, item)
        notifyItemInserted(position)
    }

    fun replaceItem(position: Int, item: TestData) {
        if (position < 0 || position >= list.size)
            return

        // Removing and re-adding at one index keeps the size, so one change notification covers
        // the row.
        list.removeAt(position)
        list.add(position, item)
        notifyItemChanged(position)
    }

    fun removeItem(position: Int) {
        if (position < 0 || position >= list.size)
            return

        list.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestViewHolder {
        return TestViewHolder(parent, callback)
    }

    override fun onBindViewHolder(holder: TestViewHolder, position: Int) {
        holder.bind(list[position])
    }

    class TestViewHolder(parent: ViewGroup, callback: (Long) -> Unit) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(LayoutRes2.itemTest, parent, false)
        ) {

        private val titleView: TextView = itemView.findViewById(ResourceIds2.testTitle)
        private val countView: TextView = itemView.findViewById(ResourceIds2.questionsCount)

        /**
         * Set on every bind, so the listener registered once in init reports the id of the item
         * the recycled holder currently shows.
         */
        private lateinit var newTest: TestData

        init {
            itemView.setOnClickListener {
                callback.invoke(newTest.testId)
            }
        }

        fun bind(data: TestData) {
            this.newTest = data

            titleView.text = data.title
            // questionCount both picks the plural form and fills in the number.
            countView.text = itemView.resources.getQuantityString(
                PluralRes.questions,
                data.questionCount,
                data.questionCount
            )
        }

    }
}
