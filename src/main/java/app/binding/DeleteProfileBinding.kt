/*
 * Binds a profile-deletion screen rooted in a CoordinatorLayout, exposing a large button, a
 * ScrollView and four TextViews; bind looks up six IDs in order, throws a NullPointerException
 * naming the first resource that cannot be found, then casts the root and passes the views to the
 * constructor.
 */
package app.binding

import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXL

/**
 * Four fields are plain TextViews, so the compiler cannot catch a mix-up among them; the mapping
 * is tvBottomNotification to bottomNotificationText, tvDescription to descriptionText,
 * tvDescriptionIsDeleted to deletedDescriptionText and tvNotification to notificationText.
 */
class DeleteProfileBinding(
        val rootLayout: CoordinatorLayout,
        val deleteProfileButton: PrimaryButtonXL,
        val scrollView: ScrollView,
        val bottomNotificationText: TextView,
        val descriptionText: TextView,
        val deletedDescriptionText: TextView,
        val notificationText: TextView
) : ViewBinding {

    override fun getRoot(): View {
        return rootLayout
    }

    companion object {

        /**
         * Example: for a layout lacking tvDescription, the first three lookups succeed and the
         * fourth throws with "Missing required view with ID: " followed by that ID's full resource
         * name; later IDs are never checked.
         */
        fun bind(view: View): DeleteProfileBinding {
            val bwDeleteProfile = view.findViewById<PrimaryButtonXL>(R.id.bwDeleteProfile)
            if (bwDeleteProfile == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.bwDeleteProfile))
                )
            }
            val svRoot = view.findViewById<ScrollView>(R.id.svRoot)
            if (svRoot == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.svRoot))
                )
            }
            val tvBottomNotification = view.findViewById<TextView>(R.id.tvBottomNotification)
            if (tvBottomNotification == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tvBottomNotification))
                )
            }
            val tvDescription = view.findViewById<TextView>(R.id.tvDescription)
            if (tvDescription == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tvDescription))
                )
            }
            val tvDescriptionIsDeleted = view.findViewById<TextView>(R.id.tvDescriptionIsDeleted)
            if (tvDescriptionIsDeleted == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tvDescriptionIsDeleted))
                )
            }
            val tvNotification = view.findViewById<TextView>(R.id.tvNotification)
            if (tvNotification == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tvNotification))
                )
            }
            // A root other than a CoordinatorLayout throws ClassCastException here, after every
            // child was found.
            return DeleteProfileBinding(
                    view as CoordinatorLayout,
                    bwDeleteProfile,
                    svRoot,
                    tvBottomNotification,
                    tvDescription,
                    tvDescriptionIsDeleted,
                    tvNotification
            )
        }
    }
}
