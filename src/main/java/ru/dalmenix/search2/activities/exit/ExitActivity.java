/*
 * Confirms logging out and greets the user by profile name. Before logging out it shows tiles for
 * non-zero counters of messages, events, guests and sympathies. Tapping a tile opens that section
 * and closes this screen. The exit button starts a delayed logout whose callback opens the
 * authorization screen only while the activity is resumed. The resumed flag is kept by onResume
 * and onPause.
 */
package ru.dalmenix.search2.activities.exit;

import ru.dalmenix.search2.repositories.AuthorizationRepository;

import app.services.ScreenNavigator;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import resources.Dimens;
import resources.Drawables;
import resources.Ids;
import resources.Layouts;
import resources.Strings;

import app.ui4.EdgeToEdgeActivity;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.CounterType;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.widgets.TaborCounterView;

import app.data.CounterRepository;
import app.data.ProfileDao;

public class ExitActivity extends EdgeToEdgeActivity {
    private final ProfileDao profileService = ServiceLocator.getService(ProfileDao.class);
    private final AuthorizationRepository sessionService = ServiceLocator.getService(AuthorizationRepository.class);
    private final CounterRepository counterService = ServiceLocator.getService(CounterRepository.class);
    private final ScreenNavigator navigator = ServiceLocator.getService(ScreenNavigator.class);

    /**
     * Shown, with emptyStateView hidden, as soon as any counter is non-zero.
     */
    private LinearLayout countersContainer;
    /**
     * Row currently being filled; it is null until the first tile is added.
     */
    private LinearLayout currentRowLayout;
    private LinearLayout emptyStateView;
    /**
     * Read by the logout callback so that navigation happens only between onResume and onPause.
     */
    private boolean resumed;

    private void closeScreen() {
        finish();
    }

    private void requestExit() {
        sessionService.logoutAfterDelay(new AuthorizationRepository.LoginCompleteListener() {
            @Override
            public void onComplete() {
                if (resumed) {
                    navigator.openAuthorizationClearingTask(ExitActivity.this);
                }
            }
        });
    }

    private void onExitClick(View v) {
        requestExit();
    }

    private void onCancelClick(View w) {
        closeScreen();
    }

    private void openMessages() {
        navigator.openMessages(this);
    }

    private void openEvents() {
        navigator.openEvents(this);
    }

    private void openGuests() {
        navigator.openGuests(this);
    }

    private void openFenbefen() {
        navigator.openFenbefen(this);
    }

    /**
     * The view argument is unused; the screen finishes right after the target section is opened.
     */
    private void runAndFinish(Runnable runnable, View view) {
        runnable.run();
        finish();
    }

    private ProfileData getProfileData() {
        long profileId = sessionService.getUserId();
        ProfileData profile = profileService.loadProfile(profileId);
        return profile;
    }

    /**
     * A zero count adds nothing, so with all counters at zero the empty state stays visible. Tiles
     * fill rows of two with a separator between them. For example, four non-zero counters give two
     * rows of tile, separator, tile, while three leave the second row with one tile and no
     * separator.
     */
    private void addCounter(CounterType counterType, @StringRes int textId, @DrawableRes int imageId, Runnable onClick) {
        int count = counterService.readCounter(counterType);
        if (count == 0) {
            return;
        }

        countersContainer.setVisibility(View.VISIBLE);
        emptyStateView.setVisibility(View.GONE);
        View counterLayout = getLayoutInflater().inflate(Layouts.social_counter_item2, countersContainer, false);
        ImageView icon = counterLayout.findViewById(Ids.counter_icon2);
        TextView titleText = counterLayout.findViewById(Ids.counter_title2);
        TaborCounterView countText = counterLayout.findViewById(Ids.tabor_counter_social_item2);
        counterLayout.setOnClickListener(l -> runAndFinish(onClick, l));

        countText.setCount(count);
        titleText.setText(textId);
        icon.setImageResource(imageId);

        // The child count includes the separator, so a row holding one tile has 1 child and still
        // takes a second tile; after that it has 3 children and a new row starts.
        if (currentRowLayout == null || currentRowLayout.getChildCount() >= 2) {
            currentRowLayout = new LinearLayout(this);
            currentRowLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            rowParams.gravity = Gravity.CENTER_HORIZONTAL;
            // The top margin spaces consecutive rows apart.
            rowParams.topMargin = getResources().getDimensionPixelSize(Dimens.social_counter_item_vertical_space2);
            countersContainer.addView(currentRowLayout, rowParams);
        }

        // Добавляем разделитель если уже добавлен хотя бы 1 элемент
        if (currentRowLayout.getChildCount() == 1) {
            View separatorView = getLayoutInflater().inflate(Layouts.social_counter_separator2, countersContainer, false);
            currentRowLayout.addView(separatorView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }

        currentRowLayout.addView(
                counterLayout,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
    }

    /**
     * fillViewport stretches short content to the full screen height, while taller content
     * scrolls.
     */
    private void setScrollContent(@LayoutRes int id) {
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View container = getLayoutInflater().inflate(id, scrollView, false);
        scrollView.addView(container);
        setContentView(scrollView);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScrollContent(Layouts.activity_exit2);

        countersContainer = findViewById(Ids.exit_counters_container2);
        emptyStateView = findViewById(Ids.exit_empty_state2);
        View exitButton = findViewById(Ids.btn_exit2);
        View cancelButton = findViewById(Ids.btn_close2);

        TextView messageText = findViewById(Ids.exit_message2);
        exitButton.setOnClickListener(this::onExitClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        messageText.setText(String.format(getString(Strings.exit_we_will_miss_you2), getProfileData().profileInfo.name));

        // The call order fixes the tile order: messages, events, guests, then sympathies.
        addCounter(CounterType.MessagesCount, Strings.person_exit_new_message2, Drawables.tb_exit_new_message, this::openMessages);
        addCounter(CounterType.EventCount, Strings.person_exit_new_event2, Drawables.tb_exit_new_event, this::openEvents);
        addCounter(CounterType.GuestCount, Strings.person_exit_new_guest2, Drawables.tb_exit_new_guests, this::openGuests);
        addCounter(CounterType.SympathyNewYouLikedCount, Strings.person_exit_new_sympathy2, Drawables.tb_exit_new_sympathy, this::openFenbefen);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }
}
