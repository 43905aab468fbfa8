/*
 * Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which no registry here
 * serves: initialization has nothing to set up and reports completion at once.
 */
package com.yandex.mobile.ads.common

import android.content.Context

fun interface InitializationListener {
    fun onInitializationCompleted()
}

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener) {
        listener.onInitializationCompleted()
    }
}
