/*
 * Handles a content transfer for a ScreenViewModel. It clears transient state, dismisses the
 * selection and joins the text of the clip's items. The transfer then goes to a ContentReceiver
 * found for the screen, or else the joined text is inserted through the editor; the callback
 * returns true in every branch.
 */
package app.callbacks;

import android.content.ClipData;

import kotlin.jvm.functions.Function2;
import timing.ContentReceiver;
import timing.ContentReceivers;
import ui.runtime.helpers.TransferContent;
import ui.runtime.helpers.TransferPayload;

public final class PasteHandler implements Function2 {
    public final ScreenViewModel screen;

    public PasteHandler(ScreenViewModel screen) {
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object content, Object payload) {
        TransferContent contentObj = (TransferContent) content;
        TransferPayload payloadObj = (TransferPayload) payload;
        ScreenViewModel screen = (this.screen);
        screen.resetTransientState();
        screen.selectionState.dismiss();
        ClipData clipData = contentObj.clipData;
        boolean hasText = false;
        // This first pass only checks whether any item has text, so the builder is made only when
        // there is something to join.
        for (int i = 0; i < clipData.getItemCount(); i++) {
            hasText |= clipData.getItemAt(i).getText() != null;
        }
        String text = null;
        if (hasText) {
            // Join the text of all clip items, one per line
            StringBuilder sb = new StringBuilder();
            // first turns true once any text is appended, so a newline goes between texts and
            // never before the first. Null items are skipped, so items "A", null and "B" give
            // "A\nB".
            boolean first = false;
            int count = clipData.getItemCount();
            for (int i = 0; i < count; i++) {
                CharSequence itemText = clipData.getItemAt(i).getText();
                if (itemText != null) {
                    if (first) {
                        sb.append("\n");
                    }
                    sb.append(itemText);
                    first = true;
                }
            }
            text = sb.toString();
        }
        // A receiver found for the screen takes priority: receive() is called and the joined text
        // is not inserted.
        ContentReceiver callback = ContentReceivers.find(screen);
        if (callback != null) {
            callback.receive();
            return true;
        } else if (text != null) {
            EditingController.insertText(screen.editor, text, false, 14);
            return true;
        } else {
            // With no receiver and no text, nothing is inserted, yet true is still returned.
            return true;
        }
    }
}
