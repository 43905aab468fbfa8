/*
 * Logs an unblock tap on the ignore banner with the ignored banners.
 */
package chat

suspend fun ChatViewModel.onIgnoreBannerUnblockTap() {
    metricaRepository.ignoreBannerUnblockTap(loadIgnoredBanners(), profile().info())
}
