/*
 * Sends a PutUserGiftUpdateCommand with false for the view model's giftId and reports the result
 * through a GiftVisibilityCallback built with false. It mirrors the show path in GiftRunnable case
 * 0.
 */
package app.gift3;

import ru.dalmenix.search2.client.commands.PutUserGiftUpdateCommand;
import ru.dalmenix.search2.repositories.StoreRepository;
import ru.dalmenix.search2.repositories.UpdateCallback;

public final class HideGiftRunnable implements Runnable {
    
    public final UserGiftFragment fragment;
    
    public HideGiftRunnable(UserGiftFragment userGiftFragment) {
        this.fragment = userGiftFragment;
    }
    
    @Override
    public final void run() {
        kotlin.reflect.KProperty<Object>[] delegates = UserGiftFragment.delegates;
        UserGiftViewModel viewModel = this.fragment.getViewModel();
        StoreRepository giftRepo = viewModel.getGiftRepo();
        long giftId = viewModel.giftId;
        GiftVisibilityCallback callback = new GiftVisibilityCallback(viewModel, false);
        // The loading flag is set to TRUE before the request is made, not after it.
        giftRepo.loadingState.l(Boolean.TRUE);
        PutUserGiftUpdateCommand putUserGiftUpdateCommand = new PutUserGiftUpdateCommand(giftId, false);
        giftRepo.client.request(giftRepo, putUserGiftUpdateCommand, new UpdateCallback(callback, putUserGiftUpdateCommand, giftRepo));
    }
}
