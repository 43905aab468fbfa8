/*
 * Composable content for a ConnectionLostView. When the composer must run, it shows
 * NoInternetContent only while visibleState holds true; otherwise it emits an empty group. When
 * the composer may skip, it jumps to the group end and keeps the earlier output.
 */
package animation;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import ru.dalmenix.search2.widgets.ConnectionLostView;

public final class ConnectionLostLambda implements Function2 {
    public final ConnectionLostView connectionLostView;

    public ConnectionLostLambda(ConnectionLostView connectionLostView) {
        this.connectionLostView = connectionLostView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = (Integer) obj2;
        // Work is needed unless the low two bits of the mask equal 2. Bit 0 is passed as the
        // second flag.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if ((Boolean) this.connectionLostView.visibleState.getValue()) {
                composer.startReplaceableGroup(1056573475);
                ConnectionContent.NoInternetContent(null, composer, 0, 1);
            } else {
                // An empty group with its own key keeps both branches balanced, so the one
                // endReplaceableGroup below closes either of them.
                composer.startReplaceableGroup(-1608211210);
            }
            composer.endReplaceableGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
