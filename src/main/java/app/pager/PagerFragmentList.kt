/*
 * Base fragment that hosts a ViewPager of PagerPage fragments and tells pages when they become
 * selected or deselected. Subclasses supply the pager, the page count and a page factory.
 * onViewCreated installs the adapter and also registers it as the page change listener. onPause
 * and onResume repeat the deselect and select calls for the current page, so that page also learns
 * when the host pauses or resumes.
 */
package app.pager

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.fragment.ApplicationFragment
import ru.dalmenix.search2.activities.TabFragmentPagerAdapter

abstract class PagerFragmentList : ApplicationFragment() {
    abstract fun createPage(position: Int): PagerPage
    abstract fun getPager(): ViewPager
    abstract fun getPageCount(): Int

    /**
     * Every page must be a PagerPage, because the selection callbacks cast each fragment to that
     * type.
     */
    inner class PagerFragmentAdapter : TabFragmentPagerAdapter(childFragmentManager) {
        override fun createFragment(position: Int): Fragment {
            return createPage(position)
        }

        override fun onFragmentSelected(fragment: Fragment, position: Int) {
            (fragment as PagerPage).onPageSelected()
        }

        override fun onFragmentDeselected(fragment: Fragment, position: Int) {
            (fragment as PagerPage).onPageDeselected()
        }

        override fun getCount(): Int = getPageCount()

    }

    protected fun setupPager() {
        val pager = getPager()
        pager.adapter = PagerFragmentAdapter()
        pager.addOnPageChangeListener(pager.adapter as PagerFragmentAdapter)
    }

    override fun onPause() {
        super.onPause()
        val pager = getPager()
        (pager.adapter as PagerFragmentAdapter).also {
            val position = pager.currentItem
            // If the adapter has no fragment at the current position, the callback is skipped.
            val fragment = it.getFragment(position) ?: return
            it.onFragmentDeselected(fragment, position)
        }
    }

    override fun onResume() {
        super.onResume()
        val pager = getPager()
        (pager.adapter as PagerFragmentAdapter).also {
            val position = pager.currentItem
            val fragment = it.getFragment(position) ?: return
            it.onFragmentSelected(fragment, position)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPager()
    }
}
