/*
 * Holds the state shared by the complaint fragment and MobileComplaintCallback: the client that
 * sends the command, the loading flag, and the success and error events the fragment observes.
 */
package billing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.links.LazyService
import app.links.SingleLiveEvent
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError

class BillingMobileComplaintViewModel : ViewModel() {
    val coreTaborClient by LazyService(CoreTaborClient::class.java)
    val loading = MutableLiveData<Boolean>()
    val successEvent = SingleLiveEvent<Void?>()
    val errorEvent = SingleLiveEvent<TaborError>()
}
