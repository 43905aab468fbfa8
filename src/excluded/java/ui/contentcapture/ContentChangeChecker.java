/*
 * When content capture is enabled, lays out the root view and queues a disappear event for each id
 * in previousNodes missing from the current semantics nodes. It then sends appear events by
 * comparing the live root node with previousRoot, processes changes, refreshes the stored copy and
 * clears changeCheckPending.
 */
package ui.contentcapture;

import android.os.Trace;

import collection.IntKeyMap;

import kotlin.Unit;

import ui.runtime.helpers.RootView;

public final class ContentChangeChecker implements Runnable {
    public final ContentCaptureHost host;

    public ContentChangeChecker(ContentCaptureHost contentCaptureHost) {
        this.host = contentCaptureHost;
    }

    @Override
    public final void run() {
        ContentCaptureHost contentCaptureHost = this.host;
        boolean enabled = contentCaptureHost.isContentCaptureEnabled();
        RootView rootView = contentCaptureHost.view;
        if (!enabled) {
            return;
        }
        // measureAndLayout(true) runs before any semantics are read, so the comparisons below see
        // the laid-out tree.
        Trace.beginSection("ContentCapture:changeChecker");
        try {
            rootView.measureAndLayout(true);
            IntKeyMap previousNodes = contentCaptureHost.previousNodes;
            int[] keys = previousNodes.keys;
            long[] metadata = previousNodes.metadata;
            // Each long in metadata packs eight one-byte slot states, and group g maps to
            // keys[g*8] through keys[g*8+7]. With fewer than two longs, lastGroup is negative and
            // the walk is skipped.
            int lastGroup = metadata.length - 2;
            // Walks the occupied slots of the previous node map and reports nodes that are gone.
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long slots = metadata[group];
                    if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                        // Every group yields 8 slots except the last, which yields 7. With
                        // lastGroup 2: group 0 gives ~(-2) = 1 and 1 >>> 31 = 0, so 8; group 2
                        // gives ~0 = -1 and -1 >>> 31 = 1, so 7.
                        int slotCount = 8 - (~(group - lastGroup) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            // A byte below 128, with its high bit clear, marks an occupied slot.
                            // The shift by 8 further down brings the next slot's byte into the low
                            // position.
                            if ((0xffL & slots) < 128L) {
                                int id = keys[(group << 3) + slot];
                                if (!contentCaptureHost.currentSemanticsNodes().contains(id)) {
                                    contentCaptureHost.bufferedEvents.add(new ContentCaptureChange(id, contentCaptureHost.timestamp, ContentCaptureEventType.VIEW_DISAPPEAR, null));
                                    contentCaptureHost.eventSignal.offer(Unit.INSTANCE);
                                }
                            }
                            slots >>= 8;
                        }
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    group++;
                }
            }
            Trace.beginSection("ContentCapture:sendAppearEvents");
            try {
                contentCaptureHost.sendAppearEvents(rootView.getSemanticsOwner().getRootNode(), contentCaptureHost.previousRoot);
                Unit unit = Unit.INSTANCE;
            }
            finally {
                Trace.endSection();
            }
            contentCaptureHost.processChanges(contentCaptureHost.currentSemanticsNodes());
            contentCaptureHost.updateSemanticsCopy();
            // Reached only when every step above completes. If any step throws, the flag stays
            // set, while the finally block still closes the trace section.
            contentCaptureHost.changeCheckPending = false;
        }
        finally {
            Trace.endSection();
        }
    }
}
