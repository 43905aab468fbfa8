/*
 * Backs the support screen with injected repositories and with ticket, attachment and gallery
 * bindings that each receive this view-model. It also exposes a flow of the unread ticket-message
 * counter and a view state that ResetSheetAction creates lazily on first access.
 */
package app.state

import android.app.Application
import androidx.lifecycle.asFlow
import app.billing.ResetSheetAction
import f3.y0_2
import app.flow2.ImageItem
import kotlinx.coroutines.flow.onStart
import app.links.InjectDelegate
import nx.AttachmentsBinding
import nx.GalleryBinding
import nx.TicketsBinding
import ru.dalmenix.search2.dao.OwnerProfileProvider
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.repositories.CountersRepository
import app.support.SupportRepository
import yz.BaseViewModel

class SupportViewModel(application: Application) : BaseViewModel(application) {
    val supportRepository: SupportRepository by InjectDelegate(SupportRepository::class.java)
    private val countersRepository: CountersRepository by InjectDelegate(CountersRepository::class.java)
    private val ownerProfileProvider: OwnerProfileProvider by InjectDelegate(OwnerProfileProvider::class.java)
    private val ticketsBinding = TicketsBinding(this)
    private val attachmentsBinding = AttachmentsBinding(this)
    private val galleryBinding = GalleryBinding(this)

    /**
     * Reads countersRepository during construction, so that delegate must stay declared above this
     * line. onStart calls refresh(false) each time a collector starts, before any counter value
     * from the LiveData flows through.
     */
    val unreadCounterFlow = countersRepository.getCounterFlow(CounterType.TicketMessagesCount)
        .asFlow()
        .onStart { countersRepository.refresh(false) }

    val viewState = lazy(ResetSheetAction(3, this))

    private val _imageState = y0_2.g(null as ImageState?)

    data class ImageState(
        val images: List<ImageItem>,
        val currentPosition: Int,
    )
}
