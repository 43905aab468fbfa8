/*
 * Draw-cache callback for a selection handle. It builds a handle image whose radius is half the
 * drawing width and packs it with the stored colour, function and flag into a ColorSet. It then
 * returns onDraw's result for that set.
 */
package ui.text;

import draw.DrawCacheScope;
import graphics.HandleImage;
import graphics.IconButtonLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OffsetDrawer implements Function1 {

    /**
     * Handle colour as read from the local selection colours by RememberedLambdaState.
     */
    public final long previousClippedSelection;
    public final Function0 startSidePainter;
    public final boolean previousMask;

    public OffsetDrawer(long p, Function0 p2, boolean p3) {
        this.previousClippedSelection = p;
        this.startSidePainter = p2;
        this.previousMask = p3;
    }

    @Override
    public final Object invoke(Object nodeA) {
        DrawCacheScope process_1 = (DrawCacheScope) nodeA;
        // the upper 32 bits of the packed size hold the width; half of it is the radius
        HandleImage handleImage = HandleImages.createHandleImage(process_1, Float.intBitsToFloat((int) (process_1.params.getSize() >> 32)) / 2.0f);
        ColorSet value7 = new ColorSet(startSidePainter, previousMask, handleImage, new IconButtonLayout(previousClippedSelection, 5));
        return process_1.onDraw(value7);
    }
}
