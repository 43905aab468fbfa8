package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.transition.TransitionManager
import billing.cards.CardPaymentState
import billing.cards.CloudsCardPaymentFragment
import billing.cards.CloudsCardUiConfig
import billing.cards.PlanTarget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.MoneyRoutes
import stubs.api.TaborApiStandIn

/**
 * The card payment screen's saved-card list, opened for a top plan by an account with two saved
 * cards, back from the card form it opens on: both cards listed; a tap selects the second, the
 * first's remove button and the dialog's yes remove it on the server, the add button opens the
 * card form and back returns to the list, and paying with the selected card is declined by the
 * server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SavedCardListJobsTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        // The list's spinners and buttons animate: frames come only as the test's idling moves the clock.
        ShadowChoreographer.setPaused(true)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        // The finally stops the server even when closing the app throws.
        try {
            AppRunner.close()
        } finally {
            api.stop()
        }
    }

    /**
     * A dismissed dialog gives null, so its window is not searched for nodes or texts.
     */
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The Compose nodes of the activity's window and of a showing dialog, by the view that holds them. */
    private fun roots(activity: Activity): List<List<SemanticsNode>> {
        val roots = mutableListOf<ViewRootForTest>()
        fun walk(view: View) {
            if (view is ViewRootForTest) roots.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        dialog()?.window?.decorView?.let { walk(it) }
        // Unmerged trees keep each text as its own node with its own bounds, instead of folding it
        // into a clickable parent; label and click rely on that split.
        return roots.map { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
    }

    private fun nodes(activity: Activity): List<SemanticsNode> = roots(activity).flatten()

    /**
     * Takes the first node whose Text holds exactly [text]. With [near], only nodes whose vertical
     * centre lies within near's top..bottom count, so passing a card's number picks the delete
     * text on that card's row. No match throws.
     */
    private fun label(activity: Activity, text: String, near: SemanticsNode? = null): SemanticsNode =
        nodes(activity).filter { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            .first { near == null || it.boundsInRoot.center.y in near.boundsInRoot.top..near.boundsInRoot.bottom }

    /** Clicks the smallest clickable Compose node under [label], in the view that holds it. */
    private fun click(activity: Activity, label: SemanticsNode) {
        // The tree holding the label is the one with a node of equal id and bounds. Of that tree's
        // clickable nodes whose bounds contain the label's centre, the smallest area wins: a
        // 200×100 button (20 000) inside a 1000×200 row (200 000) is chosen over the row.
        val node = roots(activity).first { root -> root.any { it.id == label.id && it.boundsInRoot == label.boundsInRoot } }
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.contains(label.boundsInRoot.center) }
            .minBy { it.boundsInRoot.width * it.boundsInRoot.height }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun composeTexts(activity: Activity): List<String> =
        nodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() }

    /**
     * Classic TextViews of a showing dialog, with blank ones skipped; the decline check reads
     * these beside the Compose texts.
     */
    private fun dialogTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        dialog()?.window?.decorView?.let { collect(it) }
        return texts
    }

    @Test
    fun theSavedCardsAreSelectedRemovedAddedToAndPaidWithAndThePaymentIsDeclined() {
        val vera = AppRunner.register(api, "Vera", "2")
        val id = vera.getLong("id")
        // The returned id is what the view model stores as selectedCardId and what savedCards
        // lists, so the checks below compare them directly.
        val first = MoneyRoutes.saveCard(api, id, "visa", "411111", "1111", "2030-12-01")
        val second = MoneyRoutes.saveCard(api, id, "mastercard", "555555", "4444", "2031-06-01")
        AppRunner.signIn(vera.getString("login"))
        val main = AppRunner.open(ApplicationActivity::class.java, AppRunner.launch())
        // ctaLabel is also the text of the pay button clicked at the end.
        val config = CloudsCardUiConfig(title = "Top of search", ctaLabel = "Pay 199 р.", amount = "199", currency = "р.")
        ServiceLocator.getService(TransitionManager::class.java).openCloudsPayment(main, PlanTarget.Top("top_7"), config)
        // Both lambdas are evaluated afresh on each call. screen() is null until the fragment is
        // added, and state() then throws, so state() is only reached once screen() has been seen.
        val screen = { (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<CloudsCardPaymentFragment>().firstOrNull() }
        val state = { screen()!!.viewModel.state.value }
        // The cards come after the screen has opened on the card form; back from the form shows them.
        AppRunner.waitFor("the card form with the saved cards loaded") {
            // The ?. check short-circuits before state() while the fragment or its view is
            // missing.
            screen()?.view != null && state().mode == CardPaymentState.ScreenMode.Form && state().card.items.size == 2
        }
        main.onBackPressed()
        AppRunner.waitFor("the saved cards listed") {
            // Each label is the card's first six digits and last four with the middle masked:
            // 411111 and 1111 give 4111 11** **** 1111.
            composeTexts(main).containsAll(listOf("4111 11** **** 1111", "5555 55** **** 4444"))
        }
        AppRunner.record(main, "saved-card-list")

        click(main, label(main, "5555 55** **** 4444"))
        AppRunner.waitFor("the second card selected") { state().card.selectedCardId == second }

        val delete = main.getString(R.string.delete)
        // near pins the delete text to the first card's row, since every row shows one.
        click(main, label(main, delete, near = label(main, "4111 11** **** 1111")))
        AppRunner.waitFor("the removal question") { composeTexts(main).contains(main.getString(R.string.billing_refill_card_list_remove_question)) }
        click(main, label(main, main.getString(R.string.dialog_question_yes)))
        AppRunner.waitFor("the first card removed") {
            // Server and screen must agree: only the second card stays saved, and the first card's
            // label is gone.
            MoneyRoutes.savedCards(api, id) == listOf(second) && "4111 11** **** 1111" !in composeTexts(main)
        }
        AppRunner.record(main, "saved-card-list-removed")

        click(main, label(main, "+ " + main.getString(R.string.billing_refill_card_list_add_card)))
        AppRunner.waitFor("the card form") { state().mode == CardPaymentState.ScreenMode.Form }
        main.onBackPressed()
        AppRunner.waitFor("the list again") { state().mode == CardPaymentState.ScreenMode.List && "5555 55** **** 4444" in composeTexts(main) }

        // The pay button's text is the config's ctaLabel; the payment uses the card selected
        // earlier.
        click(main, label(main, "Pay 199 р."))
        // The decline text may be in Compose or in a View dialog, so both are searched, and by
        // contains rather than equality.
        AppRunner.waitFor("the declined payment") {
            (composeTexts(main) + dialogTexts()).any { it.contains("Payment declined") }
        }
        AppRunner.record(main, "saved-card-list-declined")
        // The declined payment leaves the saved cards as the removal left them.
        assertEquals(listOf(second), MoneyRoutes.savedCards(api, id))
        assertTrue(first !in MoneyRoutes.savedCards(api, id))
    }
}
