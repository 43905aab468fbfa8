package ru.dalmenix.search2.activities.call

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import ru.dalmenix.search2.data.ProfileData
import app.state.collectLatest

/**
 * Observes the profile from the repository and keeps the UI state
 * (profileInfo + avatar bitmap) up to date.
 */
class ProfileObserver(
    private val activity: WebRTCCallActivity,
    private val profileInfo: MutableState<ProfileData.ProfileInfo>,
    private val avatar: MutableState<Bitmap?>,
) {
    suspend operator fun invoke() {
        // Each emitted ProfileData goes to ProfileAvatarLoader, and a non-numeric id throws here
        // from toLong.
        WebRTCCallActivity.getProfilesRepository(activity).profileFlow(
            WebRTCCallActivity.getProfileId(activity).toLong()
        ).collectLatest(ProfileAvatarLoader(profileInfo, avatar, activity)::invoke)
    }
}
