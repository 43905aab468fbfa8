/*
 * Routes StoreRepository request outcomes to a BalanceHistoryViewModel. Success is ignored, and a
 * TaborError is handed to the view model's errorEvent through j.
 */
package app.ui

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.StoreRepository

/**
 * Колбэк запроса к [StoreRepository], ошибки передаёт в [BalanceHistoryViewModel]
 */
class BalanceRequestCallback(val viewModel: BalanceHistoryViewModel) : StoreRepository.StoreCallback {
    override fun onComplete(result: Boolean) {

    }

    override fun onFailure(e: TaborError) {
        viewModel.errorEvent.j(e)
    }
}
