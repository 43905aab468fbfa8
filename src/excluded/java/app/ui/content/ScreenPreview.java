/*
 * Draws ListsKt.ItemsAddIndicator with a flags value built from the fixed 1, ignoring the integer
 * it receives, and returns Unit.
 */
package app.ui.content;

import en.n_2;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ScreenPreview implements n_2 {
    @Override
    public final Object invoke(Object obj, Object num) {
        o_2 composer = (o_2) obj;
        int updateChangedFlags = w0_2.b(1);
        ListsKt.ItemsAddIndicator(updateChangedFlags, composer);
        return Unit.INSTANCE;
    }
}
