/*
 * Holds the services, timeout source and optional Cancellation that the card binding handlers
 * share; VerifyCardHandler feeds timeoutSource into polling.
 */
package app.cardbinding

import app.async.AsyncService
import checkout.ResultHolder
import checkout.TimeStamp
import checkout.TokenHolder
import payment.ApiHolder
import polling.Cancellation
import ru.dalmenix.search2.repositories.RepositoryUtils

internal class CardBindingContext(
    val api: TokenHolder,
    val bindingId: String,
    val service: AsyncService,
    val gateway: AlertViewDialog,
    val repository: ResultHolder,
    val apiHolder: ApiHolder,
    val attempts: Int
) {
    val timeoutSource = TimeStamp(RepositoryUtils.fromMillis(1000))
    var cancellation: Cancellation? = null

    /**
     * False while cancellation is null, so nothing counts as cancelled until one is assigned.
     */
    val isCancelled: Boolean
        get() = cancellation?.isCancelled == true
}
