/*
 * Hosts one content screen at a time in R.id.appContentLayout and rebuilds the shared chrome
 * around it from the ToolBarConfig of whichever ApplicationFragment last resumed: toolbar content,
 * action buttons with live counters, overflow menu, connection banners and call button. onCreate
 * picks the fullscreen or static layout and fills exactly one of fullscreenBinding and
 * staticBinding; the view getters read whichever one is set. Work that must wait for the resumed
 * state is queued in pendingActions and drained in onPostResume, and onPause clears that state
 * again. Call status and caller name arrive from WebRtcController flows, collected by the Calling*
 * observer classes launched in onCreate.
 */
package ru.dalmenix.search2.activities.application

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.customview.widget.ViewDragHelper
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.call.WebRtcController
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.widgets.CallingView
import ru.dalmenix.search2.widgets.ConnectionLostView
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.RemoveProfileWidget
import ru.dalmenix.search2.widgets.TaborActionButton
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame
import actions.PendingAction
import app.activity.listeners.ActivityLiveDataObserver
import app.activity.listeners.ApplicationInsetsListener
import app.activity.listeners.ApplicationViewModel
import application.CallingViewClickListener
import app.activity.listeners.runAndCloseDrawerCoroutine
import app.activity.listeners.CountObserver
import application.DrawerNavigator
import application.EventsObserver
import application.FragmentRemovedCallback
import application.MenuClickListener
import application.MenuOrBackClickListener
import application.StateObserver
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import application.ToolbarActionClickListener
import app.fragment.ApplicationFragment
import app.activity.listeners.UiUpdateObserver
import binding.ConnectionLayoutBinding
import binding.ConnectionViewportBinding
import app.binding.FullscreenLayoutBinding
import app.binding.StaticLayoutBinding
import app.delegates.ServiceDelegate
import app.feeds.FeedsFragment as FeedFragment
import app.dialogs.DialogsFragment as MessagesFragment
import app.store.usergifts.UserGiftsFragment
import guests.GuestsFragment
import insets.StatusBarInsetsListener
import app.ui.menu.ConfirmDialogAction
import app.ui.menu.HideMenuThenRun
import app.ui.menu.TextMenuEntry
import friendlists.OnlineFriendsFragment
import ru.dalmenix.search2.activities.friends.FriendsFragment
import app.events.EventsFragment
import profile.ProfileFragment
import app.menubar.MainMenuFragment
import screens.FullscreenFragment
import ru.dalmenix.search2.core_ui.fragments.NoToolbarFragment
import screens.TouchHandlingFragment
import app.search.paging.SearchFragment
import app.transition.TransitionManager
import services.hideKeyboard
import app.ui4.EdgeToEdgeActivity
import app.ui4.InsetsAwareScreen

open class ApplicationActivity : EdgeToEdgeActivity(), DrawerNavigator, InsetsAwareScreen {
    /**
     * onCreate assigns exactly one of these two bindings, chosen by fullscreen. Every getter below
     * tries fullscreenBinding first and force-unwraps staticBinding, so none of them may be read
     * before onCreate has built the layout.
     */
    internal var fullscreenBinding: FullscreenLayoutBinding? = null
    internal var staticBinding: StaticLayoutBinding? = null
    internal val webRtcController: WebRtcController by ServiceDelegate(WebRtcController::class.java)
    internal val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    internal val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    val coreClient: CoreTaborClient by ServiceDelegate(CoreTaborClient::class.java)

