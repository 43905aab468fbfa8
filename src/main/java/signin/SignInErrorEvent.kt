package signin

import authorization.LoginErrorKind

/**
 * A sign-in error as analytics recorded it; [attemptId] is null for an error found before any
 * request was sent.
 */
data class SignInErrorEvent(
    val attemptId: String?,
    val reason: LoginErrorKind,
)
