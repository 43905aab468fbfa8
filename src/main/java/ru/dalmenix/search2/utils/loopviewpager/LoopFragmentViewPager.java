/*
 * Presents a finite list of fragments as an endless pager by wrapping a ViewPager whose adapter
 * reports a large virtual count and maps each virtual position back to a real one with modulo.
 * Callers deal only in real positions: setAdapter and setCurrentItem jump to a virtual index near
 * the middle of the range, while getCurrentItem and the wrapped listeners convert back. Swiping is
 * allowed only while the fragment adapter reports the current real page as complete. The inner
 * pager also gets a scroller with a fixed duration, and the scroll state seen by wrapped listeners
 * is recorded for isScrollingState.
 */
package ru.dalmenix.search2.utils.loopviewpager;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.HashMap;

public class LoopFragmentViewPager extends FrameLayout {
    /**
     * Virtual page count used once there are at least two fragments; starting near its midpoint
     * leaves about 5000 pages in either direction.
     */
    private static final int VIRTUAL_ITEMS_COUNT = 10000;

    /**
     * Keeps the wrapper made for each caller listener so that exact wrapper can later be removed
     * from the inner pager; keys follow the listener's equals and hashCode.
     */
    private final HashMap<OnPageChangeListener, WrappedOnPageChangeListener> wrappedOnPageChangeListenerHashMap = new HashMap<>();
    private ExtendedViewPager viewPager;
    /**
     * Updated only inside WrappedOnPageChangeListener, so it changes only while at least one
     * listener is registered.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public LoopFragmentViewPager(@NonNull Context context) {
        super(context);
        init();
    }

    public LoopFragmentViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoopFragmentViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoopFragmentViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Adding the same listener again replaces its wrapper in the map and removes the old one from
     * the pager, so it is not called twice per event.
     */
    public void addOnPageChangeListener(@NonNull OnPageChangeListener onPageChangeListener) {
        final WrappedOnPageChangeListener wrappedOnPageChangeListener = new WrappedOnPageChangeListener(onPageChangeListener);
        final WrappedOnPageChangeListener previousWrappedOnPageChangeListener = wrappedOnPageChangeListenerHashMap.put(onPageChangeListener, wrappedOnPageChangeListener);
        if (previousWrappedOnPageChangeListener != null) {
            viewPager.removeOnPageChangeListener(previousWrappedOnPageChangeListener);
        }
        viewPager.addOnPageChangeListener(wrappedOnPageChangeListener);
    }

    public FragmentAdapter getAdapter() {
        final WrappedFragmentPagerAdapter pagerAdapter = getWrappedFragmentPagerAdapter();
        if (pagerAdapter != null) {
            return pagerAdapter.fragmentAdapter;
        } else {
            return null;
        }
    }

    /**
     * Converts a virtual index to a real one: 4999 with 3 fragments gives 1. With no adapter or no
     * fragments it returns 0.
     */
    private int getRealPosition(int position) {
        final FragmentAdapter adapter = getAdapter();
        if (adapter != null && adapter.getFragmentsCount() > 0) {
            return position % adapter.getFragmentsCount();
        }
        return 0;
    }

    public int getCurrentItem() {
        return getRealPosition(viewPager.getCurrentItem());
    }

    // Maps a real position into the middle of the virtual range so the pager can scroll both ways.
    private int getVirtualPosition(int position) {
        final WrappedFragmentPagerAdapter wrappedFragmentPagerAdapter = getWrappedFragmentPagerAdapter();
        if (wrappedFragmentPagerAdapter != null) {
            final int fragmentsCount = wrappedFragmentPagerAdapter.fragmentAdapter.getFragmentsCount();
            if (fragmentsCount > 0) {
                // Rounds half the virtual range down to a multiple of the count so the result maps
                // back to the same real position: with 3 fragments, 10000 / 2 / 3 is 1666, 3 *
                // 1666 is 4998, and position 1 becomes 4999.
                return fragmentsCount * (VIRTUAL_ITEMS_COUNT / 2 / fragmentsCount) + position;
            }
        }
        return 0;
    }

    /**
     * Returns null until setAdapter has been called.
     */
    @Nullable
    private WrappedFragmentPagerAdapter getWrappedFragmentPagerAdapter() {
        return (WrappedFragmentPagerAdapter) viewPager.getAdapter();
    }

