/*
 * Shows available and passed tests as two pager pages, with a tab strip placed in the toolbar, and
 * passes an updated test returned from another activity to both pages. The tab layout is inflated
 * in onCreateView, then bound to the pager in onViewCreated and handed to the toolbar config as
 * its bottom content. When a PASS_TEST result comes back with RESULT_OK, its parceled TestData
 * switches the pager to the passed tab if the test is completed. The data is then delivered to
 * each page that implements TestDataReceiver.
 */
package app.tests

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.tests2.TestsFragment as AvailableTestsFragment
import app.fragment.ToolbarConfig
import app.passedtests.PassedTestsFragment
import app.pager.PagerFragmentList
import app.pager.PagerPage
import ru.dalmenix.search2.common.viewBinding
import resources.LayoutRes2
import resources.ResourceIds3
import ru.dalmenix.search.databinding.FragmentTestsBinding
import ru.dalmenix.search2.data.tests.TestData
import ru.dalmenix.search2.widgets.TaborLRCTabLayout

class TestsFragment : PagerFragmentList() {
    /**
     * Must match createPage, which accepts only positions 0 and 1 and throws for any other
     * position.
     */
    override fun getPageCount(): Int = 2

    private val binding: FragmentTestsBinding by viewBinding()

    private var tabLayout: TaborLRCTabLayout? = null

    override fun getPager(): ViewPager = binding.viewPager

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so it is not part of this fragment's view; it reaches the
        // screen through createToolbarConfig instead.
        tabLayout = layoutInflater.inflate(LayoutRes2.lrc_tab_layout, null) as TaborLRCTabLayout?
        return inflater.inflate(LayoutRes2.fragment_tests, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout?.setupViewPager(binding.viewPager)

        // Names are in page order, index 0 available and index 1 passed, matching createPage.
        tabLayout?.setTabNames(getString(ResourceIds3.tests_tab_available), getString(ResourceIds3.tests_tab_passed))
    }

    override fun createPage(position: Int): PagerPage = when (position) {
        0 -> AvailableTestsFragment()
        1 -> PassedTestsFragment()
        else -> throw IllegalArgumentException()
    }

    /**
     * Yields null when the adapter is not a PagerFragmentAdapter, when no fragment is found for
     * pos, or when that page does not implement TestDataReceiver.
     */
    private fun getTestFragment(pos: Int): TestDataReceiver? {
        val adapter = binding.viewPager.adapter
        return (adapter as? PagerFragmentAdapter)?.getFragment(pos) as? TestDataReceiver
    }

    private fun refreshTestFragments(test: TestData) {
        getTestFragment(0)?.applyTestData(test)
        // Both pages get the same test so each can update its own list; a page for which
        // getTestFragment returns null is skipped.
        getTestFragment(1)?.applyTestData(test)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == PASS_TEST) {
            val result = data?.getParcelableExtra<TestData>(EXTRA_UPDATED_TEST)
            if (result != null) {
                // A completed test belongs on the passed tab (index 1), so the pager moves there
                // before the pages are refreshed.
                if (result.isCompleted) {
                    binding.viewPager.currentItem = 1
                }

                // Give the pager time to settle before the pages are updated
                binding.viewPager.postDelayed({ refreshTestFragments(result) }, 10)
            }
        }
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        val title = layoutInflater.inflate(LayoutRes2.toolbar_title, null) as TextView
        title.setText(ResourceIds3.tests_title)
        // The field is read as it stands at this call, so it is non-null only if onCreateView has
        // already run.
        return ToolbarConfig(title, bottomContent = tabLayout)
    }

    companion object {
        private const val PASS_TEST = 22
        private const val EXTRA_UPDATED_TEST = "EXTRA_UPDATED_TEST"
    }
}
