/*
 * Calls MessageActionsKt.titledToggle with the stored title, selected state, click callback and
 * Modifier whenever the composer invokes it. The changed argument is not read;
 * updateChangedFlags(1) is passed so the toggle recomposes instead of skipping.
 */
package app.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.ui.Modifier;

public final class TitledToggleContent implements Function2 {

    public final String title;
    public final boolean selected;
    public final Function0 onClick;
    public final Modifier modifier;

    public TitledToggleContent(
            String title,
            boolean selected,
            Function0 onClick,
            Modifier modifier,
            int changedFlags
    ) {
        this.title = title;
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(
            Object composer,
            Object changed
    ) {
        Composer composer2 = (Composer) composer;

        MessageActionsKt.titledToggle(
                this.title,
                this.selected,
                onClick,
                modifier,
                composer2,
                RecomposeScopeImplKt.updateChangedFlags(
                        1
                )
        );

        return Unit.INSTANCE;
    }
}
