package chat

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.links.PlaybackState
import chatprofile.mapProfile
import app.reflect.ChatAction
import app.reflect.ChatUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.calls.service.Proximity.ProximityMode
import ru.dalmenix.search2.data.enums.CallPermissionStatus

internal class ChatViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {

    private val profilesFlow = combine(profileFlow, currentProfileFlow, callEventsFlow, ::Triple)

    /**
     * Emits nothing until all five sources have emitted at least once.
     */
    private val messagesFlow = combine(
            messagesSource,
            reactionsSource,
            pendingSource,
            profileFlow,
            currentProfileFlow,
    ) { messages, reactions, pending, profile, currentProfile ->
        MessagesState(messages, reactions!!, pending, profile, currentProfile)
    }

    private val eventBusListener = object : EventBus.Listener {
        override fun onEvent(event: TypingEvent) {
            if (!event.isTyping) {
                viewModelScope.launch {
                    events.emit(ChatUpdate.TypingStopped)
                    // Cancels any running five-second timer, so an older timer cannot emit a
                    // second stop later.
                    eventJob?.cancel()
                }
            } else {
                viewModelScope.launch {
                    events.emit(ChatUpdate.TypingStarted)
                    // Cancels the previous timer so that every new typing event restarts the
                    // five-second window.
                    eventJob?.cancel()
                    // Hide the typing indicator if no new event arrives within five seconds
                    eventJob = launch {
                        delay(5000L)
                        events.emit(ChatUpdate.TypingStopped)
                    }
                }
            }
        }
    }

    init {
        viewModelScope.launch {
            pendingSource.collectLatest { pending ->
                val kept = (chats.value ?: ArrayList()).filter { it.message != null }
                // Pending items go first with a null message. Items without a message are dropped
                // from the current list, so each emission replaces the earlier pending rows
                // instead of adding to them: 2 pending and 3 sent give 5 rows, the pending ones on
                // top.
                chats.postValue(pending.map { ChatItem(null, it.content) } + kept)
            }
        }

        viewModelScope.launch {
            audioPlayer.state.collect { state ->
                playbackState.value = state
            }
        }

        callEventIds.observeForever { id ->
            viewModelScope.launch {
                val item = findItem(id)
                if (item != null) {
                    openItem(item)
                }
            }
        }

        viewModelScope.launch {
            callRepository.callPermissionEvents.collectLatest { event ->
                val profile = uiState.profile
                // Events for other profiles, or events that arrive before a profile has loaded,
                // are ignored.
                if (profile != null && event.profileId == profile.id) {
                    events.emit(ChatUpdate.CallPermissionChanged(event.status))
                }
            }
        }

        viewModelScope.launch {
            // The proximity sensor is on only while audio is playing.
            playbackState.collectLatest { state ->
                proximitySensor.setEnabled(state == PlaybackState.Playing)
            }
        }

        viewModelScope.launch {
            // onCompletion switches the sensor off when this flow ends or the scope is cancelled,
            // so it does not stay on after the ViewModel is cleared.
            proximityModeFlow
                .onCompletion { proximitySensor.setEnabled(false) }
                .collectLatest { mode ->
                    // 0 routes playback to the earpiece, 3 to the speaker
                    when (mode) {
                        ProximityMode.Near -> audioPlayer.setStreamType(0)
                        ProximityMode.Far -> audioPlayer.setStreamType(3)
                        // A null mode leaves the current stream type unchanged.
                        null -> Unit
                    }
                }
        }
    }

    private fun onAction(action: ChatAction) {
        if (action == ChatAction.Refresh) {
            viewModelScope.launch(Dispatchers.IO) { refresh() }
        } else if (action == ChatAction.CallClick) {
            // Any other status does nothing.
            when (profileState.callPermissionStatus) {
                CallPermissionStatus.Allow -> {
                    viewModelScope.launch(Dispatchers.IO) { startCall() }
                }

                CallPermissionStatus.Forbid -> {
                    viewModelScope.launch(Dispatchers.IO) { showCallForbidden() }
                }

                else -> Unit
            }
        }
    }

    private fun onUpdate(chatUpdate: ChatUpdate) {
        when (chatUpdate) {
            is ChatUpdate.Loaded -> {
                val profile = mapProfile(chatUpdate.profileData, true)
                uiState = uiState.copy(
                        profile = profile,
                        isOffline = chatUpdate.isOffline,
                        actions = chatUpdate.actions,
                )
            }

            is ChatUpdate.ProfileLoaded -> {
                val profileInfo = chatUpdate.profileData.profileInfo
                profileState = profileState.copy(
                        profile = mapProfile(chatUpdate.profileData, false),
                        isBlocked = profileInfo.isBlocked,
                        isFriend = profileInfo.isFriend,
                        isPartialIgnored = profileInfo.isPartialIgnored,
                        isOppositeIgnored = profileInfo.isOppositeIgnored,
                )
            }

            is ChatUpdate.CallPermissionChanged -> {
                profileState = profileState.copy(callPermissionStatus = chatUpdate.status)
            }

            is ChatUpdate.TypingStarted, is ChatUpdate.TypingStopped -> {
                // Both typing events share this branch, and the flag is taken from the event type.
                val isTyping = chatUpdate is ChatUpdate.TypingStarted
                profileState = profileState.copy(isTyping = isTyping)
            }
        }
    }
}
