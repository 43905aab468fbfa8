/*
 * Inflates one best-author row and looks up its card, place, avatar, name, age, flag, city and
 * rating views once, so the adapter only fills them on each bind. The whole card gets a click
 * listener that reads data when tapped, so the adapter must assign data in its bind before any
 * click can arrive.
 */
package app.ui3

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.images.AvatarImageTarget
import app.sessionui.DradeZaFragment
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.CityTextView
import ru.dalmenix.search2.widgets.TaborFlagView
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborUserNameText

class BestAuthorViewHolder(parent: ViewGroup, callback: DradeZaFragment) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_best_author, parent, false)
) {
    val place: TextView
    val name: TaborUserNameText
    val age: TextView
    val flag: TaborFlagView
    val city: CityTextView
    val rating: TextView
    val avatar: AvatarImageTarget
    /**
     * Reassigned on every bind of an author row; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: DradeZaAdapter.AuthorItem

    init {
        val cardView: CardView = itemView.findViewById(R.id.cvRoot)
        place = itemView.findViewById(R.id.tvPlace)
        val avatarView: TaborImageView = itemView.findViewById(R.id.tivAvatar)
        name = itemView.findViewById(R.id.tvName)
        age = itemView.findViewById(R.id.tvAge)
        flag = itemView.findViewById(R.id.ivFlag)
        city = itemView.findViewById(R.id.tvCity)
        rating = itemView.findViewById(R.id.tvRating)
        avatar = AvatarImageTarget(avatarView)
        // The listener gets the holder, not an item, so a recycled holder reports whichever author
        // it was last bound to.
        cardView.setOnClickListener(BestAuthorClickListener(callback, this))
        avatarView.setCornerRadius(0f)
    }
}
