/*
 * Runs one of three actions chosen by id. Id 0 asks the store repository to mark the current gift
 * visible. Id 1 notifies the listener held by the target, then releases the target's Surface and
 * SurfaceTexture. Any other id calls publishInterests on EditPostActivity's view model.
 */
package app.gift3;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import hb.f0_2;
import hb.k0_2;

import qc.g_2;

import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity;
import ru.dalmenix.search2.client.commands.PutUserGiftUpdateCommand;
import ru.dalmenix.search2.repositories.StoreRepository;
import ru.dalmenix.search2.repositories.UpdateCallback;

public final class GiftRunnable implements Runnable {
    
    public final int id;
    public final Object target;
    
    public GiftRunnable(int i4, Object obj) {
        this.id = i4;
        this.target = obj;
    }
    
    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                UserGiftFragment fragment = (UserGiftFragment) this.target;
                kotlin.reflect.KProperty<Object>[] delegates = UserGiftFragment.delegates;
                UserGiftViewModel viewModel = fragment.getViewModel();
                StoreRepository giftRepo = viewModel.getGiftRepo();
                long giftId = viewModel.giftId;
                GiftVisibilityCallback callback = new GiftVisibilityCallback(viewModel, true);
                // loadingState gets TRUE before the request is sent. This path differs from
                // HideGiftRunnable only in the true passed to both GiftVisibilityCallback and the
                // command.
                giftRepo.loadingState.l(Boolean.TRUE);
                PutUserGiftUpdateCommand putUserGiftUpdateCommand = new PutUserGiftUpdateCommand(giftId, true);
                giftRepo.client.request(giftRepo, putUserGiftUpdateCommand, new UpdateCallback(callback, putUserGiftUpdateCommand, giftRepo));
                return;
            case 1:
                g_2 textureHolder = (g_2) this.target;
                Surface surface = textureHolder.i;
                // With no Surface held, nothing is released and both fields are left as they are.
                if (surface != null) {
                    f0_2.c_2 listener = textureHolder.j;
                    // listener is cast to k0_2, so any other implementation throws here.
                    if (listener != null) {
                        k0_2 playerWrapper = (k0_2) listener;
                        playerWrapper.M();
                        // The extra M, E, I(null, false) and D(0, 0) calls run only when the
                        // listener's p is this same Surface. All of them finish before the Surface
                        // is released below.
                        if (surface == playerWrapper.p) {
                            playerWrapper.M();
                            playerWrapper.E();
                            playerWrapper.I(null, false);
                            playerWrapper.D(0, 0);
                        }
                    }
                    // The fields are read again after the listener calls. Each object is released
                    // only if non-null, and both fields are then set to null, so a second run
                    // finds no Surface and does nothing.
                    SurfaceTexture surfaceTexture = textureHolder.h;
                    Surface surface2 = textureHolder.i;
                    if (surfaceTexture != null) {
                        surfaceTexture.release();
                    }
                    if (surface2 != null) {
                        surface2.release();
                    }
                    textureHolder.h = null;
                    textureHolder.i = null;
                }
                return;
            default:
                EditPostActivity editPostActivity = (EditPostActivity) this.target;
                editPostActivity.getViewModel().publishInterests();
                return;
        }
    }
}
