package ru.dalmenix.search2.activities.userprofile.blocks

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The block of the user profile screen that shows the character and looks of a profile (its answers about itself).
 */
class UserProfileCharacterBlock(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
