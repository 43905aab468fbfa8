package refill

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.refill.GetRefillSmsPriceCommand

class RefillViewModel : ViewModel() {

    private val coreTaborClient by ServiceDelegate(CoreTaborClient::class.java)

    val code = MutableLiveData<String>()

    val information = MutableLiveData<String>()

    val operators = MutableLiveData<Map<String, List<Price>>>()

    val loading = MutableLiveData<Boolean>()

    val errorEvent = LiveEvent<TaborError>()

    fun loadPrices() {
        // Set back to false in both callbacks, so it never stays true after a finished request.
        loading.value = true

        val command = GetRefillSmsPriceCommand()
        coreTaborClient.request(this, command, object : CoreTaborClient.BaseCallback {
            override fun onSuccess() {
                loading.value = false
                code.value = command.price.code
                information.value = command.price.information
                // Groups items by operator. Operators keep the order of their first appearance,
                // which decides the first tab, and rows keep response order. For example items A1,
                // B1, A2 give A to [A1, A2], then B to [B1].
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
                // The state fields keep their last values. Only the event carries the error.
                errorEvent.post(error)
            }
        })
    }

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
            // compareTo makes NaN equal to NaN and tells 0.0 from -0.0, matching Double.hashCode
            // below.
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
