package ru.dalmenix.search2.activities

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Pager adapter for tab screens. Set as the pager's page change listener too, it tells the page
 * that is left and the page that is shown through onFragmentDeselected and onFragmentSelected.
 */
abstract class TabFragmentPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT),
    ViewPager.OnPageChangeListener {

    private val fragments = SparseArray<Fragment>()
    private var currentPosition = 0

    abstract fun createFragment(position: Int): Fragment

    open fun onFragmentSelected(fragment: Fragment, position: Int) {}

    open fun onFragmentDeselected(fragment: Fragment, position: Int) {}

    /**
     * The page at position while the pager holds it, otherwise null.
     */
    fun getFragment(position: Int): Fragment? = fragments.get(position)

    final override fun getItem(position: Int): Fragment = createFragment(position)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments.put(position, fragment)
        // The current page is told it is shown once it has been attached, unless the user has
        // paged away before the post runs.
        if (position == currentPosition) {
            container.post { if (position == currentPosition && fragments.get(position) === fragment) onFragmentSelected(fragment, position) }
        }
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, item)
    }

    override fun onPageSelected(position: Int) {
        getFragment(currentPosition)?.let { onFragmentDeselected(it, currentPosition) }
        currentPosition = position
        getFragment(position)?.let { onFragmentSelected(it, position) }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
