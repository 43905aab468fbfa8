/*
 * Runs one of several one-argument callbacks, chosen by caseIndex, casting receiver and value per
 * branch. Case 0 appends emitted FAQ sections to the fragment's adapter and hooks the footer to
 * scrolling. Case 1 hands a function to a under the "offset" key, and case 2 completes
 * authorization. Any other index opens a tapped shop item from StoreFragment, and null lists or
 * null items are ignored.
 */
package faq

import android.app.Activity
import android.view.autofill.AutofillManager
import ui.runtime.helpers.e3_2
import ru.dalmenix.search2.activities.authorization_legacy.AuthorizationActivity
import ru.dalmenix.search2.data.shop.ShopItemData
import app.scroll.LastItemScrollListener
import app.gift4.StoreFragment

/**
 * Runs one of several one-argument callbacks, picked by [caseIndex], against [receiver].
 */
class MultiActionHandler(
    val caseIndex: Int,
    val receiver: Any?,
) : Function1<Any?, Any> {

    override operator fun invoke(value: Any?): Any {
        when (caseIndex) {
            0 -> {
                val fragment = receiver as FaqSectionsFragment
                val list = value as List<Any>?
                if (list != null) {
                    // Items are appended rather than replaced, so each non-null emission grows the
                    // list.
                    val items = fragment.adapter.items
                    items.addAll(list)
                    // Position of the first appended item: with 3 existing and 2 new items the
                    // size becomes 5, so 2 items from position 3 are notified.
                    fragment.adapter.notifyItemRangeInserted(items.size - list.size, list.size)
                    // A LastItemScrollListener tying the footer view to the adapter is added for
                    // each non-null emission.
                    fragment.binding.faqSections.addOnScrollListener(
                        LastItemScrollListener(fragment.adapter, fragment.binding.footer.root)
                    )
                }
                return Unit
            }
            1 -> {
                val function = receiver as Function1<*, *>
                val info = value as e3_2
                info.a.b("offset", function)
                return Unit
            }
            2 -> {
                val activity = receiver as AuthorizationActivity
                val authorized = value as Boolean?
                activity.setResult(Activity.RESULT_OK)
                activity.transition.onAuthorizationFinished(activity)
                activity.viewModel.analytics.report()
                // Only an explicit true commits autofill and finishes; false or null keeps the
                // activity open and clears the stored login and both credential fields.
                if (authorized == true) {
                    activity.applicationContext.getSystemService(AutofillManager::class.java)?.commit()
                    activity.finish()
                } else {
                    activity.viewModel.analytics.enteredLogin = ""
                    activity.viewModel.login.value = ""
                    activity.viewModel.password.value = ""
                }
                return Unit
            }
        }
        // Reached for every caseIndex other than 0, 1 or 2; the item is opened with the fragment's
        // purchaseSource and a null last argument.
        val fragment = receiver as StoreFragment
        val item = value as ShopItemData?
        if (item != null) {
            fragment.transition.openShopItem(fragment.requireActivity(), item, fragment.purchaseSource, null)
        }
        return Unit
    }
}
