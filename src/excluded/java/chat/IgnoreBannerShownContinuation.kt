/*
 * Logs an ignore-banner impression with its complaint flag and ignored banners.
 */
package chat

suspend fun ChatViewModel.onIgnoreBannerShown(complaint: Boolean) {
    metricaRepository.ignoreBannerShown(complaint, loadIgnoredBanners(), profile().info())
}
