/*
 * Casts its argument to Double and returns ry1.b of that value.
 */
package payment.flow;

import yads.l66;
import yads.ry1;

public final class DoubleFilter implements l66 {
    @Override
    public boolean a(Object o) {
        return ry1.b(((Double) o).doubleValue());
    }
}
