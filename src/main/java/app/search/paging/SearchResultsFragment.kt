/*
 * Hosts three pages of search results in a ViewPager, each a SearchResultListFragment created on
 * demand with the shared SearchData and a result type chosen by position. Tab titles come from the
 * view model's country and city labels plus a fixed "near" string, and they are refreshed whenever
 * either label changes. The tab layout is inflated in onCreateView and placed in the toolbar
 * config, so it must exist before onViewCreated wires it to the pager. Once scrolling settles on
 * any page other than the first, the first page is switched to the Country result type.
 */
package app.search.paging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.viewpager.widget.ViewPager
import app.fragment.ToolbarConfig
import app.paging.FragmentOwnerProvider
import app.paging.ViewModelFactories
import app.paging.ViewModelStoreProducer
import app.pager.PagerFragmentList
import app.pager.PagerPage
import ru.dalmenix.search.databinding.FragmentSearchResultsBinding
import resources.LayoutRes2
import resources.ResourceIds3
import ru.dalmenix.search2.data.SearchData
import ru.dalmenix.search2.widgets.TaborLRCTabLayout

class SearchResultsFragment : PagerFragmentList() {
    private val bindingLazy = FragmentBindingLazy(this, FragmentSearchResultsBinding::class.java)
    private val binding: FragmentSearchResultsBinding by bindingLazy

    private var tabLayout: TaborLRCTabLayout? = null

    /**
     * Falls back to an empty SearchData when the argument is missing or of another type;
     * requireArguments still throws when the fragment has no arguments at all.
     */
    private val searchDataLazy =
        lazy { requireArguments().getSerializable(SEARCH_DATA_EXTRA) as? SearchData ?: SearchData() }
    private val searchData: SearchData by searchDataLazy

    /**
     * The factory reads searchData, which needs the fragment's arguments at the moment the view
     * model is first created.
     */
    private val viewModelLazy = createViewModelLazy(
        LocationViewModel::class,
        ViewModelStoreProducer(FragmentOwnerProvider(this)),
        factoryProducer = { ViewModelFactories.create { LocationViewModel(resources, searchData) } }
    )
    private val viewModel: LocationViewModel by viewModelLazy

    /**
     * Caches pages by position so repeated createPage calls return the same fragment, and lets the
     * scroll listener reach page 0.
     */
    private val fragmentsByPosition = mutableMapOf<Int, SearchResultListFragment>()

    /**
     * Each update rebuilds all three tab names, taking the other label's current value; a null
     * label becomes an empty string.
     */
    private fun updateFirstTitle(title: String?) {
        tabLayout?.setTabNames(title ?: "", viewModel.cityLabel.value ?: "", getString(ResourceIds3.search_results_near_tab))
    }

    private fun updateSecondTitle(title: String?) {
        tabLayout?.setTabNames(viewModel.countryLabel.value ?: "", title ?: "", getString(ResourceIds3.search_results_near_tab))
    }

    override fun getPager(): ViewPager = binding.viewPager

    override fun getPageCount(): Int = 3

    override fun createToolbarConfig(inflater: LayoutInflater): ToolbarConfig? {
        val view = inflater.inflate(LayoutRes2.toolbar_title, null) as TextView
        view.setText(ResourceIds3.search_results_title)
        return ToolbarConfig(
            content = view,
            bottomContent = tabLayout
        )
    }

    override fun createPage(position: Int): PagerPage = fragmentsByPosition.getOrPut(position) {
        val searchResultType = when (position) {
            0 -> SearchResultType.Search
            1 -> SearchResultType.City
            2 -> SearchResultType.Near
            else -> throw IllegalArgumentException("position must not be $position")
        }
        SearchResultListFragment().apply {
            arguments = Bundle().apply {
                putSerializable(SEARCH_DATA_EXTRA, searchData)
                putSerializable(SEARCH_RESULT_TYPE, searchResultType)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        tabLayout = layoutInflater.inflate(LayoutRes2.search_results_tabs, null) as TaborLRCTabLayout?
        return inflater.inflate(LayoutRes2.fragment_search_results, container, false) ?: View(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout?.setupViewPager(binding.viewPager)
        viewModel.countryLabel.observe(viewLifecycleOwner) {
            updateFirstTitle(it)
        }
        viewModel.cityLabel.observe(viewLifecycleOwner) {
            updateSecondTitle(it)
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Acts when scrolling comes to rest on page 1 or 2; a page 0 that has not been
                // created yet is left alone.
                if (state == ViewPager.SCROLL_STATE_IDLE && binding.viewPager.currentItem != 0) {
                    fragmentsByPosition[0]?.setResultType(SearchResultType.Country)
                }
            }
        })

        // The tab index is applied without animation, and only when the caller supplied it.
        if (arguments?.containsKey(TAB_EXTRA) == true) {
            binding.viewPager.setCurrentItem(requireArguments().getInt(TAB_EXTRA), false)
        }
    }

    companion object {
        const val SEARCH_DATA_EXTRA = "SEARCH_DATA_EXTRA"
        const val SEARCH_RESULT_TYPE = "SEARCH_RESULT_TYPE"
        const val TAB_EXTRA = "TAB_EXTRA"
    }
}
