/*
 * Zero-argument callback whose job depends on kind. Kind 0 passes a Pair's second element to a
 * Function1, and kind 1 passes an ItemHolder.Item's value to it; both return Unit. Any other kind
 * computes a Rect2 from an ItemSizeProvider and a RegistrationScope.
 */
package app.profile.ui2;

import app.registration.RegistrationScope;
import geometry.Rect2;
import items.ItemHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import reader.PackedReader;
import sizing.ItemSizeProvider;
import tuples.Pair;

public final class ActionCallbackLambda implements Function0 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionCallbackLambda(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function1) this.target).invoke(((Pair) this.argument).second);
                return Unit.INSTANCE;
            case 1:
                ((Function1) this.target).invoke(((ItemHolder.Item) this.argument).value);
                return Unit.INSTANCE;
            default:
                ItemSizeProvider sizeProvider = (ItemSizeProvider) this.target;
                RegistrationScope scope = (RegistrationScope) this.argument;
                Object value = sizeProvider.provider.invoke();
                // The provider's value is cast to PackedReader before isValid is checked, so it
                // must be one. An invalid reader becomes null.
                PackedReader reader = (PackedReader) (!((PackedReader) value).isValid() ? null : value);
                // With no valid reader the result is Rect2.ZERO. Otherwise the scope's local rect
                // for the reader is scaled by reader.sizeAt(0L).
                return reader == null ? Rect2.ZERO : scope.localRect(reader).scaleBy(reader.sizeAt(0L));
        }
    }
}
