/*
 * Keeps a mutable list of TestData for a RecyclerView and creates a TestViewHolder per row with
 * one shared eye drawable and the click callback. Each mutator edits the list and then sends the
 * matching notify call, so the view stays in step with the items.
 */
package tests.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import resources.ResourceIds
import ru.dalmenix.search2.data.tests.TestData

class TestsAdapter(
    context: Context,
    private val callback: (testId: Long) -> Unit
) : RecyclerView.Adapter<TestViewHolder>() {
    /**
     * Loaded once and shared by all holders; the !! throws if the drawable is missing, and the
     * bounds let the span draw it at its intrinsic size.
     */
    private val eyeIcon: Drawable = ContextCompat.getDrawable(context, ResourceIds.eyeIcon)!!.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }
    private val items = ArrayList<TestData>()

    fun addItems(items: List<TestData>) {
        this.items.addAll(items)
        // With 3 items, adding 2 gives size 5, so the notification starts at 3 with a count of 2.
        notifyItemRangeInserted(this.items.size - items.size, items.size)
    }

    fun insertItem(item: TestData, position: Int) {
        // A position equal to size appends; any other out-of-range position is silently ignored.
        if (position in 0..items.size) {
            items.add(position, item)
            notifyItemInserted(position)
        }
    }

    fun removeItem(position: Int) {
        if (position in items.indices) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun replaceItem(position: Int, item: TestData) {
        // Removing and re-adding at the same index keeps other rows in place, so a single
        // notifyItemChanged rebinds only this row.
        if (position in items.indices) {
            items.removeAt(position)
            items.add(position, item)
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TestViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestViewHolder {
        return TestViewHolder(parent, eyeIcon, callback)
    }
}
