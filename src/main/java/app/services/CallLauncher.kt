/*
 * Watches the login state for as long as the scope lives and makes the WebRtcController leave any
 * active call on logout; the work starts in init, so constructing the object is enough.
 */
package app.services

import ru.dalmenix.search2.repositories.AuthorizationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search2.activities.call.WebRtcController

class CallLauncher(
    webRtcController: WebRtcController,
    authorizationRepository: AuthorizationRepository,
    scope: CoroutineScope = MainScope()
) {

    init {
        // Defaults to MainScope, so collection runs on the main thread until that scope is
        // cancelled, which this class never does.
        scope.launch {
            // Ends an active call as soon as the user is no longer logged in
            authorizationRepository.loggedInFlow.collectLatest {
                if (!it && webRtcController.callStatus.value.isActive()) {
                    webRtcController.leave()
                }
            }
        }
    }
}
