/*
 * Shows friends in a RecyclerView and keeps one selected user id in selectedUserId. submitList
 * diffs the incoming list against the current one, swaps it in and dispatches the changes. A row
 * tap notifies the previously selected row and the tapped row with payload 1. The payload-aware
 * bind passes these to super and then reapplies the selection icon. Full binds read selectedUserId
 * too, so recycled rows show the right icon.
 */
package app.feed2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.delegates.setOnlineStatus
import imageloading.TaborImageTarget
import resources.DimenIds
import resources.LayoutRes2
import resources.ResourceIds
import resources.ResourceIds2
import ru.dalmenix.search2.data.FriendData
import ru.dalmenix.search2.widgets.CityTextView
import ru.dalmenix.search2.widgets.TaborFlagView
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborUserNameText

class FriendsAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var friends: List<FriendData> = emptyList()
    val selectedUserId = MutableLiveData<Long>()

    fun submitList(list: List<FriendData>) {
        val diffUtilCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = friends.size
            override fun getNewListSize(): Int = list.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Rows match by page and position, not by user. A slot whose profile changes
                // counts as the same item with changed contents: page 0, position 3 going from id
                // 7 to id 9 rebinds in place.
                return friends[oldItemPosition].page == list[newItemPosition].page &&
                        friends[oldItemPosition].position == list[newItemPosition].position
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Contents compare only the profile id and online status, so changes in other
                // fields such as name or city do not rebind the row.
                return friends[oldItemPosition].profileData.id == list[newItemPosition].profileData.id &&
                        friends[oldItemPosition].profileData.profileInfo.onlineStatus == list[newItemPosition].profileData.profileInfo.onlineStatus
            }

        }
        // The diff must run before friends is reassigned, because the callback reads friends as
        // the old list; after the swap, both sides would be the new list.
        val result = DiffUtil.calculateDiff(diffUtilCallback)
        friends = list
        // Dispatching after the swap lets getItemCount and binds see the new list when the
        // notifications arrive.
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return friends.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = friends[position]
        (holder as FriendViewHolder).bind(data)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Payload 1 marks a selection change only
        if (payloads.contains(1)) {
            val holder = (holder as FriendViewHolder)
            val userId = friends[position].profileData.id
            // A null selection yields false, leaving the row unselected.
            holder.setSelected(selectedUserId.value?.equals(userId) ?: false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FriendViewHolder(parent)
    }

    /**
     * An inner class, so bind and clicks can reach selectedUserId and onItemClick; the views are
     * looked up once per holder.
     */
    inner class FriendViewHolder(
        parent: ViewGroup,
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(LayoutRes2.friendItem, parent, false)
    ) {
        private val avatarView = itemView.findViewById<TaborImageView>(ResourceIds2.avatar)
        private val avatarLoader = TaborImageTarget(avatarView)
        private val nameView = itemView.findViewById<TaborUserNameText>(ResourceIds2.userName)
        private val ageView = itemView.findViewById<TextView>(ResourceIds2.age)
        private val onlineIcon = itemView.findViewById<ImageView>(ResourceIds2.onlineIcon)
        private val countryView = itemView.findViewById<TaborFlagView>(ResourceIds2.countryFlag)
        private val cityView = itemView.findViewById<CityTextView>(ResourceIds2.city)
        private val favoriteIcon = itemView.findViewById<ImageView>(ResourceIds2.selectIcon)

        fun bind(friendData: FriendData) {
            // The listener is reset on each bind, so it captures the friend this recycled holder
            // currently shows.
            itemView.setOnClickListener { onItemClick(this@FriendsAdapter, friendData, this, it) }
            avatarLoader.loadImage(friendData.profileData.profileInfo.avatar.toSmall())
            itemView.setBackgroundResource(DimenIds.itemBackground)
            nameView.setUserName(friendData.profileData.profileInfo.gender, friendData.profileData.profileInfo.name)
            ageView.text = friendData.profileData.profileInfo.age.toString()
            onlineIcon.setOnlineStatus(friendData.profileData.profileInfo.onlineStatus)
            countryView.setCountry(friendData.profileData.profileInfo.country)
            cityView.setCityName(friendData.profileData.profileInfo.city)
            val userId = friendData.profileData.id
            setSelected(selectedUserId.value?.equals(userId) ?: false)
        }

        fun setSelected(selected: Boolean) {
            if (selected) {
                favoriteIcon.setImageResource(ResourceIds.selectedIcon)
            } else {
                favoriteIcon.setImageResource(ResourceIds.unselectedIcon)
            }
        }

    }

    private fun onItemClick(
        adapter: FriendsAdapter,
        data: FriendData,
        holder: FriendViewHolder,
        view: View
    ) {
        // index is -1 when nothing is selected or the selected user is not in friends; in that
        // case there is no old row to clear.
        val index = adapter.friends.indexOfFirst {
            it.profileData.id == adapter.selectedUserId.value
        }
        if (index != -1) {
            adapter.notifyItemChanged(index, 1)
        }
        // Notifications only schedule rebinds, so both rows read the new id when they bind. If row
        // 2 is selected and row 5 is tapped, row 2 rebinds unselected and row 5 selected.
        adapter.selectedUserId.value = data.profileData.id
        adapter.notifyItemChanged(holder.adapterPosition, 1)
    }
}
