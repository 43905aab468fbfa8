/*
 * Keeps the calling view's name in step with the call. Each new profile id from WebRtcController
 * switches to that profile's name flow and cancels the previous one, and a null id yields an empty
 * name.
 */
package ru.dalmenix.search2.activities.application

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest

class CallingNameObserver(val activity: ApplicationActivity) {

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun run() {
        val mapper = ProfileFlatMapper(activity)
        activity.webRtcController.profileIdFlow
            .flatMapLatest { mapper.map(it) }
            .collectLatest(CallingNameCollector(activity)::emit)
    }
}
