/*
 * Exposes three MediatorLiveData streams fed by repository LiveData sources: the signed-in user's
 * profile, the online count for the gender opposite the user's own, and which counter type
 * changed. The init block attaches all sources. onCleared detaches them by asking the repositories
 * for the same sources again. Profile emissions pass through updateProfile, which stores the new
 * value and requests fresh counter indicators. combinedProfiles pairs that stored profile with the
 * repository's own profile. The user id is read again from the authorization repository at every
 * attach and detach rather than kept in a field.
 */
package menubar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.CountersRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.base.ProfileVo
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.enums.Gender
import app.state.L_2
import app.state.P_2
import app.state.i

class ProfileCountersViewModel : ViewModel() {
    private val authorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val profilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val countersRepository by ServiceDelegate(CountersRepository::class.java)

    /**
     * Holds the last profile accepted by updateProfile. It is written only there and read both by
     * combinedProfiles and as the baseline for the next comparison.
     */
    val profileData = MediatorLiveData<ProfileData?>()

    // Own profile and the repository's profile, both mapped to view objects, with 100 ms settling time.
    val combinedProfiles: P_2<Pair<ProfileVo?, ProfileVo?>> =
        i.W(
            i.q(
                i.G(
                    profileData.asFlow(),
                    profilesRepository.profileLiveData.asFlow(),
                ) { p1: ProfileData?, p2: ProfileData? ->
                    val p1Vo = p1?.let { ProfileVo().fromProfileData(it) }
                    // Each side is mapped to a fresh ProfileVo, and a null profile stays null in
                    // the pair.
                    val p2Vo = p2?.let { ProfileVo().fromProfileData(it) }
                    p1Vo to p2Vo
                },
                100L,
            ),
            viewModelScope,
            L_2.a.c(),
            null to null,
        )

    /**
     * Set only when the own gender is Male or Female; otherwise it keeps its previous value, which
     * starts unset.
     */
    val onlineUsersCount = MediatorLiveData<Int>()
    /**
     * Carries only which counter type last emitted, because the select handlers drop the count
     * itself.
     */
    val counterUpdates = MediatorLiveData<CounterType>()

    /**
     * Sources are attached here, but MediatorLiveData runs their callbacks only while it has an
     * active observer.
     */
    init {
        observeProfile()
        observeOnlineCounts()
        observeCounterSources()
    }

    fun loadProfileIfNeeded() {
        ensureProfileLoaded()
    }

    /**
     * getProfile's Boolean result decides whether indicators are requested right away. A false
     * result calls refreshCounters here, and a profile later emitted by the observed source
     * triggers another refresh in updateProfile.
     */
    private fun ensureProfileLoaded() {
        val currentUser = authorizationRepository.userId
        val loadedProfileData = profilesRepository.getProfile(currentUser, force = false, update = true, silent = false)
        if (!loadedProfileData) {
            refreshCounters()
        }
    }

    /**
     * Delegates straight to the profiles repository and changes no local state.
     */
    fun reloadProfiles() {
        profilesRepository.requestVelsaVik()
    }

    /**
     * Detaches the same three groups of sources that init attached.
     */
    override fun onCleared() {
        removeProfileSource()
        removeOnlineSources()
        removeCounterSources()
    }

    private fun removeProfileSource() {
        val currentUser = authorizationRepository.userId
        // MediatorLiveData.removeSource detaches only the exact LiveData instance that was passed
        // to addSource, so this relies on observeProfile returning that instance for the same user
        // id.
        profileData.removeSource(profilesRepository.observeProfile(currentUser))
    }

    private fun removeOnlineSources() {
        val currentUser = authorizationRepository.userId
        val profileSource = profilesRepository.observeProfile(currentUser)
        val onlineMaleCount = countersRepository.getCounterLive2(CounterType.MaleOnlineUsersCount)
        val onlineFemaleCount = countersRepository.getCounterLive2(CounterType.FemaleOnlineUsersCount)

        // The profile source was added to onlineUsersCount as well as to profileData, so it is
        // removed from both mediators.
        onlineUsersCount.removeSource(profileSource)
        onlineUsersCount.removeSource(onlineMaleCount)
        onlineUsersCount.removeSource(onlineFemaleCount)
    }

    private fun removeCounterSources() {
        // The same instance rule described for removeProfileSource applies to each getCounterLive2
        // call here.
        counterUpdates.removeSource(countersRepository.getCounterLive2(CounterType.MessagesCount))
        counterUpdates.removeSource(countersRepository.getCounterLive2(CounterType.FriendsCount))
        counterUpdates.removeSource(countersRepository.getCounterLive2(CounterType.GuestCount))
        counterUpdates.removeSource(countersRepository.getCounterLive2(CounterType.SympathyNewYouLikedCount))
        counterUpdates.removeSource(countersRepository.getCounterLive2(CounterType.EventCount))
        counterUpdates.removeSource(countersRepository.getCounterLive2(CounterType.SystemEventCount))
    }

    private fun observeProfile() {
        val currentUser = authorizationRepository.userId
        val profileSource = profilesRepository.observeProfile(currentUser)
        // updateProfile reads the value back from profileSource itself, so the emitted argument is
        // not used.
        profileData.addSource(profileSource) { onProfileSourceChanged(profileSource, it) }
    }

