package ru.dalmenix.search2.activities.call

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.delegates.loadBitmapToTarget
import ru.dalmenix.search2.data.ProfileData

/**
 * Loads the medium-size avatar bitmap for the given profile and stores it (along with
 * the profile info) into the UI state.
 */
class ProfileAvatarLoader(
    private val profileInfo: MutableState<ProfileData.ProfileInfo>,
    private val avatar: MutableState<Bitmap?>,
    private val activity: WebRTCCallActivity,
) {
    suspend operator fun invoke(it: ProfileData) {
        val info = it.profileInfo
        // The profile info is set before the bitmap load, so it shows even while the avatar is
        // loading.
        profileInfo.value = info
        avatar.value = loadBitmapToTarget(
            WebRTCCallActivity.getImageLoader(activity),
            null,
            info.avatar.toMedium()
        )
    }
}
