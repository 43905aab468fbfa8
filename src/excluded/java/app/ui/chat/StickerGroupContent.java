/*
 * Calls StickerGroupIcon.icon whenever the composer invokes it, passing the stored sticker group,
 * whether it is selected, the click callback and that composer. All three fields are final, so the
 * call always sees the values fixed at construction.
 */
package app.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.data.StickerGroup;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class StickerGroupContent implements Function2 {

    public final StickerGroup group;
    public final boolean selected;
    public final Function0 onClick;

    public StickerGroupContent(
            StickerGroup group,
            boolean selected,
            Function0 onClick,
            int changedFlags
    ) {
        this.group = group;
        this.selected = selected;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(
            Object composer,
            Object changed
    ) {
        Composer composer2 = (Composer) composer;
        StickerGroup data1;
        data1 = group;
        boolean boolean1;
        boolean1 = selected;
        Function0 function0;
        function0 = onClick;

        // The changed value passed to invoke is ignored. The icon always receives
        // RecomposeScopeImplKt.updateChangedFlags(1).
        StickerGroupIcon.icon(
                data1,
                boolean1,
                function0,
                composer2,
                RecomposeScopeImplKt.updateChangedFlags(
                        1
                )
        );

        return Unit.INSTANCE;
    }
}
