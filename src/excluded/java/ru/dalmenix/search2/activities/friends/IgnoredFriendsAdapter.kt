/*
 * Sets up an AdsRecyclerAdapter for the ignored-friends list. It reads the banner and native ad
 * ids from string resources and hands row handling to IgnoredFriendsItemCallback.
 */
package ru.dalmenix.search2.activities.friends

import android.app.Activity
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.ads.AdsRecyclerAdapter
import ru.dalmenix.search2.activities.ads.AdsView

/**
 * The activity is used here only to read the two ad ids from resources.
 */
class IgnoredFriendsAdapter(
    activity: Activity,
    callback: IgnoredFriendsItemCallback
): AdsRecyclerAdapter(
    configuration = Configuration(
        bannerAdsId = activity.getString(R.string.tabor_yandex_ads_friends_block_id),
        nativeAdsId = activity.getString(R.string.tabor_google_ads_friends_block_id),
        appInstallFirstDeltaIndex = 5,
        appInstallDeltaIndex = 20,
        appInstallType = 255,
        adsDelimiters = setOf(AdsView.Appearance.Delimiter)
    ),
    callback = callback
)
