package app.handlers

import app.services.LongPollService
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository

/**
 * Restarts long polling for the new session: always after a logout, and after a login change only
 * while some activity is started.
 */
class PollerAuthListener(
    private val counters: ActivityCountersRepository,
    private val poller: LongPollService
) : AuthorizationRepository.SessionListener {

    override fun onLoggedOut() {
        poller.stop()
        poller.start()
    }

    override fun onLoginChanged(login: String) {
        if ((counters.startedLiveCount.value ?: 0) > 0) {
            poller.stop()
            poller.start()
        }
    }
}
