/*
 * Sends a general billing complaint and reports the request's progress and errors to observers.
 * sendComplaint sets loading before it issues the command, and the callback resets it on either
 * outcome. A failure is run through the command's parseError and posted as a one-shot error, while
 * success touches the complete event.
 */
package refill

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.PostBillingMobileComplaintCommand
import ru.dalmenix.search2.data.MobileComplaintData

class ComplaintViewModel : ViewModel() {

    private val coreTaborClient by ServiceDelegate(CoreTaborClient::class.java)

    private val loading = MutableLiveData<Boolean>()
    private val complete = LiveEvent<Void>()
    private val errors = LiveEvent<TaborError>()

    fun getErrors(): LiveEvent<TaborError> {
        return errors
    }

    fun getLoading(): MutableLiveData<Boolean> {
        return loading
    }

    fun getComplete(): LiveEvent<Void> {
        return complete
    }


    fun sendComplaint(complaintData: MobileComplaintData) {
        // Set before the request so observers see loading even if the callback arrives at once.
        loading.value = true

        val postComplaintCommand = PostBillingMobileComplaintCommand(complaintData)

        coreTaborClient.request(this, postComplaintCommand, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loading.value = false
                complete.clear()
            }

            override fun onFailure(error: TaborError) {
                loading.value = false
                // Parsing goes through the same command instance that was sent.
                val taborError = postComplaintCommand.parseError(error)
                errors.post(taborError)
            }
        })
    }
}
