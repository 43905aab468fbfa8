/*
 * Resumes a waiting coroutine with the command's availableYouLiked flag on success and with false
 * on any failure. The caller therefore sees an error only as false, never as an exception.
 */
package ru.dalmenix.search2.repositories

import continuations.ContinuationHolder
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.sympathy.GetSympathyExperimentsCommand

class SympathyExperimentsCallback(
    val continuationHolder: ContinuationHolder,
    val command: GetSympathyExperimentsCommand
) : CoreTaborClient.BaseCallback() {

    override fun onFailure(error: TaborError) {
        (continuationHolder.continuation as CancellableContinuation<Boolean>).resume(false)
    }

    override fun onSuccess() {
        val availableYouLiked = command.availableYouLiked
        (continuationHolder.continuation as CancellableContinuation<Boolean>).resume(availableYouLiked)
    }
}
