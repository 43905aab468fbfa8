/*
 * A Compose callback that draws ConnectionContent.NoInternetContent with the owner and flags
 * captured at construction, then returns Unit.INSTANCE.
 */
package animation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import ui.Modifier;

public final class ItemUpdateCallback implements Function2 {

    public final Modifier owner;
    public final int flags;

    public ItemUpdateCallback(Modifier callOwner, int startX, int endX) {
        this.owner = callOwner;
        this.flags = endX;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer)composerObject;
        // Changed flags always come from updateChangedFlags(1); the changedObject argument passed
        // to invoke is never read.
        int changedInstance = RecomposeScopeImplKt.updateChangedFlags(1);
        ConnectionContent.NoInternetContent(this.owner, composer, changedInstance, this.flags);
        return Unit.INSTANCE;
    }

}
