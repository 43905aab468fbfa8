/*
 * Holds a growing list of CoupleData and makes a CoupleHolder for each row, all sharing the one
 * callback that receives user taps.
 */
package ru.dalmenix.search2.activities.hearts.couples

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search2.data.hearts.CoupleData

class NewCouplesAdapter(
    private val callback: Callback
) : RecyclerView.Adapter<CoupleHolder>() {
    private val items = ArrayList<CoupleData>()

    interface Callback {
        fun onUserClick(userId: Long)
    }

    fun addData(items: List<CoupleData>) {
        this.items.addAll(items)
        // The start index is the size before appending: with 10 items, adding 5 gives a size of 15
        // and inserts at index 10, count 5.
        notifyItemRangeInserted(this.items.size - items.size, items.size)
    }

    fun clearData() {
        this.items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CoupleHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoupleHolder {
        return CoupleHolder(parent, callback)
    }
}
