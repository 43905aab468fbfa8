/*
 * Searches a subscription list for a given id and hands the first match to onFound.
 */
package app.vip2

import java.util.NoSuchElementException
import ru.dalmenix.search2.data.Subscription

/**
 * Finder for subscription by id from a list.
 */
class SubscriptionFinder(
    private val onFound: (Subscription) -> Unit,
    private val subscriptions: List<Subscription>,
    private val subscriptionId: String
) : () -> Unit {
    override fun invoke() {
        for (sub in subscriptions) {
            // The return after the callback means only the first matching subscription is
            // delivered; later duplicates are never seen.
            if (sub.id == subscriptionId) {
                onFound.invoke(sub)
                return
            }
        }
        // A list with no match, including an empty list, throws instead of calling onFound.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }
}
