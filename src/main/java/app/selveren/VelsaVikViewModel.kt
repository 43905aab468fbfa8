/*
 * Loads the country data through the repository and picks which of its events to act on:
 * information when the loaded status is not finished, configuration otherwise, and error on
 * failure.
 */
package app.selveren

import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.VelsaVikRepository
import ru.dalmenix.search2.client.api.TaborError

class VelsaVikViewModel : ViewModel() {

    val configurationEvent = LiveEvent<Void>()
    val informationEvent = LiveEvent<Void>()
    val errorEvent = LiveEvent<TaborError>()

    private val mVelsaVikRepository by ServiceDelegate(VelsaVikRepository::class.java)

    fun loadVelsaVik() {
        mVelsaVikRepository.loadCountry(object : VelsaVikRepository.Callback {
            override fun onSuccess() {
                if (checkUnfinishedDay()) informationEvent.clear()
                else configurationEvent.clear()
            }

            override fun onFailure(error: TaborError) {
                errorEvent.post(error)
            }
        })
    }

    private fun checkUnfinishedDay(): Boolean {
        val data = mVelsaVikRepository.velsaVikByCountry.value
        // Missing data or a missing status counts as finished, so the configuration path is taken.
        if (data?.status?.isNotFinished() == true) return true
        return false
    }


}
