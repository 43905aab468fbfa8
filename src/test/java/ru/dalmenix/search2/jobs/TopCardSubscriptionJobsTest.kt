/*
 * Runs the app under Robolectric against a local API started for each test and walks the
 * top-of-search subscription purchase through its real screens. openPlans does the setup for every
 * test. It registers and signs in an account, sets the account's offer on the server and, when
 * asked, a saved card, all before the app launches. It then opens the plans and waits for their
 * prices. Each test goes on to the card form or the saved-card list and ends by asking the server,
 * through ProfileUpRoutes.topRenews, whether a top subscription exists. The helpers turn visible
 * text into click targets across fragments, dialogs, Compose semantics and RecyclerView rows.
 */
package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.billing.CardEntryFragment
import app.billing.CardSelectFragment
import app.billing.ProfileListFragment
import app.billing.SubscriptionPlansFragment
import app.subscription.ui.CloudsBillingViewModel
import app.transition.TransitionManager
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
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.privacy_policy.PrivacyPolicyFragment
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.MoneyRoutes
import stubs.api.ProfileUpRoutes
import stubs.api.TaborApiStandIn

/**
 * The top-of-search card subscription, from the profile-up link of an account to which the stand-in
 * offers the top plans and which holds none: the plans screen with its plans, the preselected plan
 * taken on to the card form (no saved card), whose typed card is refused as the card SDK stand-in
 * makes no payment packet of it; with a saved card the plan goes to the saved-card list instead,
 * and paying with that card is declined by the server. No top subscription is ever active.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TopCardSubscriptionJobsTest {

    /**
     * Assigned anew in setUp before each test; being lateinit, any use before setUp throws.
     */
    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        // The port is fixed, so the previous test's server must already be stopped; tearDown
        // ensures that.
        api = TaborApiStandIn.start(8080)
        // Granted on the application's shadow so the app already holds POST_NOTIFICATIONS when its
        // first screen opens.
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        // try/finally stops the server even when closing the app throws, so the next test can bind
        // port 8080 again.
        try {
            AppRunner.close()
        } finally {
            api.stop()
        }
    }

    /**
     * The reified T lets callers write fragment<X>(activity); the cast throws ClassCastException
     * if the activity is not a FragmentActivity.
     */
    private inline fun <reified T : Fragment> fragment(activity: Activity): T? =
        find((activity as FragmentActivity).supportFragmentManager.fragments, T::class.java)

    /**
     * Depth-first in manager order, and a fragment is checked before its children. The first match
     * wins, so with two instances of T the one earlier in the list is returned. Gives null when
     * nothing matches, including for an empty list.
     */
    private fun <T : Fragment> find(fragments: List<Fragment>, type: Class<T>): T? {
        for (fragment in fragments) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            find(fragment.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
    }

    /**
     * Texts of the most recently created dialog. The result is empty when no dialog was ever
     * created or the latest one is no longer showing, so a dismissed dialog's text is never
     * returned.
     */
    private fun dialogTexts(): List<String> {
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return emptyList()
        val texts = mutableListOf<String>()
        // Keeps each non-blank TextView text in tree order; visibility is not checked, so hidden
        // views count too.
        fun collect(view: View) {
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        if (dialog.isShowing) collect(dialog.window!!.decorView)
        return texts
    }

    /** Clicks the Compose control that shows [text]. */
    private fun clickComposeText(activity: Activity, text: String) {
        // Gathers every Compose root under the decor view, because a screen can host several
        // Compose views and each has its own semantics tree.
        val roots = mutableListOf<ViewRootForTest>()
        fun walk(view: View) {
            if (view is ViewRootForTest) roots.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        // Unmerged nodes keep a label's text node separate from the clickable node around it,
        // which the lookup below relies on.
        val nodes = roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
        // Matches whole text only; first throws NoSuchElementException when no node shows exactly
        // this string.
        val label = nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // The target is the first clickable node whose bounds contain the label's centre. Example:
        // a button with a child text node has no OnClick on the text, but the button's bounds
        // cover the text's centre, so the button's action runs.
        val node = nodes.first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.contains(label.boundsInRoot.center) }
        // Runs the click action directly, without touch events; the !! throws if the action
        // carries no lambda.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The plans as the profile-up link opens them for an account offered the top plans, with a saved card when [card]. */
    private fun openPlans(card: Boolean): Pair<Activity, Long> {
        // The returned JSON supplies the id and login used below.
        val vera = AppRunner.register(api, "Vera", "2")
        val id = vera.getLong("id")
        // Server state is set before sign-in and launch, so the plans screen sees it on its first
        // load.
        ProfileUpRoutes.offerTopSubscriptions(api, id)
        if (card) MoneyRoutes.saveCard(api, id, "visa", "411111", "1111", "2030-12-01")
        AppRunner.signIn(vera.getString("login"))
        val main = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        // Opens the plans through the app's own transition manager rather than through a link
        // intent.
        ServiceLocator.getService(TransitionManager::class.java).openProfileUp(main)
        AppRunner.waitFor("the plans") { fragment<SubscriptionPlansFragment>(main) != null }
        // The "199 р." price appearing shows that the plans data has loaded, not just the empty
        // fragment.
        AppRunner.waitFor("the plans' prices") { AppRunner.texts(main).contains("199 р.") }
        // The id is returned because the tests query the server's renewal state by account.
        return main to id
    }

    @Test
    fun aTopPlanPaidWithANewCardIsRefusedAndNothingIsActive() {
        val (main, id) = openPlans(card = false)
        AppRunner.record(main, "top-card-plans")
        assertTrue("7 times per week" in AppRunner.texts(main))
        // With no saved card, the submit button takes the preselected plan to CardEntryFragment.
        clickComposeText(main, main.getString(R.string.subscriptions_card_submit_button))
        AppRunner.waitFor("the card form") { fragment<CardEntryFragment>(main)?.view != null }
        // Text is set straight into the fields, then idle lets the form react before it is
        // recorded and submitted.
        main.findViewById<EditText>(R.id.numberView).setText("4111111111111111")
        main.findViewById<EditText>(R.id.expDateView).setText("12/30")
        main.findViewById<EditText>(R.id.cvvView).setText("123")
        main.findViewById<EditText>(R.id.nameView).setText("VERA")
        AppRunner.idle()
        AppRunner.record(main, "top-card-form")
        assertTrue(AppRunner.texts(main).contains(main.getString(R.string.billing_refill_card_form_save)))
        // The same string resource labels the pay button on the card form.
        clickComposeText(main, main.getString(R.string.subscriptions_card_submit_button))
        // The refusal may appear in a dialog or on the screen itself, so both text sources are
        // searched.
        AppRunner.waitFor("the refused payment") {
            (dialogTexts() + AppRunner.texts(main)).any { it.contains("Invalid cryptogram") }
        }
        // A null renewal state means the server holds no top subscription for the account.
        assertNull(ProfileUpRoutes.topRenews(api, id))
    }

    @Test
    fun thePlanChosenIsStillTakenOnAfterAScreenOpenedOverThePlansIsLeft() {
        val (main, _) = openPlans(card = false)
        AppRunner.waitFor("the second plan") { AppRunner.texts(main).contains("590 р.") }
        // Picks the 590 plan row from the list in ProfileListFragment, away from the preselected
        // 199 plan.
        row(fragment<ProfileListFragment>(main)!!.requireView(), "590 р.").performClick()
        // Opens another screen over the plans and leaves it with back, to check that the choice
        // survives.
        ServiceLocator.getService(TransitionManager::class.java).openPrivacyPolicy(main)
        AppRunner.waitFor("the privacy policy") { fragment<PrivacyPolicyFragment>(main)?.view != null }
        main.onBackPressed()
        // Both conditions are needed, since the plans could still be in place under a policy page
        // that has not yet been removed.
        AppRunner.waitFor("the plans again") { fragment<PrivacyPolicyFragment>(main) == null && AppRunner.texts(main).contains("590 р.") }
        clickComposeText(main, main.getString(R.string.subscriptions_card_submit_button))
        AppRunner.waitFor("the card form") { fragment<CardEntryFragment>(main)?.view != null }
        // The card form receives the plan in its arguments under "PLAN_ARG"; the cast throws if it
        // is absent or of another type.
        val plan = fragment<CardEntryFragment>(main)!!.requireArguments().getSerializable("PLAN_ARG") as Subscription
        // 590 rather than 199 shows that the tapped row, not the preselected plan, was handed on.
        assertEquals(590, plan.price.toInt())
    }

    /** The row of the plans list under [root] that shows [text]. */
    private fun row(root: View, text: String): View {
        // Every view of the given type under view, with the view itself first, in depth-first
        // order.
        fun <T : View> all(view: View, type: Class<T>): List<T> =
            (if (type.isInstance(view)) listOf(type.cast(view)) else emptyList()) +
                (if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it), type) } else emptyList())
        // Only the first RecyclerView is used, and only its attached children are searched, so the
        // row must be laid out.
        val list = all(root, RecyclerView::class.java).first()
        // The row returned is the list's direct child whose subtree holds a TextView with exactly
        // text; first throws when none does.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { child -> all(child, TextView::class.java).any { it.text.toString() == text } }
    }

    @Test
    fun aTopPlanPaidWithASavedCardIsDeclinedAndNothingIsActive() {
        val (main, id) = openPlans(card = true)
        // The plan's button reads the saved cards the screen has loaded by then: a click before goes to the card form.
        val plans = fragment<SubscriptionPlansFragment>(main)!!
        // The same owner and class give the fragment's own view model instance, so this waits on
        // the cards the button will read.
        AppRunner.waitFor("the saved cards loaded") { ViewModelProvider(plans)[CloudsBillingViewModel::class.java].paymentCards.isNotEmpty() }
        clickComposeText(main, main.getString(R.string.subscriptions_card_submit_button))
        // The masked number confirms that the saved card is listed in CardSelectFragment.
        AppRunner.waitFor("the saved card") { fragment<CardSelectFragment>(main)?.view != null && AppRunner.texts(main).contains("4111 11** **** 1111") }
        AppRunner.record(main, "top-card-saved")
        // buyView pays with the saved card shown in the list.
        main.findViewById<View>(R.id.buyView).performClick()
        AppRunner.waitFor("the declined payment") { dialogTexts().any { it.contains("Payment declined") } }
        assertNull(ProfileUpRoutes.topRenews(api, id))
    }
}
