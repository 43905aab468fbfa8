/*
 * Holds an OAuth token and a user id, either of which may be null.
 */
package app.payment

open class OAuthCredentials(
    val oauthToken: String?,
    private val uid: String?
)
