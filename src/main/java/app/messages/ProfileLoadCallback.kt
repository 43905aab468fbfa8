/*
 * Adapts a repository profile callback to a coroutine continuation. A loaded profile resumes it
 * with the data, and an error resumes it by throwing a TaborErrorException that wraps the
 * TaborError.
 */
package app.messages

import ru.dalmenix.search2.repositories.ProfilesRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.exceptions.TaborErrorException

class ProfileLoadCallback(private val continuation: Continuation<ProfileData>) : ProfilesRepository.ProfileCallback {

    override fun onProfile(profileData: ProfileData) {
        continuation.resume(profileData)
    }

    override fun onError(error: TaborError) {
        continuation.resumeWithException(TaborErrorException(error))
    }
}
