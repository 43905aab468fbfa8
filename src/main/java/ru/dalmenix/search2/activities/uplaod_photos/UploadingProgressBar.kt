package ru.dalmenix.search2.activities.uplaod_photos

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The bar of an upload's sent bytes on the uploading screen.
 */
class UploadingProgressBar(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal)
