/*
 * Feeds every WebRtcController call status into CallingStateCollector until the calling coroutine
 * is cancelled.
 */
package ru.dalmenix.search2.activities.application

import kotlinx.coroutines.flow.collectLatest

class CallingStateObserver(val activity: ApplicationActivity) {

    suspend fun run() {
        activity.webRtcController.callStatus.collectLatest(CallingStateCollector(activity)::emit)
    }
}
