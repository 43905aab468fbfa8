/*
 * Function1 whose invoke branches on the kind fixed at construction. Kind 0 calls holder.a with
 * key e0_2.e_4 and Unit, then returns Unit. Every other kind hands the argument to tz1.b.
 */
package app.callbacks6;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.reflect.KProperty;

import p3.e0_2;
import p3.i0_2;
import p3.k0_2;
import p3.l0_2;

import yads.tz1;

/**
 * Function1 whose behaviour is selected by kind.
 */
public final class FlagDispatcher implements Function1 {

    public final int kind;

    public FlagDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // Throws ClassCastException unless obj is an l0_2.
                l0_2 holder = (l0_2) obj;
                KProperty<Object>[] delegatedProperties = i0_2.a;
                k0_2 key = e0_2.e_4;
                Unit unit = Unit.INSTANCE;
                holder.a(key, unit);
                return unit;
            }
            default:
                return tz1.b(obj);
        }
    }
}
