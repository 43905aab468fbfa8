/*
 * Maps a possibly null ItemModel to a Pair of whether it is present and its value, e.g. null gives
 * (false, null).
 */
package app.profile.plates;

import items.ItemModel;

import kotlin.jvm.functions.Function1;

import tuples.Pair;

public final class OptionalItemMapper implements Function1 {
    @Override
    public final Object invoke(Object arg1) {
        ItemModel model = (ItemModel) arg1;
        return new Pair<>(model != null, model != null ? model.value : null);
    }
}
