/*
 * Composable lambda whose body is chosen by mode. Mode 0 treats content as a CytaTroFragment,
 * collects its view model's bubble theme, background and text size flows into states and renders
 * CytaTroContent inside AppTheme. Mode 1 treats content as a ClickHandler and shows an anchored
 * popup for it. Any other mode treats content as a ComposableStateHolder and renders it. Mode 0
 * and the default mode skip their group when the composer reports nothing to run.
 */
package app.cytatro;

import kotlin.Unit;

import app.fragment.ApplicationFragment;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.compose5.ComposableStateHolder;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.ui.calling.ThemeColors2;
import lifecycle.StateCollector;
import popup.anchor.AnchorPopupComposable;
import ui.slots.ClickHandler;
import ui.slots.ComposableLambdas;

import kotlin.jvm.functions.Function2;

public final class ChatContentRenderer implements Function2 {
    public final int mode;
    public final Object content;

    /**
     * Mode 0 casts content to CytaTroFragment and other modes except 1 cast it to
     * ComposableStateHolder. The caller must pair the mode with a matching content type, or invoke
     * throws ClassCastException.
     */
    public ChatContentRenderer(ApplicationFragment content, int mode) {
        this.mode = mode;
        this.content = content;
    }

    @Override
    public final Object invoke(Object leftVal, Object modifierVal) {
        kotlin.Unit unit;
        Object leftVal_ = leftVal;
        Object flagsInt = modifierVal;
        switch (this.mode) {
            case 0: {
                CytaTroFragment fragment = (CytaTroFragment) this.content;
                Composer composer = (Composer) leftVal_;
                int flags = ((Integer) flagsInt).intValue();
                if (composer.shouldExecute((flags & 1), (flags & 3) != 2)) {
                    // Collected on every executed pass and handed to CytaTroContent, which reads
                    // their current values to draw the screen.
                    MutableState collected = StateCollector.collectState(fragment.getViewModel().bubbleThemeFlow, composer);
                    MutableState collected2 = StateCollector.collectState(fragment.getViewModel().backgroundFlow, composer);
                    MutableState collected3 =
                            StateCollector.collectState(fragment.getViewModel().textSizeFlow, composer);
                    int modifiers = 384;
                    ThemeColors2.AppTheme(false, null,
                            ComposableLambdas.composableLambda(-10183374, composer,
                                    new CytaTroContent(fragment, collected, collected2, collected3)),
                            composer, modifiers, 3);
                } else {
                    composer.skipToGroupEnd();
                }
                unit = kotlin.Unit.INSTANCE;
                break;
            }
            case 1: {
                ClickHandler handler = (ClickHandler) this.content;
                Composer composer = (Composer) leftVal_;
                ((Integer) flagsInt).intValue();
                // The incoming flags int is unboxed and ignored; the popup gets flags derived from
                // 1.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                AnchorPopupComposable.show(handler, composer, changedFlags);
                unit = Unit.INSTANCE;
                break;
            }
            default: {
                final ComposableStateHolder holder = (ComposableStateHolder) this.content;
                final Composer composer = (Composer) leftVal_;
                final int flags = ((Integer) flagsInt).intValue();
                final boolean shouldExec = composer.shouldExecute((flags & 1), (flags & 3) != 2);
                if (shouldExec) {
                    holder.render(0, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                unit = kotlin.Unit.INSTANCE;
                break;
            }
        }
        return unit;
    }

    /**
     * Stores 1 as mode regardless of the argument, so a ClickHandler always reaches the popup
     * branch.
     */
    public ChatContentRenderer(ClickHandler content, int mode) {
        this.mode = 1;
        this.content = content;
    }
}
