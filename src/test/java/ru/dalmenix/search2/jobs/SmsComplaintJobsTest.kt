package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.services.ScreenNavigator
import billing.SmsComplaintFragment
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.PostBillingMobileSmsComplaintCommand
import ru.dalmenix.search2.data.MobileSmsComplaintData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.widgets.SelectWidget
import ru.dalmenix.search2.widgets.TextInputWidget
import stubs.api.SmsRoutes
import stubs.api.TaborApiStandIn

/**
 * The complaint about an SMS payment, from the main screen as a user reaches it: the refill
 * screen's SMS page (its price list and the text that credits the account) and its complaint
 * entry, which opens the form; a filled form sent to the stand-in and kept there, an empty field
 * refused on the form and nothing sent, a field the form lets through refused by the server with
 * its error shown. Then the rules the form rests on: the date checked against the month, the time
 * of day's ranges, and the server's date and time errors as the complaint command reads them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SmsComplaintJobsTest {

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

    private val navigator get() = ServiceLocator.getService(ScreenNavigator::class.java)
    private val ownId get() = ServiceLocator.getService(AuthorizationRepository::class.java).userId

    /** The screen a navigator call opened: in place, or in the activity it started. */
    private fun shown(activity: Activity): Activity {
        AppRunner.idle(500)
        if (shadowOf(activity).peekNextStartedActivity() == null) return activity
        return AppRunner.openStarted(activity)
    }

    private fun <T : Fragment> search(fragments: List<Fragment>, type: Class<T>): T? {
        for (fragment in fragments.reversed()) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            search(fragment.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
    }

    /** The refill screen as the balance menu opens it, on its SMS tab with the price list loaded. */
    private fun openSmsPrices(main: Activity): Activity {
        navigator.openBalance(main)
        val activity = shown(main)
        AppRunner.idle(3_000)
        activity.findViewById<View>(R.id.billingTabLayoutSmsLayout).performClick()
        AppRunner.waitFor("the SMS price list") { AppRunner.texts(activity).contains("DLX $ownId") }
        return activity
    }

    /** The complaint form as the SMS page's complaint entry opens it. */
    private fun openForm(): FragmentActivity {
        val main = AppRunner.openMainScreen(api)
        val prices = openSmsPrices(main)
        prices.findViewById<View>(R.id.writeUsView).performClick()
        val activity = AppRunner.openStarted(prices) as FragmentActivity
        AppRunner.waitFor("the complaint form") {
            search(activity.supportFragmentManager.fragments, SmsComplaintFragment::class.java)?.view != null
        }
        return activity
    }

    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<TextInputWidget>(id).setText(text)

    private fun pick(activity: Activity, id: Int, itemId: Int) {
        activity.findViewById<SelectWidget>(id).selectedId = itemId
    }

    /** Fills every field of the form, the day and month given; the first money-out answer is "yes". */
    private fun fill(activity: Activity, phone: String = "+79001234567", day: Int = 5, month: Int = 3) {
        type(activity, R.id.phoneNumberView, phone)
        type(activity, R.id.smsAnswerView, "Your balance is credited")
        type(activity, R.id.shortNumberView, "3116")
        type(activity, R.id.operatorView, "Alpha")
        type(activity, R.id.smsSentView, "DLX $ownId")
        pick(activity, R.id.dayView, day)
        pick(activity, R.id.monthView, month)
        type(activity, R.id.hourView, "14")
        type(activity, R.id.minView, "30")
        pick(activity, R.id.moneyOutView, 0)
        type(activity, R.id.problemView, "The coins never came")
        AppRunner.idle(1_000)
    }

    private fun send(activity: Activity) {
        activity.findViewById<View>(R.id.sendView).performClick()
        AppRunner.idle()
    }

    private fun errorOf(activity: Activity, id: Int) = activity.findViewById<ru.dalmenix.search2.widgets.FrameWidget>(id).error

    private fun dialogTexts(): List<String> {
        val dialog = ShadowDialog.getLatestDialog() ?: return emptyList()
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        if (dialog.isShowing) collect(dialog.window!!.decorView)
        return texts
    }

    @Test
    fun theSmsPagesComplaintEntryOpensTheForm() {
        val activity = openForm()
        AppRunner.record(activity, "sms-complaint-form")
        assertEquals(activity.getString(R.string.sms_complaint_short_number_hint), activity.findViewById<TextInputWidget>(R.id.shortNumberView).editText.hint.toString())
        assertTrue(AppRunner.texts(activity).contains(activity.getString(R.string.billing_mobile_complaint_sms_title)))
        assertTrue(AppRunner.texts(activity).containsAll(listOf(R.string.countryTitle, R.string.select_day, R.string.select_month, R.string.select_is_misappropriated_money).map { activity.getString(it) }))
        // The form asks the months by name and the money-out question as yes or no.
        assertEquals(12, activity.findViewById<SelectWidget>(R.id.monthView).items.size)
        assertEquals(2, activity.findViewById<SelectWidget>(R.id.moneyOutView).items.size)
    }

    @Test
    fun aFilledComplaintIsSentAndKept() {
        val activity = openForm()
        fill(activity)
        send(activity)
        AppRunner.waitFor("the complaint kept") { SmsRoutes.complaints(api, ownId).size == 1 }
        val complaint = SmsRoutes.complaints(api, ownId).single()
        assertEquals("+79001234567", complaint.get("phone").asString)
        assertEquals("3116", complaint.get("short_number").asString)
        assertEquals("Alpha", complaint.get("operator").asString)
        assertEquals("DLX $ownId", complaint.get("smstext").asString)
        assertEquals("Your balance is credited", complaint.get("answer").asString)
        assertEquals("yes", complaint.get("cash").asString)
        assertEquals("The coins never came", complaint.get("comments").asString)
        assertEquals(LocalDate.now().year, complaint.get("senddate(1i)").asInt)
        assertEquals(3, complaint.get("senddate(2i)").asInt)
        assertEquals(5, complaint.get("senddate(3i)").asInt)
        assertEquals(14, complaint.get("sendtime(4i)").asInt)
        assertEquals(30, complaint.get("sendtime(5i)").asInt)
        AppRunner.waitFor("the sent message") {
            ShadowToast.getTextOfLatestToast() == activity.getString(R.string.billing_mobile_complaint_sent_success)
        }
    }

    @Test
    fun anEmptyPhoneIsRefusedOnTheFormAndNothingIsSent() {
        val activity = openForm()
        fill(activity, phone = "")
        send(activity)
        val refused = activity.getString(R.string.billing_mobile_complaint_error_phone_number_is_empty)
        assertEquals(refused, errorOf(activity, R.id.phoneNumberView))
        assertTrue(AppRunner.texts(activity).contains(refused))
        assertEquals(0, SmsRoutes.complaints(api, ownId).size)
    }

    @Test
    fun aBlankPhoneTheFormLetsThroughIsRefusedByTheServerWithItsError() {
        val activity = openForm()
        // Only an empty field is refused on the form: spaces pass it and reach the server.
        fill(activity, phone = "   ")
        send(activity)
        AppRunner.waitFor("the server's error") { dialogTexts().contains("phone can't be blank") }
        assertEquals("", errorOf(activity, R.id.phoneNumberView))
        assertEquals(0, SmsRoutes.complaints(api, ownId).size)
    }

    @Test
    fun aDayTheMonthLacksIsRefusedAsAnInvalidDate() {
        val activity = openForm()
        fill(activity, day = 31, month = 4)
        send(activity)
        assertEquals(activity.getString(R.string.billing_mobile_complaint_error_invalid_date), errorOf(activity, R.id.requestDateView))
        assertTrue(activity.findViewById<SelectWidget>(R.id.dayView).holdErrorState)
        assertTrue(activity.findViewById<SelectWidget>(R.id.monthView).holdErrorState)
        assertEquals(0, SmsRoutes.complaints(api, ownId).size)
    }

    @Test
    fun aTimeOutOfRangeIsRefusedWithTheHoursMessageFirstAndClearedByTypingTheHour() {
        val activity = openForm()
        fill(activity)
        type(activity, R.id.minView, "60")
        send(activity)
        assertEquals(activity.getString(R.string.billing_mobile_complaint_error_minute_not_in_range), errorOf(activity, R.id.requestTimeView))

        // Both out of range: the hours are checked last, so their message stands.
        type(activity, R.id.hourView, "24")
        send(activity)
        assertEquals(activity.getString(R.string.billing_mobile_complaint_error_hours_is_not_in_range), errorOf(activity, R.id.requestTimeView))
        assertEquals(0, SmsRoutes.complaints(api, ownId).size)

        // Typing the hour again clears the shared message and the hour's own error state.
        type(activity, R.id.hourView, "12")
        AppRunner.idle(500)
        assertEquals("", errorOf(activity, R.id.requestTimeView))
        assertEquals(false, activity.findViewById<TextInputWidget>(R.id.hourView).holdErrorState)
        assertEquals(true, activity.findViewById<TextInputWidget>(R.id.minView).holdErrorState)
    }

    @Test
    fun theServersSendDateErrorGoesBeforeItsSendTimeError() {
        val command = PostBillingMobileSmsComplaintCommand(
            MobileSmsComplaintData("+79001234567", Country.Russia, "Alpha", "DLX 1", "3116", DateTime.now(), "Yes", true, "None")
        )
        fun error(fields: String) = TaborError(
            "POST", TaborHttpResponse(200, """{"errors":[{"sms_commerce":{$fields}}],"code_errors":[2003]}""".toByteArray())
        )
        val both = command.parseError(error(""""sendtime":["The time is wrong"],"putdate":["The date is wrong"]"""))
        assertEquals("The date is wrong", both.firstErrorText)
        val time = command.parseError(error(""""sendtime":["The time is wrong"]"""))
        assertEquals("The time is wrong", time.firstErrorText)
    }
}
