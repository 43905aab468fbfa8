/*
 * Sends call-related commands to the server through the core client, stores the returned call
 * history and permission lists locally, and tells listeners when a permission changes. Each remote
 * method builds a command, awaits it with awaitCommand, then reads its result fields off that same
 * command object. List fetches save profiles and entries into the local stores before returning
 * them, so the cached getters can later serve the same data without the network. Allowing or
 * forbidding a call first sets the chat message's call status, puts it back if the command throws,
 * and on success emits on permissionUpdates and reloads the first page of the matching incoming
 * list.
 */
package app.messages

import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.data.CallHistoryRepository
import app.data.CallPermissionsRepository
import app.data.ProfileDao
import app.delegates.awaitCommand
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.GetCallCommand
import ru.dalmenix.search2.client.commands.GetCallHistoryCommand
import ru.dalmenix.search2.client.commands.GetCallPermissionsCommand
import ru.dalmenix.search2.client.commands.GetCallPermissionsListCommand
import ru.dalmenix.search2.client.commands.GetCallStatusCommand
import ru.dalmenix.search2.client.commands.GetCoturnsCommand
import ru.dalmenix.search2.client.commands.PostCallCommand
import ru.dalmenix.search2.client.commands.PostCallPermissions
import ru.dalmenix.search2.client.commands.PutCallPermissions
import ru.dalmenix.search2.data.CallHistoryWithProfileData
import ru.dalmenix.search2.data.CallPermissionWithProfileData
import ru.dalmenix.search2.data.CoturnsData
import ru.dalmenix.search2.data.MessageData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.CallPermissionStatus
import ru.dalmenix.search2.data.enums.CallPermissionsDirectionType
import ru.dalmenix.search2.data.enums.CallPermissionsListType

/**
 * One instance owns the general-availability cache and a MainScope used only for emissions.
 * Coroutines launched there do not depend on the caller's coroutine, so cancelling a caller does
 * not cancel an emission already started.
 */
