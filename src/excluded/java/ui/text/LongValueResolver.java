/*
 * Serves three roles. a(Bundle) delegates to m06.a, and a(Object) unboxes the value as a Long for
 * e92.a, so a null or non-Long value throws. adjust goes through createAnchors with the word
 * boundary function.
 */
package ui.text;

import android.os.Bundle;

import yads.e92;
import yads.jv_2;
import yads.kv_2;
import yads.l66;
import yads.m06;

public final class LongValueResolver implements SelectionAdjustment, l66, jv_2 {

    @Override
    public kv_2 a(Bundle bundle) {
        return m06.a(bundle);
    }

    @Override
    public boolean a(Object value) {
        return e92.a(((Long) value).longValue());
    }

    @Override
    public TextLayout adjust(SelectionLayout layout) {
        return SelectionAnchorUtils.createAnchors(layout, WordBoundaryFunction.INSTANCE);
    }
}
