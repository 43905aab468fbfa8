/*
 * Wraps a subclass's screen in a drawer layout that holds a toolbar, a side menu and a calling
 * view, and keeps the toolbar badge counts and the user's own profile up to date. onCreate
 * inflates the drawer layout, adds four hidden toolbar action buttons and maps two of them to
 * counter types in counterButtons. It also installs the drawer, toolbar and menu-frame listeners.
 * onResume refreshes counters and the profile, then registers with the event bus, the profile
 * store and the counter store; onPause removes those three registrations again. Subclasses supply
 * content through the setContentView overrides and react through onProfileLoaded and
 * onPrimaryAction.
 */
package app.call.view;

import app.eventbus.EventBus;

import app.delegates.TimeTrackerFactory;
import app.data.CounterRepository;
import app.data.ProfileDao;
import app.fragment.DeferredRunner;
import app.messages.MenuOpenNotifier;
import ru.dalmenix.search2.repositories.CountersRepository;
import ru.dalmenix.search2.widgets.Counterable;
import services.KeyboardKt;
import app.services.ScreenNavigator;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import app.revanced.extension.all.misc.screenshot.removerestriction.RemoveScreenshotRestrictionPatch;

import app.menubar.MainMenuFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import resources.ColorIds;
import resources.LayoutRes2;
import resources.ResourceIds;
import resources.ResourceIds2;

import app.ui4.EdgeToEdgeActivity;
import ru.dalmenix.search2.MenuFrameMainToolbarListener;
import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.commands.profiles.GetProfileForMenuCommand;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.CounterType;
import ru.dalmenix.search2.utils.utils.MultiHash;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.widgets.CallingView;
import ru.dalmenix.search2.widgets.MainToolbar;
import ru.dalmenix.search2.widgets.TabLayoutViewPager;
import ru.dalmenix.search2.widgets.TaborActionButton;
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame;

import ru.dalmenix.search2.services.eventfulness.events.Event;
import ru.dalmenix.search2.services.eventfulness.events.NewMessageEvent;

