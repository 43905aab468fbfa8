/*
 * Keeps FAQ screen state across view recreation: loading is the FAQ repository's own LiveData,
 * while error and sections are SingleLiveEvents observed by the fragment. cachedSections starts
 * empty, and getRegistrationStep is called once when the view model is created.
 */
package faq

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.links.LazyService
import app.links.SingleLiveEvent
import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.messages.FaqViewModel as FaqRepository

class FaqSectionsViewModel : ViewModel() {

    private val authRepo: AuthorizationRepository by LazyService(AuthorizationRepository::class.java)
    val faqRepo: FaqRepository by LazyService(FaqRepository::class.java)

    val loading: MutableLiveData<Boolean> = faqRepo.loading
    val error = SingleLiveEvent<String>()
    val sections = SingleLiveEvent<List<Any>>()

    init {
        authRepo.getRegistrationStep()
    }

    val cachedSections = ArrayList<Any>()
}
