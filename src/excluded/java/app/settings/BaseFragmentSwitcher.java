/*
 * Base for a settings screen that shows a RecyclerView and swaps child fragments into R.id.frame
 * by tag. Subclasses add fragments with registerFragment, which also opens the one named by the
 * OPEN_FRAGMENT_TAG_ARG argument. showFragment replaces the frame's content with slide animations
 * and records currentFragment. After recreation, onCreate and createView rebuild currentFragment
 * and the tag map from fragments the parent fragment manager already holds. createView builds the
 * adapter once and hands it to bindAdapter.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Iterator;

import ru.dalmenix.search.R;

import app.ui4.BaseFragment;

public abstract class BaseFragmentSwitcher extends BaseFragment {

	public final HashMap<String, Fragment> fragmentsByTag = new HashMap<>();
	public RecyclerView recyclerView;
	public Fragment currentFragment;
	public SettingsAdapter adapter;

	public abstract void bindAdapter(SettingsAdapter adapter);

	public abstract void setupAdapter();

	/**
	 * A later registration with the same tag replaces the earlier one. A matching argument opens
	 * the fragment without adding it to the back stack.
	 */
	public final <T extends Fragment> void registerFragment(T fragment, String tag) {
		fragmentsByTag.put(tag, fragment);
		String arg = null;
		if (getArguments() != null) {
			arg = getArguments().getString("OPEN_FRAGMENT_TAG_ARG");
		}
		if (arg != null && arg.equals(tag)) {
			showFragment(tag, false);
		}
	}

	public final void showFragment(String tag, boolean addToBackStack) {
		// An unknown tag does nothing and leaves currentFragment unchanged.
		Fragment fragment = (Fragment) fragmentsByTag.get(tag);
		if (fragment != null) {
			currentFragment = fragment;
			FragmentManager parentFragmentManager = getParentFragmentManager();
			androidx.fragment.app.a_2 transaction = androidx.fragment.app.q_2.b(parentFragmentManager, parentFragmentManager);
			transaction.b = R.anim.fragment_slide_to_left_in;
			transaction.c = R.anim.fragment_slide_to_left_out;
			transaction.d = R.anim.fragment_slide_to_right_in;
			transaction.e = R.anim.fragment_slide_to_right_out;
			transaction.f(R.id.frame, fragment, null);
			if (addToBackStack) {
				transaction.c(null);
			}
			transaction.k();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only runs on recreation, and only when the parent manager's list is non-empty; the first
		// fragment in that list becomes currentFragment.
		if (savedInstanceState != null && !getParentFragmentManager().c.f().isEmpty()) {
			currentFragment = (Fragment) getParentFragmentManager().c.f().get(0);
		}
	}

	@Override
	public final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		recyclerView = new RecyclerView(getContext());
		recyclerView.setClipToPadding(false);
		recyclerView.setBackgroundColor(requireContext().getColor(R.color.tabor_settings_window_background));
		float density = getResources().getDisplayMetrics().density;
		// Converts dp to pixels: at density 2.0 the top padding is 8 px and the bottom is 24 px,
		// with fractions truncated toward zero.
		int topPadding = (int) (4.0f * density);
		int bottomPadding = (int) (12.0f * density);
		recyclerView.setPadding(0, topPadding, 0, bottomPadding);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
		// setupAdapter runs in both branches. On recreation, tagged fragments from the parent
		// manager are then put into the map, overwriting entries with the same tag.
		if (savedInstanceState == null) {
			setupAdapter();
		} else {
			setupAdapter();
			Iterator iterator = z9.d_2.b(getParentFragmentManager().c.f()).a;
			while (iterator.hasNext()) {
				Fragment fragment = (Fragment) iterator.next();
				if (fragment.getTag() != null) {
					fragmentsByTag.put(fragment.getTag(), fragment);
				}
			}
		}
		if (recyclerView != null) {
			// The adapter is built once per instance, with items and displayedItems set to the
			// same value, so bindAdapter is not repeated on later createView calls.
			if (adapter == null) {
				SettingsAdapter adapter2 = new SettingsAdapter();
				adapter2.displayedItems = adapter2.items = sm.v_2.b;
				adapter = adapter2;
				bindAdapter(adapter2);
			}
			recyclerView.setAdapter(adapter);
		}
		return recyclerView;
	}
}
