package ru.dalmenix.search2.activities.call

/**
 * Requests the profile from the repository; failures are only printed.
 */
class ProfileFetcher(
    private val activity: WebRTCCallActivity,
) {
    suspend operator fun invoke() {
        try {
            // The returned profileInfo is discarded, so only the call itself matters here.
            WebRTCCallActivity.getProfilesRepository(activity).getProfile(
                WebRTCCallActivity.getProfileId(activity).toLong(),
                false, false, true, false
            ).profileInfo
        } catch (e: Exception) {
            // Errors, including a non-numeric id, are printed and not rethrown, so a failed fetch
            // leaves the UI state unchanged.
            e.printStackTrace()
        }
    }
}
