/*
 * Shows one user tile in the fenbefen grid. The holder looks up its views once. bind stores the
 * SympathyData and fills the name, age, city, flag and avatar from its profile info. The click
 * listener set in init reads the stored data when tapped, so bind must run before any click. Tile
 * margins come from ViewHolderMarginsHelper, which is built with the column count.
 */
package ru.dalmenix.search2.activities.fenbefen.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.store.PlaceholderImageTarget
import ru.dalmenix.search2.activities.store.ViewHolderMarginsHelper
import ru.dalmenix.search2.data.SympathyData
import ru.dalmenix.search2.widgets.CityTextView
import ru.dalmenix.search2.widgets.TaborFlagView
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborUserNameText

class FenbefenUserItemHolder(
    parent: ViewGroup,
    columnCount: Int,
    callback: FenbefenAdapter.Callback,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_fenbefen_list_user, parent, false)
) {
    /**
     * Set only by bind; a click before the first bind reads an uninitialized lateinit property and
     * throws.
     */
    private lateinit var data: SympathyData
    private val vgRoot = itemView.findViewById<FrameLayout>(R.id.vgRoot)
    private val tvName = itemView.findViewById<TaborUserNameText>(R.id.tvName)
    private val tvAge = itemView.findViewById<TextView>(R.id.tvAge)
    private val ivFlag = itemView.findViewById<TaborFlagView>(R.id.ivFlag)
    private val tvCity = itemView.findViewById<CityTextView>(R.id.tvCity)
    private val tivImage = itemView.findViewById<TaborImageView>(R.id.tivImage)
    private val imageTarget = PlaceholderImageTarget(tivImage)
    private var bindHelper = ViewHolderMarginsHelper(columnCount)

    init {
        // The listener is attached once and reads data at click time, so rebinding to another item
        // changes the reported profile without a new listener.
        itemView.setOnClickListener {
            callback.onUserClick(data.profileData)
        }
        tivImage.setCornerRadius(0f)
    }

    fun bind(data: SympathyData) {
        this.data = data
        // The full avatar URL is used only for the placeholder check; the image actually loaded is
        // the medium version.
        val image = data.profileData.profileInfo.avatar.url()
        val profileInfo = data.profileData.profileInfo

        tvName.setText(profileInfo.gender, profileInfo.name)
        tvAge.text = profileInfo.age.toString()
        tvCity.setCityName(profileInfo.city)
        ivFlag.setCountry(profileInfo.country)

        val avatar = profileInfo.avatar.toMedium()
        imageTarget.load(avatar)

        // If url() returns null, !! throws here. The match ignores case, so a URL ending in
        // "BG-Profile-Man.png" counts as a placeholder and turns setQuad off.
        val isPlaceholderImage: Boolean = image!!.contains(PLACEHOLDER_WOMAN, ignoreCase = true)
            || image.contains(PLACEHOLDER_MAN, ignoreCase = true)
        tivImage.setQuad(!isPlaceholderImage)

        // Margins are applied on every bind through the helper, using the column count given at
        // construction.
        bindHelper.addMarginsMakeListener(itemView, vgRoot)
    }

    companion object {
        private const val PLACEHOLDER_MAN = "bg-profile-man.png"
        private const val PLACEHOLDER_WOMAN = "bg-profile-woman.png"
    }
}
