/*
 * Composable function with two behaviours chosen by id, which the constructor takes from its last
 * argument. Id 0 renders ComposeDialogFragment with a Function0, a Modifier, a PageEntry and
 * ItemCallbacks. Any other id renders IntroScreen with an IntroTheme, a Function1 and two
 * composable lambdas. The four Object fields hold different types depending on the id.
 */
package app.ui.state;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.intro.IntroScreenKt;
import app.modifier.Modifier;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search2.data.IntroTheme;

public final class SwitchableContentLambda implements Function2 {
    public final int id;
    public final Object initialProgress;
    public final Object primary;
    public final Object sendCode;
    public final Object toggleMute;

    public SwitchableContentLambda(Object obj, Object obj2, Object obj3, Object obj4, int i, int i2) {
        this.id = i2;
        this.primary = obj;
        this.initialProgress = obj2;
        this.sendCode = obj3;
        this.toggleMute = obj4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arms make the same call; the real branch on id happens inside invoke(Composer,
        // int).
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
                Function0 function0 = (Function0) this.primary;
                // A field of the wrong type for the chosen id fails here with ClassCastException;
                // the incoming i is not passed on.
                ComposeDialogFragment.render(function0, (Modifier) this.initialProgress, (PageEntry) this.sendCode, (ItemCallbacks) this.toggleMute, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                IntroTheme introTheme = (IntroTheme) this.primary;
                Function1 function1 = (Function1) this.initialProgress;
                Function2 composeLambda = (Function2) this.sendCode;
                // Same cast rule as in the id 0 branch: the fields must hold an IntroTheme, a
                // Function1 and two Function2 values.
                IntroScreenKt.IntroScreen(introTheme, function1, composeLambda, (Function2) this.toggleMute, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
    }
}
