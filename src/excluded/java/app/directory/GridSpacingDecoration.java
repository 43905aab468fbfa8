/*
 * Adds gutters between the cells of a GridLayoutManager grid so that every column keeps the same
 * width.
 */
package app.directory;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.dalmenix.search.R;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Read lazily from the parent's resources on first use, because no context is at hand
        // before then.
        if (spacing == 0) {
            spacing = parent.getContext().getResources().getDimensionPixelSize(R.dimen.taborSmallInputMargins);
        }

        final GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int itemPosition = parent.getChildAdapterPosition(view);
        int spanCount = layoutManager.u;
        int spanIndex = itemPosition % spanCount;

        // With spacing 12 and spanCount 3, the columns get left/right offsets of 0/8, 4/4 and 8/0,
        // so each cell gives up 8 pixels and neighbouring cells stay 12 apart.
        outRect.left = (int) ((float) spanIndex * spacing / spanCount);
        outRect.right = (int) (spacing - (float) (spanIndex + 1) * spacing / spanCount);
        // Only rows after the first get a top gap; the column index is taken from the position,
        // which holds when every item takes one span.
        if (itemPosition >= spanCount) {
            outRect.top = spacing;
        }
    }
}
