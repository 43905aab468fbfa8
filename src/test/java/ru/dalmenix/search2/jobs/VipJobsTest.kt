package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import app.transition.TransitionManager
import app.vip.VipCloudsSubscribeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.services.ScreenNavigator
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.widgets.SelectWidget
import ru.dalmenix.search2.widgets.SwitcherWidget
import stubs.api.MoneyRoutes
import stubs.api.TaborApiStandIn
import stubs.api.VipSettingsRoutes

/**
 * The VIP jobs as a user does them from the main screen: a VIP subscriber opens the VIP screen
 * (the navigator's VIP link) on its settings and turns the subscription's auto-renewal off and on
 * again, each change only once its warning is agreed to; the VIP settings' auto-renewal link leads
 * there too, and the messages filter set there is read back on reopening, its fields shown only
 * while it is on; an account without VIP gets the VIP offer instead. VIP is set only by the test's own call on the stand-in (MoneyRoutes.grantVip).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VipJobsTest {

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

    private val transition get() = ServiceLocator.getService(TransitionManager::class.java)
    private val ownId get() = ServiceLocator.getService(AuthorizationRepository::class.java).userId

    /** The screen the VIP link starts, as the app's link to VIP opens it. */
    private fun openVipLink(main: Activity) {
        transition.openVip(main, true)
        AppRunner.waitFor("the VIP screen started") { shadowOf(main).peekNextStartedActivity() != null }
    }

    /** The VIP settings of a subscriber, its auto-renewal shown. */
    private fun openVipSettings(main: Activity): Activity {
        openVipLink(main)
        val activity = AppRunner.openStarted(main)
        waitForText(activity, R.string.vip_settings_autoupdate_enabled)
        return activity
    }

    private fun waitForText(activity: Activity, text: Int) {
        val shown = activity.getString(text)
        AppRunner.waitFor(shown) { AppRunner.texts(activity).contains(shown) }
    }

    /** Clicks the auto-renewal switch and answers its warning with the dialog's [button]. */
    private fun switchAutoRenewal(activity: Activity, button: Int) {
        activity.findViewById<SwitcherWidget>(R.id.autoUpdateView).performClick()
        AppRunner.waitFor("the warning") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        AppRunner.idle()
    }

    @Test
    fun aVipSubscriberTurnsAutoRenewalOffAndOn() {
        val main = AppRunner.openMainScreen(api)
        MoneyRoutes.grantVip(api, ownId, "vip30day")
        val activity = openVipSettings(main)
        AppRunner.record(activity, "vip-settings")
        assertTrue("Auto-renewal" in AppRunner.texts(activity))
        assertTrue(activity.findViewById<SwitcherWidget>(R.id.autoUpdateView).isChecked)

        switchAutoRenewal(activity, R.id.buttonPositive)
        waitForText(activity, R.string.vip_settings_autoupdate_disabled)
        assertEquals(false, MoneyRoutes.vipRenews(api, ownId))
        AppRunner.record(activity, "vip-settings-off")

        switchAutoRenewal(activity, R.id.buttonPositive)
        waitForText(activity, R.string.vip_settings_autoupdate_enabled)
        assertEquals(true, MoneyRoutes.vipRenews(api, ownId))
        assertTrue(activity.findViewById<SwitcherWidget>(R.id.autoUpdateView).isChecked)
    }

    @Test
    fun aDeclinedWarningLeavesAutoRenewalOn() {
        val main = AppRunner.openMainScreen(api)
        MoneyRoutes.grantVip(api, ownId, "vip30day")
        val activity = openVipSettings(main)

        switchAutoRenewal(activity, R.id.buttonNegative)
        assertEquals(true, MoneyRoutes.vipRenews(api, ownId))
        assertTrue(activity.findViewById<SwitcherWidget>(R.id.autoUpdateView).isChecked)
        assertTrue(AppRunner.texts(activity).contains(activity.getString(R.string.vip_settings_autoupdate_enabled)))
    }

    @Test
    fun theVipSettingsAutoRenewalLinkOpensTheSubscriptionSettings() {
        val main = AppRunner.openMainScreen(api)
        MoneyRoutes.grantVip(api, ownId, "vip30day")
        // Forced: the profile the app holds learns of the VIP only at its next load.
        ServiceLocator.getService(ScreenNavigator::class.java).openVipSettings(main, true)
        val first = AppRunner.openStarted(main)
        AppRunner.waitFor("the VIP end date") { first.findViewById<TextView>(R.id.vipActiveToTextView)?.text?.isNotEmpty() == true }
        val filterFields = listOf("Age", "Country", "Sex", "Photo")
        AppRunner.record(first, "vip-settings-filter-off")
        assertTrue(AppRunner.texts(first).none { it in filterFields })
        // The messages filter turned on shows its fields; messages from women only, kept after reopening.
        first.findViewById<View>(R.id.filterView).performClick()
        assertTrue(AppRunner.texts(first).containsAll(filterFields))
        // Each change is saved at once; the switch's save is kept before the sex is chosen, as a user's pace orders them.
        AppRunner.waitFor("the filter switched on") { VipSettingsRoutes.messagesFilter(api, ownId)?.contains("\"messages_filter\":\"on\"") == true }
        val sex = first.findViewById<SelectWidget>(R.id.gender_select)
        AppRunner.waitFor("the sex list open to a choice") { !SelectWidget.peekSkipSelectListener(sex) }
        sex.findViewById<Spinner>(R.id.spinner).setSelection(2)
        AppRunner.waitFor("the filter kept") { VipSettingsRoutes.messagesFilter(api, ownId)?.contains("\"sex\":\"2\"") == true }
        first.finish()
        ServiceLocator.getService(ScreenNavigator::class.java).openVipSettings(main, true)
        val settings = AppRunner.openStarted(main)
        AppRunner.waitFor("the filter read back") {
            settings.findViewById<SwitcherWidget>(R.id.filterView).isChecked && settings.findViewById<SelectWidget>(R.id.gender_select).selectedId == 2
        }
        AppRunner.waitFor("the auto-renewal link") { settings.findViewById<View>(R.id.vipAutoUpdateSettingsTextView)?.isShown == true }
        // Scrolled down to the messages filter, as a user reads on to it.
        settings.findViewById<View>(R.id.filterView).let { (it.parent.parent as ScrollView).scrollTo(0, it.top) }
        AppRunner.record(settings, "vip-settings-main")
        assertTrue(AppRunner.texts(settings).contains(settings.getString(R.string.vip_settings_autoupdate_title)))
        assertTrue(AppRunner.texts(settings).containsAll(filterFields))
        assertEquals("Subscription", settings.findViewById<TextView>(R.id.vipAutoUpdateSettingsTextView).text.toString())
        settings.findViewById<View>(R.id.vipAutoUpdateSettingsTextView).performClick()
        AppRunner.waitFor("the subscription settings started") { shadowOf(settings).peekNextStartedActivity() != null }
        val subscription = AppRunner.openStarted(settings)
        waitForText(subscription, R.string.vip_settings_autoupdate_enabled)
        AppRunner.record(subscription, "vip-settings-auto-renewal")
    }

    @Test
    fun anAccountWithoutVipIsOfferedVipInsteadOfItsSettings() {
        val main = AppRunner.openMainScreen(api)
        openVipLink(main)
        val started = shadowOf(main).peekNextStartedActivity()
        assertEquals(VipCloudsSubscribeFragment::class.java, started.getSerializableExtra("FRAGMENT_CLASS_EXTRA"))
        assertNull(MoneyRoutes.vipRenews(api, ownId))
    }
}
