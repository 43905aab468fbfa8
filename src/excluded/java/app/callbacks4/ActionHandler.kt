/*
 * Timer callback that re-fetches the loaded and the requested page of the view model, but only
 * while the guest list has active entries.
 */
package app.callbacks4

import ru.dalmenix.search2.repositories.TimerRepository

class NetworkRepository(
    private val repository: GuestListViewModel
) : (TimerRepository.Timer) -> Unit {
    override fun invoke(timer: TimerRepository.Timer) {
        if (repository.guestsData.activeCount > 0) {
            repository.fetchPage(repository.loadedPage)
            repository.fetchPage(repository.requestedPage)
        }
    }
}
