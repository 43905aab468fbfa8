/*
 * Stand-in for the TikTok Business SDK's standard event names (see com.tiktok.TikTokBusinessSdk).
 */
package com.tiktok.appevents.base

enum class EventName {
    SEARCH,
    REGISTRATION
}
