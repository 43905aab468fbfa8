/*
 * Callback run when a sticker is picked on one page of the stickers pager. It looks up the sticker
 * at the given position in that page's list, then finds the group whose id matches in the view
 * model's current groups. Only when both are found does it close the smiles panel, add the sticker
 * to the history, hide the hint and pass the group and sticker to onStickerSelected.
 */
package app.chat;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.data.StickerData;
import ru.dalmenix.search2.data.StickerGroup;

public final class StickerSelectedCallback implements Function1 {
    public final InputMessageFragment.StickersPagerAdapter adapter;
    public final InputMessageFragment fragment;
    public final int i;

    public StickerSelectedCallback(InputMessageFragment.StickersPagerAdapter adapter, int i, InputMessageFragment fragment) {
        this.adapter = adapter;
        this.i = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // A null result from the lookup ends the call before any panel or history change.
        StickerData stickerData = (StickerData) sm.t_2.L((Integer) obj, adapter.loadStickers(i));
        if (stickerData == null) return Unit.INSTANCE;

        kotlin.reflect.KProperty<Object>[] kPropertyArr = InputMessageFragment.delegatedProperties;
        InputMessageFragment inputMessageFragment = fragment;
        // The current value of stickerGroups can be null, and then nothing further happens.
        List<StickerGroup> groups = inputMessageFragment.getViewModel().stickerGroups.e();
        StickerGroup foundGroup = null;
        if (groups != null) {
            Iterator<StickerGroup> it = groups.iterator();
            // The first group with a matching id is taken; for example, with group ids 3, 7, 7 and
            // a sticker group id of 7, the first 7 wins.
            while (it.hasNext()) {
                StickerGroup next = it.next();
                if (next.getId() == stickerData.getGroupId()) {
                    foundGroup = next;
                    break;
                }
            }
            StickerGroup stickerGroup = foundGroup;
            if (stickerGroup != null) {
                inputMessageFragment.closeSmilesPanel();
                StickersViewModel stickersViewModel = inputMessageFragment.getViewModel();
                stickersViewModel.getStickerHistory().add(stickerData);
                inputMessageFragment.hideStickerHint();
                inputMessageFragment.onStickerSelected(stickerGroup, stickerData);
            }
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
