/*
 * A list adapter over IdNameData can show an optional hint row and narrow its items by a typed
 * prefix. setItems stores the full list and resets the visible list to it, and SelectFilter later
 * rebuilds the visible list from that full list and publishes it back. When hint is non-empty,
 * position 0 is the hint and every item sits one position later, so each position-based method
 * subtracts one before indexing.
 */
package ru.dalmenix.search2.widgets.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.util.Locale
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.IdNameData

class SelectAdapter : BaseAdapter(), Filterable {
    private val filter: Filter = SelectFilter()
    private var items: List<IdNameData> = emptyList()
    private var filteredItems: List<IdNameData> = emptyList()

    var hint: String = ""
        set(value) {
            field = value
            // Redraws because changing the hint changes both the count and every item's position.
            notifyDataSetChanged()
        }

    override fun getCount(): Int {
        return if (hint.isEmpty()) {
            filteredItems.size
        } else {
            filteredItems.size + 1
        }
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun getItem(position: Int): Any? {
        return if (hint.isEmpty()) {
            filteredItems[position]
        } else {
            if (position == 0) {
                return hint
            } else {
                return filteredItems[position - 1]
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return if (hint.isEmpty()) {
            filteredItems[position].id.toLong()
        } else {
            // The hint row has no item behind it, so it reports id -1.
            if (position == 0) {
                -1
            } else {
                filteredItems[position - 1].id.toLong()
            }
        }
    }

    // A non-empty hint occupies position 0 and shifts every item by one.
    fun getItemPosition(id: Int): Int {
        // Id 0 stands for the hint rather than being searched for: with a non-empty hint it maps
        // to 0, and without one it maps to -1.
        return if (id == 0) {
            if (hint.isNotEmpty()) {
                0
            } else {
                -1
            }
        } else {
            // Only the filtered list is searched, so an item hidden by the current filter yields
            // -1.
            for ((index, item) in filteredItems.withIndex()) {
                if (item.id == id) {
                    return if (hint.isNotEmpty()) {
                        index + 1
                    } else {
                        index
                    }
                }
            }
            -1
        }
    }

    /**
     * This is the filtered list without the hint row, unlike getItems, which returns everything
     * last passed to setItems.
     */
    val visibleItems: List<IdNameData>
        get() = filteredItems

    fun getItems(): List<IdNameData> {
        return items
    }

    fun setItems(value: List<IdNameData>) {
        items = value
        filteredItems = value
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val itemView: View = convertView
            ?: LayoutInflater.from(parent?.context).inflate(R.layout.widget_select_item, parent, false)
        val textView = itemView.findViewById<View>(R.id.textView) as TextView
        // Text colour is set only when a hint exists, so with no hint a recycled row keeps
        // whatever colour it last had.
        if (hint.isEmpty()) {
            textView.text = filteredItems[position].name
        } else {
            textView.text = if (position == 0) hint else filteredItems[position - 1].name
            if (position == 0) {
                textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.tabor_select_hint_color))
            } else {
                textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.tabor_select_text_color))
            }
        }
        return itemView
    }

    internal inner class SelectFilter : Filter() {
        override fun convertResultToString(resultValue: Any?): CharSequence {
            return (resultValue as? IdNameData)?.name.orEmpty()
        }

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val newItems = items.filter {
                // This is a case-insensitive prefix match in the default locale, and a null
                // constraint becomes an empty prefix that every name matches; for example, "mo"
                // keeps "Moscow" but not "Omsk".
                it.name.lowercase(Locale.getDefault()).startsWith(constraint?.toString()?.lowercase(Locale.getDefault())?:"")
            }

            return FilterResults().apply {
                count = newItems.size
                values = newItems
            }
        }

        override fun publishResults(constratint: CharSequence?, results: FilterResults?) {
            // Null results leave the visible list unchanged, but observers are still told to
            // refresh.
            results?.apply {
                @Suppress("UNCHECKED_CAST")
                filteredItems = values as List<IdNameData>
            }
            notifyDataSetChanged()
        }
    }
}
