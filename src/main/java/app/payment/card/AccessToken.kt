/*
 * Action carrying a token string, holding no checks on its contents.
 */
package app.payment.card

class AccessToken(
    val token: String
) : Action
