/*
 * A ViewPager whose height follows the measured height of its current page, remeasuring whenever a
 * new page is selected.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPager extends ViewPager {

    /**
     * Adapters must expose the view at a position so onMeasure can measure the current page
     * directly.
     */
    public abstract static class Adapter extends PagerAdapter {
        public abstract View getItem(int position);
    }

    public WrapContentViewPager(Context context) {
        super(context);
        init();
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Null is rejected too, since null is never an instance of Adapter.
        if(!(adapter instanceof Adapter)) {
            throw new RuntimeException("Adapter must be WrapContentViewPager.Adapter type");
        }

        super.setAdapter(adapter);
    }

    private void init() {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Do nothing
            }

            @Override
            public void onPageSelected(int position) {
                // Requests a new layout so onMeasure resizes the pager to the newly selected page.
                requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Do nothing
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(getAdapter() == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else {
            // If getItem returns null, the incoming height spec is used unchanged.
            View view = ((Adapter) getAdapter()).getItem(getCurrentItem());

            if(view != null) {
                // An UNSPECIFIED height lets the page report its natural height; with padding
                // added it becomes an EXACTLY spec, e.g. a 300 px page with 8 px top and bottom
                // padding gives exactly 316 px.
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight() + getPaddingBottom() + getPaddingTop(), MeasureSpec.EXACTLY);
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
