/*
 * Removes a saved card through the repository; ordinary failures become a shown error,
 * cancellation is rethrown, and ClearStateReducer runs in every case.
 */
package billing.cards

import java.util.concurrent.CancellationException

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.PaymentCardData

internal suspend fun CloudsCardPaymentViewModel.removeCard(card: PaymentCardData) {
    try {
        repository.removeSavedCard(card)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        showError(TaborError.wrap(e))
    } finally {
        updateState(ClearStateReducer())
    }
}
