/*
 * Handles a click by kind: kind 0 opens a test from a TestResultFragment host, and other kinds
 * hand the ThemeSelectDialog's selected id to its activity, then dismiss it.
 */
package app.feed.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import ru.dalmenix.search2.activities.feeds.edit.ThemeSelectDialog

class DialogClickListener(private val host: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Reading lazyUserId.value runs its initializer on first access, and the result must
            // be a Number or the cast throws.
            0 -> { val h = host as TestResultFragment; h.mTransition.openTest(h.requireActivity(), (h.lazyUserId.value as Number).toLong(), 255) }
            else -> { val s = host as ThemeSelectDialog; (s.activity as ThemeSelectDialog.ThemeSelectProcessor).onThemeSelected(s.themeSelectWidget.selectedId); s.dismiss() }
        }
    }
}
