/*
 * Holds the SMS refill screen's state as LiveData for the fragment to observe: code and info text,
 * per-operator price lists, a loading flag, and errors sent as a SingleLiveEvent.
 */
package billing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.links.LazyService
import app.links.SingleLiveEvent
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError

class RefillSmsViewModel : ViewModel() {
    val coreTaborClient: CoreTaborClient by LazyService()
    val codeText = MutableLiveData<String>()
    val infoText = MutableLiveData<String>()
    /**
     * Keyed by operator name, which the fragment compares with its operator tab tags.
     */
    val prices = MutableLiveData<Map<String, List<Price>>>()
    val loading = MutableLiveData<Boolean>()
    val errors = SingleLiveEvent<TaborError>()

    data class Price(
        val number: Int,
        val receive: Int,
        val cost: Double,
        val currency: String
    )
}
