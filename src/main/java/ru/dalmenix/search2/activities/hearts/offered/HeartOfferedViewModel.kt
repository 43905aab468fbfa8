/*
 * The offering user's profile and the offer's status are loaded independently by init, and either
 * reply can arrive first. The profile fills partnerName and is posted once through
 * setProfileEvent. The status reply stores heartId. Answering needs heartId and sends partnerName,
 * so it must follow init; an answer sent before the profile arrives carries an empty name.
 * Failures from all three requests go to errorEvent.
 */
package ru.dalmenix.search2.activities.hearts.offered

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.messages.HeartRepository
import org.joda.time.DateTime
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.AcceptOrRejectRenleLioCommand
import ru.dalmenix.search2.client.commands.GetRenleLioStatusCommand
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

/**
 * The heart that [heartOwnerUserId] offered to the viewer: the offering user's profile, and the
 * viewer's answer, which needs the offer's heart id from its status.
 */
class HeartOfferedViewModel(private val heartOwnerUserId: Long) : ViewModel() {
    private val heartsRepo by ServiceDelegate(HeartRepository::class.java)
    private val profilesRepo by ServiceDelegate(ProfilesRepository::class.java)
    private val authRepo by ServiceDelegate(AuthorizationRepository::class.java)

    /**
     * The repository's own LiveData is exposed, so its loading flag is shared with every other
     * user of the repository.
     */
    val isProgress: MutableLiveData<Boolean> = heartsRepo.loading
    val errorEvent = LiveEvent<TaborError>()
    /** true once the offer is accepted, false once it is rejected. */
    val closeScreenEvent = LiveEvent<Boolean>()
    val setProfileEvent = LiveEvent<ProfileData>()
    /**
     * Observes the signed-in viewer's profile, taken from authRepo.userId, not the offering
     * user's.
     */
    val ownerProfile: LiveData<ProfileData> = profilesRepo.observeProfile(authRepo.userId)

    /** The offering user's name, known once the profile has loaded. */
    var partnerName: String = ""
        private set

    /** -1 until the offer's status has loaded; no answer is sent before it. */
    private var heartId: Long = -1

    fun init() {
        profilesRepo.fetchProfile(heartOwnerUserId, full = false, owner = false, hiddenVisit = true, force = true, callback = object : ProfilesRepository.ProfileCallback {
            override fun onProfile(profileData: ProfileData) {
                partnerName = profileData.profileInfo.name
                setProfileEvent.post(profileData)
            }

            override fun onError(error: TaborError) {
                errorEvent.post(error)
            }
        })
        heartsRepo.getRenleLioStatus(heartOwnerUserId, object : HeartRepository.RenleLioStatusCallback {
            // Only heartId is kept; the status, date and deletable values are not read.
            override fun onResult(heartId: Long, status: GetRenleLioStatusCommand.Status?, putDate: DateTime?, deletable: Boolean?) {
                // The qualified this is needed because the parameter shadows the field.
                this@HeartOfferedViewModel.heartId = heartId
            }

            override fun onError(error: TaborError) {
                errorEvent.post(error)
            }
        })
    }

    fun acceptOrRejectRenleLio(accept: Boolean) {
        // Returns without posting an error, so a tap before the status reply has no visible
        // effect.
        if (heartId == -1L) return
        val status = if (accept) AcceptOrRejectRenleLioCommand.Status.CONFIRMED else AcceptOrRejectRenleLioCommand.Status.REJECTED
        heartsRepo.acceptOrRejectOffer(heartId, heartOwnerUserId, partnerName, status, object : HeartRepository.AcceptOrRejectCallback {
            override fun onResult(status: Boolean) {
                // The callback's status flag is not read; any successful reply posts the user's
                // choice.
                closeScreenEvent.post(accept)
            }

            override fun onError(error: TaborError) {
                errorEvent.post(error)
            }
        })
    }
}
