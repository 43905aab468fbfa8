package app.restorepassword.lambdas

import restorepassword.RestorePasswordMethod
import ru.dalmenix.search2.repositories.RestorePasswordRepository

/**
 * What the email restore-password screen shows. restoreState is true while a restore request runs;
 * message is the server's error text or the sent-letter hint.
 */
data class RestorePasswordUiState(
    val email: String = "",
    val emailValidationError: RestorePasswordRepository.EmailValidationError? = null,
    val message: String? = null,
    val restoreState: Boolean = false,
    val hasEmailHelp: Boolean = false,
    val emailMethod: RestorePasswordMethod = RestorePasswordMethod.Email,
)
