/*
 * Composable lambda that renders card content through CardRenderer.Content, using the stored text
 * and the click and dismiss callbacks.
 */
package app.search.filters;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import recompose.ChangedFlags;

import androidx.compose.runtime.Composer;

public final class TextSheet implements Function2 {
    public final String text;
    public final Function0 onClick;
    public final Function0 onDismiss;

    public TextSheet(String text, Function0 onClick, Function0 onDismiss, int changed) {
        this.text = text;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The flags come from ChangedFlags.update(49) on every call, whatever the invoke arguments
        // are.
        int b = ChangedFlags.update(49);
        CardRenderer.Content(text, onClick, onDismiss, composer, b);
        return Unit.INSTANCE;
    }
}
