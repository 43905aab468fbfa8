/*
 * Shows a paged rating of users in a RecyclerView and reacts to taps on its rows and controls.
 * Data flows one way: FenbefenRatingViewModel publishes LiveData, and each stream is routed to one
 * handler. New pages are appended, a cached list replaces the contents, a refresh signal clears
 * them, the loading flag drives the progress indicator, and errors go to ScreenNavigator. The
 * emptyState flag adds or removes the scroll listener that asks for the next page. Adapter
 * callbacks send row taps into sendSympathy and send period and gender-age choices back to the
 * view model as setters.
 */
package fenbefen

import dramevia.FenbefenRatingAdapter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.databinding.FragmentFenbefenRatingBinding as FragmentSympathiesRatingBinding
import ru.dalmenix.search2.common.viewBinding
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.services.ScreenNavigator
import app.data.CurrentProfileProvider
import resources.LayoutRes2
import resources.ResourceIds3
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetFenbefenRatingCommand
import ru.dalmenix.search2.data.enums.SympathyType
import ru.dalmenix.search2.dialogs.UserProfileDialog
import ru.dalmenix.search2.utils.utils.ServiceLocator

class FenbefenRatingFragment : ApplicationFragment(), FenbefenRatingAdapter.RatingCallback {

    //
    // Fields
    //

    private val binding by viewBinding<FragmentSympathiesRatingBinding>()
    /**
     * Created in onViewCreated before any observer is registered, because every item handler below
     * dereferences it.
     */
    private lateinit var mAdapter: FenbefenRatingAdapter
    /**
     * Resolved lazily by ServiceDelegate; used for the error screen and the More screen.
     */
    private val mTransition by ServiceDelegate(ScreenNavigator::class.java)

    //
    // UI Lifecycle
    //

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(LayoutRes2.fragmentFenbefenRating, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mAdapter = FenbefenRatingAdapter(this)
        // PagingScrollListener casts this manager to LinearLayoutManager, so it has to stay a
        // LinearLayoutManager.
        binding.rvRating.setLayoutManager(LinearLayoutManager(context))
        binding.rvRating.setAdapter(mAdapter)

        // Each observer is bound to viewLifecycleOwner, so updates stop when the view is
        // destroyed, even if the fragment itself lives on.
        getViewModel().itemsLiveData.observe(viewLifecycleOwner, ::applyItems)
        getViewModel().itemsCache.observe(viewLifecycleOwner, ::resetItems)
        getViewModel().refreshSignal.observe(viewLifecycleOwner, ::clearItems)
        getViewModel().loadingState.observe(viewLifecycleOwner, ::updateProgress)
        getViewModel().errorLiveData.observe(viewLifecycleOwner, ::showError)
        getViewModel().emptyState.observe(viewLifecycleOwner, ::toggleScrollListener)

        // Runs after every observer is attached; its results reach the screen only through the
        // LiveData streams above.
        getViewModel().loadOnce()
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        // Inflated with no parent, so the TextView's own layout attributes are ignored and
        // ToolbarConfig receives just the view.
        val content = (layoutInflater.inflate(LayoutRes2.toolbarTitle, null) as TextView).apply {
            setText(ResourceIds3.fenbefenRatingTitle)
        }
        return ToolbarConfig(content = content, toolbarActions = emptyList())
    }

    //
    // Utils
    //

    private fun toggleScrollListener(isEnabled: Boolean?) =
        if (isEnabled == true) {
            // Each true value registers a new PagingScrollListener instance.
            binding.rvRating.addOnScrollListener(PagingScrollListener())
        } else {
            // A false or null value removes every scroll listener on the list, not only the paging
            // one.
            binding.rvRating.clearOnScrollListeners()
        }

    private fun applyItems(items: List<*>?) {
        // Null becomes an empty list, and the unchecked cast hands the adapter whatever item types
        // the view model emitted, appended after the current ones.
        mAdapter.addItems((items.orEmpty()) as List<Any>)
    }

    /**
     * Unlike applyItems, this replaces the contents: the adapter is cleared first and then
     * refilled from the cache.
     */
    private fun resetItems(items: List<*>?) {
        mAdapter.clearItems()
        mAdapter.addItems((items.orEmpty()) as List<Any>)
    }

    /**
     * The emitted value is ignored; only the arrival of the signal matters.
     */
    private fun clearItems(signal: Void?) {
        mAdapter.clearItems()
    }

