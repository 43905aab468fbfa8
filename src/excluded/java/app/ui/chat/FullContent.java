/*
 * Keeps every argument of a MessageActionsKt.fullContent call and repeats that call with the
 * composer it is invoked with. The stored arguments are the ClickHandler slot, the tap, long-press
 * and change callbacks, the Long extra and the ChatStyles config.
 */
package app.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.RecomposeScopeImplKt;
import ui.slots.ClickHandler;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import chat.ui.ChatStyles;

public final class FullContent implements Function2 {

    public final ClickHandler modifier;
    public final Function0 onTap;
    public final Function2 content;
    public final Function1 onLongPress;
    public final Long extra;
    public final Function1 onChange;
    public final ChatStyles config;
    public final int flags;
    public final int extraFlags;

    public FullContent(
            ClickHandler modifier,
            Function0 onTap,
            Function2 content,
            Function1 onLongPress,
            Long extra,
            Function1 onChange,
            ChatStyles config,
            int flags,
            int extraFlags
    ) {
        this.modifier = modifier;
        this.onTap = onTap;
        this.content = content;
        this.onLongPress = onLongPress;
        this.extra = extra;
        this.onChange = onChange;
        this.config = config;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(
            Object composer,
            Object changed
    ) {
        Composer composer2 = (Composer) composer;

        // The changed value given to invoke is not read. The stored flags, with the low bit set to
        // force recomposition, go through updateChangedFlags, and extraFlags is passed as stored.
        // extra is a boxed Long, so a null value is handed on as null.
        MessageActionsKt.fullContent(
                this.modifier,
                onTap,
                content,
                onLongPress,
                extra,
                onChange,
                config,
                composer2,
                RecomposeScopeImplKt.updateChangedFlags(
                        flags | 1
                ),
                extraFlags
        );

        return Unit.INSTANCE;
    }
}
