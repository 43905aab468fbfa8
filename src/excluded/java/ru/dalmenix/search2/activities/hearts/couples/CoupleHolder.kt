/*
 * Shows one couple in a list row, with the male user on the "his" side and the other user on the
 * "her" side, whichever of them is fromUser. bind stores the data and fills in names, avatars and
 * date. The click listeners set in init read that stored data only when tapped, so bind must run
 * before any click or the lateinit field throws.
 */
package ru.dalmenix.search2.activities.hearts.couples

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.store.PlaceholderImageTarget
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.hearts.CoupleData
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView
import ru.dalmenix.search2.widgets.TaborUserNameText

class CoupleHolder(
    parent: ViewGroup,
    callback: NewCouplesAdapter.Callback
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_couple, parent, false)
) {

    private val tvDate = itemView.findViewById<TaborRelativeDateTimeView>(R.id.tvDate)
    private val tvHisName = itemView.findViewById<TaborUserNameText>(R.id.tvHisName)
    private val tvHerName = itemView.findViewById<TaborUserNameText>(R.id.tvHerName)
    private val tivHe = itemView.findViewById<TaborImageView>(R.id.tivHe)
    private val tivShe = itemView.findViewById<TaborImageView>(R.id.tivShe)

    private val imageTargetHe = PlaceholderImageTarget(tivHe)
    private val imageTargetShe = PlaceholderImageTarget(tivShe)
    /**
     * Replaced on every bind, so a recycled holder's clicks always act on the couple it currently
     * shows.
     */
    private lateinit var data: CoupleData

    init {
        tivHe.setOnClickListener { onUserClicked(callback, Gender.Male) }
        tivShe.setOnClickListener { onUserClicked(callback, Gender.Female) }
        tvHisName.setOnClickListener { onUserClicked(callback, Gender.Male) }
        tvHerName.setOnClickListener { onUserClicked(callback, Gender.Female) }
    }

    /**
     * Picks the user by comparing the tapped side's gender with fromUser: if fromUser is Female
     * and the left avatar (Male) is tapped, toUser's id is sent.
     */
    private fun onUserClicked(callback: NewCouplesAdapter.Callback, gender: Gender) {
        if (data.fromUser.gender == gender) {
            callback.onUserClick(data.fromUser.id)
        } else {
            callback.onUserClick(data.toUser.id)
        }
    }

    fun bind(data: CoupleData) {
        this.data = data
        // Any fromUser whose gender is not Male goes on the "her" side and toUser goes on the
        // "his" side.
        val (hisName, herName) = if (data.fromUser.gender == Gender.Male) {
            data.fromUser to data.toUser
        } else {
            data.toUser to data.fromUser
        }

        tvHisName.setText(hisName.gender, hisName.name)
        imageTargetHe.load(hisName.avatar.url())

        tvHerName.setText(herName.gender, herName.name)
        imageTargetShe.load(herName.avatar.url())

        tvDate.setDateTime(data.putDate)
    }
}
