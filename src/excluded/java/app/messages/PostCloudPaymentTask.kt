/*
 * Sends a card payment by building a PostQuasaViaPaymentCommand and waiting for it through
 * awaitCommand, then copying its success, message and billing3DSRedirectData into a
 * CloudsResultData.
 */
package app.messages

import app.delegates.awaitCommand
import ru.dalmenix.search2.client.commands.PostQuasaViaPaymentCommand
import ru.dalmenix.search2.data.CloudsResultData
import ru.dalmenix.search2.data.PaymentCardData

suspend fun CardManagerDialog.postCloudPayment(publicId : String, userId : Int, cardData: PaymentCardData): CloudsResultData{
    val command = PostQuasaViaPaymentCommand(publicId,userId, cardData)
    awaitCommand(client,this, command)
    return CloudsResultData(command.success, command.message, command.billing3DSRedirectData)

}
