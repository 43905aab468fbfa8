/*
 * A composable callback that redraws one message header of the host support chat screen. It uses a
 * bubble section, a title, two booleans and a date range, all fixed at construction.
 */
package app.screens2;

import kotlin.Unit;

import org.joda.time.DateTime;

import bubble.BubbleScope;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class SectionRenderer implements Function2 {
    public final /* synthetic */ SupportChatScreen host;
    public final /* synthetic */ BubbleScope section;
    public final /* synthetic */ String title;
    public final /* synthetic */ boolean isEnabled;
    public final /* synthetic */ boolean isExpanded;
    public final /* synthetic */ DateTime start;
    public final /* synthetic */ DateTime end;
    /**
     * The caller's change mask is kept so the redraw can merge its bits instead of dropping them.
     */
    public final /* synthetic */ int flags;

    public SectionRenderer(SupportChatScreen host, BubbleScope section, String title, boolean isEnabled, boolean isExpanded, DateTime start, DateTime end, int flags) {
        this.host = host;
        this.section = section;
        this.title = title;
        this.isEnabled = isEnabled;
        this.isExpanded = isExpanded;
        this.start = start;
        this.end = end;
        this.flags = flags;
    }

    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is ORed into the stored flags before updateChangedFlags. For example, flags 6
        // becomes 7, and the caller's other bits are kept.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1 | this.flags);
        this.host.renderMessageHeader(this.section, this.title, isEnabled, isExpanded, this.start, this.end, composer, changed);
        return Unit.INSTANCE;
    }
}
