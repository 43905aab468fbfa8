/*
 * Sends sympathy requests (votes, liked lists, mutual likes, ratings, settings, experiments)
 * through a remote command client and keeps the local profile, sympathy and counter stores in step
 * with the replies. Most methods build a command and send it with taborClient.request and a
 * callback, or with awaitCommand from a coroutine. On success they copy the returned users into
 * profilesDao and the returned counts into countersDao before passing results on. loadProfiles and
 * voteSympathy wrap callback methods as suspend functions and turn a TaborError into a thrown
 * TaborErrorException. createPagingFlow pairs a local PagingSource from the sympathy store with an
 * inner remote mediator that clears one type, fetches pages through loadFenbefen and saves them.
 */
package app.messages

import ru.dalmenix.search2.repositories.AuthorizationRepository
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import app.data.CounterRepository
import app.data.ProfileDao
import app.data.SympathyRepository as SympathyDao
import app.delegates.awaitCommand
import app.paging.TaborPageRemoteMediator
import app.fenbefen.search.FeedSource
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.DeleteSympathyMutualCommand
import ru.dalmenix.search2.client.commands.DeleteSympathyYouLikedCommand
import ru.dalmenix.search2.client.commands.GetFenbefenRatingCommand
import ru.dalmenix.search2.client.commands.PostSympathyVoteCommand
import ru.dalmenix.search2.client.commands.SympathyVote2ProfileCommand
import ru.dalmenix.search2.client.commands.SympathyYouLikedCommand
import ru.dalmenix.search2.client.commands.sympathy.GetSympathyCommand
import ru.dalmenix.search2.client.commands.sympathy.GetSympathyExperimentsCommand
import ru.dalmenix.search2.client.commands.sympathy.GetSympathySettingsCommand
import ru.dalmenix.search2.client.commands.sympathy.PostSympathySettingsCommand
import ru.dalmenix.search2.data.SympathyData
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.SympathyType
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.data.fenbefen.FenbefenRatingUser
import ru.dalmenix.search2.data.fenbefen.SympathyVoteType
import ru.dalmenix.search2.data.fenbefen.SympathyVoteUser

/**
 * The repository object itself is passed as the first argument of every request and awaitCommand
 * call. scope is used only to run the local store updates after a successful vote; its default is
 * a MainScope.
 */
