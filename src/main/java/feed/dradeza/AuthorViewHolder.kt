/*
 * Shows one ranked author in a card: the constructor inflates the layout and looks up each child
 * view once, and bind fills them from the item's author. The click listener is attached once in
 * init but reads the item stored by the latest bind, so a recycled holder reports the author it
 * currently shows.
 */
package feed.dradeza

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

class AuthorViewHolder(parent: ViewGroup, callback: DradeZaAdapter.AuthorClickListener)
    : RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_best_author, parent, false)) {

    private val cardView = itemView.findViewById<CardView>(ResourceIds2.card_best_author)
    private val positionView = itemView.findViewById<TextView>(ResourceIds2.tv_author_position)
    private val avatarView = itemView.findViewById<TaborImageView>(ResourceIds2.iv_author_avatar)
    private val nameView = itemView.findViewById<TaborUserNameText>(ResourceIds2.tv_author_name)
    private val ageView = itemView.findViewById<TextView>(ResourceIds2.tv_author_age)
    private val flagView = itemView.findViewById<TaborFlagView>(ResourceIds2.flag_author_country)
    private val cityView = itemView.findViewById<CityTextView>(ResourceIds2.tv_author_city)
    private val ratingView = itemView.findViewById<TextView>(ResourceIds2.tv_rating)
    /**
     * One loader per holder, created once and reused for every avatar this holder displays.
     */
    private val avatarLoader = WeakImageTarget(avatarView)
    /**
     * Set only in bind, so a card click before the first bind would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var data: DradeZaAdapter.AuthorItem

    init {
        cardView.setOnClickListener {
            // Reads data when the click happens, not when the holder is built, so the id always
            // matches the current binding.
            callback.onAuthorClick(data.author.id)
        }
        // Doesn't depend on the author, so it is set once here instead of on every bind.
        avatarView.setCornerRadius(0f)
    }

    fun bind(item: DradeZaAdapter.AuthorItem) {
        this.data = item
        val author = item.author
        flagView.setCountry(author.country)
        cityView.setCityName(author.city)
        nameView.setUserName(author.gender, author.username)
        val url = author.avatar.url()
        avatarLoader.loadImage(url)
        // Numbers are turned into Strings first, because TextView.setText with an Int would treat
        // the number as a resource id.
        ageView.setText(author.age.toString())
        ratingView.setText(author.rating.toString())
        positionView.setText(author.position.toString())
    }
}
