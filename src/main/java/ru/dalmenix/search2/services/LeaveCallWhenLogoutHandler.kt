/*
 * Watches the login flow from construction onward and calls leave on the WebRTC controller when
 * authorization drops while a call is active. All work runs in the given scope, which defaults to
 * MainScope, for as long as that scope lives.
 */
package ru.dalmenix.search2.services

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search2.activities.call.WebRtcController
import ru.dalmenix.search2.repositories.AuthorizationRepository

class LeaveCallWhenLogoutHandler(
    webRtcController: WebRtcController,
    authorizationRepository: AuthorizationRepository,
    scope: CoroutineScope = MainScope()
) {

    init {
        // Ends an active call as soon as the user is no longer authorized.
        scope.launch {
            // collectLatest cancels handling of an older value once a newer one arrives. Call
            // status is read at each emission, so logging out with no active call does nothing.
            authorizationRepository.loggedInFlow.collectLatest { isAuthorized ->
                if (!isAuthorized && webRtcController.callStatus.value.isActive()) {
                    webRtcController.leave()
                }
            }
        }
    }
}
