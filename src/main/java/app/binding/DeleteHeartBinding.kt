/*
 * Binds an inflated delete-heart layout to typed view references: bind looks up each required
 * child by resource id, casts it to its widget type, and builds a holder whose rootView is the
 * passed view itself. Lookups run in a fixed order, and the first missing id aborts binding with a
 * NullPointerException naming that id's resource. getRoot returns rootView, so the holder fits
 * anywhere a ViewBinding is expected.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.hearts.UserPhotoHeartsView
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.TaborUserNameText

/**
 * Holds views already resolved by bind; constructing it directly skips every presence check.
 */
class DeleteHeartBinding(
    val rootView: CoordinatorLayout,
    val bwDeleteHeart: PrimaryButtonL,
    val popProgressView: PopProgressWidget,
    val svRoot: ScrollView,
    val tvDeleteNote: TextView,
    val tvUnavailable: TextView,
    val tvUserName: TaborUserNameText,
    val userPhotoHeartsView: UserPhotoHeartsView,
    val vgDeleteHeart: LinearLayout,
    val vgNewCouples: FrameLayout,
    val vgNewCouplesBottom: CardView,
    val vgUserName: RelativeLayout,
) : ViewBinding {

    /**
     * Returns the same object that was passed to bind.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): DeleteHeartBinding {
            val id = R.id.bwDeleteHeart
            // Every lookup follows the same pattern: findChildViewById searches under view, the
            // nullable cast yields null when nothing matches, and the elvis hands off to
            // missingId, whose Nothing return keeps the result non-null. A view found under the id
            // but of another class fails the cast with ClassCastException instead.
            val bwDeleteHeart: PrimaryButtonL = ViewBindings.findChildViewById(view, id) as PrimaryButtonL? ?: missingId(view, id)
            val id2 = R.id.ivHearts
            val ivHearts = ViewBindings.findChildViewById(view, id2) as ImageView? ?: missingId(view, id2)
            val id3 = R.id.popProgressView
            val popProgressView = ViewBindings.findChildViewById(view, id3) as PopProgressWidget? ?: missingId(view, id3)
            val id4 = R.id.svRoot
            val svRoot = ViewBindings.findChildViewById(view, id4) as ScrollView? ?: missingId(view, id4)
            val id5 = R.id.tvDeleteNote
            val tvDeleteNote = ViewBindings.findChildViewById(view, id5) as TextView? ?: missingId(view, id5)
            val id6 = R.id.tvUnavailable
            val tvUnavailable = ViewBindings.findChildViewById(view, id6) as TextView? ?: missingId(view, id6)
            val id7 = R.id.tvUserName
            val tvUserName = ViewBindings.findChildViewById(view, id7) as TaborUserNameText? ?: missingId(view, id7)
            val id8 = R.id.tvYourHeartIsTakenBy
            val tvYourHeartIsTakenBy = ViewBindings.findChildViewById(view, id8) as TextView? ?: missingId(view, id8)
            val id9 = R.id.userPhotoHeartsView
            val userPhotoHeartsView = ViewBindings.findChildViewById(view, id9) as UserPhotoHeartsView? ?: missingId(view, id9)
            val id10 = R.id.vgDeleteHeart
            val vgDeleteHeart = ViewBindings.findChildViewById(view, id10) as LinearLayout? ?: missingId(view, id10)
            val id11 = R.id.vgNewCouples
            val vgNewCouples = ViewBindings.findChildViewById(view, id11) as FrameLayout? ?: missingId(view, id11)
            val id12 = R.id.vgNewCouplesBottom
            val vgNewCouplesBottom = ViewBindings.findChildViewById(view, id12) as CardView? ?: missingId(view, id12)
            val id13 = R.id.vgUserName
            val vgUserName = ViewBindings.findChildViewById(view, id13) as RelativeLayout? ?: missingId(view, id13)
            // The root cast throws ClassCastException if the root is not a CoordinatorLayout; it
            // runs after all child lookups, so a missing child is reported first.
            return DeleteHeartBinding(
                rootView = view as CoordinatorLayout,
                bwDeleteHeart = bwDeleteHeart,
                popProgressView = popProgressView,
                svRoot = svRoot,
                tvDeleteNote = tvDeleteNote,
                tvUnavailable = tvUnavailable,
                tvUserName = tvUserName,
                userPhotoHeartsView = userPhotoHeartsView,
                vgDeleteHeart = vgDeleteHeart,
                vgNewCouples = vgNewCouples,
                vgNewCouplesBottom = vgNewCouplesBottom,
                vgUserName = vgUserName,
            )
        }

        /**
         * getResourceName turns the numeric id into its package:type/entry name for the message,
         * and throws Resources.NotFoundException instead if these resources do not know the id.
         */
        private fun missingId(view: View, id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }
}
