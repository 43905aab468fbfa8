/*
 * Turns the repository's country-scoped record and the signed-in user's profile into LiveData
 * values for a screen, and sends load and update requests through the repository. Each value is
 * built with LiveData map, so a mapping runs only while its output is observed and uses a default
 * (0, false or an Unknown constant) when the data is null. Callers use start to load data and
 * create the timer, and stopTimer to cancel it; each timeout reloads only while enabled holds
 * true.
 */
package app.summary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.VelsaVikData
import ru.dalmenix.search2.data.VelsaVikStatus
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.VelsaVikRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.messages.TimerFactory

class VelsaVikViewModel : ViewModel() {

    private val mTimerFactory by ServiceDelegate(TimerFactory::class.java)
    private val mVelsaVikRepository by ServiceDelegate(VelsaVikRepository::class.java)
    private val mProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val mAuthRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val velsaVikData = mVelsaVikRepository.velsaVikByCountry
    /**
     * The user id is read once, when the view model is built, so the profile stream stays bound to
     * that id.
     */
    private val profileData = mProfilesRepository.observeProfile(mAuthRepository.userId)

    private var timer: TimerFactory.Timer? = null
    /**
     * Last status seen by the finished mapping; because it starts at Unknown, the first emission
     * can never report finished.
     */
    private var velsaVikStatus = VelsaVikStatus.Unknown

    val madeImpressions: LiveData<Int> = velsaVikData.map(::transformVelsaVikDataToMadeImpressions)
    val remainsImpressions: LiveData<Int> = velsaVikData.map(::transformVelsaVikDataToRemainsImpressions)
    val progress: MutableLiveData<Boolean> = MutableLiveData()
    val enabled: LiveData<Boolean> = velsaVikData.map(::transformVelsaVikDataToEnabled)
    /**
     * The mapping updates velsaVikStatus, so the transition is tracked only while finished has an
     * observer; statuses emitted while it is unobserved are never compared.
     */
    val finished: LiveData<Boolean> = velsaVikData.map(::transformVelsaVikDataToFinished)
    val oppositeGender: LiveData<Gender> = profileData.map(::transformProfileDataToOppositeGender)
    val ageGroup: LiveData<AgeGroup> = velsaVikData.map(::transformVelsaVikDataToAgeGroupRange)
    val geoTarget: LiveData<Country> = mVelsaVikRepository.country.map(::transformVelsaVikDataToGeoTarget)

    fun start() {
        mVelsaVikRepository.loadCountry(ProgressCallback(true))
        restartTimer()
    }

    fun toggle() {
        // Passes true only when enabled has already emitted false; while enabled holds no value or
        // holds true, it passes false.
        mVelsaVikRepository.updateVelsaVikByCountry(enabled.value == false, ProgressCallback(true))
    }

    fun stopTimer() {
        timer?.cancel()
    }

    private fun restartTimer() {
        // Cancels any previous timer before replacing the reference, so calling start again does
        // not keep two timers.
        timer?.cancel()
        timer = mTimerFactory.createTimer(1000, false, ::onTimerTimeout)
    }

    private fun onTimerTimeout(timer: TimerFactory.Timer) {
        if (enabled.value == true) {
            // Passes false so these periodic reloads leave the progress indicator untouched.
            mVelsaVikRepository.loadCountry(ProgressCallback(false))
        }
    }

    private fun transformVelsaVikDataToGeoTarget(country: Country?): Country = country ?: Country.Unknown

    private fun transformProfileDataToOppositeGender(data: ProfileData?): Gender =
        data?.profileInfo?.gender?.opposite() ?: Gender.Unknown
    private fun transformVelsaVikDataToAgeGroupRange(data: VelsaVikData?): AgeGroup =
        data?.ageGroup ?: AgeGroup.G_UNKNOWN

    private fun transformVelsaVikDataToMadeImpressions(data: VelsaVikData?): Int = data?.currentCount ?: 0
    private fun transformVelsaVikDataToRemainsImpressions(data: VelsaVikData?): Int = data?.currentCountRemains ?: 0
    private fun transformVelsaVikDataToEnabled(data: VelsaVikData?): Boolean = data?.status == VelsaVikStatus.Progress

    // True only on the transition from Progress to Finished; remembers the last seen status.
    private fun transformVelsaVikDataToFinished(data: VelsaVikData?): Boolean {
        val newStatus = data?.status ?: VelsaVikStatus.Unknown
        return try {
            // The comparison uses the previous status before finally stores the new one: Progress
            // then Finished gives true, and a second Finished gives false because the stored
            // status is already Finished.
            velsaVikStatus == VelsaVikStatus.Progress && newStatus == VelsaVikStatus.Finished
        } finally {
            velsaVikStatus = newStatus
        }
    }

    private inner class ProgressCallback(private val progressValue: Boolean) : VelsaVikRepository.Callback {

        init {
            // With true it sets the indicator when the request is issued, and success and failure
            // clear it; with false the indicator is left alone.
            if (progressValue) progress.value = true
        }

        /**
         * MutableLiveData value setters must run on the main thread, so the repository is expected
         * to call back there.
         */
        override fun onSuccess() {
            if (progressValue) progress.value = false
        }

        override fun onFailure(error: TaborError) {
            if (progressValue) progress.value = false
        }
    }
}
