/*
 * Wraps an inflated payment screen in a ViewBinding rooted in a CoordinatorLayout and exposes its
 * child views as typed properties. The companion bind looks up each child by ID in the given view
 * tree. It stops with a NullPointerException naming the first ID it cannot find, and only after
 * all checks does it cast the root and build the object. A nested cost block is found as a
 * FrameLayout and searched on its own for its text view, and both pieces go to
 * CostForPaymentBinding.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.hearts.UserPhotoHeartsView
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.TaborUserNameText

/**
 * Holds references to the views of one inflated layout; the fields are fixed at construction, so a
 * binding stays tied to the tree it was built from and has to be rebuilt for a new inflation.
 */
class HeartsPaymentBinding(
        val rootLayout: CoordinatorLayout,
        val offerButton: PrimaryButtonL,
        val costForPayment: CostForPaymentBinding,
        val progressWidget: PopProgressWidget,
        val scrollView: ScrollView,
        val userNameText: TaborUserNameText,
        val heartsView: UserPhotoHeartsView,
        val newCouplesLayout: FrameLayout,
        val newCouplesBottom: CardView,
        val userNameLayout: RelativeLayout
) : ViewBinding {

    /**
     * Satisfies ViewBinding by returning the view bind received, typed as CoordinatorLayout.
     */
    override fun getRoot(): View {
        return rootLayout
    }

    companion object {

        /**
         * Expects the root of the inflated layout; findViewById searches the view itself and its
         * descendants, so each ID may sit at any depth. Lookups run in a fixed order and the first
         * absent ID ends the call, e.g. "Missing required view with ID: " followed by the full
         * resource name of bwOfferHeart when that button is missing.
         */
        fun bind(view: View): HeartsPaymentBinding {
            val bwOfferHeart = view.findViewById<PrimaryButtonL>(R.id.bwOfferHeart)
            if (bwOfferHeart == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources
                                .getResourceName(R.id.bwOfferHeart))
                )
            }
            val costForPayment = view.findViewById<View>(R.id.costForPayment)
            if (costForPayment == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources
                                .getResourceName(R.id.costForPayment))
                )
            }
            // The cost block must be a FrameLayout; any other type fails here with
            // ClassCastException before its inner text view is searched.
            val root = costForPayment as FrameLayout
            // Searches only inside the cost block, so a costForPaymentText placed elsewhere on the
            // screen is not picked up and counts as missing.
            val costForPaymentText = costForPayment.findViewById<TextView>(R.id.costForPaymentText)
            if (costForPaymentText == null) {
                // The name for this message is resolved through the cost block's resources rather
                // than through the outer view's.
                throw NullPointerException(
                        "Missing required view with ID: ".plus(root.resources
                                .getResourceName(R.id.costForPaymentText))
                )
            }
            val ivHearts = view.findViewById<ImageView>(R.id.ivHearts)
            if (ivHearts == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources
                                .getResourceName(R.id.ivHearts))
                )
            }
            val popProgressView = view.findViewById<PopProgressWidget>(R.id.popProgressView)
            if (popProgressView == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources
                                .getResourceName(R.id.popProgressView))
                )
            }
            val svRoot = view.findViewById<ScrollView>(R.id.svRoot)
            if (svRoot == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.svRoot))
                )
            }
            val tvUserName = view.findViewById<TaborUserNameText>(R.id.tvUserName)
            if (tvUserName == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tvUserName))
                )
            }
            val tvYouWillTake = view.findViewById<TextView>(R.id.tvYouWillTake)
            if (tvYouWillTake == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tvYouWillTake))
                )
            }
            val userPhotoHeartsView = view.findViewById<UserPhotoHeartsView>(R.id.userPhotoHeartsView)
            if (userPhotoHeartsView == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.userPhotoHeartsView))
                )
            }
            val vgNewCouples = view.findViewById<FrameLayout>(R.id.vgNewCouples)
            if (vgNewCouples == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.vgNewCouples))
                )
            }
            val vgNewCouplesBottom = view.findViewById<CardView>(R.id.vgNewCouplesBottom)
            if (vgNewCouplesBottom == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.vgNewCouplesBottom))
                )
            }
            val vgUserName = view.findViewById<RelativeLayout>(R.id.vgUserName)
            if (vgUserName == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.vgUserName))
                )
            }
            // The root cast comes after all child checks, so a layout missing a child reports that
            // ID first, while a root that is not a CoordinatorLayout throws ClassCastException
            // only once every child was found. Arguments follow constructor order, and IDs map to
            // differently named fields: bwOfferHeart becomes offerButton, svRoot scrollView,
            // vgUserName userNameLayout.
            return HeartsPaymentBinding(
                    view as CoordinatorLayout,
                    bwOfferHeart,
                    CostForPaymentBinding(
                            root,
                            costForPaymentText
                    ),
                    popProgressView,
                    svRoot,
                    tvUserName,
                    userPhotoHeartsView,
                    vgNewCouples,
                    vgNewCouplesBottom,
                    vgUserName
            )
        }
    }
}
