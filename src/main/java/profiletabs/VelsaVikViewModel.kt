/*
 * Loads the country and then the city status through VelsaVikRepository and picks the single event
 * the screen should react to. onScreenOpened starts the chain: pauseDay loads the country data,
 * its success calls startDay to load the cities, and that success runs updateButtons. A failure at
 * either step ends the chain with no event.
 */
package profiletabs

import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.VelsaVikRepository
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.VelsaVikStatus

class VelsaVikViewModel : ViewModel() {
    /**
     * Obtained through ServiceDelegate. The status checks read its velsaVikByCountry and
     * velsaVikByCities values once both loads have succeeded.
     */
    private val mVelsaVikRepository by ServiceDelegate(VelsaVikRepository::class.java)

    val informationEvent = LiveEvent<Void>()
    val countryTabEvent = LiveEvent<Void>()
    val cityTabEvent = LiveEvent<Void>()

    fun onScreenOpened() {
        pauseDay()
    }

    private fun startDay() {
        mVelsaVikRepository.loadCities(object : VelsaVikRepository.Callback {
            override fun onFailure(error: TaborError) =
                Unit

            override fun onSuccess() {
                updateButtons()
            }
        })
    }

    private fun pauseDay() {
        mVelsaVikRepository.loadCountry(object : VelsaVikRepository.Callback {
            override fun onFailure(error: TaborError) =
                Unit

            override fun onSuccess() {
                startDay()
            }
        })
    }

    // Emits the event for the tab that matches the current profile day state
    private fun updateButtons() {
        // Checks run in order and the first match wins: both Unknown gives informationEvent, then
        // country Progress, city Progress, country Paused, city Paused. For example, country
        // Paused with city Progress gives cityTabEvent, because the city Progress check comes
        // before the country Paused check.
        when {
            isUnknownBoth() -> informationEvent.clear()
            isProgressSecondary() -> countryTabEvent.clear()
            isProgressPrimary() -> cityTabEvent.clear()
            isPausedSecondary() -> countryTabEvent.clear()
            isPausedPrimary() -> cityTabEvent.clear()
            else -> Unit
        }
    }

    private fun isProgressPrimary(): Boolean {
        return mVelsaVikRepository.velsaVikByCities.value?.status == VelsaVikStatus.Progress
    }

    private fun isPausedPrimary(): Boolean {
        return mVelsaVikRepository.velsaVikByCities.value?.status == VelsaVikStatus.Paused
    }

    private fun isPausedSecondary(): Boolean {
        return mVelsaVikRepository.velsaVikByCountry.value?.status == VelsaVikStatus.Paused
    }

    private fun isProgressSecondary(): Boolean {
        return mVelsaVikRepository.velsaVikByCountry.value?.status == VelsaVikStatus.Progress
    }

    private fun isUnknownBoth(): Boolean {
        // Both must be Unknown. A null value on either side compares false, so a missing result
        // never selects informationEvent.
        val secondaryDefined = mVelsaVikRepository.velsaVikByCountry.value?.status == VelsaVikStatus.Unknown
        val primaryDefined = mVelsaVikRepository.velsaVikByCities.value?.status == VelsaVikStatus.Unknown

        return secondaryDefined && primaryDefined
    }
}
