/*
 * Shows a pager of fragments that seems to loop without end: the inner ViewPager gets a large
 * virtual page count, and every virtual index is folded back to a real fragment index with modulo.
 * The frame hosts one ExtendedViewPager. WrappedFragmentPagerAdapter asks the caller's
 * FragmentAdapter for fragments by real position, and WrappedOnPageChangeListener converts
 * callback positions the same way before forwarding them. Public calls take and return real
 * positions, and setCurrentItem lands near the middle of the virtual range so the user can swipe
 * either way. Swiping is blocked while the adapter reports the current page as not complete.
 */
package org.quanotro.loopviewpager;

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
     * Virtual page count handed to the pager once there are two or more fragments; the starting
     * point is derived from half of it.
     */
    private static final int VIRTUAL_ITEMS_COUNT = 10000;
    /**
     * Maps each caller listener to the wrapper registered on the inner pager, so removal can find
     * the wrapper again.
     */
    private final HashMap<OnPageChangeListener, WrappedOnPageChangeListener> wrappedOnPageChangeListenerHashMap = new HashMap<>();
    private ExtendedViewPager viewPager;
    /**
     * Last state reported through a wrapped listener; it is only updated while at least one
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

    private void init() {
        viewPager = new ExtendedViewPager(getContext());
        viewPager.setId(16777216);
        this.addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public boolean isScrollingState() {
        return scrollState != ViewPager.SCROLL_STATE_IDLE;
    }

    public void addOnPageChangeListener(@NonNull OnPageChangeListener onPageChangeListener) {
        WrappedOnPageChangeListener wrappedOnPageChangeListener = new WrappedOnPageChangeListener(onPageChangeListener);
        // Adding the same listener again returns its old wrapper, which is detached so the
        // listener never receives callbacks twice.
        WrappedOnPageChangeListener previousWrappedOnPageChangeListener = wrappedOnPageChangeListenerHashMap.put(onPageChangeListener, wrappedOnPageChangeListener);
        if (previousWrappedOnPageChangeListener != null)
            viewPager.removeOnPageChangeListener(previousWrappedOnPageChangeListener);
        viewPager.addOnPageChangeListener(wrappedOnPageChangeListener);
    }

    public void removeOnPageChangeListener(@NonNull OnPageChangeListener onPageChangeListener) {
        WrappedOnPageChangeListener wrappedOnPageChangeListener = wrappedOnPageChangeListenerHashMap.remove(onPageChangeListener);
        viewPager.removeOnPageChangeListener(wrappedOnPageChangeListener);
    }

    public void setAdapter(@NonNull FragmentManager fragmentManager, @NonNull FragmentAdapter fragmentAdapter, int nextPos) {
        // The adapter must be installed before setCurrentItem, because getVirtualPosition reads
        // the fragment count from it; nextPos is a real position.
        viewPager.setAdapter(new WrappedFragmentPagerAdapter(fragmentManager, fragmentAdapter));
        setCurrentItem(nextPos);
    }

    public FragmentAdapter getAdapter() {
        WrappedFragmentPagerAdapter wrappedFragmentPagerAdapter = getWrappedFragmentPagerAdapter();
        return wrappedFragmentPagerAdapter != null ? wrappedFragmentPagerAdapter.fragmentAdapter : null;
    }

    public void setCurrentItem(int item) {
        int virtualPosition = getVirtualPosition(item);
        viewPager.setCurrentItem(virtualPosition, false);
    }

    public int getCurrentItem() {
        return getRealPosition(viewPager.getCurrentItem());
    }

    public void notifyDataSetChanged() {
        if (viewPager.getAdapter() != null)
            viewPager.getAdapter().notifyDataSetChanged();
    }

    private WrappedFragmentPagerAdapter getWrappedFragmentPagerAdapter() {
        return (LoopFragmentViewPager.WrappedFragmentPagerAdapter) viewPager.getAdapter();
    }

    private int getRealPosition(int position) {
        FragmentAdapter adapter = getAdapter();
        // Folds a virtual index back to a real one, and gives 0 with no adapter or no fragments.
        // Example: with 3 fragments, virtual 5000 gives 5000 % 3 = 2.
        return adapter != null && adapter.getFragmentsCount() > 0 ? (position % adapter.getFragmentsCount()) : 0;
    }

    // Maps a real position into the middle of the virtual range so the pager can scroll both ways
    private int getVirtualPosition(int item) {
        WrappedFragmentPagerAdapter wrappedFragmentPagerAdapter = getWrappedFragmentPagerAdapter();
        if (wrappedFragmentPagerAdapter != null) {
            int fragmentsCount = wrappedFragmentPagerAdapter.fragmentAdapter.getFragmentsCount();
            // Rounds the half range down to a multiple of the count so the base maps to real
            // position 0. Example: 3 fragments give 3 * (5000 / 3) = 4998, so item 2 becomes 5000,
            // and getRealPosition(5000) returns 2 again.
            if (fragmentsCount > 0)
                return (fragmentsCount * (VIRTUAL_ITEMS_COUNT / 2 / fragmentsCount)) + item;
        }
        return 0;
    }

    /**
     * Page-change callbacks that receive real positions instead of virtual ones.
     */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * Caller's source of fragments; createFragment gets a real position, and isComplete, asked
     * with the current real position, decides whether the user may swipe away from that page.
     */
    public interface FragmentAdapter {
        Fragment createFragment(int position);

        int getFragmentsCount();

        boolean isComplete(int currentRealItem);
    }

    private final class ExtendedViewPager extends ViewPager {
        public ExtendedViewPager(Context context) {
            super(context);
            // Replace the pager's private scroller to use a fixed scroll duration
            try {
                Class<?> viewpager = ViewPager.class;
                Field scroller = viewpager.getDeclaredField("mScroller");
                scroller.setAccessible(true);
                scroller.set(this, new OwnScroller(getContext()));
            } catch (Exception e) {
                // If the field cannot be found or set, the error is printed and the pager keeps
                // its default scroller, so only the fixed duration is lost.
                e.printStackTrace();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // While the current page is not complete the event is refused, so no drag can start.
            if (getWrappedFragmentPagerAdapter() != null && getWrappedFragmentPagerAdapter().fragmentAdapter.isComplete(getRealPosition(getCurrentItem())))
                return super.onTouchEvent(ev);
            else
                return false;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Returning true while the page is incomplete takes the gesture away from child views,
            // and onTouchEvent then refuses it, so the page can be neither swiped nor touched
            // inside.
            if (getWrappedFragmentPagerAdapter() != null && getWrappedFragmentPagerAdapter().fragmentAdapter.isComplete(getRealPosition(getCurrentItem())))
                return super.onInterceptTouchEvent(ev);
            else
                return true;
        }

        private class OwnScroller extends Scroller {
            public OwnScroller(Context context) {
                super(context, new DecelerateInterpolator());
            }

            @Override
            public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                // Every scroll the pager starts runs 500 ms whatever duration it asked for, eased
                // by the decelerate interpolator.
                super.startScroll(startX, startY, dx, dy, 500);
            }
        }
    }

    private final class WrappedFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private final FragmentAdapter fragmentAdapter;

        public WrappedFragmentPagerAdapter(FragmentManager fm, FragmentAdapter fragmentAdapter) {
            super(fm);
            this.fragmentAdapter = fragmentAdapter;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The virtual slot is folded to its real position, so one real fragment is created
            // again for each virtual slot it fills.
            int realPosition = getRealPosition(position);
            return fragmentAdapter.createFragment(realPosition);
        }

        @Override
        public int getCount() {
            // With a single fragment the count stays 1, so there is nothing to wrap around; two or
            // more get the full virtual range.
            if (fragmentAdapter.getFragmentsCount() == 0)
                return 0;
            else if (fragmentAdapter.getFragmentsCount() == 1) {
                return 1;
            } else {
                return VIRTUAL_ITEMS_COUNT;
            }
        }
    }

    private final class WrappedOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final OnPageChangeListener onPageChangeListener;

        private WrappedOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int realPosition = getRealPosition(position);
            onPageChangeListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            int realPosition = getRealPosition(position);
            onPageChangeListener.onPageSelected(realPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The state is stored before forwarding, so isScrollingState already reflects it
            // inside the caller's callback.
            scrollState = state;
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
