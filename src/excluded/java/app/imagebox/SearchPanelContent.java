/*
 * Holds a modifier, an enabled flag, a flags int and a size, and on invoke calls
 * SuperLikeButtonKt.SuperLikeButton with them and the p1.o_2 first argument.
 */
package app.imagebox;

import kotlin.Unit;

import app.compose4.w0_2;

public final class SearchPanelContent implements en.n_2 {
    public final /* synthetic */ g2.h_2 modifier;
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ int changedFlags;
    public final /* synthetic */ int size;

    /**
     * Arguments arrive as flags, size, modifier, enabled, while SuperLikeButton takes the adjusted
     * flags, size, modifier, the p1.o_2 value, then enabled last.
     */
    public /* synthetic */ SearchPanelContent(int changedFlags, int size, g2.h_2 modifier, boolean enabled) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.size = size;
    }

    @Override
    public final /* synthetic */ Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The flags get their lowest bit set before w0_2.b; e.g. 0 becomes 1.
        SuperLikeButtonKt.SuperLikeButton(w0_2.b(this.changedFlags | 1), this.size, this.modifier, (p1.o_2) obj, this.enabled);
        return Unit.INSTANCE;
    }
}
