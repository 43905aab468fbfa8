/*
 * Function object whose behaviour is chosen by kind. Kind 0 runs action and ignores its argument.
 * Any other kind wires action into the click listeners of the FrameLayout's children tagged
 * swipe_ad_discard and swipe_ad_close.
 */
package app.registration.compose

import android.view.View
import android.widget.FrameLayout
import app.ads.ui.AdTouchListener
import app.ads.ui.ClickListenerAdapter
import app.ads.ui.SwipeTouchListener
import app.email.EmailDialogClickListener

private class MultiActionLambda(
    private val kind: Int,
    private val action: () -> Unit,
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                action()
            }

            else -> {
                // arg must be a FrameLayout; anything else, including null, makes this cast throw.
                val item = arg as FrameLayout
                // Either tagged child may be absent; the let blocks skip a missing one, so a
                // layout with neither tag gets no listeners.
                item.findViewWithTag<View?>("swipe_ad_discard")?.let {
                    it.setOnClickListener(
                        EmailDialogClickListener(
                            1,
                            action
                        )
                    )
                    it.setOnTouchListener(SwipeTouchListener())
                }
                item.findViewWithTag<View?>("swipe_ad_close")?.let {
                    it.setOnClickListener(
                        ClickListenerAdapter(action)
                    )
                    it.setOnTouchListener(AdTouchListener())
                }
            }
        }
    }
}
