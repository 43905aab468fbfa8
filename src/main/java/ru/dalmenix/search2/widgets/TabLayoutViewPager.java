/*
 * Wraps a tab strip and a ViewPager from one layout and keeps per-tab captions and counters in
 * arrays indexed by LEFT, RIGHT and CENTER. Every setter writes its slot and then calls
 * updateTabLayout, which pushes the captions and counts for the current mode to the strip. In
 * TwoPages mode the CENTER slot is kept but not shown.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ru.dalmenix.search.R;

public class TabLayoutViewPager extends FrameLayout {
    /**
     * These are array slots, not visual positions. CENTER is slot 2 yet is passed between left and
     * right in ThreePages mode.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int CENTER = 2;

    public enum CountType {
        ThreePages,
        TwoPages
    }

    private CountType countType = CountType.ThreePages;

    private TaborLRCTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Three slots exist in either mode, so switching modes keeps the values already set.
     */
    private String[] captions = new String[] { "", "", "" };
    private Integer[] counts = new Integer[] {0, 0, 0};

    public TabLayoutViewPager(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TabLayoutViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.tab_layout_view_pager, this);

        tabLayout = findViewById(R.id.tab_layout);

        viewPager = findViewById(R.id.view_pager);
        // The strip is bound to the pager before the first push of captions and counts.
        tabLayout.setupViewPager(viewPager);

        // Runs with the empty defaults, so the tabs exist with blank names and zero counts until
        // the setters fill them.
        updateTabLayout();
    }

    private void updateTabLayout() {
        switch (countType) {
            case TwoPages:
                tabLayout.setTabNames(captions[LEFT], captions[RIGHT]);
                tabLayout.setLeftTabCount(counts[LEFT]);
                tabLayout.setRightTabCount(counts[RIGHT]);
                break;

            case ThreePages:
                tabLayout.setTabNames(captions[LEFT], captions[CENTER], captions[RIGHT]);
                tabLayout.setLeftTabCount(counts[LEFT]);
                tabLayout.setRightTabCount(counts[RIGHT]);
                tabLayout.setCenterTabCount(counts[CENTER]);
                break;
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public void setPageCaption(int page, int stringResourceId) {
        // page must be 0..2, or the array write throws ArrayIndexOutOfBoundsException.
        captions[page] = getResources().getString(stringResourceId);
        updateTabLayout();
    }

    public void setPageCaption(int page, String caption) {
        captions[page] = caption;
        updateTabLayout();
    }

    public void setPageCounter(int page, int counter) {
        counts[page] = counter;
        updateTabLayout();
    }

    public void setPagesCountType(CountType countType) {
        this.countType = countType;
        // The limit is 3 for ThreePages and 2 for TwoPages. Both are at least the page count minus
        // one, so every page is kept alive once it has been created.
        viewPager.setOffscreenPageLimit(countType == CountType.ThreePages ? 3 : 2);
        updateTabLayout();
    }

    public void setCurrentPosition(int position) {
        // Uses the pager's default smooth scroll.
        viewPager.setCurrentItem(position);
    }

    public int currentPosition() {
        return viewPager.getCurrentItem();
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }
}
