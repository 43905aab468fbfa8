package app.ui.faq

import androidx.lifecycle.ViewModel
import ru.dalmenix.search2.client.commands.GetFaqCommand
import ru.dalmenix.search2.data.faq.FaqData
import ru.dalmenix.search2.repositories.FaqRepository
import ru.dalmenix.search2.repositories.FaqRequestCallback
import app.links.LazyService
import app.links.SingleLiveEvent

class FaqViewModel(private val faqId: Int) : ViewModel() {
    private val faqRepo by LazyService(FaqRepository::class.java)
    /**
     * This is the repository's own LiveData, so the loading state is shared with everything else
     * that observes it.
     */
    val loading = faqRepo.loading
    val toastMessage = SingleLiveEvent<String>()
    val faqData = SingleLiveEvent<FaqData>()

    var faq: FaqData? = null

    /**
     * Each call starts a new request. postValue lets this run off the main thread.
     */
    fun getFaq() {
        val holder = FaqViewModelHolder(this)
        faqRepo.loading.postValue(true)
        val command = GetFaqCommand(faqId)
        faqRepo.client.request(faqRepo, command, FaqRequestCallback(faqRepo, holder, command))
    }
}
