/*
 * Turns typed text into a profile id, fetches that profile, and reports the outcome as events.
 * Loading is set around the request, and a found profile emits its id on profileIdEvent. Failures
 * emit code 1 for unparsable input or 2 for a failed fetch.
 */
package app.search.paging

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.ProfileData

class SearchByIdViewModel : ViewModel() {
    private val profilesRepo by ServiceDelegate(ProfilesRepository::class.java)
    private val loadingLiveData = MutableLiveData<Boolean>()
    val loading: MutableLiveData<Boolean> get() = loadingLiveData
    val profileIdEvent = LiveEvent<Long>()
    val errorEvent = LiveEvent<Int>()

    // Parses the span from the first to the last digit; anything unparsable gives 0.
    private fun parseProfileId(text: String): Long {
        val first = text.indexOfFirst { it.isDigit() }
        val last = text.indexOfLast { it.isDigit() }
        return try {
            // With no digit both indices are -1 and substring throws. Otherwise "id 123" gives
            // "123", while "12-34" keeps the dash and fails, as does a value beyond Long range;
            // each failure yields 0.
            text.substring(first..last).toLong()
        } catch (e: Exception) {
            0L
        }
    }

    fun searchById(text: String) {
        val profileId = parseProfileId(text)
        // Zero doubles as the parse-failure marker, so an id of 0 is reported as invalid without
        // any request.
        if (profileId == 0L) {
            errorEvent.post(1)
        } else {
            loadingLiveData.value = true
            profilesRepo.fetchProfile(
                profileId = profileId,
                full = false,
                owner = false,
                hiddenVisit = true,
                callback = object : ProfilesRepository.ProfileCallback {
                    override fun onProfile(profile: ProfileData) {
                        loading.value = false
                        profileIdEvent.post(profileId)
                    }

                    override fun onError(error: TaborError) {
                        loading.value = false
                        errorEvent.post(2)
                    }
                }
            )
        }
    }
}
