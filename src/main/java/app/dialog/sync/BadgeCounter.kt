/*
 * Mirrors the messages counter onto the launcher icon badge through ShortcutBadger, only if the
 * registration step is 1 at construction, with an observer that is never removed.
 */
package app.dialog.sync

import android.content.Context
import ru.dalmenix.search2.repositories.CountersRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import me.leolin.shortcutbadger.ShortcutBadger
import ru.dalmenix.search2.data.enums.CounterType

class BadgeCounter(
    context: Context,
    countersRepository: CountersRepository,
    authorizationRepository: AuthorizationRepository
) {
    init {
        if (authorizationRepository.getRegistrationStep() == 1) {
            countersRepository.requestIndicators(true)
            val data = countersRepository.getCounterLive2(CounterType.MessagesCount)
            data.observeForever {
                updateBadgeCount(context, it)
            }
        }
    }

    private fun updateBadgeCount(context: Context, count: Int?) {
        // A null count is applied as 0, which clears the badge.
        ShortcutBadger.applyCount(context, count ?: 0)
    }
}