    /**
     * Assigned in onCreate after the layout is built. shouldShowMenuIcon and updateProfileButtons
     * read it, so toolbar updates must not run before that point.
     */
    lateinit var viewModel: ApplicationViewModel
    /**
     * Filled in onCreate with one LiveData per counter type. A toolbar action can only show a
     * count for a type registered there.
     */
    private val counterLiveData = mutableMapOf<CounterType, LiveData<Int?>>()
    /**
     * Holds the CountObserver attached for each counter type, so updateToolbarActions can detach
     * it before rebuilding. There is one entry per type, so a later button with the same type
     * replaces the entry.
     */
    private val counterObservers = mutableMapOf<CounterType, CountObserver>()
    /**
     * True from onPostResume until onPause. runWhenResumed and the fragment opened from the intent
     * check it before committing fragment transactions.
     */
    private var resumed = false
    /**
     * Run in insertion order on the next onPostResume, then cleared.
     */
    val pendingActions = mutableListOf<() -> Unit>()
    val isReady
        get() = resumed
    var fullscreen = false
        private set
    /**
     * Like the other binding getters below, it prefers the fullscreen layout's view and otherwise
     * force-reads the static one.
     */
    internal val callingView
        get() = fullscreenBinding?.callingView ?: staticBinding!!.callingView
    /**
     * Null when the container is empty or holds a fragment that is not an ApplicationFragment.
     * currentFragment(), currentApplicationFragment and getContentController() all return this
     * same value.
     */
    val currentFragment
        get() = supportFragmentManager.findFragmentById(R.id.appContentLayout) as? ApplicationFragment

    fun currentFragment() = currentFragment

    val currentApplicationFragment get() = currentFragment

    // The content fragment, which may be a support screen's controller
    fun getContentController() = currentFragment

    private val drawerLayout: DrawerLayout
        get() = fullscreenBinding?.drawerLayout ?: staticBinding!!.drawerLayout
    /**
     * The ToolBarConfig built by the last setToolbarFragment call. updateToolbarActions writes its
     * action list back into it, and updateMenuIcon and updateProfileButtons read its flags.
     */
    private var toolbarState: ToolBarConfig? = null
    val menuFrame
        get() = fullscreenBinding?.menuFrame ?: staticBinding!!.menuFrame

    /**
     * True for the listed top-level sections. Also true for the signed-in user's own
     * ProfileFragment when the back stack is empty. False when no ApplicationFragment is in the
     * content container.
     */
    val shouldShowMenuIcon: Boolean
        get() = currentFragment?.let {
            (it is FeedFragment
                    || it is SearchFragment
                    || it is MessagesFragment
                    || it is EventsFragment
                    || it is FriendsFragment
                    || it is GuestsFragment
                    || it is UserGiftsFragment
                    || it is OnlineFriendsFragment)
                    || (supportFragmentManager.backStackEntryCount == 0
                    && (currentFragment as? ProfileFragment)
                ?.arguments
                ?.getLong("PROFILE_ID_ARG") == viewModel.profile.value?.id)
        } == true

    private val connectionViewport
        get() = fullscreenBinding?.connectionViewportLayout?.viewport
            ?: staticBinding?.connectionViewportLayout?.viewport!!
    internal val removeProfileWidget
        get() = fullscreenBinding?.removeProfileView ?: staticBinding!!.removeProfileView
    private val toolbarActions
        get() = fullscreenBinding?.toolBarActions ?: staticBinding!!.toolBarActions
    private val toolbarContent
        get() = fullscreenBinding?.toolBarContent ?: staticBinding!!.toolBarContent
    private val menuOrBackView
        get() = fullscreenBinding?.toolBarMenuOrBackView ?: staticBinding!!.toolBarMenuOrBackView

    /**
     * Starts at construction time and is moved to 150 ms after each ApplicationFragment resume.
     */
    private var lastResumed = DateTime.now()
    /**
     * Depth-first search of the view tree for a view under the point. A match is any view listed
     * by the current fragment's collectAllViews, or any EditText, whose global visible rectangle
     * contains the point. For example, a tap inside an EditText nested in a LinearLayout fails
     * both checks on the LinearLayout, recurses into it and returns true at the EditText.
     */
    fun isInsideVisibleViews(viewGroup: ViewGroup, clickedX: Int, clickedY: Int): Boolean {

        for (i in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(i)

            if (currentFragment?.collectAllViews()?.contains(view) == true && run {
                    val rect = Rect()
                    view.getGlobalVisibleRect(rect)
                    rect.contains(clickedX, clickedY)
                }) return true

            if (view is EditText && run {
                    val rect = Rect()
                    view.getGlobalVisibleRect(rect)
                    rect.contains(clickedX, clickedY)
                }) {
                return true
            }

            if (view is ViewGroup && isInsideVisibleViews(view, clickedX, clickedY)) {
                return true
            }
        }

        return false
    }

