package ru.dalmenix.search2.repositories

import app.delegates.awaitCommand
import org.joda.time.DateTime
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.GetQuasaViaSubscriptionsCommand

/**
 * The card subscriptions of the current profile: VIP in [Status.info], profile up in
 * [Status.details].
 */
class CardPaymentRepository(
    private val coreTaborClient: CoreTaborClient,
    private val profileCacheRepository: PricingRepository,
    private val profilesRepository: ProfilesRepository
) {

    /**
     * [isVip]: the card subscription is offered to this profile. [isActive]: it is offered and one
     * is held that expired less than a day ago or not at all, the rule CloudsBillingRepository's
     * availableForSettings uses.
     */
    data class SubscriptionStatus(val isVip: Boolean, val isActive: Boolean)

    data class Status(val info: SubscriptionStatus, val details: SubscriptionStatus)

    suspend fun loadStatus(): Status {
        val command = coreTaborClient.awaitCommand(this, GetQuasaViaSubscriptionsCommand())
        return Status(
            info = status(command.vipMayBuy, command.activeVipSubscription),
            details = status(command.topMayBuy, command.activeTopSubscription)
        )
    }

    private fun status(
        mayBuy: Boolean,
        active: GetQuasaViaSubscriptionsCommand.ActiveSubscriptionData?
    ): SubscriptionStatus {
        val expires = active?.expiresDate
        val isActive = mayBuy && active?.productId != null && expires != null
                && expires.plusDays(1) > DateTime.now()
        return SubscriptionStatus(mayBuy, isActive)
    }
}
