/*
 * Inflates several app layouts through their generated bindings under the app theme and exercises
 * the custom views inside them. These are a switcher row and its check listener, a menu frame that
 * adds and clears rows, sympathy tabs tied to a ViewPager, and cards included in the search
 * screen. They also cover a hand-written binding over a settings layout and a phone input that
 * limits its digits by country. Each test inflates its own binding from a new themed context.
 */
package ru.dalmenix.search.databinding

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Country

@RunWith(RobolectricTestRunner::class)
class SwitcherAndMenuFrameBindingTest {

    // The app theme, as an activity gets it: the buttons in these layouts need a MaterialComponents theme.
    private val context: Context get() = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun switcherRowFindsItsViewsAndReportsClicks() {
        // The binding is inflated into a throwaway FrameLayout with attachToParent true.
        val binding = BooleanAdapterItemBinding.inflate(LayoutInflater.from(context), FrameLayout(context), true)
        val switcher = binding.booleanChecked
        assertEquals(R.id.boolean_checked, switcher.id)
        // setTitleText writes into the child view whose id is title.
        switcher.setTitleText("New messages")
        assertEquals("New messages", switcher.findViewById<android.widget.TextView>(R.id.title).text.toString())

        val reported = mutableListOf<Boolean>()
        switcher.setOnCheckListener { reported += it }
        // Checking from code does not call the check listener, as the empty report list shows;
        // only the click below reports.
        switcher.setChecked(true)
        assertTrue(switcher.isChecked)
        assertEquals(emptyList<Boolean>(), reported)

        // The click flips the state from true to false and reports the new value, false, exactly
        // once.
        switcher.performClick()
        assertFalse(switcher.checked)
        assertEquals(listOf(false), reported)
    }

    @Test
    fun disabledSwitcherIgnoresClicks() {
        val binding = FragmentMeldaRoBinding.inflate(LayoutInflater.from(context))
        val switcher = binding.switcherView
        val reported = mutableListOf<Boolean>()
        switcher.setOnCheckListener { reported += it }
        // While the switcher is disabled, a click neither checks it nor reports.
        switcher.isEnabled = false

        switcher.performClick()

        assertFalse(switcher.isChecked)
        assertEquals(emptyList<Boolean>(), reported)
    }

    @Test
    fun menuFrameStartsHiddenAndAddsRowsWithSeparators() {
        // The menu frame comes from the user-gifts layout and starts hidden as GONE.
        val binding = FragmentUserGiftsBinding.inflate(LayoutInflater.from(context))
        val menuFrame = binding.menuFrame
        assertSame(menuFrame, binding.root.findViewById(R.id.menuFrame))
        assertEquals(View.GONE, menuFrame.visibility)

        var changes = 0
        menuFrame.setOnChangeListener { changes++ }
        // One addItem puts two children in actionLayout, the row and its separator.
        menuFrame.addItem()
        assertEquals(2, menuFrame.actionLayout.childCount)
        menuFrame.toggleMenuVisible()
        assertEquals(View.VISIBLE, menuFrame.visibility)
        menuFrame.clearItems()
        assertEquals(0, menuFrame.actionLayout.childCount)
        // Three calls, addItem, toggleMenuVisible and clearItems, give two change callbacks.
        assertEquals(2, changes)
    }

    @Test
    fun sympathyTabsTurnThePagerAndFollowIt() {
        val binding = FragmentFenbefenMainBinding.inflate(LayoutInflater.from(context))
        val pager = binding.sympathyViewPager
        // A five-page adapter of empty views gives the tabs enough pages for the indices used
        // below.
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 5
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                View(container.context).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        // setViewPager ties the tabs to the pager, so clicks on the tabs move the pager and the
        // pager's position recolours the tabs.
        binding.vgTabs.setViewPager(pager)

        // Clicking the vgMutual tab moves the pager to page 3.
        binding.vgTabs.findViewById<View>(R.id.vgMutual).performClick()
        assertEquals(3, pager.currentItem)

        // Moving the pager to page 4 without animation gives tvRating the selected colour and
        // tvMutual the dimmed one.
        pager.setCurrentItem(4, false)
        val selected = context.getColor(R.color.taborOrangeDark)
        assertEquals(selected, binding.vgTabs.findViewById<TextView>(R.id.tvRating).currentTextColor)
        assertEquals(context.getColor(R.color.taborDark100_op50), binding.vgTabs.findViewById<TextView>(R.id.tvMutual).currentTextColor)
    }

    @Test
    fun searchScreenBindsItsIncludedCards() {
        val binding = FragmentFenbefenSearchBinding.inflate(LayoutInflater.from(context))
        // An included layout is reached through a nested binding whose root is the view found
        // under the include's id.
        assertSame(binding.searchPhotoBehind.root, binding.root.findViewById(R.id.searchPhotoBehind))
        // The root of the photo-behind card is cvPhotoBehind itself.
        assertSame(binding.searchPhotoBehind.cvPhotoBehind, binding.searchPhotoBehind.root)
        assertSame(binding.vgErrorLimit.root, binding.root.findViewById(R.id.vgErrorLimit))
        assertSame(binding.vpPhoto, binding.root.findViewById(R.id.vpPhoto))
    }

    @Test
    fun inputMessageFindsTheVoiceRecorder() {
        val binding = FragmentInputMessageBinding.inflate(LayoutInflater.from(context))
        assertSame(binding.voiceRecordingView, binding.root.findViewById(R.id.voiceRecordingView))
    }

    @Test
    fun messageSettingsLayoutBindsUnderBothItsBindings() {
        // The screen reads this layout through the hand-written binding; the generated one names the same views.
        val generated = FragmentMessagesSettingsBinding.inflate(LayoutInflater.from(context))
        // ProgressDialogBinding.bind reads the generated root, and its switcherA, groupB and
        // progress are the same view objects as the generated fields.
        val screen = app.ui.binding.ProgressDialogBinding.bind(generated.root)
        assertSame(generated.swMessagesFromMan, screen.switcherA)
        assertSame(generated.groupWithoutPhotoMessages, screen.groupB)
        assertSame(generated.popProgressView, screen.progress)
    }

    @Test
    fun restoreInputPhoneViewKeepsTheNumberToItsCountry() {
        val binding = FragmentRestorePasswordInputBinding.inflate(LayoutInflater.from(context))
        val phoneInput = binding.phoneInputView
        // phoneInputView exposes its own inner binding, through which the fields below are
        // reached.
        val phone = phoneInput.binding
        assertSame(phone.phoneEditText, binding.root.findViewById(R.id.phoneEditText))
        // The country code shown at first is +7.
        assertEquals("+7", phone.phoneCodeTextView.text.toString())

        // Longer than Russia's ten digits: the edit is refused.
        phone.phoneEditText.setText("900111223344")
        assertEquals("", phone.phoneEditText.text.toString())

        phoneInput.setError("Enter the phone")
        assertEquals(View.VISIBLE, phone.errorTextView.visibility)
        phone.phoneEditText.setText("9001112233")
        assertEquals(View.GONE, phone.errorTextView.visibility)
        // getCompletePhone joins the code's digits, without the plus, to the number: 7 and
        // 9001112233 give 79001112233, and the typed number has also cleared the error.
        assertEquals("79001112233", phoneInput.getCompletePhone())

        // Armenia takes eight digits: the number is cut to them.
        phoneInput.setCountry(Country.Armenia)
        // Switching to Armenia puts 374 in front and keeps the first eight typed digits, 90011122.
        assertEquals("37490011122", phoneInput.getCompletePhone())
    }
}
