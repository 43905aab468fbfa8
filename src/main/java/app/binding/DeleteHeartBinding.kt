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
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.hearts.UserPhotoHeartsView
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.TaborUserNameText

/**
 * Holds the views of the delete-heart layout. The root must be a CoordinatorLayout, and each other
 * field is a descendant found by id.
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

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Looks up every id below the given view. The first id that is absent throws a
         * NullPointerException naming that resource. ivHearts and tvYourHeartIsTakenBy must also
         * be present, even though they are not passed to the constructor.
         */
        @JvmStatic
        fun bind(view: View): DeleteHeartBinding {
            val id = R.id.bwDeleteHeart
            // A view that has the id but is of another type fails this cast with a
            // ClassCastException, not the missing-id error.
            val bwDeleteHeart: PrimaryButtonL = o_2.b(id, view) as PrimaryButtonL? ?: missingId(view, id)
            val id2 = R.id.ivHearts
            val ivHearts = o_2.b(id2, view) as ImageView? ?: missingId(view, id2)
            val id3 = R.id.popProgressView
            val popProgressView = o_2.b(id3, view) as PopProgressWidget? ?: missingId(view, id3)
            val id4 = R.id.svRoot
            val svRoot = o_2.b(id4, view) as ScrollView? ?: missingId(view, id4)
            val id5 = R.id.tvDeleteNote
            val tvDeleteNote = o_2.b(id5, view) as TextView? ?: missingId(view, id5)
            val id6 = R.id.tvUnavailable
            val tvUnavailable = o_2.b(id6, view) as TextView? ?: missingId(view, id6)
            val id7 = R.id.tvUserName
            val tvUserName = o_2.b(id7, view) as TaborUserNameText? ?: missingId(view, id7)
            val id8 = R.id.tvYourHeartIsTakenBy
            val tvYourHeartIsTakenBy = o_2.b(id8, view) as TextView? ?: missingId(view, id8)
            val id9 = R.id.userPhotoHeartsView
            val userPhotoHeartsView = o_2.b(id9, view) as UserPhotoHeartsView? ?: missingId(view, id9)
            val id10 = R.id.vgDeleteHeart
            val vgDeleteHeart = o_2.b(id10, view) as LinearLayout? ?: missingId(view, id10)
            val id11 = R.id.vgNewCouples
            val vgNewCouples = o_2.b(id11, view) as FrameLayout? ?: missingId(view, id11)
            val id12 = R.id.vgNewCouplesBottom
            val vgNewCouplesBottom = o_2.b(id12, view) as CardView? ?: missingId(view, id12)
            val id13 = R.id.vgUserName
            val vgUserName = o_2.b(id13, view) as RelativeLayout? ?: missingId(view, id13)
            // The root cast runs only after every child lookup has succeeded, so a wrong root type
            // is reported last.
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
         * Returning Nothing lets this sit on the right of each elvis operator. The message uses
         * the resource name rather than the raw integer id.
         */
        private fun missingId(view: View, id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }
}
