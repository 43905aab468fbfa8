/*
 * Draw block for a track with up to two highlighted ranges. It first draws the whole track from 0
 * to 1 in the track color. It then draws each range in the range color, reading the start and end
 * values from their states at draw time, so the ranges paint over the track.
 */
package app.ui2;

import animation.TransitionState;

import app.runtime.State;

import graphics.draw.DrawScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RangeDrawer implements Function1 {
    public final long trackColor;
    public final long rangeColor;
    public final State firstStart;
    public final State firstEnd;
    public final State secondStart;
    public final State secondEnd;

    public RangeDrawer(long trackColor, long rangeColor, TransitionState firstStart, TransitionState firstEnd, TransitionState secondStart, TransitionState secondEnd) {
        this.trackColor = trackColor;
        this.rangeColor = rangeColor;
        this.firstStart = firstStart;
        this.firstEnd = firstEnd;
        this.secondStart = secondStart;
        this.secondEnd = secondEnd;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DrawScope drawScope = (DrawScope) obj;
        // This takes the low 32 bits of the packed size, which hold the height in Compose's Size
        // packing, and passes that height to every segment.
        float intBitsToFloat = Float.intBitsToFloat((int) (drawScope.getSize() & 4294967295L));
        TrackDrawing.drawSegment(drawScope, 0.0f, 1.0f, this.trackColor, intBitsToFloat, 0);
        // A range is drawn only when its start exceeds its end. For example, start 0.7 and end 0.2
        // give 0.5, so the range is drawn; equal values skip it.
        if (((Number) this.firstStart.getValue()).floatValue() - ((Number) this.firstEnd.getValue()).floatValue() > 0.0f) {
            TrackDrawing.drawSegment(drawScope, ((Number) this.firstStart.getValue()).floatValue(), ((Number) this.firstEnd.getValue()).floatValue(), this.rangeColor, intBitsToFloat, 0);
        }
        if (((Number) this.secondStart.getValue()).floatValue() - ((Number) this.secondEnd.getValue()).floatValue() > 0.0f) {
            TrackDrawing.drawSegment(drawScope, ((Number) this.secondStart.getValue()).floatValue(), ((Number) this.secondEnd.getValue()).floatValue(), this.rangeColor, intBitsToFloat, 0);
        }
        return Unit.INSTANCE;
    }
}
