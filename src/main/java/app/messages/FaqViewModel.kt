/*
 * Wraps FAQ and privacy-policy requests for a screen. Each callback method builds a command and
 * hands it to the shared client. When the client reports back, the method reads the result off
 * that same command object and passes it to the caller's callback. All three callback methods
 * share one loading flag, so when requests overlap, the first one to finish clears it. The privacy
 * policy uses a suspending call instead and publishes its text through a state flow.
 */
package app.messages

import androidx.lifecycle.MutableLiveData
import app.delegates.awaitCommand
import kotlinx.coroutines.flow.MutableStateFlow
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetFaqCommand
import ru.dalmenix.search2.client.commands.GetFaqSectionsCommand
import ru.dalmenix.search2.client.commands.GetFaqsCommand
import ru.dalmenix.search2.client.commands.GetPrivacyPolicyCommand
import ru.dalmenix.search2.data.faq.FaqData
import ru.dalmenix.search2.data.faq.FaqSectionData

/**
 * Passes itself as the first argument of every request, together with the command and a callback.
 */
class FaqViewModel(private val taborClient: CoreTaborClient) {
    /**
     * This flag holds null until the first request starts.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Starts as an empty string and changes only when getPrivacyPolicy completes its assignment.
     */
    val privacyPolicyState: MutableStateFlow<String> = MutableStateFlow("")

    // getFaq
    fun getFaq(faqId: Int, callback: FaqCallback) {
        // LiveData.setValue requires the main thread, so call this method from it.
        loading.setValue(true)
        val command = GetFaqCommand(faqId)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loading.setValue(false)
                // The response is carried on the command object and is read only after the client
                // signals success; the callback allows it to be null.
                callback.onSuccess(command.faq)
            }

            override fun onFailure(error: TaborError) {
                loading.setValue(false)
                callback.onFailure(error)
            }
        })
    }

    /**
     * The view model clears the loading flag before it forwards a result to either method.
     */
    interface FaqCallback {
        fun onSuccess(faq: FaqData?)
        fun onFailure(error: TaborError?)
    }

    // getFaqSections
    fun getFaqSections(callback: FaqSectionsCallback) {
        loading.setValue(true)
        val command = GetFaqSectionsCommand()
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loading.setValue(false)
                callback.onSuccess(command.faqSections)
            }

            override fun onFailure(error: TaborError) {
                loading.setValue(false)
                callback.onFailure(error)
            }
        })
    }

    interface FaqSectionsCallback {
        fun onSuccess(faqSections: List<FaqSectionData>)
        fun onFailure(error: TaborError?)
    }

    /**
     * Follows the same flow as getFaq, keyed by section id, and returns the entries of that
     * section.
     */
    fun getFaqs(sectionId: Int, callback: FaqsCallback) {
        loading.setValue(true)
        val command = GetFaqsCommand(sectionId)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loading.setValue(false)
                callback.onSuccess(command.faqs)
            }

            override fun onFailure(error: TaborError) {
                loading.setValue(false)
                callback.onFailure(error)
            }
        })
    }

    interface FaqsCallback {
        fun onSuccess(faqs: List<FaqData>)
        fun onFailure(error: TaborError?)
    }

    // getPrivacyPolicy
    suspend fun getPrivacyPolicy() {
        // Leaves the loading flag untouched; the policy is read from the command once awaitCommand
        // returns.
        val command = GetPrivacyPolicyCommand()
        privacyPolicyState.value = taborClient.awaitCommand(this, command).policy
    }
}
