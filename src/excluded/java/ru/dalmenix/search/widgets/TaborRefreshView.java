/*
 * A pull-to-refresh header for CustomSwipeRefreshLayout: both constructors inflate
 * R.layout.tabor_refresh into this FrameLayout, so the header's whole look comes from that layout.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.reginald.swiperefresh.CustomSwipeRefreshLayout;

import ru.dalmenix.search.R;

public class TaborRefreshView extends FrameLayout implements CustomSwipeRefreshLayout.CustomSwipeRefreshHeadLayout {

    public TaborRefreshView(Context context) {
        super(context);
        init(context);
    }

    public TaborRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.tabor_refresh, this);
    }

    /**
     * State transitions are received but nothing is changed, so the inflated layout looks the same
     * in every refresh state.
     */
    @Override
    public void onStateChange(CustomSwipeRefreshLayout.State previous, CustomSwipeRefreshLayout.State current) {
    }
}
