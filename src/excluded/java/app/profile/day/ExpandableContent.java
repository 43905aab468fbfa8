/*
 * Captures the arguments of a DayInformationCard.render call so it can be repeated as a Function2
 * of a Composer and an Integer. The Integer is only unboxed, so its value never reaches render;
 * only the stored fields, the composer and the derived flags do.
 */
package app.profile.day;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExpandableContent implements Function2 {
    public final boolean expanded;
    public final int maxLines;
    public final int minLines;

    public final boolean singleLine;
    public final Function0 onClick;
    public final Function0 onLongClick;

    public final int changedFlags;

    public ExpandableContent(boolean expanded, int maxLines, int minLines, boolean singleLine, Function0 onClick, Function0 onLongClick, int changedFlags) {
        this.expanded = expanded;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.singleLine = singleLine;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).intValue();
        // Stored flags with bit 0 forced on, e.g. 2 becomes 3, before updateChangedFlags
        // transforms them.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        DayInformationCard.render(expanded, maxLines, minLines, singleLine, onClick, onLongClick, composer, flags);
        return Unit.INSTANCE;
    }
}
