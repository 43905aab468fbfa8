/*
 * Base for the main screens: it builds a shared shell of toolbar, side drawer, menu frame and
 * calling bar, and places each subclass layout inside the content frame. onCreate finds the views,
 * adds four hidden toolbar buttons, and wires up listeners and call-state coroutines. onResume
 * fills the counters, refreshes profile and indicators, and subscribes to message events, profile
 * updates and counter changes; onPause removes each of these again. Badge views are kept in
 * countersViews by CounterType. Subclasses react by overriding onProfileUpdated, which onResume
 * and onProfileLoaded call with ownProfile().
 */
package app.main

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import actions.PendingAction
import application.DrawerNavigator
import app.eventbus.EventBus
import ru.dalmenix.search2.services.eventfulness.events.Event
import ru.dalmenix.search2.services.eventfulness.events.NewMessageEvent
import app.links.LazyService
import app.links.TimeTracker
import app.menubar.MainMenuFragment
import app.menuframe.IconRenderer
import services.hideKeyboard
import app.transition.TransitionManager
import app.ui4.EdgeToEdgeActivity
import app.ui4.InsetsAwareScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.MenuFrameMainToolbarListener
import ru.dalmenix.search2.activities.call.WebRtcController
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.profiles.GetProfileForMenuCommand
import ru.dalmenix.search2.dao.CounterRepository
import ru.dalmenix.search2.dao.CurrentProfileProvider
import ru.dalmenix.search2.dao.ProfileDao
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.repositories.CountersRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.utils.utils.MultiHash
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.widgets.CallingView
import ru.dalmenix.search2.widgets.Counterable
import ru.dalmenix.search2.widgets.MainToolbar
import ru.dalmenix.search2.widgets.TabLayoutViewPager
import ru.dalmenix.search2.widgets.TaborActionButton
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame

abstract class MainBaseActivity : EdgeToEdgeActivity(), ProfileDao.ProfileCallback, DrawerNavigator, InsetsAwareScreen {
    /**
     * onCreate derives screenSession from this, keyed by the simple class name of the subclass.
     */
    val sessionManager = ServiceLocator.getService(TimeTracker::class.java)
    /**
     * Set in onCreate. refreshProfileAndCounters reads it, so that call must come after onCreate.
     */
    lateinit var screenSession: TimeTracker.TimeTrackerGroup
    val countersNotifier = ServiceLocator.getService(EventBus::class.java)
    /**
     * onResume registers this activity here under its own profile id, and onPause removes it from
     * both listeners and profileIds.
     */
    val subscriptions = ServiceLocator.getService(ProfileDao::class.java)
    val counters = ServiceLocator.getService(CounterRepository::class.java)
    val statsRepository = ServiceLocator.getService(CountersRepository::class.java)
    val callService = ServiceLocator.getService(TransitionManager::class.java)
    lateinit var toolbar: MainToolbar
    lateinit var drawerLayout: DrawerLayout
    lateinit var contentFrame: FrameLayout
    lateinit var menuFrame: TaborMenuFrame
    lateinit var descButton: TaborActionButton
    lateinit var systemMessageButton: TaborActionButton
    lateinit var messagesButton: TaborActionButton
    lateinit var callingView: CallingView
    /**
     * Maps each CounterType to every badge view that shows it. A type can have several views, and
     * a type with none is a no-op in updateCounter.
     */
    val countersViews = MultiHash<CounterType, Counterable>()

    /**
     * Refreshes only the messages badge, and only on NewMessageEvent; all other events are
     * ignored.
     */
    val messagesListener: EventBus.EventListener2 = object : EventBus.EventListener2 {
        override fun onEvent(event: Event) {
            if (event is NewMessageEvent) {
                messagesButton.setCount(counters.getCounter(CounterType.MessagesCount))
            }
        }
    }
    /**
     * Added to the counter repository in onResume and removed in onPause.
     */
    val resumeListener = CounterTypeListener(this)

    open fun onProfileUpdated(profile: ProfileData) {}
    open fun onMainReady() {}

    /**
     * The signed-in user's cached profile; a blank profile with id 0 before sign-in.
     */
    fun ownProfile(): ProfileData = ServiceLocator.getService(CurrentProfileProvider::class.java).loadCurrentProfile()

    // Hides the toolbar shadow when the first nested child brings its own tab strip
    fun hideToolbarShadow(container: ViewGroup) {
        if (container.childCount > 0) {
            val child = container.getChildAt(0)
            // The match is on the exact class, so a subclass of a listed type doesn't count.
            // Example: contentFrame > LinearLayout > TabLayoutViewPager hides the shadow on the
            // second recursive call. Only the first child at each level is checked.
            if (ignoredViewTypes.contains(child.javaClass)) {
                findViewById<View>(R.id.toolbar_shadow).visibility = View.GONE
                return
            }
            // A first child that is not a ViewGroup ends the search and leaves the shadow as it
            // is. This class never shows the shadow again once it is hidden.
            if (container.getChildAt(0) is ViewGroup) {
                hideToolbarShadow(container.getChildAt(0) as ViewGroup)
            }
        }
    }

