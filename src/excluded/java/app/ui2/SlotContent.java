/*
 * Composable wrapper that provides the captured ContentOffset under SlotLocals.LOCAL_OFFSET and
 * renders the content inside that scope. It skips the body when the composer allows.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.runtime.CompositionLocals;

import kotlin.Unit;

public final class SlotContent implements functions.ComposeLambda {
    public final functions.ComposeLambda content;
    public final ContentOffset state;

    public SlotContent(ContentOffset state, functions.ComposeLambda content) {
        this.state = state;
        this.content = content;
    }

    @Override // functions.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            // The content composed here, and anything it calls, reads this offset from the local
            // rather than receiving it as a parameter.
            CompositionLocals.provide(SlotLocals.LOCAL_OFFSET.provides(this.state), this.content, composer, 8);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
