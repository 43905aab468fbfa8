/*
 * Function class that forwards each clicked subscription unchanged to the wrapped lambda.
 */
package ru.dalmenix.search2.activities.vip.compose

import ru.dalmenix.search2.data.Subscription

internal class SubscriptionClickHandler(private val onClick: (Subscription) -> Unit) : (Subscription) -> Unit {
    override fun invoke(it: Subscription) { onClick(it) }
}
