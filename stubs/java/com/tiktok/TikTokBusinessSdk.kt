/*
 * Stand-in for the TikTok Business SDK (com.github.tiktok:tiktok-business-android-sdk), which no
 * registry here serves. There is no TikTok server: events go to the log only, and only after
 * initializeSdk and startTrack.
 */
package com.tiktok

import android.content.Context
import android.util.Log
import com.tiktok.appevents.base.EventName
import com.tiktok.appevents.base.TTBaseEvent

object TikTokBusinessSdk {
    private var config: TTConfig? = null
    private var tracking = false

    class TTConfig(val context: Context) {
        var appId: String? = null
            private set
        var ttAppId: String? = null
            private set
        var autoIapTrack = false
            private set

        fun setAppId(appId: String) = apply { this.appId = appId }

        fun setTTAppId(ttAppId: String?) = apply { this.ttAppId = ttAppId }

        fun enableAutoIapTrack() = apply { autoIapTrack = true }
    }

    @JvmStatic
    fun initializeSdk(config: TTConfig) {
        this.config = config
    }

    @JvmStatic
    fun startTrack() {
        tracking = config != null
    }

    @JvmStatic
    fun trackTTEvent(event: TTBaseEvent) {
        if (tracking) Log.d("TikTokBusinessSdk", "event ${event.name} ${event.properties}")
    }

    @JvmStatic
    fun trackTTEvent(event: EventName) {
        trackTTEvent(TTBaseEvent.newBuilder(event.name).build())
    }
}
