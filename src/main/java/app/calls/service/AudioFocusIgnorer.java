/*
 * Audio focus listener whose callback does nothing, so every focus change is ignored.
 */
package app.calls.service;

import android.media.AudioManager;

public final class AudioFocusIgnorer implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public final void onAudioFocusChange(int focusChange) {
    }
}