    private void init() {
        viewPager = new ExtendedViewPager(getContext());
        // The pager needs an id because a fragment pager adapter attaches each fragment to its
        // container by that id.
        viewPager.setId(0x01000000);
        addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public boolean isScrollingState() {
        return scrollState != ViewPager.SCROLL_STATE_IDLE;
    }

    /**
     * Forwards to the wrapped adapter, whose getCount rereads getFragmentsCount; without an
     * adapter it does nothing.
     */
    public void notifyDataSetChanged() {
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Removes the wrapper registered for this listener; the inner pager is called even when none
     * was registered.
     */
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener onPageChangeListener) {
        final WrappedOnPageChangeListener wrappedOnPageChangeListener = wrappedOnPageChangeListenerHashMap.remove(onPageChangeListener);
        viewPager.removeOnPageChangeListener(wrappedOnPageChangeListener);
    }

    /**
     * The current item is applied after the adapter is set, since getVirtualPosition needs the
     * adapter's fragment count.
     */
    public void setAdapter(@NonNull FragmentManager fragmentManager, @NonNull FragmentAdapter fragmentAdapter, int currentItem) {
        viewPager.setAdapter(new WrappedFragmentPagerAdapter(fragmentManager, fragmentAdapter));
        setCurrentItem(currentItem);
    }

    public void setCurrentItem(int currentItem) {
        final int currentIndex = getVirtualPosition(currentItem);
        // Jumps without a smooth scroll, so moving to the middle of the range does not animate
        // through thousands of pages.
        viewPager.setCurrentItem(currentIndex, false);
    }

    /**
     * Supplies the real pages: createFragment receives real indices from 0 to getFragmentsCount
     * minus one, and isComplete decides whether the user may swipe while that page is current.
     */
    public interface FragmentAdapter {
        Fragment createFragment(int index);

        int getFragmentsCount();

        boolean isComplete(int index);
    }

    /**
     * Same callbacks as the ViewPager listener, but positions arrive already converted to real
     * indices.
     */
    public interface OnPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(
                int position,
                float positionOffset,
                int positionOffsetPixels);

        void onPageSelected(int position);
    }

    private final class ExtendedViewPager extends ViewPager {
        public ExtendedViewPager(Context context) {
            super(context);
            // Replaces the pager's private scroller to use a fixed scroll duration.
            try {
                // The field is found by its private name; if that fails the exception is printed
                // and the default scroller stays in use.
                final Field scroller = ViewPager.class.getDeclaredField("mScroller");
                scroller.setAccessible(true);
                scroller.set(this, new OwnScroller(getContext()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * getCurrentItem here is the ViewPager's own virtual index, converted by getRealPosition.
         * Before an adapter is set, or while the current page is not complete, every event is
         * intercepted so child views never see it, and onTouchEvent then refuses it, which blocks
         * swiping.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (LoopFragmentViewPager.this.getWrappedFragmentPagerAdapter() != null
                    && LoopFragmentViewPager.this.getWrappedFragmentPagerAdapter().fragmentAdapter.isComplete(
                    LoopFragmentViewPager.this.getRealPosition(
                            getCurrentItem()
                    ))) {
                return super.onInterceptTouchEvent(ev);
            } else {
                return true;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (LoopFragmentViewPager.this.getWrappedFragmentPagerAdapter() != null
                    && LoopFragmentViewPager.this.getWrappedFragmentPagerAdapter().fragmentAdapter.isComplete(
                    LoopFragmentViewPager.this.getRealPosition(
                            getCurrentItem()
                    ))) {
                return super.onTouchEvent(ev);
            } else {
                return false;
            }
        }

        /**
         * Decelerating scroller whose startScroll ignores the duration the pager asks for and
         * always takes 500 ms, both when settling after a swipe and for smooth scrolls.
         */
        private class OwnScroller extends Scroller {
            public OwnScroller(Context context) {
                super(context, new DecelerateInterpolator());
            }

            @Override
            public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                super.startScroll(startX, startY, dx, dy, 500);
            }
        }
    }

    private final class WrappedFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private final FragmentAdapter fragmentAdapter;

        public WrappedFragmentPagerAdapter(FragmentManager fragmentManager, FragmentAdapter fragmentAdapter) {
            super(fragmentManager);
            this.fragmentAdapter = fragmentAdapter;
        }

        /**
         * A single fragment gives a count of 1, so one page does not loop; two or more give the
         * full virtual range.
         */
        @Override
        public int getCount() {
            if (fragmentAdapter.getFragmentsCount() == 0) {
                return 0;
            }
            if (fragmentAdapter.getFragmentsCount() == 1) {
                return 1;
            }
            return VIRTUAL_ITEMS_COUNT;
        }

        /**
         * The adapter is asked for a fragment by real index, so each virtual position is served by
         * createFragment with a value from 0 to the count minus one.
         */
        @Override
        public Fragment getItem(int position) {
            final int realPosition = LoopFragmentViewPager.this.getRealPosition(position);
            return fragmentAdapter.createFragment(realPosition);
        }
    }

    private final class WrappedOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final OnPageChangeListener onPageChangeListener;

        private WrappedOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
        }

        /**
         * The state is recorded before forwarding, so isScrollingState is already current when the
         * caller's listener runs.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            LoopFragmentViewPager.this.scrollState = state;
            onPageChangeListener.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only the position is converted; the offset and pixel offset pass through unchanged.
            final int realPosition = LoopFragmentViewPager.this.getRealPosition(position);
            onPageChangeListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            final int realPosition = LoopFragmentViewPager.this.getRealPosition(position);
            onPageChangeListener.onPageSelected(realPosition);
        }
    }
}
