package app.messages

import app.delegates.awaitCommand
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import okhttp3.internal.toImmutableList
import ru.dalmenix.search2.client.commands.GetQuasaViaCardsCommand
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.data.PlanData
import ru.dalmenix.search2.data.Subscription

class QuasaViaManager {
    private val vipSubscriptionsState = MutableStateFlow<List<Subscription>>(emptyList())
    private val topSubscriptionsState = MutableStateFlow<List<Subscription>>(emptyList())
    private val paymentCardsState = MutableStateFlow<List<PaymentCardData>>(emptyList())
    private val plansState = MutableStateFlow<List<PlanData>>(emptyList())

    /**
     * Starts the load in the scope and then mirrors the state. The collector first sees the
     * current value, which is empty until the first load. emitAll on a StateFlow never returns, so
     * this suspends until collection is cancelled.
     */
    private suspend fun collectPlans(scope: CoroutineScope, collector: FlowCollector<List<PlanData>>) {
        scope.launch {
            plansState.value = loadPlans().plans
        }
        collector.emitAll(plansState)
    }

    private suspend fun collectCards(
        scope: CoroutineScope,
        collector: FlowCollector<List<PaymentCardData>>,
    ) {
        scope.launch {
            val command = GetQuasaViaCardsCommand()
            client.awaitCommand(this@QuasaViaManager, command)

            paymentCardsState.value = command.cards.toImmutableList()
        }
        collector.emitAll(paymentCardsState)
    }

    private suspend fun collectSubscriptions(
        scope: CoroutineScope,
        collector: FlowCollector<List<Subscription>>,
    ) {
        scope.launch {
            val subscriptionsResponseData = loadSubscriptions()
            val prices = pricingRepository.awaitPrices(true)

            // The single weekly purchase is the base price the savings are counted from
            val weekSubscription =
                subscriptionsResponseData.top.subscriptions.firstOrNull { subscriptionData ->
                    subscriptionData.days == 7 && subscriptionData.timesPerPeriod == 1
                }
            // Price of one weekly purchase. It is null when no such entry exists or it has no
            // price, and then every eco below is null.
            val costPerLight =
                weekSubscription?.let { weekSubscriptionData ->
                    prices.cloudsTop[weekSubscriptionData.id]?.cost
                }

            // Entries with no price in cloudsTop are dropped. Savings are measured against buying
            // the single week once per use: a week at 100 and a 7-per-week pack at 500 give eco
            // 100 * 7 - 500 = 200.
            val subscriptions = subscriptionsResponseData.top.subscriptions.mapNotNull { subscriptionData ->
                prices.cloudsTop[subscriptionData.id]?.let { cost ->
                    Subscription(
                        id = subscriptionData.id,
                        period = getDaysPeriod(subscriptionData.days),
                        cost = cost.cost.toBigDecimal(),
                        currency = "р.",
                        withDiscount = null,
                        eco = costPerLight?.let { costPerLight ->
                            (costPerLight * subscriptionData.timesPerPeriod - cost.cost).toBigDecimal()
                                .takeIf { eco -> eco != BigDecimal.ZERO }
                        },
                        special = if (subscriptionData.days == 7 && subscriptionData.timesPerPeriod == 7) {
                            Subscription.Special.Popular
                        } else {
                            null
                        },
                        timesPerPeriod = subscriptionData.timesPerPeriod
                    )
                }
            }

            // Replaces the whole list; a StateFlow skips a value equal to the current one, so
            // collectors are not notified again.
            topSubscriptionsState.value = subscriptions
        }
        collector.emitAll(topSubscriptionsState)
    }

    private suspend fun collectVipSubscriptions(
        scope: CoroutineScope,
        collector: FlowCollector<List<Subscription>>,
    ) {
        scope.launch {
            val subscriptionsResponseData = loadSubscriptions()
            val prices = pricingRepository.awaitPrices(true)

            // Unlike the top list, any 7-day entry counts as the base, whatever its
            // timesPerPeriod.
            val weekSubscription =
                subscriptionsResponseData.vip.subscriptions.firstOrNull { subscriptionData ->
                    subscriptionData.days == 7
                }

            val costPerLight =
                weekSubscription?.let { weekSubscriptionData ->
                    prices.cloudsVip[weekSubscriptionData.id]?.cost
                }

            // Savings scale the weekly price per day: a week at 70 and a 30-day plan at 250 give
            // 70 / 7.0 * 30 - 250 = 50.
            val subscriptions = subscriptionsResponseData.vip.subscriptions.mapNotNull { subscriptionData ->
                prices.cloudsVip[subscriptionData.id]?.let { cost ->
                    Subscription(
                        id = subscriptionData.id,
                        period = getDaysPeriod(subscriptionData.days),
                        cost = cost.cost.toBigDecimal(),
                        currency = "р.",
                        withDiscount = null,
                        eco = costPerLight?.let { costPerLight ->
                            BigDecimal(costPerLight / 7.0 * subscriptionData.days - cost.cost)
                                .takeIf { eco -> eco != BigDecimal.ZERO }
                        },
                        special = when (subscriptionData.days) {
                            // Labels depend only on the period length in days; other lengths get
                            // none.
                            30 -> Subscription.Special.Popular
                            90 -> Subscription.Special.Optimal
                            365 -> Subscription.Special.Profit
                            else -> null
                        },
                        timesPerPeriod = null
                    )
                }
            }

            vipSubscriptionsState.value = subscriptions
        }
        collector.emitAll(vipSubscriptionsState)
    }
}
