/*
 * Draws thin horizontal dividers over RecyclerView children. It skips gone children, explicitly
 * excluded adapter positions and, optionally, the last item. The edges bitmask selects top
 * dividers (0x1), bottom dividers (0x2) or both, and starts as bottom only.
 */
package app.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
  private final Paint paint;
  private final int thickness;
  private final HashSet<Integer> excludedPositions = new HashSet<>();

  private boolean lastDividerHidden;
  private int edges = 0x2;

  public ListDividerDecoration(Context context, @ColorRes int colorRes) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float px = 0.75f;
    // Thickness is 0.75dp truncated to whole pixels. At density 2.0 it is 1.5 px, stored as 1, and
    // at density 1.0 it is 0.
    thickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, metrics);
    paint.setColor(context.getResources().getColor(colorRes));
  }

  public void hideLastDivider() {
    this.lastDividerHidden = true;
  }

  public void excludePosition(int position) {
    excludedPositions.add(position);
  }

  public void showLastDivider() {
    this.lastDividerHidden = false;
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    for (int i = 0, size = parent.getChildCount(); i < size; i++) {
      View child = parent.getChildAt(i);
      if (child.getVisibility() == View.GONE) continue;
      int position = parent.getChildAdapterPosition(child);
      // With the last divider hidden and 10 items, position 9 draws nothing, not even its top
      // line.
      if (parent.getAdapter() != null &&
          position == parent.getAdapter().getItemCount() - 1 &&
          lastDividerHidden) continue;
      if (excludedPositions.contains(position)) continue;
      int top = child.getTop();
      int bottom = child.getBottom();
      // When both bits are set, the top line is drawn only for position 0. Each later boundary
      // then gets only the previous item's bottom line.
      if ((edges & 0x1) > 0 && (edges & 0x2) > 0) {
        // draw top first item divider & all items bottom divider
        if (position == 0) {
          c.drawRect(0, top, parent.getMeasuredWidth(), top + thickness, paint);
        }
        c.drawRect(0, bottom, parent.getMeasuredWidth(), bottom + thickness, paint);
      } else {
        if ((edges & 0x1) > 0) {
          // draw top all items divider
          c.drawRect(0, top , parent.getMeasuredWidth(), top + thickness, paint);
        }
        if ((edges & 0x2) > 0) {
          // draw bottom all items divider
          c.drawRect(0, bottom, parent.getMeasuredWidth(), bottom + thickness, paint);
        }
      }
    }
  }
}
