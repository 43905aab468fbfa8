/*
 * Lays out its visible children left to right and wraps to a new row when the next child would not
 * fit. onMeasure measures every child and records each row as a Line (height, child count);
 * onLayout replays those rows with a running child index, so it depends on the measure pass just
 * run and on child visibility not changing in between. Each child is centred vertically in its
 * row. When a dimension is not EXACTLY, width becomes the widest row plus horizontal padding and
 * height the sum of row heights plus vertical padding.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TaborMultiLayout extends ViewGroup {
    /**
     * Rows from the last onMeasure, in child order; GONE children are not counted.
     */
    private final List<Line> lines = new ArrayList<>();


    public TaborMultiLayout(Context context) {
        super(context);
    }

    public TaborMultiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cleared so repeated measure passes do not keep adding rows.
        lines.clear();
        int wModeSpec = MeasureSpec.getMode(widthMeasureSpec);
        int hModeSpec = MeasureSpec.getMode(heightMeasureSpec);
        int wSizeSpec = MeasureSpec.getSize(widthMeasureSpec);
        int hSizeSpec = MeasureSpec.getSize(heightMeasureSpec);
        int currentWidth = 0;
        int currentHeight = 0;
        int currentLineWidth = 0;
        int currentLineHeight = 0;
        int currentLineCount = 0;
        int maxLineWidth = 0;
        // An EXACTLY size is used as given; other modes are computed after the loop.
        if(wModeSpec == MeasureSpec.EXACTLY) {
            currentWidth = wSizeSpec;
        }
        if(hModeSpec == MeasureSpec.EXACTLY) {
            currentHeight = hSizeSpec;
        }
        for(int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if(view.getVisibility() != GONE) {
                // measureChild accounts for this view's padding but not the child's margins;
                // margins are added separately below.
                measureChild(view, widthMeasureSpec, heightMeasureSpec);
                // Children whose params carry no margins count as having zero margins.
                MarginLayoutParams params = new MarginLayoutParams(0,0);
                if(view.getLayoutParams() instanceof MarginLayoutParams) {
                    params = (MarginLayoutParams) view.getLayoutParams();
                }
                // The running row width starts at zero, so the test counts the right padding but
                // not the left. Example: wSizeSpec 300, right padding 10, row 200; a child of 80
                // with 5+5 margins gives 290, which stays, while 81 gives 291 and wraps. If the
                // very first child is already too wide, an empty row (count 0, height 0) is
                // recorded before it.
                if(currentLineWidth + view.getMeasuredWidth() + params.leftMargin + params.rightMargin > wSizeSpec - getPaddingRight()) {
                    lines.add(new Line(currentLineHeight, currentLineCount));
                    if(hModeSpec != MeasureSpec.EXACTLY) {
                        currentHeight += currentLineHeight;
                    }
                    currentLineCount = 0;
                    currentLineWidth = 0;
                    currentLineHeight = 0;
                }
                currentLineCount++;
                currentLineWidth += view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                // Tracks the widest row for wrap-content width.
                maxLineWidth = Math.max(maxLineWidth, currentLineWidth);
                // Row height is the tallest child including its vertical margins.
                currentLineHeight = Math.max(currentLineHeight, view.getMeasuredHeight() + params.topMargin + params.bottomMargin);
            }
        }
        // The final row is always added, even with no visible children, where it is an empty row.
        lines.add(new Line(currentLineHeight, currentLineCount));
        if(hModeSpec != MeasureSpec.EXACTLY) {
            currentHeight += currentLineHeight;
        }
        if(wModeSpec != MeasureSpec.EXACTLY) {
            currentWidth = maxLineWidth + getPaddingLeft() + getPaddingRight();
        }
        if(hModeSpec != MeasureSpec.EXACTLY) {
            currentHeight += getPaddingBottom() + getPaddingTop();
        }
        setMeasuredDimension(
                currentWidth,
                currentHeight
        );
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int index = 0;
        for(Line line : lines) {
            x = getPaddingLeft();
            for(int i = 0; i < line.count; i++) {
                // gone children are not counted in lines, so skip them here
                while(getChildAt(index).getVisibility() == GONE) {
                    index++;
                }
                View view = getChildAt(index);
                if(view.getVisibility() != GONE) {
                    MarginLayoutParams params = new MarginLayoutParams(0,0);
                    if(view.getLayoutParams() instanceof MarginLayoutParams) {
                        params = (MarginLayoutParams) view.getLayoutParams();
                    }
                    // Centres the child in its row: a 48px row and a 36px child give a 6px top
                    // offset. Top and bottom margins only affect row height, not the offset.
                    int vDelta = line.height - view.getMeasuredHeight();
                    view.layout(
                            x + params.leftMargin,
                            y + (int)(0.5d * vDelta),
                            x + params.leftMargin + view.getMeasuredWidth(),
                            y + (int)(0.5d * vDelta) + view.getMeasuredHeight()
                    );
                    // Advances past the child and both horizontal margins, matching the width
                    // summed in onMeasure.
                    x += view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                    index++;
                }
            }
            // The next row starts below the full height of this one.
            y += line.height;
        }
    }


    /**
     * One row from onMeasure: its height and how many visible children it holds.
     */
    private static class Line {
        public final int height;
        public final int count;

        private Line(int height, int count) {
            this.height = height;
            this.count = count;
        }
    }
}
