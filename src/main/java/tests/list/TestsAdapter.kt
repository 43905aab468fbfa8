/*
 * Feeds the tests list from one mixed list holding a count header and TestData rows.
 * getItemViewType maps each item's class to a view type, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder casts the item at that position back to its class. Taps on a test
 * row go from TestViewHolder through notifyTestClick to the listener passed in.
 */
package tests.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import ru.dalmenix.search2.data.tests.TestData
import tests.ui.TestViewHolder

class TestsAdapter(context: Context, private val clickListener: TestClickListener) :
    RecyclerView.Adapter<ViewHolder>() {
    private val items: MutableList<Any> = mutableListOf()
    private val iconDrawable: Drawable

    init {
        // The drawable is loaded and sized to its intrinsic bounds once, then shared by every
        // TestViewHolder; the !! makes construction fail if the resource cannot be loaded.
        iconDrawable =
            ContextCompat.getDrawable(context, ru.dalmenix.search.R.drawable.ic_test_type_profile)!!
        iconDrawable.setBounds(0, 0, iconDrawable.intrinsicWidth, iconDrawable.intrinsicHeight)
    }

    /**
     * New items are appended after the current ones, so they take the positions from oldSize on.
     */
    fun addItems(items: List<Any>) {
        val oldSize = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(oldSize, items.size)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // View type 0 means TestsCountItem and 1 means TestData, and onCreateViewHolder must use
        // the same numbers; any other item kind throws here.
        return when (val item = items[position]) {
            is TestsCountItem -> 0
            is TestData -> 1
            else -> throw IllegalStateException("wrong item for position = $position")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is TestCountViewHolder -> holder.bind(items[position] as TestsCountItem)
            is TestViewHolder -> holder.bind(items[position] as TestData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            0 -> TestCountViewHolder(parent)
            1 -> TestViewHolder(parent, iconDrawable) { testId ->
                notifyTestClick(testId)
            }
            else -> throw IllegalStateException("no such view type")
        }
    }

    private fun notifyTestClick(testId: Long) {
        clickListener.onTestClick(testId)
    }


    class TestsCountItem(val count: Int)

    fun interface TestClickListener {
        fun onTestClick(testId: Long)
    }
}
