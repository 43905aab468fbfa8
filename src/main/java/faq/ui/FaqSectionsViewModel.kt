/*
 * Fetches FAQ sections once through a shared FAQ service, turns them into adapter rows and caches
 * those rows. Later loadSections calls re-post the cache without fetching. Loading state comes
 * straight from the service's LiveData, while results and errors go out as one-shot events.
 */
package faq.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.messages.FaqViewModel
import ru.dalmenix.search2.repositories.AuthorizationRepository
import faq.adapter.FaqAdapter
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.faq.FaqSectionData

class FaqSectionsViewModel : ViewModel() {

    private val authRepo: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val faqRepo: FaqViewModel by ServiceDelegate(FaqViewModel::class.java)

    val loading: MutableLiveData<Boolean> = faqRepo.loading
    val errorEvent = LiveEvent<String?>()
    val sectionsEvent = LiveEvent<List<Any>>()

    /**
     * Evaluated once at construction; later changes of the registration step are not seen.
     */
    private val isAuthorized: Boolean = authRepo.getRegistrationStep() == 1

    private val sections = arrayListOf<Any>()

    fun loadSections() {
        if (sections.isNotEmpty()) {
            // Posts the same list instance that is cached here.
            sectionsEvent.post(sections)
            return
        }

        faqRepo.getFaqSections(object : FaqViewModel.FaqSectionsCallback {
            override fun onSuccess(faqSections: List<FaqSectionData>) {
                // Only the first section gets false; three sections give flags false, true, true,
                // and the two rows added below make five rows.
                sections.addAll(faqSections.mapIndexed { i, f -> FaqAdapter.FaqItem(f, i != 0) })

                sections.add(FaqAdapter.PlaceholderItem())
                sections.add(FaqAdapter.VisibilityItem())

                sectionsEvent.post(sections)
            }

            override fun onFailure(error: TaborError?) {
                // A null error posts a null message.
                errorEvent.post(error?.getFirstErrorText())
            }
        })
    }
}
