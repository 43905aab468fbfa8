/*
 * Holds the agreement state that the fragment observes. loading is taken straight from the
 * repository, and htmlContent and errorMessage are one-shot events. loadAgreement republishes
 * cachedHtml when it is set; otherwise it raises loading and sends GetAgreementCommand through the
 * repository client.
 */
package agreement

import androidx.lifecycle.ViewModel
import app.links.LazyService
import app.links.SingleLiveEvent
import callbacks.AgreementResultCallback
import ru.dalmenix.search2.client.commands.GetAgreementCommand
import ru.dalmenix.search2.repositories.AgreementCommandCallback
import ru.dalmenix.search2.repositories.AgreementRepository

class AgreementViewModel : ViewModel() {
    private val agreementRepo: AgreementRepository by LazyService(AgreementRepository::class.java)

    val loading = agreementRepo.loading
    val errorMessage = SingleLiveEvent<String>()
    val htmlContent = SingleLiveEvent<String>()

    /**
     * Only read in this class; while it stays null, every loadAgreement call issues a new request.
     */
    var cachedHtml: String? = null

    fun loadAgreement() {
        val cached = cachedHtml
        if (cached != null) {
            htmlContent.j(cached)
            return
        }
        val repo = agreementRepo
        val callback = AgreementResultCallback(this)
        repo.loading.l(true)
        val command = GetAgreementCommand()
        repo.client.request(repo, command, AgreementCommandCallback(repo, callback, command))
    }

}
