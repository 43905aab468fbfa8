/*
 * Keeps the app-wide state an activity shows: the profile for authRepo's user id, whether it is
 * marked removed, counters and an offline flag. startObserving and stopObserving go in pairs.
 * Start fetches the profile, attaches a forever observer that prefills searchData, creates two
 * 60000 ms timers and registers two connectivity listeners. Stop removes the observer, cancels the
 * timers and unregisters the listeners. Repositories and services come from ServiceDelegate
 * instances, read through the property delegates below.
 */
package app.activity.listeners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.CountersRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.RegistrationRepository
import app.messages.TimerFactory
import ru.dalmenix.search2.client.ConnectivityService
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.CountryMap
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.SearchData
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.enums.Gender

class ApplicationViewModel : ViewModel() {
    /**
     * Each delegate resolves its service by class; the by-properties below read through them.
     */
    private val countersRepoDelegate = ServiceDelegate(CountersRepository::class.java)
    private val authRepoDelegate = ServiceDelegate(AuthorizationRepository::class.java)
    private val registrationRepoDelegate = ServiceDelegate(RegistrationRepository::class.java)
    private val profilesRepoDelegate = ServiceDelegate(ProfilesRepository::class.java)
    private val timerFactoryDelegate = ServiceDelegate(TimerFactory::class.java)
    private val connectivityServiceDelegate = ServiceDelegate(ConnectivityService::class.java)

    private val countersRepo by countersRepoDelegate
    private val authRepo by authRepoDelegate
    private val regRepo by registrationRepoDelegate
    private val profilesRepo by profilesRepoDelegate
    private val timerFactory by timerFactoryDelegate
    private val connectivityService by connectivityServiceDelegate

    private var profileTimer: TimerFactory.Timer? = null
    private var counterTimer: TimerFactory.Timer? = null

    private val searchData = SearchData()

    /**
     * Built once, at construction, for the user id authRepo returns at that moment.
     */
    private val profileLiveData = profilesRepo.observeProfile(authRepo.userId)
    /**
     * The repository's own profile holder; refreshProfile reads it to see whether a profile with a
     * non-zero id is loaded.
     */
    private val mutableProfileLiveData = profilesRepo.profileLiveData
    
    val offlineState = MutableLiveData<Boolean>()
    val errorEvent = LiveEvent<TaborError>()
    val profile get() = profileLiveData
    /**
     * False when the profile has no profileInfo.
     */
    val profileRemoved: LiveData<Boolean> = profileLiveData.map { 
        it.profileInfo?.removedLong ?: false 
    }

    val refreshEvent = LiveEvent<Void>()

    // Prefills the search filter from the user's own profile
    private val profileObserver = Observer<ProfileData> { data ->
        val profileInfo = data.profileInfo
        // Example: a 30-year-old man gets 13 to 40 and a 30-year-old woman 20 to 47, before each
        // end is clamped to the AgeGroup bounds. Anyone 65 or older gets the whole range.
        if (profileInfo.age >= 65) {
            searchData.startAge = AgeGroup.getMin()
            searchData.stopAge = AgeGroup.getMax()
        } else if (profileInfo.gender == Gender.Male) {
            searchData.startAge = maxOf(AgeGroup.getMin(), data.profileInfo.age - 17)
            searchData.stopAge = minOf(AgeGroup.getMax(), data.profileInfo.age + 10)
        } else {
            searchData.startAge = maxOf(AgeGroup.getMin(), data.profileInfo.age - 10)
            searchData.stopAge = minOf(AgeGroup.getMax(), data.profileInfo.age + 17)
        }
        searchData.countryData = CountryMap.instance().idNameByCountry(data.profileInfo.country)
        val pi = data.profileInfo
        // The city filter holds only the user's own city; cityId is narrowed to Int.
        searchData.citiesDatas = arrayOf(IdNameData(pi.cityId.toInt(), pi.city))
        // The search looks for the opposite gender among users online now.
        searchData.gender = data.profileInfo.gender.opposite()
        searchData.nowOnline = true
    }

    /**
     * Both listeners compute the same flag: offline when there is no network connection or the
     * service is in its error state.
     */
    private val networkStateListener = ConnectivityService.OnStateChangeListener {
        offlineState.value = !connectivityService.isNetworkConnectionAvailable || connectivityService.isErrorState
    }

    private val errorStateListener = ConnectivityService.OnStateChangeListener {
        offlineState.value = !connectivityService.isNetworkConnectionAvailable || connectivityService.isErrorState
    }

    /**
     * Before the first load, or while the loaded profile has id 0, nothing is requested.
     */
    fun refreshProfile() {
        if (mutableProfileLiveData.value != null && mutableProfileLiveData.value!!.id != 0L) {
            profilesRepo.updateVelsaVik()
        }
    }

    fun getCounter(counterType: CounterType): LiveData<Int?> {
        return countersRepo.getCounterLive2(counterType)
    }

    /**
     * Same result as getCounter, under a shorter name.
     */
    fun counter(counterType: CounterType) = getCounter(counterType)

    fun fetchProfileStatus() {
        val profile = profileLiveData.value
        // removedLong != false holds when it is true, and also when the profile or its profileInfo
        // is null, so cancelRemoval is sent even before any profile has loaded.
        if (profile?.profileInfo?.removedLong != false) {
            regRepo.cancelRemoval(object : RegistrationRepository.RegistrationCallback {
                override fun onError(error: TaborError) {
                    errorEvent.post(error)
                }

                override fun success() {
                    refreshEvent.clear()
                }
            })
        }
    }

    /**
     * If startObserving has not run yet, the timers are null and their cancel is skipped.
     */
    fun stopObserving() {
        profileLiveData.removeObserver(profileObserver)
        profileTimer?.cancel()
        counterTimer?.cancel()
        connectivityService.unregisterListener(networkStateListener)
        connectivityService.unregisterErrorStateListener(errorStateListener)
    }

    fun startObserving() {
        // The profile fetch is started before the observer is attached.
        profilesRepo.fetchProfile(authRepo.userId, false, true)
        profileLiveData.observeForever(profileObserver)
        countersRepo.requestIndicators(true)
        // One timer asks for the profile again and the other for the counters, with the same flag
        // as the first counters request.
        profileTimer = timerFactory.createTimer(60000L, false) {
            profilesRepo.requestVelsaVik()
        }
        counterTimer = timerFactory.createTimer(60000L, false) {
            countersRepo.requestIndicators(true)
        }
        connectivityService.registerListener(networkStateListener)
        connectivityService.registerErrorStateListener(errorStateListener)
        // Sets the flag at once rather than waiting for a listener call.
        offlineState.value = !connectivityService.isNetworkConnectionAvailable || connectivityService.isErrorState
    }

    companion object
}
