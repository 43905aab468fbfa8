/*
 * Acts as both a caption listener and an x85 over one shared target object, casting the target to
 * the type each callback needs.
 */
package animation;

import caption.ImageCaptionView;

import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;

import yads.hi6;
import yads.pb4;
import yads.qb4;
import yads.x85;

public final class IllImageCaptionListener implements ImageCaptionView.CaptionListener, x85 {

    /**
     * Must be an IllImageWithCaptionsView when onCaptionChanged is called and a pb4 when a is
     * called; any other type throws ClassCastException.
     */
    public final Object target;

    public IllImageCaptionListener(Object target) {
        this.target = target;
    }

    @Override
    public void a(hi6 resultData) {
        pb4 sink = (pb4)this.target;
        qb4.a(sink, resultData);
    }

    @Override
    public void onCaptionChanged(String str) {
        IllImageWithCaptionsView captionsView = (IllImageWithCaptionsView)this.target;
        // Read at call time, so a null listener simply drops the caption.
        ImageCaptionView.CaptionListener listener = captionsView.captionListener;
        if (listener != null) {
            listener.onCaptionChanged(str);
        }
    }

}
