/*
 * Shows a row of two or three tabs, each with a counter, and a selector bar that follows a
 * ViewPager. setTabNames picks two- or three-tab mode and fills positionMap with the visible tab
 * layouts that the selector moves between. As the pager scrolls, onPageScrolled passes page and
 * offset to setupSelectorPositionOnPagerChanged, which places the selector between two
 * neighbouring tabs; a tab click goes through setupPagerPositionOnTabClick to
 * viewPager.setCurrentItem. Both hooks are protected so subclasses can remap positions.
 * setupViewPager must be called before tabs are clicked, and setTabNames before the selector can
 * be placed.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import ru.dalmenix.search.R;

public class TaborLRCTabLayout extends FrameLayout implements ViewPager.OnPageChangeListener {


    private ViewPager viewPager;
    private View leftLayout;
    private TextView leftTab;
    private View centerLayout;
    private TextView centerTab;
    private TaborCounterView leftCountTab;
    private TaborCounterView centerCountTab;
    private TaborCounterView rightCountTab;
    private View rightLayout;
    private TextView rightTab;
    private TaborSelectorView selectorView;

    /**
     * Maps pager page to tab layout. It starts empty, and the clamp below then yields a negative
     * position, so the selector stays unplaced until setTabNames.
     */
    private View[] positionMap = new View[0];


    public TaborLRCTabLayout(Context context) {
        super(context);
        init();
    }

    public TaborLRCTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TaborLRCTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void setupViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // If set before the view is attached, onAttachedToWindow also syncs the selector with the
        // pager's current page.
        viewPager.addOnPageChangeListener(this);
    }

    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.tabor_lrc_tab_layout, this);
        leftLayout = findViewById(R.id.left_layout);
        leftTab = findViewById(R.id.left_tab);
        leftCountTab = findViewById(R.id.left_count_tab);
        centerLayout = findViewById(R.id.center_layout);
        centerTab = findViewById(R.id.center_tab);
        centerCountTab = findViewById(R.id.center_count_tab);
        rightLayout = findViewById(R.id.right_layout);
        rightTab = findViewById(R.id.right_tab);
        rightCountTab = findViewById(R.id.right_count_tab);
        selectorView = findViewById(R.id.selector_view);
        leftLayout.setOnClickListener(new SwitchTab(0));
        centerLayout.setOnClickListener(new SwitchTab(1));
        rightLayout.setOnClickListener(new SwitchTab(2));
        // Counters start at zero.
        setTabCounts(0, 0, 0);
    }

    public void setTabNames(String left, String center, String right) {
        leftTab.setText(left);
        centerTab.setText(center);
        rightTab.setText(right);
        // Three-tab mode: pages 0, 1 and 2 map to left, centre and right.
        positionMap = new View[]{leftLayout, centerLayout, rightLayout};
        centerLayout.setVisibility(VISIBLE);
    }

    public void setTabNames(String left, String right) {
        leftTab.setText(left);
        rightTab.setText(right);
        // Two-tab mode: page 1 maps to the right tab and the centre tab is hidden.
        positionMap = new View[]{leftLayout, rightLayout};
        centerLayout.setVisibility(GONE);
    }

    public void setTabCounts(int left, int right) {
        setLeftTabCount(left);
        setRightTabCount(right);
    }

    public void setTabCounts(int left, int center, int right) {
        setLeftTabCount(left);
        setCenterTabCount(center);
        setRightTabCount(right);
    }

    public void setLeftTabCount(int count) {
        leftCountTab.setCount(count);
    }

    public void setCenterTabCount(int count) {
        centerCountTab.setCount(count);
    }

    public void setRightTabCount(int count) {
        rightCountTab.setCount(count);
    }

    protected void setSelectorVisibility(boolean visible) {
        // INVISIBLE rather than GONE keeps the selector's space in the layout.
        selectorView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }


    protected void setupSelectorPositionOnPagerChanged(int position, float positionOffset) {
        // On the last page there is no next tab, so the last pair is used with offset 1. With
        // three tabs, position 2 becomes position 1 with offset 1, putting the selector fully
        // under the right tab.
        if (position + 1 >= positionMap.length) {
            position = positionMap.length - 2;
            positionOffset = 1;
        }
        // Also stops a position below zero, such as a subclass passing page 0 shifted down by one.
        if (position < 0) return;
        selectorView.setPositionBetween(
                positionMap[position],
                positionMap[position + 1],
                positionOffset
        );
    }

    protected void setupPagerPositionOnTabClick(int position) {
        viewPager.setCurrentItem(position);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffset runs from 0 to 1 as the page scrolls, moving the selector smoothly
        // between tabs.
        setupSelectorPositionOnPagerChanged(position, positionOffset);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(viewPager != null) {
            // Re-syncs the selector on attach with offset 0, since no scroll event may have
            // arrived yet.
            setupSelectorPositionOnPagerChanged(viewPager.getCurrentItem(), 0f);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    /**
     * Click handler that carries a fixed tab index.
     */
    private class SwitchTab implements OnClickListener {

        private int position;

        public SwitchTab(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            setupPagerPositionOnTabClick(position);
        }
    }
}
