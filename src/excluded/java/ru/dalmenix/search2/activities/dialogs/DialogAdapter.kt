/*
 * Configures the shared ad-inserting recycler adapter for the dialog list. Ad block ids come from
 * string resources, and ads use only the delimiter appearance. Item diffing, view holders and
 * binding are left to the DialogItemAdapterCallback passed in.
 */
package ru.dalmenix.search2.activities.dialogs

import android.app.Activity
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.ads.AdsRecyclerAdapter
import ru.dalmenix.search2.activities.ads.AdsView

class DialogAdapter(
    activity: Activity,
    dialogItemAdapterCallback: DialogItemAdapterCallback
) : AdsRecyclerAdapter(
    Configuration(
        yandexBlockId = activity.getString(R.string.tabor_yandex_ads_dialogs_block_id),
        googleBlockId = activity.getString(R.string.tabor_google_ads_dialogs_block_id),
        topPeriod = 7,
        bottomPeriod = 20,
        topShift = 0xFF,
        appearances = setOf(AdsView.Appearance.Delimiter),
    ), dialogItemAdapterCallback
)
