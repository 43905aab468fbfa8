/*
 * Fetches one FAQ section from the repository, turns the result into adapter rows and caches them.
 * Later loads post the cached list again instead of fetching. The loading state is exposed
 * straight from the repository, while rows and error texts go out through LiveEvent streams.
 */
package faq

import faq.adapter.FaqAdapter
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.messages.FaqViewModel as FaqRepository
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.faq.FaqData

class FaqViewModel(private val sectionId: Int, private val sectionTitle: String) : ViewModel() {
    private val authRepo: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val faqRepo: FaqRepository by ServiceDelegate(FaqRepository::class.java)
    val loading = faqRepo.loading
    val error = LiveEvent<String?>()
    val items = LiveEvent<List<Any>>()

    private val isSpecialSection = authRepo.getRegistrationStep() == 1
    private val rows = ArrayList<Any>()
    /**
     * Blocks a second fetch while one is pending. It is reset on both success and failure.
     */
    private var requestInFlight = false

    fun loadFaqs() {
        // Non-empty rows mean a load already succeeded, so the same list instance is posted again.
        if (rows.isNotEmpty()) {
            items.post(rows)
        } else if (!requestInFlight) {
            requestInFlight = true
            faqRepo.getFaqs(
                sectionId,
                object : FaqRepository.FaqsCallback {

                    override fun onSuccess(faqs: List<FaqData>) {
                        requestInFlight = false
                        // Row order is the title, one row per FAQ, then LoadingItem and
                        // VisibilityItem. Three FAQs give six rows.
                        rows.add(FaqAdapter.TitleItem(sectionTitle))

                        // The flag is false only for the first FAQ. For three FAQs the flags are
                        // false, true, true.
                        faqs.forEachIndexed { index, data ->
                            rows.add(FaqAdapter.FaqItem(data, index != 0))
                        }
                        // Even with zero FAQs the list ends up with three rows, so it is never
                        // empty after a success and no refetch happens.
                        rows.add(FaqAdapter.LoadingItem())
                        rows.add(FaqAdapter.VisibilityItem())
                        items.post(rows)
                    }

                    override fun onFailure(error: TaborError?) {
                        requestInFlight = false
                        // Rows stay empty, so the next loadFaqs call fetches again. A null error
                        // posts a null text.
                        this@FaqViewModel.error.post(error?.firstErrorText)
                    }
                }
            )
        }
    }
}
