/*
 * Feeds a ViewPager with fragments. instantiateItem and destroyItem queue their work on one shared
 * transaction, and finishUpdate commits it. A SparseArray records the fragment at each live
 * position. setPrimaryItem turns menu visibility and the user-visible hint on for the primary
 * fragment and off for the one before it. The page-change callbacks call I0 on the fragment
 * leaving the selected position and H0 on the new one once scrolling goes idle, so every page
 * fragment must be a PagerFragment; subclasses supply new fragments through abstractGetItem.
 */
package app.ui4

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.a_2
import androidx.fragment.app.b1_2
import androidx.fragment.app.q_2
import androidx.fragment.app.r0_2
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import pagerlist.PagerFragment

abstract class TabFragmentPagerAdapter : PagerAdapter, ViewPager.OnPageChangeListener {
    private val fragmentManager: r0_2
    private var curTransaction: a_2? = null
    /**
     * Fragments by pager position, added in instantiateItem and removed in destroyItem; the page
     * callbacks get null for a position not instantiated.
     */
    val fragments = SparseArray<Fragment?>()
    /**
     * Last selected position, starting at 0; instantiateItem and the page callbacks compare
     * against it.
     */
    protected var currentPosition: Int = 0
    /**
     * Set by onPageSelected when the selection moved to another position; cleared by the next idle
     * scroll state.
     */
    private var positionChanged = false

    protected var currentPrimary: Fragment? = null

    constructor(fragmentManager: r0_2) : super() {
        this.fragmentManager = fragmentManager
    }

    final override fun startUpdate(container: ViewGroup) {
        // The fragment tags built in instantiateItem embed the container id, so a pager without an
        // id could not be told apart from another.
        if (container.id == View.NO_ID) {
            throw IllegalStateException(
                "ViewPager with adapter $this requires a view id"
            )
        }
    }

    final override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (this.curTransaction == null) {
            // Created lazily and shared by every add and remove until finishUpdate commits it and
            // clears the field.
            this.curTransaction = q_2.b(this.fragmentManager, fragmentManager)
        }

        // Example: container id 5 and position 2 give the tag "android:switcher:5:2"; a fragment
        // already holding that tag is reused and abstractGetItem is not asked.
        val name = "android:switcher:" + container.id + ":" + position
        val fragment = fragmentManager.D(name)
        val fragment2: Fragment
        if (fragment != null) {
            fragment2 = fragment
            this.curTransaction!!.b(b1_2.a_2(fragment2, 7))
        } else {
            // abstractGetItem must return a fragment for any position the pager instantiates,
            // since null fails here.
            fragment2 = abstractGetItem(position)!!
            this.curTransaction!!.d(
                container.id,
                fragment2,
                "android:switcher:" + container.id + ":" + position,
                1
            )
        }

        // Only the current position gets the post, and the check repeats inside it because the
        // selection may move before the posted call runs.
        if (this.currentPosition == position) {
            // Let the current page know it is shown once it has been attached.
            container.post {
                if (this.currentPosition == position) {
                    (fragment2 as PagerFragment).H0()
                }
            }
        }
        // New pages start with menu and user-visible hint off unless they are already primary;
        // setPrimaryItem turns them on later.
        if (fragment2 !== currentPrimary) {
            fragment2.setMenuVisibility(false)
            fragment2.setUserVisibleHint(false)
        }

        this.fragments.append(position, fragment2)
        return fragment2
    }

    final override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        this.fragments.remove(position)

        if (this.curTransaction == null) {
            this.curTransaction =
                q_2.b(this.fragmentManager, this.fragmentManager)
        }

        // item must be a Fragment; it is queued on the shared transaction, which finishUpdate
        // commits.
        this.curTransaction!!.n(item as Fragment)
    }

    final override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        val fragment = item as Fragment
        // Passing the same fragment again does nothing, so repeated calls during a scroll change
        // no flags.
        if (fragment !== currentPrimary) {
            if (this.currentPrimary != null) {
                this.currentPrimary!!.setMenuVisibility(false)
                this.currentPrimary!!.setUserVisibleHint(false)
            }
            fragment.setMenuVisibility(true)
            fragment.setUserVisibleHint(true)
            this.currentPrimary = fragment
        }
    }

    final override fun finishUpdate(container: ViewGroup) {
        // Null when nothing was added or removed since the last commit; clearing the field
        // afterwards lets the next update start a fresh transaction.
        val transaction = this.curTransaction
        if (transaction != null) {
            // Commits the pending transaction immediately, allowing state loss.
            if (transaction.g) {
                throw IllegalStateException("This transaction is already being added to the back stack")
            }
            transaction.h = false
            transaction.r.A(transaction, true)
            this.curTransaction = null
        }
    }

    protected abstract fun abstractGetItem(position: Int): Fragment?

    final override fun isViewFromObject(view: View, item: Any): Boolean {
        // A page view matches its fragment only once that fragment has created its view.
        return (item as Fragment).view === view
    }

    final override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Example: on page 0, selecting page 2 calls I0 on page 0's fragment, sets positionChanged and
     * stores 2; selecting 2 again leaves positionChanged false.
     */
    final override fun onPageSelected(position: Int) {
        val oldFragment: Fragment? = fragments.get(this.currentPosition)

        if (oldFragment != null) {
            (oldFragment as PagerFragment).I0()
        }

        this.positionChanged = this.currentPosition != position
        this.currentPosition = position
    }

    final override fun onPageScrollStateChanged(state: Int) {
        // H0 runs once per real change, after scrolling stops rather than on selection; a position
        // not yet instantiated is skipped, and the post in instantiateItem calls H0 for it
        // instead.
        if (state == ViewPager.SCROLL_STATE_IDLE && this.positionChanged) {
            this.positionChanged = false
            val curFragment: Fragment? = fragments.get(this.currentPosition)

            if (curFragment != null) {
                (curFragment as PagerFragment).H0()
            }
        }
    }

}
