/*
 * No-argument action over a pair of objects with four branches chosen by kind. It sends a
 * RetryUploadIntent, may start hiding work for a j5_2 sheet on a scope, passes a Function0 into a
 * Function1, or returns gf0.e of a context and a gf0. Each branch casts first and second to its
 * own types.
 */
package app.cache;

import android.content.Context;
import app.upload.PhotoIntent;
import app.upload.UploadingFileState;
import app.ui2.a5_2;
import app.ui2.j5_2;
import app.ui2.k5_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import yads.gf0;

public final class PairedAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairedAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Function1 function1 = (Function1) first;
                UploadingFileState repository = (UploadingFileState) second;
                // Same effect as ForwardAction kind 0, but it takes the callback and upload state
                // as first and second.
                function1.invoke(new PhotoIntent.Event.RetryUploadIntent(repository));
                return Unit.INSTANCE;
            }
            case 1: {
                j5_2 sheet = (j5_2) first;
                zp.f0_2 scope = (zp.f0_2) second;
                // Calls sheet.c.d with k5_2.Hidden. Only a true result starts a new a5_2 for the
                // sheet through zp.g_2.b on the scope, with two nulls and 3 as the other
                // arguments; a false result does nothing.
                if (sheet.c.d.invoke(k5_2.Hidden).booleanValue()) {
                    zp.g_2.b(scope, null, null, new a5_2(sheet, null), 3);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Function1 function1 = (Function1) first;
                // The Function0 is passed in as a value; this branch never invokes it.
                function1.invoke((Function0) second);
                return Unit.INSTANCE;
            }
            // Reached for kind 3 and above and for negative kinds.
            default: {
                Context context = (Context) first;
                gf0 source = (gf0) second;
                return gf0.e(context, source);
            }
        }
    }
}
