/*
 * No-argument action that wraps a payload in an event object and sends it to the callback it
 * holds. Kind 0 builds a RetryUploadIntent from an upload state. Any other kind wraps a Function1
 * payload in a CloseHandler.
 */
package app.cache;

import app.superlike.CloseHandler;
import app.upload.PhotoIntent;
import app.upload.UploadingFileState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ForwardAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final Object payload;

    /**
     * The constructor takes kind as its last parameter, unlike the sibling actions that take it
     * first.
     */
    public ForwardAction(Function1 function1, Object payload, int kind) {
        this.kind = kind;
        this.callback = function1;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                UploadingFileState repository = (UploadingFileState) payload;
                PhotoIntent.Event.RetryUploadIntent retryUploadIntent = new PhotoIntent.Event.RetryUploadIntent(repository);
                callback.invoke(retryUploadIntent);
                return Unit.INSTANCE;
            }
            default: {
                // Here the payload must be a Function1; it goes into CloseHandler with the
                // argument 0, and the handler, not the payload, is what reaches the callback.
                Function1 dismiss = (Function1) payload;
                CloseHandler closeHandler = new CloseHandler(0, dismiss);
                this.callback.invoke(closeHandler);
                return Unit.INSTANCE;
            }
        }
    }
}
