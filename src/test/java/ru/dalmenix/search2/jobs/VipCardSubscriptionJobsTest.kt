package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.subscription.ui.CloudsBillingViewModel
import app.services.ScreenNavigator
import app.vip.SavedCardSubscriptionFragment
import app.vip.SubscriptionFragment
import app.vip.VipBenefitsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.MoneyRoutes
import stubs.api.TaborApiStandIn

/**
 * The VIP card subscription, from the navigator's VIP link of an account whose card VIP
 * subscription ended (the stand-in's lapseVip) and which keeps a saved card: the card
 * subscription screen with the VIP benefits and the card plans, a plan picked and bought, the
 * saved card picked, and the payment declined by the server. No VIP is ever given.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VipCardSubscriptionJobsTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        try {
            AppRunner.close()
        } finally {
            api.stop()
        }
    }

    private inline fun <reified T : Fragment> fragment(activity: Activity): T? =
        find((activity as FragmentActivity).supportFragmentManager.fragments, T::class.java)

    /**
     * Depth-first: each fragment is checked before its children, so the first match in list order
     * wins; null when none matches.
     */
    private fun <T : Fragment> find(fragments: List<Fragment>, type: Class<T>): T? {
        for (fragment in fragments) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            find(fragment.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
    }

    private fun dialogTexts(): List<String> {
        // No dialog yet gives an empty list, so the wait just polls again.
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return emptyList()
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        // A dismissed dialog yields no texts, so only a showing one can satisfy the wait.
        if (dialog.isShowing) collect(dialog.window!!.decorView)
        return texts
    }

    /**
     * Each Compose host view is found as a ViewRootForTest; unmerged nodes keep each radio button
     * and text label as its own node.
     */
    private fun composeNodes(root: View): List<SemanticsNode> {
        val roots = mutableListOf<ViewRootForTest>()
        fun walk(view: View) {
            if (view is ViewRootForTest) roots.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
    }

    private fun click(node: SemanticsNode) {
        // Runs the node's click action directly instead of a touch; it throws if the node has no
        // action, then idles so the click's work completes.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppRunner.idle()
    }

    @Test
    fun aLapsedSubscriberPaysAVipPlanWithASavedCardAndIsDeclined() {
        val vera = AppRunner.register(api, "Vera", "2")
        val id = vera.getLong("id")
        MoneyRoutes.lapseVip(api, id, "vip30day")
        // The stored card's first six 411111 and last four 1111 become the masked number 4111 11**
        // **** 1111 that the saved card screen is awaited with.
        MoneyRoutes.saveCard(api, id, "visa", "411111", "1111", "2030-12-01")
        AppRunner.signIn(vera.getString("login"))
        val main = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        // Only the activity start is awaited here, since peek leaves the intent queued for
        // openStarted to open.
        ServiceLocator.getService(ScreenNavigator::class.java).openVip(main)
        // The profile screen the start shows has an overlapped toolbar, so the screen opens in its own activity.
        AppRunner.waitFor("the card subscription started") {
            shadowOf(main).peekNextStartedActivity()?.getSerializableExtra("FRAGMENT_CLASS_EXTRA") == SubscriptionFragment::class.java
        }
        val screen = AppRunner.openStarted(main)
        AppRunner.waitFor("the card subscription") { fragment<SubscriptionFragment>(screen) != null }
        val buy = screen.getString(R.string.vipButtonEco)
        AppRunner.waitFor("the VIP benefits with the card plans") {
            fragment<VipBenefitsFragment>(screen) != null && AppRunner.texts(screen).contains(buy) &&
                AppRunner.texts(screen).any { it.contains(screen.getString(R.string.vipRusCardPriceButton)) }
        }
        AppRunner.record(screen, "vip-card-plans")
        // The buy button reads the saved cards the screen has loaded by then: a click before goes to the card form.
        val host = fragment<SubscriptionFragment>(screen)!!
        // The view model is taken from the host fragment, the owner whose loaded cards the buy
        // button reads.
        AppRunner.waitFor("the saved cards loaded") { ViewModelProvider(host)[CloudsBillingViewModel::class.java].paymentCards.isNotEmpty() }
        val page = fragment<VipBenefitsFragment>(screen)!!.requireView()
        val plans = composeNodes(page).filter { it.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton }
        // Exactly three card plans are expected; the second, plans[1], is picked.
        assertEquals(3, plans.size)
        click(plans[1])
        // The buy button: the clickable under its label that is no plan (the plans scroll on beneath it).
        val label = composeNodes(page).first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == buy } == true }
        // The last matching node in the list is the one clicked, so that of all clickables under
        // the label's centre, the buy button is the one chosen.
        click(composeNodes(page).last { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Role) != Role.RadioButton &&
                node.boundsInRoot.contains(label.boundsInRoot.center)
        })
        AppRunner.waitFor("the saved card") {
            fragment<SavedCardSubscriptionFragment>(screen)?.view != null && AppRunner.texts(screen).contains("4111 11** **** 1111")
        }
        AppRunner.record(screen, "vip-card-saved")
        // The buy view pays with the saved card shown, so the server's decline comes back as a
        // dialog.
        screen.findViewById<View>(R.id.buyView).performClick()
        AppRunner.waitFor("the declined payment") { dialogTexts().any { it.contains("Payment declined") } }
        assertEquals(false, MoneyRoutes.vipRenews(api, id))
    }
}
