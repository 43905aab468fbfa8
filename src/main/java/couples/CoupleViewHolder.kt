/*
 * Inflates one couple row and shows its two users with the male user on the from side, whatever
 * the stored direction of the couple. bind stores the couple so that the click listeners set up in
 * init can map a tapped side back to the right user id. Avatars load through WeakImageTarget
 * wrappers that are created once per holder.
 */
package couples

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.shop.WeakImageTarget
import resources.R
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.hearts.CoupleData
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView
import ru.dalmenix.search2.widgets.TaborUserNameText

class CoupleViewHolder(
    parent: ViewGroup,
    callback: CoupleAdapter.CoupleClickListener
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_new_couple, parent, false)) {
    /**
     * Set in bind; the click handlers rely on bind having run first.
     */
    private lateinit var data: CoupleData
    private val dateView = itemView.findViewById<TaborRelativeDateTimeView>(R.id.putDate)
    private val fromUserNameView = itemView.findViewById<TaborUserNameText>(R.id.fromUserName)
    private val toUserNameView = itemView.findViewById<TaborUserNameText>(R.id.toUserName)
    private val fromAvatarView = itemView.findViewById<TaborImageView>(R.id.fromAvatar)
    private val toAvatarView = itemView.findViewById<TaborImageView>(R.id.toAvatar)

    private val fromAvatarLoader = WeakImageTarget(fromAvatarView)
    private val toAvatarLoader = WeakImageTarget(toAvatarView)

    init {
        fromAvatarView.setOnClickListener { selectUser(callback, Gender.Male) }
        toAvatarView.setOnClickListener { selectUser(callback, Gender.Female) }
        fromUserNameView.setOnClickListener { selectUser(callback, Gender.Male) }
        toUserNameView.setOnClickListener { selectUser(callback, Gender.Female) }
    }

    // The left side always shows the male user, so the clicked side is resolved by gender
    private fun selectUser(callback: CoupleAdapter.CoupleClickListener, gender: Gender) {
        // Example: when fromUser is female, a tap on the from-side avatar passes Male, which does
        // not match, so the id of toUser is sent, and that is the user shown on that side.
        if (data.fromUser!!.gender == gender) {
            callback.onUserClick(data.fromUser!!.id)
        } else {
            callback.onUserClick(data.toUser!!.id)
        }
    }

    fun bind(data: CoupleData) {
        this.data = data

        // Any gender other than Male on fromUser swaps the pair, so toUser fills the from-side
        // views and fromUser fills the to-side views.
        val (maleUser, femaleUser) = if (data.fromUser!!.gender == Gender.Male) {
            data.fromUser!! to data.toUser!!
        } else {
            data.toUser!! to data.fromUser!!
        }

        fromUserNameView.setText(maleUser.gender, maleUser.name)
        fromAvatarLoader.loadImage(maleUser.avatar!!.url())

        toUserNameView.setText(femaleUser.gender, femaleUser.name)
        toAvatarLoader.loadImage(femaleUser.avatar!!.url())

        dateView.setDateTime(data.putDate)
    }
}
