/*
 * Creates a UserProfileViewModel from CreationExtras, pairing the Application taken from the
 * extras with the profile id fixed at construction.
 */
package app.profile.menu

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class UserProfileViewModelInitializer(private val profileId: Long) :
    (CreationExtras) -> UserProfileViewModel {

    override fun invoke(extras: CreationExtras): UserProfileViewModel {
        // Throws if the extras carry no Application.
        val application: Application =
            extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
        return UserProfileViewModel(
            application = application,
            profileId = profileId,
        )
    }
}
