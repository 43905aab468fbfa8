/*
 * Adapts MediaCodec's frame-rendered callback to a cl_2 listener, forwarding the codec, the
 * presentation time in microseconds and the render time in nanoseconds along with a stored frame
 * sink.
 */
package app.adapters;

import android.media.MediaCodec;

import yads.nz3;
import yads.py3;

public final class FrameRenderedListenerAdapter implements MediaCodec.OnFrameRenderedListener {
    public final yads.cl_2 listener;
    /**
     * Declared as py3, but the constructor accepts only an nz3.
     */
    public final py3 frameSink;

    public FrameRenderedListenerAdapter(yads.cl_2 listener, nz3 frameSink) {
        this.listener = listener;
        this.frameSink = frameSink;
    }

    @Override
    public final void onFrameRendered(MediaCodec mediaCodec, long presentationTimeUs, long nanoTime) {
        this.listener.a(this.frameSink, mediaCodec, presentationTimeUs, nanoTime);
    }
}
