/*
 * Loads cities data from VelsaVikRepository at most once per view model and reports the outcome
 * through three events the host fragment observes. On success it picks an event by whether the
 * repository's current status is unfinished; on failure it posts the TaborError.
 */
package app.velsavik

import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.VelsaVikRepository

class VelsaVikViewModel : ViewModel() {
    private val mVelsaVikRepository: VelsaVikRepository by ServiceDelegate(VelsaVikRepository::class.java)

    /**
     * Set before the request starts, so later start calls never retry a failed load.
     */
    private var loaded = false

    val infoReadyEvent = LiveEvent<Void?>()
    val configurationReadyEvent = LiveEvent<Void?>()
    val errorEvent = LiveEvent<TaborError?>()

    /**
     * The == true comparison turns a missing value or status into false.
     */
    private val isDayUnfinished: Boolean
        get() = mVelsaVikRepository.velsaVikByCities.value?.status?.isNotFinished() == true

    private fun requestVelsaVik() {
        mVelsaVikRepository.loadCities(object : VelsaVikRepository.Callback {
            override fun onFailure(error: TaborError) {
                errorEvent.post(error)
            }

            override fun onSuccess() {
                if (isDayUnfinished) {
                    configurationReadyEvent.clear()
                } else {
                    infoReadyEvent.clear()
                }
            }
        })
    }

    fun start() {
        if (!loaded) {
            loaded = true
            requestVelsaVik()
        }
    }
}
