/*
 * Turns a photo URL into a cache key. The host, port and scheme are dropped when the host belongs
 * to serverRotation, so the same path on rotated hosts shares one key. Other URLs are used as-is.
 */
@file:JvmName("ImageLoaderKt")

package ru.dalmenix.search2.client.image_loader

import ru.dalmenix.search2.client.api.ServerRotation

private const val NOT_FOUND_RETRIES = 2
private const val NOT_FOUND_RETRY_DELAY_MS = 1_000L
private const val LOG_TAG = "ImageLoader"

fun photoCacheKey(url: String, serverRotation: ServerRotation): String {
    // No diffs for scheme and port
    val schemeEnd = url.indexOf("://") + "://".length
    // With no "://", indexOf gives -1 and schemeEnd is 2, so the URL is returned unchanged.
    if (schemeEnd < "://".length) return url
    val pathStart = url.indexOfAny(charArrayOf('/', '?'), startIndex = schemeEnd).takeIf { it != -1 } ?: url.length
    val domain = url.substring(schemeEnd, pathStart).substringBefore(':').lowercase()
    return if (serverRotation.containsDomainOf(domain)) {
        url.substring(pathStart)
    } else {
        url
    }
}
