package app.handlers

import app.services.LongPollService
import ru.dalmenix.search2.repositories.ActivityCountersRepository

/**
 * Starts long polling when the first activity starts and stops it when the last one stops. The
 * repository still holds the previous count while the new one is delivered.
 */
class PollerStateCallback(
    val kind: Int,
    private val counters: ActivityCountersRepository,
    private val poller: LongPollService
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val started = value as Int?
        if (started == 1 && counters.getStartedCount() == 0) {
            // A failed start is dropped, so later counts still reach this callback.
            try {
                poller.start()
            } catch (e: Exception) {
            }
        } else if (started == 0 && counters.getStartedCount() == 1) {
            poller.stop()
        }
        return Unit
    }
}
