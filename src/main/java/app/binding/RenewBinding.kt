/*
 * Binds a ConstraintLayout-rooted layout holding a renew button, a content Group, a progress
 * widget, a switcher and two divider views. bind checks seven ids in order and throws
 * NullPointerException naming the first missing one. Only six of the views are passed on to the
 * returned binding.
 */
package app.binding

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.SwitcherWidget

/**
 * contentGroup comes from the layout id groupContent, and the two dividers are plain Views of any
 * widget type.
 */
class RenewBinding(
    val rootView: ConstraintLayout,
    val renewButton: PrimaryButtonL,
    val contentGroup: Group,
    val popProgressView: PopProgressWidget,
    val switcherView: SwitcherWidget,
    val renewDivider: View,
    val switcherDivider: View
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View): RenewBinding {
            val id = R.id.bwRenew
            val renewButton = ViewBindings.findChildViewById(view, id) as PrimaryButtonL?
            if (renewButton == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id)))
            }
            val id1 = R.id.groupContent
            val groupContent = ViewBindings.findChildViewById(view, id1) as Group?
            if (groupContent == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id1)))
            }
            val id2 = R.id.popProgressView
            val popProgressView = ViewBindings.findChildViewById(view, id2) as PopProgressWidget?
            if (popProgressView == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id2)))
            }
            val id3 = R.id.switcherView
            val switcherView = ViewBindings.findChildViewById(view, id3) as SwitcherWidget?
            if (switcherView == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id3)))
            }
            // tvSubTitle must exist and be a TextView for bind to succeed, but it is not passed to
            // the constructor.
            val id4 = R.id.tvSubTitle
            val tvSubTitle = ViewBindings.findChildViewById(view, id4) as TextView?
            if (tvSubTitle == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id4)))
            }
            val id5 = R.id.vRenewDivider
            // The explicit View type argument means no cast is made, so any widget type works for
            // this divider and the next one.
            val vRenewDivider = ViewBindings.findChildViewById<View>(view, id5)
            if (vRenewDivider == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id5)))
            }
            val id6 = R.id.vSwitcherDivider
            val vSwitcherDivider = ViewBindings.findChildViewById<View>(view, id6)
            if (vSwitcherDivider == null) {
                throw NullPointerException("Missing required view with ID: "
                    .plus(view.resources.getResourceName(id6)))
            }
            // The ConstraintLayout cast on the root is the last check. Arguments follow the
            // constructor order, with groupContent filling contentGroup.
            return RenewBinding((view as ConstraintLayout), renewButton, groupContent,
                    popProgressView, switcherView, vRenewDivider, vSwitcherDivider)
        }
    }
}
