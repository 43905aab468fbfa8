/*
 * Two-argument predicate over RectF values. It converts both with RectUtils.toRect and returns the
 * held OverlapTest's overlaps answer as a boxed Boolean.
 */
package app.saver;

import android.graphics.RectF;

import kotlin.jvm.functions.Function2;
import rects.RectUtils;

public final class RectIntersectionChecker implements Function2 {

    public final OverlapTest overlapChecker;

    public RectIntersectionChecker(final OverlapTest overlapTest) {
        this.overlapChecker = overlapTest;
    }

    @Override
    public java.lang.Object invoke(final java.lang.Object first, final java.lang.Object second) {
        // Both arguments must be RectF; the first is passed as rect and the second as other.
        return Boolean.valueOf(this.overlapChecker.overlaps(RectUtils.toRect((RectF) first), RectUtils.toRect((RectF) second)));
    }
}
