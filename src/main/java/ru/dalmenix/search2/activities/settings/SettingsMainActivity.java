/*
 * Hosts the settings screens in one frame, with the main menu fragment at the root and deeper
 * screens pushed on the back stack. An open-fragment tag passed in the launch intent is copied
 * into the menu's arguments so the menu can open that section at once. The activity keeps the
 * toolbar's menu button in back mode while any back stack entry exists. It also hands touches to
 * the innermost settings fragment, and forwards the primary toolbar action to the current menu
 * item when that item can show information.
 */
package ru.dalmenix.search2.activities.settings;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import app.call.view.BaseDrawerActivity;
import app.settings.SettingsMainFragment;
import app.settings.TabHostFragment;
import app.settings.TouchBaseFragment;
import ru.dalmenix.search.R;

public class SettingsMainActivity extends BaseDrawerActivity {
    /**
     * Key shared by the launch intent extra and the menu fragment's arguments.
     */
    public static final String OPEN_FRAGMENT_TAG_ARG = "OPEN_FRAGMENT_TAG_ARG";

    /**
     * Section tags; each value is sent in the open-fragment extra and compared against the tags
     * the menus register their screens under.
     */
    public static final String MESSAGES_SETTINGS_TAG = "MessagesSettings";
    public static final String NOTIFICATIONS_MENU_TAG = "NotificationsMenu";
    public static final String AUTH_ACTIVITIES_TAG = "GalveVio";
    public static final String PASSWORD_RECOVERY_TAG = "PasswordRecovery";
    public static final String BIRTH_DATE_TAG = "BirthDate";
    public static final String USER_NAME_TAG = "UserName";
    public static final String USER_PASSWORD_TAG = "UserPassword";
    public static final String CITY_TAG = "City";
    public static final String EMAIL_CHANGE_TAG = "EmailChange";
    public static final String CHANGE_PHONE_TAG = "ChangePhone";
    public static final String DELETE_PROFILE_TAG = "DeleteProfile";
    public static final String EMAIL_NOTIFICATIONS_TAG = "EmailNotifications";
    public static final String SYMPATHY_TAG = "Sympathy";
    public static final String INVISIBLE_SETTINGS_TAG = "MeldaRo";
    private SettingsMainFragment menuFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar();
        // After recreation the fragment manager restores the menu itself, so a new menu is added
        // only on first creation. In that case menuFragment stays null, which skips the touch
        // hand-off and the primary action.
        if (savedInstanceState == null) {
            menuFragment = new SettingsMainFragment();
            if (getIntent().hasExtra(OPEN_FRAGMENT_TAG_ARG)) {
                final Bundle bundle = new Bundle();
                bundle.putString(OPEN_FRAGMENT_TAG_ARG, getIntent().getStringExtra(OPEN_FRAGMENT_TAG_ARG));
                menuFragment.setArguments(bundle);
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame, menuFragment)
                    .commit();
        }

        // Zero entries means the root menu is showing, so the button returns to menu mode; one or
        // more entries turn it into a back button.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                getToolbar().setMenuButtonAsBack(false);
            } else {
                getToolbar().setMenuButtonAsBack(true);
            }
        });
    }

    /**
     * Every touch is first handed to the innermost active TouchBaseFragment, however deeply menus
     * are nested. That hand-off does not consume the event: super always dispatches it too.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (menuFragment == null) return super.dispatchTouchEvent(ev);
        TabHostFragment menu = menuFragment;
        // Descend through nested menus to the innermost active settings fragment
        while (true) {
            // A null current fragment, or one that is neither kind, ends the descent without any
            // hand-off.
            Fragment active = menu.getCurrentFragment();
            if (active instanceof TouchBaseFragment) {
                final TouchBaseFragment settingsFragment = (TouchBaseFragment) active;
                settingsFragment.interceptTouchEvent(ev);
                break;
            } else if (active instanceof TabHostFragment)
                menu = (TabHostFragment) active;
            else break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setupToolbar() {
        getToolbar().setTitle(R.string.settings_toolbar_title);
    }

    @Override
    public void showFirstButton() {
        super.showFirstButton();
        // Only one toolbar button shows at a time: showing either one hides the other.
        hideSecondButton();
    }

    @Override
    public void showSecondButton() {
        super.showSecondButton();
        hideFirstButton();
    }

    @Override
    protected void onPrimaryAction() {
        super.onPrimaryAction();
        // Unlike touch dispatch, this checks only the root menu's direct current fragment, not
        // fragments inside nested menus.
        if (menuFragment != null &&
                menuFragment.getCurrentFragment() != null &&
                menuFragment.getCurrentFragment() instanceof InformationExecutor)
            ((InformationExecutor) menuFragment.getCurrentFragment()).showInformation();
    }
}
