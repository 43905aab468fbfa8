/*
 * Drives a sympathy screen with three paged lists (mutual, you-liked, you-like), live counters and
 * one UI state. At construction an IO coroutine reads the photo count, the experiment flag and the
 * new-you-liked counter to pick the starting tab. It then combines three counters with the own
 * profile to keep the state current. UI input arrives through onEvent, and deleteSympathy,
 * voteSympathy, setAgeRange and loadAgeFilter run their own repository calls. State changes go to
 * uiState, while navigation and errors go as one-shot ProfileActions on events; repository
 * callbacks are re-emitted on viewModelScope because they are not suspending.
 */
package app.fenbefen.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.delegates.ServiceDelegate
import app.profileactions.AgeSettings
import app.profileactions.ProfileAction
import app.profileactions.FenbefenNewMainUiState
import app.profileactions.FenbefenTab
import app.profileactions.SympathyEvent
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.SympathyData
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.SympathyType
import ru.dalmenix.search2.data.fenbefen.SympathyVoteUser
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.CountersRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.messages.SympathyRepository as FenbefenRepository
import ru.dalmenix.search2.utils.MetricaRepository

class SympathyViewModel: ViewModel() {
    private val fenbefenRepo by ServiceDelegate(FenbefenRepository::class.java)
    private val countersRepository by ServiceDelegate(CountersRepository::class.java)
    private val mProfilesRepo by ServiceDelegate(ProfilesRepository::class.java)
    private val mAuthRepo by ServiceDelegate(AuthorizationRepository::class.java)
    private val metricaRepository by ServiceDelegate(MetricaRepository::class.java)
    /**
     * Bound once to the signed-in user's id at construction; it feeds the combine in init and is
     * not rebuilt if that id changes later.
     */
    private val ownProfile: Flow<ProfileData> = mProfilesRepo.profileFlow(mAuthRepo.userId)
    private val state = MutableStateFlow(FenbefenNewMainUiState())
    /**
     * Written by SetTab on the caller's thread and read by the IO coroutine in init, so the
     * volatile write must be visible there; once true, init keeps the user's tab instead of
     * choosing one from the counter.
     */
    @Volatile
    private var tabChosen = false
    /**
     * No replay and no buffer: an emit with no collector returns at once and the action is lost,
     * so the screen must be collecting events before it sends input.
     */
    private val eventChannel = MutableSharedFlow<ProfileAction>()
    val refreshEvents = MutableSharedFlow<Unit>()
    /**
     * Each paging flow is created once per view model, one per sympathy type, and is shared by
     * every collector of that property.
     */
    val mutualFenbefen = fenbefenRepo.createPagingFlow(SympathyType.Mutual)
    val youLikedFenbefen = fenbefenRepo.createPagingFlow(SympathyType.YouLiked)
    val youLikeFenbefen = fenbefenRepo.createPagingFlow(SympathyType.YouLike)

    /**
     * These LiveData counters become flows of nullable values; the combine in init maps a null to
     * 0.
     */
    val newYouLikedCount = countersRepository.getCounterLive2(CounterType.SympathyNewYouLikedCount).asFlow()
    val youLikedCount = countersRepository.getCounterLive2(CounterType.SympathyYouLikedCount).asFlow()
    val newMutualCount = countersRepository.getCounterLive2(CounterType.SympathyNewMutualCount).asFlow()

    val uiState: StateFlow<FenbefenNewMainUiState> = state.asStateFlow()
    val events: SharedFlow<ProfileAction> = eventChannel.asSharedFlow()

    init {
        this.viewModelScope.launch(Dispatchers.IO) {
            // Any failure while reading the photo count is treated as zero photos.
            val count = runCatching { mProfilesRepo.getPhotosCount2(mAuthRepo.userId) }.getOrNull() ?: 0
            // A failure callback already yields false; runCatching also turns an exception thrown
            // by the call itself into false.
            val youLiked = runCatching { awaitYouLikedAvailable() }.getOrNull() ?: false
            val newYouLiked = countersRepository.getCount(CounterType.SympathyNewYouLikedCount)
            // Copies the current state, so fields set before this point, such as a chosen tab or
            // image-ready flags, are kept.
            state.update {
                // Tab choice when the user has not picked one: a new-you-liked count of 0 gives
                // Swipes, and a count of 3 gives Likes. Both counts are zeroed here until the
                // combine below supplies real values.
                it.copy(
                    youLikedCount = 0,
                    newYouLikedCount = newYouLiked,
                    showMutualCount = 0,
                    currentTab = if (tabChosen) it.currentTab else if (newYouLiked == 0) FenbefenTab.Swipes else FenbefenTab.Likes,
                    photosAvailableCount = count,
                    availableYouLiked = youLiked
                )
            }
            // combine emits only after all four flows have emitted once, so initialDataReady stays
            // false until then. Each later change rewrites counts and profile, and launchIn(this)
            // keeps collection alive until viewModelScope is cancelled.
            combine(newYouLikedCount, youLikedCount, newMutualCount, ownProfile) { newLikes, likes, mutuals, own ->
                state.update {
                    it.copy(
                        youLikedCount = likes ?: 0,
                        newYouLikedCount = newLikes ?: 0,
                        showMutualCount = mutuals ?: 0,
                        profileData = own,
                        isVip = own.profileInfo.vip,
                        gender = own.profileInfo.gender,
                        initialDataReady = true
                    )
                }
            }.launchIn(this)
        }
        // Runs synchronously in the constructor, with no ordering against the IO coroutine
        // launched above.
        fenbefenRepo.loadCounters()
    }

