/*
 * Shows dialog entries in a list that may also hold other item types, and reports taps and long
 * presses on each entry to optional handlers. The list diffing calls areItemsTheSame and
 * areContentsTheSame to decide which rows to rebind. onBindViewHolder hands each DialogData to the
 * ViewHolder's dialog setter, which fills in every view of the row. Because getItemViewType always
 * returns 0, every row is built by the one ViewHolder layout.
 */
package ru.dalmenix.search2.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.ads.AdsRecyclerAdapter
import ru.dalmenix.search2.activities.utils.targets.AvatarImageTarget
import ru.dalmenix.search2.data.DialogData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.setOnlineStatus
import ru.dalmenix.search2.widgets.CityTextView
import ru.dalmenix.search2.widgets.TaborCounterView
import ru.dalmenix.search2.widgets.TaborFlagView
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborUserNameText

/**
 * Both handlers are optional; while one is null, the matching gesture on a row does nothing.
 */
class DialogItemAdapterCallback : AdsRecyclerAdapter.ItemAdapterCallback() {
    var itemClickCallback: ((data: DialogData) -> Unit)? = null
    var itemLongClickCallback: ((data: DialogData) -> Boolean)? = null

    /**
     * Rows count as the same item when both hold DialogData with the same profile id. Any other
     * data type is never matched, so it is treated as a different item.
     */
    override fun areItemsTheSame(position1: Int, position2: Int, data1: Any?, data2: Any?): Boolean {
        if (data1 !is DialogData) return false
        if (data2 !is DialogData) return false
        return data1.profileData.id == data2.profileData.id
    }

    /**
     * Only the online status, unread message count and profile id are compared. A change to other
     * fields, such as the name or the avatar, alone does not mark the row as changed.
     */
    override fun areContentsTheSame(position1: Int, position2: Int, data1: Any?, data2: Any?): Boolean {
        if (data1 !is DialogData) return false
        if (data2 !is DialogData) return false
        return data1.profileData.profileInfo.onlineStatus == data2.profileData.profileInfo.onlineStatus
                && data1.messagesCount == data2.messagesCount && data1.profileData.id == data2.profileData.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemViewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(parent)
    }

    /**
     * The click listeners are set again on every bind, so they capture the dialog now shown rather
     * than the one a recycled view showed before. Both casts throw if the data is not DialogData
     * or the holder did not come from onCreateViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, data: Any?) {
        val holder = viewHolder as ViewHolder
        val dialogData = data as DialogData
        holder.dialog = dialogData
        holder.itemView.setOnClickListener {
            itemClickCallback?.invoke(dialogData)
        }
        holder.itemView.setOnLongClickListener {
            // When no long-click handler is set this returns false, so the long press is not
            // consumed.
            itemLongClickCallback?.invoke(dialogData) ?: false
        }
    }

    override fun getItemViewType(position: Int, data: Any?): Int {
        return 0 // Всегда тип 0
    }

    /**
     * The row is inflated with attachToRoot set to false, so the parent supplies layout params but
     * the RecyclerView attaches the view itself.
     */
    class ViewHolder(
        parent: ViewGroup?
    ) : RecyclerView.ViewHolder(
        LayoutInflater
            .from(parent?.context)
            .inflate(R.layout.item_dialog, parent, false)
    ) {
        private val profileImage = itemView.findViewById<TaborImageView>(R.id.profileImage)
        private val profileImageTarget = AvatarImageTarget(profileImage)
        private val userNameText = itemView.findViewById<TaborUserNameText>(R.id.userNameText)
        private val ageText = itemView.findViewById<TextView>(R.id.ageText)
        private val onlineIcon = itemView.findViewById<ImageView>(R.id.onlineIcon)
        private val flagIcon = itemView.findViewById<TaborFlagView>(R.id.flagIcon)
        private val cityName = itemView.findViewById<CityTextView>(R.id.cityName)
        private val messagesCounterLayout = itemView.findViewById<LinearLayout>(R.id.messagesCounterLayout)
        private val messagesCounterText = itemView.findViewById<TaborCounterView>(R.id.messagesCounterText)

        /**
         * The default value is assigned without running the setter, so the views stay as inflated
         * until the first bind.
         */
        var dialog = DialogData()
            set(value) {
                field = value
                profileImageTarget.load(value.profileData.profileInfo.avatar.toSmall())
                // Rows with no unread messages get the plain background. Unread rows are tinted by
                // gender. Any other gender leaves whatever background the recycled view had
                // before.
                if (field.messagesCount == 0) itemView.setBackgroundResource(R.color.tabor_item_list_background)
                else if (field.profileData.profileInfo.gender == Gender.Male) itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.tabor_item_list_male_background))
                else if (field.profileData.profileInfo.gender == Gender.Female) itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.tabor_item_list_female_background))
                userNameText.setText(field.profileData.profileInfo.gender, field.profileData.profileInfo.name)
                ageText.setText(field.profileData.profileInfo.age.toString())
                onlineIcon.setOnlineStatus(field.profileData.profileInfo.onlineStatus)
                flagIcon.setCountry(field.profileData.profileInfo.country)
                cityName.setCityName(field.profileData.profileInfo.city)
                // For example, a messagesCount of 3 shows the counter with 3, while 0 hides the
                // whole counter layout.
                messagesCounterLayout.visibility = if (field.messagesCount == 0) View.GONE else View.VISIBLE
                messagesCounterText.setCount(field.messagesCount)
            }
    }
}
