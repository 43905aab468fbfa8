/*
 * One-argument lambda whose kind picks its job. Kind 0 sets the captured string as the semantics
 * tag of the receiver it is given. Any other kind runs the supplied action on the thread of the
 * ViewHost's view.
 */
package app.ui2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import semantics.SemanticsProperties;
import semantics.SemanticsReceiver;

import views.ViewHost;

public final class ViewActionDispatcher implements Function1 {
    public final int kind;
    public final Object host;

    public ViewActionDispatcher(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                String str = (String) this.host;
                SemanticsProperties.setTag((SemanticsReceiver) obj, str);
                return Unit.INSTANCE;
            }
            default: {
                ViewHost viewHost = (ViewHost) this.host;
                Function0 function0 = (Function0) obj;
                View view = viewHost.view;
                Handler handler = view.getHandler();
                // Run right away on the view's own thread, otherwise post to its handler.
                if ((handler != null ? handler.getLooper() : null) == Looper.myLooper()) {
                    function0.invoke();
                } else {
                    Handler handler2 = view.getHandler();
                    // A view without a handler has its action dropped here. When the handler is
                    // null and the calling thread also has no Looper, the earlier check compares
                    // null with null and runs the action directly instead.
                    if (handler2 != null) {
                        handler2.post(() -> function0.invoke());
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
