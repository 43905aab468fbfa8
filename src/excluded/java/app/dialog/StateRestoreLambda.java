package app.dialog;

import app.function.ComposeLambda;
import app.compose4.ComposeChangedFlags;
import app.runtime.Composer;

import kotlin.Unit;

public final class StateRestoreLambda implements ComposeLambda {
    public final ProfileLimitDialog host;

    public StateRestoreLambda(ProfileLimitDialog host, int arity) {
        this.host = host;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        // The second argument is only checked to be a non-null Integer, and its value is dropped.
        Composer composer = (Composer) a;
        ((Integer) b).getClass();
        // renderContent always gets changedBits(1), whatever flags were passed in.
        host.renderContent(ComposeChangedFlags.changedBits(1), composer);
        return Unit.INSTANCE;
    }
}
