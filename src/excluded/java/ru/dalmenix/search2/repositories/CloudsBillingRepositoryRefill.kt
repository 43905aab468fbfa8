/*
 * Sends a refill payment command through the core client, then copies the command's success flag,
 * message and any 3-D Secure redirect data into a result object.
 */
package ru.dalmenix.search2.repositories

import ru.dalmenix.search2.asyncRequest
import ru.dalmenix.search2.client.commands.PostQuasaViaPaymentCommand
import ru.dalmenix.search2.data.CloudsResultData
import ru.dalmenix.search2.data.PaymentCardData

internal suspend fun CloudsBillingRepository.refillRequest(idem: String, index: Int, card: PaymentCardData): CloudsResultData {
    val command = PostQuasaViaPaymentCommand(idem, index, card)
    // The command's result fields are read only after this suspending request returns.
    coreTaborClient.asyncRequest(this, command)
    return CloudsResultData(
        success = command.success,
        message = command.message,
        billing3DSRedirectData = command.billing3DSRedirectData
    )
}
