package ru.dalmenix.search2.activities.settings.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * One theme choice (light or dark) on the theme settings screen.
 */
class SettingsThemeSelectWidget(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
