/*
 * Holds the refill screen's state and one-shot events, which RefillPhoneCallback fills in and
 * ResetFlagAction uses for its delayed runnable.
 */
package billing

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.links.LazyService
import app.links.SingleLiveEvent
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError

class RefillViewModel : ViewModel() {
    private val coreTaborClient: CoreTaborClient by LazyService(CoreTaborClient::class.java)
    var phoneNumber: String? = null
    /**
     * Compared with each callback's requestIndex to tell whether a response belongs to the latest
     * request.
     */
    var requestIndex = 0
    /**
     * Binds to the looper of the thread that constructs the view model.
     */
    val handler = Handler()
    val loading = MutableLiveData<Boolean>()
    val refillPending = MutableLiveData<Boolean>()
    val lastPhone = MutableLiveData<String?>()
    val rate = MutableLiveData<Int?>()
    val errorEvent = SingleLiveEvent<TaborError>()
    val pendingEvent = SingleLiveEvent<TaborError>()
    val cancelEvent = SingleLiveEvent<TaborError>()
    val failureEvent = SingleLiveEvent<TaborError>()
    val successEvent = SingleLiveEvent<TaborError>()
}
