/*
 * Builds a flow of VIP subscription offers. A launched child coroutine fetches the available plans
 * and the current prices. It turns each priced plan into a Subscription, with a saving measured
 * against the 7-day plan, and stores the list in shared state. Meanwhile the flow re-emits that
 * shared state to collectors.
 */
package ru.dalmenix.search2.repositories

import java.math.BigDecimal
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.Subscription

internal suspend fun CloudsBillingRepository.vipSubscriptionsFlow(): Flow<List<Subscription>> =
    flow {
        coroutineScope {
            launch {
                val availableFeatures = requestCloudPaymentSubscriptions()
                val prices = pricingRepository.getPrices(true)
                // The 7-day plan is the baseline for savings; if there is no such plan, or it has
                // no price, every saving is null.
                val weekAvailable = availableFeatures.vip.subscriptions.firstOrNull { it.days == 7 }
                val weekPrice = weekAvailable?.let { prices.cloudsVip[weekAvailable.id]?.cost }
                val allAvailable = availableFeatures.vip.subscriptions.mapNotNull {
                    // Plans with no price entry are dropped from the result.
                    val itemPrice = prices.cloudsVip[it.id]?.cost ?: return@mapNotNull null
                    Subscription(
                        id = it.id,
                        period = daysToPeriod(it.days),
                        cost = itemPrice.toBigDecimal(),
                        symbol = "р.",
                        discount = null,
                        // Saving against paying the weekly price for the same number of days
                        saving = weekPrice?.let { weekPriceValue ->
                            BigDecimal(weekPriceValue / 7.0 * it.days - itemPrice)
                                .let { savingValue ->
                                    if (savingValue == BigDecimal.ZERO) {
                                        // Example: weekly price 140 and a 30-day plan costing 500
                                        // give 140 / 7 * 30 - 500 = 100; a zero saving becomes
                                        // null, while a negative one is kept.
                                        null
                                    } else {
                                        savingValue
                                    }
                                }
                        },
                        special = when (it.days) {
                            // Only 30-, 90- and 365-day plans get a label.
                            30 -> Subscription.Special.Popular
                            90 -> Subscription.Special.Optimal
                            365 -> Subscription.Special.Profit
                            else -> null
                        },
                        productDetails = null
                    )
                }
                _vipSubscriptionsFlow.value = allAvailable
            }
            // This runs alongside the launched job, so collectors also get the list it assigns
            // later.
            emitAll(_vipSubscriptionsFlow)
        }
    }
