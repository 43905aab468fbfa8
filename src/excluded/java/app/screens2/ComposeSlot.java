/*
 * A composable callback that takes a Composer and an Integer change mask and does one of two jobs,
 * picked by kind. Kind 0 renders a chat screen state. Kind 1 shows a friends ad item for an
 * analytics tracker.
 */
package app.screens2;

import kotlin.Unit;

import analytics.AnalyticsTracker;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.friends.screen2.FriendsTabScaffold;
import app.friends.ui.FriendsAdItemKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class ComposeSlot implements Function2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object source;

    /**
     * The flags argument is ignored, so kind 0 always renders with updateChangedFlags(1).
     */
    public /* synthetic */ ComposeSlot(ChatScreenState source, int flags) {
        this.kind = 0;
        this.source = source;
    }

    public ComposeSlot(AnalyticsTracker source) {
        this.kind = 1;
        this.source = source;
    }

    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The incoming mask is only unboxed, which throws on null, and is then dropped.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                ((ChatScreenState) this.source).render(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // shouldExecute gets bit 0 of the mask and whether bits 0-1 differ from 2. For
                // example, mask 2 gives (0, false), and in that case the group is skipped.
                if (composer2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    composer2.startReplaceGroup(-29545618);
                    FriendsAdItemKt.FriendsAdItem((AnalyticsTracker) this.source, FriendsTabScaffold.defaultSection, false, composer2, 432, 0);
                    composer2.endReplaceGroup();
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
