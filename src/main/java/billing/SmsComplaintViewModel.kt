/*
 * Holds the complaint screen's state across configuration changes: repositories and the Tabor
 * client are resolved through LazyService, isLoading carries ongoing progress, and successEvent
 * and errorEvent carry outcomes that PostComplaintCallback sets and SmsComplaintFragment observes.
 */
package billing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.links.LazyService
import app.links.SingleLiveEvent
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

class SmsComplaintViewModel : ViewModel() {

    val authorizationRepository by LazyService(AuthorizationRepository::class.java)
    val profilesRepository by LazyService(ProfilesRepository::class.java)

    val coreTaborClient by LazyService(CoreTaborClient::class.java)

    /**
     * No initial value is given, so isLoading stays null and its observers are not called until it
     * is first set.
     */
    val isLoading = MutableLiveData<Boolean>()
    val successEvent = SingleLiveEvent<Void?>()
    val errorEvent = SingleLiveEvent<TaborError>()

}
