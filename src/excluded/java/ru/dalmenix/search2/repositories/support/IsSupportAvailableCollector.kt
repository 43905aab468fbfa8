/*
 * Feeds a Boolean? flow with support availability: the answer saved in the repository's SaveData
 * goes out first, then fresh checkAvailability answers follow in a loop.
 */
package ru.dalmenix.search2.repositories.support

import com.google.android.gms.internal.measurement.ga_2
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.support.SupportRepository

class IsSupportAvailableCollector internal constructor(private val repository: SupportRepository) {
    // Emits the stored value first, then polls once a minute while the coroutine stays active.
    suspend fun collect(collector: FlowCollector<Boolean?>) {
        // With no saved data, a default SaveData is used, so the first emit still happens.
        val data = repository.data.loadData(SupportRepository.SaveData::class.java) ?: SupportRepository.SaveData()
        collector.emit(data.isSupportAvailable)
        while (ga_2.g(coroutineContext)) {
            collector.emit(repository.checkAvailability())
            delay(60 * 1000)
        }
    }
}
