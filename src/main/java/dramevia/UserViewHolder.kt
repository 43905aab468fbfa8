/*
 * Renders one ranked user as a card with position, avatar, name, age, flag, city and score, all
 * taken from a FenbefenRatingUser. A larger layout is inflated when the font scale is above 1.1. A
 * tap on the card reports the id of the user bound most recently, which is why the holder keeps
 * that item in data.
 */
package dramevia

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.shop.WeakImageTarget
import resources.LayoutRes2
import resources.ResourceIds2
import ru.dalmenix.search2.widgets.CityTextView
import ru.dalmenix.search2.widgets.TaborFlagView
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborUserNameText

class UserViewHolder(
    parent: ViewGroup,
    callback: FenbefenRatingAdapter.RatingCallback
) : RecyclerView.ViewHolder(
    // A separate layout is used with an enlarged font scale
    LayoutInflater.from(parent.context).inflate(if (parent.context.resources.configuration.fontScale > 1.1) {
        /**
         * The font scale comes from the parent's context and is read only when the holder is
         * created. A scale of 1.15 picks the large layout, while exactly 1.1 keeps the normal one.
         */
        LayoutRes2.itemSympathyRatingUserLarge
    } else {
        LayoutRes2.itemSympathyRatingUser
    }, parent, false)
) {
    private val card = itemView.findViewById<CardView>(ResourceIds2.userCard)
    private val positionText = itemView.findViewById<TextView>(ResourceIds2.userPositionText)
    private val avatarView = itemView.findViewById<TaborImageView>(ResourceIds2.userAvatarImage)
    private val usernameView = itemView.findViewById<TaborUserNameText>(ResourceIds2.userNameText)
    private val ageText = itemView.findViewById<TextView>(ResourceIds2.userAgeText)
    private val flagView = itemView.findViewById<TaborFlagView>(ResourceIds2.userFlagView)
    private val cityView = itemView.findViewById<CityTextView>(ResourceIds2.userCityText)
    private val scoreText = itemView.findViewById<TextView>(ResourceIds2.userScoreText)

    // One loader is created for each holder and reused on every bind, so each bind loads the new
    // avatar into the same image view.
    private val avatarLoader = WeakImageTarget(avatarView)

    init {
        card.setOnClickListener {
            // data is read when the card is tapped, not when the listener is set, so a recycled
            // holder reports the user it currently shows. Because data is lateinit, a tap before
            // the first bind would throw.
            callback.onUserClicked(data.user.id)
        }

        // The corner radius is set once, at creation. bind never changes it.
        avatarView.setCornerRadius(0f)
    }

    private lateinit var data: FenbefenRatingAdapter.UserItem

    fun bind(data: FenbefenRatingAdapter.UserItem) {
        // The item is stored before the views are updated, so the card listener sees it as soon as
        // bind starts.
        this.data = data
        val user = data.user
        flagView.setCountry(user.country)
        cityView.setCityName(user.city)
        usernameView.setUserName(user.gender, user.username)
        avatarLoader.loadImage(user.avatar.url())
        ageText.text = user.age.toString()
        scoreText.text = user.score.toString()
        positionText.text = user.position.toString()
    }
}
