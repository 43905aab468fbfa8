/*
 * Turns auto-prolong on or off through the view model's card payment repository and reports the
 * outcome as dispatched actions. Loading is set before the call and cleared in the finally block,
 * and between them it sends either AutoProlongChanged with the requested value or an Error.
 */
package app.clouds.settings

import app.clouds.settings.model.CloudsTopSubscribeSettingsAction
import ru.dalmenix.search2.data.exceptions.ErrorChangeSubscriptionStateException
import kotlin.coroutines.cancellation.CancellationException

internal class ChangeAutoProlongCoroutine(
    private val viewModel: CloudsTopSubscribeSettingsViewModel,
    private val enable: Boolean,
) {
    suspend operator fun invoke() {
        try {
            viewModel.dispatch(CloudsTopSubscribeSettingsAction.Loading(true))
            val success = if (enable) {
                viewModel.cardPaymentRepository.enableAutoProlong()
            } else {
                viewModel.cardPaymentRepository.disableAutoProlong()
            }
            // A false result from the repository is reported as an Error, just like a thrown
            // exception.
            if (!success) {
                viewModel.dispatch(CloudsTopSubscribeSettingsAction.Error(ErrorChangeSubscriptionStateException()))
            } else {
                viewModel.dispatch(CloudsTopSubscribeSettingsAction.AutoProlongChanged(enable))
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not shown as an error, while finally still clears
            // loading.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.dispatch(CloudsTopSubscribeSettingsAction.Error(e))
        } finally {
            viewModel.dispatch(CloudsTopSubscribeSettingsAction.Loading(false))
        }
    }
}
