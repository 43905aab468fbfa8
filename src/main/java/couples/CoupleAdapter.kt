/*
 * Keeps couple rows in an append-only list. The fragment calls clear and then addItems to replace
 * the list. Each row is drawn by a CoupleViewHolder that reports taps through the shared listener.
 */
package couples

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search2.data.hearts.CoupleData

class CoupleAdapter(
    private val listener: CoupleAdapter.CoupleClickListener
) : RecyclerView.Adapter<CoupleViewHolder>() {

    interface CoupleClickListener {
        fun onUserClick(userId: Long)
    }

    private val items = ArrayList<CoupleData>()

    fun addItems(items: List<CoupleData>) {
        this.items.addAll(items)
        // The start index is the old size. Appending 3 items to 10 gives size 13, so rows 10 to 12
        // are reported as inserted.
        notifyItemRangeInserted(this.items.size - items.size, items.size)
    }

    fun clear() {
        this.items.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CoupleViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoupleViewHolder {
        return CoupleViewHolder(parent, listener)
    }

    override fun getItemCount(): Int = items.size
}
