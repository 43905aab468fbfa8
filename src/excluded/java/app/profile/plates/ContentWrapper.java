/*
 * Wraps a callback so StatusBubbleKt.SetupStatusText can be called again with it, the incoming
 * Composer and the stored flags with bit 0 set.
 */
package app.profile.plates;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContentWrapper implements Function2 {

    public final Function0 content;
    public final int changedFlags;

    /**
     * Flags come first in the parameter list, before the callback.
     */
    public ContentWrapper(int changedFlags, Function0 content) {
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).intValue();
        // A stored 3 stays 3 and a stored 2 becomes 3 before updateChangedFlags.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

        StatusBubbleKt.SetupStatusText(this.content, composer, flags);
        return Unit.INSTANCE;
    }
}
