package ru.dalmenix.search2.jobs

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.CloudsResultData
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.data.enums.PaymentCardType
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.repositories.CloudsBillingRepository
import ru.dalmenix.search2.repositories.StoreRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import stubs.api.MoneyRoutes
import stubs.api.TaborApiStandIn

/**
 * The money jobs as a user does them from the main screen: the gift shop, sending a gift (refused
 * on an empty balance, sent once the test's own call has set one), the recipient's gifts and a
 * gift's page; a purchase the balance doesn't cover is refused and a card payment stays unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MoneyJobsTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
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

        navigator.openGift(main, recipient, latestGiftId(recipient), 99)
        val detail = shown(main)
        AppRunner.idle(3_000)
        AppRunner.record(detail, "money-gift-detail")
        waitForTexts(detail, "Роза")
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
}
