/*
 * Click handler that moves the single selection of a StickerAdapter2 to its bound position and
 * then tells the adapter's listener. Both rows are notified: for example, moving from 2 to 5
 * redraws row 2 unselected and row 5 selected.
 */
package app.chat;

import android.view.View;

public final class SelectableItemClickListener implements View.OnClickListener {
    public final StickerAdapter2 adapter;
    public final int position2;

    public SelectableItemClickListener(StickerAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position2 = position;
    }

    @Override
    public final void onClick(View view) {
        StickerAdapter2 stickerAdapter = adapter;
        int oldSelected = stickerAdapter.selectedPosition;
        stickerAdapter.notifyItemChanged(oldSelected);
        stickerAdapter.selectedPosition = position2;
        stickerAdapter.notifyItemChanged(position2);
        PageSelectCallback callback = stickerAdapter.listener;
        if (callback != null)
            callback.invoke(position2);
    }
}
