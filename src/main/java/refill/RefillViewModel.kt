/*
 * Holds refill screen state as LiveData and drives three server requests through CoreTaborClient:
 * a repeated phone-status fetch, a phone refill submission and an SMS price list. startPolling
 * schedules fetchPhone on the Handler. Each response's finish callback schedules the next fetch
 * two seconds later while pollGeneration still matches. Responses update the fetching, submitting
 * and loading flags, post failures to errorEvent and call clear on the status events. stopPolling
 * ends the loop, which otherwise reschedules itself after every response.
 */
package refill

import android.os.Handler
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.refill.GetRefillPhoneCommand
import ru.dalmenix.search2.client.commands.refill.GetRefillSmsPriceCommand
import ru.dalmenix.search2.client.commands.refill.PostRefillPhoneCommand

@StabilityInferred(parameters = 0)
class RefillViewModel : ViewModel() {
    private val coreTaborClient by ServiceDelegate(CoreTaborClient::class.java)
    private val handler = Handler()
    /**
     * Ties each polling chain to the startPolling call that began it. Any later start or stop
     * bumps it, so an older chain stops rescheduling.
     */
    private var pollGeneration = 0

    val fetching = MutableLiveData<Boolean>()
    val submitting = MutableLiveData<Boolean>()
    val lastPhone = MutableLiveData<String>()
    val rate = MutableLiveData<Int>()
    val errorEvent = LiveEvent<TaborError>()

    val cancelEvent = LiveEvent<TaborError>()
    val pendingEvent = LiveEvent<TaborError>()
    val failureEvent = LiveEvent<TaborError>()
    val successEvent = LiveEvent<TaborError>()

    /**
     * With fetch true, the fetching flag is raised and the callback lowers it. finish runs after
     * both success and failure, so polling continues past errors.
     */
    private fun fetchPhone(fetch: Boolean, finish: () -> Unit) {
        if (fetch) fetching.value = true
        val command = GetRefillPhoneCommand()
        coreTaborClient.request(this, command, RefillPhoneCallback(this, fetch, command, finish))
    }

    fun postRefillPhone(phone: String, price: Int) {
        submitting.value = true
        val command = PostRefillPhoneCommand(phone, price)
        coreTaborClient.request(
            this,
            command,
            object : CoreTaborClient.BaseCallback() {
                override fun onFailure(error: TaborError) {
                    submitting.value = false
                    errorEvent.post(error)
                }

                override fun onSuccess() {
                    submitting.value = false
                    // A successful submission calls clear on pendingEvent, the same event a
                    // Pending poll status uses.
                    pendingEvent.clear()
                }
            }
        )
    }

    // The first request shows progress; after each response the status is polled again in 2 seconds.
    fun startPolling() {
        // Drops any fetch an earlier chain has scheduled, so it does not run alongside the new
        // chain.
        handler.removeCallbacksAndMessages(null)
        val generation = ++pollGeneration
        // Captured by the runnable and true only for the first fetch, so progress shows once and
        // later polls update without it.
        var immediately = true
        handler.postDelayed(object : Runnable {
            override fun run() {
                fetchPhone(immediately) {
                    immediately = false
                    // Example: startPolling makes generation 1. If stopPolling runs while the
                    // request is in flight, pollGeneration becomes 2 and the late response posts
                    // no further fetch.
                    if (generation == pollGeneration) handler.postDelayed(this, 2000)
                }
            }
        }, 1)
    }

    fun stopPolling() {
        // Bumping the counter stops a request already in flight from rescheduling, which removing
        // callbacks alone cannot do.
        pollGeneration++
        handler.removeCallbacksAndMessages(null)
    }

    private class RefillPhoneCallback(
        private val viewModel: RefillViewModel,
        private val fetch: Boolean,
        private val command: GetRefillPhoneCommand,
        private val finish: () -> Unit
    ) : CoreTaborClient.BaseCallback() {
        override fun onFailure(error: TaborError) {
            if (fetch) viewModel.fetching.value = false
            viewModel.errorEvent.post(error)
            finish()
        }

        override fun onSuccess() {
            if (fetch) viewModel.fetching.value = false
            // Each of these is filled once; later polls leave an existing value unchanged. A null
            // from the server leaves the slot open for the next response.
            if (viewModel.lastPhone.value == null) viewModel.lastPhone.value = command.lastPhone
            if (viewModel.rate.value == null) viewModel.rate.value = command.rate
            // A missing status and Cancel both call clear on cancelEvent; any status not checked
            // here touches no event.
            if (command.status == null) viewModel.cancelEvent.clear()
            if (command.status == GetRefillPhoneCommand.Status.Pending) viewModel.pendingEvent.clear()
            if (command.status == GetRefillPhoneCommand.Status.Cancel) viewModel.cancelEvent.clear()
            if (command.status == GetRefillPhoneCommand.Status.Failure) viewModel.failureEvent.clear()
            if (command.status == GetRefillPhoneCommand.Status.Success) viewModel.successEvent.clear()
            finish()
        }
    }

    val code = MutableLiveData<String>()

    val information = MutableLiveData<String>()

    val operators = MutableLiveData<Map<String, List<Price>>>()

    val loading = MutableLiveData<Boolean>()

    fun loadPrices() {
        loading.value = true

        val command = GetRefillSmsPriceCommand()
        coreTaborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loading.value = false
                code.value = command.price.code
                information.value = command.price.information
                // Groups items by operator. toSet keeps first-seen order, and each operator maps
                // to its items in list order. Example: items for operators A, B, A give A the
                // first and third as Price and B the second.
                operators.value = command.price.items.map { it.operator }
                    .toSet()
                    .associateWith { operator ->
                        command.price.items.filter { it.operator == operator }.map {
                            Price(
                                number = it.number,
                                receive = it.coins,
                                cost = it.price,
                                currency = it.currency
                            )
                        }
                    }
            }

            override fun onFailure(error: TaborError) {
                loading.value = false
                errorEvent.post(error)
            }
        })
    }

    /**
     * Value holder for one SMS price option, with equality written out by hand.
     */
    class Price(
        val number: Int,
        val receive: Int,
        val cost: Double,
        val currency: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Price) return false

            if (number != other.number) return false
            if (receive != other.receive) return false
            // compareTo makes NaN equal to NaN and 0.0 differ from -0.0. This matches
            // Double.hashCode below, so equal prices hash alike.
            if (cost.compareTo(other.cost) != 0) return false
            if (currency != other.currency) return false

            return true
        }

        override fun hashCode(): Int {
            var result = number.hashCode()
            result = 31 * result + receive.hashCode()
            result = 31 * result + cost.hashCode()
            result = 31 * result + currency.hashCode()
            return result
        }

        override fun toString(): String {
            return "Price(number=$number, receive=$receive, cost=$cost, currency=$currency)"
        }
    }
}
