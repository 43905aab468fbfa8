/*
 * Serves three roles like LongValueResolver. a(Bundle) delegates to m04.a, a(Object) unboxes a
 * Double for e92.a, and adjust uses the paragraph boundary function. paintIcon draws a spacer
 * sized by the given value.
 */
package ui.text;

import android.os.Bundle;

import modifier.Modifier;
import androidx.compose.runtime.Composer;
import sizing.SizeModifiers;
import app.util.Spacer;

import yads.e92;
import yads.jv_2;
import yads.kv_2;
import yads.l66;
import yads.m04;

public final class TextIconResolver implements SelectionAdjustment, l66, jv_2 {

    @Override
    public kv_2 a(Bundle bundle) {
        return m04.a(bundle);
    }

    @Override
    public boolean a(Object value) {
        return e92.a(((Double) value).doubleValue());
    }

    @Override
    public TextLayout adjust(SelectionLayout layout) {
        return SelectionAnchorUtils.createAnchors(layout, ParagraphBoundaryFunction.INSTANCE);
    }

    public static void paintIcon(Modifier.ModifierCompanion process, float value, Composer updates) {
        Spacer.spacer(SizeModifiers.size(process, value), updates);
        // Ends a replaceable group that this method never started, so the caller must open one
        // before calling paintIcon.
        updates.endReplaceableGroup();
    }
}
