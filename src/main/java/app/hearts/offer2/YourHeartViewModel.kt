/*
 * Loads the profile and heart status for one user and exposes the results as LiveData and events
 * for the fragment. onResume starts the chain once: the profile fetch posts profileUpdates, and
 * then the heart status sets selectedHeartId and deletability. loadingState stays true across both
 * requests and turns false on completion or on any error. deleteHeart needs that id and reports
 * failures through errorEvents.
 */
package app.hearts.offer2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetRenleLioStatusCommand
import ru.dalmenix.search2.data.ProfileData
import app.messages.HeartRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

class YourHeartViewModel(private val userId: Long) : ViewModel() {
    private val heartsRepo by ServiceDelegate(HeartRepository::class.java)
    private val profilesRepo by ServiceDelegate(ProfilesRepository::class.java)

    val loadingState = LiveEvent<Boolean>()
    /**
     * Observes the repository's copy of the profile, separately from the fetch in loadProfile.
     */
    val profileData: LiveData<ProfileData> = profilesRepo.observeProfile(userId)
    val profileUpdates = LiveEvent<ProfileData>()
    val errorEvents = LiveEvent<TaborError>()
    val freeHeartEvents = LiveEvent<Boolean>()
    val deletableEvents = LiveEvent<Boolean>()

    /**
     * Set on the first onResume and never reset, so loading happens at most once per view model.
     */
    var isRequested = false
        private set
    /**
     * Stays -1 until loadHeartStatus succeeds, and deleteHeart returns early while it holds -1.
     */
    private var selectedHeartId: Long = -1

    fun deleteHeart() {
        if (selectedHeartId == -1L) return
        loadingState.post(true)

        heartsRepo.deleteHeart(selectedHeartId, object : HeartRepository.DeleteHeartCallback {
            override fun onResult(status: Boolean) {
                freeHeartEvents.clear()
                loadingState.post(false)
            }

            override fun onError(error: TaborError) {
                errorEvents.post(error)
                loadingState.post(false)
            }
        })
    }

    fun onResume() {
        if (isRequested) {
            // Re-posts the last held values so that the observers of a new view receive them
            // without another fetch.
            profileUpdates.postValue(profileUpdates.value)
            deletableEvents.postValue(deletableEvents.value)
            return
        }

        isRequested = true
        loadProfile()
    }

    private fun loadProfile() {
        loadingState.post(true)

        profilesRepo.fetchProfile(userId, full = false, owner = false, hiddenVisit = true, callback = object : ProfilesRepository.ProfileCallback {
            override fun onProfile(profileData: ProfileData) {
                profileUpdates.post(profileData)
                // The heart status is requested only after the profile arrives, so loadingState
                // stays true until that second request finishes.
                loadHeartStatus()
            }

            override fun onError(error: TaborError) {
                errorEvents.post(error)
                loadingState.post(false)
            }
        })
    }

    private fun loadHeartStatus() {
        heartsRepo.getRenleLioStatus(userId, object : HeartRepository.RenleLioStatusCallback {
            override fun onResult(id: Long, status: GetRenleLioStatusCommand.Status?, putDate: DateTime?, deletable: Boolean?) {
                selectedHeartId = id
                // An explicit deletable flag takes priority. Otherwise the heart becomes deletable
                // 48 hours after putDate; for example, a heart put at 10:00 on Monday is deletable
                // after 10:00 on Wednesday. If both values are null, no event is posted.
                when {
                    deletable != null -> deletableEvents.post(deletable)
                    putDate != null -> deletableEvents.post(DateTime.now().millis > putDate.millis + TimeUnit.HOURS.toMillis(48))
                }
                loadingState.post(false)
            }

            override fun onError(error: TaborError) {
                errorEvents.post(error)
                loadingState.post(false)
            }
        })
    }

    companion object
}
