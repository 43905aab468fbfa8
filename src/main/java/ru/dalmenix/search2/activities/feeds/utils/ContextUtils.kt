package ru.dalmenix.search2.activities.feeds.utils

import android.content.Context
import app.feed6.DpConverter

/**
 * Context helpers of the feed screens: the same conversion and link opening as DpConverter.
 */
object ContextUtils {

    fun dpToPx(context: Context, dp: Int): Int = DpConverter.dpToPx(context, dp)

    fun browse(context: Context, url: String) = DpConverter.openUrl(context, url)
}
