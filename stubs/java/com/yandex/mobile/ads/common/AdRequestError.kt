/*
 * Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which no registry here
 * serves: the error a loader reports when it has no ad to give.
 */
package com.yandex.mobile.ads.common

class AdRequestError(val code: Int, val description: String) {
    override fun toString(): String = "AdRequestError(code=$code, description=$description)"

    companion object {
        /** No ad could be found for the request. */
        const val NO_FILL = 4
    }
}
