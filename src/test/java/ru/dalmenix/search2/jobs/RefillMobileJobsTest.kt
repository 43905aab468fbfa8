package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.services.ScreenNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import refill.MobileComplaintFragment
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.widgets.FrameWidget
import ru.dalmenix.search2.widgets.SelectWidget
import ru.dalmenix.search2.widgets.TextInputWidget
import stubs.api.SmsRoutes
import stubs.api.TaborApiStandIn

/**
 * The refill screen's page by mobile phone, from the main screen as a user reaches it: the rate the
 * stand-in answers, and its complaint entry, which opens the phone payment complaint; a filled
 * complaint sent to the stand-in and kept there. Then the form's date rule: a day the month doesn't
 * have is refused on the form and nothing is sent.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RefillMobileJobsTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        AppRunner.close()
        api.stop()
    }

    private val ownId get() = ServiceLocator.getService(AuthorizationRepository::class.java).userId

    /**
     * Looks at the newest fragment first and searches its children before the next older sibling;
     * returns the first instance of type, or null when none matches.
     */
    private fun <T : Fragment> search(fragments: List<Fragment>, type: Class<T>): T? {
        for (fragment in fragments.reversed()) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            search(fragment.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
    }

    /** The complaint form as the mobile page's complaint entry opens it, from the balance menu's refill screen. */
    private fun openForm(record: Boolean = false): FragmentActivity {
        val main = AppRunner.openMainScreen(api)
        ServiceLocator.getService(ScreenNavigator::class.java).openBalance(main)
        AppRunner.idle(500)
        val refill = shadowOf(main).peekNextStartedActivity()?.let { AppRunner.openStarted(main) } ?: main
        AppRunner.idle(3_000)
        refill.findViewById<View>(R.id.billingTabLayoutMobileLayout).performClick()
        val rate = refill.getString(R.string.refill_rate, "3")
        AppRunner.waitFor(rate) { AppRunner.texts(refill).contains(rate) }
        if (record) AppRunner.record(refill, "refill-mobile")
        // Only the recorded run also checks the coins field's hint.
        if (record) assertEquals(refill.getString(R.string.refill_mobile_coins_hint), refill.findViewById<TextInputWidget>(R.id.coinsText).editText.hint?.toString())
        refill.findViewById<View>(R.id.writeUsView).performClick()
        // The complaint entry starts another activity; openStarted brings it up, and the wait
        // below lasts until the form fragment has a view.
        val activity = AppRunner.openStarted(refill) as FragmentActivity
        AppRunner.waitFor("the complaint form") {
            search(activity.supportFragmentManager.fragments, MobileComplaintFragment::class.java)?.view != null
        }
        return activity
    }

    /**
     * Sets text straight on the widget, without key events.
     */
    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<TextInputWidget>(id).setText(text)

    private fun pick(activity: Activity, id: Int, itemId: Int) {
        // Selects by item id rather than by position in the list.
        activity.findViewById<SelectWidget>(id).selectedId = itemId
    }

    /** Fills the form, the day and month given; the money-out answer is the first, "yes". */
    private fun fillAndSend(activity: Activity, day: Int, month: Int) {
        type(activity, R.id.phoneNumberView, "+79001234567")
        type(activity, R.id.smsAnswerView, "Payment accepted")
        type(activity, R.id.paymentAmountView, "150")
        // Day and month are picked separately, so a date such as 31 of month 4 can be chosen and
        // is left to the form's own check.
        pick(activity, R.id.dayView, day)
        pick(activity, R.id.monthView, month)
        type(activity, R.id.hourView, "14")
        type(activity, R.id.minView, "30")
        pick(activity, R.id.moneyOutView, 0)
        type(activity, R.id.problemView, "The coins never came")
        AppRunner.idle(500)
        activity.findViewById<View>(R.id.sendView).performClick()
        AppRunner.idle()
    }

    @Test
    fun theMobilePagesComplaintIsSentAndKept() {
        val activity = openForm(record = true)
        // The money-out question offers exactly two items, in this order.
        assertEquals(listOf("Yes", "No"), activity.findViewById<SelectWidget>(R.id.moneyOutView).items.map { it.name })
        AppRunner.record(activity, "refill-mobile-complaint")
        // Labels are taken from resources, so the check follows the app's wording for the day,
        // month and money-out prompts.
        assertTrue(AppRunner.texts(activity).containsAll(listOf(R.string.select_day, R.string.select_month, R.string.select_is_misappropriated_money).map { activity.getString(it) }))
        assertEquals(activity.getString(R.string.mobile_complaint_amount_hint), activity.findViewById<TextInputWidget>(R.id.paymentAmountView).editText.hint.toString())
        fillAndSend(activity, 5, 3)
        // One send must leave exactly one complaint for the account.
        AppRunner.waitFor("the complaint kept") { SmsRoutes.phoneComplaints(api, ownId).size == 1 }
        val kept = SmsRoutes.phoneComplaints(api, ownId)[0]
        assertEquals("+79001234567", kept.get("phone").asString)
        assertEquals("yes", kept.get("cash").asString)
        assertEquals(150, kept.get("cash_sum").asInt)
        // The month picked, 3, comes back under "senddate(2i)", and the amount typed as "150" is
        // kept as the number 150.
        assertEquals(3, kept.get("senddate(2i)").asInt)
    }

    @Test
    fun aDayTheMonthDoesntHaveIsRefusedOnTheForm() {
        val activity = openForm()
        fillAndSend(activity, 31, 4)
        assertTrue(activity.findViewById<FrameWidget>(R.id.requestDateView).error.isNotEmpty())
        assertTrue(SmsRoutes.phoneComplaints(api, ownId).isEmpty())
    }
}
