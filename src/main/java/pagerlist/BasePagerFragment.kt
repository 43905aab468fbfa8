/*
 * Base fragment that installs a pager adapter whose pages come from subclass hooks. It forwards
 * its own resume and pause to whichever page is current. Subclasses supply pageCount, the
 * ViewPager and createPage, and the adapter is also registered to hear page changes.
 */
package pagerlist

import ru.dalmenix.search2.activities.TabFragmentPagerAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.fragment.ApplicationFragment

abstract class BasePagerFragment : ApplicationFragment() {

    abstract val pageCount: Int
    abstract val pager: ViewPager

    abstract fun createPage(position: Int): PagerFragment

    /**
     * It is final so subclasses cannot bypass the forwarding. If the adapter has no fragment for
     * the current item, no page is notified.
     */
    final override fun onResume() {
        super.onResume()
        val viewPager = pager
        // The cast relies on onViewCreated having installed this adapter, and the current page
        // must be a PagerFragment.
        val fragment = (viewPager.adapter as PagerFragmentAdapter).getFragment(viewPager.currentItem) ?: return
        (fragment as PagerFragment).onPageResumed()
    }

    final override fun onPause() {
        super.onPause()
        val viewPager = pager
        val fragment = (viewPager.adapter as PagerFragmentAdapter).getFragment(viewPager.currentItem) ?: return
        (fragment as PagerFragment).onPagePaused()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewPager = pager
        viewPager.adapter = PagerFragmentAdapter()
        // The same adapter instance is registered as the page-change listener.
        viewPager.addOnPageChangeListener(viewPager.adapter as PagerFragmentAdapter)
    }

    inner class PagerFragmentAdapter : TabFragmentPagerAdapter(childFragmentManager) {
        /**
         * pageCount is read on every call, so the count follows the subclass's current value.
         */
        override fun getCount(): Int = pageCount
        override fun createFragment(position: Int): Fragment = createPage(position)
    }
}
