/*
 * Wraps each step of the chat screen's flows in a small callable class. These steps combine
 * messages, stickers and profiles into a ChatScreenState, route errors to handleError, react to
 * proximity and playback states, merge attachment records into the item list and emit typing
 * events. Apart from ChatDataCombiner and ProfilesTripleFn, each class holds the ChatViewModel and
 * reads or writes its shared state: items, eventFlow, callJob, stickersState, proximitySensor and
 * voicePlayer. ChatStarter and ChatStopper share callJob, so at most one auto-stop timer set by
 * them is pending at a time.
 */
package chat.screen

import app.call.ProximitySensor.ProximityState
import app.delegates.PlaybackState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import permissions.PermissionWatcher.PermissionUpdatedState
import records.AttachmentRecord
import ru.dalmenix.search2.activities.chat.data.ChatActionEvent
import ru.dalmenix.search2.activities.chat.data.ChatUsersEvent
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.MessageData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ChatViewModel {
    class ChatDataCombiner {
        /**
         * Passes every input straight into the state with no filtering or ordering, so the lists
         * appear in the state exactly as received.
         */
        suspend operator fun invoke(items: List<MessageData>, stickers: List<StickerData>, usersIDs: List<String>, profile: ProfileData, opponent: ProfileData): ChatScreenState {
            return ChatScreenState(
                profile = profile,
                opponent = opponent,
                dataList = items,
                stickers = stickers,
                usersIds = usersIDs
            )
        }
    }

    class ErrorReporter(
        private val viewModel: ChatViewModel,
        private val error: TaborError
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            viewModel.handleError(error)
        }
    }

    class LoadingStopper(private val viewModel: ChatViewModel) {

        suspend operator fun invoke(
            collector: FlowCollector<ProximityState>,
            cause: Throwable?
        ) {
            // The cause is ignored, so the sensor is switched off whether the collection ended
            // normally or with an exception.
            viewModel.proximitySensor.setProximityActive(active = false)
        }
    }

    class DistanceStateHandler(private val viewModel: ChatViewModel) {

        suspend operator fun invoke(distanceState: ProximityState?) {
            // Far selects one stream type and Near restores it; a null state leaves the current
            // stream type as it is.
            when (distanceState) {
                ProximityState.Far -> viewModel.voicePlayer.setStreamType()
                ProximityState.Near -> viewModel.voicePlayer.resetStreamType()
                null -> { /* no-op */ }
            }
        }
    }

    class ErrorHandlerElement(
        key: CoroutineExceptionHandler.Key,
        private val viewModel: ChatViewModel
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // A TaborErrorException already carries its error; any other exception is turned into
            // one from its localized message, and if that message is null no error is reported at
            // all.
            val error = if (exception is TaborErrorException) {
                exception.error
            } else {
                exception.localizedMessage?.let {
                    TaborError.makeErrorWithString(it)
                }
            }

            error?.let {
                viewModel.handleError(it)
            }
        }
    }

    class ActionEventRef(private val viewModel: ChatViewModel) {
        suspend operator fun invoke(event: ChatActionEvent): Unit = viewModel.onActionEvent(event)
    }

    class UsersDataRef(private val viewModel: ChatViewModel) {
        suspend operator fun invoke(event: ChatUsersEvent): Unit = viewModel.onUsersData(event)
    }

    class StateCollector(private val viewModel: ChatViewModel) : FlowCollector<PlaybackState> {
        override suspend fun emit(value: PlaybackState): Unit = viewModel.onPlaybackState(value)
    }

    /**
     * Only packs the three values into a Triple, in argument order, without inspecting them.
     */
    object ProfilesTripleFn : Function3<ProfileData, ProfileData, List<MessageData>, Triple<ProfileData, ProfileData, List<MessageData>>> {
        override fun invoke(p1: ProfileData, p2: ProfileData, p3: List<MessageData>): Triple<ProfileData, ProfileData, List<MessageData>> = Triple(p1, p2, p3)
    }

    class UserListMerger(
        private val viewModel: ChatViewModel
    ) {
        suspend operator fun invoke(records: List<AttachmentRecord>) {
            // Items that already have a profile are kept, the rest are rebuilt from the records
            val collapsed: List<ChatMessageItem> = viewModel.items.value?.let { list ->
                list.filter {
                    it.profile != null
                }
            } ?: listOf()
            val includeInfo: List<ChatMessageItem> = records.map {
                ChatMessageItem(profile = null, user = it.user)
            }
            viewModel.items.value = includeInfo + collapsed
        }
    }

    class ChatEventLoader(
        private val viewModel: ChatViewModel,
        private val eventId: Long
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            val event = viewModel.loadEvent(eventId)
            // A null result from loadEvent means nothing is passed on and the view model stays
            // unchanged.
            if (event != null) {
                viewModel.onEventLoaded(event)
            }
        }
    }

    class ScopeEventForwarder(
        private val viewModel: ChatViewModel
    ) {
        suspend operator fun invoke(update: PermissionUpdatedState) {
            val profile = viewModel.chatInfo.profile
            // Updates are forwarded only for the profile of this chat; while chatInfo.profile is
            // null every update is dropped.
            if (profile != null && update.profileId == profile.profileId) {
                viewModel.eventFlow.emit(ChatUsersEvent.PermissionStatusEvent(permission = update.permission))
            }
        }
    }

    class PlayingStateHandler(
        private val viewModel: ChatViewModel
    ) {
        suspend operator fun invoke(playerState: PlaybackState?) {
            // The sensor is active only while playback is Playing; null or any other state turns
            // it off.
            viewModel.proximitySensor.setProximityActive(playerState == PlaybackState.Playing)
        }
    }

    class ChatStopper(
        private val viewModel: ChatViewModel
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            viewModel.eventFlow.emit(ChatUsersEvent.OpponentStopTyping)
            // Cancelling the pending timer keeps it from emitting a second OpponentStopTyping
            // later.
            viewModel.callJob?.cancel()
        }
    }

    class ChatStarter(
        private val viewModel: ChatViewModel
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {

            viewModel.eventFlow.emit(ChatUsersEvent.OpponentStartTyping)
            // Cancelling the previous timer restarts the window on each start event: starts at 0 s
            // and 3 s give a single stop at 8 s.
            viewModel.callJob?.cancel()
            // Typing indicator ends by itself after five seconds
            viewModel.callJob = scope.launch {
                delay(5000L)
                viewModel.eventFlow.emit(ChatUsersEvent.OpponentStopTyping)
            }
        }
    }

    class StickersCombiner(private val viewModel: ChatViewModel) {

        suspend operator fun invoke(groups: List<StickerGroup>, stickers: List<StickerData>, recent: List<StickerData>) {
            // The update lambda may rerun if the state changes concurrently; copy replaces these
            // three fields and keeps the rest of the sticker state.
            viewModel.stickersState.update {
                it.copy(stickerGroups = groups, stickers = stickers, historyStickers = recent)
            }
        }
    }
}
