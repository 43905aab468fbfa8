/*
 * Holds the about screen's state across view recreation: flags for loading and rating visibility,
 * event holders for errors and version state, and lazily obtained services. VersionState carries
 * the update flags the fragment reads, where isRequired takes precedence over isAvailable.
 */
package app.about

import androidx.lifecycle.ViewModel
import app.links.LazyService
import app.links.SingleLiveEvent
import ru.dalmenix.search2.client.api.TaborError
import app.messages.AppVersionChecker
import ru.dalmenix.search2.repositories.RateAppRepository

class AboutAppViewModel : ViewModel() {
    class VersionState(
        val isRequired: Boolean,
        val isAvailable: Boolean,
        val lastVersion: String,
        val isRateAvailable: Boolean,
    )

    val mAppVersionsRepo by LazyService<AppVersionChecker>()
    val mRateAppRepo by LazyService<RateAppRepository>()
    val errorEvent = SingleLiveEvent<TaborError>()
    val rateAppVisible = SingleLiveEvent<Boolean>()
    var isLoaded: Boolean = false
    val stateLiveData = SingleLiveEvent<VersionState>()
    var appVersion = ""
    var latestVersion = ""
}
