/*
 * Ties one activity-result registration, identified by a string key on a StickerRow host, to its
 * owner's lifecycle. On start it registers the callback and contract in the host's callbacks map
 * and delivers any result that arrived while no callback was registered, first from pendingResults
 * and then from the saved bundle. On stop it drops the callback from the map, and on destroy it
 * unregisters the key from the host.
 */
package app.result;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ResultLifecycleObserver implements LifecycleEventObserver {
    public final String key;
    public final ActivityResultListener callback;
    public final StickerRow host;
    public final h.a_2 contract;

    public ResultLifecycleObserver(StickerRow stickerRow, String str, ActivityResultListener activityResultListener, h.a_2 resultContract) {
        this.host = stickerRow;
        this.key = str;
        this.callback = activityResultListener;
        this.contract = resultContract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ActivityResultListener activityResultListener;
        StickerRow activityResultHost = host;
        Map listeners = activityResultHost.callbacks;
        Lifecycle.Event onStart = Lifecycle.Event.ON_START;
        String str = key;
        if (onStart == event) {
            Bundle bundle = activityResultHost.pendingBundle;
            LinkedHashMap pending = activityResultHost.pendingResults;
            activityResultListener = callback;
            h.a_2 resultContract = contract;
            // put replaces any earlier entry for this key, so a restart re-registers the current
            // callback and contract.
            listeners.put(str, new StickerRow.CallbackEntry<>(resultContract, activityResultListener));
            // A pending result is removed before delivery so it reaches the listener once, passed
            // as is without parsing.
            if (pending.containsKey(str)) {
                Object result = pending.get(str);
                pending.remove(str);
                activityResultListener.onActivityResult(result);
            }
            // results delivered while the owner was stopped are kept in the bundle
            ResultData storedResult = (ResultData) g5.c_2.a(bundle, str);
            // The stored entry holds a result code and data that the contract parses before
            // delivery; the key is removed first so a later start does not deliver it again.
            if (storedResult != null) {
                bundle.remove(str);
                activityResultListener.onActivityResult(resultContract.parseResult(storedResult.resultCode, storedResult.data));
                return;
            }
            return;
        }
        // ON_STOP only drops the live callback, ON_DESTROY calls unregister for this key, and any
        // other event changes nothing.
        if (Lifecycle.Event.ON_STOP == event) {
            listeners.remove(str);
        } else if (Lifecycle.Event.ON_DESTROY == event) {
            activityResultHost.unregister(str);
        }
    }
}
