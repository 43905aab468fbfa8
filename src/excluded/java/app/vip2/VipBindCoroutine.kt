/*
 * Watches fetched subscription lists and applies any non-empty list whose ids differ from those
 * held in viewModel.subscriptions. A flow built from SubscriptionFetchCoroutine is filtered of
 * null lists and then collected. For each changed list, the first-launch flag is refreshed from
 * shared preferences, the list is stored and swapped in, and the VIP state is updated.
 */
package app.vip2

import androidx.compose.runtime.MutableState
import app.fragment.ApplicationFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.repositories.SubscriptionFetchCoroutine
import app.vip.VipViewModel

suspend fun VipBindCoroutine(viewModel: VipDataSource, fragment: ApplicationFragment) {
    val cardPaymentRepository = viewModel.repositoryHolder.get(VipViewModel.propertyRefs[5])
    val fetch = SubscriptionFetchCoroutine(cardPaymentRepository, null)
    val flow: Flow<List<Subscription>?> = flow(fetch)
    // Passes on only the non-null subscription lists
    val subscriptionFlow = object : Flow<List<Subscription>> {
        override suspend fun collect(collector: FlowCollector<List<Subscription>>) {
            flow.collect(object : FlowCollector<List<Subscription>?> {
                override suspend fun emit(value: List<Subscription>?) {
                    if (value != null) {
                        collector.emit(value)
                    }
                }
            })
        }
    }
    // collectLatest cancels handling of a list still in progress when a newer one arrives, so only
    // the newest list is applied in full.
    subscriptionFlow.collectLatest { items ->
        val subscriptions = viewModel.subscriptions
        // An empty list is ignored, so it never clears the stored subscriptions.
        if (items.isNotEmpty()) {
            val context = fragment.requireContext()
            val list = ArrayList<Any?>(items.size)
            for (subscription in items) {
                list.add(subscription.id)
            }
            val value = subscriptions.value
            val list1 = ArrayList<Any?>(value.size)
            for (subscription in value) {
                list1.add(subscription.id)
            }
            // Lists are compared by ids in order only: ids [1,2] against [2,1] count as a change,
            // while equal ids with changed fields do not.
            val equals = list == list1
            if (items.isNotEmpty() && !equals) {
                val value1 = viewModel.firstLaunch.value as MutableState<Boolean>
                val sharedPreferences = context.getSharedPreferences("VipHandler", 0)
                // Defaults to true when the key has never been written.
                val property = sharedPreferences.getBoolean("VipFirstLaunch", true)
                value1.value = property
                VipViewModel.storeSubscriptions(viewModel, items)
                // Replace the stored list atomically with the new items
                var o1: List<Subscription>
                do {
                    val value2 = subscriptions.value
                    o1 = value2
                } while (!subscriptions.compareAndSet(o1, items))
                // Runs after the swap, so it sees the new list.
                viewModel.updateVipState(context, true, subscriptions)
            }
        }
    }
}
