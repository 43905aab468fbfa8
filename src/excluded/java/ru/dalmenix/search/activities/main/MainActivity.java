/*
 * Provides the shared shell for main screens: it installs a layout with a toolbar, a left drawer
 * and a content frame, then sends subclasses' setContentView calls into that frame. Toolbar action
 * buttons are created hidden, and the counter-bearing ones are registered by CounterType.
 * Counter-change callbacks, event-bus events and the indicator request therefore all end in
 * updateCounterablesFor or setCount, which read CountersRepository. Listeners on the event bus,
 * profile repository and counters repository are added in onResume and removed in onPause, so
 * updates reach the screen only while it is resumed. Subclasses customise behaviour through the
 * protected show/hide methods and the empty onInformationExecute and onSetupProfile hooks.
 */
package ru.dalmenix.search.activities.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.quanotro.utils.MultiHash;
import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.CoreTaborClient;
import ru.dalmenix.client.commands.GetIndicatorsCommand;
import ru.dalmenix.client.commands.profiles.GetProfileForMenuCommand;
import ru.dalmenix.repositories.CountersRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.search.MenuFrameMainToolbarListener;
import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.CoreActivity;
import ru.dalmenix.search.services.TransitionManager;
import ru.dalmenix.search.services.VirtualKeyboard;
import ru.dalmenix.search.services.eventfulness.events.Event;
import ru.dalmenix.search.services.eventfulness.events.NewMessageEvent;
import ru.dalmenix.search.widgets.Counterable;
import ru.dalmenix.search.widgets.MainToolbar;
import ru.dalmenix.search.widgets.TabLayoutViewPager;
import ru.dalmenix.search2.widgets.TaborActionButton;
import ru.dalmenix.search.widgets.menuframe.TaborMenuFrame;
import ru.dalmenix.search2.TimeTrackerFactory;
import ru.dalmenix.search2.activities.application.DrawerProvider;
import ru.dalmenix.search2.activities.menubar.MenuBarFragment;
import app.eventbus.EventBus;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.CounterType;

