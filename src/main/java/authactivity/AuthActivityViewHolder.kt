/*
 * Fills one inflated row from an authentication-activity record (date, country flag, IP, project
 * label and a status line) and reports that record to a callback when the row is tapped. bind
 * stores the record in data before it fills the views. The click listener set in init reads data
 * only at tap time, so a tap on a recycled holder reports whichever record was bound to it last.
 */
package authactivity

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import resources.DimenIds
import resources.LayoutRes2
import resources.ResourceIds2
import resources.ResourceIds3
import ru.dalmenix.search2.data.AuthActivityData
import ru.dalmenix.search2.widgets.TaborFlagView
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView

class AuthActivityViewHolder(
    parent: ViewGroup,
    callback: (AuthActivityData) -> Unit
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.item_auth_activity, parent, false)
) {

    /**
     * Set by each bind call and read by updateStatus and by the click handler.
     */
    private lateinit var data: AuthActivityData

    private val dateView = itemView.findViewById<TaborRelativeDateTimeView>(ResourceIds2.auth_date)
    private val statusText = itemView.findViewById<TextView>(ResourceIds2.status_text)
    private val flagView = itemView.findViewById<TaborFlagView>(ResourceIds2.country_flag)
    private val ipText = itemView.findViewById<TextView>(ResourceIds2.ip_text)
    private val projectText = itemView.findViewById<TextView>(ResourceIds2.project_text)

    init {
        itemView.setOnClickListener { notifyClicked(callback) }
    }

    private fun notifyClicked(callback: (AuthActivityData) -> Unit) {
        callback.invoke(data)
    }

    private fun updateStatus() {
        // The current flag is checked first: a record with both current and active set shows the
        // current label, and only a record with neither flag shows inactive.
        val statusText = if (data.current) {
            resolveString(ResourceIds3.auth_activity_current)
        } else if (data.active) {
            resolveString(ResourceIds3.auth_activity_active)
        } else {
            resolveString(ResourceIds3.auth_activity_inactive)
        }
        this.statusText.text = statusText
        // Only the current record gets its own color; active and inactive records share the
        // default color.
        val statusTextColor = if (data.current) {
            ContextCompat.getColor(itemView.context, DimenIds.status_current_color)
        } else {
            ContextCompat.getColor(itemView.context, DimenIds.status_default_color)
        }
        this.statusText.setTextColor(statusTextColor)
    }

    private fun resolveString(@StringRes res: Int): String {
        return itemView.resources.getString(res)
    }

    fun bind(data: AuthActivityData) {
        this.data = data
        dateView.setDate(data.authDate.toLocalDate())
        flagView.setCountry(data.country)
        ipText.text = data.ip
        // A project value outside the four mapped cases sets the text to null, so the label shows
        // empty.
        projectText.text = when(data.project) {
            AuthActivityData.Project.ANDROID -> resolveString(ResourceIds3.auth_activity_project_android)
            AuthActivityData.Project.IOS -> resolveString(ResourceIds3.auth_activity_project_ios)
            AuthActivityData.Project.MOBILE -> resolveString(ResourceIds3.auth_activity_project_mobile)
            AuthActivityData.Project.WEB -> resolveString(ResourceIds3.auth_activity_project_web)
            else -> null
        }

        // Runs last because it reads data, which must already hold the new record.
        updateStatus()
    }
}
