/*
 * Calls StickerRow.row with the stored attachment and the click and long-click callbacks whenever
 * the composer invokes it. The changed value it is given is not read. Instead the row always gets
 * updateChangedFlags(1), whose low bit asks it to recompose rather than skip.
 */
package app.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.model.Attachment;
import androidx.compose.runtime.Composer;

public final class ClickHandlerContent implements Function2 {

    public final Attachment group;
    public final Function1 onClick;
    public final Function1 onLongClick;

    public ClickHandlerContent(
            Attachment group,
            Function1 onClick,
            Function1 onLongClick,
            int changedFlags
    ) {
        this.group = group;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    @Override
    public final Object invoke(
            Object composer,
            Object changed
    ) {
        Composer composer2 = (Composer) composer;
        StickerRow.row(
                this.group,
                onClick,
                onLongClick,
                composer2,
                RecomposeScopeImplKt.updateChangedFlags(
                        1
                )
        );
        return Unit.INSTANCE;
    }
}
