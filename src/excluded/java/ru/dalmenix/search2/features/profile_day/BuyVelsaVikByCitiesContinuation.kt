/*
 * Wraps a purchase request that reports through a callback as a suspend block. Nothing is sent
 * until the returned lambda is invoked. When it runs, it sets the repository's isLoading to true,
 * sends the command through taborClient, and suspends. It resumes only when
 * BuyVelsaVikByCitiesCallback completes the ContinuationCallback built from the continuation.
 */
package ru.dalmenix.search2.features.profile_day

import callbacks.ContinuationCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.dalmenix.search2.client.commands.BuyVelsaVikByCitiesServiceCommand
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.repositories.BuyVelsaVikByCitiesCallback
import ru.dalmenix.search2.repositories.VelsaVikRepository

/** Block that sends a [BuyVelsaVikByCitiesServiceCommand] through the repository's client. */
fun buyVelsaVikByCities(
    repository: VelsaVikRepository,
    countryId: Int,
    cities: List<IdNameData>,
    greeting: String,
    ageGroup: AgeGroup
): suspend CoroutineScope.() -> Unit = {
    suspendCancellableCoroutine<Unit> { resumable ->
        val deferred = ContinuationCallback(resumable)
        val command = BuyVelsaVikByCitiesServiceCommand(countryId, cities, greeting, ageGroup)

        repository.isLoading.setValue(true)
        val listener = BuyVelsaVikByCitiesCallback(repository, countryId, deferred)
        repository.taborClient.request(repository, command, listener)
    }
}
