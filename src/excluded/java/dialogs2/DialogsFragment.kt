/*
 * Hosts a two-page pager of DialogListFragment instances, one for All dialogs and one for Read
 * dialogs. onCreateView inflates a tab layout that createToolBarConfig offers as the toolbar's
 * bottom content, and onViewCreated attaches it to the bound pager. The toolbar's dots action sets
 * a Compose state flag that expands the dropdown built in composeMenu, whose entries open other
 * screens. View model effects are collected over the view lifecycle and routed to the transition
 * service.
 */
package dialogs2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import app.binding.ViewPagerScreenBinding
import app.links.LazyService
import app.delegates.collectOnViewLifecycle
import app.transition.TransitionManager
import app.ui.calling.ThemeColors2
import app.cytatro.CytaTroFragment
import ru.dalmenix.search2.activities.calls.CallsPagerFragment
import dialogeffects.DialogsEffect
import dialogs2.ContextMenuContent
import menu.MenuEntry
import pagerlist.BasePagerFragment
import pagerlist.PagerFragment
import androidx.compose.material.DropdownMenu
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.DialogListType
import ru.dalmenix.search2.widgets.TaborLRCTabLayout

class DialogsFragment : BasePagerFragment() {

    // Binds the view lazily and drops the binding when the view lifecycle is destroyed.
    private val binding by object : Lazy<ViewPagerScreenBinding> {
        /**
         * Holds one binding per view lifecycle; it is null before the first access and again after
         * the view is destroyed.
         */
        private var cached: ViewPagerScreenBinding? = null

        override val value: ViewPagerScreenBinding
            get() {
                // Fails fast when read before onCreateView returns or after the view is gone.
                requireNotNull(view) { "viewBinding on null view" }
                if (cached == null) {
                    val observer = object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            viewLifecycleOwner.lifecycle.removeObserver(this)
                            cached = null
                        }
                    }
                    // Registering before binding ties the cache to this view lifecycle, so a
                    // recreated view gets a fresh binding instead of one bound to the old view.
                    viewLifecycleOwner.lifecycle.addObserver(observer)
                    // Calls the generated binding class's static bind(View) reflectively, passing
                    // null as the receiver.
                    cached = ViewPagerScreenBinding::class.java
                        .getMethod("bind", View::class.java)
                        .invoke(null, view) as ViewPagerScreenBinding
                }
                return cached!!
            }

        override fun isInitialized(): Boolean = cached != null
    }
    /**
     * Only set in onCreateView, so any earlier read sees null.
     */
    private var tabLayout: TaborLRCTabLayout? = null
    private val viewModel by viewModels<DialogsViewModel>()
    private val transition by LazyService(TransitionManager::class.java)

    /**
     * Expanded flag of the toolbar dropdown, set by showToolbarMenu and cleared by the menu's
     * dismiss callback.
     */
    private val loadingState = mutableStateOf(false)

    /**
     * Reads tabLayout at call time, so bottomContent is null unless onCreateView has already run.
     */
    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig {
        val titleView = inflater.inflate(R.layout.toolbar2_text, null) as TextView
        titleView.setText(R.string.messagesTitle)
        return ToolBarConfig(
            content = titleView,
            bottomContent = tabLayout,
            toolbarActions = listOf(
                ToolBarAction(
                    drawable = R.drawable.icn_sm_toolbar_dots,
                    func = ::showToolbarMenu,
                    viewId = R.id.menu_item_dialogs_more
                )
            )
        )
    }

    /**
     * Page 0 maps to All and page 1 to Read; any other index stores a null type under the same
     * key.
     */
    override fun createPage(i: Int): PagerFragment {
        val dialogType: DialogListType? = when (i) {
            0 -> DialogListType.All
            1 -> DialogListType.Read
            else -> null
        }
        val bundle = Bundle()
        bundle.putSerializable("DIALOG_TYPE", dialogType)
        return DialogListFragment().apply {
            arguments = bundle
        }
    }

    override val pageCount: Int get() {
        return 2
    }

    override val pager: ViewPager get() {
        return binding.viewPager
    }

    /**
     * Opens no screen itself; the true value recomposes composeMenu with the dropdown expanded.
     */
    private fun showToolbarMenu() {
        loadingState.value = true
    }

    @Composable
    fun composeMenu() {
        // Emits nothing when the fragment is detached, since every entry needs the activity to
        // navigate.
        val content = activity ?: return
        val iconTint = ThemeColors2.localSurface.current.iconPrimary
        val entries = listOf(
            MenuEntry(
                title = stringResource(R.string.nav_calls),
                icon = painterResource(R.drawable.icn_24_phone),
                color = iconTint,
                onClick = { transition.openFragment(content, CallsPagerFragment()) },
            ),
            MenuEntry(
                title = stringResource(R.string.nav_system_events),
                icon = painterResource(R.drawable.icn_24_info),
                color = iconTint,
                onClick = { transition.openServices(content) },
            ),
            MenuEntry(
                title = stringResource(R.string.chat_appearance_title),
                icon = painterResource(R.drawable.icn_24_filter),
                color = iconTint,
                onClick = { transition.openFragment(content, CytaTroFragment()) },
            )
        )
        // Gives the dropdown a 24 dp anchor box inside 12 dp of padding.
        Box(modifier = Modifier.padding(12.dp).size(24.dp)) {
            DropdownMenu(
                expanded = loadingState.value,
                onDismissRequest = { loadingState.value = false },
            ) {
                ContextMenuContent(entries)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent because the toolbar places it, not this fragment's layout.
        tabLayout = layoutInflater.inflate(R.layout.lrc_tab_layout, null) as TaborLRCTabLayout?
        return inflater.inflate(R.layout.fragment_dialogs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view exists at this point, so reading binding here creates it and registers its
        // lifecycle observer.
        tabLayout?.setupViewPager(binding.viewPager)
        tabLayout?.setTabNames(getString(R.string.allMessagesTab), getString(R.string.readMessagesTab))
        // Collection is tied to the view lifecycle, so effects are handled only while the view
        // exists.
        collectOnViewLifecycle { viewModel.effectFlow.collect { effect(it) } }
    }

    private fun effect(dialogsEffect: DialogsEffect) {
        // Each of the three effect cases resolves the activity with requireActivity, which throws
        // if the fragment is detached.
        when (dialogsEffect) {
            is DialogsEffect.OpenInputMessage -> transition.openInputMessage(requireActivity(), dialogsEffect.dialogId)
            is DialogsEffect.OpenProfilePhotos -> transition.openProfilePhotos(requireActivity(), dialogsEffect.userId, true)
            DialogsEffect.OpenSettings -> transition.openSettingsOptions(requireActivity())
        }
    }
}