    /**
     * Clears isInitialLikes once and is a no-op after that. Without force it also needs
     * initialDataReady and likesImageReady, and it only runs on events. For example, if
     * LikesImageReady arrives before the combine's first emission, the flag stays set until a
     * later LikesContentReady call.
     */
    private fun resetPrimaryFlags(force: Boolean) {
        val currentState = state.value
        if (!currentState.isInitialLikes) return
        val shouldResetLoading = if (force){
            true
        } else {
            currentState.initialDataReady && currentState.likesImageReady
        }
        if (shouldResetLoading) {
            state.update {
                it.copy(
                    isInitialLikes = false,
                )
            }
        }
    }

    /**
     * Same rule as resetPrimaryFlags, but for isInitial gated by searchImageReady.
     */
    private fun resetSecondaryFlags(force: Boolean){
        val currentState = state.value
        if (!currentState.isInitial) return
        val shouldResetLoading = if (force){
            true
        } else {
            currentState.initialDataReady && currentState.searchImageReady
        }

        if (shouldResetLoading) {
            state.update {
                it.copy(
                    isInitial = false,
                )
            }
        }
    }

    /**
     * Bridges the experiments callback into a suspension: a success resumes with the flag and a
     * failure resumes with false, so the callers only ever receive a Boolean.
     */
    suspend fun awaitYouLikedAvailable(): Boolean = suspendCancellableCoroutine { cont ->
        fenbefenRepo.loadExperiments(object : FenbefenRepository.ExperimentsCallback {
            override fun onExperimentsLoaded(availableYouLiked: Boolean) {
                cont.resume(value = availableYouLiked)
            }

            override fun onFailure(error: TaborError) {
                cont.resume(value = false)
            }
        })
    }

    /**
     * State changes below apply at once on the calling thread; navigation actions are emitted from
     * coroutines because emit suspends.
     */
    fun onEvent(event: SympathyEvent) {
        when (event) {
            is SympathyEvent.SearchImageReady -> {
                // The ready flag is stored before the reset check so that the non-forced check can
                // see it.
                state.update {
                    it.copy(
                        searchImageReady = true
                    )
                }
                resetSecondaryFlags(force = false)
            }
            is SympathyEvent.SearchContentReady -> {
                resetSecondaryFlags(event.force)
            }
            is SympathyEvent.LikesImageReady -> {
                state.update {
                    it.copy(
                        likesImageReady = true
                    )
                }
                resetPrimaryFlags(force = false)
            }
            is SympathyEvent.LikesContentReady -> {
                resetPrimaryFlags(event.force)
            }
            is SympathyEvent.SetTab -> {
                // Set before the state update so that a later pass of init cannot replace the
                // chosen tab.
                tabChosen = true
                state.update {
                    it.copy(currentTab = event.tab)
                }
                // Opening the mutuals tab clears the new-mutual counter on the calling thread.
                if (event.tab == FenbefenTab.Mutuals) {
                    countersRepository.resetCount(CounterType.SympathyNewMutualCount)
                }
            }
            is SympathyEvent.Vote -> {
                voteSympathy(event.sympathyData, event.like)
            }
            is SympathyEvent.MessageClick -> {
                this.viewModelScope.launch {
                    eventChannel.emit(ProfileAction.OpenProfileChat(event.profileData))
                }
            }
            is SympathyEvent.ProfileClick -> {
                this.viewModelScope.launch {
                    eventChannel.emit(ProfileAction.OpenProfile(event.profileId))
                }
            }
            is SympathyEvent.LongClick -> {
                this.viewModelScope.launch {
                    eventChannel.emit(ProfileAction.RemoveLike(event.profileData, event.sympathyType))
                }
            }
            is SympathyEvent.OpenFastSympathy -> {
                this.viewModelScope.launch {
                    eventChannel.emit(ProfileAction.OpenFastSympathy)
                }
            }
            is SympathyEvent.OpenVip -> {
                this.viewModelScope.launch {
                    eventChannel.emit(ProfileAction.OpenVip)
                }
            }
            is SympathyEvent.OpenVipDialog -> {
                this.viewModelScope.launch {
                    // Takes the first profile emission for that id and emits the dialog only if it
                    // is not null.
                    val or = mProfilesRepo.profileFlow(event.profileId).first()
                    or?.let { eventChannel.emit(ProfileAction.OpenVipDialog(it)) }
                }
            }
            is SympathyEvent.AddPhoto -> {
                this.viewModelScope.launch {
                    eventChannel.emit(ProfileAction.AddPhoto)
                }
            }
            is SympathyEvent.ClearCounter -> {
                this.viewModelScope.launch(Dispatchers.IO) {
                    countersRepository.resetCount(CounterType.SympathyNewYouLikedCount)
                }
            }
            is SympathyEvent.VipButton -> {
                // Metric names are fixed strings and are posted without any state change.
                metricaRepository.postEventToAll("sympathy_likedyou_vipbutton")
            }
            is SympathyEvent.VipPopup -> {
                metricaRepository.postEventToAll("sympathy_likedyou_popup")
            }
            else -> {
                // Every other event re-reads the photo count and the experiment flag as init does,
                // with failures mapped to 0 and false, and leaves the tab and counters as they
                // are.
                this.viewModelScope.launch(Dispatchers.IO) {
                    val count = runCatching { mProfilesRepo.getPhotosCount2(mAuthRepo.userId) }.getOrNull() ?: 0
                    val youLiked = runCatching { awaitYouLikedAvailable() }.getOrNull() ?: false
                    state.update {
                        it.copy(
                            photosAvailableCount = count,
                            availableYouLiked = youLiked
                        )
                    }
                }
            }
        }
    }

