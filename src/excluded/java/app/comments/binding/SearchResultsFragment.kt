/*
 * Shows search results as three ViewPager pages, one per result type, with a tab strip under the
 * toolbar title. Each page is a ContentHost created once per position and given this fragment's
 * SearchData and its result type. ViewBindingLazy makes the view binding on first use, and
 * BindingLifecycleObserver clears it when the view lifecycle ends, so the binding can only be read
 * while the view exists. onViewCreated links the tabs to the pager, watches the scroll state and
 * applies an optional starting tab.
 */
package app.comments.binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import app.fragment.ToolBarConfig
import app.activity.listeners.ToolbarHost
import ru.dalmenix.search.databinding.FragmentSearchResultsBinding
import pagerlist.PagerFragment
import pagerlist.BasePagerFragment
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import app.comments.binding.ViewModelFactory
import app.search.paging.SearchResultType
import ru.dalmenix.search2.data.SearchData
import ru.dalmenix.search2.widgets.TaborLRCTabLayout

class SearchResultsFragment : BasePagerFragment(), ToolbarHost {
    companion object {
        const val DEFAULT_TAB = 0
    }

    /**
     * Inflated in onCreateView and null until then, so a toolbar config built before that gets no
     * bottom content.
     */
    private var tabLayout: TaborLRCTabLayout? = null

    /**
     * Kept in this fragment's own view model store; the factory passes resources and the search
     * data read from the arguments.
     */
    private val viewModel: SearchResultsViewModel by createViewModelLazy(
        SearchResultsViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { ViewModelFactory { SearchResultsViewModel(resources, searchData) } }
    )
    /**
     * Read from the arguments once, on first use; the cast throws if the extra is absent or is not
     * a SearchData.
     */
    private val searchData by lazy { requireArguments().getSerializable("SEARCH_DATA_EXTRA") as SearchData }

    /**
     * Holds one page per position, so each later request for a position returns the same instance.
     */
    private val fragmentCache = mutableMapOf<Int, PagerFragment>()

    private val binding by ViewBindingLazy()

    /** Binds the fragment view on first access and keeps the binding until the view is destroyed. */
    inner class ViewBindingLazy : Lazy<FragmentSearchResultsBinding> {
        // BindingLifecycleObserver sets this back to null when the view lifecycle is destroyed, so
        // a recreated view gets a new binding.
        var cachedBinding: FragmentSearchResultsBinding? = null

        override val value: FragmentSearchResultsBinding
            get() {
                // Reading the binding fails before onCreateView has returned a view and after that
                // view is gone.
                if (view == null) {
                    throw IllegalArgumentException("viewBinding on null view")
                }
                if (cachedBinding == null) {
                    // The observer is added only when a new binding is made, so each view
                    // lifecycle registers one observer.
                    viewLifecycleOwner.lifecycle.addObserver(BindingLifecycleObserver(this@SearchResultsFragment, this))
                    // Calls the generated static bind method of the binding class.
                    cachedBinding = FragmentSearchResultsBinding::class.java
                        .getMethod("bind", View::class.java)
                        .invoke(null, view) as FragmentSearchResultsBinding
                }
                return cachedBinding!!
            }

        override fun isInitialized(): Boolean = cachedBinding != null
    }

    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig {
        val title = inflater.inflate(R.layout.toolbar2_text, null) as TextView
        title.setText(R.string.searchResultsTitle)

        return ToolBarConfig(
                content = title,
                bottomContent = tabLayout
        )
    }

    override fun createPage(position: Int): PagerFragment = fragmentCache.getOrPut(position) {
        // Positions 0, 1 and 2 map to Search, City and Near, and any other position throws, which
        // matches the page count of 3.
        val resultType = when (position) {
            0 -> SearchResultType.Search
            1 -> SearchResultType.City
            2 -> SearchResultType.Near
            else -> throw IllegalArgumentException("position must not be $position")
        }

        val args = Bundle()
        args.putSerializable("SEARCH_DATA_EXTRA", searchData)
        args.putSerializable("SEARCH_RESULT_TYPE", resultType)

        ContentHost().also {
            it.arguments = args
        }
    }

    override fun getPageCount(): Int {
        return 3
    }

    override fun getPager(): ViewPager = binding.viewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        tabLayout = layoutInflater.inflate(R.layout.lrc_tab_layout, null) as TaborLRCTabLayout

        return inflater.inflate(R.layout.fragment_search_results, container, false) ?: View(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tabLayout?.setupViewPager(binding.viewPager)

        viewModel.searchResultsLiveData.observe(viewLifecycleOwner) {}
        viewModel.errorLiveData.observe(viewLifecycleOwner) {}
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {}

            // When scrolling comes to rest on any page but the first, the cached first page
            // switches its view model to Country and reloads; the inequality check stops later
            // rests from reloading again.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (binding.viewPager.currentItem != 0) {
                        (fragmentCache[0] as ContentHost?)?.viewModel?.let {
                            if (it.country != SearchResultType.Country) {
                                it.country = SearchResultType.Country
                                it.viewModelScope.launch { it.refresh() }
                            }
                        }
                    }
                }
            }
        })

        // Only an arguments bundle that holds TAB_EXTRA selects its page.
        if (arguments?.containsKey("TAB_EXTRA") == true) {
            // Jumps without animation.
            binding.viewPager.setCurrentItem(requireArguments().getInt("TAB_EXTRA"), false)
        }
    }
}
