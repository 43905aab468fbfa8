/*
 * Runs a swipe-style voting feed over profiles loaded from the sympathy repository, and publishes
 * it as a VoteState flow. refreshVotes replaces the list with up to five profiles, setting a
 * current card, a next card and a queue of the remaining ids. submitVote moves the cards on at
 * once and hands the vote to voteChannel. processVoteRequest sends the vote, then either clears
 * the state, reloads everything, or tops up the list through refreshChannel. Drag starts fetch
 * profile details for the next card through a conflated channel. All failures go through
 * applyError, which turns them into error states.
 */
package app.fenbefen.search

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.messages.SympathyRepository as FenbefenRepository
import coil.Coil
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.data.fenbefen.SympathyVoteUser

class FenbefenSearchViewModel(
    private val fragmentType: FeedSource,
    private val profileId: Long? = null,
    private val appContext: Context
) : ViewModel() {

    /**
     * Both repositories are obtained through ServiceDelegate and read only through the delegated
     * properties declared below.
     */
    private val fenbefenRepoDelegate = ServiceDelegate(FenbefenRepository::class.java)
    private val profilesRepoDelegate = ServiceDelegate(ProfilesRepository::class.java)
    private val errorChannel = LiveEvent<TaborError>()
    /**
     * Starts as an empty Done rather than Loading, so fetchVoteUsers and observeVoteRequests find
     * a Done state even before the first load.
     */
    private val stateFlow =
        MutableStateFlow<VoteState>(VoteState.Done(emptyList(), emptyList(), null, null))
    /**
     * Unlimited capacity means trySend never drops a request. Each channel has a single collector
     * started in init, so refreshes and votes are handled one at a time, in the order they were
     * sent.
     */
    private val refreshChannel = Channel<Unit>(Channel.UNLIMITED)
    /**
     * Conflated, so repeated drag starts that arrive while a lookup is running collapse to the
     * most recent profile id.
     */
    private val profileIdChannel = Channel<Long>(Channel.CONFLATED)
    private val voteChannel = Channel<VoteData>(Channel.UNLIMITED)
    /**
     * Taken with tryLock in refreshVotes, so a reload requested while another is running is
     * dropped, not queued.
     */
    private val loadMutex = Mutex()
    private var isInitialLoadDone = false
    /**
     * Incremented in submitVote when a vote is queued and decremented when processVoteRequest
     * starts on it. It therefore counts the votes still waiting behind the one being sent.
     */
    private var pendingVotes = 0

    val state = stateFlow.asStateFlow()
    val errors = errorChannel

    private val mFenbefenRepo by fenbefenRepoDelegate
    private val mProfilesRepo by profilesRepoDelegate

    init {
        refreshChannel
            .receiveAsFlow()
            .onEach { fetchVoteUsers() }
            .launchIn(viewModelScope)

        voteChannel
            .receiveAsFlow()
            .onEach(::processVoteRequest)
            .launchIn(viewModelScope)

        observeVoteRequests()
    }

    /**
     * Runs on Dispatchers.Default. An id is skipped when the state is not Done, when the user is
     * no longer cached, or when its profileInfo is already filled.
     */
    private fun observeVoteRequests() = viewModelScope.launch(Dispatchers.Default) {
        for (id in profileIdChannel) {
            val data = stateFlow.value.asDone()?.cachedData ?: continue
            val user = data.firstOrNull { it.id == id }

            if (user != null && user.profileInfo == null) {
                try {
                    val processedUser = mProfilesRepo.processSympathyVote(user)
                    // Only the entry with the processed user's id is replaced; every other cached
                    // user keeps its position.
                    stateFlow.updateState { state ->
                        state.copy(cachedData = state.cachedData
                            .map { if (it.id == processedUser.id) processedUser else it })
                    }
                } catch (e: TaborErrorException) {
                    e.error?.let { applyError(it) }
                }
            }
        }
    }

    private suspend fun fetchVoteUsers() {
        val data = stateFlow.value.asDone()?.queue ?: return
        val queue = data

        // Tops up only while fewer than five ids are queued. For example, with three queued, up to
        // five more are loaded, and any already cached are filtered out so no user appears twice.
        if (queue.size >= 5) return

        try {
            val currentQueue =
                stateFlow.value.asDone()?.cachedData?.map { it.id } ?: return
            val newProfiles = withContext(Dispatchers.Default) {
                mFenbefenRepo.loadProfiles(
                    fragmentType,
                    profileId,
                    5
                ).filter { it.id !in currentQueue }
            }

            if (newProfiles.isNotEmpty()) {
                stateFlow.updateState { state ->
                    state.appendVoteUsers(newProfiles)
                }
            }
        } catch (e: TaborErrorException) {
            e.error?.let { applyError(it) }
        }
    }

    /**
     * New users go to the end of both cachedData and queue. currentProfile and nextProfile are
     * left as they are.
     */
    private fun VoteState.Done.appendVoteUsers(users: List<SympathyVoteUser>): VoteState.Done {
        val currentUsers = cachedData
        val updatedUsers = currentUsers + users
        val updatedQueue = queue + users.map { it.id }

        return copy(
            cachedData = updatedUsers,
            queue = updatedQueue,
        )
    }

    private suspend fun processVoteRequest(vote: VoteData) {
        pendingVotes--
        try {
            withContext(Dispatchers.Default) {
                mFenbefenRepo.voteSympathy(
                    vote.user, vote.isLike, fragmentType == FeedSource.YOU_LIKED
                )
            }

            // With a fixed profileId the feed holds a single profile, so one finished vote ends it
            // with Empty.
            if (profileId != null) {
                stateFlow.update { VoteState.Empty }
            } else {
                val currentState = stateFlow.value.asDone()
                // A null current profile means the last card was voted on, so once no other vote is
                // pending the whole list is reloaded behind a Loading state.
                if (currentState?.currentProfile == null) {
                    if (pendingVotes == 0) {
                        stateFlow.update { VoteState.Loading }
                        refreshVotes()
                    }
                } else if (currentState.queue.size <= 5) {
                    refreshChannel.trySend(Unit)
                }
            }
        } catch (e: TaborErrorException) {
            e.error?.let { applyError(it) }
        }
    }

    fun refreshVotes() {
        viewModelScope.launch {
            if (!loadMutex.tryLock()) return@launch

            try {
                // Ids already cached are excluded. If every loaded profile was already present,
                // the state becomes Empty.
                val currentUsers = stateFlow.value.asDone()?.cachedData?.map { it.id }.orEmpty()
                val users = loadLikedUsers().filter { it.id !in currentUsers }

                if (users.isNotEmpty()) {
                    stateFlow.update {
                        VoteState.Done(
                            cachedData = users,
                            queue = users.drop(2).map { it.id },
                            currentProfile = users.firstOrNull()?.id,
                            nextProfile = users.getOrNull(1)?.id,
                        )
                    }
                } else {
                    stateFlow.update { VoteState.Empty }
                }
            } catch (e: TaborErrorException) {
                e.error?.let { applyError(it) }
            } finally {
                // Released in finally, so a failed load does not block later reloads.
                loadMutex.unlock()
            }
        }
    }

    /**
     * Only the first user, which becomes the current card, gets its full-size avatar preloaded.
     * For YOU_LIKED it also has its profile details fetched before the state is published.
     */
    private suspend fun loadLikedUsers(): List<SympathyVoteUser> {
        return withContext(Dispatchers.Default) {
            mFenbefenRepo.loadProfiles(
                fragmentType,
                profileId,
                5
            ).mapIndexed { index, user ->
                if (index == 0) {
                    // Preload the first image.
                    preloadImage(user.avatar.toFullSize())

                    return@mapIndexed if (fragmentType == FeedSource.YOU_LIKED) {
                        mProfilesRepo.processSympathyVote(user)
                    } else user
                } else user
            }
        }
    }

    fun submitVote(isLike: Boolean) = viewModelScope.launch {
        var currentUser: SympathyVoteUser? = null
        // currentUser is reset inside the lambda because update can run it more than once under
        // contention; only the last run's value is used.
        stateFlow.update { currentState ->
            currentUser = null
            if (currentState is VoteState.Done) {
                currentUser = currentState.findCurrentProfileUser()
                // With no next card, clearing currentProfile marks that the last card was voted
                // on, which processVoteRequest treats as a cue to reload.
                if (currentState.nextProfile != null) {
                    currentState.advance()
                } else {
                    currentState.copy(currentProfile = null)
                }
            } else currentState
        }

        // Nothing is counted or sent when the state held no current user.
        currentUser?.let {
            pendingVotes++
            voteChannel.trySend(VoteData(it, isLike))
        }
    }

    private fun applyError(error: TaborError) {
        when {
            // A limit error wins even when code 100 is also present. Any error without code 100 is
            // shown as a general error and also posted once on the errors event; code 100 alone
            // gives ErrorNoAvatar.
            error.hasError(101) ->
                stateFlow.update { VoteState.ErrorLimit }

            !error.hasError(100) -> {
                stateFlow.update { VoteState.Error(error) }
                errorChannel.post(error)
            }

            else -> stateFlow.update { VoteState.ErrorNoAvatar }
        }
    }

    fun onEvent(event: VoteEvent) {
        when (event) {
            VoteEvent.Reload -> refreshVotes()
            is VoteEvent.Swipe -> submitVote(event.isLike)
            VoteEvent.Limit -> stateFlow.update { VoteState.ErrorLimit }
            VoteEvent.DragStart -> requestProfileInfo()
            VoteEvent.InitialLoad -> {
                // Repeated InitialLoad events start a load only once for this ViewModel instance.
                if (!isInitialLoadDone) {
                    isInitialLoadDone = true
                    refreshVotes()
                }
            }
        }
    }

    suspend fun preloadImage(url: String) {
        // Both cache keys are set to the URL, so a later load of the same avatar URL can be served
        // from Coil's caches.
        val request = ImageRequest.Builder(appContext)
            .data(url)
            .memoryCacheKey(url)
            .diskCacheKey(url)
            .build()

        Coil.imageLoader(appContext).execute(request)
    }

    fun requestProfileInfo() = viewModelScope.launch {
        // Targets the next card, so its details can load while the user is still dragging the
        // current one.
        val user = stateFlow.value.asDone()?.findNextProfileUser() ?: return@launch

        if (user.profileInfo != null) return@launch
        profileIdChannel.trySend(user.id)
    }

    companion object
}
