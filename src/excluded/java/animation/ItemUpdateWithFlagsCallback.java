/*
 * A Compose callback that draws ConnectionContent.AnimatedConnectionContent from values captured
 * at construction; invoke ignores its second argument and returns Unit.INSTANCE.
 */
package animation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import ui.Modifier;

public final class ItemUpdateWithFlagsCallback implements Function2 {

    public final boolean enabled;
    public final Modifier owner;
    public final int index;
    public final int count;

    public ItemUpdateWithFlagsCallback(
        int index,
        int count,
        Modifier owner,
        boolean enabled
    ) {
        this.enabled = enabled;
        this.owner = owner;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer)composerObject;
        // The stored index is ORed with 1 before updateChangedFlags, so bit 0 is always set: index
        // 4 becomes 5, while index 5 stays 5.
        int changedInstance = RecomposeScopeImplKt.updateChangedFlags(index | 1);
        // Argument order differs from the constructor: changed flags, count, owner, composer, then
        // enabled.
        ConnectionContent.AnimatedConnectionContent(changedInstance, this.count, this.owner, composer, this.enabled);
        return Unit.INSTANCE;
    }

}
