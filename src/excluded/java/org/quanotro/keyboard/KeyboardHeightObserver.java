package org.quanotro.keyboard;

/**
 * Receives 0 when the keyboard is closed, otherwise the measured keyboard height.
 */
public interface KeyboardHeightObserver {
    /**
     * @param height      in pixels
     * @param orientation either Configuration.ORIENTATION_PORTRAIT or Configuration.ORIENTATION_LANDSCAPE
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
