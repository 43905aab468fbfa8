/*
 * Shows the couples list backed by HeartsViewModel. onViewCreated builds the adapter, starts the
 * view model and observes its streams, so appended pages go to the end and refreshed pages replace
 * the list. A scroll listener is attached only while the loading-visible stream reports true, and
 * it asks for the next page once scrolling stops on the last row. Pull-to-refresh calls reload,
 * and the refreshed result hides the refresh indicator. Tapping a user opens that user's photos.
 */
package couples

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.transition.TransitionManager
import ru.dalmenix.search.databinding.FragmentNewCouplesBinding
import ru.dalmenix.search2.common.viewBinding
import resources.R
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.hearts.CoupleData

class CoupleListFragment : ApplicationFragment(), CoupleAdapter.CoupleClickListener {
    private val transitionHolder = ServiceDelegate(TransitionManager::class.java)
    private val transition by transitionHolder

    private val bindingLazy = viewBinding<FragmentNewCouplesBinding>()
    private val binding by bindingLazy

    private val viewModel by viewModels<HeartsViewModel>()

    private lateinit var adapter: CoupleAdapter

    override fun createToolbarConfig(inflater: LayoutInflater): ToolbarConfig {
        val view = inflater.inflate(R.layout.view_toolbar_title, null) as TextView
        view.setText(R.string.cupls_title)
        // Besides building the title, this changes an image owned by the activity, so it requires
        // the activity layout to contain R.id.top_session_under.
        requireActivity().findViewById<ImageView>(R.id.top_session_under).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.couples_top_under))
        return ToolbarConfig(
            view
        )
    }

    override fun onUserClick(userId: Long) {
        transition.openProfilePhotos(requireActivity(), userId, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_couples, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new adapter is made for each view, so rows shown in an earlier view are not carried
        // over.
        adapter = CoupleAdapter(this)

        binding.rvNewCouples.layoutManager = LinearLayoutManager(context)
        binding.rvNewCouples.adapter = adapter

        setupSwipeRefresh()

        viewModel.start()
        viewModel.getAppendedCouples().observe(viewLifecycleOwner, this::renderCouples)
        viewModel.getRefreshedCouples().observe(viewLifecycleOwner, this::refreshCouples)
        viewModel.availability.observe(viewLifecycleOwner, this::setLoadingVisible)
        viewModel.getErrors().observe(viewLifecycleOwner, this::showError)
        viewModel.getLoadingVisible().observe(viewLifecycleOwner, this::updateScrollListener)
    }

    private fun renderCouples(couples: List<CoupleData>?) {
        adapter.addItems(couples ?: listOf())
    }

    private fun refreshCouples(couples: List<CoupleData>?) {
        // Ends the pull-to-refresh indicator when the refreshed list arrives, if it is showing.
        if (binding.srlNewCouples.isRefreshing) {
            binding.srlNewCouples.isRefreshing = false
        }
        // Clearing before adding makes a refresh replace the list; a null result leaves it empty.
        adapter.clear()
        adapter.addItems(couples ?: listOf())
    }

    private fun setLoadingVisible(visible: Boolean?) {
        binding.popProgressView.setVisible(visible == true)
    }

    private fun showError(error: TaborError) {
        transition.showFragmentError(this, error)
    }

    private fun updateScrollListener(enabled: Boolean?) {
        if (enabled == true) {
            // A false value removes every scroll listener on the list, not only this one.
            binding.rvNewCouples.addOnScrollListener(LoadMoreScrollListener())
        } else {
            binding.rvNewCouples.clearOnScrollListeners()
        }
    }

    private inner class LoadMoreScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Checks only after scrolling stops, and skips while a page is already loading, so one
            // stop does not request two pages.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !viewModel.isLoading()) {
                val findLastVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // The next page is requested only when the final row is visible: with 20 items,
                // last visible position 19 triggers loadNextPage, but 18 does not.
                if (findLastVisibleItemPosition == recyclerView.adapter!!.itemCount - 1) {
                    viewModel.loadNextPage()
                }
            }
        }
    }

    private fun setupSwipeRefresh() {
        binding.srlNewCouples.setOnRefreshListener(this::onRefresh)

        // Replace the default spinner of the refresh layout with an animated drawable
        val mField = binding.srlNewCouples.javaClass.getDeclaredField("mCircleView")
        // setAccessible is needed before get reads this private field, otherwise get throws
        // IllegalAccessException.
        mField.setAccessible(true)


        val animationDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.refresh_progress_animation) as AnimationDrawable
        val density = resources.displayMetrics.density
        val circleView = mField.get(binding.srlNewCouples) as ImageView
        circleView.setImageDrawable(animationDrawable)
        // Adds 6 dp of top and bottom padding, converted to pixels: at density 3.0 this is 18 px
        // on each side.
        circleView.setPadding(0, (6 * density).toInt(), 0, (6 * density).toInt())

        circleView.post { startSpinner(animationDrawable) }
    }

    private fun onRefresh() {
        viewModel.reload()
    }

    private fun startSpinner(s: AnimationDrawable) {
        s.start()
    }
}