class SympathyRepository(
        private val taborClient: CoreTaborClient,
        private val profilesDao: ProfileDao,
        private val fenbefenDao: SympathyDao,
        private val authRepo: AuthorizationRepository,
        private val countersDao: CounterRepository,
        private val scope: CoroutineScope = MainScope()
) {

    /**
     * Keeps a running count of unseen mutual likes. For example, with a stored mutual count of 5,
     * a stored new count of 2 and a server mutual count of 8, the new count becomes 2 + 3 = 5 and
     * the mutual count becomes 8. The liked count is simply overwritten.
     */
    private fun updateCounters(mutualCount: Int, youLikedCount: Int) {
        val prevMutualCount = countersDao.readCounter(CounterType.SympathyMutualCount)
        val prevNewMutualCount = countersDao.readCounter(CounterType.SympathyNewMutualCount)
        // If the server count drops, for example from 5 to 3, the difference is clamped to 0, so
        // the new count stays the same rather than going down.
        val newMutualCount = Math.max(0, mutualCount - prevMutualCount)
        countersDao.storeCounter(CounterType.SympathyMutualCount, mutualCount)
        countersDao.storeCounter(CounterType.SympathyNewMutualCount, prevNewMutualCount + newMutualCount)
        countersDao.storeCounter(CounterType.SympathyYouLikedCount, youLikedCount)
    }

    /**
     * Sends only the age range and writes nothing locally; with a null callback the request is
     * fire-and-forget.
     */
    fun updateSettings(fromAge: Int, toAge: Int, callback: SympathyCallback?) {
        val command = PostSympathySettingsCommand(fromAge, toAge)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
            }

            override fun onSuccess() {
                callback?.onSuccess()
            }
        })
    }


    /**
     * The identity check on FeedSource.SEARCH picks the vote profile queue. Every other source
     * loads the liked list with requireOtherCounters false, and the three counts from that
     * callback are dropped. Each branch resumes the continuation exactly once, from whichever
     * thread the client runs its callback on.
     */
    suspend fun loadProfiles(fragmentType: FeedSource, profileId: Long?, limit: Int): List<SympathyVoteUser> {
        return suspendCoroutine { continuation ->
            if (fragmentType === FeedSource.SEARCH) {
                loadSympathyVoteProfiles(profileId, limit, object : ProfilesCallback {
                    override fun onProfilesLoaded(profiles: List<SympathyVoteUser>) {
                        continuation.resume(profiles)
                    }

                    override fun onFailure(error: TaborError) {
                        continuation.resumeWithException(TaborErrorException(error))
                    }
                })
            } else {
                loadYouLikedUsers(limit, false, object : YouLikedCallback {
                    override fun onYouLikedLoaded(profiles: List<SympathyVoteUser>, count: Int, mutualCount: Int, youLikedCount: Int) {
                        continuation.resume(profiles)
                    }

                    override fun onFailure(error: TaborError) {
                        continuation.resumeWithException(TaborErrorException(error))
                    }
                })
            }
        }
    }

    /**
     * Suspends until the command completes, runs command.apply() on the IO dispatcher, then
     * updates counters from the reply and returns its list. The remote mediator calls this for
     * every page, so each page load also refreshes the mutual and liked counters.
     */
    suspend fun loadFenbefen(page: Int = 0, sympathyType: SympathyType, requireUsers: Boolean = true): List<SympathyData> {
        val command = GetSympathyCommand(page, sympathyType, requireUsers)
        taborClient.awaitCommand(this, command)
        withContext(Dispatchers.IO) {
            command.apply()
        }
        // Runs after withContext returns, back on the caller's context, so the counter writes
        // always come after apply().
        updateCounters(command.mutualCount, command.youLikedCount)
        return command.list
    }

    interface RatingCallback {
        fun onRatingLoaded(items: List<FenbefenRatingUser>, myPosition: Int, myScore: Int, page: Int)

        fun onFailure(error: TaborError)
    }

    /**
     * Before the callback runs, each rating entry's name, avatar, age, country, city and gender
     * are copied into the stored profile with the same id. The request page is passed back
     * unchanged so the caller can match the reply to its request.
     */
    fun loadFenbefenRating(page: Int, period: GetFenbefenRatingCommand.SearchPeriod, gender: Gender, age: GetFenbefenRatingCommand.Age, itemsPerPage: Int, requireMyScore: Boolean, callback: RatingCallback?) {
        val command = GetFenbefenRatingCommand(page, period, gender, age, itemsPerPage, requireMyScore)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
            }

            override fun onSuccess() {
                for (vote in command.list) {
                    val data = profilesDao.loadProfile(vote.id)
                    data.profileInfo.name = vote.username
                    data.profileInfo.avatar = vote.avatar
                    data.profileInfo.age = vote.age
                    data.profileInfo.country = vote.country
                    data.profileInfo.city = vote.city
                    data.profileInfo.gender = vote.gender
                    profilesDao.updateProfile(data)
                }
                callback?.onRatingLoaded(command.list, command.myPosition, command.myScore, page)
            }
        })
    }

    /**
     * Used only for counters: errors are ignored, and any profiles in the reply are neither stored
     * nor returned.
     */
    fun loadCounters() {
        val command = SympathyYouLikedCommand(requireOtherCounters = true)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {}
            override fun onSuccess() {
                updateCounters(command.mutualCount, command.youLikedCount)
            }
        })
    }

    interface ProfilesCallback {
        fun onProfilesLoaded(profiles: List<SympathyVoteUser>)

        fun onFailure(error: TaborError)
    }

    /**
     * Merges each returned vote user into its stored profile, also setting its id, before handing
     * the same list to the callback. An absent profileId is passed to the command as null.
     */
    fun loadSympathyVoteProfiles(profileId: Long?, limit: Int, callback: ProfilesCallback?) {
        val command = SympathyVote2ProfileCommand(profileId, limit)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
            }

            override fun onSuccess() {
                for (vote in command.profileList) {
                    val data = profilesDao.loadProfile(vote.id)
                    data.id = vote.id
                    data.profileInfo.name = vote.username
                    data.profileInfo.avatar = vote.avatar
                    data.profileInfo.age = vote.age
                    data.profileInfo.country = vote.country
                    data.profileInfo.city = vote.city
                    data.profileInfo.gender = vote.gender
                    data.profileInfo.lastVisitTime = data.profileInfo.lastVisitTime
                    data.profileInfo.onlineStatus = data.profileInfo.onlineStatus
                    profilesDao.updateProfile(data)
                }
                callback?.onProfilesLoaded(command.profileList)
            }
        })
    }

    interface YouLikedCallback {
        fun onYouLikedLoaded(profiles: List<SympathyVoteUser>, count: Int, mutualCount: Int, youLikedCount: Int)

        fun onFailure(error: TaborError)
    }

    /**
     * Merges the returned users into stored profiles just as loadSympathyVoteProfiles does. Unlike
     * loadCounters, it never calls updateCounters; the counts only go to the callback. With the
     * defaults it asks for one user and no other counters.
     */
    fun loadYouLikedUsers(limit: Int = 1, requireOtherCounters: Boolean = false, callback: YouLikedCallback? = null) {
        val command = SympathyYouLikedCommand(limit, requireOtherCounters)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
            }

            override fun onSuccess() {
                for (vote in command.profileList) {
                    val data = profilesDao.loadProfile(vote.id)
                    data.id = vote.id
                    data.profileInfo.name = vote.username
                    data.profileInfo.avatar = vote.avatar
                    data.profileInfo.age = vote.age
                    data.profileInfo.country = vote.country
                    data.profileInfo.city = vote.city
                    data.profileInfo.gender = vote.gender
                    profilesDao.updateProfile(data)
                }
                callback?.onYouLikedLoaded(command.profileList, command.count, command.mutualCount, command.youLikedCount)
            }
        })
    }

    @OptIn(androidx.paging.ExperimentalPagingApi::class)
    fun createPagingFlow(sympathyType: SympathyType): Flow<PagingData<SympathyData>> {
        // A prefetch distance of 60 with pages of 20 means loading starts when the user is within
        // three pages of the end of the loaded data.
        val pagingConfig = PagingConfig(
                pageSize = 20,
                prefetchDistance = 60
        )
        // The factory lambda runs again for every new PagingSource the Pager needs, and each call
        // creates a fresh source from the sympathy store for this type.
        return Pager(pagingConfig, remoteMediator = SympathyPagingSource(sympathyType)) {
            createPagingSource(sympathyType)
        }.flow
    }

    private fun createPagingSource(sympathyType: SympathyType): PagingSource<Int, SympathyData> {
        return fenbefenDao.createPager(sympathyType)
    }

    /**
     * An inner class so that its hooks can use the outer stores and loadFenbefen. Its instance
     * carries one sympathy type, and every hook works on that type only.
     */
    inner class SympathyPagingSource(private val sympathyType: SympathyType) : TaborPageRemoteMediator<SympathyData>() {
        /**
         * Deletes every stored row of this type on the IO dispatcher, so later saved pages do not
         * mix with rows left from an earlier list.
         */
        override suspend fun prepare() {
            withContext(Dispatchers.IO) {
                fenbefenDao.clearType(sympathyType)
            }
        }

        /**
         * Goes through loadFenbefen, so every fetched page also runs apply() and refreshes the
         * counters.
         */
        override suspend fun loadPage(page: Int): List<SympathyData> {
            return loadFenbefen(page, sympathyType)
        }

        /**
         * Gives the page number stored on the item, which is set when a page is loaded or when
         * postSympathyVote inserts a row on page 0.
         */
        override fun getItemPage(item: SympathyData): Int {
            return item.page
        }

        /**
         * Writes the embedded profiles on the IO dispatcher first, then adds the sympathy rows on
         * the caller's context.
         */
        override suspend fun saveItems(items: List<SympathyData>) {
            withContext(Dispatchers.IO) {
                profilesDao.saveProfiles(items.map { it.profileData })
            }
            fenbefenDao.addFenbefen(items)
        }

    }

    interface ExperimentsCallback {
        fun onExperimentsLoaded(availableYouLiked: Boolean)

        fun onFailure(error: TaborError)
    }

    /**
     * Passes on only the availableYouLiked flag from the reply.
     */
    fun loadExperiments(callback: ExperimentsCallback?) {
        val command = GetSympathyExperimentsCommand()
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
            }

            override fun onSuccess() {
                callback?.onExperimentsLoaded(command.availableYouLiked)
            }
        })
    }

    interface SettingsCallback {
        fun onSettingsLoaded(fromAge: Int, toAge: Int)

        fun onFailure(error: TaborError)
    }

    /**
     * Returns the stored age range that updateSettings sends.
     */
    fun loadSettings(callback: SettingsCallback?) {
        val command = GetSympathySettingsCommand()
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
            }

            override fun onSuccess() {
                callback?.onSettingsLoaded(command.fromAge, command.toAge)
            }
        })
    }

    /**
     * The counters and the store are changed only after awaitCommand returns. Both the new and
     * total mutual counters drop by one, and the profile's entries are removed from the sympathy
     * store.
     */
    suspend fun deleteMutualSympathy(id: Long) {
        val command = DeleteSympathyMutualCommand(id)
        taborClient.awaitCommand(this, command)
        countersDao.increment(CounterType.SympathyNewMutualCount, -1)
        countersDao.increment(CounterType.SympathyMutualCount, -1)

        fenbefenDao.removeProfile(id)
    }

    /**
     * Same steps as deleteMutualSympathy, but it lowers SympathyNewYouLikeCount and
     * SympathyYouLikeCount, which are different counter types from the SympathyYouLikedCount that
     * updateCounters writes.
     */
    suspend fun deleteYouLikedSympathy(id: Long) {
        val command = DeleteSympathyYouLikedCommand(id)
        taborClient.awaitCommand(this, command)
        countersDao.increment(CounterType.SympathyNewYouLikeCount, -1)
        countersDao.increment(CounterType.SympathyYouLikeCount, -1)

        fenbefenDao.removeProfile(id)
    }

    interface SympathyCallback {
        fun onFailure(error: TaborError)

        fun onSuccess()
    }

    interface VoteCallback {
        fun onNextProfile(nextProfile: SympathyVoteUser?, count: Int)

        fun onFailure(error: TaborError)
    }

    /**
     * The server vote is sent first; all local writes happen inside scope.launch after success,
     * and the callback runs last with the next profile and count from the reply. The voted profile
     * is always marked as no longer voteable. A vote not made from the liked list adds a YouLike
     * row only when it is a like. A vote from the liked list removes the profile's entries, adds a
     * Mutual row only on a like, and always resets the liked counter.
     */
    fun postSympathyVote(id: Long, isLike: Boolean, isAdUser: Boolean, fromYouLiked: Boolean, fromService: Boolean, callback: VoteCallback?) {
        val command = PostSympathyVoteCommand(id, SympathyVoteType.of(isLike), isAdUser, fromYouLiked, fromService)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                scope.launch {
                    val profileData = profilesDao.loadProfile(id)
                    profileData.profileInfo.ableToSympathyVote = false
                    profilesDao.updateProfile(profileData)
                    if (!fromYouLiked) {
                        val sympathyData = SympathyData()
                        sympathyData.page = 0
                        // The position is one below the current smallest on page 0, so the new row
                        // gets a lower position than every existing row of that type on that page.
                        // For example, a minimum of -3 gives -4.
                        sympathyData.position = fenbefenDao.findMinPosition(SympathyType.YouLike, sympathyData.page) - 1
                        sympathyData.profileData = profileData
                        sympathyData.sympathyType = SympathyType.YouLike
                        if (isLike) {
                            fenbefenDao.addSympathy(sympathyData)
                            countersDao.increment(CounterType.SympathyNewYouLikeCount, 1)
                            countersDao.increment(CounterType.SympathyYouLikeCount, 1)
                        }
                    } else {
                        val sympathyData = SympathyData()
                        sympathyData.page = 0
                        sympathyData.position = fenbefenDao.findMinPosition(SympathyType.Mutual, sympathyData.page) - 1
                        sympathyData.profileData = profileData
                        sympathyData.sympathyType = SympathyType.Mutual
                        // The profile's existing entries are removed before the Mutual row may be
                        // added, so a dislike only removes them.
                        fenbefenDao.removeProfile(id)
                        if (isLike) {
                            fenbefenDao.addSympathy(sympathyData)
                            countersDao.increment(CounterType.SympathyNewMutualCount, 1)
                            countersDao.increment(CounterType.SympathyMutualCount, 1)
                        }

                        // The count from the vote reply overwrites the liked counter, whether the
                        // vote was a like or a dislike.
                        countersDao.storeCounter(CounterType.SympathyYouLikedCount, command.count)
                    }
                    if (command.nextProfile != null) {
                        // Stores the next profile so that later loadProfile calls by id find its
                        // data.
                        profilesDao.updateProfile(command.nextProfile!!.toProfileData())
                    }
                    callback?.onNextProfile(command.nextProfile, command.count)
                }
            }

            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
            }
        })
    }

    /**
     * Always sends fromService as true and takes isAdUser from the user. It returns only the next
     * profile and drops the count.
     */
    suspend fun voteSympathy(user: SympathyVoteUser, isLike: Boolean, fromYouLiked: Boolean): SympathyVoteUser? {
        return suspendCoroutine<SympathyVoteUser?> { continuation ->
            postSympathyVote(user.id, isLike, user.isAdUser, fromYouLiked, true, object : VoteCallback {
                override fun onNextProfile(nextProfile: SympathyVoteUser?, count: Int) {
                    continuation.resume(nextProfile)
                }

                override fun onFailure(error: TaborError) {
                    continuation.resumeWithException(TaborErrorException(error))
                }
            })
        }
    }
}
