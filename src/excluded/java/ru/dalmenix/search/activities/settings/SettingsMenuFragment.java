/*
 * Shows a settings menu as a vertical list and lets subclasses attach child screens to it by tag.
 * On each view creation, a subclass registers its screens through registerFragment. On the first
 * creation only, it also fills one shared adapter through onSetupMenuAdapter. open swaps the
 * chosen screen into the parent's frame container with slide animations and a back stack entry. A
 * tag passed in the arguments under the open-fragment key is opened during registration, so the
 * menu can jump straight to that screen.
 */
package ru.dalmenix.search.activities.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.MainFragment;

abstract public class SettingsMenuFragment extends MainFragment {
    private RecyclerView recyclerView;
    private Fragment activeFragment;
    /**
     * Keyed by tag; registering the same tag again replaces the earlier fragment, and open uses
     * whichever one was registered last.
     */
    private Map<String, Fragment> registeredFragments = new HashMap<>();
    private boolean openTagConsumed;

    public Fragment getActiveFragment() {
        return activeFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setClipToPadding(false);
        recyclerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.taborGray));
        final float density = getResources().getDisplayMetrics().density;
        // Top padding is 4 dp and bottom padding 12 dp, converted to pixels; at density 2.0 that
        // is 8 px and 24 px, and with clipping to padding off, items scroll through that space.
        recyclerView.setPadding(0, (int) (4 * density), 0, (int) (12.0f * density));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Registration runs on every view creation, but the requested tag is opened only once,
        // on first creation, so a restored state or a return from back does not re-open it.
        if (savedInstanceState != null)
            openTagConsumed = true;
        onRegisterFragments();
        openTagConsumed = true;
        setupAdapter();
        return recyclerView;
    }

    abstract protected void onRegisterFragments();

    protected <T extends Fragment> void registerFragment(T fragment, String tag) {
        registeredFragments.put(tag, fragment);
        String openTag = null;
        if (getArguments() != null) {
            openTag = getArguments().getString(SettingsMainActivity.OPEN_FRAGMENT_TAG_ARG);
        }
        // The flag is false only during the first onRegisterFragments call of a creation without
        // saved state, so a matching tag can open at most once.
        if (!openTagConsumed && openTag != null && openTag.equals(tag))
            open(tag);
    }

    protected void open(String tag) {
        // An unregistered tag is ignored without error and leaves activeFragment unchanged.
        final Fragment fragment = registeredFragments.get(tag);
        if (fragment != null) {
            activeFragment = fragment;
            getParentFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.fragment_slide_to_left_in,
                            R.anim.fragment_slide_to_left_out,
                            R.anim.fragment_slide_to_right_in,
                            R.anim.fragment_slide_to_right_out
                    )
                    .replace(R.id.frame, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    private SettingsMainMenuAdapter settingsMainMenuAdapter;

    /**
     * The adapter is built and filled once per fragment instance and then reattached to each new
     * RecyclerView, so onSetupMenuAdapter runs only on the first view creation.
     */
    private void setupAdapter() {
        if (recyclerView == null) return;
        if (settingsMainMenuAdapter == null) {
            settingsMainMenuAdapter = new SettingsMainMenuAdapter();
            onSetupMenuAdapter(settingsMainMenuAdapter);
        }
        recyclerView.setAdapter(settingsMainMenuAdapter);
    }

    abstract protected void onSetupMenuAdapter(SettingsMainMenuAdapter adapter);
}