    /**
     * Replaces whatever is in the content container with targetFragment. The result link and back
     * stack entry are only set up when the manager already holds a fragment.
     * supportFragmentManager.fragments counts every added fragment, including the one in
     * navigationLayout, not just the content one.
     */
    fun openFragment(
        targetFragment: ApplicationFragment,
        requestCode: Int = 255,
        addToBackStack: Boolean = true
    ) {
        val transaction = supportFragmentManager.beginTransaction()
        if (supportFragmentManager.fragments.isNotEmpty()) {
            // 255 is the default and means no result link. Any other code makes the current
            // content fragment the target of the new one: openFragment(f, 7) from screen A lets f
            // report back to A with code 7.
            if (requestCode != 255) {

                if (currentFragment != null && supportFragmentManager.fragments.contains(
                        currentFragment
                    )
                ) {
                    targetFragment.setTargetFragment(
                        currentFragment,
                        requestCode
                    )
                }
            }

            if (addToBackStack) {

                // The entry is named after the outgoing fragment's class. When the container is
                // still empty no entry is added, so back from the first screen falls through to
                // the default handling in onBackPressed.
                if (currentFragment != null) {
                    transaction.addToBackStack(currentFragment!!.javaClass.name)
                }
            }
        }
        transaction.replace(R.id.appContentLayout, targetFragment, null)
        // commitAllowingStateLoss does not throw when called after the state was saved, but such a
        // transaction is not kept in the saved state.
        transaction.commitAllowingStateLoss()
    }

    fun showFragment(targetFragment: ApplicationFragment, requestCode: Int = 255, addToBackStack: Boolean = true) =
        openFragment(targetFragment, requestCode, addToBackStack)

    fun removeFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    /**
     * Fragment transactions wait until the activity has resumed; onPostResume runs what waits.
     */
    fun runWhenResumed(action: () -> Unit) {
        // While resumed, the action runs immediately on the calling thread.
        if (resumed) action() else pendingActions.add(action)
    }

    /**
     * The header overlay and the progress widget are switched together. GONE takes the header out
     * of layout instead of only hiding it.
     */
    fun setProgressVisible(visible: Boolean) {
        if (visible) {

            (fullscreenBinding?.header ?: staticBinding?.header)!!.visibility = View.VISIBLE
            (fullscreenBinding?.progress ?: staticBinding?.progress)!!.setVisible(true)
        } else {

            (fullscreenBinding?.header ?: staticBinding?.header)!!.visibility = View.GONE
            (fullscreenBinding?.progress ?: staticBinding?.progress)!!.setVisible(false)
        }
    }

    fun showLoading(visible: Boolean) = setProgressVisible(visible)

    /**
     * Only the static layout has its own status bar view to paint. In the fullscreen layout, only
     * the base class applies the color.
     */
    override fun applyStatusBarColor(color: Int) {
        super.applyStatusBarColor(color)
        staticBinding?.statusBar?.setBackgroundColor(color)
    }

