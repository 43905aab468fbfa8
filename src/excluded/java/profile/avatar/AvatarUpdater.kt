/*
 * Fetches the user profile, stores it, and attaches an avatar drawable before reporting through
 * AvatarCallback. fetchProfile saves the profile and picks a large or small avatar URI by a
 * resource flag. It then loads that URI through AvatarStorage or falls back to the bundled default
 * image. getCachedProfile rebuilds a profile from stored data and the cached avatar file without a
 * network call.
 */
package profile.avatar

import android.content.Context
import android.net.Uri
import androidx.core.content.res.ResourcesCompat
import storage.Storage
import app.resources.Drawables
import paysdk.Flags
import app.resources.PayApiClient
import user.UserInfo
import user.UserInfo.ProfileWithAvatar
import user.UserInfo.UserProfile

class AvatarUpdater(
    private val context: Context,
    private val userProfileStorage: Storage<UserProfile>,
    private val avatarLoader: AvatarStorage,
    private val xPlatApiProvider: () -> PayApiClient
) {

    /**
     * Calls the provider on every access instead of holding one client.
     */
    private val xPlatApi: PayApiClient
        get() = xPlatApiProvider()

    private fun showDefaultAvatar(profile: UserProfile, progress: AvatarCallback) {
        // The !! throws if the default drawable resource cannot be resolved.
        val drawable = ResourcesCompat.getDrawable(context.resources, Drawables.defaultAvatar, context.theme)!!
        val avatarProfile = profile.withAvatar(drawable, true)
        progress.onSuccess(avatarProfile)
    }

    private fun pickAvatarUri(profile: UserProfile): Uri? = when {
        context.resources.getBoolean(Flags.useLargeAvatar) -> profile.largeAvatarUri()
        else -> profile.smallAvatarUri()
    }

    private fun loadRemoteAvatar(profile: UserProfile, url: Uri, progress: AvatarCallback) {
        // AvatarStorage runs this callback on its executor thread, so onSuccess can arrive off the
        // caller's thread. A failed download falls back to the default image, not to onFailure.
        avatarLoader.load(url) { drawable ->
            if (drawable != null) {
                val avatarProfile = profile.withAvatar(drawable, false)
                progress.onSuccess(avatarProfile)
            } else {
                showDefaultAvatar(profile, progress)
            }
        }
    }

    fun fetchProfile(progress: AvatarCallback) {
        xPlatApi.fetchUserInfo { result ->
            result.onSuccess { profile ->
                userProfileStorage.save(profile)
                when (val uri = pickAvatarUri(profile)) {
                    null -> showDefaultAvatar(profile, progress)
                    else -> loadRemoteAvatar(profile, uri, progress)
                }
            }.onFailure { progress.onFailure(it) }
        }
    }

    fun getCachedProfile(): UserInfo? {
        val cached = userProfileStorage.get() ?: return null
        val avatarDrawable = avatarLoader.loadCachedAvatar() ?: return cached
        return cached.withAvatar(avatarDrawable, false) ?: cached
    }

    interface AvatarCallback {

        fun onSuccess(profile: ProfileWithAvatar)
        fun onFailure(error: Throwable)
    }
}
