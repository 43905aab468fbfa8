package store

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.delegates.ServiceDelegate
import app.feed6.drawableLeft
import app.feeds.FeedsFragment
import app.settings2.MyFeedsFragment
import app.transition.TransitionManager
import ru.dalmenix.search.R

/**
 * The title of the user's own posts opens the feeds popup under [anchor]: the feed, or these posts
 * (marked, as the screen open, so a tap only closes the popup).
 */
class ClickRouter(private val kind: Int, private val fragment: MyFeedsFragment, private val anchor: View) :
    View.OnClickListener {
    private val transition by ServiceDelegate(TransitionManager::class.java)

    override fun onClick(v: View?) {
        val context = fragment.requireContext()
        val view = fragment.layoutInflater.inflate(R.layout.view_feeds_toolbar_popup, null) as ViewGroup
        // 248 x 116 dp: at density 2.0 that is 496 x 232 px.
        val density = fragment.resources.displayMetrics.density
        val popupWindow = PopupWindow(view, (248 * density).toInt(), (116 * density).toInt())
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // A tap outside dismisses the popup only with a background set.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view.findViewById<TextView>(R.id.tvFeeds).setOnClickListener {
            transition.openFragment(fragment.requireActivity(), FeedsFragment())
            popupWindow.dismiss()
        }
        view.findViewById<TextView>(R.id.tvMyFeeds).run {
            drawableLeft = ContextCompat.getDrawable(context, R.drawable.icn_sm_profile_orange)
            compoundDrawableTintList = null
            setTextColor(ContextCompat.getColor(context, R.color.tabor_base_colored_primary_text_color))
            setOnClickListener { popupWindow.dismiss() }
        }
        popupWindow.showAsDropDown(anchor)
    }
}
