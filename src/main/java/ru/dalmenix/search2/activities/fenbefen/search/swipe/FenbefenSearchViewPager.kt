package ru.dalmenix.search2.activities.fenbefen.search.swipe

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The swiped card pages of the sympathy search and vote screens (SearchPageAdapter's pages).
 */
class FenbefenSearchViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
