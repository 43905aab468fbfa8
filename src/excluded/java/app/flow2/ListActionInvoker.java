/*
 * Two-argument composable lambda that re-invokes one of two render functions with captured
 * arguments, chosen by the constructor used: the list constructor sets kind 0 and calls
 * FieldRenderer.render, the other sets kind 1 and calls RememberPassword. Each call takes the
 * composer from the first argument, requires the second to be a non-null Integer, and passes
 * requestCode with its lowest bit set, run through w0_2.b, as the change flags.
 */
package app.flow2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.links.AuthFlavor;

import app.compose4.w0_2;

import authorization.ui.RememberPasswordKt;

import app.runtime.o_2;

import en.n_2;

import g2.h_2;

public final class ListActionInvoker implements n_2 {
    public final int kind;

    /**
     * Holds a List for kind 0 and a Function0 for kind 1; invoke casts it by kind.
     */
    public final Object payload;

    public final boolean flag;
    public final int requestCode;
    public final h_2 handler;
    public final Function1 callback;

    public ListActionInvoker(List list, boolean flag, h_2 modifier, Function1 function1, int requestCode) {
        kind = 0;
        this.payload = list;
        this.flag = flag;
        this.handler = modifier;
        this.callback = function1;
        this.requestCode = requestCode;
    }

    @Override
    public final Object invoke(Object object, Object other) {
        int kind = this.kind;
        int requestCode = this.requestCode;
        Object payload = this.payload;
        switch (kind) {
            case 0: {
                List list = (List) payload;
                o_2 composer = (o_2) object;
                ((Integer) other).getClass();
                // Sets bit 0 of requestCode before w0_2.b, so for example 4 becomes 5.
                int changedFlags = w0_2.b(requestCode | 1);
                FieldRenderer.render(list, this.flag, this.handler, this.callback, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                AuthFlavor.FlavorSettingsCompanion companion = AuthFlavor.FlavorSettingsCompanion;
                Function0 function0 = (Function0) payload;
                o_2 composer = (o_2) object;
                ((Integer) other).getClass();
                int changedFlags = w0_2.b(requestCode | 1);
                RememberPasswordKt.RememberPassword(this.flag, this.callback, function0, this.handler, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Kind 1 constructor: payload here is the Function0 handed to RememberPassword along with the
     * flag, callback and h_2 value.
     */
    public ListActionInvoker(boolean flag, Function1 callback, Function0 payload, h_2 handler, int requestCode) {
        this.kind = 1;
        AuthFlavor.FlavorSettingsCompanion helper = AuthFlavor.FlavorSettingsCompanion;
        this.flag = flag;
        this.callback = callback;
        this.payload = payload;
        this.handler = handler;
        this.requestCode = requestCode;
    }
}
