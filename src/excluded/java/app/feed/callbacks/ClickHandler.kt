/*
 * Routes a click by kind: kind 0 opens topics from a TestResultFragment host, and any other kind
 * dismisses a ThemeSelectDialog host, so a mismatched host throws ClassCastException.
 */
package app.feed.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import ru.dalmenix.search2.activities.feeds.edit.ThemeSelectDialog

class ClickHandler(private val host: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> { val h = host as TestResultFragment; h.mTransition.openTopics(h.requireActivity()) }
            else -> { val s = host as ThemeSelectDialog; s.dismiss() }
        }
    }
}
