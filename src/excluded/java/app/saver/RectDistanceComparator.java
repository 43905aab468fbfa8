/*
 * Implements two small interfaces. OverlapTest.overlaps defers to Rect2.intersects, and iz3.a
 * casts its argument to vy3 and returns jz3.b of it.
 */
package app.saver;

import geometry.Rect2;

import yads.iz3;
import yads.jz3;
import yads.vy3;

public final class RectDistanceComparator implements OverlapTest, iz3 {

    @Override
    public int a(final java.lang.Object value) {
        return jz3.b((vy3) value);
    }

    @Override
    public boolean overlaps(final Rect2 rect, final Rect2 other) {
        return rect.intersects(other);
    }
}
