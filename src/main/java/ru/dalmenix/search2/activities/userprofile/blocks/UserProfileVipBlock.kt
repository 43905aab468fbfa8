package ru.dalmenix.search2.activities.userprofile.blocks

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The block of the user profile screen that shows a profile's VIP status.
 */
class UserProfileVipBlock(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
