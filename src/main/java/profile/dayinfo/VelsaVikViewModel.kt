/*
 * Holds the day-by-city state for the info screen by mapping LiveData from the VelsaVik repository
 * and from the user's profile into the values the fragment draws. A repeating timer reloads cities
 * while a run is in progress; startTimer begins it and stopTimer cancels it. Requests built with
 * ProgressCallback(true) drive the progress flag behind the spinner, while timer polls pass false
 * and leave it unchanged. isJustFinished keeps the last seen status in velsaVikStatus to catch the
 * moment a run ends.
 */
package profile.dayinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.VelsaVikData
import ru.dalmenix.search2.data.VelsaVikStatus
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.VelsaVikRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.messages.TimerFactory

class VelsaVikViewModel : ViewModel() {

    private val mTimerFactory: TimerFactory by ServiceDelegate(TimerFactory::class.java)
    private val mVelsaVikRepository: VelsaVikRepository by ServiceDelegate(VelsaVikRepository::class.java)
    private val mProfilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val mAuthRepository: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)

    /**
     * Only the latest timer is kept; restartTimer cancels it before replacing it.
     */
    private var timer: TimerFactory.Timer? = null

    private val velsaVikData = mVelsaVikRepository.velsaVikByCities
    private val profileData: LiveData<ProfileData> = mProfilesRepository.observeProfile(mAuthRepository.userId)

    /**
     * Last status seen by isJustFinished; it starts as Unknown, so the first update can never
     * count as just finished.
     */
    private var velsaVikStatus: VelsaVikStatus = VelsaVikStatus.Unknown

    /** Идёт ли прямо сейчас запрос к серверу */
    val progress = MutableLiveData<Boolean>()

    /** Статус идёт ли дейли  */
    val inProgress = velsaVikData.map(::isInProgress)

    /** Только что завершился день */
    val justFinished: LiveData<Boolean> = velsaVikData.map(::isJustFinished)

    val gender: LiveData<Gender> = profileData.map(::extractGender)

    val ageGroup: LiveData<AgeGroup> = velsaVikData.map(::extractAgeGroup)

    val currentCount: LiveData<Int> = velsaVikData.map(::extractCurrentCount)

    /** Сколько осталось  */
    val currentCountRemains: LiveData<Int> = velsaVikData.map(::extractCurrentCountRemains)

    /** Названия через запятую  */
    val names: LiveData<String> = mVelsaVikRepository
        .cities
        .map(::joinNames)

    private fun extractAgeGroup(data: VelsaVikData): AgeGroup {
        return data.ageGroup
    }

    private fun extractGender(profile: ProfileData): Gender {
        return profile.profileInfo?.gender?.opposite() ?: Gender.Unknown
    }

    private fun extractCurrentCount(data: VelsaVikData): Int {
        return data.currentCount
    }

    private fun extractCurrentCountRemains(data: VelsaVikData): Int {
        return data.currentCountRemains
    }

    private fun restartTimer() {
        // Cancelling first means a repeated startTimer call, such as a second onResume, does not
        // leave an older timer running with no reference to it.
        timer?.cancel()
        timer = mTimerFactory.createTimer(1000, false, ::tickTimer)
    }

    private fun tickTimer(timer: TimerFactory.Timer) {
        // Polls only while the run is in progress, and passes false so background refreshes do not
        // toggle the progress indicator.
        if (inProgress.value == true) {
            mVelsaVikRepository.loadCities(ProgressCallback(false))
        }
    }

    private fun isInProgress(data: VelsaVikData): Boolean {
        return data.status == VelsaVikStatus.Progress
    }

    private fun isJustFinished(data: VelsaVikData): Boolean {
        // The comparison uses the status from the previous update, and finally stores the current
        // one, so Progress then Finished yields true once, and a following Finished yields false.
        return try {
            velsaVikStatus == VelsaVikStatus.Progress && data.status == VelsaVikStatus.Finished
        } finally {
            velsaVikStatus = data.status
        }
    }

    private fun joinNames(list: List<IdNameData>?): String {
        // A null list gives an empty string; cities named A and B give "A, B".
        return list?.joinToString(separator = ", ", transform = ::nameOf).orEmpty()
    }

    private fun nameOf(idName: IdNameData): String {
        return idName.name
    }

    fun stopTimer() {
        timer?.cancel()
    }

    fun startTimer() {
        // The first load is a visible one, so the indicator shows while initial data arrives;
        // polling starts after it.
        mVelsaVikRepository.loadCities(ProgressCallback(true))
        restartTimer()
    }

    fun toggleProgress() {
        // Requests the opposite of the current state; while inProgress has no value yet, null is
        // not equal to false, so this asks for false.
        mVelsaVikRepository.updateVelsaVikByCities(
            inProgress.value == false,
            ProgressCallback(true)
        )
    }

    /**
     * With true, setting the flag on construction marks the request as started, and success and
     * failure both clear it; with false the flag is left alone. LiveData.setValue must run on the main thread.
     */
    private inner class ProgressCallback(private val progressValue: Boolean) : VelsaVikRepository.Callback {

        init {
            // Runs at construction, so building the callback right before the repository call
            // marks the request as started.
            if (progressValue) progress.value = true
        }

        override fun onSuccess() {
            if (progressValue) progress.value = false
        }

        override fun onFailure(error: TaborError) {
            if (progressValue) progress.value = false
        }
    }
}
