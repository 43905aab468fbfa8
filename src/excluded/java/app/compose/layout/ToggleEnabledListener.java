/*
 * Applies one fixed enabled value to a ToggleHolder, both to its button through setEnabled and to
 * its state through f. It then returns a ParamsContent.ToggleDisposable built from the q6.l_2
 * argument and the holder.
 */
package app.compose.layout;

import compat.n0_2;

import kotlin.jvm.functions.Function1;

public final class ToggleEnabledListener implements Function1 {
    public final ToggleHolder state;
    public final boolean enabled;

    public ToggleEnabledListener(ToggleHolder owner, boolean enabler) {
        this.state = owner;
        this.enabled = enabler;
    }

    @Override
    public final Object invoke(Object generator) {
        q6.l_2 def = (q6.l_2) generator;
        ToggleHolder holder = this.state;
        n0_2 button = holder.button;
        boolean enabledValue = this.enabled;
        button.setEnabled(enabledValue);
        holder.state.f(enabledValue);
        return new ParamsContent.ToggleDisposable(def, holder);
    }
}
