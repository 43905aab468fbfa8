/*
 * Maps the repository's observed profile to its isFriend flag and starts fetching that flag as
 * soon as the view model is built. Removals go to the repository's ignoreProfile. Both coroutines
 * run in viewModelScope and are cancelled when the view model is cleared.
 */
package app.profile2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.delegates.ServiceDelegate
import kotlinx.coroutines.launch
import ru.dalmenix.search2.repositories.ProfilesRepository

/**
 * Exposes whether the profile is a friend and lets it be removed from friends.
 */
class ProfileFriendViewModel(private val profileId: Long) : ViewModel() {

    private val profilesRepository by ServiceDelegate(ProfilesRepository::class.java)

    private val isFriendLiveData = profilesRepository.observeProfile(profileId).map {
        it.profileInfo.isFriend
    }

    init {
        viewModelScope.launch {
            profilesRepository.fetchIsFriend(profileId)
        }
    }

    fun getFriendStatus(): LiveData<Boolean> = isFriendLiveData

    fun removeFromFriends() {
        viewModelScope.launch { profilesRepository.ignoreProfile(profileId) }
    }
}
