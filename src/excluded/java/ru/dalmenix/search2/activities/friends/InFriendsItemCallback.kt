/*
 * Binds incoming friend entries into rows of an ads-capable recycler adapter and drives a per-row
 * accept/reject panel. At most one row's panel is open at a time, tracked by the profile id in
 * selectedLayoutId. The popup icon toggles that panel. Accept or reject close it before handing
 * the FriendData to acceptClickCallback or rejectClickCallback. Tapping the row itself opens the
 * profile through the transition service, while the nested ViewHolder fills the profile widgets
 * from FriendData and shows or hides the panel through isSelected.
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
import ru.dalmenix.search2.widgets.TaborProfileItemFrameLayout
import ru.dalmenix.search2.widgets.TaborUserNameText

class InFriendsItemCallback(private val activity: Activity) : AdsRecyclerAdapter.ItemAdapterCallback() {

    /**
     * Invoked with the tapped row's FriendData after the open panel has been closed; when null, an
     * accept tap only closes the panel.
     */
    var acceptClickCallback: ((FriendData) -> Unit)? = null

    var rejectClickCallback: ((FriendData) -> Unit)? = null

    /**
     * Profile id of the row whose accept/reject panel is open; 0L means no panel is open, and each
     * bind compares it with the row's profile id.
     */
    private var selectedLayoutId = 0L

    /**
     * Resolved through ServiceDelegate rather than passed in; used here only to open a profile on
     * row tap.
     */
    private val transition: TransitionManager by ServiceDelegate()

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int, oldData: Any?, newData: Any?): Boolean {
        if (oldData !is FriendData) return false
        if (newData !is FriendData) return false
        // Rows are matched by page and position within the page, not by profile id, so the same
        // profile at a new slot counts as a different item.
        return oldData.page == newData.page && oldData.position == newData.position
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int, oldData: Any?, newData: Any?): Boolean {
        if (oldData !is FriendData) return false
        if (newData !is FriendData) return false
        // Only online status and profile id are compared, so a change limited to name, age, city
        // or avatar is reported as unchanged contents.
        return oldData.profileData.profileInfo.onlineStatus == newData.profileData.profileInfo.onlineStatus && oldData.profileData.id == newData.profileData.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, data: Any?) {
        // Hard casts: unlike the diff checks, which return false for non-FriendData values, a
        // wrong type here throws ClassCastException.
        holder as ViewHolder
        data as FriendData
        holder.friend = data

        // Recomputed on every bind so a recycled holder never keeps another row's open panel.
        holder.isSelected = selectedLayoutId == data.profileData.id

        // Listeners are replaced on every bind and capture this bind's data, so a recycled holder
        // always reports its current friend.
        holder.itemView.setOnClickListener {
            transition.openProfile(activity, data.profileData.id)
        }

        holder.acceptView.setOnClickListener {
            // Scans parent's items for the row whose panel is open; the result is -1 when no
            // FriendData item carries that id, for example when nothing is open.
            val prevSelectLayoutPosition = parent.items.indexOfFirst { item ->
                val itemData = item.data
                if (itemData !is FriendData)
                    return@indexOfFirst false
                itemData.profileData.id == selectedLayoutId
            }

            if (prevSelectLayoutPosition != -1) {
                parent.notifyItemChanged(prevSelectLayoutPosition)
            }
            // The notify above only schedules a rebind, and that rebind reads this cleared value,
            // so the old row renders collapsed even if the callback changes the list.
            selectedLayoutId = 0L
            acceptClickCallback?.invoke(data)
        }

        holder.rejectView.setOnClickListener {
            val prevSelectLayoutPosition = parent.items.indexOfFirst { item ->
                val itemData = item.data
                if (itemData !is FriendData)
                    return@indexOfFirst false
                itemData.profileData.id == selectedLayoutId
            }

            if (prevSelectLayoutPosition != -1) {
                parent.notifyItemChanged(prevSelectLayoutPosition)
            }
            // Same close-then-callback order as accept.
            selectedLayoutId = 0L
            rejectClickCallback?.invoke(data)
        }

        holder.popupView.setOnClickListener {
            val prevSelectLayoutPosition = parent.items.indexOfFirst { item ->
                val itemData = item.data
                if (itemData !is FriendData)
                    return@indexOfFirst false
                itemData.profileData.id == selectedLayoutId
            }

            // Refreshing the previously open row lets it rebind collapsed once selectedLayoutId
            // moves to another id.
            if (prevSelectLayoutPosition != -1) {
                parent.notifyItemChanged(prevSelectLayoutPosition)
            }

            // Toggle the accept/reject panel for this friend
            selectedLayoutId = if (selectedLayoutId == data.profileData.id) 0L else data.profileData.id
            // Example: with id 42 open, tapping the popup on id 7 notifies row 42, sets the id to
            // 7 and notifies this row, so 7 expands and 42 collapses; tapping 42's popup while it
            // is open sets 0L and collapses it.
            val currentPosition = holder.adapterPosition
            // NO_POSITION when the holder is no longer tied to an adapter slot; then only the
            // previously open row is refreshed.
            if (currentPosition != RecyclerView.NO_POSITION) {
                parent.notifyItemChanged(currentPosition)
            }
        }
    }

    override fun getItemViewType(position: Int, data: Any?): Int {
        // Single view type, so every row is created by onCreateViewHolder as this class's
        // ViewHolder.
        return 0
    }

    /**
     * Inflates tabor_profile_item_friend_in without attaching it to parent, using parent's context
     * for the inflater.
     */
    class ViewHolder(parent: ViewGroup?) : RecyclerView.ViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.tabor_profile_item_friend_in, parent, false)) {
        private val profileItemLayout: TaborProfileItemFrameLayout = itemView.findViewById(R.id.tabor_profile_item_layout)
        private val profileImage: TaborImageView = itemView.findViewById(R.id.tabor_profile_item_image)
        private val profileImageTarget = AvatarImageTarget(profileImage)
        private val userNameText: TaborUserNameText = itemView.findViewById(R.id.tabor_profile_item_user_name_text)
        private val ageText: TextView = itemView.findViewById(R.id.tabor_profile_item_age_text)
        private val onlineIcon: ImageView = itemView.findViewById(R.id.tabor_profile_item_online_icon)
        private val flagIcon: TaborFlagView = itemView.findViewById(R.id.tabor_profile_item_flag_view)
        private val cityName: CityTextView = itemView.findViewById(R.id.tabor_profile_item_city_name)
        private val acceptRejectLayout = itemView.findViewById<View>(R.id.accept_reject_layout)
        val popupView = itemView.findViewById<ImageView>(R.id.popup_view)
        val rejectView = itemView.findViewById<View>(R.id.reject_view)
        val acceptView = itemView.findViewById<View>(R.id.accept_view)

        /**
         * Holds an empty FriendData until the first bind.
         */
        var friend: FriendData = FriendData()
            set(value) {
                // Assigned first, because the widget updates below read friend rather than value.
                field = value

                profileImageTarget.load(value.profileData.profileInfo.avatar.toSmall())
                userNameText.setText(friend.profileData.profileInfo.gender, friend.profileData.profileInfo.name)
                ageText.text = friend.profileData.profileInfo.age.toString()
                onlineIcon.setOnlineStatus(friend.profileData.profileInfo.onlineStatus)
                flagIcon.setCountry(friend.profileData.profileInfo.country)
                cityName.setCityName(friend.profileData.profileInfo.city)
            }

        /**
         * Background badges and the content layout are hidden once per holder, for every row
         * regardless of its data.
         */
        init {
            itemView.findViewById<View>(R.id.tabor_profile_item_background_image).visibility = View.GONE
            itemView.findViewById<View>(R.id.tabor_profile_item_background_bmf_image).visibility = View.GONE
            itemView.findViewById<View>(R.id.tabor_profile_item_background_plus_image).visibility = View.GONE
            itemView.findViewById<View>(R.id.tabor_profile_item_background_vip_image).visibility = View.GONE
            itemView.findViewById<View>(R.id.tabor_profile_item_content_layout).visibility = View.GONE
        }

        /**
         * Shows the accept/reject panel and turns the popup icon orange while selected, grey
         * otherwise; the item delimiter is hidden while the panel is open.
         */
        var isSelected: Boolean = false
            set(value) {
                field = value
                acceptRejectLayout.visibility = if (value) View.VISIBLE else View.GONE
                popupView.setImageResource(if (value) R.drawable.icn_sm_more_orange else R.drawable.icn_sm_more_grey)
                profileItemLayout.isDelimiterVisible = !isSelected
            }
    }
}
