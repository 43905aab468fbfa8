/*
 * Builds a two- or three-tab pager on top of the main shell: layoutType picks the tab count,
 * tabName supplies labels and createFragment builds each page. tabPosition and positionAtTab
 * translate between pager indexes and TabPosition values. Tab badges come from CountersRepository,
 * and counters registered through registerTabCounter are read again whenever onFragmentChanged
 * fires. Subclasses learn of tab switches through onCurrentTabChanged, which fires only after
 * scrolling settles on a new page.
 */
package ru.dalmenix.search.activities.main;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.repositories.CountersRepository;
import ru.dalmenix.search.R;
import ru.dalmenix.search.TabFragmentViewAdapter;
import ru.dalmenix.search.activities.CoreFragment;
import ru.dalmenix.search2.widgets.TaborLRCTabLayout;
import ru.dalmenix.structures.enums.CounterType;

public abstract class TabPagerActivity extends MainActivity {
    protected enum TabPosition {
        Left,
        Center,
        Right
    }

    protected enum LayoutType {
        LeftRight,
        LeftCenterRight
    }

    protected abstract LayoutType layoutType();

    protected abstract String tabName(TabPosition tabPosition);

    protected abstract CoreFragment createFragment(TabPosition tabPosition);

    private ViewPager viewPager;
    private TaborLRCTabLayout tabLayout;

    private final CountersRepository repository = ServiceLocator.getService(CountersRepository.class);

    /**
     * Keeps one counter type per tab; registering the same tab again replaces the earlier type.
     */
    private final Map<TabPosition, CounterType> registeredTabCountsMap = new HashMap<>();

    private class PageListener implements ViewPager.OnPageChangeListener {
        /**
         * Starts at 0, so settling on the first page at startup reports no change. Any settled
         * page that differs from the last one is reported.
         */
        private int lastPosition = 0;

        @Override
        public void onPageScrollStateChanged(final int state) {
            // Waits for the idle scroll state instead of using onPageSelected, so a tab change is
            // reported once per completed swipe.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (lastPosition != viewPager.getCurrentItem()) {
                    lastPosition = viewPager.getCurrentItem();
                    onCurrentTabChanged(tabPosition(viewPager.getCurrentItem()));
                }
            }
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_pager_activity);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new PageListener());
        tabLayout.setupViewPager(viewPager);
        // A limit of 5 exceeds the two or three pages, so no page is destroyed while moving
        // between tabs.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new TabPagerFragmentViewAdapter(getSupportFragmentManager()));

        // Each layout passes as many names as the adapter's getCount returns for it: two or three.
        switch (layoutType()) {
            case LeftRight: {
                tabLayout.setTabNames(tabName(TabPosition.Left), tabName(TabPosition.Right));
                break;
            }
            case LeftCenterRight: {
                tabLayout.setTabNames(tabName(TabPosition.Left), tabName(TabPosition.Center), tabName(TabPosition.Right));
                break;
            }
        }
    }

    /**
     * Shows the current count at once and records the mapping so later reloads update the badge
     * again.
     */
    protected void registerTabCounter(final TabPosition tabPosition, final CounterType counterType) {
        setTabCount(tabPosition, counterType);
        registeredTabCountsMap.put(tabPosition, counterType);
    }

    @Override
    public void onFragmentChanged(final CoreFragment coreFragment) {
        super.onFragmentChanged(coreFragment);
        reloadRegisteredTabCounters();
    }

    private void reloadRegisteredTabCounters() {
        for (final Map.Entry<TabPosition, CounterType> entry : registeredTabCountsMap.entrySet()) {
            setTabCount(entry.getKey(), entry.getValue());
        }
    }

    /**
     * The count is read from the repository on each call, so repeated calls pick up the latest
     * value.
     */
    protected void setTabCount(final TabPosition tabPosition, final CounterType counterType) {
        final int count = repository.queryCounter(counterType);
        switch (tabPosition) {
            case Left: {
                tabLayout.setLeftTabCount(count);
                break;
            }
            case Center: {
                tabLayout.setCenterTabCount(count);
                break;
            }
            case Right: {
                tabLayout.setRightTabCount(count);
                break;
            }
        }
    }

    /**
     * Maps a pager index to a tab. In LeftRight, index 0 is Left and any other index is Right; in
     * LeftCenterRight, 0, 1 and 2 map in order and any other index gives null.
     */
    private TabPosition tabPosition(final int position) {
        switch (layoutType()) {
            case LeftRight: {
                return position == 0 ? TabPosition.Left : TabPosition.Right;
            }
            case LeftCenterRight: {
                switch (position) {
                    case 0:
                        return TabPosition.Left;
                    case 1:
                        return TabPosition.Center;
                    case 2:
                        return TabPosition.Right;
                }
                break;
            }
        }
        return null;
    }

    /**
     * Inverse of tabPosition. LeftCenterRight gives Left 0, Center 1 and Right 2; LeftRight gives
     * Right 1 and both Left and Center 0.
     */
    private int positionAtTab(final TabPosition value) {
        if (layoutType() == LayoutType.LeftCenterRight) {
            switch (value) {
                case Center:
                    return 1;
                case Right:
                    return 2;
            }
        } else {
            switch (value) {
                case Right:
                    return 1;
            }
        }
        return 0;
    }

    protected CoreFragment fragmentAtPosition(final TabPosition tabPosition) {
        // The adapter is the TabPagerFragmentViewAdapter set in onCreate, so the cast holds. A
        // fragment that is absent or not attached to an activity yields null.
        final CoreFragment fragment = ((TabFragmentViewAdapter) viewPager.getAdapter()).getFragment(positionAtTab(tabPosition));
        if (fragment == null || fragment.getActivity() == null) {
            return null;
        }
        return fragment;
    }

    protected CoreFragment currentFragment() {
        // Same rules as fragmentAtPosition, but uses the pager's current index.
        final CoreFragment fragment = ((TabFragmentViewAdapter) viewPager.getAdapter()).getFragment(viewPager.getCurrentItem());
        if (fragment == null || fragment.getActivity() == null) {
            return null;
        }
        return fragment;
    }

    private class TabPagerFragmentViewAdapter extends TabFragmentViewAdapter {
        public TabPagerFragmentViewAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        protected CoreFragment onCreateFragment(final int position) {
            // Each page index is turned into a TabPosition before the subclass builds its
            // fragment, so subclasses never handle raw indexes.
            return createFragment(tabPosition(position));
        }

        @Override
        public int getCount() {
            switch (layoutType()) {
                case LeftRight: {
                    return 2;
                }
                case LeftCenterRight: {
                    return 3;
                }
            }
            return 0;
        }
    }

    protected void onCurrentTabChanged(final TabPosition tabPosition) {
    }
}