public abstract class BaseDrawerActivity extends EdgeToEdgeActivity
        implements ProfileDao.ProfileListener, DeferredRunner {

    /**
     * Classes that make hideNestedBanner hide the banner when they appear as a first child in the
     * content tree. The static block fills it once, with TabLayoutViewPager.
     */
    private static List<Class<?>> ignoredViewClasses = new ArrayList<>();

    protected TaborActionButton secondActionButton;
    protected TaborActionButton systemEventButton;
    protected TaborActionButton messagesButton;
    protected TaborActionButton primaryActionButton;

    private FrameLayout contentFrame;
    private MainToolbar toolbar;
    private DrawerLayout drawerLayout;
    private TaborMenuFrame menuFrame;

    private CallingView callingView;

    /**
     * Time tracker grouped by the activity's simple class name. It is created in onCreate and is
     * null before then, so refreshCountersIfStale needs onCreate to have run.
     */
    private TimeTrackerFactory.TimeTracker throttle;

    /**
     * These services are looked up from ServiceLocator while the instance is being constructed,
     * before onCreate runs.
     */
    private final TimeTrackerFactory throttleRegistry =
            ServiceLocator.getService(TimeTrackerFactory.class);
    private final EventBus eventBus =
            ServiceLocator.getService(EventBus.class);
    private final ProfileDao profileRepository =
            ServiceLocator.getService(ProfileDao.class);
    private final CounterRepository counterService =
            ServiceLocator.getService(CounterRepository.class);
    private final CountersRepository friendsRepository =
            ServiceLocator.getService(CountersRepository.class);
    private final ScreenNavigator navigator =
            ServiceLocator.getService(ScreenNavigator.class);

    /**
     * Maps a counter type to the widgets that show it, and one key can hold several widgets.
     * onCreate only registers SystemEventCount and MessagesCount, so refreshCounter finds no
     * widgets for the other four types that refreshAllCounters passes.
     */
    private final MultiHash<CounterType, Counterable> counterButtons = new MultiHash<>();

    static {
        BaseDrawerActivity.ignoredViewClasses.add(TabLayoutViewPager.class);
    }

    /**
     * A new-message event rereads the messages count.
     */
    private final EventBus.Listener accountListener = new EventBus.Listener() {
        @Override
        public void onEvent(@NonNull Event event) {
            if (event instanceof NewMessageEvent) {
                // Reads the count directly instead of going through refreshCounter, so only
                // messagesButton changes on a new message.
                messagesButton.setCount(counterService.readCounter(CounterType.MessagesCount));
            }
        }
    };

    /**
     * Kept in a field so that onPause can remove the same object that onResume added; a new method
     * reference would be a different instance.
     */
    private CounterRepository.CounterListener counterListener = this::onCounterChanged;

    /**
     * Ignores the count it is given and rereads the value from counterService through
     * refreshCounter.
     */
    private void onCounterChanged(CounterType counterType, int count) {
        refreshCounter(counterType);
    }

    private void openSystemEvents(View v) {
        navigator.openEvents(this);
    }

    private void openMessages(View v) {
        navigator.openMessages(this);
    }

    private void onPrimaryButtonClicked(View v) {
        onPrimaryAction();
    }

    /**
     * Shows the popup-menu action only while the frame's action layout has children: with 0
     * children it is hidden, with 2 it is shown.
     */
    private void onMenuFrameChanged(TaborMenuFrame menuFrame) {
        if (menuFrame.actionLayout.getChildCount() != 0) {
            getToolbar().showPopupMenuToolbarAction();
        } else {
            getToolbar().hidePopupMenuToolbarAction();
        }
    }

    /**
     * Final, so subclasses see profile changes only through onProfileLoaded, which refreshProfile
     * calls with the stored own profile.
     */
    @Override
    public final void onProfileUpdated(ProfileDao storage, ProfileData profileData) {
        refreshProfile();
    }

    private void refreshProfile() {
        onProfileLoaded(getOwnProfile());
    }

    /**
     * Follows only the chain of first children. At each level it compares the exact class of child
     * 0 with ignoredViewClasses and hides the banner on a match; otherwise it descends into child
     * 0 when that child is a ViewGroup. Later siblings are never checked, and an empty group ends
     * the walk.
     */
    private void hideNestedBanner(ViewGroup viewGroup) {
        if (viewGroup.getChildCount() > 0) {
            if (BaseDrawerActivity.ignoredViewClasses.contains(viewGroup.getChildAt(0).getClass())) {
                findViewById(ResourceIds2.banner).setVisibility(View.GONE);
            } else if (viewGroup.getChildAt(0) instanceof ViewGroup) {
                hideNestedBanner((ViewGroup) viewGroup.getChildAt(0));
            }
        }
    }

    private void loadProfileMenu() {
        // Requests menu data for the current profile id. On success it rereads the stored profile
        // and hands it to onProfileLoaded; the failure path is left to DefaultCallback.
        executeCommand(new GetProfileForMenuCommand(getOwnProfile().id), false, new CoreTaborClient.DefaultCallback() {
            @Override
            public void onSuccess() {
                refreshProfile();
            }
        });
    }

    private void refreshAllCounters() {
        refreshCounter(CounterType.GuestCount);
        refreshCounter(CounterType.SympathyNewYouLikedCount);
        refreshCounter(CounterType.EventCount);
        refreshCounter(CounterType.SystemEventCount);
        refreshCounter(CounterType.FriendsCount);
        refreshCounter(CounterType.MessagesCount);
    }

    private void refreshCounter(CounterType key) {
        List<Counterable> refreshers = counterButtons.get(key);
        if (refreshers != null) {
            for (Counterable refresher : refreshers) {
                // Each widget mapped to the key gets the repository's current value. A key with no
                // mapping returns null here and is skipped.
                refresher.setCount(counterService.readCounter(key));
            }
        }
    }

    private ProfileData getOwnProfile() {
        // Resolved on every call, so it returns whatever the provider holds now, for example after
        // loadProfileMenu has stored fresh data.
        return ServiceLocator.getService(ru.dalmenix.search2.dao.CurrentProfileProvider.class).loadCurrentProfile();
    }

    protected MainToolbar getToolbar() {
        return toolbar;
    }

    /**
     * Empty hook. It runs on resume, on each profile update and after a successful menu profile
     * load, so it can be called more than once per resume.
     */
    protected void onProfileLoaded(ProfileData profile) {
    }

    protected void hideFirstButton() {
        primaryActionButton.setVisibility(View.GONE);
    }

    /**
     * The "second" button here is messagesButton, not secondActionButton.
     */
    protected void hideSecondButton() {
        messagesButton.setVisibility(View.GONE);
    }

    protected void showFirstButton() {
        primaryActionButton.setVisibility(View.VISIBLE);
    }

    protected void showSecondButton() {
        messagesButton.setVisibility(View.VISIBLE);
    }

    /**
     * вызывается при нажатии на первую кнопку панели
     */
    protected void onPrimaryAction() {
    }

    public BaseDrawerActivity() {
        super();
    }

    protected void refreshCountersIfStale() {
        // Throttles to once per 5 * 60 * 1000 = 300000 ms per activity class. The tag is marked
        // before the request is sent, so a failed request also blocks another try until the
        // interval has passed.
        if (throttle.isWithinInterval("MAIN_TOTAL_COUNTERS_DELTA_TAG", 5 * 60 * 1000)) {
            return;
        }
        throttle.markNow("MAIN_TOTAL_COUNTERS_DELTA_TAG");

        // Success rereads every mapped counter from counterService; failure does nothing, and the
        // counters keep their last values.
        friendsRepository.requestIndicators(true, true, new CountersRepository.RefreshCallback() {
            @Override
            public void onSuccess() {
                refreshAllCounters();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Combines the throttled counter request with the profile menu load, which is not throttled,
     * so the profile reload is sent on every call.
     */
    public void refreshAll() {
        refreshCountersIfStale();
        loadProfileMenu();
    }

    @Override
    public void runWhenReady(Function0<Unit> callback) {
        // When the drawer is open, the callback waits until the close animation reaches
        // STATE_IDLE; otherwise it runs at once on the calling thread.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerStateChanged(int newState) {
                    if (newState == DrawerLayout.STATE_IDLE) {
                        // The listener removes itself before it invokes the callback, so the
                        // callback runs only once even if it changes the drawer state again.
                        drawerLayout.removeDrawerListener(this);
                        callback.invoke();
                    }
                }

                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {
                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {
                }
            });
        } else {
            callback.invoke();
        }
    }

    /**
     * Closes the drawer before passing the click on, so the wrapped action runs with the drawer
     * already closing.
     */
    private class DrawerClosingClickListener implements View.OnClickListener {
        private final View.OnClickListener clickListener;

        public DrawerClosingClickListener(final View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(final View v) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            clickListener.onClick(v);
        }
    }

    private class ToolbarMenuListener implements MainToolbar.OnMenuButtonClickedListener {
        @Override
        public void onMenuButtonClicked(final MainToolbar menuFragment, final boolean backButton) {
            // Checks in order: an open drawer is closed first; otherwise a back button pops the
            // fragment back stack, or finishes the activity when the stack is empty; otherwise the
            // drawer is opened.
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else if (backButton) {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
            } else {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open drawer and is consumed; only a back press with the
        // drawer closed reaches the default handling.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super.setContentView because this class's own overrides add into contentFrame,
        // which is still null until the lookups below.
        super.setContentView(LayoutRes2.drawerActivity);

        contentFrame = findViewById(ResourceIds2.contentFrame);
        toolbar = findViewById(ResourceIds2.toolbar);
        drawerLayout = findViewById(ResourceIds2.drawerLayout);
        menuFrame = findViewById(ResourceIds2.menuFrame);
        callingView = findViewById(ResourceIds2.callingView);

        throttle = throttleRegistry.forGroup(getClass().getSimpleName());
        toolbar.setOnMenuButtonClickedListener(new ToolbarMenuListener());
        // All four buttons start hidden. Subclasses show them again with showFirstButton and
        // showSecondButton, or through the protected fields.
        primaryActionButton = getToolbar().addActionButton(ResourceIds.primaryActionIcon);
        primaryActionButton.setVisibility(View.GONE);
        secondActionButton = getToolbar().addActionButton(ResourceIds.secondActionIcon);
        secondActionButton.setVisibility(View.GONE);
        systemEventButton = getToolbar().addActionButton(ResourceIds.systemEventIcon);
        systemEventButton.setVisibility(View.GONE);
        messagesButton = getToolbar().addColoredActionButton(ResourceIds.messagesIcon, ColorIds.messagesTint);
        messagesButton.setVisibility(View.GONE);

        counterButtons.put(CounterType.SystemEventCount, systemEventButton);
        counterButtons.put(CounterType.MessagesCount, messagesButton);

        getToolbar().setOnPopupMenuActionListener(new MenuFrameMainToolbarListener(menuFrame));
        // The system-event and messages buttons close the drawer before they navigate; the primary
        // button is not wrapped, so it leaves the drawer as it is.
        systemEventButton.setOnClickListener(new DrawerClosingClickListener(this::openSystemEvents));
        messagesButton.setOnClickListener(new DrawerClosingClickListener(this::openMessages));
        primaryActionButton.setOnClickListener(this::onPrimaryButtonClicked);
        // Sliding the drawer notifies shared services. Closing adds nothing beyond the default
        // listener.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Each time the drawer finishes opening, MenuOpenNotifier is told.
                ServiceLocator.getService(MenuOpenNotifier.class).onMenuOpened();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Runs for every slide frame, so the keyboard is hidden as soon as the drawer
                // starts moving in either direction.
                KeyboardKt.hideKeyboard(BaseDrawerActivity.this);
            }
        });
        menuFrame.setOnChangeListener(this::onMenuFrameChanged);

        CallingViewBinder.bind(this, callingView);

        // Only on the first creation; after recreation the fragment manager restores the menu
        // fragment, and a second replace would swap in a new instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(ResourceIds2.menuBarContainer, new MainMenuFragment()).commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Keep-screen-on applies only while the activity is resumed; onResume adds the flag and
        // this clears it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        eventBus.unregister(accountListener);
        profileRepository.removeListener(this);
        counterService.removeListener(counterListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Adds FLAG_KEEP_SCREEN_ON to the window through the helper, paired with clearFlags in
        // onPause.
        RemoveScreenshotRestrictionPatch.addFlags(getWindow(), WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The stored counters and profile are shown first; refreshAll may then request fresh data,
        // which comes back through the callbacks.
        refreshAllCounters();
        refreshProfile();
        refreshAll();

        // Registered after the refreshes and removed in onPause. The profile listener is keyed by
        // the own profile id as it is at resume time.
        eventBus.subscribe(accountListener);
        profileRepository.addProfileListener(getOwnProfile().id, this);
        counterService.addListener(counterListener);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflating without a parent drops the root's layout_ attributes. Each call appends
        // another view to contentFrame rather than replacing the existing one.
        View view = getLayoutInflater().inflate(layoutResID, null);
        contentFrame.addView(view);
        // Runs after the view is added, because the walk starts from contentFrame's first child.
        hideNestedBanner(contentFrame);
    }

    @Override
    public void setContentView(View view) {
        contentFrame.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        hideNestedBanner(contentFrame);
    }
}
