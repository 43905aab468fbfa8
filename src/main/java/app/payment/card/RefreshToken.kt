/*
 * Action carrying a token string; same shape as AccessToken, separate type.
 */
package app.payment.card

class RefreshToken(
    val token: String
) : Action
