/*
 * Inflates one auth activity row and looks up its date, state, country, IP and project views.
 * Clicks anywhere on the row reach the callback through ItemClickListener, which passes along the
 * bound data.
 */
package galvevio

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callbacks.ActionDispatcher
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.AuthActivityData
import ru.dalmenix.search2.widgets.TaborFlagView
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView

internal class AuthActivityViewHolder(
    parent: ViewGroup,
    callback: ActionDispatcher<AuthActivityData>
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.item_auth_activity, parent, false)
) {

    /**
     * The adapter assigns this in onBindViewHolder. A click before the first bind throws
     * UninitializedPropertyAccessException, because the click listener reads it.
     */
    lateinit var data: AuthActivityData

    val dateView: TaborRelativeDateTimeView = itemView.findViewById(R.id.tvAuthDate)
    val stateView: TextView = itemView.findViewById(R.id.tvState)
    val countryView: TaborFlagView = itemView.findViewById(R.id.tfvCountry)
    val ipView: TextView = itemView.findViewById(R.id.tvIp)
    val projectView: TextView = itemView.findViewById(R.id.tvProject)

    init {
        itemView.setOnClickListener(
            ItemClickListener(
                listener = callback,
                holder = this
            )
        )
    }

    fun getString(res: Int): String = itemView.resources.getString(res)
}