    /**
     * Rebuilds every toolbar button from scratch. It removes the old views and detaches all
     * counter observers, then adds one TaborActionButton per action and, when the current config
     * declares a menu, a trailing dots button that opens it. Passing null or an empty list leaves
     * only that dots button, if any. The tint follows the layout, so fullscreen and static
     * toolbars use different colors.
     */
    fun updateToolbarActions(actions: List<ToolBarAction>?) {
        toolbarState?.toolbarActions = actions
        toolbarActions.removeAllViews()
        for ((counterType, observer) in counterObservers) {
            counterLiveData[counterType]?.removeObserver(observer)
        }
        for (action in actions ?: emptyList()) {
            val toolbarButton = layoutInflater.inflate(R.layout.toolbar_action, null)
                    as TaborActionButton
            val getdrawableId = action.drawable
            val counterTypeId = action.counterType
            toolbarButton.setImageResource(getdrawableId)
            toolbarButton.setTintColorResource(
                if (fullscreen) {
                    R.color.toolbar_content
                } else {
                    R.color.toolbar2_content
                }
            )
            toolbarButton.setOnClickListener(ToolbarActionClickListener(action))
            action.viewId?.let { toolbarButton.id = it }
            toolbarActions.addView(toolbarButton)
            // Only actions with a counter type get a CountObserver, bound to the activity's
            // lifecycle. A type missing from counterLiveData leaves the button without a count,
            // though the observer is still recorded.
            if (counterTypeId != null) {
                val observer = CountObserver(toolbarButton)
                counterLiveData[counterTypeId]?.observe(this, observer)
                counterObservers[counterTypeId] = observer
            }
        }
        // The overflow button is always added last, after all action buttons.
        if (toolbarState?.menuDecl != null) {
            val toolbarButton = layoutInflater.inflate(R.layout.toolbar_action, null)
                    as TaborActionButton
            toolbarButton.setImageResource(R.drawable.icn_sm_toolbar_dots)
            toolbarButton.setTintColorResource(
                if (fullscreen) {
                    R.color.toolbar_content
                } else {
                    R.color.toolbar2_content
                }
            )
            toolbarButton.setOnClickListener(MenuClickListener(this@ApplicationActivity))
            toolbarActions.addView(toolbarButton)
        }
    }

