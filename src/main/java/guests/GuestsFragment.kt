/*
 * Shows a three-page guest screen: two guest lists that differ only by list type, a further page,
 * a tab strip under the toolbar, and a toolbar action that offers to remove all guests. Each page
 * switch rebuilds the toolbar actions, so the action appears only on the first page and only once
 * that list has finished loading. Confirming the dialog hands the work to the view model. View
 * binding comes from a lazy delegate that builds the binding by reflection and resets it with the
 * view lifecycle.
 */
package guests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import ru.dalmenix.search.databinding.FragmentGuestsBinding
import app.pager.PagerFragmentList
import app.pager.PagerPage
import resources.R
import ru.dalmenix.search2.data.enums.GuestListType
import ru.dalmenix.search2.dialogs.ConfirmDialog
import ru.dalmenix.search2.widgets.TaborLRCTabLayout
import app.fragment.ToolbarAction
import app.fragment.ToolbarConfig

class GuestsFragment : PagerFragmentList() {
    /**
     * Id 0 binds the fragment's root view, and reading this before onViewCreated or after the view
     * is gone fails the require in the delegate.
     */
    private val binding by viewBinding<FragmentGuestsBinding>(0)
    private val viewModel by viewModels<GuestsViewModel>()

    /**
     * Must match the positions createPage handles, since any count above 3 would reach its else
     * branch and throw.
     */
    override fun getPageCount(): Int = 3
    override fun getPager(): ViewPager = binding.viewPager

    /**
     * Positions 0 and 1 share GuestListFragment and differ only by the GUEST_TYPE argument, which
     * is why buildActionItems finds the first page by list type rather than by position.
     */
    override fun createPage(position: Int): PagerPage {
        return when (position) {
            0 -> {
                val bundle = Bundle()
                bundle.putSerializable("GUEST_TYPE", GuestListType.In)
                val fragment = GuestListFragment()
                fragment.arguments = bundle
                fragment
            }
            1 -> {
                val bundle = Bundle()
                bundle.putSerializable("GUEST_TYPE", GuestListType.Out)
                val fragment = GuestListFragment()
                fragment.arguments = bundle
                fragment
            }
            2 -> MoreGuestsFragment()
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Stays null until onCreateView inflates it, so a toolbar config built before that gets no
     * bottom content.
     */
    private var tabLayout: TaborLRCTabLayout? = null

//--------------------------------------------------------------------------------------------------
//Init
//--------------------------------------------------------------------------------------------------

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        // Inflated with no parent because ToolbarConfig takes the view itself.
        val contentView = layoutInflater.inflate(R.layout.toolbar_title, null) as TextView
        contentView.setText(R.string.guests)
        return ToolbarConfig(
            contentView,
            buildActionItems(),
            bottomContent = tabLayout)
    }

    private fun buildActionItems(): List<ToolbarAction>? {
        if (binding.viewPager.currentItem != 0) return null //действие есть только на первой вкладке
        // Searches the attached child fragments, so the action stays hidden while the incoming
        // list is not yet attached.
        val fragment = childFragmentManager.fragments.find{it is GuestListFragment && it.getListType() == GuestListType.In}
        if (fragment == null || fragment !is GuestListFragment) return null
        // While the list is loading this returns null, and the action shows up only when the
        // actions are rebuilt later.
        if (!fragment.isNotLoading()) return null
        return listOf(ToolbarAction(R.drawable.ic_remove_all, { showRemoveAllDialog() }))
    }

//--------------------------------------------------------------------------------------------------
//Processing
//--------------------------------------------------------------------------------------------------

    fun updateTabActions() = propagateToolbarActions(buildActionItems())

    /**
     * The view model method is passed as the confirm callback, so nothing is removed unless the
     * user confirms.
     */
    private fun showRemoveAllDialog() {
        ConfirmDialog
            .createDialog(
                requireContext(),
                R.drawable.ic_dialog_remove,
                null,
                null,
                getString(R.string.request_action_question),
                viewModel::removeAllGuests
            )
            .show()
    }

//--------------------------------------------------------------------------------------------------
//Node
//--------------------------------------------------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent because the tab strip goes into the toolbar, not into this
        // fragment's own layout.
        tabLayout = layoutInflater.inflate(R.layout.guests_tab_layout, null) as TaborLRCTabLayout
        return inflater.inflate(R.layout.fragment_guests, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wired here rather than in onCreateView because binding needs fragment.view, which exists
        // only after onCreateView returns.
        tabLayout?.setupViewPager(binding.viewPager)
        tabLayout?.setTabNames(getString(R.string.incoming), getString(R.string.my_invites), getString(R.string.watchers))

        // pageChangeListener is a property initialised with the fragment, so it already exists at
        // this point.
        binding.viewPager.addOnPageChangeListener(pageChangeListener)
    }

    //-----------------------------------------------------------------------------------------
    //Page listener
    //-----------------------------------------------------------------------------------------

    private val pageChangeListener = object: ViewPager.OnPageChangeListener{
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        // Every page switch recomputes the actions, and for pages 1 and 2 this yields null.
        override fun onPageSelected(position: Int) {
            updateTabActions()
        }
    }
}

// Binding is created on first access and dropped when the view lifecycle ends
private inline fun <reified T : ViewBinding> Fragment.viewBinding(viewBindingId: Int = 0): Lazy<T> {
    val fragment = this
    return object : Lazy<T> {
        private var cached: T? = null

        override val value: T
            get() {
                // Throws IllegalArgumentException when the binding is read while the fragment has
                // no view.
                require(fragment.view != null) { "viewBinding on null view" }
                if (cached == null) {
                    // One observer is added per cached binding. On view destroy it detaches itself
                    // and clears the cache, so the next view gets a fresh binding instead of one
                    // holding old views.
                    fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
                            cached = null
                        }
                    })
                    // static factory of the binding class, looked up by name
                    val bindMethod = T::class.java.getMethod("bind", View::class.java)
                    // For example, viewBindingId 0 binds the whole fragment view, while any other
                    // id binds the child found by findViewById.
                    val root = if (viewBindingId == 0) fragment.view else fragment.view!!.findViewById<View>(viewBindingId)
                    cached = bindMethod.invoke(null, root) as T
                }
                return cached!!
            }

        /**
         * Returns false before the first access and again after the view is destroyed.
         */
        override fun isInitialized(): Boolean = cached != null
    }
}
