/*
 * Holds one gift cell in a grid of columnCount columns. The click listeners are set once in init,
 * and bind stores the current item in data. The listeners read that field at tap time, so a reused
 * holder reports ids from its latest item. bind also fills the date, image and title, and decides
 * the sender line and which tap targets show.
 */
package ru.dalmenix.search2.activities.store.user.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.store.PlaceholderImageTarget
import ru.dalmenix.search2.activities.store.StoreHelper
import ru.dalmenix.search2.activities.store.ViewHolderMarginsHelper
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborUserNameText

internal class UserGiftHolder(
    parent: ViewGroup,
    columnCount: Int,
    callback: UserGiftsAdapter.Callback,
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_gift, parent, false)) {

    /**
     * Set only in bind. A tap that comes before the first bind would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var data: UserGiftsAdapter.HolderGiftData
    private val vgRoot: FrameLayout = itemView.findViewById(R.id.vgRoot)
    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    private val tvDate: TextView = itemView.findViewById(R.id.tvDate)
    private val tvFromUser: TaborUserNameText = itemView.findViewById(R.id.tvFromUser)
    private val tvFromAnonOrPrivate: TextView = itemView.findViewById(R.id.tvFromAnonOrPrivate)
    private val vMakeGiftVisible: View = itemView.findViewById(R.id.vMakeGiftVisible)
    private val vSelectableUserName: View = itemView.findViewById(R.id.vSelectableUserName)
    private val imageView: TaborImageView = itemView.findViewById(R.id.imageView)
    private val imageTarget = PlaceholderImageTarget(imageView)
    private var bindHelper = ViewHolderMarginsHelper(columnCount)
    private val storeHelper = StoreHelper()

    init {
        imageView.setCornerRadius(0f)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        vgRoot.setOnClickListener { callback.onGiftClick(data.giftData.id) }
        vMakeGiftVisible.setOnClickListener { callback.onMakeGiftVisibleClick(data.giftData.id) }
        vSelectableUserName.setOnClickListener { callback.onUserClick(data.giftData.userProfileId) }
    }

    fun bind(data: UserGiftsAdapter.HolderGiftData) {
        this.data = data

        // Runs on every bind, because a reused holder may land in a different column.
        bindHelper.addMarginsMakeListener(itemView, vgRoot)

        tvDate.text = storeHelper.formatGiftDate(itemView.resources, data.giftData.putDate)
        imageTarget.load(data.giftData.imageUrl)

        // An empty title hides the view, so it takes no space.
        tvTitle.visibility = if (data.giftData.title.isEmpty()) View.GONE else View.VISIBLE
        tvTitle.text = data.giftData.title

        // Both sender views are hidden first because the holder is reused; otherwise text from an
        // earlier gift could stay visible.
        tvFromAnonOrPrivate.visibility = View.GONE
        tvFromUser.visibility = View.GONE
        // The first matching case wins: anonymous, then private (except on your own profile), then
        // deleted sender, then a known sender id. For example, a private gift on your own profile
        // from a live user shows the sender's name. If no case matches, as when the id is 0, both
        // views stay hidden.
        if (data.giftData.anonymous) {
            tvFromAnonOrPrivate.visibility = View.VISIBLE
            tvFromAnonOrPrivate.setText(R.string.gifts_adapter_from_anon)
        } else if (data.giftData.isPrivate && !data.isMyProfile) {
            tvFromAnonOrPrivate.visibility = View.VISIBLE
            tvFromAnonOrPrivate.setText(R.string.gifts_adapter_from_private)
        } else if (data.giftData.userDeleted) {
            tvFromUser.visibility = View.VISIBLE
            tvFromUser.setText(Gender.Unknown, itemView.resources.getString(R.string.gifts_adapter_user_deleted))
        } else if (data.giftData.userProfileId != 0L) {
            tvFromUser.visibility = View.VISIBLE
            tvFromUser.setText(data.gender, data.userName)
        }
        // Sender taps are allowed only for a real, public, non-anonymous sender. A private gift
        // hides this target even on your own profile, where the name is still shown.
        vSelectableUserName.visibility = if (data.giftData.anonymous || data.giftData.isPrivate || data.giftData.userDeleted || data.giftData.userProfileId == 0L) View.GONE else View.VISIBLE

        // Only the owner sees the make-visible action, and only for gifts not yet visible.
        vMakeGiftVisible.visibility = if (data.isMyProfile && !data.giftData.visible) View.VISIBLE else View.GONE
    }
}