    fun refreshProfileAndCounters() {
        // The indicators request is skipped while isWithin reports the tag inside the 5-minute
        // window (5 * 60 * 1000 = 300000 ms). The entry is recorded before the request is sent.
        if (!screenSession.isWithin(5 * 60 * 1000L, "MAIN_TOTAL_COUNTERS_DELTA_TAG")) {
            screenSession.recordEntry("MAIN_TOTAL_COUNTERS_DELTA_TAG")
            statsRepository.requestIndicators(true, true, LoadCallback(this))
        }
        // The menu profile is requested on every call, unlike the throttled indicators.
        ServiceLocator.getService(CoreTaborClient::class.java).request(
            this,
            GetProfileForMenuCommand(ownProfile().id),
            SuccessCallback(this),
        )
    }

    /**
     * onCreate gives views only to SystemEventCount and MessagesCount, so the other four types
     * update nothing unless views are put into countersViews under them.
     */
    fun updateCounters() {
        updateCounter(CounterType.GuestCount)
        updateCounter(CounterType.SympathyNewYouLikedCount)
        updateCounter(CounterType.EventCount)
        updateCounter(CounterType.SystemEventCount)
        updateCounter(CounterType.FriendsCount)
        updateCounter(CounterType.MessagesCount)
    }

    fun updateCounter(counterType: CounterType) {
        // Every view of the type gets the same current value from the repository.
        for (v in countersViews.get(counterType).orEmpty()) {
            v.setCount(counters.getCounter(counterType))
        }
    }

    /**
     * Ignores the loaded profile argument and passes the cached ownProfile() instead. It is final,
     * so subclasses react in onProfileUpdated.
     */
    final override fun onProfileLoaded(profile: ProfileData) {
        onProfileUpdated(ownProfile())
    }

    /**
     * Back closes an open left drawer first. The default back handling runs only when the drawer
     * is closed.
     */
    final override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls super directly because this class's setContentView adds into contentFrame, which
        // is still unset here and would throw.
        super.setContentView(R.layout.core_main_activity)
        contentFrame = findViewById<FrameLayout>(R.id.main_content_frame)
        toolbar = findViewById<MainToolbar>(R.id.main_toolbar)
        drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        menuFrame = findViewById<TaborMenuFrame>(R.id.menu_frame)
        callingView = findViewById<CallingView>(R.id.callingView)
        screenSession = sessionManager.groupTracker(javaClass.simpleName)

        // Insets go to the drawer's parent. requestApplyInsets asks for a new dispatch so the
        // newly set InsetsListener receives them.
        val content: View = drawerLayout.getParent() as View
        ViewCompat.setOnApplyWindowInsetsListener(
            content,
            InsetsListener(this),
        )
        content.requestApplyInsets()

        toolbar.setOnMenuButtonClickedListener(ToolbarMenuListener())
        // All four toolbar buttons start hidden. The search button is kept only as a local.
        descButton =
            toolbar.addActionButton(R.drawable.icn_sm_navigation_desc, R.dimen.main_toolbar_button_size)
        descButton.visibility = View.GONE
        val searchButton: TaborActionButton =
            toolbar.addActionButton(R.drawable.tabor_ic_search, R.dimen.main_toolbar_button_size)
        searchButton.visibility = View.GONE
        systemMessageButton = toolbar.addActionButton(
            R.drawable.icn_sm_navigation_system_message,
            R.dimen.main_toolbar_button_size,
        )
        systemMessageButton.visibility = View.GONE
        messagesButton = toolbar.addActionButton(
            R.drawable.icn_sm_toolbar_message,
            R.dimen.main_toolbar_messages_button_size,
        )
        messagesButton.visibility = View.GONE
        // These two buttons are the only badges registered here, so updateCounter reaches them for
        // SystemEventCount and MessagesCount.
        countersViews.put(CounterType.SystemEventCount, systemMessageButton)
        countersViews.put(CounterType.MessagesCount, messagesButton)

