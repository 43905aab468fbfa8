/*
 * Wraps a registration form in a surface that takes pointer input. invoke() builds a modifier from
 * i4_2.d with c3_2.a_5 and i4_2.a. It attaches a RegistrationPointerHandler that is rebuilt only
 * when chatState or contentState changes. It then passes a RegistrationFormContent2 block, built
 * from the other stored fields, to va_2.a.
 */
package app.registration.compose;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import i0.e4_2;
import i0.i4_2;

import app.ui2.va_2;

import ui.runtime.helpers.c3_2;
import i3.c3_2$a;
import ui.runtime.helpers.y3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.registration2.RegistrationPointerHandler;
import ru.dalmenix.search2.activities.registration2.model.StepState;

public final class RegistrationSurfaceContent implements en.n_2 {
    public final boolean isExpanded;
    public final boolean isVisible;
    public final z1.h_2 footerContent;
    public final z1.h_2 headerContent;
    public final p0.a_2 colors;
    public final boolean isLoading;
    public final int stepIndex;
    public final boolean isEnabled;
    public final boolean isFocused;
    public final StepState uiState;
    public final int padding;
    public final y3_2 contentState;
    public final l2.r_2 scrollState;
    public final boolean showHint;
    public final Function0 onNextClick;
    public final Function0 onBackClick;

    /**
     * Parameter names do not match field names: chatState is stored as scrollState, rowScope as
     * contentState, and stepState as uiState. Callers must pass arguments in this parameter order,
     * not in the field order.
     */
    public RegistrationSurfaceContent(
            l2.r_2 chatState,
            y3_2 rowScope,
            StepState stepState,
            boolean isEnabled,
            p0.a_2 colors,
            boolean isFocused,
            z1.h_2 headerContent,
            boolean isVisible,
            boolean isExpanded,
            Function0 onBackClick,
            boolean isLoading,
            boolean showHint,
            int padding,
            int stepIndex,
            Function0 onNextClick,
            z1.h_2 footerContent) {
        this.scrollState = chatState;
        this.contentState = rowScope;
        this.uiState = stepState;
        this.isEnabled = isEnabled;
        this.colors = colors;
        this.isFocused = isFocused;
        this.headerContent = headerContent;
        this.isVisible = isVisible;
        this.isExpanded = isExpanded;
        this.onBackClick = onBackClick;
        this.isLoading = isLoading;
        this.showHint = showHint;
        this.padding = padding;
        this.stepIndex = stepIndex;
        this.onNextClick = onNextClick;
        this.footerContent = footerContent;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int changed = (Integer) changedArg;
        // The surface is built only when w(...) returns true; otherwise P() is called.
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            c3_2$a paddingSides = c3_2.a_5;
            e4_2 paddingInsets = i4_2.a;
            g2.h_2 modifier = i4_2.d(g2.h_2.a_2.b, paddingSides, paddingInsets);
            Unit unit = Unit.INSTANCE;
            l2.r_2 chatState = this.scrollState;
            boolean invalid = composer.I(chatState) | composer.X(this.contentState);
            Object pointerHandler = composer.G();
            // A new handler is made from contentState and chatState and stored with x() on a
            // change or the sentinel. Otherwise the handler from G() is reused.
            if (invalid || pointerHandler == p1.o_2.a_2.a) {
                pointerHandler = new RegistrationPointerHandler(this.contentState, chatState);
                composer.x(pointerHandler);
            }
            // The handler is attached with Unit.INSTANCE as its fixed key.
            // RegistrationFormContent2 takes fourteen fields in its own order, starting with
            // uiState, and neither scrollState nor contentState is among them.
            va_2.a(b3.b1_2.a(modifier, unit, (PointerInputEventHandler) pointerHandler), null, 0L, 0L, null, 0.0F, z1.i_2.c(1983766606, composer, new RegistrationFormContent2(this.uiState, this.isEnabled, this.colors, this.isFocused, this.headerContent, this.isVisible, this.isExpanded, this.onBackClick, this.isLoading, this.showHint, this.padding, this.stepIndex, this.onNextClick, this.footerContent)), composer, 1572864, 62);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
