package ru.dalmenix.search2.repositories

import android.util.Patterns
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.restore.PostRestorePasswordByEmailCommand
import ru.dalmenix.search2.utils.utils.SharedDataService

/**
 * Password restore requests. The email restore posts to /restore_by_emails, which sends the
 * restore letter.
 */
class RestorePasswordRepository(
    private val locationRepository: LocationRepository,
    private val taborClient: CoreTaborClient,
    private val authorizationRepository: AuthorizationRepository,
    private val sharedData: SharedDataService,
) {
    enum class EmailValidationError {
        Empty,
        WrongEmail,
    }

    /**
     * Null when the email may be sent. Surrounding spaces are ignored.
     */
    fun validateEmail(email: String): EmailValidationError? {
        val trimmed = email.trim()
        return when {
            trimmed.isEmpty() -> EmailValidationError.Empty
            !Patterns.EMAIL_ADDRESS.matcher(trimmed).matches() -> EmailValidationError.WrongEmail
            else -> null
        }
    }

    /**
     * Asks the server to send the restore letter. Returns null once it is sent, else the error.
     */
    suspend fun restoreByEmail(email: String): TaborError? =
        suspendCancellableCoroutine { continuation ->
            val command = PostRestorePasswordByEmailCommand(email.trim())
            taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
                override fun onSuccess() {
                    if (continuation.isActive) continuation.resume(null)
                }

                override fun onFailure(error: TaborError) {
                    if (continuation.isActive) continuation.resume(error)
                }

                override fun onCancel() {
                    continuation.cancel()
                }
            })
        }
}
