/*
 * Builds a new dropdown popup under the anchor view on every click. Both entries get click
 * listeners that receive the popup so they can act on it.
 */
package feeds

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.feed6.drawableLeft
import ru.dalmenix.search.R

class FeedToolbarClickListener(
    private val toolbarOwner: FeedsFragment,
    private val anchorView: View,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val view = toolbarOwner.layoutInflater.inflate(R.layout.view_feeds_toolbar_popup, null) as ViewGroup

        // The popup has a fixed size of 248 by 116 dp, converted to pixels; at density 2.0 that is
        // 496 by 232.
        val popupWindow = PopupWindow(
            view,
            toolbarOwner.resources.let { (248 * it.displayMetrics.density).toInt() },
            toolbarOwner.resources.let { (116 * it.displayMetrics.density).toInt() }
        )
        // Because the popup is focusable and outside-touchable, a tap outside it dismisses it.
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The feeds entry is styled as the current one. Clearing the tint list lets the orange
        // icon keep its own colours.
        view.findViewById<TextView>(R.id.tvFeeds).run {
            drawableLeft = toolbarOwner.requireContext().getDrawable(R.drawable.icn_sm_feed_orange)
            compoundDrawableTintList = null
            setTextColor(toolbarOwner.requireContext().getColor(R.color.tabor_base_colored_primary_text_color))
            setOnClickListener(ActionClickListener(0, popupWindow))
        }
        view.findViewById<TextView>(R.id.tvMyFeeds).run {
             setOnClickListener(ShareOptionClickListener(toolbarOwner, popupWindow))
        }
        popupWindow.showAsDropDown(anchorView)
    }

}
