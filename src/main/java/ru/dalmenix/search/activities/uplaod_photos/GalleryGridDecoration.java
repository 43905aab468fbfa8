/*
 * Spaces grid items so that every gap between neighbouring columns, and between rows, equals one
 * spacing value, with no space at the outer edges.
 */
package ru.dalmenix.search.activities.uplaod_photos;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.dalmenix.search.R;

public class GalleryGridDecoration extends RecyclerView.ItemDecoration {
    private final boolean includeEdge;
    /**
     * Read lazily on first use, because the constructor has no Context; zero means not yet loaded.
     */
    private int spacing;

    public GalleryGridDecoration() {
        includeEdge = false;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (spacing == 0) { spacing = parent.getContext().getResources().getDimensionPixelSize(R.dimen.taborSmallInputMargins); }
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

        int position = parent.getChildAdapterPosition(view);
        int columnCount = layoutManager.getSpanCount();
        int column = position % columnCount;

        // Splits the spacing so each item gets the same total. With spacing 12 and 3 columns,
        // left/right are 0/8, 4/4 and 8/0, so each gap between neighbours is 8+4=12.
        outRect.left = (int) ((float) column * spacing / (float) columnCount);
        outRect.right = (int) (spacing - ((float) column + 1) * spacing / (float) columnCount);

        // Only items below the first row get top spacing, so the top edge stays flush.
        if (position >= columnCount) { outRect.top = spacing; }
    }
}
