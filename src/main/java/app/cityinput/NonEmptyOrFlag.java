/*
 * Yields true when the stored text is non-empty or the flag is set. The length is read first, so
 * the text must not be null even when the flag is true.
 */
package app.cityinput;

import kotlin.jvm.functions.Function0;

public final class NonEmptyOrFlag implements Function0 {
    public final String $text;
    public final boolean $flag;

    public NonEmptyOrFlag(String str, boolean z) {
        this.$text = str;
        this.$flag = z;
    }

    @Override
    public final Object invoke() {
        int length = this.$text.length();
        boolean z = length > 0 || this.$flag;
        return Boolean.valueOf(z);
    }
}
