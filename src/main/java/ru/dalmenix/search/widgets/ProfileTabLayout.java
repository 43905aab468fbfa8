/*
 * Draws a three-tab header for a ViewPager: tapping a tab sets the pager's page, and the pager's
 * scroll callbacks slide a selector view between the tab labels. Tab i maps to page i for each of
 * the three tabs. setupViewPager has to be called before any tab is tapped, because the click
 * handlers use the pager it stores.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborSelectorView;

public class ProfileTabLayout extends FrameLayout implements ViewPager.OnPageChangeListener {
    public ProfileTabLayout(Context context) {
        super(context);
        init(context);
    }

    public ProfileTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProfileTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private TaborSelectorView selectorView;
    /**
     * Tab label views in page order; the selector is placed against these labels, not against the
     * clickable containers.
     */
    private View[] viewMap = new View[]{};
    private ViewPager pager;

    public void setupViewPager(ViewPager pager) {
        this.pager = pager;
        this.pager.addOnPageChangeListener(this);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.profile_tab_layout, this);

        selectorView = findViewById(R.id.selector_view);

        // The positions 0, 1 and 2 given here must match the order of viewMap below.
        findViewById(R.id.acquaintance).setOnClickListener(new SelectPager(0));
        findViewById(R.id.acquaintance_type).setOnClickListener(new SelectPager(1));
        findViewById(R.id.acquaintance_other).setOnClickListener(new SelectPager(2));

        viewMap = new View[]{
                findViewById(R.id.acquaintance_text),
                findViewById(R.id.acquaintance_type_text),
                findViewById(R.id.acquaintance_other_text),
        };
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float positionOffsetTmp = positionOffset;
        // The last page keeps the selector fully on the last tab
        if (position == 2) {
            position = 1;
            positionOffsetTmp = 1;
        }
        if (position >= 0 && position + 1 < viewMap.length) {
            selectorView.setPositionBetween(viewMap[position], viewMap[position + 1], positionOffsetTmp);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class SelectPager implements OnClickListener {
        private final int position;

        public SelectPager(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            pager.setCurrentItem(position);
        }
    }
}
