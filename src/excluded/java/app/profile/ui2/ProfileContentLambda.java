/*
 * Captures the six arguments of one ErrorDialog call: image resource, title, text, button label,
 * modifier and click callback. Each invoke re-issues that call on the composer it receives,
 * passing updateChangedFlags(1) as the changed mask, and returns Unit.
 */
package app.profile.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.saver.BbResult;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import modifier.Modifier;

public final class ProfileContentLambda implements Function2 {
    public final int imageRes;
    public final String title;
    public final BbResult text;
    public final String buttonText;
    public final Modifier modifier;
    public final Function0 onClick;

    public ProfileContentLambda(int imageRes, String title, BbResult text, String buttonText, Modifier modifier, Function0 onClick, int i) {
        this.imageRes = imageRes;
        this.title = title;
        this.text = text;
        this.buttonText = buttonText;
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The fields are passed unchanged, in the same order as ErrorDialog's parameters, so they
        // must stay aligned with them.
        ErrorDialogKt.ErrorDialog(this.imageRes, this.title, this.text, this.buttonText, this.modifier, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
