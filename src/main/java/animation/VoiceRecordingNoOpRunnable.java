/*
 * Runnable whose run changes no object and has no visible effect.
 */
package animation;

import ru.dalmenix.search2.widgets.VoiceRecordingView;

public final class VoiceRecordingNoOpRunnable implements Runnable {

    @Override
    public final void run() {
        int idleState = VoiceRecordingView.IDLE_STATE;
    }

}
