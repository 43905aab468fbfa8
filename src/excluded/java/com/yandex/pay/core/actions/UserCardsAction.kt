/*
 * Defines dispatched actions for syncing one user card and for binding a new card.
 * FetchCard.create starts an asynchronous sync and returns the singleton at once. On success it
 * dispatches RefreshCards and then CardsLoaded; on failure it passes the throwable to the optional
 * error processor. BindCard.create starts a binding, relays 3DS show and hide events through the
 * runner, and on a returned card id requests a card list reload and then syncs that card. A
 * self-clearing close callback limits CardsNavigation and completion to one call.
 */
package com.yandex.pay.core.actions

import android.net.Uri
import com.yandex.pay.core.XPlatApi
import com.yandex.pay.core.data.CardID
import com.yandex.pay.core.utils.ErrorDescriptor
import com.yandex.xplat.common.WebUri
import com.yandex.xplat.yandex.pay.BindingCallback
import com.yandex.xplat.yandex.pay.CardData
import com.yandex.xplat.yandex.pay.diehard.DiehardApi
import payment.PaymentError
import store.Dispatch
import threading.Runner

internal class UserCardsAction {

    /**
     * Syncs a single user card from the server into the state
     */
    object FetchCard : Action {

        /**
         * Returns before the sync finishes, so callers only learn the result through the
         * dispatched actions or errorProcessor.
         */
        fun create(cardId: String, api: XPlatApi, dispatch: Dispatch, errorProcessor: ((Throwable) -> Unit)?): FetchCard {
            api.syncUserCard(cardId) { result ->
                if (result.isSuccess) {
                    result.getOrThrow().let {
                        dispatch.dispatch(RefreshCards(it))
                        dispatch.dispatch(CardsLoaded(it.id(), null))
                    }
                }
                // When errorProcessor is null, a failed sync produces no action at all.
                result.exceptionOrNull()?.let { throwable -> errorProcessor?.invoke(throwable) }
            }
            return FetchCard
        }
    }

    /**
     * Binds a card, showing the 3DS confirmation when requested
     */
    class BindCard private constructor(
        val card: CardData,
    ) : Action {

        companion object {
            fun create(
                card: CardData,
                payApi: XPlatApi,
                diehardApi: DiehardApi,
                dispatch: Dispatch,
                runner: Runner,
                completion: (Throwable?) -> Unit,
                onShow3DS: (() -> Unit)? = null,
            ): BindCard {
                // Captured by close3DS so that CardsNavigation reports whether a 3DS page was
                // shown before closing.
                var wasShown = false
                // Sets itself to null on its first call, so later hide3ds or result callbacks skip
                // it. For example, hide3ds(true) followed by a successful result yields one
                // CardsNavigation(true, true) and one completion(null).
                var close3DS: ((Throwable?) -> Unit)? = { error ->
                    close3DS = null
                    dispatch.dispatch(CardsNavigation(error == null, wasShown))
                    completion(error)
                }

                diehardApi.bindCard(
                    card,
                    object : BindingCallback {
                        override fun hide3ds(success: Boolean) {
                            runner.execute {
                                // A failed 3DS closes with a plain Exception, so completion
                                // receives a non-null error.
                                close3DS?.invoke(if (success) null else Exception())
                            }
                        }

                        override fun show3ds(uri: WebUri) {
                            runner.execute {
                                wasShown = true
                                dispatch.dispatch(Confirm3DSRequested(Uri.parse(uri.getAbsoluteString())))
                                onShow3DS?.invoke()
                            }
                        }
                    }
                ) { result: Result<CardID> ->
                    runner.execute {
                        if (result.isSuccess) {
                            // If the id or its value() is null, nothing is dispatched and close3DS
                            // is not called.
                            result.getOrNull()?.value()?.let {
                                // Requests the full list reload before syncing the new card, then
                                // closes without waiting for that sync.
                                reset(dispatch)
                                fetchCard(it, payApi, dispatch)
                                close3DS?.invoke(null)
                            }
                        }

                        val throwable: Throwable? = result.exceptionOrNull()
                        if (throwable != null) {
                            // Dispatched before closing, so the failure state reaches the store
                            // ahead of CardsNavigation.
                            dispatch.dispatch(BindingFailed.instance)
                            close3DS?.invoke(throwable)
                        }
                    }
                }

                // The binding outcome arrives later through completion, not through this returned
                // action.
                return BindCard(card)
            }

            private fun fetchCard(
                cardId: String,
                payApi: XPlatApi,
                dispatch: Dispatch,
            ) {
                dispatch.dispatch(
                    FetchCard.create(cardId, payApi, dispatch) {
                        // Because the sync runs after close3DS may already have fired, a sync
                        // failure is reported as a fatal ErrorOccurred and not through completion.
                        dispatch.dispatch(ErrorOccurred(PaymentError.FatalError(ErrorDescriptor.fromMessage("sync card failed"), null)))
                    }
                )
            }

            private fun reset(dispatch: Dispatch) {
                dispatch.dispatch(FetchCardsRequested.instance)
            }
        }
    }
}
