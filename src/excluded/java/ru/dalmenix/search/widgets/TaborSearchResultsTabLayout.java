package ru.dalmenix.search.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Три вкладки, но один элемент TaborSelectorView.
 * Для первой страницы селектор скрыт,
 * поэтому позиция селектора и обработчик клика сдвинуты на одну страницу.
 */
public class TaborSearchResultsTabLayout extends TaborLRCTabLayout {
    public TaborSearchResultsTabLayout(Context context) {
        super(context);
    }

    public TaborSearchResultsTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaborSearchResultsTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void setupSelectorPositionOnPagerChanged(int position, float positionOffset) {
        // Page 0 has no selector: the base class gets -1 and returns early, and the bar is hidden.
        // Page 1 maps to the first tab.
        setSelectorVisibility(position != 0);
        super.setupSelectorPositionOnPagerChanged(position -1, positionOffset);
    }

    @Override
    protected void setupPagerPositionOnTabClick(int position) {
        // Tab 0 opens page 1, and tab 2 opens page 3.
        super.setupPagerPositionOnTabClick(position + 1);
    }


}
