/*
 * Checks that the ItemFaqFeedbackBinding layout inflates and finds its views by id, and that some
 * app string resources format their arguments, including strings reached through the ResourceIds
 * and ResourceIds3 constant classes.
 */
package ru.dalmenix.search.databinding

import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resources.ResourceIds
import resources.ResourceIds3
import ru.dalmenix.search.R

@RunWith(RobolectricTestRunner::class)
class ItemFaqFeedbackBindingTest {

    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun inflatedBindingFindsItsViews() {
        val parent = FrameLayout(context)
        // With attachToParent true, the binding's root is added as the parent's first child.
        val binding = ItemFaqFeedbackBinding.inflate(LayoutInflater.from(context), parent, true)

        assertSame(binding.root, parent.getChildAt(0))
        assertEquals(R.id.tvAbout, binding.tvAbout.id)
        assertEquals(R.id.tvWriteToModerator, binding.tvWriteToModerator.id)
        assertSame(binding.writeModeratorLayout, binding.root.findViewById(R.id.writeModeratorLayout))
    }

    @Test
    fun stringAndPluralTakeTheirArguments() {
        // Only the end of the text is checked, so the wording before the path can change without
        // breaking this test.
        val text = context.getString(R.string.downloaded_url, "/sdcard/a.jpg")
        assertTrue(text, text.endsWith("/sdcard/a.jpg"))

        // Quantity 3 picks the plural form, and the argument 3 fills its number, which leads the
        // text.
        val days = context.resources.getQuantityString(R.plurals.days, 3, 3)
        assertTrue(days, days.startsWith("3 "))
    }

    @Test
    fun numericStringIdsKeepTheirValues() {
        // The same id name must resolve to the same value in both constant classes.
        assertEquals(ResourceIds.id2131887476, ResourceIds3.id2131887476)

        // This string takes one number argument, and the number passed appears in its text.
        val footer = context.getString(ResourceIds3.id2131888988, 2026)
        assertTrue(footer, footer.contains("2026"))
    }
}
