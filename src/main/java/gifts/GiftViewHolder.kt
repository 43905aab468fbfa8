/*
 * Shows one gift cell: it inflates the layout, caches its views once, and on each bind fills date,
 * image, title and either a status line or the sender's name. Click listeners are set once in init
 * and read the lateinit data field, so they act on whichever GiftItem was bound last. bind must
 * run before any click.
 */
package gifts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.shop.GridLayoutHelper
import app.shop.ShopMenu
import app.shop.WeakImageTarget
import gifts.GiftAdapter.GiftCallback
import gifts.GiftAdapter.GiftItem
import resources.LayoutRes2
import resources.ResourceIds2
import resources.ResourceIds3
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborUserNameText

class GiftViewHolder(
    parent: ViewGroup,
    columnCount: Int,
    callback: GiftCallback
): RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.itemGift, parent, false)
) {
    /**
     * Assigned by bind and read by the three click listeners.
     */
    private lateinit var data: GiftItem
    private val gridHelper: GridLayoutHelper
    private val rootLayout = itemView.findViewById<FrameLayout>(ResourceIds2.vgRoot)
    private val titleView = itemView.findViewById<TextView>(ResourceIds2.tvTitle)
    private val dateView = itemView.findViewById<TextView>(ResourceIds2.tvDate)
    private val nameView = itemView.findViewById<TaborUserNameText>(ResourceIds2.tvUserName)
    private val statusText = itemView.findViewById<TextView>(ResourceIds2.tvStatus)
    private val hiddenBadge = itemView.findViewById<View>(ResourceIds2.hiddenBadge)
    private val profileBadge = itemView.findViewById<View>(ResourceIds2.profileBadge)
    private val photoView = itemView.findViewById<TaborImageView>(ResourceIds2.ivGift)
    private val imageLoader: WeakImageTarget
    private val dateFormatter = ShopMenu()

    init {
        imageLoader = WeakImageTarget(photoView)
        gridHelper = GridLayoutHelper(columnCount)
        photoView.setCornerRadius(0f)
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        // The root opens the gift, the hidden badge reports onGiftDelete, and the profile badge
        // opens the sender's profile.
        rootLayout.setOnClickListener {
            callback.onGiftOpen(data.gift.id)
        }
        hiddenBadge.setOnClickListener {
            callback.onGiftDelete(data.gift.id)
        }
        profileBadge.setOnClickListener {
            callback.onUserOpen(data.gift.userProfileId)
        }
    }

    fun bind(data: GiftItem) {
        val r = itemView.resources
        this.data = data
        gridHelper.layoutItem(itemView, rootLayout)
        dateView.text = dateFormatter.formatDateTime(r, data.gift.putDate)
        imageLoader.loadImage(data.gift.imageUrl)
        // An empty title is collapsed with GONE so it takes no space.
        titleView.visibility = if (data.gift.title.isEmpty()) View.GONE else View.VISIBLE
        titleView.text = data.gift.title
        // Both are reset first because holders are reused; without it a name from an earlier gift
        // could stay visible.
        statusText.visibility = View.GONE
        nameView.visibility = View.GONE
        // Branches are tried in order, so the first match wins: anonymous over private, private
        // (only on another user's profile) over a deleted sender. A name shows only for a nonzero
        // userProfileId. For example, an anonymous gift from a deleted user shows only the
        // anonymous status.
        if (data.gift.anonymous) {
            statusText.visibility = View.VISIBLE
            statusText.setText(ResourceIds3.giftAnonymous)
        } else if (data.gift.isPrivate && !data.isMyProfile) {
            statusText.visibility = View.VISIBLE
            statusText.setText(ResourceIds3.giftPrivate)
        } else if (data.gift.userDeleted) {
            nameView.visibility = View.VISIBLE
            nameView.setText(
                Gender.Unknown,
                itemView.resources.getString(ResourceIds3.giftUserDeleted)
            )
        } else if (data.gift.userProfileId != 0L) {
            nameView.visibility = View.VISIBLE
            nameView.setText(data.gender, data.userName)
        }
        // Any of these four conditions hides the badge. For example, a private gift on one's own
        // profile with a live sender shows the name but no profile badge.
        profileBadge.visibility = if (
            data.gift.anonymous
            || data.gift.isPrivate
            || data.gift.userDeleted
            || data.gift.userProfileId == 0L
        ) View.GONE else View.VISIBLE
        // Shown only on one's own profile for a gift whose visible flag is false.
        hiddenBadge.visibility = if (data.isMyProfile && !data.gift.visible) View.VISIBLE else View.GONE
    }
}
