/*
 * Holds the state of restoring a profile scheduled for removal. Loading starts true, meaning no
 * request is running. returnProfile sets it false and asks the repository to cancel the removal.
 * RegistrationCallback sets it back to true and fires the success or error one-shot event.
 */
package app.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.delegates.ServiceDelegate
import app.links.SingleLiveEvent
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.RegistrationRepository

internal class DialogViewModel : ViewModel() {

    private val mRegRepo by ServiceDelegate(RegistrationRepository::class.java)

    val loading = MutableLiveData<Boolean>().apply {
        value = true
    }
    val successEvent = SingleLiveEvent<Void?>()
    val errorEvent = SingleLiveEvent<TaborError>()

    fun returnProfile() {
        // This guard drops repeat calls while a request is running, so a double tap sends only one
        // cancelRemoval.
        if (loading.value != true) return

        loading.value = false

        mRegRepo.cancelRemoval(RegistrationCallback(this))
    }
}
