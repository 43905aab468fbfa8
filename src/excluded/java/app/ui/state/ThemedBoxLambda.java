/*
 * Composable function with two behaviours, set by which constructor is used. The ClickHandler
 * constructor sets id 0, which renders ChatTheme with that handler. The Function0 constructor sets
 * id 1, which draws a padded, full-width SurfaceContainer whose inner content is a
 * SubscribeContent built from the function.
 */
package app.ui.state;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.lambdas.Callback2;
import app.layout.PaddingModifiers;
import app.layout.SizeModifiers;
import app.modifier.Modifier;
import androidx.compose.runtime.Composer;
import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors;
import app.ui.calling.ThemeColors2;
import app.ui2.SurfaceContainer;
import app.ui6.SubscribeContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ui.slots.ClickHandler;
import ui.slots.ComposableLambdas;

public final class ThemedBoxLambda implements Function2 {
    public final Object content;
    public final int id;

    /**
     * The Function0 form always gets id 1, which invoke routes to the default branch.
     */
    public ThemedBoxLambda(Function0 function0) {
        this.id = 1;
        this.content = function0;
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
                ChatTheme.render((ClickHandler) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                break;
            default:
                Function0 function0 = (Function0) this.content;
                // This is the only branch that can skip; it draws only when shouldExecute says it
                // must.
                if (composer.shouldExecute(i & 1, (i & 3) != 2)) {
                    Modifier modifier = PaddingModifiers.padding(16, 0.0f, 2, SizeModifiers.fillMaxWidth(Modifier.Companion, 1.0f));
                    // Both colours are read from theme composition locals at composition time, so
                    // a change to either local recomposes this box.
                    long background = ((AppColors) composer.consume(ThemeColors2.localSurface)).background;
                    // The inner content is created through ComposableLambdas.create over the same
                    // Function0 captured at construction.
                    SurfaceContainer.render(modifier, ((ThemeColors) composer.consume(ThemeColors2.localBorder)).surface, background, 0L, null, 0.0f, ComposableLambdas.create(-351196864, composer, new SubscribeContent(1, function0)), composer, 1572870, 56);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
        }
    }

    /**
     * The ClickHandler form always gets id 0, which renders ChatTheme.
     */
    public ThemedBoxLambda(ClickHandler clickHandler, int i) {
        this.id = 0;
        this.content = clickHandler;
    }
}
