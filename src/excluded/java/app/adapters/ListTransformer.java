/*
 * Transforms a List through zq5; an argument that is not a List throws ClassCastException.
 */
package app.adapters;

import java.util.List;

import kotlin.jvm.functions.Function1;

import yads.zq5;

public final class ListTransformer implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return zq5.b((List) obj);
    }
}
