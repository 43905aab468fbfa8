/*
 * Feeds a RecyclerView a mixed list of header markers and auth activity records. Each item's class
 * picks view type 0 or 1, and onCreateViewHolder builds the matching holder. onBindViewHolder
 * fills only auth rows, with date, country, IP, a project label and a colored state text. The list
 * only grows, through addItems.
 */
package galvevio

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callbacks.ActionDispatcher
import com.google.android.material.datepicker.g_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.AuthActivityData

internal class GalveVioAdapter(private val callback: ActionDispatcher<AuthActivityData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Marker type: any instance in the list becomes a header row of view type 0.
     */
    class HeaderItem

    private val items = ArrayList<Any>()

    fun addItems(items: List<Any>) {
        // For example, with 3 rows present and 2 added, the size becomes 5 and positions 3 and 4
        // are reported inserted.
        this.items.addAll(items)
        // The start is the old size, so the new rows take the positions after the current ones.
        notifyItemRangeInserted(this.items.size - items.size, items.size)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any item that is neither a HeaderItem nor AuthActivityData throws IllegalStateException, so
     * addItems must receive only those two kinds.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is HeaderItem -> 0
        is AuthActivityData -> 1
        else -> error("wrong item for position = $position")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Header holders are left unbound, and only AuthActivityViewHolder rows are filled.
        when (holder) {
            is AuthActivityViewHolder -> {
                item as AuthActivityData
                holder.data = item

                holder.dateView.setDate(item.authDate.toLocalDate())
                holder.countryView.setCountry(item.country)
                holder.ipView.text = item.ip
                // A project outside the four listed values leaves the project text null.
                holder.projectView.text = when (item.project) {
                    AuthActivityData.Project.ANDROID -> holder.getString(R.string.auth_activities_item_android)
                    AuthActivityData.Project.IOS -> holder.getString(R.string.auth_activities_item_ios)
                    AuthActivityData.Project.MOBILE -> holder.getString(R.string.auth_activities_item_mobile)
                    AuthActivityData.Project.WEB -> holder.getString(R.string.auth_activities_item_web)
                    else -> null
                }
                holder.stateView.apply {
                    // current takes precedence over active. A current session shows the current
                    // label in green, an active one shows the active label, and any other shows
                    // the logout label. Both non-current cases use the hint color.
                    text = when {
                        holder.data.current -> holder.getString(R.string.auth_activities_item_current)
                        holder.data.active -> holder.getString(R.string.auth_activities_item_active)
                        else -> holder.getString(R.string.auth_activities_item_logout)
                    }
                    setTextColor(
                        when {
                            holder.data.current -> holder.itemView.context.getColor(R.color.taborGreenTextColor)
                            else -> holder.itemView.context.getColor(R.color.tabor_settings_hint_text_color)
                        }
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // HeaderViewHolder wraps the view that g_2.a inflates from item_auth_activities_header.
        0 -> HeaderViewHolder(g_2.a(parent, R.layout.item_auth_activities_header, parent, false))
        1 -> AuthActivityViewHolder(parent, callback)
        else -> error("no such view type")
    }
}
