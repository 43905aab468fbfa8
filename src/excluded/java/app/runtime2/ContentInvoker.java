/*
 * A restart lambda that re-invokes Clearable.render for its AdsData owner with
 * updateChangedFlags(1). The composer's flag argument is discarded after a type check, and the
 * constructor's kind is not kept.
 */
package app.runtime2;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import analytics.AdsData;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

public final class ContentInvoker implements Function2 {
    public final AdsData owner;

    public ContentInvoker(AdsData owner, int kind) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object target, Object flagBits) {
        Composer composer = (Composer) target;
        ((Integer) flagBits).getClass();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        Clearable.render(this.owner, composer, flags);
        return Unit.INSTANCE;
    }
}
