package authorization

/**
 * Why a sign-in failed, as MetricaRepository.loginError reports it: each kind maps to an error
 * group and code there.
 */
enum class LoginErrorKind {
    PHONE_EMPTY,
    PHONE_INVALID_FORMAT,
    PASSWORD_EMPTY,
    PASSWORD_TOO_SHORT,
    INVALID_CREDENTIALS,
    ACCOUNT_BLOCKED,
    TOO_MANY_ATTEMPTS,
    NETWORK_UNAVAILABLE,
    REQUEST_TIMEOUT,
    SERVER_ERROR,
}