    /**
     * Rebuilds the toolbar for a fragment. It hides the toolbar and the fullscreen status bar for
     * NoToolbarFragment and FullscreenFragment, empties the content, bottom and overlay slots, and
     * asks the fragment for a fresh ToolBarConfig whose views are mounted into those slots. It
     * then rebuilds the overflow menu and calls updateToolbarActions, updateMenuIcon,
     * updateProfileButtons and updateCallButton in that order, so each of them sees the new
     * config.
     */
    fun setToolbarFragment(fragment: ApplicationFragment) {
        val visibility = if (fragment is NoToolbarFragment
            || fragment is FullscreenFragment
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
        (fullscreenBinding?.toolbarContainer ?: staticBinding?.toolbarContainer)!!.visibility = visibility
        fullscreenBinding?.statusBar?.visibility = visibility
        toolbarContent.removeAllViews()
        (fullscreenBinding?.toolbarBottomContent ?: staticBinding?.toolbarBottomContent)!!
            .removeAllViews()
        (fullscreenBinding?.overlayLayout ?: staticBinding?.overlayLayout)!!
            .removeAllViews()

        toolbarState = fragment.createToolbarConfig(layoutInflater)
        // Each config view is first detached from any earlier parent, since a view can have only
        // one parent and addView would throw otherwise. The content container also takes the
        // config's gravity and width.
        toolbarState?.content?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            (toolbarContent.layoutParams as FrameLayout.LayoutParams).gravity =
                toolbarState!!.contentGravity
            (toolbarContent.layoutParams as FrameLayout.LayoutParams).width =
                toolbarState!!.contentWidth
            toolbarContent.addView(
                toolbarState?.content,
                toolbarState!!.contentWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        toolbarState?.bottomContent?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            (fullscreenBinding?.toolbarBottomContent ?: staticBinding?.toolbarBottomContent)!!.addView(
                it
            )
        }

        toolbarState?.overlayContent?.let {
            (fullscreenBinding?.overlayLayout ?: staticBinding?.overlayLayout)!!.addView(
                it,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }

        // Without a menu declaration an empty ActionMenu is used, so the old rows are cleared and
        // none are added.
        val menu = toolbarState?.menuDecl ?: ActionMenu()
        menuFrame.clearItems()
        val frame = menuFrame

        menu.items.forEach { entry ->
            val menuEntry = entry.actionOptions
            // An id of 0 hides the menu and runs the action directly. Any other id goes
            // through ConfirmDialogAction first.
            val onClick: Runnable = when (menuEntry.id) {
                0 -> HideMenuThenRun(menuFrame, menuEntry.onClick)
                else -> ConfirmDialogAction(
                    menuFrame,
                    menuEntry.title,
                    menuEntry.subtitle,
                    menuEntry.id,
                    menuEntry.onClick
                )
            }
            // Every entry becomes one row in the frame, holding a TextMenuEntry with the entry's
            // title. Tapping the row runs the onClick chosen above.
            val textItem = TextMenuEntry(frame.context)
            textItem.label.setText(menuEntry.title)
            val item = frame.addItem().buildRow()
            item.setClickAction(onClick)
            item.addItem(textItem)
        }

        // Runs after toolbarState is replaced, so the action list and the dots button come from
        // the new config.
        updateToolbarActions(toolbarState?.toolbarActions)

        updateMenuIcon()
        updateProfileButtons()

        // Reads the current call status once. Later changes arrive through CallingStateCollector.
        updateCallButton(webRtcController.callStatus.value.isActive())
    }

    /**
     * The button shows only when a call is active and the fullscreen layout is in use. In the
     * static layout it stays hidden.
     */
    fun updateCallButton(show: Boolean) {
        (fullscreenBinding?.callButton ?: staticBinding?.callButton)?.apply {
            visibility = if (show && fullscreen) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * On each ACTION_DOWN, unless the current fragment is a TouchHandlingFragment, a press outside
     * every fragment-listed view and every EditText hides the keyboard 250 ms later and is also
     * handed to the fragment's dispatchTouchEvent. The event then always continues through normal
     * dispatch, so a tap on a plain button both closes the keyboard and clicks the button.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN && currentFragment !is TouchHandlingFragment) {

            val rootView: ViewGroup? = findViewById(android.R.id.content)
            // Rounded to whole pixels for comparison with the integer Rect from
            // getGlobalVisibleRect.
            val clickedX = ev.x.roundToInt()
            val clickedY = ev.y.roundToInt()

            if (rootView != null && !isInsideVisibleViews(rootView, clickedX, clickedY)) {
                rootView.postDelayed({ hideKeyboard() }, 250)
                currentFragment?.dispatchTouchEvent(ev)
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Anything but a true offlineState counts as online, including null before the first value.
     * When the config asks for the connection viewport, the viewport replaces the small connection
     * view while offline; otherwise the small view shows while offline and the viewport stays
     * hidden. The remove-profile widget's cancel button is enabled only while online.
     */
    fun updateProfileButtons() {
        val hasProfile = viewModel.offlineState.value != true
        if (toolbarState?.noInternetConnectionViewport == true) {
            val visibilityModelSelectionView =
                connectionViewport.visibility == View.VISIBLE
            (fullscreenBinding?.connectionLayout ?: staticBinding?.connectionLayout)!!
                .connectionView.visibility = View.GONE
            connectionViewport.visibility = if (hasProfile) View.GONE else View.VISIBLE
            // Example: the viewport is visible and offlineState turns false, so the viewport hides
            // and onToolbarReady runs once. If the viewport was already hidden, nothing is called.
            if (visibilityModelSelectionView && hasProfile) {
                currentFragment?.onToolbarReady()
            }
        } else {
            (fullscreenBinding?.connectionLayout ?: staticBinding?.connectionLayout)!!
                .connectionView.visibility = if (hasProfile) View.GONE else View.VISIBLE
            connectionViewport.visibility = View.GONE
        }
        removeProfileWidget.setOnEnabledCancelRemoveButton(hasProfile)
    }

    /**
     * The first matching case wins, so a top-level section shows the menu icon even when the
     * config sets backAsClose.
     */
    fun updateMenuIcon() {
        when {
            shouldShowMenuIcon -> menuOrBackView.setImageResource(R.drawable.icn_sm_toolbar_menu)
            toolbarState?.backAsClose == true -> menuOrBackView.setImageResource(R.drawable.icn_sm_toolbar_close)
            else -> menuOrBackView.setImageResource(R.drawable.icn_sm_toolbar_arrow_back)
        }
    }

    /**
     * Back is handled by the first step that applies: close the open menu frame, close the start
     * drawer, let the fragment consume it, remove the content fragment when the back stack is not
     * empty, pop the stack when the container is empty, or else fall back to the default behavior.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {

        val menuIsOpened = menuFrame.visibility != View.GONE
        if (menuIsOpened) {
            menuFrame.setMenuVisible(false)
            return
        }

        val fragment = currentFragment

        val hasOpenedDrawer = drawerLayout.isDrawerOpen(Gravity.START)
        if (hasOpenedDrawer) {
            drawerLayout.closeDrawer(Gravity.START)
            return
        } else {
            if (fragment != null && fragment.handleBackPressed()) {
                return
            } else {
                if (supportFragmentManager.backStackEntryCount > 0) {
                    val currentFragment =
                        supportFragmentManager.findFragmentById(R.id.appContentLayout)
                    // The content fragment is removed in its own transaction rather than by
                    // popping, and the back stack entry itself is not popped here.
                    // FragmentRemovedCallback runs once the removal is committed.
                    if (currentFragment != null) {
                        supportFragmentManager.beginTransaction()
                            .remove(currentFragment)
                            .runOnCommit(FragmentRemovedCallback(this))
                            .commit()
                        return
                    }
                    supportFragmentManager.popBackStack()
                    return
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // After recreation, super.onCreate has already restored the content fragment, so its type
        // decides; on a fresh start FULLSCREEN_EXTRA decides, with false as the default. For
        // example, a restored FullscreenFragment gives the fullscreen layout even if the intent
        // asked for the static one.
        fullscreen = if (currentFragment != null) {
            currentFragment is FullscreenFragment
        } else {

            intent.getBooleanExtra("FULLSCREEN_EXTRA", false)
        }

        // Inflated without a parent. The required children are looked up one by one below and
        // assembled into the binding for the chosen layout.
        val view = layoutInflater.inflate(
            if (fullscreen) R.layout.activity_app_fullscreen else R.layout.activity_app_static,
            null,
            false
        )
        // Every listed view is required; a missing one fails with its resource name.
        val requireView = { id: Int ->
            ViewBindings.findChildViewById<View>(view, id) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }
        // Looked up only so that an absent view throws here; the reference itself is not kept, and
        // the same holds for navigationLayout below.
        requireView(R.id.appContentLayout)
        val calling = requireView(R.id.callingView) as CallingView
        val callButton = requireView(R.id.callingViewStatusBar) as FrameLayout
        val connectionView = requireView(R.id.connectionLayout) as ConnectionLostView
        val viewport = requireView(R.id.connectionViewportLayout) as FrameLayout
        val drawer = requireView(R.id.drawerLayout) as DrawerLayout
        val progress = requireView(R.id.loadingOverlayPopView) as PopProgressWidget
        val header = requireView(R.id.loadingOverlayView) as FrameLayout
        val frame = requireView(R.id.menuFrame) as TaborMenuFrame
        requireView(R.id.navigationLayout)
        val overlay = requireView(R.id.overlayLayout) as FrameLayout
        val removeProfile = requireView(R.id.removeProfileView) as RemoveProfileWidget
        val actions = requireView(R.id.toolBarActions) as LinearLayout
        val content = requireView(R.id.toolBarContent) as FrameLayout
        val menuOrBack = requireView(R.id.toolBarMenuOrBackView) as ImageView
        val bottomContent = requireView(R.id.toolbarBottomContent) as FrameLayout
        val toolbarLayout = requireView(R.id.toolbarLayout) as FrameLayout
        val statusBar = requireView(R.id.toolbarStatusBar) as FrameLayout

        // The content view is set before the insets listener is attached and insets are requested,
        // so the listener sees the first insets pass. Only the fullscreen layout switches to
        // edge-to-edge with transparent dark system bars.
        if (fullscreen) {
            fullscreenBinding = FullscreenLayoutBinding(
                view as FrameLayout, calling, callButton,
                ConnectionLayoutBinding(connectionView, connectionView),
                ConnectionViewportBinding(viewport, viewport),
                drawer, progress, header, frame, overlay, removeProfile, actions,
                content, menuOrBack, bottomContent, toolbarLayout, statusBar
            )
            setContentView((fullscreenBinding as FullscreenLayoutBinding).root)
            ViewCompat.setOnApplyWindowInsetsListener(
                (fullscreenBinding as FullscreenLayoutBinding).root,
                ApplicationInsetsListener(
                    this
                )
            )
            enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT))
            (fullscreenBinding as FullscreenLayoutBinding).root.requestApplyInsets()
        } else {
            staticBinding = StaticLayoutBinding(
                view as FrameLayout, calling, callButton,
                ConnectionLayoutBinding(connectionView, connectionView),
                ConnectionViewportBinding(viewport, viewport),
                drawer, progress, header, frame, overlay, removeProfile, actions,
                content, menuOrBack, bottomContent, toolbarLayout, statusBar
            )
            setContentView((staticBinding as StaticLayoutBinding).root)
            ViewCompat.setOnApplyWindowInsetsListener(
                (staticBinding as StaticLayoutBinding).root,
                StatusBarInsetsListener(
                    this
                )
            )
            (staticBinding as StaticLayoutBinding).root.requestApplyInsets()
        }

        // UiUpdateObserver is called before each draw of the content view tree.
        findViewById<View>(android.R.id.content).viewTreeObserver
            .addOnPreDrawListener(UiUpdateObserver(this))

        // Scoped to the activity, so the same ApplicationViewModel survives configuration changes.
        viewModel = ViewModelProvider(this)[ApplicationViewModel::class]

        counterLiveData[CounterType.MessagesCount] = viewModel.counter(CounterType.MessagesCount)
        counterLiveData[CounterType.GuestCount] = viewModel.counter(CounterType.GuestCount)

        counterLiveData[CounterType.FriendsCount] = viewModel.counter(CounterType.FriendsCount)
        counterLiveData[CounterType.EventCount] = viewModel.counter(CounterType.EventCount)
        counterLiveData[CounterType.SystemEventCount] = viewModel.counter(CounterType.SystemEventCount)
        counterLiveData[CounterType.SympathyNewYouLikedCount] = viewModel.counter(CounterType.SympathyNewYouLikedCount)
        counterLiveData[CounterType.MaleOnlineUsersCount] = viewModel.counter(CounterType.MaleOnlineUsersCount)
        counterLiveData[CounterType.FemaleOnlineUsersCount] = viewModel.counter(CounterType.FemaleOnlineUsersCount)
        counterLiveData[CounterType.GiftCount] = viewModel.counter(CounterType.GiftCount)

        // On a fresh start the content fragment comes from the intent. After recreation the
        // fragment manager has restored it, so only its toolbar is rebuilt, once the fragment
        // reaches the started state.
        if (savedInstanceState == null) {

            try {
                if (intent.hasExtra("FRAGMENT_CLASS_EXTRA")) {
                    // The class needs a public no-argument constructor and must extend
                    // ApplicationFragment. Any failure is printed and ignored, leaving the content empty.
                    val fragment = (intent.getSerializableExtra("FRAGMENT_CLASS_EXTRA") as Class<*>)
                        .newInstance() as ApplicationFragment
                    if (intent.hasExtra("FRAGMENT_BUNDLE_EXTRA")) {
                        fragment.arguments = intent.getBundleExtra("FRAGMENT_BUNDLE_EXTRA")
                    }
                    // Fragment transactions wait until the activity has resumed.
                    if (!resumed) {
                        pendingActions.add {
                            openFragment(
                                fragment
                            )
                        }
                    } else {
                        openFragment(fragment)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            currentFragment?.let {
                it.lifecycleScope.launchWhenStarted {
                    setToolbarFragment(it)
                }
            }
        }

        menuOrBackView.setOnClickListener(MenuOrBackClickListener(this))

        viewModel.refreshEvent.observe(this, UiUpdateObserver(this, 0))

        viewModel.profileRemoved.observe(
            this,
            ActivityLiveDataObserver(this, 0)
        )

        viewModel.offlineState.observe(
            this,
            StateObserver(this)
        )

        viewModel.errorEvent.observe(this, EventsObserver(this))

        // Cancelling the profile removal triggers a new fetch of the profile status.
        removeProfileWidget.setOnCancelRemovingClicked { viewModel.fetchProfileStatus() }

        // Registered non-recursively, so only fragments of this manager are reported, not their
        // children. Each ApplicationFragment resume refreshes the menu icon and rebuilds the
        // toolbar from that fragment.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                    super.onFragmentResumed(fm, f)
                    if (f is ApplicationFragment) {
                        updateMenuIcon()
                        setToolbarFragment(f)
                        lastResumed = DateTime(DateTime.now().millis + 150)
                    }
                }
            }, false
        )

        // The opened flag makes the keyboard hiding run once per open, on the first slide with a
        // positive offset or on full open, whichever comes first, and the flag is reset on close.
        // The profile is refreshed on every full open.
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                if (slideOffset > 0) {
                    onDrawerOpenOrScroll()
                }
            }

            override fun onDrawerOpened(drawerView: View) {
                onDrawerOpenOrScroll()

                viewModel.refreshProfile()

            }

            override fun onDrawerClosed(drawerView: View) {
                opened = false
            }

            private var opened = false

            private fun onDrawerOpenOrScroll() {
                if (!opened) {

                    this@ApplicationActivity.hideKeyboard()

                    opened = true

                    WindowInsetsControllerCompat(
                        window,
                        drawerLayout
                    ).hide(WindowInsetsCompat.Type.ime())
                }
            }
        })

        // Widen the edge area from which the drawer can be dragged open.
        try {
            // Reads the drawer's private left ViewDragHelper through reflection and scales its
            // edge size by 1.5, truncating toward zero, so an edge of 20 px becomes 30 and one of
            // 25 px becomes 37. If a field is not found, the exception is printed and the default
            // edge stays.
            val dragger =
                DrawerLayout::class.java.getDeclaredField("mLeftDragger").apply { isAccessible = true }
                    .get(drawerLayout) as ViewDragHelper

            val edgeSize =
                ViewDragHelper::class.java.getDeclaredField("mEdgeSize").apply { isAccessible = true }

            edgeSize.setInt(dragger, (edgeSize.getInt(dragger) * 1.5).toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        callingView.setOnClickListener(CallingViewClickListener(this))
        // Each collector runs in its own coroutine for as long as the activity's lifecycleScope
        // lives, including while the activity is stopped.
        lifecycleScope.launch { CallingStateObserver(this@ApplicationActivity).run() }
        lifecycleScope.launch { CallingNameObserver(this@ApplicationActivity).run() }
        lifecycleScope.launch { CallingPopupIntervalObserver(this@ApplicationActivity).run() }

        // Added only on a fresh start; after recreation the restored menu fragment stays in
        // navigationLayout.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.navigationLayout, MainMenuFragment(), null).commit()
        }
    }

    /**
     * Undoes onResume and onPostResume. The client callbacks are unregistered, later
     * runWhenResumed calls are queued again, and the view model stops observing until the next
     * onResume.
     */
    override fun onPause() {
        super.onPause()

        coreClient.unregisterCallbacks(this)

        resumed = false

        viewModel.stopObserving()
    }

    /**
     * resumed is set before draining, so a queued action that calls runWhenResumed runs at once
     * instead of adding to the list being iterated.
     */
    override fun onPostResume() {
        super.onPostResume()

        resumed = true

        pendingActions.forEach { it.invoke() }
        pendingActions.clear()
    }

    override fun onResume() {
        super.onResume()

        viewModel.startObserving()
    }

    /**
     * The action always runs at once. When the start drawer is open, runAndCloseDrawerCoroutine is
     * also launched in lifecycleScope afterwards.
     */
    override fun runClosingDrawer(action: PendingAction) {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            action.invoke()
            lifecycleScope.launch { runAndCloseDrawerCoroutine(this@ApplicationActivity) }
        } else {
            action.invoke()
        }
    }

    /**
     * Returns the drawer of whichever binding is set.
     */
    override fun drawer(): DrawerLayout? {
        return drawerLayout
    }
}
