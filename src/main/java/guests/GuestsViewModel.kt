/*
 * Holds the guests repository for the guest screen and exposes one call that removes all guests
 * through it, which GuestsFragment invokes after the user confirms.
 */
package guests

import androidx.lifecycle.ViewModel
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.GuestsRepository

class GuestsViewModel: ViewModel() {
//--------------------------------------------------------------------------------------------------
//Repositories
//--------------------------------------------------------------------------------------------------

    private val guestsRepositoryDelegate = ServiceDelegate(GuestsRepository::class.java)
    /**
     * Obtained through guestsRepositoryDelegate when first accessed, not constructed in this
     * class.
     */
    private val guestsRepository: GuestsRepository by guestsRepositoryDelegate

//--------------------------------------------------------------------------------------------------
//Global functions
//--------------------------------------------------------------------------------------------------

    fun removeAllGuests() = guestsRepository.deleteAllGuests()
}
