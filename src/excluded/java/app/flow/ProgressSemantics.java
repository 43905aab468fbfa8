/*
 * Semantics setter chosen by kind: kind 0 marks a receiver's progress range info as indeterminate,
 * and any other kind passes a br0 argument to du1.a. Only kind 0 writes to the receiver directly.
 */
package app.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import reflect.KProperty;

import semantics.RangeInfo;
import semantics.SemanticsDelegates;
import semantics.SemanticsKey;
import semantics.SemanticsKeys;
import semantics.SemanticsReceiver;

import yads.br0;
import yads.du1;

public final class ProgressSemantics implements Function1 {
    public final int kind;

    public ProgressSemantics(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                SemanticsReceiver receiver = (SemanticsReceiver) p0;
                RangeInfo type = RangeInfo.INDETERMINATE;
                KProperty<Object>[] properties = SemanticsDelegates.properties;
                SemanticsKey key = SemanticsKeys.progressRangeInfo;
                KProperty<Object> property = SemanticsDelegates.properties[1];
                // The shared INDETERMINATE constant carries no value or range, unlike the
                // RangeInfo built from a clamped value in RangeSemantics.
                receiver.set(key, type);
                return Unit.INSTANCE;
            default:
                return du1.a((br0) p0);
        }
    }
}