    private fun updateProfile(src: LiveData<ProfileData?>) {
        // Replaces the stored profile when it, its profileInfo or its giftDataList differs from
        // the source's value. A re-emission equal on all three fields therefore requests no
        // indicators.
        if (profileData.value != src.value || profileData.value?.profileInfo != src.value?.profileInfo || profileData.value?.giftDataList != src.value?.giftDataList) {
            profileData.value = src.value
            refreshCounters()
        }
    }

    private fun observeOnlineCounts() {
        val currentUser = authorizationRepository.userId
        val profileSource = profilesRepository.observeProfile(currentUser)
        val onlineMaleCount = countersRepository.getCounterLive2(CounterType.MaleOnlineUsersCount)
        val onlineFemaleCount = countersRepository.getCounterLive2(CounterType.FemaleOnlineUsersCount)

        // Each of the three callbacks recomputes from the current values of all three sources.
        // Whichever one fires, the result reflects the latest profile gender and both counts.
        onlineUsersCount.addSource(profileSource) { onProfileOnlineChanged(profileSource, onlineMaleCount, onlineFemaleCount, it) }
        onlineUsersCount.addSource(onlineMaleCount) { onMaleOnlineChanged(profileSource, onlineMaleCount, onlineFemaleCount, it) }
        onlineUsersCount.addSource(onlineFemaleCount) { onFemaleOnlineChanged(profileSource, onlineMaleCount, onlineFemaleCount, it) }
    }

    private fun observeCounterSources() {
        val messagesCount = countersRepository.getCounterLive2(CounterType.MessagesCount)
        counterUpdates.addSource(messagesCount) { selectMessagesCounter(it) }
        val friendsCount = countersRepository.getCounterLive2(CounterType.FriendsCount)
        counterUpdates.addSource(friendsCount) { selectFriendsCounter(it) }
        val guestCount = countersRepository.getCounterLive2(CounterType.GuestCount)
        counterUpdates.addSource(guestCount) { selectGuestCounter(it) }
        val fenbefenCount = countersRepository.getCounterLive2(CounterType.SympathyNewYouLikedCount)
        counterUpdates.addSource(fenbefenCount) { selectSympathyCounter(it) }
        val eventCount = countersRepository.getCounterLive2(CounterType.EventCount)
        counterUpdates.addSource(eventCount) { selectEventCounter(it) }
        val systemEventCount = countersRepository.getCounterLive2(CounterType.SystemEventCount)
        counterUpdates.addSource(systemEventCount) { selectSystemEventCounter(it) }
    }

    private fun refreshCounters() {
        // Called from ensureProfileLoaded and from updateProfile, each time with the flag set to
        // true.
        countersRepository.requestIndicators(true)
    }

    private fun onProfileSourceChanged(liveData: LiveData<ProfileData?>, profileData: ProfileData?) {
        updateProfile(liveData)
    }

    private fun selectMessagesCounter(count: Int?) {
        // The count argument is ignored; observers learn only that MessagesCount emitted. The
        // other select handlers work the same way for their own types.
        counterUpdates.value = CounterType.MessagesCount
    }

    private fun selectFriendsCounter(count: Int?) {
        counterUpdates.value = CounterType.FriendsCount
    }

    private fun selectGuestCounter(count: Int?) {
        counterUpdates.value = CounterType.GuestCount
    }

    private fun selectSympathyCounter(count: Int?) {
        counterUpdates.value = CounterType.SympathyNewYouLikedCount
    }

    private fun selectEventCounter(count: Int?) {
        counterUpdates.value = CounterType.EventCount
    }

    private fun selectSystemEventCounter(count: Int?) {
        counterUpdates.value = CounterType.SystemEventCount
    }

    private fun onProfileOnlineChanged(
        liveData: LiveData<ProfileData?>,
        onlineMaleCount: LiveData<Int?>,
        onlineFemaleCount: LiveData<Int?>,
        profileData: ProfileData?
    ) {
        updateOnlineCountByGender(liveData, onlineMaleCount, onlineFemaleCount)
    }

    private fun onMaleOnlineChanged(
        liveData: LiveData<ProfileData?>,
        onlineMaleCount: LiveData<Int?>,
        onlineFemaleCount: LiveData<Int?>,
        count: Int?
    ) {
        updateOnlineCountByGender(liveData, onlineMaleCount, onlineFemaleCount)
    }

    private fun onFemaleOnlineChanged(
        liveData: LiveData<ProfileData?>,
        onlineMaleCount: LiveData<Int?>,
        onlineFemaleCount: LiveData<Int?>,
        count: Int?
    ) {
        updateOnlineCountByGender(liveData, onlineMaleCount, onlineFemaleCount)
    }

    // Shows the online count of the gender opposite to the own profile's.
    private fun updateOnlineCountByGender(
        liveData: LiveData<ProfileData?>,
        maleOnline: LiveData<Int?>,
        femaleOnline: LiveData<Int?>,
    ) {
        // Example: if the own gender is Male and the female source holds 42, the count becomes 42.
        // A null profile, a null profileInfo or any other gender matches no branch and leaves the
        // value unchanged. A null count on the chosen side is written through as null.
        when {
            liveData.value?.profileInfo?.gender == Gender.Male -> {
                onlineUsersCount.value = femaleOnline.value
            }
            liveData.value?.profileInfo?.gender == Gender.Female -> {
                onlineUsersCount.value = maleOnline.value
            }
        }
    }
}
