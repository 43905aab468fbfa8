/*
 * Runs a one-argument action chosen by kind and always returns Unit. Kind 0 shows the gift
 * purchase dialog, kind 1 forwards typed text as a TextChanged event, and kind 2 formats a refill
 * plan and opens card payment. Every other kind stores the low 32 bits of a PackedSize in a
 * MutableState<Int>; packed value 0x00000064000000C8 stores 200.
 */
package app.actions2

import app.gift2.GiftPurchaseDialog
import app.links.showDialog
import androidx.compose.runtime.MutableState
import billing.CloudsRefillPlansFragment
import billing.cards.CloudsCardUiConfig
import billing.cards.PlanTarget
import events.ScreenEvent
import layout.PackedSize
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.PlanData
import ru.dalmenix.search2.data.shop.ShopItemData
import java.text.NumberFormat

/**
 * Shared one-argument callback; [kind] selects which action runs on [target].
 */
class ValueCallbacks(val kind: Int, val target: Any) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as ShopFragment
                val item = value as ShopItemData?
                if (item != null) {
                    val dialog = GiftPurchaseDialog.newInstance(item)
                    // A fragment that is not added has no parent fragment manager to use, so the
                    // dialog is dropped in that case.
                    if (fragment.isAdded) {
                        showDialog(dialog, fragment.parentFragmentManager, "PURCHASE_CATEGORY_REQUEST_KEY")
                    }
                }
            }
            1 -> {
                val text = value as String
                (target as (Any?) -> Any?).invoke(ScreenEvent.TextChanged(text))
            }
            2 -> {
                val fragment = target as CloudsRefillPlansFragment
                val plan = value as PlanData
                // Only the first selected plan is handled.
                if (!fragment.planSelected) {
                    // The flag is set before any other work and is not reset here, so later plan
                    // taps on this fragment are ignored.
                    fragment.planSelected = true
                    // The first configured locale drives both number formatting and the case of
                    // the currency code.
                    val locale = fragment.resources.configuration.locales.get(0)
                    val isRub = plan.currency.equals("RUB", ignoreCase = true)
                    // RUB plans show the rub amount; every other currency shows price.
                    val amount: Double = if (isRub) plan.rub else plan.price
                    val numberFormat = NumberFormat.getNumberInstance(locale)
                    // Whole amounts show no decimals and fractional ones show two; in an English
                    // locale 199.0 gives "199" and 199.5 gives "199.50".
                    numberFormat.minimumFractionDigits = if (amount % 1.0 == 0.0) 0 else 2
                    numberFormat.maximumFractionDigits = 2
                    val priceText = numberFormat.format(amount)
                    val transitionManager = fragment.transitionManager
                    val activity = fragment.requireActivity()
                    val index = plan.index
                    val coins = plan.coins
                    // With 100 coins and a 20 bonus, the purchase target gets 120, while the title
                    // and button text use only the 100 base coins.
                    val totalCoins = plan.bonus + coins
                    // Source and session come from the activity's intent extras and are null when
                    // absent.
                    val source = fragment.requireActivity().intent.getStringExtra("refill_analytics_source")
                    val session = fragment.requireActivity().intent
                        .getStringExtra("refill_analytics_session")
                    val planTarget = PlanTarget.Purchase(index, totalCoins, source, session)
                    val title = fragment.resources
                        .getQuantityString(
                            R.plurals.billing_refill_card_payment_title,
                            plan.coins, plan.coins
                        )
                    val buttonText = fragment.getString(R.string.billing_refill_card_form_buy, plan.coins)
                    // RUB shows the rouble sign; other currencies show their uppercased code.
                    val currencyText = if (isRub) {
                        "\u20bd"
                    } else {
                        plan.currency.uppercase(locale)
                    }
                    // Only non-RUB plans carry the warning text.
                    val warning = if (isRub) null
                    else fragment.getString(R.string.balance_refill_card_plans_no_russia)
                    transitionManager.openCardPayment(
                        activity, planTarget,
                        CloudsCardUiConfig(title, buttonText, priceText, currencyText, warning = warning)
                    )
                }
            }
            else -> (target as MutableState<Int>).value =
                ((value as PackedSize).packedValue and 0xffffffffL).toInt()
        }
        return Unit
    }
}
