/*
 * Binds a LinearLayout-rooted layout holding three labels and a Container list, throwing
 * NullPointerException with the resource name of the first required id that the androidx
 * ViewBindings lookup cannot find. Each result is cast with a nullable cast, so a view of the
 * wrong type fails with ClassCastException instead.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import im.ene.toro.widget.Container
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import ru.dalmenix.search.R

/**
 * rootView and layout are both filled from the same root view.
 */
class FeedsBinding(
    val rootView: LinearLayout,
    val addFeedLabel: TextView,
    val allFeedsLabel: TextView,
    val feedsLabel: TextView,
    val feedsRecyclerView: Container,
    val layout: LinearLayout
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View): FeedsBinding {
            val id = R.id.addFeedLabel
            val addFeedLabel = ViewBindings.findChildViewById(view, id) as TextView?
            if (addFeedLabel == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id)))
            }
            val id1 = R.id.allFeedsLabel
            val allFeedsLabel = ViewBindings.findChildViewById(view, id1) as TextView?
            if (allFeedsLabel == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id1)))
            }
            val id2 = R.id.feedsLabel
            val feedsLabel = ViewBindings.findChildViewById(view, id2) as TextView?
            if (feedsLabel == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id2)))
            }
            val id3 = R.id.feedsRecyclerView
            // The list must be an im.ene.toro Container, not just any RecyclerView, or the cast
            // throws.
            val feedsRecyclerView = ViewBindings.findChildViewById(view, id3) as Container?
            if (feedsRecyclerView == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id3)))
            }
            // The root is cast once and passed twice, so rootView and layout refer to the same
            // LinearLayout.
            val layout = view as LinearLayout
            return FeedsBinding(layout, addFeedLabel, allFeedsLabel, feedsLabel,
                    feedsRecyclerView, layout)
        }
    }
}
