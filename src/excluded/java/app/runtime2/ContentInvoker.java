package app.runtime2;

import functions.ComposeLambda;

import kotlin.Unit;

import analytics.AdsData;

import app.compose4.ComposeChangedFlags;

import app.runtime.Composer;

public final class ContentInvoker implements ComposeLambda {
    public final AdsData owner;

    public ContentInvoker(AdsData owner, int kind) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object target, Object flagBits) {
        Composer composer = (Composer) target;
        ((Integer) flagBits).getClass();
        // Changed flags are always derived from 1.
        int flags = ComposeChangedFlags.updateChangedFlags(1);
        Clearable.render(this.owner, composer, flags);
        return Unit.INSTANCE;
    }
}
