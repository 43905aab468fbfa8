/*
 * Supplies the dialog-specific half of an AdsRecyclerAdapter: diffing rules, a single row type,
 * and a holder that renders one DialogData. Binding assigns the holder's dialog property, whose
 * setter fills every view. Binding also rewires the row's click listeners to the externally set
 * itemClickCallback and itemLongClickCallback. Those callbacks are read at click time, so they can
 * be set or changed after the adapter exists.
 */
package ru.dalmenix.search2.activities.dialogs

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.CityTextView
import ru.dalmenix.search2.widgets.TaborCounterView
import ru.dalmenix.search.widgets.TaborFlagView
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborUserNameText
import ru.dalmenix.search2.activities.ads.AdsRecyclerAdapter
import ru.dalmenix.search2.activities.utils.targets.TaborImageTarget
import ru.dalmenix.search2.setOnlineStatus
import ru.dalmenix.structures.DialogData
import ru.dalmenix.structures.enums.Gender

class DialogItemAdapterCallback : AdsRecyclerAdapter.ItemAdapterCallback() {
    /**
     * Rows are the same item when both are DialogData with the same profile id; any other pairing,
     * including nulls, is never the same.
     */
    override fun areItemsTheSame(position1: Int, position2: Int, data1: Any?, data2: Any?): Boolean =
        data1 is DialogData && data2 is DialogData && data1.profileData.id == data2.profileData.id

    /**
     * Only online status, unread count and id are compared, so a change to name, avatar, city or
     * age alone does not count as changed content.
     */
    override fun areContentsTheSame(position1: Int, position2: Int, data1: Any?, data2: Any?): Boolean =
        data1 is DialogData && data2 is DialogData &&
        data1.profileData.profileInfo.onlineStatus == data2.profileData.profileInfo.onlineStatus &&
        data1.messagesCount == data2.messagesCount && data1.profileData.id == data2.profileData.id

    override fun onCreateViewHolder(parent: ViewGroup, itemViewType: Int): RecyclerView.ViewHolder = ViewHolder(parent)

    /**
     * The data must be DialogData, since the unchecked cast throws otherwise.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, data: Any?) = (viewHolder as ViewHolder).let { holder ->
        val dialog = (data as DialogData)

        // Assigning here runs the setter below, which redraws the whole row.
        holder.dialog = dialog
        // Listeners are replaced on every bind so a recycled holder reports the dialog it
        // currently shows, not an earlier one.
        holder.itemView.setOnClickListener { this.itemClickCallback?.invoke(dialog) }
        // With no long-click callback this returns false, so the long press is not consumed.
        holder.itemView.setOnLongClickListener { this.itemLongClickCallback?.invoke(dialog) ?: false }
    }

    /**
     * Every row shares type 0, which is why onCreateViewHolder ignores itemViewType.
     */
    override fun getItemViewType(position: Int, data: Any?): Int = 0

    var itemClickCallback: ((DialogData) -> Unit)? = null
    var itemLongClickCallback: ((DialogData) -> Boolean)? = null

    class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_dialog, parent, false)
        ) {

        private val profileImage = itemView.findViewById<TaborImageView>(R.id.profileImage)
        private val profileImageTarget = TaborImageTarget(profileImage)
        private val userNameText = itemView.findViewById<TaborUserNameText>(R.id.userNameText)
        private val ageText = itemView.findViewById<TextView>(R.id.ageText)
        private val onlineIcon = itemView.findViewById<ImageView>(R.id.onlineIcon)
        private val flagIcon = itemView.findViewById<TaborFlagView>(R.id.flagIcon)
        private val cityName = itemView.findViewById<CityTextView>(R.id.cityName)
        private val messagesCounterLayout = itemView.findViewById<LinearLayout>(R.id.messagesCounterLayout)
        private val messagesCounterText = itemView.findViewById<TaborCounterView>(R.id.messagesCounterText)

        /**
         * Starts with an empty DialogData until the first bind assigns a real one.
         */
        var dialog = DialogData()
            set(value) {
                // This must come first, because the following lines read through dialog rather
                // than value.
                field = value
                // The avatar's small version is handed to the image target, which loads it into
                // profileImage.
                value.profileData.profileInfo.avatar.toSmall().apply {
                    profileImageTarget.load(this)
                }

                // Dialogs with unread messages are highlighted by the sender's gender
                if (dialog.messagesCount == 0) {
                    itemView.setBackgroundColor(Color.WHITE)
                } else if (dialog.profileData.profileInfo.gender == Gender.Male) {
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.taborMarkedMaleBackground))
                } else if (dialog.profileData.profileInfo.gender == Gender.Female) {
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.taborMarkedFemaleBackground))
                }
                userNameText.setText(dialog.profileData.profileInfo.gender, dialog.profileData.profileInfo.name)
                ageText.text = dialog.profileData.profileInfo.age.toString()
                onlineIcon.setOnlineStatus(dialog.profileData.profileInfo.onlineStatus)
                flagIcon.setCountry(dialog.profileData.profileInfo.country)
                cityName.setCityName(dialog.profileData.profileInfo.city)
                // The counter row shows only for unread dialogs; a count of 3 makes it visible
                // with 3, while 0 hides it.
                messagesCounterLayout.visibility = if (dialog.messagesCount == 0) View.GONE else View.VISIBLE
                messagesCounterText.setCount(dialog.messagesCount)
            }
    }
}
