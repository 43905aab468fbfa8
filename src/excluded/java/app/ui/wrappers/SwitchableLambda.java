/*
 * Composable function with two behaviours, chosen by the id taken from the constructor's second
 * argument. Id 0 renders ComposeBlocks for a ListStateHolder. Any other id calls Content on a
 * SupportChatScreen.
 */
package app.ui.wrappers;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.screens2.SupportChatScreen;
import app.ui.compose2.ListStateHolder;
import kotlin.Unit;

public final class SwitchableLambda implements Function2 {
    public final int id;
    public final Object target;

    public SwitchableLambda(int i, int i2, Object obj) {
        this.id = i2;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                break;
            default:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                break;
        }
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        switch (this.id) {
            case 0:
                // target must match the id: a SupportChatScreen with id 0 fails this cast. Both
                // branches pass updateChangedFlags(1) instead of the incoming i.
                ComposeBlocks.render((ListStateHolder) this.target, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                ((SupportChatScreen) this.target).Content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                break;
        }
    }
}
