/*
 * Bridges the dc3 callback to a DrawableTarget: each drawable it receives is passed, together with
 * the stored target, to fc3.
 */
package app.adapters;

import android.graphics.drawable.Drawable;

import images.DrawableTarget;

import yads.dc3;
import yads.fc3;

public final class DrawableSinkAdapter implements dc3 {
    /**
     * Fixed at construction and shared by every call to the callback.
     */
    public final DrawableTarget drawableSink;

    public DrawableSinkAdapter(DrawableTarget drawableSink) {
        this.drawableSink = drawableSink;
    }

    public final void a(Drawable drawable) {
        fc3.a(this.drawableSink, drawable);
    }
}
