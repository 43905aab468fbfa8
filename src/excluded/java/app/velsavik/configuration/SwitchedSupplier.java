/*
 * Runs one of four deferred actions on a stored target, chosen by kind. The actions are: reading
 * an editor's current value as text, dismissing a dialog fragment, fetching child serializers, or
 * asking an ActionSource for its value. The target is cast to the type that kind expects, so a
 * mismatched pair fails with a ClassCastException only at invoke time.
 */
package app.velsavik.configuration;

import app.dialog.CallsErrorFragment;
import app.editing.EditCommandRunner;
import app.serialization.descriptors.ChildSerializerSource;
import app.serialization.descriptors.EmptySerializers;
import app.serialization.descriptors.GeneratedDescriptor;
import app.serializers.Serializer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import yads.ActionSource;

public final class SwitchedSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchedSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Each kind returns a different type: kind 0 a String, kind 1 Unit, kind 2 a
                // serializer array, and any other kind whatever provide gives. Callers must know
                // which kind they built.
                return ((EditCommandRunner) target).current().value.toString();
            case 1: {
                CallsErrorFragment fragment = (CallsErrorFragment) target;
                int defaultValue = CallsErrorFragment.DEFAULT_VALUE;
                fragment.dismiss();
                return Unit.INSTANCE;
            }
            case 2: {
                // Falls back to the shared empty array when there is no generated serializer.
                ChildSerializerSource serializerSource = ((GeneratedDescriptor) target).generatedSerializer;
                Serializer[] childSerializers = serializerSource != null ? serializerSource.childSerializers() : null;
                return childSerializers == null ? EmptySerializers.EMPTY : childSerializers;
            }
            default:
                // Any kind other than 0, 1 or 2, including negative values, lands here.
                return ActionSource.provide((ActionSource) target);
        }
    }
}
