/*
 * Fetches the agreement text at most once per successful load and caches it in agreement. Later
 * loadAgreement calls repost the cached text without touching the repository. Calls made before
 * the first success each start a fetch. Failures post the error's text to errorMessage, and
 * buttonVisible is the repository's loading stream itself.
 */
package agreement.ui

import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.messages.AgreementRepository
import ru.dalmenix.search2.client.api.TaborError

class AgreementViewModel : ViewModel() {
    private val agreementRepo by ServiceDelegate(AgreementRepository::class.java)

    private var agreement: String? = null

    val buttonVisible = agreementRepo.getLoading()

    val errorMessage = LiveEvent<String?>()
    val agreementAccepted = LiveEvent<String>()

    fun loadAgreement() {
        // The local copy lets the mutable property be smart-cast to non-null.
        val agreement = agreement
        if (agreement != null) {
            agreementAccepted.post(agreement)
            return
        }
        agreementRepo.fetchAgreement(object : AgreementRepository.AgreementCallback {
            override fun onFailure(error: TaborError) {
                // An error without text posts null text.
                errorMessage.post(error.firstErrorText)
            }

            override fun onSuccess(agreement: String) {
                // Cached before posting, so a later loadAgreement returns this text without
                // fetching again.
                this@AgreementViewModel.agreement = agreement
                agreementAccepted.post(agreement)
            }
        })
    }
}
