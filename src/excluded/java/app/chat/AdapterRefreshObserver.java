/*
 * Observer that refreshes the stickers pager of the held InputMessageFragment each time the
 * observed list changes. The change only triggers the refresh. The pager's current adapter is
 * looked up on every call, so the refresh reaches whichever StickersPagerAdapter is installed at
 * that moment.
 */
package app.chat;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public final class AdapterRefreshObserver implements Observer {
    public final InputMessageFragment fragment;

    public AdapterRefreshObserver(InputMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        List groups = (List) value;
        kotlin.reflect.KProperty<Object>[] kPropertyArr = InputMessageFragment.delegatedProperties;
        InputMessageFragment inputMessageFragment = fragment;
        PagerAdapter adapter = inputMessageFragment.getBinding().stickersViewPager.getAdapter();
        InputMessageFragment.StickersPagerAdapter stickersPagerAdapter;
        // The pager may hold no adapter or an adapter of another type. instanceof is false for
        // null, so both cases skip the refresh.
        if (adapter instanceof InputMessageFragment.StickersPagerAdapter) {
            stickersPagerAdapter = (InputMessageFragment.StickersPagerAdapter) adapter;
        } else {
            stickersPagerAdapter = null;
        }
        if (stickersPagerAdapter != null) {
            stickersPagerAdapter.refresh();
        }
    }
}
