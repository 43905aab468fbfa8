/*
 * Two-argument lambda that returns the measurable's measureIntrinsic result, passing the given int
 * straight through.
 */
package app.ui2;

import layout.Measurable;

public final class MeasureInvoker implements functions.ComposeLambda {
    @Override // functions.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        Measurable measurable = (Measurable) obj;
        int intValue = ((Integer) obj2).intValue();
        return measurable.measureIntrinsic(intValue);
    }
}
