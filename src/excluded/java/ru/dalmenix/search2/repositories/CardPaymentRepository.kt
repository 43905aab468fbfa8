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
    private val profileCacheRepository: ProfileCacheRepository,
    private val profilesRepository: ProfilesRepository
) {

    /**
     * [isVip]: the card subscription can be bought and one is held that has not been expired for a
     * day yet, so it can be managed. [isActive]: the server reports that subscription as active.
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
        val manageable = mayBuy && active?.productId != null && expires != null
                && expires.plusDays(1) > DateTime.now()
        return SubscriptionStatus(manageable, active?.active == true)
    }
}
