/*
 * Subscribes the user to a top plan. If the billing state shows top enabled with a payload, it
 * first tries a renewal on the background dispatcher and returns a bare success when that works.
 * Otherwise, or when the renewal returns false, it posts a subscription command and copies that
 * command's fields into a CloudsResultData. A tabor error with code 106 makes it delete the
 * subscription before the error is rethrown.
 */
package ru.dalmenix.search2.repositories

import common.executeCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.commands.DeleteQuasaViaSubscriptionCommand
import ru.dalmenix.search2.client.commands.PostQuasaViaSubscriptionCommand
import ru.dalmenix.search2.data.CloudsResultData
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.data.exceptions.TaborErrorException

class CloudsSubscribeTopCoroutine(
    private val repository: CloudsBillingRepository,
    private val planId: String,
    private val subscriptionId: String,
    private val paymentCard: PaymentCardData,
) {
    suspend fun subscribeTop(scope: CoroutineScope): CloudsResultData {
        val topState = repository.fetchBillingState().topState
        // Renewal is tried only when both checks pass; a missing payload goes straight to a new
        // subscription even if top is enabled.
        return if (topState.enabled && topState.payload != null) {
            // A successful renewal returns no message, redirect data or error type.
            if (withContext(repository.dispatchers.background) { repository.renewTopSubscription() }) {
                CloudsResultData(true, null, null)
            } else {
                executeSubscribeCommand(scope)
            }
        } else {
            executeSubscribeCommand(scope)
        }
    }

    private suspend fun executeSubscribeCommand(scope: CoroutineScope): CloudsResultData {
        val subscribeTopCommand = PostQuasaViaSubscriptionCommand(
            planId,
            subscriptionId,
            paymentCard,
        )
        try {
            executeCommand(repository.taborClient, repository, subscribeTopCommand)
        } catch (e: TaborErrorException) {
            // Cleanup happens only for error 106, and the delete runs in the caller's scope. The
            // original exception is rethrown either way, so callers still see the failure.
            if (e.error?.hasError(106) == true) {
                executeCommand(repository.taborClient, scope, DeleteQuasaViaSubscriptionCommand(subscriptionId))
            }
            throw e
        }
        // These fields are read from the command after it has run, including any 3DS redirect data
        // the caller must follow.
        return CloudsResultData(
            subscribeTopCommand.success,
            subscribeTopCommand.message,
            subscribeTopCommand.billing3DSRedirectData,
            subscribeTopCommand.errorType
        )
    }
}
