/*
 * RecyclerView decoration that draws horizontal divider bars, 0.75dp tall and in one color
 * resource, across the full width of visible items. Flags choose the top edge, the bottom edge or
 * both. Single adapter positions, and optionally the last one, can be excluded. Drawing happens in
 * onDrawOver, so the bars are painted on top of the item content.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Bit flags combined with OR and passed to setDrawFlags; the default is the bottom edge only.
     */
    public static final int DELIMITER_TOP_DRAW_FLAG = 0x1;
    public static final int DELIMITER_BOTTOM_DRAW_FLAG = 0x2;

    private final Paint paint;
    private final int size;
    /**
     * Adapter positions that get no divider; positions can be added here but not removed.
     */
    private final HashSet<Integer> disabledPositions = new HashSet<>();
    private int drawFlags = DELIMITER_BOTTOM_DRAW_FLAG;
    private boolean disabledLastPosition;

    public DividerItemDecoration(Context context, int colorResourceId) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 0.75dp converted to pixels and truncated to an int; e.g. at density 2.0 this gives 1px,
        // at density 1.0 it truncates to 0.
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.75f, metrics);
        paint.setColor(context.getResources().getColor(colorResourceId));
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // Views that are GONE take no space, so they get no divider.
            if(view.getVisibility() == View.GONE)
                continue;

            int position = parent.getChildAdapterPosition(view);

            // Skips the final adapter item once disableDividerForLastPosition was called; the
            // adapter is needed to know the item count.
            if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1 && disabledLastPosition)
                continue;
            if(disabledPositions.contains(position))
                continue;

            int top = view.getTop();
            int bottom = view.getBottom();

            // With both flags set, only position 0 gets a top bar, because each item's bottom bar
            // already sits on the next item's top edge; drawing both would double the line there.
            if((drawFlags & DELIMITER_TOP_DRAW_FLAG) > 0 && (drawFlags & DELIMITER_BOTTOM_DRAW_FLAG) > 0) {
                if(position == 0)
                    canvas.drawRect(0, top, parent.getMeasuredWidth(), top + size, paint);
                canvas.drawRect(0, bottom, parent.getMeasuredWidth(), bottom + size, paint);
            } else {
                // With a single flag, every visible item that isn't excluded gets a bar on that
                // edge.
                if((drawFlags & DELIMITER_TOP_DRAW_FLAG) > 0)
                    canvas.drawRect(0, top, parent.getMeasuredWidth(), top + size, paint);
                if((drawFlags & DELIMITER_BOTTOM_DRAW_FLAG) > 0)
                    canvas.drawRect(0, bottom, parent.getMeasuredWidth(), bottom + size, paint);
            }
        }
    }

    public void setDrawFlags(int drawFlags) {
        this.drawFlags = drawFlags;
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
}
