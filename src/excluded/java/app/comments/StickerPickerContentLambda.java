/*
 * Composable body that sizes a sticker panel to a height held in state and feeds ChatStickerPanel
 * the groups, stickers and recent stickers from the captured SearchState. Selection goes through a
 * StickerSelectHandler kept in the composition slot. The handler wraps the loader, the dismiss
 * callback and three more states, and is recreated only when the loader or the dismiss callback
 * changes.
 */
package app.comments;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.comments.screen.SearchState;

import app.ui.chat.ChatStickerPanelKt;

import units.Dp;

import lambdas.ComposableFunction3;
import kotlin.jvm.functions.Function2;

import layout.Modifier;

import foundation.SizeModifiers;

import ru.dalmenix.search2.data.StickerData;
import ru.dalmenix.search2.data.StickerGroup;

public final class StickerPickerContentLambda implements Function2 {
    public final SearchState stickerState;
    public final ComposableFunction3 stickerLoader;
    public final Function0 onDismiss;
    /**
     * Holds a Dp; its value sets the panel height.
     */
    public final MutableState groupsState;
    public final MutableState stickersState;
    public final MutableState recentState;
    public final MutableState selectedState;

    public StickerPickerContentLambda(SearchState searchState, ComposableFunction3 composableFunction3, Function0 function0, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.stickerState = searchState;
        this.stickerLoader = composableFunction3;
        this.onDismiss = function0;
        this.groupsState = mutableState;
        this.stickersState = mutableState2;
        this.recentState = mutableState3;
        this.selectedState = mutableState4;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Skips the whole body when shouldExecute reports that nothing needs re-running; the
        // previous output is kept.
        if (!composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            composer.skipToGroupEnd();
        } else {
            // Reading the state during composition means a new height value triggers a
            // recomposition of this body.
            float dp = ((Dp) this.groupsState.getValue()).value;
            Modifier height = SizeModifiers.height(Modifier.ModifierCompanion.empty, dp);
            SearchState searchState = this.stickerState;
            // All three lists are read from the SearchState fields on every run, not cached here.
            List<StickerGroup> list = searchState.groups;
            List<StickerData> list2 = searchState.stickers;
            List<StickerData> list3 = searchState.recentStickers;
            ComposableFunction3 composableFunction3 = this.stickerLoader;
            boolean changed = composer.changed(composableFunction3);
            Function0 function0 = this.onDismiss;
            // The non-short-circuit | makes sure composer.changed runs for both values, because
            // each call also stores its value for the next comparison. Using || would skip the
            // second call whenever the first value changed.
            boolean changed2 = changed | composer.changed(function0);
            Object obj4 = composer.rememberedValue();
            if (changed2 || obj4 == Composer.ComposerCompanion.empty) {
                // stickersState, recentState and selectedState are captured when the handler is
                // built and are not part of the change check.
                obj4 = new StickerSelectHandler(composableFunction3, function0, this.stickersState, this.recentState, this.selectedState);
                composer.updateRememberedValue(obj4);
            }
            // The remembered handler is cast to Function1, so StickerSelectHandler must implement
            // it or this line throws.
            ChatStickerPanelKt.ChatStickerPanel(height, 0, list, list2, list3, (Function1) obj4, null, composer, 48, 64);
        }
        return Unit.INSTANCE;
    }
}
