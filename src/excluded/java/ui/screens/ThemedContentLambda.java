/*
 * Calls ThemedContents.themedContent again with the captured title, enabled flag, icon, weight and
 * onClick, on the composer given to invoke. changedBits gets bit 0 set and passes through w0_2.b.
 * flags goes on unchanged as the last argument.
 */
package ui.screens;

import en.n_2;

import g2.h_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ThemedContentLambda implements n_2 {
    public final boolean enabled;
    public final String title;
    public final h_2 icon;
    public final float weight;
    public final Function0 onClick;
    public final int changedBits;
    public final int flags;

    /**
     * The constructor takes title before enabled, matching the order of the themedContent call.
     */
    public ThemedContentLambda(String title, boolean enabled, h_2 icon, float weight, Function0 onClick, int changedBits, int flags) {
        this.title = title;
        this.enabled = enabled;
        this.icon = icon;
        this.weight = weight;
        this.onClick = onClick;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        o_2 composer1 = (o_2) composer;
        ((Integer) i).intValue();

        // Example: changedBits 2 is sent to w0_2.b as 3, while flags is not altered.
        int changed = w0_2.b(changedBits | 1);
        ThemedContents.themedContent(title, enabled, icon, weight, onClick, composer1, changed, flags);

        return Unit.INSTANCE;
    }
}
