/*
 * Click handler bound to one sticker index; on click it passes that index to the adapter's
 * stickerListener callback.
 */
package app.chat;

import android.view.View;

public final class AdapterItemClickListener implements View.OnClickListener {
    public final StickerAdapter adapter;
    public final int i;

    public AdapterItemClickListener(StickerAdapter adapter, int i) {
        this.adapter = adapter;
        this.i = i;
    }

    @Override
    public final void onClick(View view) {
        StickerSelectedCallback callback = adapter.stickerListener;
        // The adapter's listener may be unset, and then the click is ignored.
        if (callback != null) {
            callback.invoke(i);
        }
    }
}
