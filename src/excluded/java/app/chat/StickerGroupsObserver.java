/*
 * Observer that runs whenever the sticker group list changes. It installs a fresh
 * StickersPagerAdapter for the bound index on the fragment's pager and a new StickerAdapter2 over
 * the groups on the group strip. The strip's listener is a kind 0 PageSelectCallback, so tapping a
 * group scrolls the pager to that page.
 */
package app.chat;

import androidx.lifecycle.Observer;

import java.util.List;

public final class StickerGroupsObserver implements Observer {
    public final InputMessageFragment fragment;
    public final int i;

    public StickerGroupsObserver(InputMessageFragment fragment, int i) {
        this.fragment = fragment;
        this.i = i;
    }

    @Override
    public final void onChanged(Object t) {
        List t2 = (List) t;
        kotlin.reflect.KProperty<Object>[] kPropertyArr = InputMessageFragment.delegatedProperties;
        InputMessageFragment inputMessageFragment = fragment;
        int i = this.i;
        InputMessageFragment.StickersPagerAdapter stickersPagerAdapter = inputMessageFragment.new StickersPagerAdapter(i);
        inputMessageFragment.getBinding().stickersViewPager.setAdapter(stickersPagerAdapter);
        // A null list is replaced with the value of sm.v_2.b before the strip adapter is built.
        List groups = (t2 == null) ? (List) sm.v_2.b : t2;
        StickerAdapter2 stickerAdapter = new StickerAdapter2(groups);
        inputMessageFragment.getBinding().stickerGroupsRecyclerView.setAdapter(stickerAdapter);
        stickerAdapter.listener = new PageSelectCallback(0, inputMessageFragment);
    }
}
