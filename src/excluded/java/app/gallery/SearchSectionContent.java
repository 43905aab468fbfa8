/*
 * Composable content that renders WowRatingDialog.content from the UI state's balance and four
 * remembered callbacks. These are a long-press callback keyed on the gesture handler and onSelect,
 * a NotificationsActions created once, and MultiArgAction and CloseFeedbackAction, both keyed on
 * onSelect. All four share the same state holder.
 */
package app.gallery;

import kotlin.jvm.functions.Function2;
import app.compose.wrappers.WowRatingDialog;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import html.GestureHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import photoviewer.NewPhotoViewerUiState;

public final class SearchSectionContent implements Function2 {
    public final NewPhotoViewerUiState listState;
    public final GestureHandler controller;
    public final Function1 onSelect;
    public final MutableState state;

    public SearchSectionContent(NewPhotoViewerUiState listState, GestureHandler controller, Function1 onSelect,
            MutableState state) {
        this.listState = listState;
        this.controller = controller;
        this.onSelect = onSelect;
        this.state = state;
    }

    @Override // animation2.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        // The body runs when shouldExecute agrees, based on the low bits of the flags. Otherwise
        // the whole group is skipped.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            // Balance is read on each execution and passed straight through; it does not key any
            // remembered value.
            int balance = this.listState.balance;
            GestureHandler controller = this.controller;
            boolean changedInstance = composer.changedInstance(controller);
            Function1 onSelect = this.onSelect;
            // changedInstance checks the handler and changed checks onSelect. The
            // non-short-circuit | keeps both calls running on every pass.
            boolean changed = changedInstance | composer.changed(onSelect);
            Object rememberedValue = composer.rememberedValue();
            MutableState state = this.state;
            Object empty = Composer.Companion.getEmpty();
            // The long-press callback is rebuilt when the handler or onSelect changes, so it never
            // calls a previous handler.
            if (changed || rememberedValue == empty) {
                rememberedValue = new LongPressCallback(controller, onSelect, state);
                composer.updateRememberedValue(rememberedValue);
            }
            Function1 longPressCallback = (Function1) rememberedValue;
            Object rememberedValue2 = composer.rememberedValue();
            // This action captures only the state holder, so it is created once and then reused.
            if (rememberedValue2 == empty) {
                rememberedValue2 = new NotificationsActions(0, state);
                composer.updateRememberedValue(rememberedValue2);
            }
            Function0 notificationsActions = (Function0) rememberedValue2;
            // This slot is keyed only on onSelect, so a new gesture handler does not rebuild it.
            boolean changed2 = composer.changed(onSelect);
            Object rememberedValue3 = composer.rememberedValue();
            if (changed2 || rememberedValue3 == empty) {
                rememberedValue3 = new MultiArgAction(0, onSelect, state);
                composer.updateRememberedValue(rememberedValue3);
            }
            Function0 multiArgAction = (Function0) rememberedValue3;
            // Also keyed only on onSelect; the state holder is captured but does not trigger a
            // rebuild.
            boolean changed3 = composer.changed(onSelect);
            Object rememberedValue4 = composer.rememberedValue();
            if (changed3 || rememberedValue4 == empty) {
                rememberedValue4 = new CloseFeedbackAction(onSelect, state);
                composer.updateRememberedValue(rememberedValue4);
            }
            // The four callbacks are positional and must match the parameter order of
            // WowRatingDialog.content.
            WowRatingDialog.content(balance, longPressCallback, notificationsActions, multiArgAction, (Function0) rememberedValue4, composer, 3078);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
