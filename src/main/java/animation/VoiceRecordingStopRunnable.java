/*
 * Runnable that calls updateSlideLayouts on the VoiceRecordingView captured at construction each
 * time it runs, so that the refresh can be scheduled for later.
 */
package animation;

import ru.dalmenix.search2.widgets.VoiceRecordingView;

public final class VoiceRecordingStopRunnable implements Runnable {

    public final VoiceRecordingView view;

    public VoiceRecordingStopRunnable(VoiceRecordingView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        int idleState = VoiceRecordingView.IDLE_STATE;
        VoiceRecordingView recordingView = this.view;
        recordingView.updateSlideLayouts();
    }

}
