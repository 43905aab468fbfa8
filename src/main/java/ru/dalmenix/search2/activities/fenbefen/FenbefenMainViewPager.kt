package ru.dalmenix.search2.activities.fenbefen

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The pages of the sympathy screen (search, liked, you like, mutual, rating) under its SympathyTabLayout.
 */
class FenbefenMainViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
