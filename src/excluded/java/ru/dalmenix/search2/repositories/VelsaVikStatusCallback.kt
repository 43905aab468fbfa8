/*
 * Reports the result of changing the VelsaVik status to a waiting coroutine. Success marks the
 * current data as Progress or Paused by the progress flag and resumes with Unit; failure resumes
 * with a TaborErrorException. Loading is cleared on both paths.
 */
package ru.dalmenix.search2.repositories

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.VelsaVikStatus
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.features.profile_day.VelsaVikStatusContinuationHolder

class VelsaVikStatusCallback(
    val viewModel: VelsaVikViewModel,
    val progress: Boolean,
    val continuationHolder: VelsaVikStatusContinuationHolder
) : CoreTaborClient.BaseCallback() {

    override fun onFailure(error: TaborError) {
        viewModel.loadingLiveData.value = false
        val continuation = continuationHolder.continuation as CancellableContinuation<Unit>
        if (continuation.isActive) {
            continuation.resumeWithException(TaborErrorException(error))
        }
    }

    override fun onSuccess() {
        viewModel.run {
            loadingLiveData.value = false
            // With no current value, nothing changes. Otherwise the same object is mutated and
            // assigned back so observers are notified; for example, progress true sets Progress.
            velsaVikLiveData.value?.let { data ->
                data.status = if (progress) VelsaVikStatus.Progress else VelsaVikStatus.Paused
                velsaVikLiveData.value = data
            }
        }

        val continuation = continuationHolder.continuation as CancellableContinuation<Unit>
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }
}
