/*
 * RecyclerView decoration that paints thin horizontal divider lines over each visible child after
 * the list is drawn. Flags choose the top edge, the bottom edge or both, and individual adapter
 * positions, plus optionally the last one, can be excluded. Lines span the parent's full measured
 * width.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Bit flags combined with OR and passed to setDrawFlags; the default draws bottom lines only.
     */
    public static final int DELIMITER_BOTTOM_DRAW_FLAG = 2;
    public static final int DELIMITER_TOP_DRAW_FLAG = 1;

    /**
     * Positions are only ever added here; no method in this class removes them.
     */
    private final HashSet<Integer> disabledPositions = new HashSet<>();
    private boolean disabledLastPosition;

    private final Paint paint;
    private final int size;

    private int drawFlags = DELIMITER_BOTTOM_DRAW_FLAG;

    public DividerItemDecoration(Context context, @ColorRes int colorRes) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 0.75dp converted to pixels and truncated to int; at density 2.0 it is 1px, and at 3.0 it
        // is 2px.
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.75f, metrics);
        paint.setColor(context.getResources().getColor(colorRes));
    }

    public void setDrawFlags(int flags) {
        this.drawFlags = flags;
    }

    public void disableDividerForPosition(int position) {
        disabledPositions.add(position);
    }

    public void disableDividerForLastPosition() {
        disabledLastPosition = true;
    }

    public void enableDividerForLastPosition() {
        disabledLastPosition = false;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);

            // Hidden children get no divider, so no line shows for an item that takes no space.
            if (child.getVisibility() == View.GONE) continue;

            int position = parent.getChildAdapterPosition(child);

            // The last-item check needs an adapter, so with none set it is skipped and the last
            // item keeps its line.
            if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1 && disabledLastPosition) {
                continue;
            }

            if (disabledPositions.contains(position)) {
                continue;
            }

            int top = child.getTop();
            int bottom = child.getBottom();

            // With both flags, only position 0 gets a top line and every item gets a bottom line;
            // for three items that gives four lines and no doubled line between neighbours.
            if ((drawFlags & DELIMITER_TOP_DRAW_FLAG) > 0 && (drawFlags & DELIMITER_BOTTOM_DRAW_FLAG) > 0) {
                if (position == 0) {
                    c.drawRect(0, top, parent.getMeasuredWidth(), top + size, paint);
                }

                c.drawRect(0, bottom, parent.getMeasuredWidth(), bottom + size, paint);
            } else {
                // With a single flag set, each item gets a line on just that edge.
                if ((drawFlags & DELIMITER_TOP_DRAW_FLAG) > 0) {
                    c.drawRect(0, top, parent.getMeasuredWidth(), top + size, paint);
                }

                if ((drawFlags & DELIMITER_BOTTOM_DRAW_FLAG) > 0) {
                    c.drawRect(0, bottom, parent.getMeasuredWidth(), bottom + size, paint);
                }
            }
        }
    }
}
