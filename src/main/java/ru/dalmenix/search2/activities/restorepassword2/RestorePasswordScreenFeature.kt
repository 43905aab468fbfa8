/*
 * Keeps the restore form in one StateFlow and routes each screen event through onEvent, which
 * either edits that state or calls submit. submit validates the email synchronously, marks a
 * running request through restoreState, then calls the repository in viewModelScope. On success
 * the sent-hint text goes into message. On failure the error text goes into message, and an error
 * effect is sent through a buffered channel.
 */
package ru.dalmenix.search2.activities.restorepassword2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.delegates.ServiceDelegate
import app.restorepassword.lambdas.RestorePasswordUiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import restorepassword.RestorePasswordMethod
import ru.dalmenix.search.R
import ru.dalmenix.search2.repositories.RestorePasswordRepository

/**
 * View model of the email restore-password screen: validates the email, sends the restore request
 * and hands one-shot effects to RestorePasswordActivity2.
 */
class RestorePasswordScreenFeature(application: Application) : AndroidViewModel(application) {
    private val restorePasswordRepository: RestorePasswordRepository by ServiceDelegate(RestorePasswordRepository::class.java)

    private val mutableUiState = MutableStateFlow(RestorePasswordUiState())
    val uiState: StateFlow<RestorePasswordUiState> = mutableUiState

    /**
     * A channel, not a shared flow: each effect is received once by one collector, and BUFFERED
     * keeps effects that are sent while nobody collects.
     */
    private val effectChannel = Channel<RestorePasswordEffect>(Channel.BUFFERED)
    val effects: Flow<RestorePasswordEffect> = effectChannel.receiveAsFlow()

    fun onEvent(event: RestorePasswordEvent) {
        when (event) {
            is RestorePasswordEvent.EmailChanged -> mutableUiState.update {
                // Typing clears the old validation error and message, so neither outlives the text
                // it was about.
                it.copy(email = event.email, emailValidationError = null, message = null)
            }
            RestorePasswordEvent.Submit -> submit()
            RestorePasswordEvent.Dismiss -> mutableUiState.update { it.copy(hasEmailHelp = false) }
            RestorePasswordEvent.SelectDefaultMethod -> mutableUiState.update {
                it.copy(hasEmailHelp = true, emailMethod = RestorePasswordMethod.Email)
            }
            RestorePasswordEvent.SelectAlternativeMethod -> mutableUiState.update {
                it.copy(hasEmailHelp = true, emailMethod = RestorePasswordMethod.Phone)
            }
            RestorePasswordEvent.OnResume -> Unit
        }
    }

    private fun submit() {
        val state = mutableUiState.value
        // A second submit while a request runs is ignored.
        if (state.restoreState) return
        val validationError = restorePasswordRepository.validateEmail(state.email)
        if (validationError != null) {
            mutableUiState.update { it.copy(emailValidationError = validationError, message = null) }
            return
        }
        // The email is validated as typed but sent trimmed. restoreState is set before the launch,
        // so a second Submit in the meantime returns early.
        val email = state.email.trim()
        mutableUiState.update { it.copy(restoreState = true, message = null) }
        viewModelScope.launch {
            val error = restorePasswordRepository.restoreByEmail(email)
            if (error == null) {
                val sent = getApplication<Application>().getString(R.string.restore_password_hint_email, email)
                mutableUiState.update { it.copy(restoreState = false, message = sent) }
            } else {
                mutableUiState.update { it.copy(restoreState = false, message = error.firstErrorText) }
                // The error is shown as text in message and also sent out as an effect. send
                // suspends only while the buffer is full.
                effectChannel.send(RestorePasswordEffect.OpenTaborError(error))
            }
        }
    }
}