public abstract class MainActivity extends CoreActivity implements
        ProfileDataRepository.OnProfileChangedListener,
        DrawerProvider {

    private DrawerLayout drawerLayout;
    private TaborMenuFrame menuFrame;

    /**
     * Classes whose presence as a first descendant of the content frame hides the toolbar shadow.
     * They are matched by exact class through List.contains, so subclasses of a listed class do
     * not match.
     */
    private static List<Class<?>> shadowOverrideClasses = new ArrayList<>();

    static {
        shadowOverrideClasses.add(TabLayoutViewPager.class);
    }

    private FrameLayout contentFrame;
    private MainToolbar mainToolbar;

    protected TaborActionButton informationToolbarAction;
    protected TaborActionButton searchToolbarAction;
    protected TaborActionButton messagesToolbarAction;
    protected TaborActionButton systemMessagesToolbarAction;

    /**
     * Throttle window for requestIndicators in milliseconds: 300000 ms is five minutes.
     */
    private static final int MAIN_TOTAL_COUNTERS_DELTA_INTERVAL = 300000; // 5minute
    private static final String MAIN_TOTAL_COUNTERS_DELTA_TAG = "MAIN_TOTAL_COUNTERS_DELTA_TAG";

    private final TimeTrackerFactory timeTrackerFactory = ServiceLocator.getService(TimeTrackerFactory.class);
    private final EventBus eventBus = ServiceLocator.getService(EventBus.class);
    private final ProfileDataRepository profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);
    private final CountersRepository countersRepository = ServiceLocator.getService(CountersRepository.class);
    private final TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);
    /**
     * Created in onCreate from the concrete subclass's simple name and used by requestIndicators
     * to throttle indicator requests.
     */
    private TimeTrackerFactory.TimeTracker timeTracker;

    /**
     * Maps a counter type to the widgets that show it. Only the system-messages and messages
     * buttons are registered, in onCreate.
     */
    private final MultiHash<CounterType, Counterable> counterableByType = new MultiHash<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.setContentView is called explicitly because this class overrides setContentView to
        // add views into contentFrame, which does not exist until this shell layout is inflated.
        super.setContentView(R.layout.core_main_activity);

        contentFrame = findViewById(R.id.main_content_frame);
        mainToolbar = findViewById(R.id.main_toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        menuFrame = findViewById(R.id.menu_frame);

        timeTracker = timeTrackerFactory.create(getClass().getSimpleName());

        mainToolbar.setOnMenuButtonClickedListener(new MenuClickedListener());

        // Each toolbar action starts GONE. Subclasses reveal information and messages through the
        // show methods, and reach the search and system-messages buttons through their protected
        // fields.
        informationToolbarAction = mainToolbar().addActionButton(R.drawable.icn_sm_navigation_desc);
        informationToolbarAction.setVisibility(View.GONE);

        searchToolbarAction = mainToolbar().addActionButton(R.drawable.tabor_ic_search);
        searchToolbarAction.setVisibility(View.GONE);

        systemMessagesToolbarAction = mainToolbar().addActionButton(R.drawable.icn_sm_navigation_system_message);
        systemMessagesToolbarAction.setVisibility(View.GONE);

        messagesToolbarAction = mainToolbar().addActionButton(R.drawable.icn_sm_toolbar_message, R.dimen.main_toolbar_messages_button_size);
        messagesToolbarAction.setVisibility(View.GONE);

        // Registering these buttons is what lets updateCounterablesFor and the counter-change
        // listener push counts onto them.
        counterableByType.put(CounterType.SystemEventCount, systemMessagesToolbarAction);
        counterableByType.put(CounterType.MessagesCount, messagesToolbarAction);

        mainToolbar().setOnPopupMenuActionListener(new MenuFrameMainToolbarListener(menuFrame));

        informationToolbarAction.setOnClickListener(v -> onInformationExecute());

        // Wrapped so the drawer is closed before the transition is opened; the information button
        // is not wrapped and leaves the drawer as it is.
        systemMessagesToolbarAction.setOnClickListener(new MainMenuWrappedListener(v -> transitionManager.openSystemEvents(MainActivity.this)));
        messagesToolbarAction.setOnClickListener(new MainMenuWrappedListener(v -> transitionManager.openDialogs(MainActivity.this)));

        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Hides the soft keyboard as soon as the drawer starts moving, for every slide
                // offset reported.
                VirtualKeyboard.hide(MainActivity.this);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        });

        // The lambda parameter shadows the TaborMenuFrame type name and is the frame that changed.
        // The popup-menu toolbar action is shown only while that frame has entries.
        menuFrame.setOnChangeListener(TaborMenuFrame -> {
            if (TaborMenuFrame.isEmpty()) {
                mainToolbar().hidePopupMenuToolbarAction();
            } else {
                mainToolbar().showPopupMenuToolbarAction();
            }
        });

        // On recreation the fragment manager restores the existing MenuBarFragment, so replacing
        // only on a fresh start avoids a second instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.menuFrameView, new MenuBarFragment())
                    .commit();
        }
    }

    /**
     * Clears all existing entries before handing the frame back, so a caller starts filling an
     * empty menu.
     */
    protected TaborMenuFrame getClearMenuFrame() {
        menuFrame.clearEntries();
        return menuFrame;
    }

    protected void showInformationToolbarAction() {
        informationToolbarAction.setVisibility(View.VISIBLE);
    }

    protected void hideInformationToolbarAction() {
        informationToolbarAction.setVisibility(View.GONE);
    }

    protected void onInformationExecute() {
    }

    protected void showMessagesToolbarAction() {
        messagesToolbarAction.setVisibility(View.VISIBLE);
    }

    protected void hideMessagesToolbarAction() {
        messagesToolbarAction.setVisibility(View.GONE);
    }

    /**
     * Queries the repository once per widget for the same type. The null check covers types for
     * which the MultiHash returns no list.
     */
    private void updateCounterablesFor(CounterType counterType) {
        final List<Counterable> counterables = counterableByType.get(counterType);
        if (counterables != null) {
            for (final Counterable counterable : counterables) {
                counterable.setCount(countersRepository.queryCounter(counterType));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen on only while this activity is resumed; onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Shows cached counts and profile at once. requestInformation then fetches fresh data, and
        // its success callbacks repeat these two calls.
        setupIndicators();
        refreshProfile();
        requestInformation();
        eventBus.addListener(indicatorEventListener);
        // Listens only for changes to the owner's profile id. onPause removes this registration,
        // so a paused activity is not refreshed.
        profileDataRepository.setOnProfileChangedListener(ownerProfileData().id, this);

        countersRepository.addOnCounterChangedListener(onCounterChangedListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        eventBus.removeListener(indicatorEventListener);
        profileDataRepository.removeOnProfileChangedListener(this);

        countersRepository.removeOnCounterChangedListener(onCounterChangedListener);
    }

    //region Network
    public void requestInformation() {
        requestIndicators();
        requestProfile();
    }

    /**
     * startTracking is called before the command is sent, not in onSuccess. The tracked time for
     * the tag is therefore reset by the attempt regardless of the result, and later calls return
     * early while isNotElapsed holds for the 300000 ms window.
     */
    protected void requestIndicators() {
        if (timeTracker.isNotElapsed(MAIN_TOTAL_COUNTERS_DELTA_TAG, MAIN_TOTAL_COUNTERS_DELTA_INTERVAL)) {
            return;
        }

        timeTracker.startTracking(MAIN_TOTAL_COUNTERS_DELTA_TAG);
        requestCommand(new GetIndicatorsCommand(true), new CoreTaborClient.DefaultCallback() {
            @Override
            public void onSuccess() {
                setupIndicators();
            }
        });
    }

    private void requestProfile() {
        // Success only triggers refreshProfile, which reads the owner profile again; the callback
        // does not read the response itself.
        requestCommand(new GetProfileForMenuCommand(ownerProfileData().id), new CoreTaborClient.DefaultCallback() {
            @Override
            public void onSuccess() {
                refreshProfile();
            }
        });
    }
    //endregion

    //region View
    @Override
    public void setContentView(final int layoutResID) {
        // The view is inflated with a null parent, so the root's layout parameters from the XML
        // are not used. It is added to contentFrame next to any earlier content rather than
        // replacing it.
        contentFrame.addView(getLayoutInflater().inflate(layoutResID, null));
        removeShadowIfNeed(contentFrame);
    }

    @Override
    public void setContentView(final View view) {
        // Unlike the resource overload, this overload sizes the view explicitly to MATCH_PARENT in
        // both directions.
        contentFrame.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        removeShadowIfNeed(contentFrame);
    }

    /**
     * Follows only the first child at each level. A frame holding a LinearLayout whose first child
     * is a TabLayoutViewPager recurses once and hides toolbar_shadow, but if the pager were the
     * LinearLayout's second child the shadow would stay.
     */
    private void removeShadowIfNeed(@NonNull final ViewGroup viewGroup) {
        if (viewGroup.getChildCount() > 0) {
            if (shadowOverrideClasses.contains(viewGroup.getChildAt(0).getClass())) {
                findViewById(R.id.toolbar_shadow).setVisibility(View.GONE);
            } else if (viewGroup.getChildAt(0) instanceof ViewGroup) {
                removeShadowIfNeed((ViewGroup) viewGroup.getChildAt(0));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open left drawer; the default back handling runs only when the
        // drawer is closed.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Re-reads six counter types, but only types registered in counterableByType update any
     * widget.
     */
    private void setupIndicators() {
        updateCounterablesFor(CounterType.GuestCount);
        updateCounterablesFor(CounterType.SympathyCount);
        updateCounterablesFor(CounterType.EventCount);
        updateCounterablesFor(CounterType.SystemEventCount);
        updateCounterablesFor(CounterType.FriendsCount);
        updateCounterablesFor(CounterType.MessagesCount);
    }

    private void refreshProfile() {
        onSetupProfile(ownerProfileData());
    }

    protected void onSetupProfile(ProfileData profile) {
    }

    protected MainToolbar mainToolbar() {
        return mainToolbar;
    }
    //endregion

    private final EventBus.Listener indicatorEventListener = new EventBus.Listener() {
        @Override
        public void onEvent(final Event event) {
            // Only NewMessageEvent is handled. It re-reads the messages counter straight into the
            // messages button without going through counterableByType.
            if (event instanceof NewMessageEvent) {
                messagesToolbarAction.setCount(countersRepository.queryCounter(CounterType.MessagesCount));
            }
        }
    };

    /**
     * Refreshes just the widgets for the type that changed; the passed count is ignored and the
     * repository is queried again.
     */
    private CountersRepository.OnCounterChangedListener onCounterChangedListener = (counterType, count) -> {
        updateCounterablesFor(counterType);
    };

    @Override
    public final void onProfileChanged(final ProfileDataRepository profileDataRepository, final ProfileData profileData) {
        // Final, so subclasses cannot intercept the change. They react through onSetupProfile,
        // which refreshProfile calls with the current owner profile.
        refreshProfile();
    }

    /**
     * Toolbar menu button logic: an open drawer is closed first. Otherwise canGoBack pops the
     * fragment back stack, or finishes the activity when the stack is empty, and without canGoBack
     * the drawer opens.
     */
    private class MenuClickedListener implements MainToolbar.OnMenuButtonClickedListener {
        @Override
        public void onMenuButtonClicked(MainToolbar mainToolbar, boolean canGoBack) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else if (canGoBack) {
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
    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    public void closeDrawerAndRun(Function0<Unit> function) {
        // With the drawer closed, the function runs at once. Otherwise a one-shot listener waits
        // for the drawer to reach STATE_IDLE after closing, then runs the function.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {

                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {

                }

                @Override
                public void onDrawerStateChanged(int newState) {
                    if (newState == DrawerLayout.STATE_IDLE) {
                        // The listener removes itself before invoking, so the function runs only
                        // once even if the drawer returns to idle again later.
                        drawerLayout.removeDrawerListener(this);
                        function.invoke();
                    }
                }
            });
        } else {
            function.invoke();
        }
    }

    private class MainMenuWrappedListener implements View.OnClickListener {
        private final View.OnClickListener onClickListener;

        public MainMenuWrappedListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(View v) {
            // Always asks the drawer to close before delegating to the wrapped listener.
            drawerLayout.closeDrawer(Gravity.LEFT);
            onClickListener.onClick(v);
        }
    }
}
