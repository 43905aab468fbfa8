package ru.dalmenix.search2.activities.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Place for an ad block above a list. Ad networks are not part of this build, so the view holds
 * no ad and takes no room of its own.
 */
class AdsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * How an ad block is set among the list items.
     */
    enum class Appearance {
        Delimiter
    }
}