        toolbar.setOnPopupMenuActionListener(MenuFrameMainToolbarListener(menuFrame))
        // Both badge buttons close the left drawer before running their own click action.
        systemMessageButton.setOnClickListener(DrawerCloseClickListener(FirstClickListener(this)))
        messagesButton.setOnClickListener(DrawerCloseClickListener(SecondClickListener(this)))
        descButton.setOnClickListener(SubmitClickListener(this))

        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Any drawer movement hides the soft keyboard.
                this@MainBaseActivity.hideKeyboard()
            }

            override fun onDrawerOpened(drawerView: View) {}
            override fun onDrawerClosed(drawerView: View) {
                // Each time the drawer closes, the profiles repository's updateVelsaVik is called.
                ServiceLocator.getService(ProfilesRepository::class.java).updateVelsaVik()
            }

            override fun onDrawerStateChanged(newState: Int) {}
        })

        menuFrame.setOnChangeListener(IconRenderer(this))
        // These three lazy handles are shared by the calling-bar click and the call coroutines
        // below.
        val profilesService = LazyService(ProfilesRepository::class.java)
        val webRtcService = LazyService(WebRtcController::class.java)
        val transitionService = LazyService(TransitionManager::class.java)
        callingView.setOnClickListener(PaymentClickListener(webRtcService, this, transitionService))

        // Shows the calling bar only while a call is active and the screen is resumed
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The service is looked up again each time the block restarts. collectLatest
                // cancels the handling of an older status when a newer one arrives.
                ServiceLocator.getService(webRtcService.serviceClass).callStatus.collectLatest {
                    callingView.setVisibility(if (it.isActive()) View.VISIBLE else View.GONE)
                }
            }
        }

        lifecycleScope.launch {
            bindCallUpdates(this@MainBaseActivity, webRtcService, profilesService, callingView)
        }

        lifecycleScope.launch {
            bindCallingView(webRtcService, this@MainBaseActivity, callingView)
        }

        // The menu fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding it again would stack a second copy.
        val inMenuFragment = savedInstanceState == null
        if (inMenuFragment) {
            val menuFragment = MainMenuFragment()
            getSupportFragmentManager().beginTransaction()
                .add(R.id.menuFrameView, menuFragment, null)
                .commit()
        }
    }

    override fun onPause() {
        super.onPause()
        // The screen is kept on only while resumed. Each step here undoes a registration made in
        // onResume.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        countersNotifier.listeners.remove(messagesListener)
        subscriptions.listeners.remove(this)
        subscriptions.profileIds.remove(this)
        counters.listeners.remove(resumeListener)
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Badges and the subclass profile hook are filled from cached data before the network
        // refresh starts.
        updateCounters()
        onProfileUpdated(ownProfile())
        refreshProfileAndCounters()
        countersNotifier.register(messagesListener)
        val id = ownProfile().id
        // Registers under the profile id current at resume time, so a profile change while paused
        // is picked up on the next resume.
        subscriptions.listeners.put(this, id)
        counters.listeners.add(resumeListener)
    }

    /**
     * The action always runs before the drawer closes. If the drawer is open, the close is posted
     * 80 ms later on the drawer view.
     */
    final override fun runClosingDrawer(r: PendingAction) {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            r.invoke()
            drawerLayout.postDelayed(CloseDrawerRunnable(this), 80)
        } else {
            r.invoke()
        }
    }

    final override fun drawer(): DrawerLayout = drawerLayout

    /**
     * Each call appends another child to contentFrame rather than replacing one, and the shadow
     * check runs again over the whole frame.
     */
    final override fun setContentView(layout: Int) {
        val v = layoutInflater.inflate(layout, null)
        contentFrame.addView(v)
        hideToolbarShadow(contentFrame)
    }

    override fun setContentView(view: View?) {
        contentFrame.addView(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        hideToolbarShadow(contentFrame)
    }

    /**
     * Always closes the left drawer before delegating, even if it is already closed.
     */
    inner class DrawerCloseClickListener(private val clickListener: View.OnClickListener) :
        View.OnClickListener {
        override fun onClick(view: View) {
            drawerLayout.closeDrawer(Gravity.LEFT)
            clickListener.onClick(view)
        }
    }

    // Closes an open drawer; otherwise goes back when the button is a back button, or opens the
    // drawer.
    inner class ToolbarMenuListener : MainToolbar.OnMenuButtonClickedListener {
        override fun onMenuButtonClicked(mainMenu: MainToolbar, asBack: Boolean) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT)
            } else if (asBack) {
                // Pops a fragment if one is on the back stack; otherwise it finishes the activity.
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                } else {
                    finish()
                }
            } else {
                drawerLayout.openDrawer(Gravity.LEFT)
            }
        }
    }

    companion object {
        /**
         * Holds the classes that hide the toolbar shadow when found as a first child. It is shared
         * by all instances and seeded only with TabLayoutViewPager.
         */
        val ignoredViewTypes: MutableList<Class<*>> = ArrayList<Class<*>>()

        init {
            ignoredViewTypes.add(TabLayoutViewPager::class.java)
        }
    }
}
