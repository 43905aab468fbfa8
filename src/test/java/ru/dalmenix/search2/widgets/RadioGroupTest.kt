/*
 * Builds a RadioGroup with two RadioWidget children and clicks the inner RadioButton of each, as a
 * user would. It checks that only one widget stays checked, that getCheckedId follows the clicked
 * widget's id, and how often the group listener fires. The group is measured and laid out before
 * any click. The listener is attached only after that, so nothing from layout is counted.
 */
package ru.dalmenix.search2.widgets

import android.app.Application
import android.widget.RadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.dalmenix.search.R

@RunWith(RobolectricTestRunner::class)
class RadioGroupTest {

    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun checkingOneRadioUnchecksTheOthers() {
        val group = RadioGroup(context, Robolectric.buildAttributeSet().build())
        // Ids 1 and 2 are the values getCheckedId is expected to return for each widget.
        val first = RadioWidget(context).apply { id = 1 }
        val second = RadioWidget(context).apply { id = 2 }
        group.addView(first)
        group.addView(second)
        // The group finds its radios on layout.
        group.measure(0, 0)
        group.layout(0, 0, 100, 100)
        var changes = 0
        group.setOnCheckedListener(object : RadioGroup.OnCheckedListener {
            override fun onChecked() {
                changes++
            }
        })

        // The click goes to the RadioButton inside the widget, found by R.id.radioButton, rather
        // than to the widget itself.
        first.findViewById<RadioButton>(R.id.radioButton).performClick()
        assertEquals(1, group.getCheckedId())
        second.findViewById<RadioButton>(R.id.radioButton).performClick()
        assertFalse(first.isChecked)
        assertTrue(second.isChecked)
        assertEquals(2, group.getCheckedId())
        // Unchecking the first one from code is not reported again.
        assertEquals(2, changes)
    }

    @Test
    fun theListenerReadsTheNewSelection() {
        val group = RadioGroup(context, Robolectric.buildAttributeSet().build())
        val first = RadioWidget(context).apply { id = 1 }
        val second = RadioWidget(context).apply { id = 2 }
        group.addView(first)
        group.addView(second)
        group.measure(0, 0)
        group.layout(0, 0, 100, 100)
        // The first radio is checked before the listener is attached, so only the switch to the
        // second reaches it.
        first.findViewById<RadioButton>(R.id.radioButton).performClick()
        var seen = 0
        group.setOnCheckedListener(object : RadioGroup.OnCheckedListener {
            override fun onChecked() {
                // Reading getCheckedId inside the callback shows that the group has already stored
                // the new id when it reports the change.
                seen = group.getCheckedId()
            }
        })

        second.findViewById<RadioButton>(R.id.radioButton).performClick()
        assertEquals(2, seen)
    }
}
