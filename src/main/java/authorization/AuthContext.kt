package authorization

/**
 * What every authorization analytics event carries: the variant of the screen and the id of the
 * one showing of it that the event belongs to.
 */
data class AuthContext(
    val screenVariant: String,
    val screenViewId: String,
)
