/*
 * Composable callback whose kind, fixed by the constructor, picks one of two jobs. Kind 0 asks a
 * PhotoFullscreenFragment to render its content with the runtime passed as the first argument.
 * Kind 1 draws a padded icon from a drawable id. Each constructor sets kind and value together, so
 * the cast in invoke matches the object that was stored.
 */
package app.state;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.layout.PaddingModifiers;
import resources.DrawableResources;
import app.runtime.ComposeRuntime;
import app.ui.Modifier;
import app.ui2.IconBox2;

import kotlin.Unit;

public final class ContentWrapperLambda implements Function2 {
    /**
     * 0 when built from a fragment and 1 when built from a drawable id; invoke treats any value
     * other than 0 as the icon case.
     */
    public final int kind;
    public final Object value;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                PhotoFullscreenFragment fragment = (PhotoFullscreenFragment) this.value;
                ComposeRuntime composeRuntime = (ComposeRuntime) obj;
                int i = PhotoFullscreenFragment.sequenceNumber;
                int i2 = RecomposeScopeImplKt.updateChangedFlags(1);
                fragment.renderContent(i2, composeRuntime);
                return Unit.INSTANCE;
            }
            default: {
                Integer drawableId = (Integer) this.value;
                ComposeRuntime composeRuntime3 = (ComposeRuntime) obj;
                int intValue = (Integer) obj2;
                // The second argument is true unless the two low bits equal 2 (flags 3 gives true,
                // flags 2 gives false); when shouldExecute declines, the group is skipped instead
                // of drawn.
                if (composeRuntime3.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    IconBox2.icon(DrawableResources.painterResource(drawableId, 0, composeRuntime3), null, PaddingModifiers.symmetricPaddingDefault(16, 0.0F, 2, Modifier.ModifierCompanion.INSTANCE), 0L, composeRuntime3, 440, 8);
                } else {
                    composeRuntime3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    public ContentWrapperLambda(Integer obj) {
        this.kind = 1;
        this.value = obj;
    }

    public ContentWrapperLambda(PhotoFullscreenFragment obj, int i) {
        this.kind = 0;
        this.value = obj;
    }
}
