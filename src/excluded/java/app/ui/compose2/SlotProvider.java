package app.ui.compose2;

import kn.j_2;

import kotlin.jvm.functions.Function0;

import app.ui.state.l2_2;

import app.runtime.k0_2;

/**
 * On each call, reads the current ButtonHelper from provider and the current range from
 * config.rangeHolder, pairs them in a new l2_2, and returns a new ComposeSlot built from config,
 * that value, holder and the l2_2.
 */
public final class SlotProvider implements Function0 {
    public final k0_2 provider;
    public final ButtonRenderer config;
    public final SlotHolder holder;

    public SlotProvider(k0_2 provider, ButtonRenderer config, SlotHolder holder) {
        this.provider = provider;
        this.config = config;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        ButtonHelper value = (ButtonHelper) this.provider.getValue();
        ButtonRenderer config = this.config;
        j_2 range = (j_2) config.rangeHolder.range.getValue();
        l2_2 lock = new l2_2(range, value);
        return new ComposeSlot(config, value, this.holder, lock);
    }
}
