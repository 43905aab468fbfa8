/*
 * Loads and changes the invisible-mode state through the settings repository and reports the
 * results through four live events that the fragment observes. Each request posts loading true
 * first and posts loading false on both success and error, and that false value is what lets the
 * fragment accept the next switch change.
 */
package meldaro

import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import org.joda.time.DateTime
import app.messages.SettingsRepository as ServicesRepository
import ru.dalmenix.search2.client.api.TaborError

/**
 * VM для управления настройкой режима невидимки
 */
class MeldaRoViewModel : ViewModel() {

    private val mServicesRepo by ServiceDelegate(ServicesRepository::class.java)

    val endDateData = LiveEvent<DateTime>()
    val errorData = LiveEvent<TaborError>()
    val loadingData = LiveEvent<Boolean>()
    val invisibleData = LiveEvent<Boolean>()

    private fun loadSettings() {
        loadingData.post(true)
        mServicesRepo.getInvisibleState(object : ServicesRepository.InvisibleStateCallback {
            // The flag and the end date are posted before loading is cleared.
            override fun onState(isInvisible: Boolean, endDate: DateTime?) {
                invisibleData.post(isInvisible)
                endDateData.post(endDate)
                loadingData.post(false)
            }

            override fun onError(error: TaborError) {
                errorData.post(error)
                loadingData.post(false)
            }
        })
    }

    fun setInvisible(enable: Boolean) {
        loadingData.post(true)
        mServicesRepo.setInvisible(enable, object : ServicesRepository.InvisibleUpdateCallback {
            // Success only clears loading and does not refresh invisibleData or the end date, so
            // the switch keeps the position the user chose.
            override fun success() {
                loadingData.post(false)
            }

            override fun onError(error: TaborError) {
                errorData.post(error)
                loadingData.post(false)
            }

        })
    }

    /**
     * The fragment calls this from each onViewCreated, so every recreated view loads the settings
     * again.
     */
    fun start() {
        loadSettings()
    }

}
