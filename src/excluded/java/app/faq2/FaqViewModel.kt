/*
 * Loads one FAQ entry by id and keeps the first successful result in memory. loadFaq posts the
 * cached entry at once when present. Otherwise it asks the repository and posts the result, or the
 * error's first text, as an event. The loading flag comes straight from the repository.
 */
package app.faq2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import repositories.FaqRepository
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.faq.FaqData

/**
 * Faq view model
 */
class FaqViewModel(private val faqId: Int) : ViewModel() {

    private val faqRepo: FaqRepository by ServiceDelegate(FaqRepository::class.java)

    private var faq: FaqData? = null

    val visible: MutableLiveData<Boolean?> = faqRepo.loading
    val errorMessage = LiveEvent<String?>()
    val faqData = LiveEvent<FaqData?>()

    fun loadFaq() {
        val faq = faq
        if (faq != null) {
            faqData.post(faq)
            return
        }
        faqRepo.getFaq(faqId, object : FaqRepository.FaqCallback {
            override fun onSuccess(faq: FaqData) {
                // Only successes are cached, so after a failure the next loadFaq call asks the
                // repository again.
                this@FaqViewModel.faq = faq
                faqData.post(faq)
            }

            override fun onFailure(error: TaborError?) {
                errorMessage.post(error?.firstErrorText)
            }
        })
    }
}
