/*
 * A composable lambda with two modes chosen by the constructor. Kind 0 draws an EmptyStateView's
 * stateless content with remembered callbacks, and kind 1 draws the goals section for a
 * ScreenModel. The composer passes itself and its changed flags to invoke, which dispatches on
 * kind.
 */
package app.emptystate;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import ui.textfield.contextmenu.AlertViewDialog;

import app.actions3.SearchPreferencesKt;

import screen.ScreenModel;

import ru.dalmenix.search2.widgets.empty_state.EmptyStateView;

public final class EmptyStateContent implements Function2 {
    public final int kind;
    public final Object payload;

    /**
     * Ignores its kind argument and always selects mode 1.
     */
    public EmptyStateContent(ScreenModel source, int kind) {
        this.kind = 1;
        this.payload = source;
    }

    public EmptyStateContent(EmptyStateView target) {
        this.kind = 0;
        this.payload = target;
    }

    @Override
    public final Object invoke(Object target, Object flagBits) {
        Unit unit;
        switch (this.kind) {
            case 0: {
                EmptyStateView view = (EmptyStateView) this.payload;
                Composer composer = (Composer) target;
                int flags = (Integer) flagBits;
                int id = EmptyStateView.initMarker;
                // Asks the composer whether to run the body, given the force bit (flags & 1) and
                // whether the low two flag bits differ from 2. If not, skipToGroupEnd keeps the
                // previous output.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    EmptyStateViewData data = (EmptyStateViewData) view.viewData.getValue();
                    // Reuse the remembered callbacks unless the view instance changed.
                    boolean retryChanged = composer.changedInstance(view);
                    // Each rememberedValue call reads the next slot of the group. The retry and
                    // action slots must be read in this same order on every composition, or they
                    // would swap.
                    Object retryRef = composer.rememberedValue();
                    Composer.ComposerCompanion.EmptyComposerValue empty = Composer.Companion.getEmpty();
                    if (retryChanged || retryRef == empty) {
                        retryRef = new AlertViewDialog(1, view);
                        composer.updateRememberedValue(retryRef);
                    }
                    Function0 onRetry = (Function0) retryRef;
                    boolean actionChanged = composer.changedInstance(view);
                    Object actionRef = composer.rememberedValue();
                    if (actionChanged || actionRef == empty) {
                        actionRef = new EmptyStateCallback(0, view);
                        composer.updateRememberedValue(actionRef);
                    }
                    // Passes 0 as the changed flags, unlike the restart lambdas, which pass
                    // updateChangedFlags(1).
                    EmptyStateStatelessContent.render(data, onRetry, (Function0) actionRef, view.content, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            }
        }
        // Any kind other than 0 lands here. The incoming flag value is ignored in favour of
        // updateChangedFlags(1).
        ScreenModel model = (ScreenModel) this.payload;
        Composer composer = (Composer) target;
        ((Integer) flagBits).getClass();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        SearchPreferencesKt.goalsSection(model, composer, flags);
        unit = Unit.INSTANCE;
        return unit;
    }
}
