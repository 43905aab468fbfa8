/*
 * Starts a card challenge and turns its callbacks into dispatched actions and a single completion
 * call. A redirect dispatches the parsed UriResult and marks the page as shown. A finished
 * challenge or a returned card result reports the outcome. Reports go through the shared
 * cancelCallback, so only the first one reaches PaymentOutcome and completion.
 */
package app.payment.card

import android.net.Uri
import app.payment.AuthCallback
import app.payment.CardData
import app.promise.MessageText
import app.resources.PayApiClient
import checkout.PayResult
import checkout.SyncedCard
import store.ActionListener
import payment.challenge.CardChallenge
import validation.ChipsAdapter
import validation.MainThreadRunner

class CardAddFlow private constructor(
    val card: CardData
) : Action {
    companion object CardAddFactory {
        /**
         * Starts the card fetch, then dispatches the CardSync action itself; a fetch error is
         * dispatched as an ErrorEvent wrapped in PayResult.Token.
         */
        private fun syncCardId(
            cardID: String,
            payApi: PayApiClient,
            dispatch: ActionListener
        ) {
            CardSync.sync(cardID, payApi, dispatch, errorProcessor = {
                dispatch.onAction(
                    ErrorEvent(
                        PayResult.Token(
                            ChipsAdapter.validationError("sync card failed")
                        )
                    )
                )
            }).also { action: Action ->
                dispatch.onAction(action)
            }
        }

        private fun sendPending(
            dispatch: ActionListener
        ) {
            dispatch.onAction(Pending)
        }

        fun create(
            card: CardData,
            payApi: PayApiClient,
            diehardApi: CardChallenge,
            dispatch: ActionListener,
            runner: MainThreadRunner,
            completion: (Throwable?) -> Unit,
            onShow3DS: (() -> (Unit))? = null
        ): CardAddFlow {
            // becomes true once the 3-D Secure page has been requested
            var success = false
            // cleared on first use so the outcome is reported only once
            var cancelCallback: ((Throwable?) -> Unit)? = null
            // Clears cancelCallback first so later reports are dropped; e.g. a redirect followed
            // by onComplete(false) gives PaymentOutcome(false, true) and an Exception for
            // completion.
            val resultCompletion: (Throwable?) -> Unit = { error ->
                cancelCallback = null
                dispatch.onAction(PaymentOutcome(error == null, success))
                completion(error)
            }
            // Assigned before startChallenge so a callback fired during that call can still
            // report.
            cancelCallback = resultCompletion
            diehardApi.startChallenge(
                card,
                object : AuthCallback {
                    override fun onRedirect(uri: MessageText) {
                        runner {
                            // This flag becomes wasShown in PaymentOutcome.
                            success = true
                            val url = Uri.parse(uri.absoluteString)
                            dispatch.onAction(UriResult(url))
                            onShow3DS?.invoke()
                        }
                    }

                    // The success parameter shadows the outer flag, so this callback leaves
                    // wasShown untouched.
                    override fun onComplete(success: Boolean) {
                        runner {
                            cancelCallback?.let { callback ->
                                val error = if (success) null else Exception()
                                callback(error)
                            }
                        }
                    }
                },
                { result: Result<SyncedCard?> ->
                    runner {
                        val res = result.getOrNull()
                        // A successful result with a null card or cardId dispatches nothing and
                        // leaves the outcome open.
                        if (result.isSuccess) {
                            res?.cardId?.let { cardId ->
                                sendPending(dispatch)
                                syncCardId(cardId, payApi, dispatch)
                                // Called after Pending and the sync dispatches, so those precede
                                // PaymentOutcome.
                                cancelCallback?.invoke(null)
                            }
                        }
                        // Failed is dispatched even when an earlier report already consumed
                        // cancelCallback.
                        result.exceptionOrNull()?.let { e ->
                            dispatch.onAction(Failed)
                            cancelCallback?.invoke(e)
                        }
                    }
                }
            )
            // Returned as soon as the challenge is started; results arrive only through the
            // callbacks above.
            return CardAddFlow(card)
        }
    }
}
