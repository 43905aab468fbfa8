/*
 * Pairs each top subscription with its price and publishes the priced list to the top
 * subscriptions flow.
 */
package ru.dalmenix.search2.repositories

import java.math.BigDecimal
import ru.dalmenix.search2.data.Subscription

internal suspend fun CloudsBillingRepository.refreshTopSubscriptions() {
    val data = requestCloudPaymentSubscriptions()
    val prices = pricingRepository.getPrices(true)
    // Cost of a single service per week, the base for the discount of the other plans
    val baseCost = data.top.subscriptions.firstOrNull { it.days == 7 && it.timesPerPeriod == 1 }?.let { prices.cloudsTop[it.id] }?.cost
    // Subscriptions with no cloudsTop price are dropped.
    _topSubscriptionsFlow.value = data.top.subscriptions.mapNotNull {
        val price = prices.cloudsTop[it.id] ?: return@mapNotNull null
        // Discount is the base cost times services per week minus this price: base 100, 7
        // services, price 500 gives 200. A zero result or a missing base leaves it null. Only
        // 7-day plans with 7 services are marked Popular.
        Subscription(
            id = it.id,
            period = daysToPeriod(it.days),
            price = price.cost.toBigDecimal(),
            currency = "\u0440.",
            oldPrice = null,
            discount = baseCost?.let { baseCost -> (baseCost * it.timesPerPeriod - price.cost).toBigDecimal().takeIf { it != BigDecimal.ZERO } },
            specialPropmotion = if (it.days == 7 && it.timesPerPeriod == 7) Subscription.Special.Popular else null,
            servicesPerWeek = it.timesPerPeriod
        )
    }
}
