/*
 * Starts and stops the long-poll service from the started live count, and restarts it on session
 * changes. The observer compares each new live value with the repository's started count to pick a
 * transition, while the session listener restarts the service by stopping and then starting it.
 */
package app.dialog.sync

import ru.dalmenix.search2.repositories.ActivityCountersRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.services.LongPollService

class ActivityCountersObserver(
    activityCountersRepository: ActivityCountersRepository,
    authorizationRepository: AuthorizationRepository,
    lpMessageService: LongPollService
) {

    init {
        activityCountersRepository
            .startedLiveCount
            .observeForever { started ->
                if (started == 1 && activityCountersRepository.getStartedCount() == 0) {
                    try {
                        lpMessageService.start()
                    } catch (e: Exception) {
                    }
                } else if (started == 0 && activityCountersRepository.getStartedCount() == 1) {
                    lpMessageService.stop()
                }
            }
        authorizationRepository.addListener(object : AuthorizationRepository.SessionListener {

            override fun onLoggedOut() {
                lpMessageService.stop()
                lpMessageService.start()
            }

            override fun onLoginChanged(login: String) {
                // A null live value counts as 0, so the restart happens only while the live count
                // is above 0.
                if (((activityCountersRepository.startedLiveCount.value ?: 0) > 0)) {
                    //stop service if runs
                    lpMessageService.stop()
                    lpMessageService.start()
                }
            }
        })
    }
}
