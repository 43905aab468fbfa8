/*
 * Lets the user cancel a pending account removal through the registration repository, allowing one
 * request at a time. The enabled flag is set to false before the call and set back to true in both
 * callbacks. Failures are passed on through errorEvent.
 */
package ru.dalmenix.search2.dialogs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.RegistrationRepository

class UserRemovalViewModel : ViewModel() {
    private val mRegRepo by ServiceDelegate(RegistrationRepository::class.java)

    val enabled = MutableLiveData<Boolean>()
    val successEvent = LiveEvent<Void>()
    val errorEvent = LiveEvent<TaborError>()

    init {
        enabled.value = true
    }

    fun onCancelRemoving() {
        // A null or false value means a request is still pending, so repeated taps are ignored
        // until a callback sets the flag back to true.
        if (enabled.value != true) return
        enabled.value = false
        mRegRepo.cancelRemoval(object : RegistrationRepository.RegistrationCallback {
            override fun onError(error: TaborError) {
                enabled.value = true
                errorEvent.post(error)
            }

            override fun success() {
                enabled.value = true
                successEvent.clear()
            }
        })
    }
}
