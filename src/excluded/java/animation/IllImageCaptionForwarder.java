/*
 * Forwards caption changes to the caption listener that an IllImageWithCaptionsView holds at the
 * moment of the call.
 */
package animation;

import caption.ImageCaptionView;

import ru.dalmenix.search2.widgets.IllImageWithCaptionsView;

public final class IllImageCaptionForwarder implements ImageCaptionView.CaptionListener {

    public final IllImageWithCaptionsView captionsView;

    public IllImageCaptionForwarder(IllImageWithCaptionsView illImageWithCaptionsView) {
        this.captionsView = illImageWithCaptionsView;
    }

    @Override
    public final void onCaptionChanged(String str) {
        IllImageWithCaptionsView caption = this.captionsView;
        // The listener is read on every call rather than cached, so a listener set or cleared on
        // the view later takes effect; while it is null the caption is dropped.
        ImageCaptionView.CaptionListener captionListener = caption.captionListener;
        if (captionListener != null) {
            captionListener.onCaptionChanged(str);
        }
    }

}
