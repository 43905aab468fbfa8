/*
 * Pager adapter that has subclasses create the fragment for each position and keeps a weak
 * reference to it, so callers can later get the fragment at a position without keeping it alive.
 */
package ru.dalmenix.search;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import ru.dalmenix.search.activities.CoreFragment;

public abstract class TabFragmentViewAdapter extends FragmentStatePagerAdapter {
    private final Map<Integer, Reference<CoreFragment>> fragmentMap = new HashMap<>();

    public TabFragmentViewAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(int position) {
        CoreFragment fragment = onCreateFragment(position);
        // Only a weak reference is kept. getFragment returns null for a position never created or
        // whose fragment was already collected, and a new fragment for a position replaces the
        // earlier entry.
        fragmentMap.put(position, new WeakReference<>(fragment));

        return fragment;
    }

    public final CoreFragment getFragment(int position) {
        Reference<CoreFragment> fragmentReference = fragmentMap.get(position);
        if (fragmentReference != null) {
            return fragmentReference.get();
        }

        return null;
    }

    protected abstract CoreFragment onCreateFragment(int position);
}
