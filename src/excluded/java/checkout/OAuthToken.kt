/*
 * Wraps a login result's token string; isEmpty is true only when the token equals one built from
 * the empty string.
 */
package checkout

import auth.login.LoginResult

@JvmInline
value class OAuthToken(val value: String) {

    companion object {
        fun empty() = OAuthToken("")
        fun fromAuthToken(authToken: LoginResult): OAuthToken {
            return OAuthToken(authToken.value)
        }
    }

    fun isEmpty(): Boolean = this == empty()
}
