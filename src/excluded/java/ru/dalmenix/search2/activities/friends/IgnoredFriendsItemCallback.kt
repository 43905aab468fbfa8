/*
 * Shows ignored friends as rows inside an AdsRecyclerAdapter. Each bind passes the FriendData to
 * the holder's friend setter, which fills the views. It then sends a row tap to the profile
 * through the TransitionManager and a tap on the cancel view to cancelClickCallback. Rows match by
 * page and position, and their content counts as changed when the online status or id changes.
 */
package ru.dalmenix.search2.activities.friends

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.ads.AdsRecyclerAdapter
import ru.dalmenix.search2.activities.utils.targets.AvatarImageTarget
import ru.dalmenix.search2.data.FriendData
import app.transition.TransitionManager
import ru.dalmenix.search2.setOnlineStatus
import ru.dalmenix.search2.widgets.CityTextView
import ru.dalmenix.search2.widgets.TaborFlagView
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborUserNameText

class IgnoredFriendsItemCallback(
    private val activity: Activity
): AdsRecyclerAdapter.ItemAdapterCallback() {
    private val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    /**
     * Taps on the cancel view do nothing until the owner sets this. It is read at tap time, so
     * setting it after binding still takes effect.
     */
    var cancelClickCallback: ((FriendData) -> Unit)? = null

    /**
     * Identity comes from page and position, not the profile id, so a different user at the same
     * page and position counts as the same row. Non-FriendData entries never match.
     */
    override fun areItemsTheSame(position1: Int, position2: Int, data1: Any?, data2: Any?): Boolean {
        if (data1 !is FriendData) return false
        if (data2 !is FriendData) return false
        return data1.page == data2.page && data1.position == data2.position
    }

    /**
     * Only online status and id are compared, so a new name or avatar with the same status and id
     * does not rebind the row.
     */
    override fun areContentsTheSame(position1: Int, position2: Int, data1: Any?, data2: Any?): Boolean {
        if (data1 !is FriendData) return false
        if (data2 !is FriendData) return false
        return data1.profileData.profileInfo.onlineStatus == data2.profileData.profileInfo.onlineStatus
                && data1.profileData.id == data2.profileData.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemViewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(parent)
    }

    /**
     * The casts throw for any other holder or data type. The row and cancel handlers are set again
     * on each bind, since a recycled holder would otherwise keep the previous row's data.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, data: Any?) {
        viewHolder as ViewHolder
        data as FriendData
        viewHolder.friend = data

        viewHolder.itemView.setOnClickListener {
            transition.openProfile(activity, data.profileData.id)
        }
        viewHolder.cancelView.setOnClickListener {
            cancelClickCallback?.invoke(data)
        }
    }

    /**
     * A single view type, so onCreateViewHolder always builds this ViewHolder.
     */
    override fun getItemViewType(position: Int, data: Any?): Int = 0

    /**
     * Inflated without attaching to parent; RecyclerView adds the view itself.
     */
    class ViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder(
        LayoutInflater
            .from(parent?.context)
            .inflate(R.layout.tabor_profile_item_friend_ignored, parent, false)
    ) {
        private val profileImage = itemView.findViewById<TaborImageView>(R.id.tabor_profile_item_avatar_image)
        private val profileImageTarget = AvatarImageTarget(profileImage)
        private val userNameText = itemView.findViewById<TaborUserNameText>(R.id.tabor_profile_item_username_text)
        private val ageText = itemView.findViewById<TextView>(R.id.tabor_profile_item_age_text)
        private val onlineIcon = itemView.findViewById<ImageView>(R.id.tabor_profile_item_online_icon)
        private val flagIcon = itemView.findViewById<TaborFlagView>(R.id.profile_item_country_flag)
        private val cityName = itemView.findViewById<CityTextView>(R.id.tabor_profile_item_city_name)
        /**
         * Public so onBindViewHolder can attach the cancel handler.
         */
        val cancelView: View = itemView.findViewById(R.id.cancel_view)

        /**
         * These five views are hidden once here, and this class never shows them again.
         */
        init {
            itemView.findViewById<View>(R.id.tabor_profile_item_delete_image_view).visibility = View.GONE
            itemView.findViewById<View>(R.id.tabor_profile_item_user_name_image_view).visibility = View.GONE
            itemView.findViewById<View>(R.id.tabor_profile_item_status_menu_image_view).visibility = View.GONE
            itemView.findViewById<View>(R.id.tabor_profile_item_background_vip_image).visibility = View.GONE
            itemView.findViewById<View>(R.id.tabor_profile_item_content_layout).visibility = View.GONE
        }

        /**
         * The empty FriendData initializer skips the setter, so nothing is drawn until the first
         * bind.
         */
        var friend: FriendData = FriendData()
            set(value) {
                // Assigned first so the later reads of friend see the new value.
                field = value

                val avatar = value.profileData.profileInfo.avatar.toSmall()
                profileImageTarget.load(avatar)
                userNameText.setText(friend.profileData.profileInfo.gender, friend.profileData.profileInfo.name)
                ageText.text = friend.profileData.profileInfo.age.toString()
                val onlineStatus = friend.profileData.profileInfo.onlineStatus
                onlineIcon.setOnlineStatus(onlineStatus)
                flagIcon.setCountry(friend.profileData.profileInfo.country)
                cityName.setCityName(friend.profileData.profileInfo.city)
            }
    }
}
