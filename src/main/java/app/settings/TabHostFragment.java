/*
 * Base for screens that show a menu as a RecyclerView and swap tab fragments into
 * ResourceIds2.fragment_container of the parent fragment manager. Subclasses register tabs with
 * addTab inside initContent and fill the menu in onAdapterCreated. showTab replaces the container
 * content by tag, optionally adding the change to the back stack, and records it as
 * currentFragment. A tab whose tag matches the "OPEN_FRAGMENT_TAG_ARG" argument is shown as soon
 * as it is added, without a back stack entry. After recreation, fragments the parent manager
 * already holds replace the new instances under their tags.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import resources.AttrIds;
import resources.DimenIds;
import resources.ResourceIds2;

import java.util.HashMap;
import java.util.Map;

import collections.CollectionQuery;

import ru.dalmenix.search2.activities.BaseTaborFragment;

public abstract class TabHostFragment extends BaseTaborFragment {
    private MenuAdapter adapter;
    private RecyclerView recyclerView;
    private Fragment currentFragment;
    /**
     * Maps each tag to a tab; putting a fragment under an existing tag replaces the earlier one.
     */
    private Map<String, Fragment> fragmentsByTag = new HashMap<>();

    private void registerFragment(Fragment fragment) {
        // Fragments without a tag cannot be looked up, so they are skipped.
        if (fragment.getTag() != null) {
            fragmentsByTag.put(fragment.getTag(), fragment);
        }
    }

    private void attachAdapter() {
        if (recyclerView == null) {
            return;
        }
        // The adapter and its onAdapterCreated setup happen once per fragment instance; a
        // recreated view reuses them.
        if (adapter == null) {
            adapter = new MenuAdapter();
            onAdapterCreated(adapter);
        }
        recyclerView.setAdapter(adapter);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    protected abstract void initContent();

    protected abstract void onAdapterCreated(MenuAdapter adapter);

    protected void openTab(String tag) {
        showTab(tag, true);
    }

    protected void showTab(String tag, boolean addToBackStack) {
        // An unknown tag does nothing and leaves currentFragment unchanged.
        Fragment fragment = fragmentsByTag.get(tag);
        if (fragment != null) {
            currentFragment = fragment;
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            AttrIds.fragment_enter,
                            AttrIds.fragment_exit,
                            AttrIds.fragment_pop_enter,
                            AttrIds.fragment_pop_exit
                    )
                    .replace(ResourceIds2.fragment_container, fragment);
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
        }
    }

    protected <T extends Fragment> void addTab(T fragment, String tag) {
        fragmentsByTag.put(tag, fragment);
        // Because addTab runs inside initContent, the tab named in the arguments is committed
        // while the content view is still being created.
        String openFragmentTag = (getArguments() != null) ? getArguments().getString("OPEN_FRAGMENT_TAG_ARG") : null;
        if (openFragmentTag != null && openFragmentTag.equals(tag)) {
            showTab(tag, false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // On restore, the first fragment the parent manager lists is taken as the current one.
            if (!getParentFragmentManager().getFragments().isEmpty()) {
                currentFragment = getParentFragmentManager().getFragments().get(0);
            }
        }
    }

    @Nullable
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setClipToPadding(false);
        recyclerView.setBackgroundColor(ContextCompat.getColor(requireContext(), DimenIds.settings_background));
        float density = getResources().getDisplayMetrics().density;
        // 4 dp top and 12 dp bottom padding; at a density of 3.0 that is 12 px and 36 px. With
        // clipToPadding off, items scroll through the padding area.
        recyclerView.setPadding(0, (int) (4 * density), 0, (int) (12 * density));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (savedInstanceState == null) {
            initContent();
        } else {
            // Both branches rebuild the tabs. The restored branch then overwrites map entries with
            // the fragments the manager already holds, so showTab reuses those instances instead
            // of the fresh ones.
            initContent();
            CollectionQuery.of(getParentFragmentManager().getFragments()).forEach(this::registerFragment);
        }
        attachAdapter();
        return recyclerView;
    }
}
