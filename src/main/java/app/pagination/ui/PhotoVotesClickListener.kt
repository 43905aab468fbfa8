/*
 * Opens the photos of the bound profile on click. The holder's adapter supplies both the activity
 * and the transition manager.
 */
package app.pagination.ui

import android.view.View
import ru.dalmenix.search2.data.ProfileData

class PhotoVotesClickListener(
    private val holder: PhotoVoteAdapter<*>.PhotoVoteViewHolder,
    private val profile: ProfileData,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val adapter = holder.adapter
        adapter.transitionManager.openProfilePhotos(adapter.activity, profile.id, true)
    }
}
