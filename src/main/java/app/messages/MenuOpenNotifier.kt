package app.messages

import ru.dalmenix.search2.repositories.CountersRepository

/**
 * Told by a drawer screen when its side menu has opened. The menu's counters are asked for again,
 * as the main menu does when its drawer opens; within five minutes of the last request nothing is
 * sent.
 */
class MenuOpenNotifier(private val countersRepository: CountersRepository) {

    fun onMenuOpened() {
        countersRepository.requestIndicators(true)
    }
}
