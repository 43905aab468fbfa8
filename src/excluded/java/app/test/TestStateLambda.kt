/*
 * Dispatches a one-value callback by type code. Code 0 shows or hides a TestQuestionFragment
 * progress widget, code 1 adds or clears scroll listeners on a TestsListFragment list, and any
 * code other than 0 to 3 sets a TestSettingsFragment switch.
 */
package app.test

import app.settings.TestSettingsFragment
import app.tests.list.TestsListFragment
import yads.q96

// Runs one of several value handlers, chosen by [type].
class TestStateLambda(private val type: Int, private val target: Any) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (type) {
            0 -> {
                val questionFragment = target as TestQuestionFragment
                // Only a Boolean true shows the widget; null or false hides it. Reading
                // bindingLazy.value throws when the fragment has no view.
                questionFragment.bindingLazy.value.progressWidget.setVisible(value == true)
            }
            1 -> {
                val listFragment = target as TestsListFragment
                if (value == true) {
                    // Each true adds a new ScrollListener, so repeated true values stack listeners
                    // until a false clears them all.
                    listFragment.binding.testsList.addOnScrollListener(listFragment.ScrollListener())
                } else {
                    listFragment.binding.testsList.clearOnScrollListeners()
                }
            }
            2 -> {
                (target as u8.b_2).l = true
            }
            3 -> {
                return q96.a(target as u7.u_2, value as IntArray)
            }
            else -> {
                val settingsFragment = target as TestSettingsFragment
                settingsFragment.binding.settingSwitch.isChecked = (value as Boolean?) ?: false
            }
        }
        return Unit
    }
}
