/*
 * Repeats a BasicTextFieldKt.BasicTextField call with the captured text, line bounds, single-line
 * flag, label and change callback. The integer given to invoke is ignored. The flag word comes
 * from a fixed constant passed through n1.w0_2.b, not from a stored value.
 */
package app.cityinput;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextBlockContent implements en.n_2 {
    public final String $text;
    public final Function1 $onValueChange;
    public final int $minLines;
    public final int $maxLines;
    public final boolean $singleLine;
    public final String $label;

    /**
     * Parameters arrive as text, min lines, max lines, single-line flag, label, callback and a
     * trailing int, an order that differs from the field declarations, so callers must follow the
     * constructor.
     */
    public TextBlockContent(String str, int i, int i2, boolean z, String str2, Function1 function1, int i3) {
        this.$text = str;
        this.$minLines = i;
        this.$maxLines = i2;
        this.$singleLine = z;
        this.$label = str2;
        this.$onValueChange = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Integer) obj2).intValue();
        String str = this.$text;
        int i = this.$minLines;
        int i2 = this.$maxLines;
        boolean z = this.$singleLine;
        String str2 = this.$label;
        // The constant 1572865 is odd, so its lowest bit is already set, like the forced bit in
        // ControlContent.
        BasicTextFieldKt.BasicTextField(str, i, i2, z, str2, this.$onValueChange, composer, n1.w0_2.b(1572865));
        return Unit.INSTANCE;
    }
}
