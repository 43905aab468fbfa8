/*
 * Captures a subscribe settings state, an event callback, an enabled flag and a g2.h_2 value at
 * construction. On each two-argument invocation it forwards them with the received composer to
 * CloudsTopSubscribeSettingsContent and returns Unit.
 */
package app.clouds.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.clouds.subscribe.SubscribeSettingsState;
import en.n_2;
import app.compose4.w0_2;

public final class StatefulContent implements n_2 {
    public final boolean enabled;
    public final Function1 onEvent;
    public final g2.h_2 theme;
    public final SubscribeSettingsState viewModel;

    public StatefulContent(SubscribeSettingsState state, Function1 onEvent, boolean enabled, g2.h_2 modifier, int i) {
        this.viewModel = state;
        this.onEvent = onEvent;
        this.enabled = enabled;
        this.theme = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object num) {
        p1.o_2 composer = (p1.o_2) obj;
        SubscribeSettingsState state = this.viewModel;
        Function1 eventCallback = this.onEvent;
        boolean isEnabled = this.enabled;
        g2.h_2 modifier = this.theme;
        // The flags argument is always derived from the fixed value 1, and the integer the caller
        // passes as the second argument is ignored.
        int updateChangedFlags = w0_2.b(1);
        CloudsTopSubscribeSettingsContentKt.CloudsTopSubscribeSettingsContent(state, eventCallback, isEnabled, modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
