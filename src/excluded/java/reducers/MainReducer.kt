/*
 * Tracks the authorization lifecycle. Loading raises the authorization loading flag, AccessToken
 * stores a token and lowers it, and Empty only lowers it. RefreshToken and Opened both wipe the
 * card list, checkout info and result, and the card-binding action and uri. They differ only in
 * the token they keep: the new one for RefreshToken, OAuthToken.empty() for Opened.
 */
package reducers

import app.payment.card.AccessToken
import app.payment.card.Action
import app.payment.card.Closed
import app.payment.card.Empty
import app.payment.card.Loading
import app.payment.card.Opened
import app.payment.card.RefreshToken
import checkout.OAuthToken
import checkout.state.CheckoutStateHolder
import store.Reducer

internal class MainReducer : Reducer {

    override fun reduce(state: CheckoutStateHolder, action: Action): CheckoutStateHolder {
        // Closed has its own branch but, like the else branch, returns the given state unchanged.
        return when (action) {
            is Loading -> state.setAuthorization(state.authorization.value!!.copy(loading = true))
            is AccessToken -> state.setAuthorization(
                state.authorization.value!!.copy(
                    access = action.token,
                    loading = false
                )
            )
            is RefreshToken -> state.update(
                authorization = state.authorization.value!!
                    .copy(access = action.token, loading = false),
                userCards = state.userCards.value!!.copy(cardItems = null, loading = false),
                checkout = state.checkout.value!!.copy(info = null, checkoutResult = null),
                cardBinding = state.cardBinding.value!!.copy(action = null, uri = null)
            )
            is Closed -> state
            is Empty -> state.setAuthorization(
                state.authorization.value!!.copy(loading = false)
            )
            is Opened -> state.update(
                authorization = state.authorization.value!!
                    .copy(access = OAuthToken.empty(), loading = false),
                userCards = state.userCards.value!!.copy(cardItems = null, loading = false),
                checkout = state.checkout.value!!.copy(info = null, checkoutResult = null),
                cardBinding = state.cardBinding.value!!.copy(action = null, uri = null)
            )
            else -> state
        }
    }

}
