/*
 * Maps a bin-info response through the API's static converter for RxJava, and holds a
 * canvas-restore helper used by border drawing.
 */
package app.flow;

import draw.DrawContext;

import io.reactivex.functions.Function;

import ru.quasavia.sdk.api.QuasaviaApi;
import ru.quasavia.sdk.api.models.QuasaviaBinInfoResponse;

public final class BinInfoMapper implements Function {
    /**
     * Pairs with an earlier canvas save, and callers pass the size they captured before that save.
     */
    public static void restoreCanvas(DrawContext drawContext, long previousSize) {
        drawContext.getCanvas().restore();
        drawContext.setSize(previousSize);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object p0) {
        return QuasaviaApi.d((QuasaviaBinInfoResponse) p0);
    }
}
