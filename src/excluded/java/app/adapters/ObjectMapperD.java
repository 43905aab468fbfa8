/*
 * Maps a k45 through yq5; any other argument type throws on the cast.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

import yads.k45;
import yads.yq5;

public final class ObjectMapperD implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return yq5.a((k45) obj);
    }
}
