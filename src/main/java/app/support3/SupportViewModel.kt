/*
 * Holds the support screen's state: the support and counters repositories, a flow of ticket
 * message counts, and whether a current profile exists. It also keeps the image viewer state in
 * Compose state, so readers recompose when images are shown or cleared. Three navigator objects
 * are built with this ViewModel during construction.
 */
package app.support3

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.asFlow
import app.base.BaseViewModel
import app.data.CurrentProfileProvider
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.CountersRepository
import app.support.SupportRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import ru.dalmenix.search2.data.enums.CounterType
import search.SearchDialogViewModel
import search.SearchViewModel
import search.SupportChat

class SupportViewModel(application : Application) : BaseViewModel(application) {
    private val supportRepositoryDelegate = ServiceDelegate(SupportRepository::class.java)
    val supportRepository by supportRepositoryDelegate
    private val countersRepositoryDelegate = ServiceDelegate(CountersRepository::class.java)
    val countersRepository by countersRepositoryDelegate

    private val ownerProfileProviderDelegate = ServiceDelegate(CurrentProfileProvider::class.java)
    private val ownerProfileProvider by ownerProfileProviderDelegate
    /**
     * A profile id of 0 counts as no signed-in owner.
     */
    private fun hasOwnerProfile(): Boolean = ownerProfileProvider.currentProfile.id != 0L

    data class ImageState(val urls: List<String>, val currentPosition: Int)

    val imageNavigator = SearchViewModel(this)
    val dialogNavigator = SearchDialogViewModel(this)
    val pagerNavigator = SupportChat(this)

    // Requests fresh ticket counters each time collection starts
    val ticketMessagesCount: Flow<Int> = countersRepository.getCounterLive2(CounterType.TicketMessagesCount).asFlow().filterNotNull().onStart {
        /**
         * onStart runs this request before any upstream value is collected, and filterNotNull
         * keeps null LiveData values out of the Int flow.
         */
        countersRepository.requestIndicators(false, true)
    }

    /**
     * Evaluated once on first read and then cached, so a later profile change during this
     * ViewModel's life does not show in hasProfile or isContactsHidden.
     */
    private val hasProfile by lazy { hasOwnerProfile() }

    /**
     * Null means no images are shown, and showImages and clearImageState are the only public ways
     * to change it.
     */
    private val imageStateHolder = mutableStateOf<ImageState?>(null)

    val imageState: ImageState?
        get() = imageStateHolder.value

    private fun setImageState(imageState: ImageState?) {
        imageStateHolder.value = imageState
    }

    fun clearImageState() {
        setImageState(null)
    }

    fun hasProfile(): Boolean = hasProfile

    /**
     * A signed-in owner writes to support through the tickets, so the FAQ hides the other contacts.
     */
    val isContactsHidden: Boolean
        get() = hasProfile

    fun showImages(data: ImageState) {
        setImageState(data)
    }
}
