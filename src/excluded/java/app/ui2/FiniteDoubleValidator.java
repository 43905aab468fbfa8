package app.ui2;

import androidx.compose.runtime.Composer;

import node.UiNode;

import yads.fi1;
import yads.l66;

public final class FiniteDoubleValidator implements l66 {
    // Remembers the key and hands the value to the node setter.
    public static void rememberAndApply(int key, Composer composer, int value, UiNode.Setters.HashCodeKey setter) {
        composer.updateRememberedValue(key);
        composer.apply(value, setter);
    }

    /**
     * The argument must be a non-null Double. Any other type fails the cast, and null fails the
     * unboxing.
     */
    @Override // yads.l66
    public boolean a(Object obj) {
        return fi1.a(((Double) obj).doubleValue());
    }
}
