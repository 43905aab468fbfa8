/*
 * Binds a friend-sharing layout rooted in a FrameLayout, exposing an empty-page container, a
 * RecyclerView, a send button and a progress widget; bind requires each by ID, fails with a
 * NullPointerException naming the first absent ID, and casts the root last.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.PopProgressWidget

class FriendsShareBinding(
        val rootLayout: FrameLayout,
        val emptyPageLayout: FrameLayout,
        val friendsRecyclerView: RecyclerView,
        val sendButton: PrimaryButtonL,
        val sharePostProgressWidget: PopProgressWidget
) : ViewBinding {

    override fun getRoot(): View {
        return rootLayout
    }

    companion object {

        fun bind(view: View): FriendsShareBinding {
            // Checked first; findViewById also tests the root itself, so if the root carried this
            // ID the root would be returned here as emptyPageLayout.
            val emptyPageLayout = view.findViewById<FrameLayout>(R.id.emptyPageLayout)
            if (emptyPageLayout == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.emptyPageLayout))
                )
            }
            val friendsRecyclerView = view.findViewById<RecyclerView>(R.id.friendsRecyclerView)
            if (friendsRecyclerView == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.friendsRecyclerView))
                )
            }
            val sendButton = view.findViewById<PrimaryButtonL>(R.id.sendButton)
            if (sendButton == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.sendButton))
                )
            }
            // The field is sharePostProgressWidget but the layout ID is sharePostProgressView, and
            // the error message uses the ID, so a failure names sharePostProgressView.
            val sharePostProgressWidget = view.findViewById<PopProgressWidget>(R.id.sharePostProgressView)
            if (sharePostProgressWidget == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.sharePostProgressView))
                )
            }
            // Throws ClassCastException if the root is not a FrameLayout.
            return FriendsShareBinding(
                    view as FrameLayout,
                    emptyPageLayout,
                    friendsRecyclerView,
                    sendButton,
                    sharePostProgressWidget
            )
        }
    }
}
