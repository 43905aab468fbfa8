package signin

/**
 * One press of the sign-in button: [id] is the analytics session it belongs to, [keepLonger]
 * whether "remember me" was on, which the success event reports.
 */
data class SignInAttempt(
    val id: String,
    val keepLonger: Boolean,
)
