/*
 * Inflates a country header row for one CountryItem, fills its title and difference text, and
 * sends taps on its more button to the shared RatingCallback. The title is one formatted string
 * built from the item's position, a gender label and an age label, both chosen from the item's
 * GenderAgeGroup, and the country name that CountryMap returns for the item's country.
 */
package dramevia

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes2
import resources.ResourceIds2
import resources.ResourceIds3
import fenbefen.GenderAgeGroup

class CountryHeaderViewHolder(
    parent: ViewGroup,
    callback: FenbefenRatingAdapter.RatingCallback
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.itemSympathyRatingCountry, parent, false)
) {
    private val titleText = itemView.findViewById<TextView>(ResourceIds2.ratingTitleText)
    private val countText = itemView.findViewById<TextView>(ResourceIds2.ratingDifferenceText)
    private val moreButton = itemView.findViewById<TextView>(ResourceIds2.ratingMoreButton)

    init {
        // The listener is set once, when the holder is created, and uses no item data, so binding
        // a different item needs no new listener.
        moreButton.setOnClickListener { callback.onMoreClicked() }
    }

    fun bind(data: FenbefenRatingAdapter.CountryItem) {
        // Neither when expression has an else branch, so together their cases must cover every
        // GenderAgeGroup value; a new value needs a branch in both. The gender label ignores age,
        // so both girls groups give ratingGirls.
        val typeName = when (data.listType) {
            GenderAgeGroup.GIRLS_UNDER_30 -> {
                ResourceIds3.ratingGirls
            }
            GenderAgeGroup.GIRLS_OLDER_THAN_30 -> {
                ResourceIds3.ratingGirls
            }
            GenderAgeGroup.MEN_UNDER_30 -> {
                ResourceIds3.ratingMen
            }
            GenderAgeGroup.MEN_OLDER_THAN_30 -> {
                ResourceIds3.ratingMen
            }
        }
        val countryName = ru.dalmenix.search2.data.CountryMap.instance().caseNameByCountry(data.country)
        val iamString = when (data.listType) {
            GenderAgeGroup.GIRLS_UNDER_30 -> {
                ResourceIds3.ratingUnder30
            }
            GenderAgeGroup.GIRLS_OLDER_THAN_30 -> {
                ResourceIds3.ratingOlderThan30
            }
            GenderAgeGroup.MEN_UNDER_30 -> {
                ResourceIds3.ratingUnder30
            }
            GenderAgeGroup.MEN_OLDER_THAN_30 -> {
                ResourceIds3.ratingOlderThan30
            }
        }
        // The arguments must follow the placeholder order of ratingPositionFormat. For example,
        // position 5 with MEN_UNDER_30 passes 5, the ratingMen text, the country name and the
        // ratingUnder30 text.
        titleText.text = itemView.context.getString(ResourceIds3.ratingPositionFormat, data.position, itemView.context.getString(typeName), countryName, itemView.context.getString(iamString))

        // The difference is shown as a plain integer, so a negative value keeps its minus sign.
        countText.text = data.difference.toString()
    }
}
