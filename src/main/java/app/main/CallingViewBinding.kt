package app.main

import app.links.LazyService
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import ru.dalmenix.search2.activities.call.WebRtcController
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.widgets.CallingView

/**
 * Keeps the calling view's name on the profile of the current call; with no call profile the name
 * is empty.
 */
@OptIn(ExperimentalCoroutinesApi::class)
suspend fun bindCallUpdates(
    activity: MainBaseActivity,
    webRtcService: LazyService<WebRtcController>,
    profilesService: LazyService<ProfilesRepository>,
    callingView: CallingView,
) {
    val controller = ServiceLocator.getService(webRtcService.serviceClass)
    val profiles = ServiceLocator.getService(profilesService.serviceClass)
    controller.profileIdFlow
        .flatMapLatest { id -> if (id != null) profiles.profileFlow(id).map { it.profileInfo.name } else flowOf("") }
        .collectLatest { callingView.setName(it ?: "") }
}

/**
 * Keeps the call duration on the calling view current while a call is active; before the call
 * connects it shows zero.
 */
suspend fun bindCallingView(
    webRtcService: LazyService<WebRtcController>,
    activity: MainBaseActivity,
    callingView: CallingView,
) {
    val controller = ServiceLocator.getService(webRtcService.serviceClass)
    controller.callStatus.collectLatest { status ->
        while (status.isActive()) {
            val startedTime = controller.callStartedTime.value
            callingView.setDurationSec(if (startedTime != 0L) (System.currentTimeMillis() - startedTime) / 1000 else 0)
            delay(500)
        }
    }
}
