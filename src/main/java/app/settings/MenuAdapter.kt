/*
 * Shows a menu in a RecyclerView built from Record objects of three view types: 0 for plain text,
 * 1 for an item without an icon and 2 for an item with one. setRecords keeps the full list, and
 * refreshVisibleRecords copies only the records marked visible into the displayed list, sets their
 * divider and shadow flags and rebinds every row. Binding looks up views by id, fills the title,
 * icon and badge, and wires the row click to the record's callback.
 */
package app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes2
import resources.ResourceIds2

class MenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        fun createItem(
            @StringRes resId: Int = 0,
            @DrawableRes iconResId: Int? = null,
            isNew: Boolean = false,
            onMenuClickCallback: (() -> Unit)? = null
        ): Record {
            // The type is derived from the icon: a null icon gives 1 and any icon id gives 2.
            return Record(resId, iconResId, if (iconResId == null) 1 else 2, isNew, onMenuClickCallback)
        }

        fun createText(
            @StringRes resId: Int
        ): Record {
            return Record(resId, 0)
        }

        private fun invokeCallback(callback: (() -> Unit)?, view: View) {
            callback?.invoke()
        }
    }

    private var records: List<Record> = emptyList()
    private var visibleRecords: List<Record> = emptyList()

    fun getRecords(): List<Record> {
        return visibleRecords
    }

    fun setRecords(records: List<Record>) {
        this.visibleRecords = records
        refreshVisibleRecords()
    }

    fun refreshVisibleRecords() {
        // Filters the full list into the displayed one. For visible types [0, 1, 2, 0, 1], row 1
        // gets neither a top divider nor a shadow, row 2 gets both, and row 4 gets only the shadow
        // because it is the last row. The index checks keep the neighbour lookups in range.
        this.records = visibleRecords.filter { it.isVisible }
        // The flags are written into the Record objects themselves, which are the same objects
        // held by the list the caller passed in.
        records.forEachIndexed { index, record ->
            if (record.type != 0) {
                record.withTopDivider = index > 0 && records[index - 1].type != 0
                record.withBottomShadow = index == records.size - 1 || records[index + 1].type == 0
            } else {
                record.withTopDivider = false
                record.withBottomShadow = false
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = records.size

    override fun getItemViewType(position: Int) = records[position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val record = records[position]

        @Suppress("CascadeIf")
        when (getItemViewType(position)) {
            0 -> {
            }

            1 -> {
                holder.itemView.findViewById<View>(ResourceIds2.topDivider).isVisible = record.withTopDivider
                holder.itemView.findViewById<View>(ResourceIds2.bottomShadow).isVisible = record.withBottomShadow
            }

            processingType2 -> {
                holder.itemView.findViewById<View>(ResourceIds2.topDivider).isVisible = record.withTopDivider
                holder.itemView.findViewById<View>(ResourceIds2.bottomShadow).isVisible = record.withBottomShadow
                holder.itemView.findViewById<ImageView>(ResourceIds2.icon).also {
                    // The icon is set only when the record has one.
                    val iconResId = record.iconResId ?: return@also
                    it.setImageResource(iconResId)
                }
            }
        }

        holder.itemView.findViewById<TextView>(ResourceIds2.title).setText(record.resId)
        // The badge view is looked up as nullable, so layouts without a badge are skipped.
        holder.itemView.findViewById<View?>(ResourceIds2.newBadge)?.isVisible = record.isNew

        val callback = record.onMenuClickCallback
        // Each bind replaces the listener, so a recycled row calls the callback of the record it
        // now shows.
        holder.itemView.setOnClickListener {
            invokeCallback(callback, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        @Suppress("CascadeIf")
        val layoutRes = when (viewType) {
            0 -> {
                LayoutRes2.menuTextItem
            }

            1 -> {
                LayoutRes2.menuItem
            }

            processingType2 -> {
                LayoutRes2.menuIconItem
            }

            else -> {
                // Any view type other than 0, 1 and 2 fails here.
                throw IllegalStateException("Invalid viewType")
            }
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)

        return MenuViewHolder(view)
    }

    private class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    data class Record(
        @StringRes var resId: Int = 0,
        @DrawableRes val iconResId: Int? = null,
        val type: Int = 0,
        val isNew: Boolean = false,
        val onMenuClickCallback: (() -> Unit)? = null,
        var withTopDivider: Boolean = false,
        var withBottomShadow: Boolean = false,
        var isVisible: Boolean = true,
    )
}

/**
 * The view type used for records that have an icon.
 */
private const val processingType2 = 2
