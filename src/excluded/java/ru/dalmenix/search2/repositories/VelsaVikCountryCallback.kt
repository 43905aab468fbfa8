/*
 * Completes a GetVelsaVikByCountryCommand for a waiting coroutine. Success writes the country and
 * its data into the view model and resumes the continuation with Unit; failure resumes it with a
 * TaborErrorException that wraps the error. Loading is cleared first on both paths.
 */
package ru.dalmenix.search2.repositories

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.services.GetVelsaVikByCountryCommand
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.features.profile_day.VelsaVikContinuationHolder

class VelsaVikCountryCallback(
    val viewModel: VelsaVikViewModel,
    val command: GetVelsaVikByCountryCommand,
    val continuationHolder: VelsaVikContinuationHolder
) : CoreTaborClient.BaseCallback() {

    override fun onFailure(error: TaborError) {
        // Assigning value calls setValue, so this must run on the main thread.
        viewModel.loadingLiveData.value = false
        val continuation = continuationHolder.continuation as CancellableContinuation<Unit>
        // The isActive check skips a continuation that is already cancelled or resumed, since
        // resuming one twice would throw.
        if (continuation.isActive) {
            continuation.resumeWithException(TaborErrorException(error))
        }
    }

    override fun onSuccess() {
        viewModel.run {
            loadingLiveData.value = false
            countryLiveData.value = command.country
            countryVelsaVikLiveData.value = command.velsaVikData
        }

        val continuation = continuationHolder.continuation as CancellableContinuation<Unit>
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }
}
