package ru.dalmenix.search2.activities.userprofile.blocks

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The block of the user profile screen that shows sympathy voting on a profile.
 */
class UserProfileSympathyBlock(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
