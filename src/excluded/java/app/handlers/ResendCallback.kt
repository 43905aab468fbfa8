/*
 * Restarts the counters sync whenever the user authorizes, and on a user change only when activity
 * is counted.
 */
package app.handlers

import ru.dalmenix.search2.repositories.ActivityCountersRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.CountersRepository

class ResendCallback(
    val repository: ActivityCountersRepository,
    val sync: CountersRepository
) : AuthorizationRepository.Listener {

    override fun onAuthorized() {
        sync.stop()
        sync.start()
    }

    override fun onUserChanged(uid: String?) {
        // A null counter value counts as zero, so it gives no restart.
        if ((repository.counter.value ?: 0) > 0) {
            sync.stop()
            sync.start()
        }
    }
}
