/*
 * Binds outgoing friend entries into rows of an ads-capable recycler adapter. Tapping a row opens
 * the profile through the transition service, and tapping the remove view hands that row's
 * FriendData to removeClickCallback. Unlike the incoming list, it keeps no per-row selection
 * state. The nested ViewHolder refreshes all profile widgets whenever its friend is set.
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
import ru.dalmenix.search2.setOnlineStatus
import ru.dalmenix.search2.activities.ads.AdsRecyclerAdapter
import ru.dalmenix.search2.activities.utils.targets.AvatarImageTarget
import ru.dalmenix.search2.data.FriendData
import app.transition.TransitionManager
import ru.dalmenix.search2.widgets.CityTextView
import ru.dalmenix.search2.widgets.TaborFlagView
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborUserNameText

class OutFriendsItemCallback(private val activity: Activity) : AdsRecyclerAdapter.ItemAdapterCallback() {

    /**
     * Receives the tapped row's FriendData; when null, remove taps do nothing.
     */
    var removeClickCallback: ((FriendData) -> Unit)? = null

    private val transition: TransitionManager by ServiceDelegate()

    /**
     * Same identity rule as the incoming list: page and position within the page, not profile id.
     */
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int, oldData: Any?, newData: Any?): Boolean {
        if (oldData !is FriendData) return false
        if (newData !is FriendData) return false
        return oldData.page == newData.page && oldData.position == newData.position
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int, oldData: Any?, newData: Any?): Boolean {
        if (oldData !is FriendData) return false
        if (newData !is FriendData) return false
        // Only online status and profile id are compared, so other profile changes alone are
        // reported as unchanged contents.
        return oldData.profileData.profileInfo.onlineStatus == newData.profileData.profileInfo.onlineStatus && oldData.profileData.id == newData.profileData.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, data: Any?) {
        // Hard casts: non-FriendData data throws ClassCastException here, while the diff checks
        // just return false.
        holder as ViewHolder
        data as FriendData
        holder.friend = data
        // Listeners are reset on every bind and capture this bind's data, so a recycled holder
        // reports its current friend.
        holder.itemView.setOnClickListener {
            transition.openProfile(activity, data.profileData.id)
        }

        holder.remove_view.setOnClickListener {
            removeClickCallback?.invoke(data)
        }
    }

    override fun getItemViewType(position: Int, data: Any?): Int {
        // Single view type, so every row is created as this class's ViewHolder.
        return 0
    }

    /**
     * Inflates tabor_profile_item_friend_out without attaching it to parent, using parent's
     * context for the inflater.
     */
    class ViewHolder(parent: ViewGroup?) : RecyclerView.ViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.tabor_profile_item_friend_out, parent, false)) {
        private val profileImage: TaborImageView = itemView.findViewById(R.id.tabor_profile_item_image)
        private val profileImageTarget = AvatarImageTarget(profileImage)
        private val userNameText: TaborUserNameText = itemView.findViewById(R.id.tabor_profile_item_user_name_text)
        private val ageText: TextView = itemView.findViewById(R.id.tabor_profile_item_age_text)
        private val onlineIcon: ImageView = itemView.findViewById(R.id.tabor_profile_item_online_icon)
        private val flagIcon: TaborFlagView = itemView.findViewById(R.id.tabor_profile_item_flag_view)
        private val cityName: CityTextView = itemView.findViewById(R.id.tabor_profile_item_city_name)
        val remove_view = itemView.findViewById<View>(R.id.remove_view)

        /**
         * Holds an empty FriendData until the first bind; the setter refreshes avatar, name, age,
         * online icon, flag and city.
         */
        var friend: FriendData = FriendData()
            set(value) {
                // Assigned before the widget updates, which read friend rather than value.
                field = value

                profileImageTarget.load(value.profileData.profileInfo.avatar.toSmall())
                userNameText.setText(friend.profileData.profileInfo.gender, friend.profileData.profileInfo.name)
                ageText.text = friend.profileData.profileInfo.age.toString()
                onlineIcon.setOnlineStatus(friend.profileData.profileInfo.onlineStatus)
                flagIcon.setCountry(friend.profileData.profileInfo.country)
                cityName.setCityName(friend.profileData.profileInfo.city)
            }

        /**
         * Hides the background badges and the content layout once per holder, for every row
         * regardless of its data.
         */
        init {
            itemView.findViewById<View>(R.id.tabor_profile_item_background_image).visibility = View.GONE
            itemView.findViewById<View>(R.id.tabor_profile_item_background_bmf_image).visibility = View.GONE
            itemView.findViewById<View>(R.id.tabor_profile_item_background_plus_image).visibility = View.GONE
            itemView.findViewById<View>(R.id.tabor_profile_item_background_vip_image).visibility = View.GONE
            itemView.findViewById<View>(R.id.tabor_profile_item_content_layout).visibility = View.GONE
        }
    }
}
