/*
 * Replays showTags with a stored text and value list, passing on the Composer it is invoked with
 * and the stored flags with bit 0 added.
 */
package app.profile.day;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;

public final class TextListContent implements Function2 {
    public final String text;
    public final List values;
    public final int changedFlags;

    /**
     * Flags come before text and values, the same order OptionsContent uses.
     */
    public TextListContent(int changedFlags, String text, List values) {
        this.text = text;
        this.values = values;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

                ServiceSectionsKt.showTags(text, values, composer, flags);
        return Unit.INSTANCE;
    }
}
