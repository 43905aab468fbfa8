/*
 * Holds an ordered list of Record entries for a settings screen and shows each as a RecyclerView
 * row. addTitle and addMenu insert a Record at a position and notify the view. The record's type
 * then picks the row layout in onCreateViewHolder, and onBindViewHolder fills the text, icon,
 * divider, shadow and click callback from it. addMenu returns a RecordInterface so the caller can
 * change that entry's text later.
 */
package ru.dalmenix.search.activities.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.dalmenix.search.R

class SettingsMainMenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val recordList: ArrayList<Record> = ArrayList()

    /**
     * Inserting before the end shifts every later record down one index; titles get no callback,
     * so their rows ignore clicks.
     */
    fun addTitle(resId: Int, position: Int = recordList.size) {
        val record = Record()
        record.resId = resId
        record.type = TITLE_TYPE
        recordList.add(position, record)
        notifyItemInserted(position)
    }

    /**
     * The returned handle keeps only the index at insertion time, so after a later insert at or
     * before that index, setText acts on whichever record is now there.
     */
    fun addMenu(resId: Int, withTopDivider: Boolean = false, withBottomShadow: Boolean = false, @DrawableRes iconResId: Int? = null, position: Int = recordList.size, callback: () -> Unit): RecordInterface {
        val record = Record()
        record.onMenuClickCallback = callback
        record.resId = resId
        record.iconResId = iconResId
        // Giving an icon selects the icon layout: any non-null iconResId yields type 2, while null
        // yields type 1.
        record.type = if (iconResId != null) MENU_WITH_ICON_TYPE else MENU_TYPE
        record.withTopDivider = withTopDivider
        record.withBottomShadow = withBottomShadow
        recordList.add(position, record)
        notifyItemInserted(position)
        return RecordInterface(position)
    }

    override fun getItemViewType(position: Int): Int = recordList[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only types 0 to 2 are ever stored, since Record.type starts at 0 and the add methods set
        // nothing else.
        val resId = when(viewType) {
            TITLE_TYPE -> R.layout.settings_title_item
            MENU_TYPE -> R.layout.settings_menu_item
            MENU_WITH_ICON_TYPE -> R.layout.settings_menu_item_with_icon
            else -> throw IllegalStateException("Invalid viewType")
        }
        val view = LayoutInflater
            .from(parent.context)
            .inflate(resId, parent, false)
        return RecordHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val record = recordList[position]

        when(getItemViewType(position)) {
            MENU_TYPE -> {
                bindDividerAndShadow(holder, record)
            }
            MENU_WITH_ICON_TYPE -> {
                bindDividerAndShadow(holder, record)
                // The non-null assertion holds because this type is chosen only when iconResId is
                // non-null.
                holder.itemView.findViewById<ImageView>(R.id.ivIcon).setImageDrawable(ContextCompat.getDrawable(
                    holder.itemView.findViewById<ImageView>(R.id.ivIcon).context,
                    record.iconResId!!))
            }
        }

        holder.itemView.findViewById<TextView>(R.id.text).setText(record.resId)
        val callback = record.onMenuClickCallback

        // The listener is replaced on every bind, so a recycled row never keeps the previous
        // record's callback; a null callback makes the click do nothing.
        holder.itemView.setOnClickListener {
            callback?.invoke()
        }
    }

    private fun bindDividerAndShadow(holder: RecyclerView.ViewHolder, record: Record) {
        holder.itemView.findViewById<View>(R.id.vTopDivider).visibility =
            if (record.withTopDivider) View.VISIBLE else View.GONE
        holder.itemView.findViewById<View>(R.id.vBottomShadow).visibility =
            if (!record.withBottomShadow) View.GONE else View.VISIBLE
    }

    override fun getItemCount(): Int = recordList.size

    class Record {
        @StringRes
        var resId = 0

        @DrawableRes
        var iconResId: Int? = null

        var onMenuClickCallback: (() -> Unit)? = null

        /**
         * Defaults to 0, the title type.
         */
        var type = 0

        var withTopDivider = false

        var withBottomShadow = false
    }

    inner class RecordInterface internal constructor(private val position: Int) {
        fun setText(resId: Int) {
            recordList[position].resId = resId
            notifyItemChanged(position)
        }
    }

    private class RecordHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        private const val TITLE_TYPE = 0
        private const val MENU_TYPE = 1
        private const val MENU_WITH_ICON_TYPE = 2
    }
}
