/*
 * Sends an SMS billing complaint through the shared client and reports its progress, success and
 * failure through three observable holders. sendComplaint raises the loading flag, builds the
 * command and hands it to the client; the callback then lowers the flag and posts either a success
 * event or an error. getCountry reads the stored profile when asked and falls back to Russia.
 */
package refill

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.PostBillingMobileSmsComplaintCommand
import ru.dalmenix.search2.data.MobileSmsComplaintData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

class SmsComplaintViewModel : ViewModel() {

    private val authorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val profilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val coreTaborClient by ServiceDelegate(CoreTaborClient::class.java)

    private val loading = MutableLiveData<Boolean>()
    private val smsComplaintSent = LiveEvent<Void>()
    private val errors = LiveEvent<TaborError>()

    fun getErrors(): LiveEvent<TaborError> {
        return errors
    }

    fun getCountry(): Country {
        // Reads the current value of the observed profile instead of subscribing, so it is null
        // until a profile has been loaded.
        val profile = profilesRepository.observeProfile(authorizationRepository.userId).value

        return profile?.profileInfo?.country ?: Country.Russia
    }

    fun getLoading(): MutableLiveData<Boolean> {
        return loading
    }

    fun getSmsComplaintSent(): LiveEvent<Void> {
        return smsComplaintSent
    }


    fun sendComplaint(complaintData: MobileSmsComplaintData) {
        loading.value = true

        val postComplaintCommand = PostBillingMobileSmsComplaintCommand(complaintData)

        coreTaborClient.request(this, postComplaintCommand, object : CoreTaborClient.BaseCallback {
            override fun onSuccess() {
                loading.value = false
                // Void carries no value, so null is posted and only the event's arrival matters.
                smsComplaintSent.post(null)
            }

            override fun onFailure(error: TaborError) {
                loading.value = false
                // The raw error is passed through the command's parseError before it is posted.
                val taborError = postComplaintCommand.parseError(error)
                errors.post(taborError)
            }
        })
    }
}