    /**
     * YouLiked does nothing, YouLike calls deleteYouLikedSympathy and Mutual calls
     * deleteMutualSympathy. An exception becomes a ShowError that carries its message.
     */
    fun deleteSympathy(id: Long, sympathyType: SympathyType) {
        this.viewModelScope.launch {
            try {
                when (sympathyType) {
                    SympathyType.YouLiked -> {}
                    SympathyType.YouLike -> {
                        fenbefenRepo.deleteYouLikedSympathy(id)
                    }
                    SympathyType.Mutual -> {
                        fenbefenRepo.deleteMutualSympathy(id)
                    }
                }
            } catch (e: Exception) {
                eventChannel.emit(ProfileAction.ShowError(TaborError(e.message)))
            }
        }
    }

    fun voteSympathy(
        data: SympathyData,
        like: Boolean,
    ) {
        // Every vote is sent as a non-ad vote back from the you-liked list. The next profile in the reply
        // is ignored; only failures reach the user.
        fenbefenRepo.postSympathyVote(
            id = data.profileData.id,
            isLike = like,
            isAdUser = false,
            fromYouLiked = true,
            fromService = true,
            callback = object : FenbefenRepository.VoteCallback {
                override fun onNextProfile(
                    nextProfile: SympathyVoteUser?,
                    count: Int,
                ) {
                }

                // Errors are re-emitted on viewModelScope because the callback is not suspending.
                override fun onFailure(error: TaborError) {
                    this@SympathyViewModel.viewModelScope.launch {
                        eventChannel.emit(ProfileAction.ShowError(error))
                    }
                }
            },
        )
    }

    /**
     * When ageSettings is null, both comparisons are false, so the request is always sent.
     */
    fun setAgeRange(fromAge: Int, toAge: Int) {
        // skip when the range is unchanged
        if (state.value.ageSettings?.fromAge == fromAge &&
            state.value.ageSettings?.toAge == toAge
        ) {
            return
        }
        // Success only asks for a search reload; ageSettings in the state keeps its old values
        // until loadAgeFilter runs again.
        fenbefenRepo.updateSettings(
            fromAge,
            toAge,
            object : FenbefenRepository.SympathyCallback {
                override fun onFailure(error: TaborError) {
                    this@SympathyViewModel.viewModelScope.launch {
                        eventChannel.emit(ProfileAction.ShowError(error))
                    }
                }

                override fun onSuccess() {
                    this@SympathyViewModel.viewModelScope.launch {
                        eventChannel.emit(ProfileAction.AskSearchReload)
                    }
                }
            },
        )
    }

    /**
     * Builds AgeSettings from the loaded range plus the own profile's age (0 if the profile has
     * not loaded yet) and a male flag. It stores the result so that setAgeRange can compare
     * against it, then emits OpenSettings with the same value.
     */
    fun loadAgeFilter() {
        fenbefenRepo.loadSettings(
            object : FenbefenRepository.SettingsCallback {
                override fun onFailure(error: TaborError) {
                    this@SympathyViewModel.viewModelScope.launch {
                        eventChannel.emit(ProfileAction.ShowError(error))
                    }
                }

                override fun onSettingsLoaded(fromAge: Int, toAge: Int) {
                    val ownProfile = state.value.profileData?.profileInfo
                    val filter = AgeSettings(
                        ownProfile?.age ?: 0,
                        ownProfile?.gender == Gender.Male,
                        fromAge,
                        toAge
                    )
                    state.update {
                        it.copy(ageSettings = filter)
                    }
                    this@SympathyViewModel.viewModelScope.launch {
                        eventChannel.emit(ProfileAction.OpenSettings(filter))
                    }
                }
            }
        )
    }

    companion object
}
