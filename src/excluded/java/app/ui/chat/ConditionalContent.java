/*
 * Composes the sticker panel only when dataProvider yields data. Both outcomes are wrapped in
 * replaceable groups with different keys, so the composer can tell the empty branch from the
 * filled one. When data exists, the two handlers given to MessageActionsKt.stickerPanel are kept
 * in remembered slots and rebuilt only when the callbacks they wrap change. The whole body is
 * skipped when shouldExecute says the incoming flags allow it.
 */
package app.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ConditionalContent implements Function2 {

    public final Function0 dataProvider;
    public final Function2 content;
    public final Function0 onRetry;
    public final Function1 onSelected;

    public ConditionalContent(
            Function0 dataProvider,
            Function2 content,
            Function0 onRetry,
            Function1 onSelected
    ) {
        this.dataProvider = dataProvider;
        this.content = content;
        this.onRetry = onRetry;
        this.onSelected = onSelected;
    }

    @Override
    public final Object invoke(
            Object composer,
            Object changed
    ) {
        Composer composer2 = (Composer) composer;
        int i = ((Integer) changed).intValue();

        if (composer2.shouldExecute(i & 1, (i & 0x3) != 0x2)) {
            ChatStickerPanelData data;
            // Read on every run of the body; the cast requires the provider to return a
            // ChatStickerPanelData or null.
            data = (ChatStickerPanelData) dataProvider.invoke();

            // With no data, only an empty group is opened and then closed by endReplaceableGroup
            // below, so nothing is drawn.
            if (data == null) {
                composer2.startReplaceableGroup(-904779664);
            } else {
                composer2.startReplaceableGroup(-904779663);

                Function2 composableLambda;
                composableLambda = content;

                Function0 function0;
                function0 = onRetry;

                // Both changed calls are made and combined with a non-short-circuit OR, so each
                // one records its argument in the slot table in the same order on every run. A
                // short-circuiting OR could skip the second call and shift the slots that follow.
                boolean changed1 = composer2.changed(composableLambda);
                boolean changed2 = composer2.changed(function0);
                boolean changed3 = changed1 | changed2;

                Object rememberedValue = composer2.rememberedValue();
                Composer.Companion.Empty empty1 = Composer.Companion.getEmpty();

                // Handlers are remembered and only rebuilt when their inputs change
                Object composable;
                composable = rememberedValue;

                // Empty marks a slot that has never been written, so the first composition always
                // builds the handler.
                if (changed3 || rememberedValue == empty1) {
                    composable = new ReactionHandler(
                            composableLambda,
                            function0
                    );

                    composer2.updateRememberedValue(
                            composable
                    );
                }

                Function1 function1;
                function1 = onSelected;

                boolean changed4 = composer2.changed(function1);
                // onRetry is checked again because this second remembered handler also wraps it
                // and needs its own record of it.
                boolean changed5 = composer2.changed(function0);
                boolean changed6 = changed4 | changed5;

                Object rememberedValue2 = composer2.rememberedValue();

                Object function1_2;
                function1_2 = rememberedValue2;

                if (changed6 || rememberedValue2 == empty1) {
                    function1_2 = new ReactionHandlerAlt(
                            function0,
                            function1
                    );

                    composer2.updateRememberedValue(
                            function1_2
                    );
                }

                MessageActionsKt.stickerPanel(
                        data,
                        (Function2) composable,
                        (Function1) function1_2,
                        composer2,
                        0
                );
            }

            composer2.endReplaceableGroup();
        } else {
            composer2.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
