/*
 * Keeps push-token registration, the local database and the sticker gender in step with the user's
 * session. At construction it starts a coroutine that forwards the current profile's gender to the
 * sticker repository, opens the database when the registration step is 1, waits for the first
 * created-live count before posting the push token, and registers a session listener. On a login
 * change the unauthorized push token is deleted before a token is posted. On logout the authorized
 * push token and the session token are removed, counters and database are reset, the badge is
 * cleared and a token is posted again.
 */
package app.dialog.sync

import android.content.Context
import androidx.lifecycle.Observer
import ru.dalmenix.search2.dao.DatabaseManager
import app.data.StickerRepository
import app.delegates.awaitCommand
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import ru.dalmenix.search2.repositories.CountersRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import me.leolin.shortcutbadger.ShortcutBadger
import resources.AppIntegrations
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.DestroyTokenCommand
import ru.dalmenix.search2.client.commands.fcm.DeleteAuthorizedFcmTokenCommand
import ru.dalmenix.search2.client.commands.fcm.DeleteUnauthorizedFcmTokenCommand
import ru.dalmenix.search2.client.commands.fcm.PostFcmTokenCommand
import ru.dalmenix.search2.data.CredentialsData
import ru.dalmenix.search2.data.UnauthorizedCredentialsData
import ru.dalmenix.search2.utils.utils.SharedDataService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SessionController(
    private val context: Context,
    private val authorizationRepository: AuthorizationRepository,
    private val countersRepository: CountersRepository,
    private val profilesRepository: ProfilesRepository,
    activityCountersRepository: ActivityCountersRepository,
    private val database: DatabaseManager,
    private val taborClient: CoreTaborClient,
    private val shared: SharedDataService,
    private val stickersDao: StickerRepository
) {

    /**
     * Every coroutine in this class runs in this scope on the main dispatcher; because MainScope
     * uses a SupervisorJob, one failed launch does not cancel the others.
     */
    private val scope = MainScope()

    init {
        scope.launch {
            // transformLatest cancels the previous profile collection whenever the user id
            // changes, so a former user's gender cannot reach the sticker repository after a
            // switch.
            authorizationRepository.userIdFlow
                .transformLatest { emitAll(profilesRepository.profileFlow(it).map { it.profileInfo.gender }) }
                .collect { stickersDao.setGender(it) }
        }
        // Only registration step 1 opens the database by login; postFcmToken repeats this same
        // check.
        if (authorizationRepository.getRegistrationStep() == 1) {
            database.open(authorizationRepository.login)
        }
        // Posts the push token once, on the first counter update, then stops observing.
        activityCountersRepository.createdLiveCount
            .observeForever(object : Observer<Int> {
                override fun onChanged(x: Int) {
                    // The observer removes itself before launching, so later count changes cannot
                    // start a second post.
                    activityCountersRepository.createdLiveCount.removeObserver(this)
                    scope.launch { postFcmToken() }
                }
            })
        authorizationRepository.addListener(object : AuthorizationRepository.SessionListener {
            override fun onLoginChanged(login: String) {
                // The deletion runs before the post in one coroutine, so the old unauthorized
                // registration is removed before the push token is sent again.
                scope.launch {
                    deleteUnauthorizedFcmToken()
                    postFcmToken()
                }
            }

            override fun onLoggedOut() {
                // These steps run one after another; each network step catches its own failures,
                // so a failed request does not stop the counter reset, the database wipe or the
                // badge clearing.
                scope.launch {
                    deleteAuthorizedFcmToken()
                    destroyToken()
                    countersRepository.resetSympathyCounters()
                    database.deleteAndReopen()
                    ShortcutBadger.applyCount(context, 0)
                    postFcmToken()
                }
            }
        })
    }

    private suspend fun deleteAuthorizedFcmToken() {
        // With no stored credentials or no session token, this returns without fetching a push
        // token or sending anything.
        val credentials = shared.loadData(CredentialsData::class.java) ?: return
        val sessionToken = credentials.token ?: return
        // suspendCoroutine turns the callback into a suspension; if the callback never fires, this
        // coroutine stays suspended, and a second callback would throw IllegalStateException.
        val fcmToken = suspendCoroutine<String?> { continuation ->
            AppIntegrations.fetchPushToken(context) { token -> continuation.resume(token) }
        }
        // A null or blank push token skips the server call entirely.
        if (fcmToken.isNullOrBlank()) return
        kotlin.runCatching {
            taborClient.awaitCommand(this, DeleteAuthorizedFcmTokenCommand(sessionToken, fcmToken))
        }.onFailure { it.printStackTrace() }
    }

    private suspend fun deleteUnauthorizedFcmToken() {
        val credentials = shared.loadData(UnauthorizedCredentialsData::class.java) ?: return
        val unauthorizedToken = credentials.unauthorizedToken ?: return
        val fcmToken = suspendCoroutine<String?> { continuation ->
            AppIntegrations.fetchPushToken(context) { token -> continuation.resume(token) }
        }
        if (fcmToken.isNullOrBlank()) return
        kotlin.runCatching {
            taborClient.awaitCommand(this, DeleteUnauthorizedFcmTokenCommand(unauthorizedToken, fcmToken))
        }.onFailure { it.printStackTrace() }
    }

    private suspend fun destroyToken() {
        kotlin.runCatching {
            // The user id is read when the command is built, so it is whatever the repository
            // holds at that point of the logout sequence.
            taborClient.awaitCommand(this, DestroyTokenCommand(authorizationRepository.userId))
        }.onFailure { it.printStackTrace() }
    }

    private suspend fun postFcmToken() {
        // This also reopens the database after a logout, because deleteAndReopen runs before this
        // call.
        if (authorizationRepository.getRegistrationStep() == 1) {
            database.open(authorizationRepository.login)
        }
        val fcmToken = suspendCoroutine<String?> { continuation ->
            AppIntegrations.fetchPushToken(context) { token -> continuation.resume(token) }
        }
        // Without a usable push token nothing is posted, but the database may already have been
        // opened above.
        if (fcmToken.isNullOrBlank()) return
        kotlin.runCatching {
            taborClient.awaitCommand(this, PostFcmTokenCommand(fcmToken))
        }.onFailure { it.printStackTrace() }
    }
}
