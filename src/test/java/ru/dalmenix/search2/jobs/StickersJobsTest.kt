package ru.dalmenix.search2.jobs

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalmenix.search.R
import ru.dalmenix.search2.AppRunner
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.inputmessage.BuyStickersGroupDialog
import stubs.api.MoneyRoutes
import stubs.api.TaborApiStandIn

/**
 * The sticker group purchase dialog (BuyStickersGroupDialog; nothing in the app opens it, so the
 * test shows it on the main screen) against the stand-in API: the group's name and stickers, its
 * price paid from the balance, and a balance that doesn't cover it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StickersJobsTest {

    private lateinit var api: TaborApiStandIn

    @Before
    fun setUp() {
        api = TaborApiStandIn.start(8080)
        // Granting the permission on the shadow application makes the app's permission checks pass
        // without any prompt.
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        AppRunner.close()
        api.stop()
    }

    @Test
    fun aStickerGroupIsBoughtFromTheBalance() {
        // 50 covers the group's price of 35.
        val (main, id) = openMainScreenWithBalance(50)
        val dialog = show(main, 2)
        AppRunner.waitFor("the group and its price") {
            val texts = texts(dialog)
            // The group's texts arrive only after the dialog loads them, so this polls until the
            // name, the price and the count text are all visible.
            texts.any { it.endsWith(": Cats") } && "35" in texts && texts.any { it.endsWith(": 6") }
        }
        val pay = dialog.dialog!!.findViewById<View>(R.id.pay_button)
        assertTrue(pay.isEnabled)
        // The balance covers the price, so the shortfall block stays hidden.
        assertFalse(dialog.dialog!!.findViewById<View>(R.id.not_enough_layout).isShown)
        AppRunner.record(main, "buy-stickers-group")

        pay.performClick()
        // isAdded turns false once the dialog fragment has been removed after the payment.
        AppRunner.waitFor("the dialog closed") { !dialog.isAdded }
        // The 50 coins less the price of 35 leave 15.
        assertEquals(15, MoneyRoutes.balance(api, id))
    }

    @Test
    fun aBalanceShortOfThePriceShowsWhatIsMissingAndCantPay() {
        // 20 is below the price of 35, so the missing amount is 35 − 20 = 15.
        val (main, id) = openMainScreenWithBalance(20)
        val dialog = show(main, 3)
        AppRunner.waitFor("the missing amount") { "15" in texts(dialog) && "35" in texts(dialog) }
        assertTrue(dialog.dialog!!.findViewById<View>(R.id.not_enough_layout).isShown)
        assertFalse(dialog.dialog!!.findViewById<View>(R.id.pay_button).isEnabled)
        // Nothing was paid, so the balance is still the 20 that was set.
        assertEquals(20, MoneyRoutes.balance(api, id))
    }

    /** A new account with [coins] on its balance, signed in and on the main screen; its id. */
    private fun openMainScreenWithBalance(coins: Int): Pair<FragmentActivity, Long> {
        val user = AppRunner.register(api, "Vera", "2")
        MoneyRoutes.setBalance(api, user.getLong("id"), coins)
        AppRunner.signIn(user.getString("login"))
        val next = AppRunner.launch()
        return AppRunner.open(ApplicationActivity::class.java, next) to user.getLong("id")
    }

    private fun show(activity: FragmentActivity, groupId: Long): BuyStickersGroupDialog {
        val dialog = BuyStickersGroupDialog.create(groupId)
        dialog.show(activity.supportFragmentManager, "buy_stickers")
        // The fragment's dialog is null until the fragment creates it, so the safe call keeps this
        // false until then.
        AppRunner.waitFor("the dialog shown") { dialog.dialog?.isShowing == true }
        return dialog
    }

    private fun texts(dialog: BuyStickersGroupDialog): List<String> {
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            // Hidden or gone subtrees are skipped whole, so the texts of a hidden shortfall block
            // never count.
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        // With no window yet this returns an empty list, and waitFor keeps polling.
        dialog.dialog?.window?.decorView?.let { collect(it) }
        return texts
    }
}
