/*
 * Loads one FAQ by id through a repository callback. The last result is cached in faq for the
 * fragment to reuse. A non-null result is pushed to faqData, and error text goes to toastMessage.
 * The loading flag is the repository's own LiveData, shared rather than copied.
 */
package app.ui.faq

import androidx.lifecycle.ViewModel
import ru.dalmenix.search2.data.faq.FaqData
import app.messages.FaqViewModel as FaqRepository
import ru.dalmenix.search2.client.api.TaborError
import app.links.LazyService
import app.links.SingleLiveEvent

class FaqViewModel(private val faqId: Int) : ViewModel() {
    private val faqRepo by LazyService(FaqRepository::class.java)
    val loading = faqRepo.loading
    val toastMessage = SingleLiveEvent<String>()
    val faqData = SingleLiveEvent<FaqData>()

    var faq: FaqData? = null

    /**
     * Each call starts a new request. The repository sets loading, so call this on the main thread.
     */
    fun getFaq() {
        faqRepo.getFaq(faqId, object : FaqRepository.FaqCallback {
            override fun onSuccess(faq: FaqData?) {
                // A null result also overwrites the cache, so the next view creation requests
                // again.
                this@FaqViewModel.faq = faq
                if (faq != null) faqData.setValue(faq)
            }

            override fun onFailure(error: TaborError?) {
                // With a null error, call receives null as its message.
                toastMessage.call(error?.firstErrorText)
            }
        })
    }
}
