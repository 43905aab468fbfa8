/*
 * A composable callback that redraws a message group of the host support chat screen. It uses the
 * items, title, two booleans and date range captured when it was built.
 */
package app.screens2;

import java.util.List;

import kotlin.Unit;

import org.joda.time.DateTime;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ContentRenderer implements Function2 {
    public final /* synthetic */ SupportChatScreen host;
    public final /* synthetic */ List items;
    public final /* synthetic */ String title;
    public final /* synthetic */ boolean isEnabled;
    public final /* synthetic */ boolean isExpanded;
    public final /* synthetic */ DateTime start;
    public final /* synthetic */ DateTime end;

    /**
     * The trailing flags argument is not stored, so every redraw uses a change mask derived from
     * the constant 1, whatever the caller passed.
     */
    public ContentRenderer(SupportChatScreen host, List items, String title, boolean isEnabled, boolean isExpanded, DateTime start, DateTime end, int flags) {
        this.host = host;
        this.items = items;
        this.title = title;
        this.isEnabled = isEnabled;
        this.isExpanded = isExpanded;
        this.start = start;
        this.end = end;
    }

    public Object invoke(Object obj, Object obj2) {
        // The composer's Integer argument is unboxed only to fail on null. Its value never reaches
        // renderMessageGroup.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        this.host.renderMessageGroup(this.items, this.title, isEnabled, isExpanded, this.start, this.end, composer, changed);
        return Unit.INSTANCE;
    }
}
