/*
 * Dispatches a one-value observer callback by type code. Code 0 appends a list to a
 * TestQuestionFragment's adapter, code 1 shows or hides a TestsListFragment loader, and any other
 * code sets a TestSettingsFragment switch. Every branch casts the stored fragment, so a code
 * paired with the wrong fragment type throws.
 */
package app.test

import android.view.View
import androidx.fragment.app.Fragment
import app.settings.TestSettingsFragment
import app.tests.list.TestsListFragment

// Runs one of several value handlers, chosen by [type].
class TestListLambda(private val fragment: Fragment, private val type: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (type) {
            0 -> {
                val questionFragment = fragment as TestQuestionFragment
                val list = value as List<Any?>?
                if (list != null) {
                    val adapter = questionFragment.mAdapter
                    adapter.items.addAll(list)
                    // The inserted range starts at the old size. With 3 items already present and
                    // 2 added, it starts at 3 and spans 2.
                    adapter.notifyItemRangeInserted(adapter.items.size - list.size, list.size)
                }
            }
            1 -> {
                val listFragment = fragment as TestsListFragment
                listFragment.binding.loaderLayout.root.visibility = if (value == true) View.VISIBLE else View.GONE
            }
            else -> {
                val settingsFragment = fragment as TestSettingsFragment
                settingsFragment.binding.manMessagesSwitch.isChecked = (value as Boolean?) ?: false
            }
        }
        return Unit
    }
}
