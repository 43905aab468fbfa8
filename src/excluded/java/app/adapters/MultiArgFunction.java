/*
 * Acts as a one-argument function that carries three captured values plus a slot typed as View,
 * and the variant decides how they are used: variant 0 forwards them and the argument to d22,
 * while any other variant forwards them to sy0 with the argument cast to JSONArray.
 */
package app.adapters;

import android.view.View;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;

import yads.d22;
import yads.fs2;
import yads.s22;
import yads.sy0;
import yads.tc1;
import yads.vq0;

public final class MultiArgFunction implements Function1 {
    public final int variant;
    public final Object first;
    /**
     * Typed as View, but variant 0 casts it to s22 and the default branch casts it to vq0, so it
     * must hold whichever type the chosen variant expects.
     */
    public final View view;
    public final Object second;
    public final Object third;

    /**
     * The variant is the last constructor parameter even though it is stored first.
     */
    public MultiArgFunction(Object first, View view, Object second, Object third, int i) {
        this.variant = i;
        this.first = first;
        this.view = view;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return d22.e((d22) this.first, (s22) this.view, (fs2) this.second, (tc1) this.third, obj);
            default:
                return sy0.a((Integer) this.first, (vq0) this.view, (String) this.second, this.third, (JSONArray) obj);
        }
    }
}
