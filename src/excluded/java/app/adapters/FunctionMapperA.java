/*
 * Maps a DataSupplier through hr3; an argument of any other type throws ClassCastException.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

import suppliers.DataSupplier;

import yads.hr3;

public final class FunctionMapperA implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return hr3.a((DataSupplier) obj);
    }
}
