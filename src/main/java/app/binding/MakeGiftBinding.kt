/*
 * Binds a CoordinatorLayout-rooted layout holding a large primary button, a menu frame, a progress
 * widget, a RecyclerView and two FrameLayout containers. The ids are checked in constructor order,
 * and the first one missing stops bind with a NullPointerException that carries its resource name.
 * Each view is cast to its declared type, so a mismatch throws ClassCastException.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame

/**
 * Field names differ from layout ids: bwMakeGift becomes makeGiftButton, rvUserGifts becomes
 * userGiftsRecyclerView, vgEmptyState becomes emptyStateContainer, and vgMakeGift becomes
 * makeGiftContainer.
 */
class MakeGiftBinding(
    val rootView: CoordinatorLayout,
    val makeGiftButton: PrimaryButtonL,
    val menuFrame: TaborMenuFrame,
    val popProgressView: PopProgressWidget,
    val userGiftsRecyclerView: RecyclerView,
    val emptyStateContainer: FrameLayout,
    val makeGiftContainer: FrameLayout
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View): MakeGiftBinding {
            val id = R.id.bwMakeGift
            // The button must be a PrimaryButtonL; a PrimaryButtonS under this id would fail the
            // cast.
            val makeGiftButton = ViewBindings.findChildViewById(view, id) as PrimaryButtonL?
            if (makeGiftButton == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id)))
            }
            val id1 = R.id.menuFrame
            val menuFrame = ViewBindings.findChildViewById(view, id1) as TaborMenuFrame?
            if (menuFrame == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id1)))
            }
            val id2 = R.id.popProgressView
            val popProgressView = ViewBindings.findChildViewById(view, id2) as PopProgressWidget?
            if (popProgressView == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id2)))
            }
            val id3 = R.id.rvUserGifts
            val userGiftsRecyclerView = ViewBindings.findChildViewById(view, id3) as RecyclerView?
            if (userGiftsRecyclerView == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id3)))
            }
            val id4 = R.id.vgEmptyState
            // Both vgEmptyState and vgMakeGift must be FrameLayouts, so changing either container
            // type in the layout needs a matching change here.
            val emptyStateContainer = ViewBindings.findChildViewById(view, id4) as FrameLayout?
            if (emptyStateContainer == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id4)))
            }
            val id5 = R.id.vgMakeGift
            val makeGiftContainer = ViewBindings.findChildViewById(view, id5) as FrameLayout?
            if (makeGiftContainer == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id5)))
            }
            // The root must be a CoordinatorLayout. The two FrameLayout arguments go in the order
            // empty state, then make gift, matching the constructor.
            return MakeGiftBinding((view as CoordinatorLayout), makeGiftButton,
                    menuFrame, popProgressView, userGiftsRecyclerView, emptyStateContainer,
                    makeGiftContainer)
        }
    }
}