class CallRepository(private val coreClient: CoreTaborClient,
                     private val profilesDao: ProfileDao,
                     private val authorizationRepository: AuthorizationRepository,
                     private val callPermissionsDao: CallPermissionsRepository,
                     private val callHistoryDao: CallHistoryRepository,
                     private val chatRepository: MessageRepository) {
    /**
     * Copies the three flags from a GetCallCommand result.
     */
    data class CallAvailabilityState(val canStart: Boolean, val canOffer: Boolean, val requireVip: Boolean)
    /**
     * profileId is whichever profile the change concerns: the current user's id after allow or
     * forbid, and both the target and the user after a request.
     */
    data class PermissionUpdatedState(val profileId: Long, val newState: CallPermissionStatus)

    /**
     * Created with default settings, so it keeps no replay and no buffer. emit suspends until
     * every current subscriber takes the value, and a value emitted while nobody collects is lost.
     */
    val permissionUpdates = MutableSharedFlow<PermissionUpdatedState>()
    /**
     * Holds only results fetched with a null profileId. cachedAvailabilityTime is epoch
     * milliseconds, and 0 means nothing has been fetched yet.
     */
    private var cachedAvailability: CallAvailabilityState? = null
    private var cachedAvailabilityTime: Long = 0

    private val scope = MainScope()

    companion object {}

    /**
     * The returned statusData is the value that the later signalling calls and isCallFinished
     * take. The !! throws if the server's response carries none.
     */
    suspend fun startCall(profileId: Long): String {
        return coreClient.awaitCommand(this, PostCallCommand.start(profileId)).statusData!!
    }

    suspend fun allowCall(profileId: Long): Boolean {
        // If no message is found for the profile, the chat status step is skipped both here and in
        // the rollback.
        val message = chatRepository.getMessage(profileId)
        val oldStatus = message?.callStatus
        if (message != null) {
            chatRepository.updateCallStatus(profileId, message.messageId, MessageData.CallStatus.Allow)
        }
        val command = PutCallPermissions(profileId, PutCallPermissions.StatusType.Allow)
        // On failure the chat status goes back to its earlier value before the exception is
        // rethrown, so the chat does not show a permission the server never accepted.
        try {
            coreClient.awaitCommand(this, command)
        } catch (e: Exception) {
            if (message != null) {
                chatRepository.updateCallStatus(profileId, message.messageId, oldStatus!!)
            }
            throw e
        }
        // isUpdated is filled in by awaitCommand. When it is false, no store is changed and
        // nothing is emitted, but the chat status set above stays in place.
        if (command.isUpdated) {
            callPermissionsDao.deleteByProfile(profileId)
            // Launched instead of awaited, so allowCall does not wait for subscribers to collect.
            scope.launch {
                permissionUpdates.emit(PermissionUpdatedState(authorizationRepository.userId, CallPermissionStatus.Allow))
            }
            // Загружаем первую страницу списка
            getCallPermissionsList(CallPermissionsListType.Allow, CallPermissionsDirectionType.In, 0)
        }
        return command.isUpdated
    }

    /**
     * After the request succeeds, two updates are emitted in order: Created for the target
     * profile, then Wait for the current user. The method then returns the status the server
     * reported.
     */
    suspend fun requestCallPermission(profileId: Long): CallPermissionStatus {
        val command = PostCallPermissions(profileId)
        coreClient.awaitCommand(this, command)
        scope.launch {
            permissionUpdates.emit(PermissionUpdatedState(profileId, CallPermissionStatus.Created))
            permissionUpdates.emit(PermissionUpdatedState(authorizationRepository.userId, CallPermissionStatus.Wait))
        }
        return command.status
    }

    suspend fun clearCallHistory() {
        callHistoryDao.clearHistory()
    }

    suspend fun clearPermissions(listType: CallPermissionsListType) {
        callPermissionsDao.deleteByType(listType)
    }

    /**
     * Pages count from zero here, while the server counts from one with 25 items per page. For
     * example, page 0 is sent as page 1 and covers items 1 to 25.
     */
    suspend fun getCallHistory(page: Int): List<CallHistoryWithProfileData> {
        val command = GetCallHistoryCommand(page + 1, 25)
        coreClient.awaitCommand(this, command)
        profilesDao.updateProfiles(command.profiles)
        callHistoryDao.insertAll(command.history)
        // Each entry is paired with its profile from the same response. If the profile is missing,
        // a ProfileData holding only the id takes its place.
        return command.history.map { CallHistoryWithProfileData(it, command.profiles.firstOrNull { profile -> profile.id == it.profileId } ?: ProfileData(it.profileId)) }
    }

    /**
     * Uses the same paging and profile pairing as getCallHistory, but saves the entries into the
     * permissions store.
     */
    suspend fun getCallPermissionsList(listType: CallPermissionsListType, directionType: CallPermissionsDirectionType, page: Int): List<CallPermissionWithProfileData> {
        val command = GetCallPermissionsListCommand(listType, directionType, page + 1, 25)
        coreClient.awaitCommand(this, command)
        profilesDao.updateProfiles(command.profiles)
        callPermissionsDao.savePermissions(command.calls)
        return command.calls.map { CallPermissionWithProfileData(it, command.profiles.firstOrNull { profile -> profile.id == it.profileId } ?: ProfileData(it.profileId)) }
    }

    /**
     * Follows allowCall step for step, with Forbid in place of Allow for the chat status, the
     * command, the emission and the list that is reloaded.
     */
    suspend fun forbidCall(profileId: Long): Boolean {
        val message = chatRepository.getMessage(profileId)
        val oldStatus = message?.callStatus
        if (message != null) {
            chatRepository.updateCallStatus(profileId, message.messageId, MessageData.CallStatus.Forbid)
        }
        val command = PutCallPermissions(profileId, PutCallPermissions.StatusType.Forbid)
        try {
            coreClient.awaitCommand(this, command)
        } catch (e: Exception) {
            if (message != null) {
                chatRepository.updateCallStatus(profileId, message.messageId, oldStatus!!)
            }
            throw e
        }
        if (command.isUpdated) {
            callPermissionsDao.deleteByProfile(profileId)
            scope.launch {
                permissionUpdates.emit(PermissionUpdatedState(authorizationRepository.userId, CallPermissionStatus.Forbid))
            }
            getCallPermissionsList(CallPermissionsListType.Forbid, CallPermissionsDirectionType.In, 0)
        }
        return command.isUpdated
    }

    /**
     * A non-null profileId always goes to the server and leaves the cache alone.
     */
    suspend fun getCallAvailability(profileId: Long?): CallAvailabilityState {
        // The general availability (without a profile) is cached for one minute
        if (profileId == null && cachedAvailability != null && cachedAvailabilityTime + 1 * 60 * 1000 > System.currentTimeMillis()) {
            return cachedAvailability!!
        }
        val command = coreClient.awaitCommand(this, GetCallCommand(profileId))
        val availabilityState = CallAvailabilityState(command.canStart, command.canOffer, command.requireVip)
        if (profileId == null) {
            cachedAvailability = availabilityState
            cachedAvailabilityTime = System.currentTimeMillis()
        }
        return availabilityState
    }

    /**
     * Asks the server about the call identified by the statusData that startCall returned.
     */
    suspend fun isCallFinished(statusData: String): Boolean {
        val command = coreClient.awaitCommand(this, GetCallStatusCommand(statusData))
        return command.isFinished
    }

    suspend fun getCoturns2(): CoturnsData {
        val command = coreClient.awaitCommand(this, GetCoturnsCommand())
        return command.coturns
    }

    /**
     * Not suspending, so it reads the local history store on the caller's thread.
     */
    fun getCachedCallHistory(): List<CallHistoryWithProfileData> {
        return callHistoryDao.loadPage()
    }

    /**
     * The command takes the current user first and the profile second. getIncomingPermissionStatus
     * reverses that order.
     */
    suspend fun getOutgoingPermissionStatus(profileId: Long): CallPermissionStatus {
        val command = GetCallPermissionsCommand(authorizationRepository.userId, profileId)
        coreClient.awaitCommand(this, command)
        return command.status
    }

    suspend fun getIncomingPermissionStatus(profileId: Long): CallPermissionStatus {
        val command = GetCallPermissionsCommand(profileId, authorizationRepository.userId)
        coreClient.awaitCommand(this, command)
        return command.status
    }

    fun getCachedCallPermissions(listType: CallPermissionsListType, directionType: CallPermissionsDirectionType): List<CallPermissionWithProfileData> {
        return callPermissionsDao.loadPermissions(listType, directionType)
    }

    /**
     * The signalling methods below each send one PostCallCommand built from statusData plus any
     * SDP or candidate fields, and none of them reads the result.
     */
    suspend fun answerCall(profileId: Long, statusData: String, sdp: String) {
        coreClient.awaitCommand(this, PostCallCommand.answer(profileId, statusData, sdp))
    }

    suspend fun notifyCallAnswered(profileId: Long, statusData: String) {
        coreClient.awaitCommand(this, PostCallCommand.answered(profileId, statusData))
    }

    suspend fun notifyCallBusy(profileId: Long, statusData: String) {
        coreClient.awaitCommand(this, PostCallCommand.busy(profileId, statusData))
    }

    /**
     * sdpMid and sdpMLineIndex are passed along unchanged with the candidate text in sdp.
     */
    suspend fun sendIceCandidate(profileId: Long, statusData: String, sdp: String, sdpMid: String, sdpMLineIndex: Int) {
        coreClient.awaitCommand(this, PostCallCommand.candidate(profileId, statusData, sdp, sdpMid, sdpMLineIndex))
    }

    suspend fun notifyCallError(profileId: Long, statusData: String) {
        coreClient.awaitCommand(this, PostCallCommand.error(profileId, statusData))
    }

    suspend fun sendCallInfo(profileId: Long, statusData: String, audio: Boolean) {
        coreClient.awaitCommand(this, PostCallCommand.info(profileId, statusData, audio))
    }

    suspend fun notifyCallLeave(profileId: Long, statusData: String) {
        coreClient.awaitCommand(this, PostCallCommand.leave(profileId, statusData))
    }

    suspend fun notifyCallLeft(profileId: Long, statusData: String) {
        coreClient.awaitCommand(this, PostCallCommand.left(profileId, statusData))
    }

    suspend fun sendCallOffer(profileId: Long, statusData: String, sdp: String) {
        coreClient.awaitCommand(this, PostCallCommand.offer(profileId, statusData, sdp))
    }

    /**
     * Sends a new SDP for a call that already has statusData, using the restart variant of the
     * command.
     */
    suspend fun restartCall(profileId: Long, statusData: String, sdp: String) {
        coreClient.awaitCommand(this, PostCallCommand.restart(profileId, statusData, sdp))
    }
}
