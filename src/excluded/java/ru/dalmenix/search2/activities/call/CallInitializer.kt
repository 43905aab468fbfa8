package ru.dalmenix.search2.activities.call

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import q4.CoroutineScope
import q4.launch
import ru.dalmenix.search2.data.ProfileData

/**
 * Initializes the call screen: finishes the activity when the profileId is empty,
 * otherwise observes the profile and requests it from the repository.
 */
class CallInitializer(
    private val activity: WebRTCCallActivity,
    private val profileInfo: MutableState<ProfileData.ProfileInfo>,
    private val avatar: MutableState<Bitmap?>,
) {
    operator fun invoke(scope: CoroutineScope) {
        // This returns before either coroutine starts, so toLong is never called on an empty id.
        if (WebRTCCallActivity.getProfileId(activity).isEmpty()) {
            activity.finish()
            return
        }

        // The observer and the fetcher run in separate coroutines, so a long-running collection
        // does not hold back the fetch.
        scope.launch {
            ProfileObserver(activity, profileInfo, avatar).invoke()
        }
        scope.launch {
            ProfileFetcher(activity).invoke()
        }
    }
}
