package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search2.dao.CurrentProfileProvider
import refill.PaymentTabsFragment
import app.services.ScreenNavigator
import app.transition.TransitionManager
import org.junit.After
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.CloudsResultData
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.data.enums.PaymentCardType
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.widgets.TextInputWidget
import ru.dalmenix.search2.repositories.CloudsBillingRepository
import ru.dalmenix.search2.repositories.StoreRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.MoneyRoutes
import stubs.billing.PlayBillingStandIn
import stubs.billing.ShadowBillingClientBuilder
import stubs.api.TaborApiStandIn

/**
 * The money jobs as a user does them from the main screen: the gift shop, sending a gift (refused
 * on an empty balance, sent once the test's own call has set one), the recipient's gifts and a
 * gift's page; hiding all one's own gifts; a purchase the balance doesn't cover is refused and a card payment stays unpaid;
 * the refill screen's plans and balance, a card paid there refused, its Google tab's plans from the
 * store with a purchase that stays unpaid; the VIP screen's offers from the
 * store (PlayBillingStandIn, through ShadowBillingClientBuilder) and a subscription that stays unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowBillingClientBuilder::class])
class MoneyJobsTest {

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
    private val transition get() = ServiceLocator.getService(TransitionManager::class.java)
    private val ownId get() = ServiceLocator.getService(AuthorizationRepository::class.java).userId

    private fun waitForTexts(activity: Activity, vararg texts: String) {
        AppRunner.waitFor(texts.joinToString()) { AppRunner.texts(activity).containsAll(texts.toList()) }
    }

    /** The screen a navigator call opened: in place, or in the activity it started. */
    private fun shown(activity: Activity): Activity {
        AppRunner.idle(500)
        if (shadowOf(activity).peekNextStartedActivity() == null) return activity
        return AppRunner.openStarted(activity)
    }

    private fun dialogTexts(): List<String> {
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return emptyList()
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewRootForTest) view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
                .forEach { node -> node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) } }
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        if (dialog.isShowing) collect(dialog.window!!.decorView)
        return texts
    }

    @Test
    fun giftShopShowsCategoriesAndGiftsWithPrices() {
        val main = AppRunner.openMainScreen(api)
        navigator.openGiftSelect(main, false, null, 0)
        val activity = shown(main)
        AppRunner.idle(3_000)
        AppRunner.record(activity, "money-shop")
        // The first category, and the sections' first gifts each with its price.
        waitForTexts(activity, "Цветы", "Открытка «С днём рождения»", "5", "Корона", "100")
    }

    @Test
    fun giftIsRefusedOnAnEmptyBalanceAndSentOnceTheBalanceIsSet() {
        val recipient = AppRunner.register(api, "Oleg", "1").getLong("id")
        val main = AppRunner.openMainScreen(api)
        val rose = ShopItemData.getData(1, "Роза", 10, 1, "", "Роза")
        transition.openGiftSend(main, rose, recipient, null)
        val activity = shown(main)
        AppRunner.idle(3_000)
        AppRunner.record(activity, "money-gift-send")
        waitForTexts(activity, "Роза", "Oleg")
        assertEquals(activity.getString(R.string.give_gift), activity.findViewById<TextView>(R.id.bwGiveGift).text.toString())
        assertEquals(activity.getString(R.string.giftHint), activity.findViewById<TextInputWidget>(R.id.tiwMessage).editText.hint.toString())

        activity.findViewById<View>(R.id.bwGiveGift).performClick()
        AppRunner.waitFor("the not-enough-money dialog") {
            dialogTexts().contains(activity.getString(R.string.insufficient_funds_title))
        }
        assertEquals(0, MoneyRoutes.balance(api, ownId))
        ShadowDialog.getLatestDialog().dismiss()

        MoneyRoutes.setBalance(api, ownId, 50)
        activity.findViewById<View>(R.id.bwGiveGift).performClick()
        AppRunner.waitFor("the gift sent") { MoneyRoutes.balance(api, ownId) == 40 }
        AppRunner.idle()

        transition.openUserGifts(main, recipient)
        val gifts = shown(main)
        AppRunner.idle(3_000)
        AppRunner.record(gifts, "money-user-gifts")
        waitForTexts(gifts, "Vera")
        assertTrue("Give a gift" in AppRunner.texts(gifts))
        assertTrue("Profile" in AppRunner.texts(gifts))

        navigator.openGift(main, recipient, latestGiftId(recipient), 99)
        val detail = shown(main)
        AppRunner.idle(3_000)
        AppRunner.record(detail, "money-gift-detail")
        waitForTexts(detail, "Роза")
        assertTrue("Buy" in AppRunner.texts(detail))
    }

    /** The id of the last gift the recipient got, as the gift list hands it to the gift's page. */
    private fun latestGiftId(recipient: Long): Long {
        var id = -1L
        val repository = ServiceLocator.getService(StoreRepository::class.java)
        repository.loadUserGifts(1, recipient, true, object : StoreRepository.UserGiftsListener {
            override fun onError(error: TaborError) { id = 0 }
            override fun onGiftsLoaded(
                items: List<ru.dalmenix.search2.data.GiftData>,
                profilesMap: androidx.collection.ArrayMap<Long, ru.dalmenix.search2.client.commands.GetUserGiftsCommand.GiftUser>,
                page: Int, pagesCount: Int, count: Int
            ) { id = items.firstOrNull()?.id ?: 0 }
        })
        AppRunner.waitFor("the recipient's gifts") { id >= 0 }
        assertTrue(id > 0)
        return id
    }

    /** Buys a shop item for the own account through the app's store repository; the answer or the error. */
    private fun buy(itemId: Int): Any {
        var result: Any? = null
        ServiceLocator.getService(StoreRepository::class.java).buyGift(itemId, object : StoreRepository.BoughtCallback {
            override fun onError(error: TaborError) { result = error }
            override fun onBought(bought: Boolean) { result = bought }
        })
        AppRunner.waitFor("the purchase") { result != null }
        return result!!
    }

    @Test
    fun aGiftIsBoughtOnlyWhenTheBalanceCoversItsPrice() {
        AppRunner.openMainScreen(api)
        val refused = buy(3)
        assertTrue(refused is TaborError && refused.hasError(104))
        assertEquals(0, MoneyRoutes.balance(api, ownId))

        MoneyRoutes.setBalance(api, ownId, 50)
        assertEquals(true, buy(3))
        assertEquals(10, MoneyRoutes.balance(api, ownId))
        var count = -1
        ServiceLocator.getService(StoreRepository::class.java).loadBoughtShopItems(requireCounter = true,
            callback = object : StoreRepository.BoughtItemsListener {
                override fun onError(error: TaborError) {}
                override fun onItemsLoaded(items: List<ShopItemData>, count2: Int, page: Int) { count = count2 }
            })
        AppRunner.waitFor("the bought gifts") { count >= 0 }
        assertEquals(1, count)
    }

    @Test
    fun hidingAllOwnGiftsIsDone() {
        AppRunner.openMainScreen(api)
        var result: Any? = null
        ServiceLocator.getService(StoreRepository::class.java).updateGiftsVisibility(false, object : StoreRepository.GiftsVisibilityListener {
            override fun onError(error: TaborError) { result = error }
            override fun success() { result = true }
        })
        AppRunner.waitFor("the answer") { result != null }
        assertEquals(true, result)
    }

    @Test
    fun aSavedCardPaymentStaysUnpaid() {
        AppRunner.openMainScreen(api)
        val billing = ServiceLocator.getService(CloudsBillingRepository::class.java)
        val card = PaymentCardData(1, PaymentCardType.Visa, "411111", "1111", LocalDate.now().plusYears(2))
        var result: CloudsResultData? = null
        MainScope().launch { result = billing.refill("idem", 0, card) }
        AppRunner.waitFor("the payment's answer") { result != null }
        assertFalse(result!!.success)
        assertEquals(0, MoneyRoutes.balance(api, ownId))
    }

    /** Clicks the Compose control that shows [text]. */
    private fun clickComposeText(activity: Activity, text: String) {
        val roots = mutableListOf<ViewRootForTest>()
        fun walk(view: View) {
            if (view is ViewRootForTest) roots.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        // The buttons draw their label over the clickable surface: the click goes to the
        // clickable node under the label's centre.
        val nodes = roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
        val label = nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        val node = nodes.first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.contains(label.boundsInRoot.center) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The refill screen as the balance menu opens it, its plans loaded. */
    private fun openRefill(main: Activity): Activity {
        navigator.openBalance(main)
        val activity = shown(main)
        AppRunner.idle(3_000)
        waitForTexts(activity, "100", "99 RUB", "1000", "849 RUB")
        return activity
    }

    /** Picks the first plan and types a card on its form; returns the form's button text. */
    private fun fillCardForFirstPlan(activity: Activity, number: String): String {
        val plans = activity.findViewById<RecyclerView>(R.id.listRecyclerView)
        plans.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppRunner.idle()
        activity.findViewById<EditText>(R.id.numberView).setText(number)
        activity.findViewById<EditText>(R.id.expDateView).setText("12/30")
        activity.findViewById<EditText>(R.id.cvvView).setText("123")
        activity.findViewById<EditText>(R.id.nameView).setText("VERA")
        AppRunner.idle()
        return activity.getString(R.string.payment_change_new_card_button)
    }

    /** The error the app shows for a card it can't make a payment packet of (the provider's SDK isn't here). */
    private fun paymentRefusedShown(activity: Activity) =
        (dialogTexts() + AppRunner.texts(activity)).any { it.contains("Invalid cryptogram") }

    @Test
    fun refillShowsTheBalanceAndPlansAndACardPaymentStaysUnpaid() {
        val main = AppRunner.openMainScreen(api)
        MoneyRoutes.setBalance(api, ownId, 30)
        val activity = openRefill(main)
        AppRunner.record(activity, "money-refill")

        // The first plan, paid with a new card: the payment is refused and the balance stays.
        val pay = fillCardForFirstPlan(activity, "4111111111111111")
        AppRunner.record(activity, "money-refill-card")
        clickComposeText(activity, pay)
        AppRunner.waitFor("the refused payment") { paymentRefusedShown(activity) }
        assertEquals(30, MoneyRoutes.balance(api, ownId))

        // The Google tab: the plans as the store's products (coins with their bonus); a purchase stays unpaid.
        ShadowDialog.getLatestDialog()?.dismiss()
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: listOf())
        (views(activity.window.decorView).first { it is TextView && it.text.toString() == "Google Play" }.parent as View).performClick()
        waitForTexts(activity, "100", "99 RUB", "550", "449 RUB", "1150", "849 RUB")
        AppRunner.record(activity, "money-refill-google")
        var row = views(activity.window.decorView).first { it is TextView && it.text.toString() == "550" }
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        AppRunner.idle()
        assertEquals(30, MoneyRoutes.balance(api, ownId))

        // The balance tab: its history with the balance after each operation.
        (activity as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<PaymentTabsFragment>().single().selectSecondTab()
        AppRunner.idle()
        AppRunner.record(activity, "money-refill-balance")
        waitForTexts(activity, "Пополнение баланса", "30")
    }

    @Test
    fun aShortCardNumberIsRefusedOnTheFormAndNothingIsPaid() {
        val main = AppRunner.openMainScreen(api)
        val activity = openRefill(main)
        clickComposeText(activity, fillCardForFirstPlan(activity, "41111111"))
        AppRunner.idle()
        val error = activity.findViewById<TextView>(R.id.numberErrorView)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(activity.getString(R.string.payment_section_message_enter_enable_data), error.text.toString())
        assertFalse(paymentRefusedShown(activity))
    }

    /** The VIP screen as the app opens it for a user without VIP, the store's offers loaded. */
    private fun openVip(main: Activity): Activity {
        navigator.openVip(main)
        AppRunner.waitFor("the VIP screen started") { shadowOf(main).peekNextStartedActivity() != null }
        val activity = AppRunner.openStarted(main)
        AppRunner.waitFor("the store's offers") {
            val texts = AppRunner.texts(activity).joinToString("\n")
            texts.contains("149") && texts.contains("399") && texts.contains("899")
        }
        return activity
    }

    @Test
    fun vipShowsTheStoreOffersAndASubscriptionStaysUnpaid() {
        val main = AppRunner.openMainScreen(api)
        val activity = openVip(main)
        AppRunner.record(activity, "money-vip")
        // A plan never bought comes with its free trial.
        assertTrue(AppRunner.texts(activity).contains(activity.getString(R.string.vip_status_purchase_free)))

        clickComposeText(activity, activity.getString(R.string.vipButtonEco))
        AppRunner.idle(3_000)
        assertFalse(activity.isFinishing)
        assertFalse(ServiceLocator.getService(CurrentProfileProvider::class.java).loadCurrentProfile().profileInfo.vip)
    }

    @Test
    fun aPlanBoughtBeforeIsOfferedWithoutItsFreeTrial() {
        PlayBillingStandIn.addPastPurchase("vip30day")
        val main = AppRunner.openMainScreen(api)
        val activity = openVip(main)
        assertFalse(AppRunner.texts(activity).contains(activity.getString(R.string.vip_status_purchase_free)))
    }
}
