package app.setup;

import app.functions.ComposeLambda;

import kotlin.Unit;

import app.compose4.ComposeChangedFlags;

import app.runtime.Composer;

public final class SetupAction implements ComposeLambda {
    public SetupAction() {
    }

    @Override
    public final Object invoke(Object obj, Object marker) {
        // Only the lowest changed bit is passed, and the second argument is ignored.
        ColorSet.applyFlags(ComposeChangedFlags.updateChangedFlags(1), (Composer) obj);
        return Unit.INSTANCE;
    }
}
