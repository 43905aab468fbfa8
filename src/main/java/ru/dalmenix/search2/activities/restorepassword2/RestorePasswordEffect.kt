/*
 * One-off commands that the activity carries out as they arrive, kept apart from screen state.
 */
package ru.dalmenix.search2.activities.restorepassword2

import ru.dalmenix.search2.client.api.TaborError

/**
 * The data classes carry what the action needs: a phone number to dial, text to copy or a
 * TaborError to handle.
 */
sealed interface RestorePasswordEffect {
    data object Finish : RestorePasswordEffect
    data object RestartAfterPasswordRestore : RestorePasswordEffect
    data object OpenWriteToModerator : RestorePasswordEffect
    data class OpenDialer(val phone: String) : RestorePasswordEffect
    data class CopyToClipboard(val text: String) : RestorePasswordEffect
    data class OpenTaborError(val error: TaborError) : RestorePasswordEffect
}
