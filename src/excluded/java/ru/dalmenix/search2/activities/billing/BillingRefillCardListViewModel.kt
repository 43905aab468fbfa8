/*
 * Sends a plan purchase or a card-removal command through the shared client and turns each reply
 * into observable state for the screen. The buying and removing flags are cleared whenever a reply
 * arrives. Single-shot events then report success, a 3DS redirect, a plain failure, the removed
 * card's id or a request error. Each callback reads its outcome from the command object after the
 * request completes.
 */
package ru.dalmenix.search2.activities.billing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.dalmenix.search2.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.PostQuasaViaPaymentCommand
import ru.dalmenix.search2.client.commands.RemoveQuasaViaCardCommand
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.data.PlanData

class BillingRefillCardListViewModel : ViewModel() {
    private val coreTaborClient by ServiceDelegate<CoreTaborClient>()
    val buyingLive = MutableLiveData<Boolean>()
    val removingLive = MutableLiveData<Boolean>()
    val errorEvent = LiveEvent<TaborError>()
    val successEvent = LiveEvent<Void>()
    val failureEvent = LiveEvent<Void>()
    val redirectEvent = LiveEvent<Billing3DSRedirectData>()
    val removedCardEvent = LiveEvent<Long>()

    fun buy(planData: PlanData, cardData: PaymentCardData) {
        val cmd = PostQuasaViaPaymentCommand(planData.index, cardData)
        coreTaborClient.request(this, cmd, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                buyingLive.value = false
                val redirect = cmd.billing3DSRedirectData
                // A redirect is emitted only when the command did not succeed; if success is true,
                // redirect data is ignored. Example: success false with redirect data leads to
                // redirectEvent, but success false with no redirect leads to failureEvent.
                if (!cmd.success && redirect != null) {
                    redirectEvent.call(redirect)
                } else if (cmd.success) {
                    successEvent.call()
                } else {
                    failureEvent.call()
                }
            }

            // Request errors go to errorEvent, which is separate from failureEvent; failureEvent
            // covers a completed request that reported no success.
            override fun onFailure(error: TaborError) {
                buyingLive.value = false
                errorEvent.call(error)
            }
        })
    }

    fun remove(id: Long) {
        val command = RemoveQuasaViaCardCommand(id)
        coreTaborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                removingLive.value = false

                // The id passed in is echoed back so observers know which card to drop.
                removedCardEvent.call(id)
            }

            override fun onFailure(error: TaborError) {
                removingLive.value = false
                errorEvent.call(error)
            }
        })
    }
}
