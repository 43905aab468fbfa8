/*
 * Fetches the agreement text with a GetAgreementCommand and passes it to an AgreementCallback. The
 * loading flag returned by getLoading is set to true before the request and back to false in both
 * the success and failure callbacks, so observers can show progress.
 */
package app.messages

import androidx.lifecycle.MutableLiveData
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetAgreementCommand

class AgreementRepository(
    private val client: CoreTaborClient
) {
    private val loading = MutableLiveData<Boolean>()

    fun fetchAgreement(callback: AgreementCallback) {
        loading.value = true
        val command = GetAgreementCommand()
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loading.value = false
                // A null licence is passed on as an empty string, so the callback never receives
                // null.
                callback.onSuccess(command.licence ?: "")
            }

            override fun onFailure(error: TaborError) {
                loading.value = false
                callback.onFailure(error)
            }
        })

    }

    fun getLoading(): MutableLiveData<Boolean> {
        return loading
    }

    interface AgreementCallback {
        fun onSuccess(agreement: String)

        fun onFailure(error: TaborError)
    }

}