    private fun updateProgress(isLoading: Boolean?) {
        // A null value counts as not loading and hides the indicator.
        if (isLoading == true) {
            binding.loadIndicator.show()
        } else {
            binding.loadIndicator.hide()
        }
    }

    private fun showError(error: TaborError) {
        mTransition.showFragmentErrorAlt(this, error)
    }

    //
    // Callbacks
    //

    override fun onUserClicked(userId: Long) {
        // The type stays null, so only a VIP viewer can open the profile directly from a row tap.
        sendSympathy(userId)
    }

    override fun onMoreClicked() {
        mTransition.openMoreScreen(requireActivity())
    }

    override fun onPeriodClicked(period: GetFenbefenRatingCommand.SearchPeriod) {
        getViewModel().setSearchPeriod(period)
    }

    override fun onAnchorClicked(anchorView: View) {
        val popupMenu = PopupMenu(requireContext(), anchorView, Gravity.LEFT)
        // Each enum id doubles as the menu item id, so handleMenuItem can map the tapped item back
        // through GenderAgeGroup.fromId.
        popupMenu.menu.add(
            Menu.NONE, GenderAgeGroup.GIRLS_UNDER_30.id, Menu.NONE, GenderAgeGroup.GIRLS_UNDER_30.stringRes
        )
        popupMenu.menu.add(
            Menu.NONE, GenderAgeGroup.GIRLS_OLDER_THAN_30.id, Menu.NONE, GenderAgeGroup.GIRLS_OLDER_THAN_30.stringRes
        )
        popupMenu.menu.add(
            Menu.NONE, GenderAgeGroup.MEN_UNDER_30.id, Menu.NONE, GenderAgeGroup.MEN_UNDER_30.stringRes
        )
        popupMenu.menu.add(
            Menu.NONE, GenderAgeGroup.MEN_OLDER_THAN_30.id, Menu.NONE, GenderAgeGroup.MEN_OLDER_THAN_30.stringRes
        )
        popupMenu.setOnMenuItemClickListener { menuItem ->
            handleMenuItem(menuItem)
            // The click is always reported as consumed, whatever handleMenuItem returns.
            return@setOnMenuItemClickListener true
        }
        popupMenu.show()
    }

    private fun handleMenuItem(menuItem: MenuItem): Boolean {
        val selected = GenderAgeGroup.fromId(menuItem.itemId)
        getViewModel().setListType(selected)
        return true
    }

    // Opens the user's profile for VIP users or mutual sympathy, otherwise asks for VIP
    fun sendSympathy(userId: Long, type: SympathyType? = null) {
        // Read synchronously before the coroutine starts.
        val currentProfile = ServiceLocator.getService(CurrentProfileProvider::class.java).getCurrentProfile()
        // Scoped to the view lifecycle, so the lookup is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            // Takes only the first value emitted; if it is null, nothing is shown.
            val profile = ServiceLocator.getService(ProfilesRepository::class.java).profileFlow(userId).first()
            if (profile != null) {
                val secProfile = currentProfile!!
                val navigator = ServiceLocator.getService(ScreenNavigator::class.java)
                // Example: a non-VIP viewer with type Mutual opens the profile, and the same
                // viewer with a null type gets the VIP dialog.
                if (secProfile.profileInfo.vip || type === SympathyType.Mutual) {
                    navigator.openProfile(requireActivity(), userId)
                } else {
                    val vipDialog = UserProfileDialog.create(
                        profile, UserProfileDialog.DialogType.VIP_REQUIRE_FROM_SYMPATHY
                    )
                    vipDialog.show(parentFragmentManager, null)
                }
            }
        }
    }

    //
    // ViewModel
    //

    private fun getViewModel(): FenbefenRatingViewModel {
        return viewModelLazy
    }

    private val viewModelLazy by viewModels<FenbefenRatingViewModel>()

    //
    // Tools
    //

    // Requests the next page once the list is scrolled to its last item
    private inner class PagingScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Checks only after scrolling stops, and skips the check while a page is already
            // loading.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !getViewModel().isLoadingMore) {
                val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager
                val adapter = recyclerView.getAdapter()
                // Example: with 20 items, a last visible position of 19 triggers loadNextPage,
                // while 18 does not.
                if (layoutManager.findLastVisibleItemPosition() == adapter!!.getItemCount() - 1) {
                    getViewModel().loadNextPage()
                }
            }
        }
    }

    companion object
}
