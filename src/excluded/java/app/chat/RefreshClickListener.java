/*
 * Click handler that works on the held InputMessageFragment. It first hides the sticker hint and
 * then resets the stickers through onStickersReset.
 */
package app.chat;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    public final InputMessageFragment fragment;

    public RefreshClickListener(InputMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        kotlin.reflect.KProperty<Object>[] kPropertyArr = InputMessageFragment.delegatedProperties;
        InputMessageFragment inputMessageFragment = fragment;
        inputMessageFragment.hideStickerHint();
        inputMessageFragment.onStickersReset();
    }
}
