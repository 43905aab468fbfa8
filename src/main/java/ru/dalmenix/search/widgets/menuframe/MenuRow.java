/*
 * Adds equal-width, touch-highlighted cells to a horizontal row, each followed by a vertical
 * separator. It returns a MenuEntry handle for filling the new cell.
 */
package ru.dalmenix.search.widgets.menuframe;

import ru.dalmenix.search2.widgets.menuframe.MenuEntry;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ru.dalmenix.search.R;

public class MenuRow {
    private final LinearLayout layout;

    public MenuRow(LinearLayout layout) {
        this.layout = layout;
    }

    public MenuEntry appendEntry() {
        FrameLayout frame = new FrameLayout(layout.getContext());
        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectableItemBackground to a resource id, following references, to
        // give the cell pressed feedback.
        frame.getContext().getTheme().resolveAttribute(
            R.attr.selectableItemBackground,
            outValue,
            true
        );
        frame.setBackgroundResource(outValue.resourceId);

        View verticalLine = new View(frame.getContext());
        verticalLine.setBackgroundResource(R.drawable.tabor_separate_line);

        layout.addView(frame, createParams());
        // The separator is one pixel wide and full height, so after two calls the row holds frame,
        // line, frame, line.
        layout.addView(verticalLine, 1, LinearLayout.LayoutParams.MATCH_PARENT);
        return new MenuEntry(frame);
    }

    private LinearLayout.LayoutParams createParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.MATCH_PARENT
        );

        params.gravity = Gravity.CENTER_VERTICAL;
        // A width of 0 with weight 1 makes the cells split the row's width equally beside the
        // fixed one-pixel separators.
        params.weight = 1;
        return params;
    }
}
