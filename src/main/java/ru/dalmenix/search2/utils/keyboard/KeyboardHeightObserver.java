/*
 * Callback that takes a keyboard height and an orientation value.
 */
package ru.dalmenix.search2.utils.keyboard;

public interface KeyboardHeightObserver {
    void onKeyboardHeightChanged( int keyboardHeight, int orientation );
}
