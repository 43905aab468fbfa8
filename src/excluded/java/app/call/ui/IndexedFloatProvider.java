/*
 * A zero-argument callback whose kind picks the result. Kind 0 runs a wrapped function, kind 1
 * calls a dialog's onClose when present, kind 2 returns the largest c() value among an s3.u_2's
 * entries, and other kinds return tq3.q7 of the payload. IndexedCloseContent builds kind 1 as the
 * click handler of its close icon.
 */
package app.call.ui;

import app.dialog2.DialogState;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.call.WebRTCCallActivity;

import yads.tq3;

public final class IndexedFloatProvider implements Function0 {

    // Largest value among the entries, or 0 when there are none.
    private static float maxValue(s3.u_2 source) {
        float c;
        ArrayList list = source.e;
        Object item = null;
        if (!list.isEmpty()) {
            item = list.get(0);
            float c2 = ((s3.x_2) item).a.c();
            // The loop visits i from 1 up to lastIndex inclusive and keeps an entry only when its
            // c() is strictly greater than the best so far. For c() values 2, 5, 5, the entry at
            // index 1 wins, because the tie at index 2 does not replace it.
            int lastIndex = be.h1_2.f(list);
            int i = 1;
            if (1 <= lastIndex) {
                while (true) {
                    Object item2 = list.get(i);
                    float c4 = ((s3.x_2) item2).a.c();
                    // Float.compare ranks NaN above every other float, so a NaN value anywhere in
                    // the list becomes the result.
                    if (Float.compare(c2, c4) < 0) {
                        item = item2;
                        c2 = c4;
                    }
                    if (i == lastIndex) {
                        break;
                    }
                    i++;
                }
            }
        }
        s3.x_2 best = (s3.x_2) item;
        // best is null only when the list was empty, which is where the 0 result comes from.
        if (best == null) {
            c = 0.0f;
        } else {
            c = best.a.c();
        }
        return c;
    }

    public final int kind;

    public final Object payload;

    public IndexedFloatProvider(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                Function0 function = (Function0) payload;
                kotlin.reflect.KProperty<Object>[] kPropertyArr = WebRTCCallActivity.$$delegatedProperties;
                function.invoke();
                return Unit.INSTANCE;
            case 1:
                // onClose may be null, in which case closing does nothing.
                Function0<Unit> function2 = ((DialogState) payload).getDialogData().onClose;
                if (function2 != null) {
                    function2.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                // The float is boxed because invoke returns Object.
                return Float.valueOf(maxValue((s3.u_2) payload));
            default:
                return tq3.q7((tq3) payload);
        }
    }
}
