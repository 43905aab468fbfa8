package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import app.services.ScreenNavigator
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.MoneyRoutes
import stubs.api.TaborApiStandIn

/**
 * The refill screen's card tab with the account's saved cards, from the main screen as a user
 * reaches it: a plan picked opens the saved cards list, and paying with the chosen card stays
 * unpaid (the stand-in declines every card payment). A card removed from the list is gone from the
 * account.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RefillCardJobsTest {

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

    /**
     * Read anew on every access through the service locator, so it is used only after
     * openMainScreen.
     */
    private val ownId get() = ServiceLocator.getService(AuthorizationRepository::class.java).userId

    private fun dialogTexts(): List<String> {
        // Only the latest dialog is read; with none, or one not showing, the list is empty and a
        // waitFor caller keeps polling.
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return emptyList()
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            // A Compose root adds its unmerged nodes' texts, and the recursion below still walks
            // its child views.
            if (view is ViewRootForTest) view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
                .forEach { node -> node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) } }
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        if (dialog.isShowing) collect(dialog.window!!.decorView)
        return texts
    }

    /** The saved cards list as the first plan opens it on the balance menu's refill screen. */
    private fun openSavedCards(): Activity {
        val main = AppRunner.openMainScreen(api)
        // Card and balance are keyed by the account id, so they are seeded after openMainScreen;
        // the number pieces reappear masked as "4111 11** **** 1111" below.
        MoneyRoutes.saveCard(api, ownId, "visa", "411111", "1111", "2030-12-01")
        MoneyRoutes.setBalance(api, ownId, 30)
        ServiceLocator.getService(ScreenNavigator::class.java).openBalance(main)
        AppRunner.idle(500)
        // The balance screen may come as a started activity; with no start pending, main itself is
        // used.
        val refill = shadowOf(main).peekNextStartedActivity()?.let { AppRunner.openStarted(main) } ?: main
        AppRunner.waitFor("the plans") { AppRunner.texts(refill).contains("99 RUB") }
        AppRunner.idle(1_000)
        AppRunner.record(refill, "refill-plans")
        // The second plan's bonus and price stand apart ("+50 bonus" and "449 RUB").
        val plan = refill.findViewById<RecyclerView>(R.id.listRecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        org.junit.Assert.assertTrue(plan.findViewById<View>(R.id.price).left > plan.findViewById<View>(R.id.bonus).right)
        // Clicking the first plan's row is what brings up the saved cards list that the wait below
        // looks for.
        refill.findViewById<RecyclerView>(R.id.listRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppRunner.waitFor("the saved card") { AppRunner.texts(refill).contains("4111 11** **** 1111") }
        return refill
    }

    @Test
    fun aSavedCardIsListedForAPlanAndItsPaymentStaysUnpaid() {
        val activity = openSavedCards()
        AppRunner.record(activity, "refill-card-saved")
        activity.findViewById<View>(R.id.buyView).performClick()
        AppRunner.waitFor("the declined payment") { dialogTexts().any { it.contains("Payment declined") } }
        assertEquals(30, MoneyRoutes.balance(api, ownId))
    }

    @Test
    fun payingWithTheChosenCardAsksForNoCard() {
        val activity = openSavedCards()
        activity.findViewById<View>(R.id.buyView).performClick()
        AppRunner.waitFor("the declined payment") { dialogTexts().any { it.contains("Payment declined") } }
        // No "select a card" toast may appear: the one listed card counts as chosen.
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.select_card_message)))
    }

    @Test
    fun aSavedCardRemovedFromTheListIsGoneFromTheAccount() {
        val activity = openSavedCards()
        val cards = activity.findViewById<RecyclerView>(R.id.cardListView)
        // The card's details button opens a confirming dialog; a short idle lets it show before
        // its positive button is clicked.
        cards.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.card_details_button).performClick()
        AppRunner.idle(500)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPositive).performClick()
        // Removal is checked on the server first, then on the list, whose adapter may update
        // later.
        AppRunner.waitFor("the card removed") { MoneyRoutes.savedCards(api, ownId).isEmpty() }
        AppRunner.waitFor("the list emptied") { cards.adapter!!.itemCount == 0 }
    }
}
